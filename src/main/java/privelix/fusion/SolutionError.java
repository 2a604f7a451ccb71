/*
 * Exception declared by the solution value reads, with an optional message and a default one.
 */
package privelix.fusion;

public class SolutionError extends FusionException { 
  public SolutionError( String msg ) {
    super( msg );
  } 
  public SolutionError(  ) {
    super( "Solution is invalid or undefined" );
  } 
}
