package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class Expr extends Expression {
  /* -------------------------------------------------
     Operator overloads
     ------------------------------------------------- */
  static public Expression mul(Matrix m, Variable v) {
    if (v == null || m == null)
      throw new NullPointerException("Arguments for mul may not be null");

    Set shp = v.shape;
    Variable v2;
    final int   ni = m.numRows();
    final int   di = m.numColumns();
    final int   nj;
    final int   dj;

    // A one-dimensional v is taken as a column of nj entries with dj=1.
    if (shp.nd == 1) {
      nj = shp.dim(0);
      dj = 1;
      v2 = v;
    } else if (shp.nd == 2) {
      nj = shp.dim(0);
      dj = shp.dim(1);
      v2 = Variable.flatten(v);
    } else
      throw new LengthError("Operand shapes do not match.");

    Expr e;
    Set shp_out;

    // A scalar v gives the full ni-by-di shape of m, a vector gives ni entries, and a matrix gives
    // ni by dj.
    if (v.shape.nd==1 && v.shape.dim(0)==1)
      shp_out = new NDSet(ni,di);
    else
      if (v.shape.nd==1)
        shp_out = new IntSet(ni);
      else
        shp_out = new NDSet(ni,dj);

    if (shp.nd == 1 && shp.dim(0) == 1) {
      // v is scalar
      if (m.isSparse()) {
        int [] subi = new int[(int)m.numNonzeros()];
        int [] subj = new int[(int)m.numNonzeros()];
        double [] cof = new double[(int)m.numNonzeros()];
        m.getDataAsTriplets(subi,subj,cof);

        long [] inst1 = new long[(int)m.numNonzeros()];
        // Each nonzero (i,j) becomes its own output row at row-major index i*di+j, with the scalar
        // variable as its only term.
        for(int i=0; i< subj.length; ++i)
          inst1[i] = subi[i] * di + subj[i];

        e = new Expr (
          Tools.range(0L,m.numNonzeros()+1L),
          v,
          Tools.makevector(0L,(int)(m.numNonzeros())),
          cof,
          null,
          shp_out,
          inst1 );
      } else {
        e = new Expr (
          Tools.range(0L,m.numNonzeros()+1L),
          v,
          Tools.makevector(0L,(int)(m.numNonzeros()+1)),
          m.getDataAsArray(),
          null,
          shp_out,
          null );
      }
    } else if (di == nj) {
      // v is a vector/matrix
      if (m.isSparse()) {
        // m is sparse
        if (m.numNonzeros() > 0) {
          int [] subi = new int[(int)m.numNonzeros()];
          int [] subj = new int[(int)m.numNonzeros()];
          double [] cof = new double[(int)m.numNonzeros()];
          int nz = cof.length;

          m.getDataAsTriplets(subi,subj,cof);

          // Each nonzero is repeated once per output column, so there are dj*nz terms in all.
          int noutrows = dj * cof.length;
          int nrowparts = 0;
          // BEWARE!
          // We assume that the data is sorted by rows

          {
            int i0 = 0;
            // Counts runs of equal row indices. Only adjacent equal indices merge, so a row split
            // across the triplets is counted, and later emitted, more than once.
            while (i0 < nz) {
              int ri    = subi[i0];
              int inext = i0+1;
              while (inext < nz && ri == subi[inext])
                ++inext;
              ++nrowparts;

              i0=inext;
            }
          }

          // Full row nonzero block consists of dj 
          // adjacent rows in output 

          // Number of full block rows in the output
          nrowparts *= dj;

          long []ptrb = new long[nrowparts+1];
          long []inst1 = new long[nrowparts];
          long []subj1 = new long[noutrows];
          double[] cof1 = new double[noutrows];

          int p = 0;
          int ptrb1 = 0;
          {
            int i0 = 0;
            while (i0 < nz) {
              int ri    = subi[i0];
              int inext = i0+1;
              while (inext < nz && ri == subi[inext])
                ++inext;
              // Full block includes entries i0,i0+1,..,inext-1

              for(int b=0; b< dj; ++b) {
                ptrb[ptrb1+1] = ptrb[ptrb1] + (inext-i0);
                // Output row (ri,b) goes at row-major index ri*dj+b. The matching entry (subj,b)
                // of the flattened nj-by-dj variable sits at subj*dj+b; for example dj=3, subj=2,
                // b=1 gives 7.
                inst1[ptrb1] = (long)ri * dj + (long)b;


                for(int i=i0; i< inext; ++i) {
                  subj1[p] = (long)subj[i] * dj + (long)b;
                  cof1[p] = cof[i];
                  ++p;
                }
                ++ptrb1;
              }
              // Next row
              i0 = inext;
            }
          }
          // When all ni*dj output rows have entries, the index list is dropped and the rows count
          // as dense. This relies on the rows arriving in row order so that the indices ascend.
          if (inst1.length == ni * dj)
            inst1 = null;
          e = new Expr(ptrb,v2,subj1,cof1,null,shp_out,inst1);
        } else {
          // With no nonzeros there are no rows, so ptrb holds only the leading 0.
          e = new Expr (
            new long[1],
            v2,
            new long[0],
            new double[0],
            null,
            shp_out,
            new long[0]);
        }
      } else {
        int noutrows = ni * di * dj;
        double[] cof = m.getDataAsArray();

        // Each of the ni*dj output rows has exactly di terms, so row starts step by di up to
        // noutrows inclusive.
        long[] ptrb    = Tools.range(0L , noutrows+1L, di);
        long[] subj1   = new long[noutrows];
        double[] cof1  = new double[noutrows];

        int p=0;

        for(int i=0; i< ni; ++i)
          for(int j=0; j< dj; ++j)
            for(int k=0; k< di; ++k) {
              // Output (i,j) is the sum over k of m[i,k]*v[k,j]. m is read row-major at i*di+k and
              // the flattened variable at k*dj+j. For a one-dimensional v, dj is 1 and the index
              // is just k.
              subj1[p]   = k*dj+j;
              cof1[p]    = cof[i*di+k];
              ++p;
            }

        e = new Expr(ptrb, v2, subj1, cof1, null, shp_out, null);
      }
    } else
      throw new LengthError("Operand shapes do not match.");
    return e;
  }

  /**
   * Multiply a variable by a matrix from the right, <i>E</i> = <i>v</i>&nbsp;<i>M</i>.
   */
  static public Expression mul(Variable v, Matrix m) throws LengthError {
    if (v == null || m == null)
      throw new NullPointerException("Arguments for mul may not be null");

    m.numRows();
    final int dj = m.numColumns();
    final long nz = m.numNonzeros();

    final Set shp;
    final int   di;   // inner dimension
    final int   ndi;  // number of output rows

    // A scalar variable scales every matrix entry, which gives the same result as multiplying from
    // the left.
    if (v.shape.nd == 1 && v.shape.dim(0) == 1)
      return mul(m,v);

    if (v.shape.nd == 1) {
      di = v.shape.dim(0);
      ndi = 1;

      // A one-dimensional v acts as a single row of length di, so its size must match the row
      // count of m.
      if (m.dimi != v.shape.size)
        throw new LengthError("Operand shapes do not match.");
    } else if (v.shape.nd == 2) {
      di = v.shape.dim(1);
      ndi = v.shape.dim(0);

      if (m.dimi != v.shape.dim(1))
        throw new LengthError("Operand shapes do not match.");
    } else
      throw new LengthError("Variable must be one- or two-dimensional.");

    if (v.shape.nd == 1)
      shp = new IntSet(dj);
    else
      shp = new NDSet(ndi,dj);

    if (!m.isSparse()) {
      // Variable * dense matrix
      final long nzout = (long)ndi * dj;
      final double[] cof  = m.getDataAsArray();

      final long []ptrb = new long[(int)(nzout+1)];
      final long [] subj = new long[(int)(nzout * di)];
      final double [] cof1 = new double[(int)(nzout * di)];
      {
        int  rowidx = 0;
        long p      = 0;
        for(int i=0; i< ndi; ++i)
          for(int j=0; j< dj; ++j) {
            for(int k=0; k< di; ++k) {
              // Output (i,j) sums v[i,k]*m[k,j] over k. The flattened variable is read at i*di+k
              // and the dense matrix row-major at k*dj+j.
              subj[(int)p] = (long)i * di + k;
              cof1[(int)p] = cof[k * dj + j];
              ++p;
            }
            ptrb[rowidx+1] = p;
            ++rowidx;
          }
      }
      return new Expr(ptrb, Variable.flatten(v), subj, cof1, null, shp, null);
    } else if (nz > 0) {
      // Variable * sparse matrix
      final int [] subi = new int[(int)nz];
      final int [] subj = new int[(int)nz];
      final double [] cof = new double[(int)nz];

      // w1 is a permutation of triplet positions. The triplets stay in place and are read through
      // w1.
      final long[] w1 = Tools.range(nz);

      m.getDataAsTriplets(subi, subj, cof);

      // Now we sort by column, then by row
      CommonTools.argQsort(w1,subj,subi,0,nz);

      // Number of columns with nonzeros
      long ncollen = 0;
      if (nz > 0) {
        ncollen = 1;
        for(long k=1; k< nz; ++k)
          if (subj[(int)w1[(int)k]] > subj[(int)w1[(int)(k-1)]])
            ++ncollen;
      }

      // Number of nonzero entries in the output
      ncollen *= ndi;

      // Each distinct nonzero column of m gives one output row per row of v, and each nonzero of m
      // appears ndi times.
      long [] ptrb = new long[(int)(ncollen+1)];
      long [] inst1 = new long[(int)ncollen];
      long [] subj1 = new long[(int)(nz * ndi)];
      double [] cof1 = new double[(int)(nz * ndi)];

      int ptrpp = 0;
      {
        long tp = 0;

        // For each possible row
        for(int i=0; i< ndi; ++i) {
          // Now w1[0..nz-1] sorted
          // Find columns with nonzeros
          for(long k=0; k< nz; ) {
            int   coffset = subj[(int)w1[(int)k]]; // Column j
            long  kend;

            // Find the end of the column
            for(kend = k; kend < nz && subj[(int)w1[(int)kend]] == subj[(int)w1[(int)k]]; ++kend);
            for(long t1=k;t1<kend;++t1,++tp) {
              // The term for row i of v is v[i,r], at flattened index i*di+r, where r is the row
              // of the matrix nonzero.
              subj1[(int)tp] = (long)i * di + subi[(int)w1[(int)t1]];
              cof1[(int)tp]  = cof[(int)w1[(int)t1]];
            }

            ptrb[ptrpp+1] = tp;
            // Output (i,column) goes at i*dj+column. Within each i the indices ascend, because w1
            // is ordered by column.
            inst1[ptrpp] = (long)i * dj + (long)coffset;
            k     = kend;
            ++ptrpp;
          }
        }
      }

      return new Expr(ptrb,v,subj1,cof1,null,shp,inst1);
    } else {
      return new Expr (
        new long[1],
        v,
        new long[0],
        new double[0],
        null,
        shp,
        new long[0]);
    }
  }

  /**
   * Multiply a variable by a constant vector from the right, <i>E</i> = <i>v</i>&sdot;<i>d</i>.
   */
  static public Expression mul(Variable v, double[] d) {
    if (v == null || d == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // Empty variable: one row with no terms, that is, the constant zero.
    if (v.shape.size == 0) {
      /////////////////////////////////////
      // Empty variable
      /////////////////////////////////////
      return
        new Expr (
          new long[]{0,0},
          v.flatten(),
          new long[0],
          new double[0],
          null,
          null,
          null,1);
    } else if (v.shape.size == 1) {
      // Scalar variable: one output row per element of d, each holding the single term d[i]*v.
      long dim = d.length;

      /////////////////////////////////////
      // Scalar variable
      /////////////////////////////////////

      return
        new Expr (
          Tools.range(0L,dim+1L),
          v,
          Tools.makevector(0l,d.length),
          Tools.arraycopy(d),
          null,
          null,
          null,1);
    } else if (v.shape.nd == 1 && v.shape.dim(0) == d.length) {
      // Perform a dot product
      return dot(v,d);
    } else if (v.shape.nd == 2) {
      /////////////////////////////////////
      // Matrix variable
      /////////////////////////////////////

      if (v.shape.dim(1) != d.length)
        throw new DimensionError("Dimensions of operands do not match");

      // One output row per row of v, each with dim1 terms. For example, dim0=2 and dim1=3 give
      // size 6 and row starts 0,3,6.
      long[] ptrb  = Tools.range(0L,v.shape.size+v.shape.dim(1),v.shape.dim(1));
      long[] subj1 = Tools.range(0L,v.shape.size);
      double[] cof = new double[(int)v.shape.size];
      long dim1 = v.shape.dim(1);
      long dim0 = v.shape.dim(0);
      // Copies d into the slot of each row, so cof[i*dim1+k] = d[k].
      for(long i=0; i< dim0; ++i)
        Tools.arraycopy(d, 0, cof, i*dim1, dim1);

      return
        new Expr (
          ptrb,
          v.flatten(),
          subj1,
          cof,
          null,
          null,
          null,1);
    } else
      throw new DimensionError("Dimensions of operands do not match");
  }
  
  /**
   * Multiply a variable by a vector from the left, <i>E</i> = <i>d</i> &otimes; <i>v</i>.
   */
  static public Expression mul(double[] d, Variable v) {
    if (v == null || d == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // Any one-dimensional or single-element v is handled as v*d.
    if (v.shape.size == 1 || v.shape.nd == 1)
      return mul(v,d);
    else 
      if (v.shape.nd == 1 && v.shape.dim(0) == d.length)
        // Perform a dot product
        return dot(v,d);
      else if (v.shape.nd == 2) {
        if (v.shape.dim(0) != d.length)
          throw new DimensionError("Dimensions of operands do not match");

        long dim0 = v.shape.dim(0);
        long dim1 = v.shape.dim(1);
        int p;

        // The result d^T v has one row per column j of v, each with dim0 terms. For example,
        // dim0=2 and dim1=3 give starts 0,2,4,6.
        long[] ptrb  = Tools.range(0L,(dim1+1)*dim0,dim0);
        long[] subj1 = new long[(int)v.shape.size];
        double[] cof = new double[(int)v.shape.size];
        for(long j=0; j< dim1; ++j) {
          Tools.arraycopy(d, 0, cof, j*dim0, dim0);
        }

        p=0;
        // Walks column j of the row-major variable at i*dim1+j; j=1 with dim1=3 gives 1 and 4.
        for(long j=0; j< dim1; ++j)
          for(long i=0; i< dim0; ++i)
            subj1[p++] = i*dim1+j;
        
        return new Expr (ptrb,
                         Variable.reshape(v,(int)(v.shape.size)),
                         subj1,cof,null,null,null,1);
      } else
        throw new DimensionError("Dimensions of operands do not match");
  }

  /**
   * Multiply a variable by a constant <i>d</i>.
   */
  static public Expression mul(double d, Variable v) {
    if (v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // One row per element, each the single term d*v[i]; the shape of v is kept.
    long[] ptrb  = Tools.range(0L,v.shape.size+1);
    double[] cof = Tools.makevector(d,(int)v.shape.size);
    long[] subj = Tools.range(0L,(v.shape.size));
    return new Expr (ptrb,v,subj,cof,null,v.shape,null);
  }

  /**
   * Multiply a variable by a constant <i>d</i>.
   */
  static public Expression mul(Variable v, double d) {
    if (v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    return mul(d,v);
  }

  /**
   * Multiply a variable by a constant matrix from the left, <i>E</i> = <i>D</i> &otimes; <i>v</i>.
   */
  static public Expression mul(double[][] d, Variable v) {
    if (d == null || v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    return mul(new DenseMatrix(d) , v);
  }

  /**
   * Multiply a variable by a constant matrix from the right, <i>E</i> = <i>v</i> &otimes; <i>D</i>.
   */
  static public Expression mul(Variable v, double[][] d) throws LengthError {
    if (d == null || v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // With zero rows in d, the result is a single row with no terms and no matrix is built from d.
    if (d.length == 0) {
      // d has zero rows
      return
        new Expr (
          new long[]{0,0},
          v.flatten(),
          new long[0],
          new double[0],
          null,
          null,
          null,1);
    } else
      return mul(v,new DenseMatrix(d));

  } 

  /**
   * Scales a scalar expression (terms subj and cof, constant b[0]) by each stored value of M. The
   * result is numi by numj, with rows in the order of the stored values of M.
   */
  private static Expression mul_0DExpr_Matrix (final long [] subj,
                                        final double[] cof,
                                        final double[] b,
                                        final Variable v, 
                                        final Matrix M) throws LengthError {

    double [] bl = null;
    final long [] ptrb;
    final long [] subjl;
    final double [] cofl;

    final int numi = M.numRows();
    final int numj = M.numColumns();
    final long numz = M.numNonzeros();

    // Each of the numz output rows repeats all subj.length terms, so row starts step by
    // subj.length.
    ptrb = Tools.range(0L, numz * subj.length + 1, subj.length);
    subjl = new long[(int)(numz * subj.length)];
    cofl = new double[(int)(numz * subj.length)];

    double [] mxv = null;
    long [] inst1 = null;
    
    if (!M.isSparse()) {
      mxv = M.getDataAsArray();
    } else {
      int [] rowidx = new int[(int)numz];
      int [] colidx = new int[(int)numz];
      mxv = new double[(int)numz];
      inst1 = new long[(int)numz];

      M.getDataAsTriplets(rowidx, colidx, mxv);

      for(int i=0; i< rowidx.length; ++i) {
        inst1[i] = (long)rowidx[i] * numj + (long)colidx[i];
      }
    }

    // For each matrix nonzero k
    int p = 0;
    for(long k=0; k < numz; ++k)
      // For each term i of the expression
      for(int i=0; i< subj.length; ++i) {
        subjl[p] = subj[i];
        cofl[p] = cof[i] * mxv[(int)k];
        ++p;
      }

    // Constant term
    if(b != null) {
      // The constant of row k is the k-th stored value of M times b[0].
      bl = new double[(int)numz];
      for(long k=0; k< numz; ++k)
        bl[(int)k] = mxv[(int)k] * b[0];
    }

    return new Expr (ptrb,v,subjl,cofl,
                     bl,
                     new NDSet(numi,numj),
                     null);
  }

  /**
   * Multiplies a row-major expression (row (i,l) at i*di1+l) by a dense dj1-by-dj2 matrix X read
   * row-major. Both di1 and dj1 index the inner dimension.
   */
  private static Expression mul_2DDExpr_DMatrix (
    final long [] ptrb,
    final long [] subj,
    final double[] cof,
    final double[] b,
    final Variable v,
    final Set shape,
    final int ni1,final int di1,final double[] X, final int dj1,final int dj2) {
    long []ptrbout = new long[ni1*dj2+1];
    long []instout = null;

    long []subjout = new long[subj.length*dj2];
    // Every input term is copied once per output column, giving subj.length*dj2 terms.
    double[] cofout = new double[subj.length*dj2];
    double [] bout = null;

    int outidx = 0;
    int yid = 0;

    for(int i=0; i< ni1; ++i) 
      for(int j=0; j < dj2; ++j) {
        // Output row (i,j) collects the expression rows i*di1+l,
        // each scaled by X[l,j]
        ptrbout[yid+1] = ptrbout[yid];
        for(int l=0; l< dj1; ++l) {
          ptrbout[yid+1] += ptrb[i*di1+l+1]-ptrb[i*di1+l];
          double val = X[l * dj2 + j];
          for(long t=ptrb[i*di1+l]; t<ptrb[i*di1+l+1]; ++t,++outidx) {
            subjout[outidx] = subj[(int)t];
            cofout[outidx] = cof[(int)t] * val;
          }
        }
        ++yid;
      }
    // The constant part uses the same product: bout(i,j) = sum over l of b[i,l]*X[l,j].
    if (b != null) {
      bout = new double[ni1*dj2];
      int k = 0;
      // Unpack data
      for(int i=0; i< ni1; ++i)
        for(int j=0; j< dj2; ++j,++k) {
          for(int l=0; l< dj1; ++l)
            bout[k] += b[i*di1+l] * X[l * dj2 + j];
        }
    }

    return new Expr (ptrbout,v,subjout,cofout,bout,shape,instout);
  }
  
  /**
   * Multiplies a dense X (ni2 rows, row stride nj2) by an expression whose row (k,j) sits at
   * k*dj2+j, giving an ni2-by-dj2 result.
   */
  private static Expression mul_DMatrix_2DDExpr(
    final long [] ptrb,
    final long [] subj,
    final double[] cof,
    final double[] b,
    final Variable v,
    final Set shape,
    final int di1,final int dj2,
    final double[] X,final int ni2, final int nj2) {
    long []ptrbout = new long[ni2*dj2+1];

    long [] subjout;
    double [] cofout;
    double [] bout = null;

    int mul1 = ni2;
    int mul2 = dj2;
    int add1 = di1;

    subjout = new long[subj.length*nj2];
    cofout = new double[subj.length*nj2];

    int nzout = 0;
    int xid = 0;
    for(int i=0; i< mul1; ++i) {
      for(int j=0; j< mul2; ++j) {
        // Output row (i,j) collects the expression rows k*mul2+j,
        // each scaled by X[i,k]
        for(int k=0; k< add1; ++k) {
          double val = X[nj2 * i + k]; 

          long ptrb0 = ptrb[k * dj2 + j];
          long ptrb1 = ptrb[k * dj2 + j + 1];

          for(long t=ptrb0; t< ptrb1; ++t,++nzout) {
            cofout[nzout] = cof[(int)t] * val;
            subjout[nzout]   = subj[(int)t];
          }
        }

        // Each output row ends at the running term count nzout.
        ptrbout[xid+1] = nzout;
        ++xid;
      }
    }

    // Constant part: bout(i,j) = sum over l of X[i,l]*b[l,j]. At this point xid equals mul1*mul2.
    if (b != null) {
      bout = new double[xid];  
      int k = 0;
      // Unpack data
      for(int i=0; i< mul1; ++i) { 
        for(int j=0; j< mul2; ++j,++k) {
          for(int l=0; l< add1; ++l)
            bout[k] += b[l * dj2 + j] * X[nj2 * i + l]; 
        }
      }
    }

    return new Expr (ptrbout,v,subjout,cofout,bout,shape,null);
  }

}
