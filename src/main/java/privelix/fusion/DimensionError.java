package privelix.fusion;

/**
 * Thrown for mismatching shapes or dimensions.
 */
public class DimensionError extends FusionRuntimeException { 
  /**
   * Unchecked through FusionRuntimeException; the message is its only state.
   */
  public DimensionError( String msg ) {
    super( msg );
  } 
}
