package privelix.fusion;

/**
 * Thrown for an operation that is not implemented.
 */
public class UnimplementedError extends FusionRuntimeException { 
  public UnimplementedError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
