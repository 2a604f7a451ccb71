package privelix.fusion;

/**
 * Thrown for an invalid model operation.
 */
public class ModelError extends FusionRuntimeException { 
  public ModelError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
