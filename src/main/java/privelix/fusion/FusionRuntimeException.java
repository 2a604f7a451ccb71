package privelix.fusion;

/**
 * Unchecked base of the package's errors.
 */
public class FusionRuntimeException extends RuntimeException { 
  /**
   * Extends RuntimeException, so its subclasses need no throws clause.
   */
  public FusionRuntimeException( String msg ) {
    super( msg );
  } 
}
