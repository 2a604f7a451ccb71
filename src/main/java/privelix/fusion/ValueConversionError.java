package privelix.fusion;

/**
 * Thrown by Tools.toInt and Tools.toDouble for text that is not a number.
 */
public class ValueConversionError extends FusionRuntimeException { 
  public ValueConversionError( String msg ) {
    super( msg );
  } 
}
