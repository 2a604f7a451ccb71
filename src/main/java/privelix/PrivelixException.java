package privelix;

/**
 * Base of the binding's exceptions. It is unchecked, so Task methods can be called outside any
 * try, and it carries the Env.rescode it was raised with.
 */
public class PrivelixException extends RuntimeException
{
  /**
   * Set once by the constructor; getCode returns this same value.
   */
  public final Env.rescode code;

  public PrivelixException ( Env.rescode code, String msg )
  {
    super(msg);
    this.code = code;
  }

  public Env.rescode getCode() { return code; }
}
