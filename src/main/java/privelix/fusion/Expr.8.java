package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class Expr extends Expression {
  private long[] ptrb,subj;
  private double[] bfix;
  private Variable x;
  private long[] inst;  

  public static Expression mulDiag(final Expression m, final Matrix mdiag) throws LengthError {
    if (mdiag == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");

    final FlatExpr fe = m.eval();

    // The result is the diagonal of the product of the expression (dimj x dimi) and mdiag (dimi x
    // dimj), so it has dimj entries and entry j is the sum over i of e[j,i]*M[i,j].
    if (fe.shape.nd != 2)
      throw new DimensionError("Expression operand must have 2 dimensions");
    if (fe.shape.dim(0) != mdiag.dimj ||
      fe.shape.dim(1) != mdiag.dimi)
      throw new DimensionError("Mismatching operand dimensions"); 

    final int dimi = fe.shape.dim(1);
    final int dimj = fe.shape.dim(0);
    final Expr expr;

    if (mdiag instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)mdiag;
      // Without inst the expression is dense and row-major, so its rows come in order j*dimi+i,
      // which is exactly the cj counter below.
      if (fe.inst == null) {
        final long[] ptrb = new long[dimj+1];
        final long[] subj = new long[(int)fe.nnz];
        final double[] cof = new double[(int)fe.nnz];
        final double[] bfix = (fe.bfix == null) ? null : new double[dimj];
        final long[] inst = null;
        final Set    shape = null;
        {
          int cj = 0;
          for (int j = 0; j < dimj; ++j) {
            ptrb[j+1] = ptrb[j];
            for (int i = 0; i < dimi ; ++i) {
              final long len = fe.ptrb[cj+1]-fe.ptrb[cj];
              // M is stored row-major, so M[i,j] sits at i*dimj+j.
              final double c = Mdense.data[i*dimj + j];
              Tools.arraycopy(fe.subj,fe.ptrb[cj  ],
                               subj,ptrb[j+1], len);
              for (int k = 0; k < len; ++k) cof[(int)(ptrb[j+1] + k)] = c*fe.cof[(int)(fe.ptrb[cj] + k)];
              if (bfix != null)
                bfix[j] += c*fe.bfix[cj];
              ptrb[j+1] += len;

              ++cj;
            }
          }
        }
        expr = new Expr(ptrb,fe.x,subj,cof,bfix,shape,inst);
      }
      else {
        // Counts the result entries that have at least one nonzero term. This relies on fe.inst
        // being ascending, so each result row index appears in one run.
        int nzrow = 0;
        {
          long last = -1;
          for (int k = 0; k < fe.inst.length; ++k) {
            final long i = fe.inst[k]/dimi;
            if (last < i) {
              last = i; ++nzrow;
            }
          }
        }

        final long[] ptrb = new long[nzrow+1];
        final long[] subj = new long[(int)fe.nnz];
        final double[] cof = new double[(int)fe.nnz];
        final double[] bfix = (fe.bfix == null) ? null : new double[nzrow];
        // When every result row is present the result stays dense and inst is left null. Otherwise
        // inst lists the present rows in ascending order.
        final long[] inst = (nzrow < dimj) ? new long[nzrow] : null;
        final Set    shape = new IntSet(dimj); 
        {
          long last = -1;
          int nn = 0;
          for (int k = 0; k < fe.inst.length; ++k) {
            final long i = fe.inst[k]/dimi;
            final long j = fe.inst[k] - i*dimi;
            if (last < i) {
              last = i;
              if (inst != null)
                inst[nn] = i;
              ++nn;
              ptrb[nn] = ptrb[nn-1];
            }
            
            final long len = fe.ptrb[k+1]-fe.ptrb[k];
            Tools.arraycopy(fe.subj,fe.ptrb[k  ],
                             subj,ptrb[nn], len);
            // Here i is the result row and j is the column of the expression, so the factor is
            // M[j,i].
            final double c = Mdense.data[(int)(j*dimj + i)];
            
            for (int jj = 0; jj < len; ++jj) cof[(int)(ptrb[nn] + jj)] = c*fe.cof[(int)(fe.ptrb[k] + jj)];
            if (bfix != null)
              bfix[nn-1] += c*fe.bfix[k];
            
            ptrb[nn] += len;
          }
        }
        expr = new Expr(ptrb,fe.x,subj,cof,bfix,shape,inst);
      }
    }
    else {
      final long[] ptrb,subj,inst;
      final double[] cof,bfix;
      final Set shape;

      final long nnz = mdiag.numNonzeros();
      
      final int[] i = new int[(int)nnz],
                  j = new int[(int)nnz];
      final double[] v = new double[(int)nnz];
      {

        // Sort
        final long[] ord = Utils.Tools.range(nnz);
        mdiag.getDataAsTriplets(i,j,v);
        // Sorts the triplets by (column, row) so that each column j, which is result entry j, is
        // handled as one run.
        Sort.argsort(ord,j,i);
        
        if (fe.inst == null) {
          int ncol = 0;
          {
            long nnzclique = 0;
            int lastj = -1;
            for (int k = 0; k < nnz; ++k) {
              if (lastj < j[(int)ord[k]]) { lastj = j[(int)ord[k]]; ++ncol; }
              
              // Triplet (i,j) multiplies expression element e[j,i], whose flat index is j*dimi+i.
              final int mm = j[(int)ord[k]]*mdiag.dimi + i[(int)ord[k]];
              nnzclique += fe.ptrb[mm+1]-fe.ptrb[mm];
            }
            ptrb = new long[ncol+1];
            subj = new long[(int)nnzclique]; 
            cof = new double[subj.length];
            bfix = (fe.bfix == null) ? null : new double[ncol]; 
            inst = (ncol < mdiag.dimj) ? new long[ncol] : null;
            shape = new IntSet(mdiag.dimj);
          }
        
          // Fill in data
          long lastj = -1;
          int nn = 0;
        
          for (int k = 0; k < nnz; ++k) {
            if (lastj < j[(int)ord[k]]) {
              lastj = j[(int)ord[k]];
              if (inst != null) inst[nn] = lastj;
              ++nn;
              ptrb[nn] = ptrb[nn-1];
            }
            final int mm = j[(int)ord[k]]*mdiag.dimi + i[(int)ord[k]];
            final long len = fe.ptrb[mm+1]-fe.ptrb[mm];
            Tools.arraycopy(fe.subj,fe.ptrb[mm  ],
                             subj,ptrb[nn], len);
            for (int jj = 0; jj < len; ++jj) cof[(int)(ptrb[nn] + jj)] = fe.cof[(int)(fe.ptrb[mm] + jj)]*v[(int)ord[k]];
            if (bfix != null) bfix[nn-1] += fe.bfix[mm]*v[(int)ord[k]];
            ptrb[nn] += len;
          } 
        }
        else {
          // This is a merge join of the ascending fe.inst with triplets sorted by (j,i). Pairs
          // match when the expression row equals j and its column equals i. The first loop only
          // counts, so both loops must advance k and kk identically.
          long ll = -1;
          int nn = 0;
          
          {
            int k = 0,kk = 0;
            int nzmul = 0;
            long nzinst = 0;
            while (k < fe.inst.length && kk < nnz) {
              final long ii = fe.inst[k] / dimi;
              final long jj = fe.inst[k] - ii*dimi;
              
              if (ii < j[(int)ord[kk]]) {
                k++; continue;
              }
              else if (ii > j[(int)ord[kk]]) {
                kk++; continue;
              }
              else {
                if (jj < i[(int)ord[kk]]) {
                  k++; continue;
                }
                else if (jj > i[(int)ord[kk]]) {
                  kk++; continue;
                }
                else {
                  if (ll < ii) { ++nzmul; ll = ii; }
                  nzinst += fe.ptrb[k+1]-fe.ptrb[k];
                  ++k; ++kk;
                }
              }
            }
            ptrb = new long[nzmul+1];
            subj = new long[(int)nzinst];
            cof = new double[(int)nzinst];
            inst = (nzmul < dimj) ? new long[nzmul] : null;
            bfix = (fe.bfix != null) ? new double[nzmul] : null;
            shape = new IntSet(dimj);
          }
          int k = 0, kk = 0; ll = -1;
          while (k < fe.inst.length && kk < nnz) {
            final long ii = fe.inst[k] / dimi;
            final long jj = fe.inst[k] - ii*dimi;
            
            if (ii < j[(int)ord[kk]]) {
              k++; continue;
            }
            else if (ii > j[(int)ord[kk]]) {
              kk++; continue;
            }
            else {
              if (jj < i[(int)ord[kk]]) {
                k++; continue;
              }
              else if (jj > i[(int)ord[kk]]) {
                kk++; continue;
              }
              else {
                if (ll < ii) {
                  ll = ii;
                  if (inst != null) inst[nn] = ii;
                  ++nn; ptrb[nn] = ptrb[nn-1];
                }
                
                
                final long mm = fe.ptrb[k+1] - fe.ptrb[k];
                
                final double c = v[(int)ord[kk]];
                Tools.arraycopy(fe.subj, fe.ptrb[k],
                                 subj, ptrb[nn], mm);
                for (int l = 0; l < mm; ++l) cof[(int)(ptrb[nn] + l)] = c*fe.cof[(int)(fe.ptrb[k]+l)];
                if (bfix != null) bfix[nn-1] += c*fe.bfix[k];
                ptrb[nn] += mm;
                ++k; ++kk;
              }
            }
          }
        }
      }
      expr = new Expr(ptrb,fe.x,subj,cof,bfix,shape,inst);
    }

    return expr;
  }

  /**
   * Computes the diagonal of M*V, with M of size dimi x dimj and V of size dimj x dimi. Entry i is
   * the sum over j of M[i,j]*V[j,i].
   */
  public static Expression mulDiag(Matrix m, Variable v) {
    if (v == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    final int dimi = (int)m.dimi;
    final int dimj = (int)m.dimj;
    final Expression expr;
    if (v.shape.nd != 2 || 
        dimj != v.shape.dim(0) ||
        dimi != v.shape.dim(1))
      throw new DimensionError("Mismatching dimensions of operands");

    if (m instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)m;
      
      // This gives dimi+1 row starts spaced dimj apart, for example 0,3,6 for dimi=2 and dimj=3.
      final long[] ptrb = Utils.Tools.range(0,(dimj*(dimi+1)),dimj);
      final long[] subj = new long[dimj*dimi];
      final double[] cof = Mdense.data;
      long e = 0;
      
      for (int i = 0; i < dimi; ++i) {
        long ij = i;
        for (int j = 0; j < dimj; ++j) {
          // V[j,i] has flat index j*dimi+i, so the subscripts step by dimi.
          subj[(int)(e++)] = ij;
          ij += dimi;
        }
      }

      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    else if (m instanceof SparseMatrix) {
      final SparseMatrix Msparse = (SparseMatrix)m;
      final long[] ptrb = new long[(int)(dimi+1)],
                    subj = new long[(int)Msparse.nnz];
      final double[] cof = Msparse.val;
      final long nnz = Msparse.nnz;
      
      // cof and subj keep the triplet order, so the triplets must already be grouped by ascending
      // subi for these row starts to line up.
      for (int k = 0; k < nnz; ++k) ptrb[Msparse.subi[k]+1]++;
      for (int i = 0; i < Msparse.dimi; ++i) ptrb[i+1] = ptrb[i]+ptrb[i+1];
      for (int k = 0; k < nnz; ++k) subj[k] = Msparse.subj[k]*Msparse.dimi + Msparse.subi[k];
      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    else { // Unknown kind of matrix
      throw new MatrixError("Unknown matrix type used.");
    }
        
    return expr;
  }

  
  public static Expression mulDiag(Variable v, Matrix m) {
    if (v == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    if (v.shape.nd != 2 || 
        m.dimj != v.shape.dim(0) ||
        m.dimi != v.shape.dim(1))
      throw new DimensionError("Mismatching dimensions of operands");

    final Expression expr;

    final long dimj = m.dimj;
    
    if (m instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)m;
      final long nnz = m.dimj * m.dimi;
      final long[] ptrb = Utils.Tools.range(0, dimj*(1+dimj), dimj),
                    subj = Utils.Tools.range(0,nnz);
      final double[] cof = new double[(int)nnz];
      
      int ee = 0;
      // Gathers column j of M, which holds the coefficients of term j for the row-major elements
      // V[j,0..dimi-1].
      for (long j = 0; j < Mdense.dimj; ++j)
        for (long i = 0; i < Mdense.dimi; ++i)
          cof[ee++] = Mdense.data[(int)(i*dimj+j)];

      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    else { // Any other matrix: built from its triplets
      long numterm = m.dimj;
      final long nnz = m.numNonzeros();
      final long[] ptrb = new long[(int)(numterm+1)],
                    subj = new long[(int)nnz];
      final double[] cof = new double[(int)nnz];
      final int[] i = new int[(int)nnz],
                  j = new int[(int)nnz];
      final double[] v_ = new double[(int)nnz];

      m.getDataAsTriplets(i,j,v_);

      // This is a counting sort of the triplets by column j. For column counts [2,1], ptrb becomes
      // [0,2,3].
      for (int k = 0; k < nnz; ++k) ptrb[j[k]+1]++;
      for (int k = 0; k < numterm; ++k) ptrb[k+1]=ptrb[k]+ptrb[k+1];

      for (int k = 0; k < nnz; ++k) {
        final long pos =  ptrb[j[k]];
        cof[(int)pos]  = v_[k];
        subj[(int)pos] = j[k]*m.dimi + i[k];
        // After the scatter, ptrb[j] holds the end of bucket j. With counts [2,1] ptrb is [2,3,3],
        // and the shift below restores it to [0,2,3].
        ++ptrb[j[k]];
      }

      for (long k = numterm; k > 0; --k) ptrb[(int)k] = ptrb[(int)(k-1)];
      ptrb[0] = 0;
      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    
    return expr;
  } 
  
  /**
   * Compute number of nonzeros in a matrix C = AB and fill in the row pointers of C.
   * Input and output matrices are stored in the compressed row storage format. 
   **/
  private static long computeNz(final long[] Aptr, final int[] Asub,
                                    final long[] Bptr, final int[] Bsub,
                                    final int m, final int n,
                                    final int[] R, final long[] Cptr) { 
    long nz = 0;
    int  m2 = 0;

    // R stamps each column with m2 = i+1 when it is first seen in row i. Starting from 0 means no
    // column counts as seen before the first row.
    for (int k = 0; k < n; ++k) R[k] = 0;
    
    for (int i = 0; i < m; ++i) { 
      ++m2; Cptr[i] = nz; 
      for (long jj = Aptr[i]; jj < Aptr[i+1]; ++jj) {
        final int j = Asub[(int)jj];
        for (long kk = Bptr[j]; kk < Bptr[j+1]; ++kk) {
          final int k = Bsub[(int)kk];
          if (R[k] != m2) {
            ++nz;
            R[k] = m2;
          }
        }
      }
    }
    // Cptr needs m+1 entries, and Cptr[i] is the start of row i in C.
    Cptr[m] = nz;
    
    return nz;
  }
  
  /**
   * Numeric phase: Csub and Cval must be sized from computeNz. m2 is the running write offset, so
   * rows are written consecutively in the layout that Cptr describes.
   */
  private static void sparseMatmul(final long[] Cptr, final int[] Csub, final double[] Cval, 
                                   final long[] Aptr, final int[] Asub, final double[] Aval, 
                                   final long[] Bptr, final int[] Bsub, final double[] Bval, 
                                   final int m, final int n,
                                   final int[] R) { 
    int nz = 0;
    int m2 = 0;

    double[] X = new double[n]; 
    
    for (int k = 0; k < n; ++k) {
      R[k] = -1;
      X[k] = 0.0;
    }
    
    for (int i = 0; i < m; ++i) { 
      final int m1 = m2;
      for (long jj = Aptr[i]; jj < Aptr[i+1]; ++jj) {
        final int j = Asub[(int)jj];
        final double Aij = Aval[(int)jj];
        for (long kk = Bptr[j]; kk < Bptr[j+1]; ++kk) {
          final int k = Bsub[(int)kk];
          // R[k] holds the position where column k was first stored. A value below m1 means the
          // column is new in row i. Starting at -1 makes every column new in the first row, where
          // m1 is 0.
          if (R[k] < m1) {
            R[k] = m2;
            X[k] = Aij*Bval[(int)kk];
            Csub[m2] = k;
            ++m2;
          }
          else {
            X[k] += Aij*Bval[(int)kk];
          }
        }
      }
      
      // Sorting puts the column indices of row i in ascending order. The values are then read from
      // the dense accumulator X, which is reset to zero for the next row.
      Utils.Tools.sort(Csub,m1,m2);
      
      for(int kk = m1; kk < m2; ++kk) {
        Cval[kk] = X[Csub[kk]];
        X[Csub[kk]] = 0.0;
      }
    }
  }

  private static void sparseMatrixVector(final long[] ptrm, final int[] subm, final double[] valm,
                                         final double[] x,  double[] y, int m) { 
    // Computes y = A*x for the m rows of A. y is cleared first because the loop accumulates into
    // it.
    for (int i = 0; i < m; ++i) y[i] = 0.0;

    for (int i = 0; i < m; ++i) { 
      for (long j = ptrm[i]; j < ptrm[i+1]; ++j) {
        final int k = subm[(int)j];
        y[i] += x[k] * valm[(int)j];
      }
    }
  }
  
}
