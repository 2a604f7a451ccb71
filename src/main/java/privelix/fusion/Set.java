/*
 * Describes the index space of a set: dimension count, total size and extent per dimension. The
 * make overloads choose a one-dimensional, n-dimensional, string-named or product implementation.
 * Subclasses supply extents, strides, names and slicing. This base class builds on those to
 * convert between linear indices and keys, and to compare shapes.
 */
package privelix.fusion;

/*
 *  Sets of arbitrary dimension, potentially with string indices.
 */
public abstract class Set {
  public int nd;
  protected int nd_p; 
  protected long size;
  
  public Set(int d, long s) { nd = d; nd_p = d; size = s; }
  
  /**
   * Two sets match when their sizes agree, their counts of dimensions with extent above one agree,
   * and those dimensions agree in order, skipping extent-1 dimensions on either side; for example
   * dims {3,1,4} match {3,4}.
   */
  public boolean compare(Set alt) { 
    boolean eq = size == alt.size && realnd() == alt.realnd();
    
    if (eq) {
      int i = 0, j=0;
      while (i < nd && j < alt.nd) {
        if (dim(i)==1) ++i;
        else if (alt.dim(j)==1) ++j;
        else if (dim(i)!=alt.dim(j)) return false;
        else {
          ++i;
          ++j;
        }
      } 
    }
    
    return eq;
  }
  
  public long getSize() { return size; }
  
  /**
   * Counts the dimensions with extent above one but never returns less than 1, so dims {3,1,4}
   * give 2 and dims {1,1} give 1.
   */
  public int realnd() {
    if (nd==1) return 1;
    else {
      int rnd=0;
      for (int i=0; i < nd; ++i)
        if (dim(i)>1) ++rnd;
      if (rnd==0) ++rnd;
      return rnd;
    }
  }
  
  public static Set make(String[] x) { return new StringSet(x); }  
  
  public static Set make(int d0) { return new IntSet(d0); }
  
  public static Set make(int d0, int d1) {
    return new NDSet(new int[]{d0,d1});
  }
  
  public static Set make(int d0, int d1, int d2) {
    return new NDSet(new int[]{d0,d1,d2});
  }
  
  public static Set make(int[] dim) { return new NDSet(dim); }
  
  public static Set make(Set s1, Set s2) { 
    return new ProductSet (new Set[]{s1,s2}); 
  }
  
  public static Set make(Set[] s) { return new ProductSet(s); }
  
  /*
   * 
   * Interface
   * 
   */
  public abstract int dim(int d);
  




  public abstract long stride(int d);
  public abstract String getname(long id);
  public abstract String getname(int[] key);
 
  /**
   * Splits a linear index into a key by dividing by each dimension's stride in turn and keeping
   * the remainder; with strides {3,1}, index 5 gives key {1,2}.
   */
  public int[] idxtokey(long i) {
    int key[] = new int[nd_p];
    
    for (int d=0; d<nd_p; ++d) {
      key[d] = (int)(i / stride(d));
      i %= stride(d);
    }
    return key;
  }
  
  /**
   * Uses Horner form over the extents, the inverse of idxtokey for row-major strides: key {1,2} on
   * dims {2,3} gives 1*3+2 = 5.
   */
  protected long linearidx(int[] kk) {
    long idx = kk[0];
    for (int d=1; d<kk.length; ++d) {
      idx = idx * dim(d) + kk[d];
    }
    return idx;
  }
  
  protected long linearidx(int i, int j) {
    return i*dim(1) + j;
  }
  
  protected long linearidx(int i, int j, int k) {
    return (i*dim(1) + j)*dim(2) + k;
  }

  

  public abstract Set slice(int from, int to);
  public abstract Set slice(int[] from, int[] to);

  public abstract String indexToString(long i);
  
  /**
   * Produces text such as Set(dimensions={2,3}).
   */
  public String toString() {
    Utils.StringBuffer b = new Utils.StringBuffer();

    b.a("Set(dimensions={").a(dim(0));
    for (int i=1; i < nd; ++i) b.a(",").a(dim(i));
    b.a("})");
    
    return b.toString(); 
    
  }
}
