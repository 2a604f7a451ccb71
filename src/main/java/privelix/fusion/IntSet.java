package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Linear integer set. Contains a dense set of integers from a given interval of integer set.
 *
 */
public class IntSet extends BaseSet {
  /**
   * First and last index of the indexing table.
   */
  private int first, last;


  /**
   * Create a linear integer set on the interval.
   *
   * @param f Interval first
   * @param l Interval last
   */
  public IntSet(final int f, final int l) {
    // The size is l - f, yet getidx accepts l as well, one index past that size.
    super(l - f);
    this.first = f;
    this.last = l;
  }

  /**
   * Create a linear integer set on the interval.
   *
   * @param l Interval last
   */
  public IntSet(final int l) {
    super(l);
    this.first = 0;
    this.last = l;
  }

  /**
   * Retrieve stride in i-th dimension.
   *
   * @param i The i-th dimension
   * @return The stride of i-th dimension.
   */
  @Override
  public long stride(int i) {
    return 1;
  }

  /**
   * Get the underlying index.
   *
   * @param i Integer index
   * @return Internal indexing.
   */
  public int getidx(int i) {
    if (i >= first && i <= last) {
      return i - first;
    }
    throw new IndexError("Index out of bounds");
  }

  /**
   * Create a slice of the linear integer set.
   *
   * @param f First
   * @param l Last
   * @return Sliced linear integer set.
   */
  @Override
  public Set slice(final int f, final int l) {
    // Slice bounds are relative to first and must not exceed last - first.
    if (f >= 0 && f <= l && l <= last - first)
      return new IntSet(first + f, first + l);
    else
      throw new SliceError("Invalid slice specification");
  }


  /**
   * Create a slice of the linear integer set.
   *
   * @param f First
   * @param l Last
   * @return Sliced linear integer set.
   */
  @Override
  public Set slice(final int[] f, final int[] l) {
    if (f.length == 1
        && l.length == 1)
      return slice(f[0], l[0]);
    else
      throw new SliceError("Invalid slice specification");
  }

  /**
   * Get the name of i-th element
   *
   * @param i Element index
   * @return The name of the i-th index
   */
  @Override
  public String getname(final long i) {
    return Tools.stringvalue(i);
  }

  /**
   * Get the name of i-th index tuple
   *
   * @param i indexing tuple
   * @return The name of the i-th index
   */
  @Override
  public String getname(final int[] i) {
    if (i.length != 1) {
      throw new IndexError("Invalid key specification");
    }
    return Tools.stringvalue(i[0]);
  }

  /**
   * Convert the index into the set to a string presentation
   *
   * @param index to format
   * @return String formatted index into the set
   */
  @Override
  public String indexToString(long index) {
    return new privelix.fusion.Utils.StringBuffer().a(index).toString();
  }
}
