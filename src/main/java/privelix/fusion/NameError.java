package privelix.fusion;

/**
 * Thrown for a duplicate or unknown name.
 */
public class NameError extends FusionRuntimeException { 
  public NameError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
