package privelix.fusion;

/**
 *
 * Represent base sets.  A baseset is a simple integer interval stripped of dimensionality info.
 *
 */

public abstract class BaseSet extends Set
{
  /**
   *
   * @param size Initialize basset of given size.
   *
   */
  public BaseSet(long size)
  {
    super(1,size);
  }


  /**
   *
   * Get dimension of a baseset.  This is always 1D.
   *
   */
  public int dim(int i)
  {
    // Only axis 0 carries the length; any other axis index reports extent 1, so a base set of size
    // n reads as n x 1.
    if (i == 0) return (int)size; else return 1;
  }

};
