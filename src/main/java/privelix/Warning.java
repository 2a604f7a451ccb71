package privelix;

/**
 * A call that finished with a warning rescode. It is not an Error.
 */
public class Warning extends PrivelixException
{
  /**
   * A sibling of Error, not a subclass, so catching Error misses warnings.
   */
  public Warning ( Env.rescode code, String msg ) { super(code,msg); }
}
