package privelix.fusion;

/**
 * Thrown when the optimizer fails.
 */
public class OptimizeError extends FusionException { 
  /**
   * Unlike its siblings it extends FusionException, not FusionRuntimeException.
   */
  public OptimizeError( String msg ) {
    super( msg );
  } 
}
