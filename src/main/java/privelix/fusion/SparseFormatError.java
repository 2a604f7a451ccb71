package privelix.fusion;

/**
 * Thrown for invalid sparse data.
 */
public class SparseFormatError extends FusionRuntimeException { 
  public SparseFormatError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
