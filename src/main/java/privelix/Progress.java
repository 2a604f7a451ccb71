package privelix;

/**
 * Called by a running optimizer. A non-zero answer asks it to stop. With get_info set the info
 * arrays are handed over too; with get_itgsolxx set each new integer solution goes to solutionxx.
 */
public abstract class Progress
{
  public boolean get_info = false;
  public boolean get_itgsolxx = false;

  /**
   * Returns 0 by default, so the optimizer keeps running.
   */
  public int progress ( int code ) { return 0; }

  /**
   * Forwards to progress(code), so a subclass overriding only that one still sees these calls.
   */
  public int progress ( int code, double[] dinf, int[] iinf, long[] liinf ) { return progress(code); }

  public int solutionxx ( double[] xx ) { return 0; }
}
