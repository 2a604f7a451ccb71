package privelix.fusion;

/**
 * Thrown for an unknown parameter name or a bad parameter value.
 */
public class ParameterError extends FusionRuntimeException { 
  public ParameterError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
