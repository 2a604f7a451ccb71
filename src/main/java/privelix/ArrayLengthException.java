package privelix;

/**
 * Arrays of one argument group that are partly null or of different lengths.
 */
public class ArrayLengthException extends PrivelixException
{
  public ArrayLengthException ( String method, String argument )
  {
    // The method and argument only go into the message; the rescode is always
    // err_index_arr_is_too_small.
    super(Env.rescode.err_index_arr_is_too_small,
          "Arrays of argument group '" + argument + "' in " + method + " are partly null or of different lengths");
  }
}
