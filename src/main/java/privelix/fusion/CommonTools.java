/*
 * Provides argument sorts that reorder an index array by the values it points to, and helpers for
 * sparse (i, j, value) triplets. Quicksort overloads for int and long keys share one partition per
 * key type and compare by one key, or lexicographically by two. argQsort skips sorting when the
 * range is already in order, and argMSort is a bottom-up merge sort. tripletSort and
 * transposeTriplets bucket triplets by counting and hand results back through element 0 of
 * array-of-array parameters. ndIncr steps a multi-index like an odometer.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 *
 *    A miscellaneous collection of Fusion-related utilities that are not necessarily part of the public API.  
 *
 */

public class CommonTools
{

  // Lexicographic comparison of integers
  private static int qsortCmp (int i0, int i1, int j0, int j1) 
  { if (i0 < j0) return -1; else if (i0 > j0) return 1; else if (i1 < j1) return -1; else if (i1 > j1) return 1; else return 0; }

  // Lexicographic comparison of longs
  private static int qsortCmp (long i0, long i1, long j0, long j1) 
  { if (i0 < j0) return -1; else if (i0 > j0) return 1; else if (i1 < j1) return -1; else if (i1 > j1) return 1; else return 0; }


  // Swap 
  private static void qsortSwap (long[] order, long p0, long p1) 
  { long tmp = order[(int) p0]; order[(int)p0] = order[(int)p1]; order[(int)p1] = tmp; }


  // Qsort partition with two keys
  private static long qsortPartition (long[] order, int[] keyOne, int[] keyTwo, long lo, long hi, long pivot) 
  {
    // Partitions order[lo, hi) around the element at position pivot. The pivot is parked at hi-1,
    // each entry whose key is strictly below it is swapped into the front block ending at p, and a
    // last swap puts the pivot at p, which is returned. Equal keys stay right of p. For keys
    // (3,1,2) with lo 0, hi 3 and pivot 1, nothing is below key 1, so p stays 0 and the keys end
    // as (1,2,3).
    long i,p;
    int pi,pj;
    pi=keyOne[(int)order[(int)pivot]];
    p=lo;
    // With a second key the test is lexicographic through qsortCmp, keyOne first and keyTwo
    // breaking ties; with keyTwo null only keyOne is compared.
    if (keyTwo != null) {
      pj=keyTwo[(int)order[(int)pivot]];

      qsortSwap(order,pivot,hi-1); 
      for (i=lo;i<hi-1;++i) 
        if (qsortCmp(keyOne[(int)order[(int)i]],keyTwo[(int)order[(int)i]],pi,pj) < 0) 
          { qsortSwap(order,i,p); ++p; }
    }
    else {
      qsortSwap(order,pivot,hi-1); 
      for (i=lo;i<hi-1;++i) if (keyOne[(int)order[(int)i]] < pi) { qsortSwap(order,i,p); ++p; }
    }
    qsortSwap(order,p,hi-1);
    return p;
  }

  // Qsort partition with two keys
  private static long qsortPartition (long[] order, long[] keyOne, long[] keyTwo, long lo, long hi, long pivot) 
  {
    // Same partition as the int version, for long keys.
    long i,p;
    long pi,pj;
    pi=keyOne[(int)order[(int)pivot]];
    p=lo;
    if (keyTwo != null) {
      pj=keyTwo[(int)order[(int)pivot]];
      qsortSwap(order,pivot,hi-1); 
      for (i=lo;i<hi-1;++i) {
        if (qsortCmp(keyOne[(int)order[(int)i]],keyTwo[(int)order[(int)i]],pi,pj) < 0) 
          { qsortSwap(order,i,p); ++p; }
      }
    }
    else
    {
      qsortSwap(order,pivot,hi-1); 
      for (i=lo;i<hi-1;++i) {
        if (keyOne[(int)order[(int)i]] < pi) { qsortSwap(order,i,p); ++p; }
      }
    }
    qsortSwap(order,p,hi-1);
    return p;
  }



  /**
   *    Simple non-recursive quicksort.
   */
  protected static void argQsortNR(long[] order, int[] keyOne, int[] keyTwo, long lo, long hi) 
  {
    // Pending half-open ranges wait on an explicit stack as (lo, hi) pairs, so large ranges need
    // no call recursion.
    long [] stack = new long[2*order.length];
    long p;
    int sp = 0;

    // An empty order pushes nothing, so the loop below is skipped.
    if (order.length > 0)
    {
      stack[sp++] = lo;
      stack[sp++] = hi;
    }

    while (sp > 0) {
      // Pop order is h then l, the reverse of the push order, because h was pushed last.
      long h = stack[--sp]; 
      long l = stack[--sp]; 
      // Ranges of zero or one element are already sorted and are dropped; the midpoint l+(h-l)/2
      // is the pivot.
      if (l+1<h) {
        p = qsortPartition(order,keyOne,keyTwo,l,h,l+(h-l)/2);
        // Ranges are half-open [l, h), as in the partition: the pivot at p is left out of both.
        stack[sp++] = l;
        stack[sp++] = p;
        stack[sp++] = p+1;
        stack[sp++] = h;
      }
    }
  }


  /**
   *    Recursive quicksort
   */
  private static void argQsort_prv(long[] order, int keyOne[], int keyTwo[], long lo, long hi) 
  {
    long p;
    // The range is half-open; a one-element range is partitioned once, and both recursive calls
    // then get empty ranges.
    if (lo < hi)  {
      p = qsortPartition(order,keyOne,keyTwo,lo,hi,lo+(hi-lo)/2);
      argQsort_prv(order,keyOne,keyTwo,lo,p);
      argQsort_prv(order,keyOne,keyTwo,p+1,hi);
    }
    else return;
  }


  /**
   *    Recursive quicksort
   */
  private static void argQsort_prv(long[] order, long keyOne[], long keyTwo[], long lo, long hi) 
  {
    // Long-key twin of the recursion above.
    long p;
    if (lo < hi)  {
      p = qsortPartition(order,keyOne,keyTwo,lo,hi,lo+(hi-lo)/2);
      argQsort_prv(order,keyOne,keyTwo,lo,p);
      argQsort_prv(order,keyOne,keyTwo,p+1,hi);
    }
    else return;
  }




  /**
   *    Simple quicksort
   */
  public  static void argQsort(long[] order, int[] keyOne, int[] keyTwo, long lo, long hi) 
  {
    // A linear pass first checks whether the keys along order[lo, hi) are nondecreasing,
    // lexicographically when keyTwo is given. Only when some neighbour pair is out of order does
    // the quicksort run, so sorted input costs one pass. Ranges under two elements count as
    // sorted.
    boolean sorted = true;
    if (lo+1 < hi)
    {
      if (keyTwo != null)
      {
        for (long i = lo+1; i<hi && sorted; ++i) {
          if (qsortCmp(keyOne[(int)order[(int)i]],keyTwo[(int)order[(int)i]],
                       keyOne[(int)order[(int)(i-1)]],keyTwo[(int)order[(int)(i-1)]]) < 0)
            sorted = false;
        }
      }
      else
      {
        for (long i = lo+1; i<hi && sorted; ++i) 
          if (keyOne[(int)order[(int)i]] < keyOne[(int)order[(int)(i-1)]]) sorted = false;
      }
    }

    if (!sorted)
      argQsort_prv(order,keyOne,keyTwo,lo,hi);
  }


  /**
   *    Simple quicksort without values
   */
  public  static void argQsort(long[] order, long[] keyOne, long[] keyTwo, long lo, long hi) 
  {
    // Long-key version of the check-then-sort above.
    boolean sorted = true;
    if (lo+1 < hi)
    {
      if (keyTwo != null)
      {
        for (long i = lo+1; i<hi && sorted; ++i) {
          if (qsortCmp(keyOne[(int)order[(int)i]],keyTwo[(int)order[(int)i]],
                       keyOne[(int)order[(int)(i-1)]],keyTwo[(int)order[(int)(i-1)]]) < 0)
            sorted = false;
        }
      }
      else
      {
        for (long i = lo+1; i<hi && sorted; ++i) 
          if (keyOne[(int)order[(int)i]] < keyOne[(int)order[(int)(i-1)]]) sorted = false;
      }
    }

    if (!sorted)
      argQsort_prv(order,keyOne,keyTwo,lo,hi);
  }


  /*
   *    Merge the list defined by indexes start-mid and mid-end into one list
   */
  private static void mergeInto(int[] src, int[] dst, int[] weight, int start, int mid, int end)
  {
    // Clamping lets the last block be short or missing. With 5 elements and width 2, the call for
    // i 4 gets mid 6 and end 8, both clamp to 5, and the lone run [4,5) is copied unchanged.
    if (end > src.length) end = src.length;
    if (mid > end) mid = end;

    if (mid == end)
    {
      Tools.arraycopy(src,start,dst,start,mid-start);
    }
    else
    {
      int i,j,l;
      i = start;
      j = mid;
      l = start;
      
      // Two sorted runs are merged by the weight of the element each entry refers to; the loops
      // after it copy whichever run still has elements.
      while (i < mid && j < end) 
      {
        if (weight[src[i]] < weight[src[j]])
        { dst[l] = src[i]; ++i; }
        else
        { dst[l] = src[j]; ++j; }
  
        ++l;
      }
  
      while (i < mid) { dst[l] = src[i]; ++i; ++l; }
      while (j < end) { dst[l] = src[j]; ++j; ++l; }

    } 
  }


  /*  
   *    Sort order[i] by weight[order[i]]
   */  
  public static void argMSort(int[] order, int[] weight)
  {
    // Merge passes alternate direction, order into tmp and then tmp back into order, while width
    // doubles 1, 2, 4 and so on. work_in_tmp records which array holds the latest pass.
    int[] tmp = new int[order.length];
    boolean work_in_tmp = false;  

    
    for (int width = 1; width< order.length;width*=2)  
    {
      work_in_tmp = !work_in_tmp; 
      for (int i = 0; i < order.length;i+=2*width) 
      {
        if (work_in_tmp)
          mergeInto(order,tmp,weight,i,i+width,i+2*width);
        else 
          mergeInto(tmp,order,weight,i,i+width,i+2*width);
      }
    }

    // For 5 elements the widths 1, 2 and 4 give three passes ending in tmp, so the result is
    // copied back. With 0 or 1 element no pass runs and order is left as is.
    if (work_in_tmp) Tools.arraycopy(tmp,0,order,0,order.length); 
  }


  /*
   *
   *    Return triplets in compress format with unique indexes[i][j].
   *    Convenience function 'sort triplets and remove duplicates'
   *    
   *
   */
  public static void tripletSort (int[] ti, int[] tj, double[] tv,
                                  int[][] mi, int[][] mj, double[][] mv, 
                                  long tnz, int msubj, int mcon )
  {
    int [] indexes, tmpIndexes;
    long   [] rowNz;
    long   [] colNz;

    // Counting sort by column: the count of column c sits at colNz[c+2], and after the prefix sum
    // colNz[j+1] is the start of column j. Placing each triplet advances colNz[j+1], leaving
    // colNz[j] to colNz[j+1] as column j's range. For tj (1,0,1) with mcon 2, colNz goes from
    // (0,0,1,2) to (0,1,3,2) and indexes becomes (1,0,2).
    colNz = new long[mcon+2];
    indexes = new int[(int)tnz];

    for (long i=0;i<tnz;++i) colNz[tj[(int)i]+2]++;
    for (int j=1;j<mcon;++j) colNz[j+1] += colNz[j];

    for (int i=0;i<(int)tnz;++i)
    {
      int j = tj[i];
      indexes[(int)colNz[j+1]] = i;
      colNz[j+1]++;
    }

    // The same counting scheme is applied by row, fed column by column, so entries end up grouped
    // by row with columns ascending inside each row.
    rowNz  = new long[msubj+2];
    tmpIndexes = new int [(int)tnz];

    for (int i=0;i<(int)tnz;++i) rowNz[ti[i]+2]++;
    for (int j=1;j<msubj;++j) rowNz[j+1] += rowNz[j];

    for (int j=0;j<mcon;++j) {
      for (long i=colNz[j];i<colNz[j+1];++i)
        {
          int k = ti[indexes[(int)i]];
          tmpIndexes[(int)rowNz[k+1]] = indexes[(int)i];
          rowNz[k+1]++;
        }
    }

    // Equal (i, j) pairs are now adjacent, so counting changes between neighbours gives the number
    // of distinct pairs. Reading tmpIndexes[0] needs tnz of at least 1.
    int nz;

    nz = 1;
    int ci = ti[tmpIndexes[0]];
    int cj = tj[tmpIndexes[0]];
    for (int i=1;i<tnz;++i)
    {  
      int k = tmpIndexes[i];
      if (ci != ti[k] || cj != tj[k]) {
        ci = ti[k];
        cj = tj[k];
        ++nz; 
      }
    }

    int[]   mSi = new int  [nz];
    int[]   mSj = new int  [nz];
    double[] mSv = new double[nz];

    mSi[0] = ti[tmpIndexes[0]];
    mSj[0] = tj[tmpIndexes[0]];
    mSv[0] = tv[tmpIndexes[0]];
    int nz2 = 1;

    // Each new pair opens an output entry, and a repeat adds its value to the last one, so
    // (0,1,2.0) and (0,1,3.0) become (0,1,5.0).
    for (int i=1;i<tnz;++i)
    {
      int k = tmpIndexes[i];
      if (mSi[nz2-1] != ti[k] || mSj[nz2-1] != tj[k] ) {
        mSi[nz2] = ti[k];
        mSj[nz2] = tj[k];
        mSv[nz2] = tv[k];
        ++nz2;
      }
      else mSv[nz2-1] += tv[k];
    }

    // Results go out through element 0 of each array-of-array parameter.
    mi[0] = mSi;
    mj[0] = mSj;
    mv[0] = mSv;

  }

  /*
   *
   *    Like tripletSort but the returned matrix is transposed 
   *    
   *
   */

  public static void transposeTriplets (int[] ti, int[] tj, double[] tv,
                                        int[][] mi, int[][] mj, double[][] mv, 
                                        long mnum, int msubj, int mcon ) 
  {
    // convert constraint lists to rows lists
    long [] colNz;
    long [] rowNz;

    // rowNz[r] becomes the start of row r in the input arrays themselves, so the input must
    // already be grouped by ti in ascending row order. colNz[c] becomes the first output slot of
    // column c.
    rowNz   = new long[msubj+2];
    colNz   = new long[mcon+2];

    for (int i=0;i<mnum;++i) rowNz[ti[i]+1]++;
    for (int j=1;j<msubj;++j) rowNz[j+1] += rowNz[j];

    for (int i=0;i<mnum;++i) colNz[tj[i]+1]++;
    for (int i=1;i<mcon;++i) colNz[i+1] += colNz[i];

    int[]    mSi = new int[(int)mnum];
    int[]    mSj = new int[(int)mnum];
    double[] mSv = new double[(int)mnum];

    // Walking rows in order and dropping each entry into the next slot of its column sorts the
    // output by column, with rows ascending within a column. For input (0,1,a) then (1,0,b), slot
    // 0 gets (1,0,b) and slot 1 gets (0,1,a).
    for (int r=0;r<msubj;++r) 
    {
      for (long k=rowNz[r];k<rowNz[r+1];++k) 
      {
        int c = tj[(int)k];
        long j = colNz[c];
        mSi[(int)j] = r;
        mSj[(int)j] = c;
        mSv[(int)j] = tv[(int)k];
        colNz[c] = j+1;;
      }
    }

    // Swapping the index arrays on output yields the transpose in row order; in the example, mi is
    // (0,1) and mj is (1,0) with values (b,a).
    mi[0] = mSj;
    mj[0] = mSi;
    mv[0] = mSv;
    
  }

  /*
   *
   *    Like tripletSort but the returned matrix is transposed 
   *    
   *
   */

  public static void transposeTriplets (int[] ti, int[] tj, double[] tv,
                                        long[][] mi, long[][] mj, double[][] mv, 
                                        long mnum, int msubj, int mcon ) 
  {
    // convert constraint lists to rows lists
    long [] colNz;
    // Same transpose as above, writing the indices into long arrays.
    long [] rowNz;

    rowNz   = new long[msubj+2];
    colNz   = new long[mcon+2];

    for (int i=0;i<mnum;++i) rowNz[ti[i]+1]++;
    for (int j=1;j<msubj;++j) rowNz[j+1] += rowNz[j];

    for (int i=0;i<mnum;++i) colNz[tj[i]+1]++;
    for (int i=1;i<mcon;++i) colNz[i+1] += colNz[i];

    long[]    mSi = new long[(int)mnum];
    long[]    mSj = new long[(int)mnum];
    double[] mSv = new double[(int)mnum];

    for (int r=0;r<msubj;++r) 
    {
      for (long k=rowNz[r];k<rowNz[r+1];++k) 
      {
        int c  = tj[(int)k];
        long j  = colNz[c];
        mSi[(int)j] = r;
        mSj[(int)j] = c;
        mSv[(int)j] = tv[(int)k];
        colNz[c] = j+1;;
      }
    }

    mi[0] = mSj;
    mj[0] = mSi;
    mv[0] = mSv;
    
  }

  /**
   * Advances idx like an odometer, last dimension fastest: an index reaching dim1[d] resets to
   * first[d] and carries into d-1. Dimension 0 is never reset, so it passing its bound marks the
   * end. With first (0,0) and dim1 (2,3), (0,2) steps to (1,0).
   */
  public static void ndIncr(int [] idx, int [] first, int [] dim1) 
  {
    int d = idx.length-1;
    
    ++idx[d];
    while (d>0 && idx[d]>=dim1[d]) 
    {
      idx[d]=first[d];
      ++idx[--d];
    }
  }

}
