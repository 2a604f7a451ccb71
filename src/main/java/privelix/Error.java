package privelix;

/**
 * A failed call into the optimizer, made from its rescode and message.
 */
public class Error extends PrivelixException
{
  /**
   * The code is kept on the exception and read back by getCode.
   */
  public Error ( Env.rescode code, String msg ) { super(code,msg); }
}
