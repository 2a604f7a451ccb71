/*
 * Runtime exception for slice ranges, with a default message for invalid ranges.
 */
package privelix.fusion;

public class SliceError extends FusionRuntimeException { 
  public SliceError( String msg ) {
    super( msg );
  } 
  public SliceError(  ) {
    super( "Invalid slice range" );
  } 
}
