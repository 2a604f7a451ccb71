package privelix.fusion;

/**
 * Thrown for an invalid expression.
 */
public class ExpressionError extends FusionRuntimeException { 
  /**
   * Unchecked through FusionRuntimeException; the message is its only state.
   */
  public ExpressionError( String msg ) {
    super( msg );
  } 
}
