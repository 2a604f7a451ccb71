package privelix;

/**
 * Invalid data given to the separable convex operator interface.
 */
public class SCoptException extends PrivelixException
{
  /**
   * Always carries rescode err_index, whatever the message says.
   */
  public SCoptException ( String msg ) { super(Env.rescode.err_index,msg); }
}
