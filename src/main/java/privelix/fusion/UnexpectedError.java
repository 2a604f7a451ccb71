/*
 * Runtime error carrying a message or a fusion exception's text.
 */
package privelix.fusion;

public class UnexpectedError extends RuntimeException 
{

  public UnexpectedError(String msg) {
    super(msg);
  }

  public UnexpectedError (Utils.FusionException e) {
    super(e.toString());
  }
}
