/*
 * Describes a box of integer coordinates with a half-open range [start, stop) in each dimension.
 * Elements are numbered in row-major order through the strides array. Slices are given relative to
 * start, are turned into absolute bounds, and become a new NDSet, or an IntSet when there is one
 * dimension. getname adds start back, so names show absolute coordinates.
 */
package privelix.fusion;

import privelix.fusion.Utils.StringBuffer;
import privelix.fusion.Utils.Tools;

public class NDSet  extends Set {
  private int[]  start;
  private int[]  stop;
  private long[] strides;

  public NDSet(int[] start_,int[] stop_) {
    // proddims runs inside the super call, so its SetDefinitionError checks fire before the checks
    // below.
    super(start_.length,proddims(start_,stop_));
    int i;
    if (start_.length != stop_.length)
      throw new LengthError("Array lengths do not match.");
    for (i = 0; i < nd; ++i)
      if (stop_[i] < start_[i])
        throw new SliceError("Indexes define a range with negative length.");

    start =  Tools.arraycopy(start_);
    stop  =  Tools.arraycopy(stop_);

    strides = new long[nd];

    // Strides come from the extents stop-start. For start {0,2} and stop {3,6} the extents are 3
    // and 4, so the strides are {4,1}.
    strides[nd-1] = 1;
    for (i = nd-1; i > 0; --i)
      strides[i-1] = strides[i]*(stop[i]-start[i]);
  }

  public NDSet(int dims[]) {
    super(dims.length,proddims(dims));

    start = Tools.makevector(0,dims.length);
    stop = new int[nd];
    strides = new long[nd];

    for (int i = 0; i < nd; ++i)
      stop[i] = dims[i];

    strides[nd-1] = 1;
    for (int i = nd-1; i > 0; --i)
      strides[i-1] = strides[i]*dims[i];
  }

  public NDSet(int d0,int d1) {
    super(2,d0*d1);
    start = Tools.makevector(0,2);
    stop =  new int[]{d0,d1};
    // Row-major order: moving one step along the first dimension skips d1 elements.
    strides = new long[]{d1,1};
  }

  public NDSet(int d0,int d1,int d2) {
    super(3,d0*d1*d2);
    start = new int[]{ 0,0,0 };
    stop  = new int[]{ d0,d1,d2 };
    strides = new long[]{ d1*d2,d2,1 };
  }

  /**
   * Gives how far the linear index moves for one step along dimension d.
   */
  public long stride(int d) { return strides[d]; }

  private static long proddims(int[] start,int[] stop) {
    long sz = 1;

    if (start.length != stop.length)
      throw new SetDefinitionError("invalid range arrays");

    for (int i = 0, len=start.length; i < len; ++i) {
      if (stop[i] < start[i])
        throw new SetDefinitionError("invalid range arrays");
      // The size is the product of the extents. Because sz starts at 1, empty arrays yield 1.
      sz *= stop[i]-start[i];
    }
    return sz;
  }

  private static long proddims(int[] dims) {
    long sz = 1;
    for (int sd : dims) {
      if (sd < 0)
        throw new SetDefinitionError("invalid size definition");
      sz *= sd;
    }
    return sz;
  }

  private int lookup(int dim,int j) {
    if (dim >= 0 && dim < nd && j >= start[dim] && j <= stop[dim])
      return j-start[dim];
    throw new IndexError("index out of bounds");
  }


  protected int linear_index_in_dim(int dim,int i) { 
    if (dim < 0 || dim >= start.length)
      throw new IndexError("dimension index out of bounds");
    // Takes an absolute coordinate and returns its offset from start. With start 2 and stop 6, i=4
    // gives 2, and i=6 throws because stop is excluded.
    if (i >= start[dim] && i < stop[dim])
      return i-start[dim];
    throw new IndexError("key out of bounds");
  }
 
  protected int linear_index_in_dim(int dim,int[] i) { 
    throw new IndexError("invalid key type");
  }

  
  protected int[] selectidxs(String[] idxs) {
    throw new IndexError("invalid key type");
  }
  

  public Set slice(int first,int last)
  {
    // first and last are relative to start. With start[0]=5, slice(1,3) passes 6 and 8 to IntSet.
    if (nd == 1)
      if (first < 0 || last < first || last > size)
        throw new SliceError("Slice dimensions do not match set dimensions.");
      else
        return new IntSet(first+start[0],last+start[0]);
    throw new SliceError("Slice dimensions do not match set dimensions.");
  }

  public Set slice(int[] first,int[] last)
  {
    if (nd != first.length || nd != last.length)
        throw new SliceError("Slice dimensions do not match set dimensions.");

    for (int d = 0; d < nd; ++d) {
      // The relative end may reach the extent but not go past it, because last+start must not
      // exceed stop.
      if (first[d] < 0 || last[d] < first[d] || 
          (last[d]+start[d]) > stop[d])
        throw new SliceError("Slice is out of bounds.");
    }

    int[] start = new int[nd];
    int[] stop  = new int[nd];

    // Converts the relative bounds into absolute ones for the new set, so slicing a slice stays in
    // the original coordinates.
    for (int d = 0; d < nd; ++d) {
      start[d] = this.start[d]+first[d];
      stop [d] = this.start[d]+last[d];
    }

    return new NDSet(start,stop);
  }


  public int dim(int d)
  {
    // Dimensions past the last one report extent 1, so they behave like trailing singleton axes.
    if (d>=stop.length) return 1;
    else                return stop[d]-start[d];
  }


  public String getname(long i){
    if (nd == 1) {
      StringBuffer buf = new StringBuffer();
      // With one dimension the name is the absolute coordinate. With start 5 and i 2 it gives "7".
      buf.a(i+start[0]);
      return buf.toString();
    }
    else {
      return getname(idxtokey(i));
    }
  }

  public String getname(int[] key) {
    if (nd != key.length)
      throw new DimensionError("Key dimensions do not match set dimensions.");
    for (int i = 0; i < nd; ++i)
      if (key[i] < 0 || key[i] >= stop[i] - start[i]+1)
        throw new IndexError("Key dimensions do not match set dimensions.");
    
    StringBuffer buf = new StringBuffer();
    // Each key entry is offset by that dimension's start, so a key of {0,1} with start {2,3}
    // prints "2,4".
    buf.a(key[0]+start[0]);
    for (int i = 1; i < nd; ++i) {
      buf.a(",");
      buf.a(key[i]+start[i]);
    }
    return buf.toString();
  }  
  
  public String indexToString(long i) {
    StringBuffer buf = new StringBuffer();
    // The key from idxtokey is printed as it is, without adding start.
    int[] key = idxtokey(i);

    buf.a(key[0]);
    for (int j = 1, len=key.length; j < len; ++j)
      buf.a(",").a(key[j]);
    return buf.toString();
  }
}
