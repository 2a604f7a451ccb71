package privelix.fusion;

/**
 * Thrown for an invalid domain.
 */
public class DomainError extends FusionRuntimeException { 
  /**
   * Unchecked through FusionRuntimeException; the message is its only state.
   */
  public DomainError( String msg ) {
    super( msg );
  } 
}
