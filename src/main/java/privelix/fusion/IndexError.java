package privelix.fusion;

/**
 * Thrown for an index out of bounds.
 */
public class IndexError extends FusionRuntimeException { 
  public IndexError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
