package privelix.fusion;

/**
 * Thrown for an invalid set definition.
 */
public class SetDefinitionError extends FusionRuntimeException { 
  public SetDefinitionError( String msg ) {
    // Unchecked through FusionRuntimeException; the message is its only state.
    super( msg );
  } 
}
