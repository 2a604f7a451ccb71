package privelix.fusion;

/**
 * Thrown for an invalid matrix.
 */
public class MatrixError extends FusionRuntimeException { 
  public MatrixError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
