package privelix.fusion;

/**
 * Thrown for mismatching or insufficient array lengths.
 */
public class LengthError extends FusionRuntimeException { 
  public LengthError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
