package privelix.fusion;

/**
 * Battery for indexing.
 *
 */
public class IndexCounter {
  /**
   * Number of dimensions.
   */
  private int n;
  /**
   * Index to the dimension.
   */
  private int[] ii;
  /**
   * Stride pointer
   */
  private long[] st;

  /**
   * Flat strides
   */
  private long[] strides;
  /**
   * Given dimensions
   */
  private int[] dims;

  /**
   * Construct an indexing battery.
   *
   * @param start   Start
   * @param dims    Set dimension
   * @param mstride Matrix strides
   */
  public IndexCounter(long start, int[] dims, long[] mstride) {
    this.n = dims.length;
    this.ii = new int[n];
    this.st = new long[n];
    // Every level starts at the same start position, since the counter starts at the origin.
    for (int i = 0; i < n; ++i)
      this.st[i] = start;
    this.strides = mstride;
    this.dims = dims;
  }

  /**
   * Construct an indexing battery
   *
   * @param s Set to index in
   */
  public IndexCounter(Set s) {
    this.n = s.nd;
    this.ii = new int[n];
    this.st = new long[n];
    this.strides = new long[n];

    for (int i = 0; i < n; ++i)
      this.strides[i] = s.stride(i);

    this.dims = new int[n];
    for (int i = 0; i < n; ++i)
      this.dims[i] = s.dim(i);
  }

  /**
   * Move to next index.
   */
  public void inc() {
    ii[0] += 1;
    // Position 0 moves fastest and uses the last stride, so dims and strides are read in reverse.
    st[0] += strides[n - 1];
    int i = 0;
    // Carries into the next position on overflow, e.g. dims {2,3}: after 3 steps the counter
    // resets to 0 and the next one steps.
    while (i < n - 1 && ii[i] == dims[n - i - 1]) {
      ii[i] = 0;
      ii[i + 1] += 1;
      st[i + 1] += strides[n - i - 2];
      ++i;
    }
    // Lower levels restart from the position just reached by the carried level.
    for (int j = 0; j < i; ++j)
      st[j] = st[i];
  }

  /**
   * Get current indexing.
   *
   * @return Current linear index
   */
  public long get() {
    return st[0];
  }

  /**
   * Get current indexing.
   *
   * @return Current multi-dimensional index
   */
  public int[] getIndex() {
    return ii;
  }

  /**
   * Check if we are at end of indexing
   *
   * @return Return true if at end
   */
  public boolean atEnd() {
    // Iteration ends once the slowest position overflows; the top level never wraps. It counts
    // through dims[0], as inc reads dims in reverse.
    return ii[n - 1] >= dims[0];
  }
}
