/*
 * Stores a dimi by dimj matrix as one row-major array, with entry (i,j) at i*dimj+j, and counts
 * every entry as a nonzero. Constructors fill it from a constant, from row arrays, from a flat
 * array or from another matrix, and get, the triplet export and transpose all index that same
 * layout.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/** Dense matrix with the values stored row-wise.
 */

public class DenseMatrix extends Matrix {
  protected double[] data;
  protected long nnz;

  public DenseMatrix(int dimi,int dimj, double val) {
    super(dimi,dimj);
    this.data = new double[dimi*dimj];
    for (int i = 0; i < dimi*dimj; ++i) this.data[i] = val;
    this.nnz  = (long)(dimi*dimj);
  }
  /**
        Construct from a dense matrix rowwise values.
    */
  public DenseMatrix(double[][] val) {
    // The column count comes from the first row, and dimj values are copied from each row.
    super(val.length,val[0].length);
    this.data = new double[this.dimi*this.dimj];

    int ofs = 0;
    for (int i = 0; i < val.length; ++i)
      {
        Tools.arraycopy(val[i],0,this.data,ofs,this.dimj);
        ofs += this.dimj;
      }
    this.nnz = this.dimi*this.dimj;
  }

  public DenseMatrix(Matrix m) {
    super(m.dimi,m.dimj);

    if (m instanceof DenseMatrix)
      {
        this.data  = Tools.arraycopy( ((DenseMatrix)m).data );
      }
    else if (m instanceof SparseMatrix)
      { 
        SparseMatrix sm = (SparseMatrix)m;
        this.data  = Tools.zeros(sm.dimi*sm.dimj);
        // Sparse triplets are scattered into a zeroed array, so positions with no triplet stay 0.
        for (long i = 0; i < sm.nnz; ++i)
          this.data[sm.subi[(int)i]*this.dimj + sm.subj[(int)i]] = sm.val[(int)i];
      }
    else
      throw new MatrixError("Unknown matrix type.");
    this.nnz = this.dimi*this.dimj;
  }
  
  public DenseMatrix(int dimi,int dimj, double[] data) {
    super(dimi,dimj);
    this.nnz  = dimi*dimj;
    this.data = new double[dimi*dimj];
    Tools.arraycopy(data,0,this.data,0,dimi*dimj);
  }
  
  public long numNonzeros() { return this.dimi*this.dimj; }
  public double get(int i,int j) { return this.data[i*this.dimj+j]; }
  public void getDataAsTriplets(int[] subi,int[] subj,double[] val) {
    if (subi.length < this.nnz || subj.length < this.nnz || val.length < this.nnz)
      throw new LengthError("Output arrays are not long enough.");
    // Values come out in row-major order, which matches the (i,j) pairs written by the loop below.
    Tools.arraycopy(this.data,0,val,0,this.data.length);

    int len = 0;
    for (int i = 0; i < this.dimi; ++i)
      {
        for (int j = 0; j < this.dimj; ++j)
          {
            subi[len] = i;
            subj[len] = j;
            ++len;
          }
      }
  }

  public double[] getDataAsArray() { return Tools.arraycopy(this.data); }

  public boolean isSparse() { return false; }
  public Matrix transpose() {
    double[] tdata = new double[this.dimi*this.dimj];
    int off = 0, toff = 0;
    // Entry (i,j) at offset off goes to j*dimi+i. In a 2 by 3 matrix, (0,1) at off 1 lands at
    // index 2, which is (1,0) of the 3 by 2 result.
    for (int i = 0; i < this.dimi; ++i)
      {
        int toff_i = toff;
        for (int j = 0; j < this.dimj; ++j)
          {
            tdata[toff_i] = this.data[off];
            off += 1;
            toff_i += this.dimi;
          }
        toff += 1;
      }
    return new DenseMatrix(this.dimj,this.dimi,tdata);
  }

  /**
   * Prints, for example, DenseMatrix(2,3: [ a,b,c ],[ d,e,f ]), reading data row by row.
   */
  public String toString() {
    privelix.fusion.Utils.StringBuffer buf = (new privelix.fusion.Utils.StringBuffer()).a("DenseMatrix(");
    buf.a(this.dimi).a(",").a(this.dimj).a(": ");
    int off = 0;
    for (int i = 0; i < this.dimi; ++i)
      {
        if (i > 0) buf.a(",");
        buf.a("[ ").a(this.data[off]);
        off++;
        for (int j = 1; j < this.dimj; ++j)
          {
            buf.a(",").a(this.data[off]);
            off++;
          }
        buf.a(" ]");
      }
    return buf.a(")").toString();
  }
}
