package privelix.fusion;

import privelix.fusion.Utils.Tools;

/** \defgroup matrixapi Matrix API

    Matrices are used to create expressions, either directly, or indirectly through matrix
    multiplication (mul methods).
*/

/** \ingroup matrixapi
    \brief An abstract interface definition of a matrix
*/
public abstract class Matrix {

  /**
   * Row count. switchDims can swap it with dimj.
   */
  protected int dimi;
  protected int dimj;

  protected Matrix(int dimi,int dimj) {
    this.dimi = dimi;
    this.dimj = dimj;
  }

  /**
    Returns number of rows in the matrix.
    @return Number of rows in the matrix.
  */
  public int  numRows()    { return this.dimi; }

  /**
    Returns number of columns in the matrix.
    @return Number of columns in the matrix.
  */
  public int  numColumns() { return this.dimj; }

  /**
    Returns the number of non-zero elements in the matrix.
    @return the number of non-zero elements in the matrix
  */
  public abstract long numNonzeros();


  /**
     Make a transpose of this matrix.
     @return A transpose of this matrix.
   */
  public abstract Matrix transpose ();

  /**
      Dump matrix into separate arrays for subi, subj and val representing individual 
      data elements from the matrix.

      @param subi Data element row indices are stored here
      @param subj Data element column indices are stored here
      @param val  Actual data elements are stored here.
      @throws LengthError Thrown if given arrays have insufficient sizes.
   */
  public abstract void getDataAsTriplets(int[] subi,int[] subj,double[] val) throws LengthError;


  /**
      Return matrix data as a raw double[].
    @return The data as an array.
   */
  public abstract double[] getDataAsArray();

  /**
      Returns true iff the matrix is sparse.

      @return True if and only if the matrix is sparse.
   */
  public abstract boolean isSparse();


  /**
      Return element i,j

      @return element i,j
   */
  public abstract double get (int i, int j);


  /**
      Construct a sparse matrix with the given dimensions and sparse triplets.

      @param m Number of rows in the matrix
      @param n Number of columns in the matrix
      @param subi Row indexes of each non-zero data element, or null if empty
      @param subj Column indexes of each non-zero data element, or null if empty. Must be the same size as subi.
      @param val Data items corresponding to each (i,j) in subi,subj. Must be the same size as subi.
      @return A sparse m x n matrix.
   */
  public static Matrix sparse (int m ,int n,int[] subi,int[] subj,double[] val) {
    // Null triplet arrays are treated as empty, which gives an all-zero m x n matrix.
    if (subi == null) subi = new int[0];
    if (subj == null) subj = new int[0];
    if (val  == null) val  = new double[0];

    // All three arrays must have equal length, or SparseFormatError is thrown. Bounds of the
    // indexes against m and n are not checked here.
    long nzs = subi.length; 
    if (subj.length != nzs || val.length != nzs)
      throw new SparseFormatError("Arrays defining sparse data have different lengths");

    return new SparseMatrix(m,n,subi,subj,val,nzs);
  }

  /**
      Construct a sparse matrix with the given dimensions and sparse triplets.

      @param subi Row indexes of each non-zero data element
      @param subj Column indexes of each non-zero data element, must be the same size as subi.
      @param val Data items corresponding to each (i,j) in subi,subj, must be the same size as subi.

      @return A sparse m x n matrix with m,n infered from the data.
   */
  public static Matrix sparse(int [] subi, int [] subj, double [] val)
  {
    int i,j,k, limit;
  
    i = j = 0;
    
    // Only the common prefix of the arrays is scanned for the shape. Unequal lengths are still
    // rejected by the delegated call.
    limit = subi.length;
    if (limit > subj.length) limit = subj.length;
    if (limit > val.length)  limit = val.length;
    
    for (k = 0; k < limit; ++k) {
      if (i < subi[k]) i = subi[k];
      if (j < subj[k]) j = subj[k];
    }
    
    // The shape is the largest index plus one. For example, subi {0,4} and subj {2,1} give a 5 x 3
    // matrix, and empty input gives 1 x 1.
    return Matrix.sparse(i+1,j+1,subi,subj,val);
  }
  /**
      Construct a sparse matrix with the given dimensions and sparse triplets.

      @param subi Row indexes of each non-zero data element
      @param subj Column indexes of each non-zero data element, must be the same size as subi.
      @param val  All elements are equal to this constant.
      @return A sparse m x n matrix with m,n infered from the data.
   */
  public static Matrix sparse(int [] subi,int[] subj, double val) {
    int i,j,k,limit;
  
    i = j = 0;
    
    limit = subi.length;
    if (limit > subj.length) limit = subj.length;
    
    for (k = 0; k < limit; ++k) {
      if (i < subi[k]) i = subi[k];
      if (j < subj[k]) j = subj[k];
    }
    
    return Matrix.sparse(i+1,j+1,subi,subj,val);
  }

  /**
      Construct a sparse matrix with the given dimensions and sparse triplets.

      @param m Number of rows in the matrix
      @param n Number of columns in the matrix
      @param subi Row indexes of each non-zero data element, or null if empty
      @param subj Column indexes of each non-zero data element, or null if empty. Must be the same size as subi.
      @param val  All elements are equal to this constant.
      @return A sparse m x n matrix.
   */
  public static Matrix sparse(int m, int n, int [] subi,int [] subj, double val)
  {
    // The constant is expanded to one value per triplet, taken from subi's length, else subj's,
    // else 0.
    return Matrix.sparse(m,n,subi,subj,
                         Tools.makevector(val, subi != null ? subi.length : (subj != null ? subj.length : 0)));
  }

  /** No data sparse matrix
      Construct an m x n sparse matrix with no non-zero data.

      @param m Number of rows
      @param n Number of columns
      @return A sparse matrix with no non-zero data
  */
  public static Matrix sparse(int m,int n) {
    return new SparseMatrix(m,n,null,null,null,0L);
  }

  /**
      Construct a sparse matrix from a 2D double[][] data.

      @param data The data for the matrix
      @return A sparse matrix from the given data.
   */
  public static Matrix sparse(double[][] data) {
    // The row length is taken from data[0], so rows are assumed equal in length and data must be
    // non-empty. Every entry becomes a stored triplet, zeros included.
    int m = data.length;
    int n = data[0].length;
    // m*n is computed in int before widening, so a huge product overflows.
    long nz = m*n;
    int[]    si  = new int[(int)nz];
    int[]    sj  = new int[(int)nz];
    double[] val = new double[(int)nz];
    int base = 0;
    
    for (int i = 0; i < m; ++i) {
      Tools.arraycopy(data[i],0,val,base,n);
      for (int j = 0; j < n; ++j) {
        si[base+j] = i;
        sj[base+j] = j;
      }
      base += n;
    }

    return new SparseMatrix(m,n,si,sj,val);
  }


  /**
      Construct a sparse matrix from an array of matrices, as blocks.

      @param mtxrs The constituent matrices.
      @return Sparse matrix created from the multiple sparse matrices.

   */
  public static Matrix sparse(Matrix[][] mtxrs) {
    // Block grid assembly. Each block column's width and block row's height come from the first
    // non-null block found, and any later mismatch throws. A row or column made only of nulls
    // keeps size 0.
    int br = mtxrs.length;
    int bc = mtxrs[0].length;

    int[] ms = new int[br];
    int[] ns = new int[bc];

    long nnz = 0;


    for (int bbi = 0; bbi < br; ++bbi)
      for (int bbj = 0; bbj < bc; ++bbj) {
        if (mtxrs[bbi][bbj] != null ) {
          if (ns[bbj] == 0) ns[bbj] = mtxrs[bbi][bbj].dimj;
          else if (ns[bbj] != mtxrs[bbi][bbj].dimj) throw new SparseFormatError("Sparse matrix construction blocks are not aligned");

          if (ms[bbi] == 0) ms[bbi] = mtxrs[bbi][bbj].dimi;
          else if (ms[bbi] != mtxrs[bbi][bbj].dimi) throw new SparseFormatError("Sparse matrix construction blocks are not aligned");

          nnz += mtxrs[bbi][bbj].numNonzeros();
        }

      }

    double[] val = new double[(int)nnz];
    int[]    idx = new int[(int)nnz], jdx = new int[(int)nnz]; 

    int iofs, jofs;
    // kstart[bbj] is the read cursor into block (bbi,bbj), kept across the rows of that block row.
    // Output is built row by row across the blocks, so triplets come out in row-major order.
    int cnzi = 0, kstart[];

    iofs = jofs = 0;
    for (int bbi = 0; bbi < br; ++bbi) {
      kstart = new int[bc];
      for (int in = 0; in < ms[bbi]; ++in) {
        jofs = 0;
        for (int bbj = 0; bbj < bc; ++bbj) {
          Matrix mtx = mtxrs[bbi][bbj];
          if (mtx != null) {
            if (mtx instanceof DenseMatrix) {
              DenseMatrix dmtx = (DenseMatrix)mtx;
              int base = kstart[bbj];
              for (int jn = 0; jn < dmtx.dimj; ++jn) { 
                val[cnzi] = dmtx.data[base]; 
                idx[cnzi] = iofs + in;
                jdx[cnzi] = jofs + jn;                   
                ++cnzi;
                ++(base); 
              }
              kstart[bbj] = base; 
            }
            else
              if (mtx instanceof SparseMatrix) {
                SparseMatrix smtx = (SparseMatrix)mtx;
                int base = kstart[bbj];
                // Sparse blocks are assumed to store triplets sorted by row. Entries are consumed
                // only while their row equals the current row.
                while ((base) < smtx.nnz && smtx.subi[base] == in) {
                  val[cnzi] = smtx.val[base];
                  jdx[cnzi] = jofs + smtx.subj[base];
                  idx[cnzi] = iofs + in;
                  ++cnzi; 
                  ++(base);
                }
                kstart[bbj] = base; 

             }
                 else throw new MatrixError("Unknown matrix type.");
          }
      
          // The column offset advances even for null blocks, so the following blocks stay aligned.
          jofs += ns[bbj]; 
        }
      
      }
    
      iofs += ms[bbi]; 
    }
  
    int rows = 0;
    int cols = 0;
    for (int i = 0; i < br; ++i) rows += ms[i];
    for (int j = 0; j < bc; ++j) cols += ns[j];

    return new SparseMatrix(rows,cols,idx,jdx,val);
  }
  /**
      Make a sparse copy of a matrix.

      @param mtx The matrix to be copied.
      @return The sparse form of the matrix.
   */
  public static Matrix sparse(Matrix mtx) {
    if (mtx instanceof DenseMatrix) {
      DenseMatrix dmtx = (DenseMatrix)mtx;

      int cnzi = 0;
      // A dense copy keeps every entry, zeros included, as a row-major triplet that matches the
      // data layout.
      int nz = dmtx.dimi*dmtx.dimj; 
      int[] idx = new int[nz];
      int[] jdx = new int[nz];

      for (int i = 0; i < dmtx.dimi; ++i)
        for (int j = 0; j < dmtx.dimj; ++j) {
          idx[cnzi] = i;
          jdx[cnzi] = j;
          ++cnzi; 
        }

      double[] val = Tools.arraycopy(dmtx.data);
      return new SparseMatrix(dmtx.dimi,dmtx.dimj,idx,jdx,val); 
    }
    else
      if (mtx instanceof SparseMatrix) {
        SparseMatrix smtx = (SparseMatrix)mtx;
        if (smtx.nnz > 0) {
          int   [] subi = Tools.arraycopy(smtx.subi);
          int   [] subj = Tools.arraycopy(smtx.subj);
          double[] val  = Tools.arraycopy(smtx.val);

          return new SparseMatrix(smtx.dimi,smtx.dimj,subi,subj,val);
        }
        else 
          return new SparseMatrix(smtx.dimi,smtx.dimj,null,null,null,0L);
      }
      else throw new MatrixError("Unknown matrix type.");

  }

  /**
      Construct a sparse diagonal matrix.

      @param val The values to be placed on the diagonal
      @return The sparse diagonal matrix
   */
  public static Matrix diag(double[] val) {
    return diag(val,0);
  }

  /**
      Construct a sparse matrix with values on a diagonal.

      @param val The values to be placed on diagonal
      @param off >0 positive diagonal, offset from primary diagonal in the upper half. <0 negative, off for lower half.
      @return A sparse matrix carrying the provided diagonal.
   */
  public static Matrix diag(double[] val, int off) {
    // The size is the length plus the absolute offset. For example, 3 values at off 2 give a 5 x 5
    // matrix with entries at (0,2), (1,3) and (2,4).
    int n = off >= 0 ? val.length + off : val.length - off;

    if (off >= 0) {
      int[] si = Tools.range(0,val.length);
      int[] sj = Tools.range(off,val.length+off);

      double[] dval = Tools.arraycopy(val);

      return new SparseMatrix(n,n,si,sj,dval);
    }
    else {
      int[] si = Tools.range(-off,val.length-off);
      int[] sj = Tools.range(0,val.length);
      
      double[] dval = Tools.arraycopy(val);

      return new SparseMatrix(n,n,si,sj,dval);
    }
  }

  /**
      Construct a sparse anti-diagonal matrix.

      @param val The values on the anti-diagonal.
      @return Sparse anti-diagonal matrix.
    */
  public static Matrix antidiag(double[] val) {
    return antidiag(val,0);
  }

  /**
      Construct a sparse anti-diagonal matrix.

      @param val Values
      @param off Offset
      @return An offset sparse anti-diagonal matrix.
    */
  public static Matrix antidiag(double[] val, int off) {
    int n = off >= 0 ? val.length + off : val.length - off;

    if (off >= 0) {
      int[] si = Tools.range(0,val.length);
      // Tools.range runs descending here. For 3 values at off 0, columns are 2,1,0 against rows
      // 0,1,2; at off 1 the matrix is 4 x 4 and the same entries lie above its anti-diagonal.
      int[] sj = Tools.range(val.length-1,-1);

      double[] dval = Tools.arraycopy(val);

      return new SparseMatrix(n,n,si,sj,dval);
    }
    else {
      int[] si = Tools.range(-off,val.length-off);
      int[] sj = Tools.range(val.length-off-1,-off-1);
      
      double[] dval = Tools.arraycopy(val);

      return new SparseMatrix(n,n,si,sj,dval);
    }
  }

  /**
      Construct a sparse diagonal matrix, diag(val,0).

      @param sz The number of diagonal elements.
      @param val The value on the diagonal
      @return The sparse diagonal matrix
    */
  public static Matrix diag(int sz, double val) {
    return diag(Tools.makevector(val,sz),0);
  }

  /**
      Construct a sparse diagonal matrix.

      @param sz Size
      @param val  Value on the diagonal
      @param off Offset
      @return An offset sparse diagonal matrix.
   */
  public static Matrix diag(int sz, double val, int off) {
    // The diagonal length is sz - |off|, so the result is sz x sz. An offset at or beyond sz gives
    // an empty sz x sz matrix.
    if (off < sz && off >= 0)
      return diag(Tools.makevector(val, sz -  off),  off); 
    else if (off > -sz && off < 0)
      return diag(Tools.makevector(val, sz + off), off);
    else 
      return Matrix.sparse(sz,sz);
    
  }

  /**
      Construct a sparse anti-diagonal matrix.

      @param sz Size
      @param val  Value on the anti-diagonal
      @return An sparse anti-diagonal matrix.
   */
  public static Matrix antidiag(int sz, double val) { 
    return antidiag(Tools.makevector(val,sz),0);
  }

  /**
      Construct a sparse offset anti-diagonal matrix.

      @param sz Size
      @param val  Value on the anti-diagonal
      @param off Offset
      @return An sparse offset anti-diagonal matrix.
   */
  public static Matrix antidiag(int sz, double val, int off) {
    if (off < sz && off >= 0)
      return antidiag(Tools.makevector(val, sz -  off),  off); 
    else if (off > -sz && off < 0)
      return antidiag(Tools.makevector(val, sz + off), off);
    else 
      return Matrix.sparse(sz,sz);
  }

  /**
      Construct a sparse matrix with specified block on the diagonal.

      @param mtxs Blocks for the diagonal
      @return Sparse matrix with multiple blocks arranged on the diagonal
   */
  public static Matrix diag(Matrix[] mtxs) throws LengthError {
    int m, n;
    int i;
    int ms,ns;

    m = n = 0; 

    ns = 0;
    ms = 0;

    long nnz = 0;

    // Blocks go corner to corner. The result has the summed rows and summed columns, and each
    // block's triplets are shifted by the running offsets ms and ns.
    for (i = 0; i < mtxs.length; ++i) {
      m += mtxs[i].dimi;
      n += mtxs[i].dimj;

      nnz += mtxs[i].numNonzeros();
    }

    int  [] si  = new int[(int)nnz];
    int  [] sj  = new int[(int)nnz];
    double[] val = new double[(int)nnz];

    long nnzi = 0;
    for (i = 0; i < mtxs.length; ++i) {
      long mtxnnz = mtxs[i].numNonzeros();
      int[]si_ = new int[(int)mtxnnz];
      int[]sj_ = new int[(int)mtxnnz];
      double[] val_ = new double[(int)mtxnnz];
      mtxs[i].getDataAsTriplets(si_,sj_,val_);

      Tools.arraycopy(val_, 0L, val, nnzi, mtxnnz);
      for (long k = 0; k < mtxnnz; ++k) { 
        si[(int)(nnzi+k)] = si_[(int)k] + ms;
        sj[(int)(nnzi+k)] = sj_[(int)k] + ns;
      }
      nnzi += mtxnnz;
      ms += mtxs[i].dimi;
      ns += mtxs[i].dimj;
    }

    return new SparseMatrix(m,n,si,sj,val); 
      
  }

  /**
      Construct a sparse matrix with specified block on the diagonal.

      @param num Number of copies on the diagonal
      @param mtx Block to place on the diagonal
      @return Sparse matrix with multiple blocks arranged on the diagonal
   */
  public static Matrix diag(int num, Matrix mtx) throws LengthError {
    Matrix[] mtxs = new Matrix[num];

    // The same instance is reused num times. This only works because diag reads each block and
    // never changes it.
    for (int i = 0; i < num; ++i) mtxs[i] = mtx;

    return diag(mtxs);
  }

    
  /**
   * Swaps the stored dimensions only, leaving the data untouched.
   */
  protected void switchDims() {
    int tmp = dimi;
    dimi = dimj;
    dimj = tmp;
  }

  /**
    \brief Returns a string representation of the matrix.
  */
  @Override
  public abstract String toString();
}
