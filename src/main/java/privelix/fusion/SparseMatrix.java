/*
 * Stores a matrix as coordinate triplets (row, column, value), checked for bounds and sorted by
 * row and then column when built. The sorted order is what lets get binary search and formPtrb
 * find row boundaries in one sweep. Other methods copy the triplets out, expand them into a dense
 * row-major array, or swap rows and columns to build the transpose.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class SparseMatrix extends Matrix
{
  protected int[] subi;
  protected int[] subj;
  protected double[] val;
  protected long nnz;

  /**
   * Relies on subi being sorted, so each row's entries are contiguous. ptrb[i] is the start of row
   * i and ptrb[dimi] the entry count. With subi {0,0,2} and dimi 3, ptrb is {0,2,2,3}; the empty
   * row 1 starts and ends at 2.
   */
  protected long[] formPtrb()
  {
      long[] ptrb = new long[dimi+1]; 
      long k = 0;
      for (int i=0;i<dimi;++i)
      {
          ptrb[i] = k; // From subi[k]
          while (k < nnz && subi[(int)k] == i)
              ++k;
      }
      ptrb[dimi] = k;
      return ptrb;
  }
  protected SparseMatrix(int dimi_, int dimj_, int[] subi, int[] subj, double[] val)
  {
    super(dimi_,dimj_); 

    // Uses the shortest of the three arrays, so extra entries in the longer ones are ignored.
    long nnz = subi.length; 
    if (nnz > subj.length)
      nnz = subj.length;
    if (nnz > val.length)
      nnz = val.length;

    if (nnz > 0)
    {
      if (subi.length < nnz || subj.length < nnz || val.length < nnz)
        throw new SparseFormatError("Mismatching arrays in sparse data.");

      for(long i=0;i<nnz;++i)
        if (subi[(int)i] < 0 || subi[(int)i] >= dimi ||
            subj[(int)i] < 0 || subj[(int)i] >= dimj)
          throw new SparseFormatError("Subscript out of bounds.");

      // Sort by subij
      int[][] subi_   = new int[1][];
      int[][] subj_   = new int[1][];
      double[][] val_ = new double[1][];

      // The sorted arrays come back through the one-element holder arrays. The stored count is
      // then read from the returned val, not from the input count.
      CommonTools.tripletSort(subi, subj, val, subi_ , subj_, val_, nnz, dimi, dimj);

      this.subi = subi_[0]; 
      this.subj = subj_[0];
      this.val  = val_[0];

      this.nnz  = this.val.length;
    } 
    else
    {
      this.subi = new int[0];
      this.subj = new int[0];
      this.val  = new double[0];
      this.nnz  = 0L;
    }
  }

  /**
   * Only the first nnz entries are bounds-checked and sorted. An nnz of zero or less gives an
   * empty matrix with empty arrays.
   */
  public SparseMatrix(int dimi_,int dimj_,
                      int[] subi,int[] subj,double[] val,long nnz)
  {
    super(dimi_,dimj_);

    if (nnz > 0)
    {
      if (subi.length < nnz || subj.length < nnz || val.length < nnz)
        throw new SparseFormatError("Mismatching arrays in sparse data.");

      for(long i=0;i<nnz;++i)
        if (subi[(int)i] < 0 || subi[(int)i] >= dimi ||
            subj[(int)i] < 0 || subj[(int)i] >= dimj)
          throw new SparseFormatError("Subscript out of bounds.");

      // Need to sort 
      int[][] subi_   = new int[1][];
      int[][] subj_   = new int[1][];
      double[][] val_ = new double[1][];

      CommonTools.tripletSort(subi, subj, val, subi_ , subj_, val_, nnz, dimi, dimj);

      this.subi = subi_[0]; 
      this.subj = subj_[0];
      this.val  = val_[0];

      this.nnz  = this.val.length;
    } 
    else
    {
      this.subi = new int[0];
      this.subj = new int[0];
      this.val  = new double[0];
      this.nnz  = 0L;
    }
  }

  /**
   * Binary search over the sorted (row, column) pairs. Entries at fst and below sort before (i,j),
   * and entries at lst and above sort after it. An absent entry gives 0.0.
   */
  public double get(int i,int j)
  {
      // Binary search over the sorted (subi,subj) pairs; fst starts before the first entry
      int fst = -1;
      int lst = subi.length;

      while (lst - fst > 1)
      {
        int mid = (fst + lst)/2;
        if (subi[mid] < i || (subi[mid] == i && subj[mid] < j))
          fst = mid;
        else
        if (subi[mid] > i || (subi[mid] == i && subj[mid] > j))
          lst = mid;
        else
          return val[mid];
      }
      return 0.0;    
  }

  public void getDataAsTriplets(int[] i,int[] j,double[] v)
  {
    // Each output array needs room for nnz entries; an empty matrix writes nothing.
    if (i.length < nnz || j.length < nnz || v.length < nnz)
      throw new LengthError("Output arrays are not long enough.");

    if (this.subi != null && this.subi.length > 0)
    {
      Tools.arraycopy(subi,0L,i,0L,nnz);
      Tools.arraycopy(subj,0L,j,0L,nnz);
      Tools.arraycopy(val, 0L,v,0L,nnz);
    }
  }

  public double[] getDataAsArray()
  {
    // Row-major layout: entry (i,j) goes to i*dimj+j, so with dimj 4 the entry (1,2) lands at 6.
    // Unset positions stay 0.0.
    double[] x = new double[dimi*dimj]; 
    long nnz = this.subi.length; 

    for(int i=0;i<nnz;++i)
      x[this.subi[i]*this.dimj+this.subj[i]] = this.val[i];

    return x;
  }

  public boolean isSparse()
  {
    return true;
  }

  public Matrix transpose()
  {
      // Passing subj as the row subscripts and subi as the column subscripts turns each entry
      // (i,j) into (j,i).
      return Matrix.sparse(dimj,dimi,subj,subi,val);
  }

  public long numNonzeros()
  {
    return nnz;
  }

  public String toString()
  {
    privelix.fusion.Utils.StringBuffer sb = new privelix.fusion.Utils.StringBuffer(); 
    // Example output: SparseMatrix(2,3, (0,1,2.0),(1,2,5.0) ).
    sb.a("SparseMatrix(").a(dimi).a(",").a(dimj).a(", ");
    if (subi.length > 0)
    {
      sb.a("(").a(subi[0]).a(",").a(subj[0]).a(",").a(val[0]).a(")");
      for(int i=1,len=subi.length;i<len;++i)
        sb.a(",(").a(subi[i]).a(",").a(subj[i]).a(",").a(val[i]).a(")");
    }
    sb.a(" )");
    return sb.toString();
  }
}
