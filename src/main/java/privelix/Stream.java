package privelix;

/**
 * Receives text that an environment or a task writes to one of its streams.
 */
public abstract class Stream
{
  public abstract void stream ( String msg );

  /**
   * print only forwards, so subclasses implement stream alone.
   */
  public void print ( String msg ) { stream(msg); }
}
