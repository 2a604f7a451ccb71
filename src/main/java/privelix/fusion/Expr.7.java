package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Flat expression form: element k owns terms ptrb[k] to ptrb[k+1]-1. Each term is a coefficient
 * times variable entry subj of x, and bfix[k] is the element's constant. When inst is non-null,
 * element k sits at row-major position inst[k] and unlisted positions are zero.
 */
public class Expr extends Expression {
  private double[] bfix;
  
  private long[] ptrb;
  private long[] subj;

  private Variable x;
  private long[] inst;

  /**
   * Elementwise product of m and v. Both must be 2-dimensional with equal sizes. Each result
   * element is the single term m[i,j]*v[i,j].
   */
  public static Expression mulElm(Matrix m, Variable v) throws LengthError
  {
    if (m == null || v == null) throw new NullPointerException("Arguments for mulElm may not be null");
    
    Set s = v.shape;
    
    if (s.nd != 2)
      throw new DimensionError("Variable and matrix must have same dimension");
    if (!(s.dim(0) == m.dimi &&
          s.dim(1) == m.dimj))
      throw new DimensionError("Mismatching dimensions of operands");
    if (m instanceof DenseMatrix)
    {
      DenseMatrix dm = (DenseMatrix)m;
      // Dense case has one term per element, so term k refers to variable entry k with coefficient
      // data[k]. For example, a 2x3 matrix gives ptrb 0..6 and subj 0..5.
      long [] ptrb = Tools.range(0L,dm.dimi*dm.dimj+1);
      long [] subj = Tools.range(0L,dm.dimi*dm.dimj);
      return new Expr(ptrb,v,subj,dm.data,null,s,null);
    }
    else
    {
      Matrix sm = m;
      long nnz = sm.numNonzeros();
      
      int [] ii = new int[(int)nnz];
      int [] jj = new int[(int)nnz];
      double [] vv = new double[(int)nnz];
      
      long [] ptrb = Tools.range(0L,nnz+1L);
      long [] subj = new long[(int)nnz];

      sm.getDataAsTriplets(ii,jj,vv);
      
      for (long i = 0; i < nnz; ++i)
        subj[(int)i] = ii[(int)i]*sm.dimj+jj[(int)i];
      
      return new Expr(ptrb,v,subj,vv,null,s,subj);
    }
  }
  public static Expression mulElm(Matrix m, Expression e) throws LengthError
  {
    if (m == null || e == null) throw new NullPointerException("Arguments for mulElm may not be null");
    Set s = e.shape;
    
    if (s.nd != 2)
      throw new DimensionError("Variable and matrix must have same dimension");
    if (!(s.dim(0) == m.dimi &&
          s.dim(1) == m.dimj))
      throw new DimensionError("Mismatching dimensions of operands");


    FlatExpr e0 = e.eval();
    
    // Without inst, element k of e0 is the one at row-major position k.
    if (e0.inst == null)
    {
      if (m instanceof DenseMatrix)
      {
        DenseMatrix dm = (DenseMatrix)m;
        long nnz = dm.numNonzeros();
        
        long [] bptr = e0.ptrb;
        // Scales e0's coefficient and constant arrays in place, and the returned expression shares
        // those arrays.
        for (long i = 0; i < nnz; ++i)
          for (long j = bptr[(int)i]; j < bptr[(int)(i+1)]; ++j)
            e0.cof[(int)j] *= dm.data[(int)i];
        if (e0.bfix != null)
          for (long i = 0; i < nnz; ++i)
            e0.bfix[(int)i] *= dm.data[(int)i];
        
        return new Expr(bptr,e0.x,e0.subj,e0.cof,e0.bfix,s,null,1);
      }
      else
      {
        Matrix sm = m;
        long snnz = sm.numNonzeros();
      
        int [] ii0 = new int[(int)snnz];
        int [] jj0 = new int[(int)snnz];
        double [] vv0 = new double[(int)snnz];
        
        int [] ii = new int[(int)snnz];
        int [] jj = new int[(int)snnz];
        double [] vv = new double[(int)snnz];

        sm.getDataAsTriplets(ii0,jj0,vv0);

        long [] perm = new long[(int)snnz];
        
        // sort the matrix triplets
        for (long i = 0; i < snnz; ++i) perm[(int)i] = i;
        // Sorting by (row, column) puts the nonzeros in row-major order, so rinst comes out
        // ascending.
        Sort.argsort(perm, ii0,jj0);
        for (long i = 0; i < snnz; ++i)
        {
          ii[(int)i] = ii0[(int)perm[(int)i]];
          jj[(int)i] = jj0[(int)perm[(int)i]];
          vv[(int)i] = vv0[(int)perm[(int)i]];
        }

        long matindptr = 0;
        long resnnz = 0;
        
        // This pass only sizes the result: one element per matrix nonzero, holding as many terms
        // as the matching e0 element.
        for (int i = 0; i < snnz; ++i)
        {
          long ij = ii[i]*sm.dimj+jj[i]; // matrix instance
          ++matindptr; // # of expression instances
          resnnz += e0.ptrb[(int)(ij+1)]-e0.ptrb[(int)ij];
        }
        
        long [] rptrb = new long[(int)(matindptr+1)]; rptrb[0] = 0;
        double [] rbfix = e0.bfix != null ? new double[(int)matindptr] : null;
        long [] rsubj = new long[(int)resnnz];
        double [] rcof = new double[(int)resnnz];
        long [] rinst = new long[(int)matindptr];

        for (int i = 0; i < snnz; ++i)
        {
          long ij = ii[i]*sm.dimj+jj[i]; // matrix instance
          
          long nextinst_ndx = e0.ptrb[(int)(ij+1)]-e0.ptrb[(int)ij];
          
          rptrb[i+1] = rptrb[i]+nextinst_ndx;
          for (long j = 0; j < nextinst_ndx; ++j)
          {
            rsubj[(int)(rptrb[i]+j)] = e0.subj[(int)(e0.ptrb[(int)ij]+j)];
            rcof[(int)(rptrb[i]+j)]  = e0.cof[(int)(e0.ptrb[(int)ij]+j)]*vv[(int)i];
          }
          if (e0.bfix != null)
            rbfix[(int)i] = vv[(int)i]*e0.bfix[(int)ij];
          rinst[(int)i] = ij;
        }
        
        return new Expr(rptrb,e0.x,rsubj,rcof,rbfix,s,rinst,1);
      }
    }
    else // e0.inst != null
    {
      if (m instanceof DenseMatrix)
      {
        DenseMatrix dm = (DenseMatrix)m;
        
        long [] bptr = e0.ptrb;
        long [] bsubj = e0.subj;
        double [] bcof = e0.cof;
        double [] bfix = e0.bfix;

        // Each stored instance is scaled by the matrix entry at its own position. e0's arrays are
        // changed in place and shared by the result.
        for (long i = 0; i < e0.nnz; ++i)
        {
          long instndx = e0.inst[(int)i]; // row-major index of element
          // scale the coefficients of this instance
          for (long j  = e0.ptrb[(int)i]; j < e0.ptrb[(int)(i+1)]; ++j)
            e0.cof[(int)j] *= dm.data[(int)e0.inst[(int)i]];
        }
        
        if (e0.bfix != null)
          for (long i = 0; i < e0.nnz; ++i)
            e0.bfix[(int)i] *= dm.data[(int)e0.inst[(int)i]];
        
        return new Expr(e0.ptrb,e0.x,e0.subj,e0.cof,e0.bfix,s,e0.inst,1);
      }
      else
      {
        Matrix sm = m;
        long ssnnz = sm.numNonzeros();
        
        int [] ii0 = new int[(int)ssnnz];
        int [] jj0 = new int[(int)ssnnz];
        double [] vv0 = new double[(int)ssnnz];
        
        int [] ii = new int[(int)ssnnz];
        int [] jj = new int[(int)ssnnz];
        double [] vv = new double[(int)ssnnz];
        
        sm.getDataAsTriplets(ii0,jj0,vv0);
        
        // sort matrix by columns

        long [] perm = new long[(int)ssnnz];
        for (long i = 0; i < ssnnz; ++i) perm[(int)i] = i;
        Sort.argsort(perm, jj0,ii0);
        for (long i = 0; i < ssnnz; ++i)
        {
          ii[(int)i] = ii0[(int)perm[(int)i]];
          jj[(int)i] = jj0[(int)perm[(int)i]];
          vv[(int)i] = vv0[(int)perm[(int)i]];
        }
        long res_nnz = 0;
        long res_instnnz = 0;
        int ka = 0;
        int kb = 0;
        // Walks both index lists, advancing the smaller one. Only positions present in both the
        // matrix and e0.inst survive, since the product is zero elsewhere, and e0.inst must be
        // ascending. This pass counts, and the next one fills.
        while (ka < ssnnz && kb < e0.inst.length)
        {
          int ik = ii[ka]*sm.dimj+jj[ka];
          if (ik < e0.inst[kb])
            ++ka;
          else if (ik > e0.inst[kb])
            ++kb;
          else
          {
            res_nnz += e0.ptrb[kb+1]-e0.ptrb[kb];
            ++res_instnnz;
            ++ka;
            ++kb;
          }
        }
        
        long [] r_ptrb = new long[(int)(res_instnnz+1)]; r_ptrb[0] = 0;
        long [] r_subj = new long[(int)res_nnz];
        double [] r_cof = new double[(int)res_nnz];
        long [] r_inst = new long[(int)res_instnnz];
        double [] r_bfix = e0.bfix != null ? new double[(int)res_instnnz] : null;
        
        ka = 0;
        kb = 0;
        int kc = 0;

        // Must step exactly like the counting pass, so kc ends at res_instnnz and the arrays are
        // filled exactly.
        while (ka < ssnnz && kb < e0.inst.length)
        {
          long ik = ii[ka]*sm.dimj+jj[ka];
          if (ik < e0.inst[kb])
            ++ka;
          else if (ik > e0.inst[kb])
            ++kb;
          else
          {
            long res_ins_nnz = e0.ptrb[kb+1]-e0.ptrb[kb];
            r_ptrb[kc+1] = r_ptrb[kc]+res_ins_nnz;
            for (int l = 0; l < res_ins_nnz; ++l)
            {
              r_subj[(int)(r_ptrb[kc]+l)] = e0.subj[(int)(e0.ptrb[kb]+l)];
              r_cof[(int)(r_ptrb[kc]+l)]  = e0.cof[(int)(e0.ptrb[kb]+l)]*vv[ka];
            }
            r_inst[kc] = ik;
            if (r_bfix != null) r_bfix[kc] = e0.bfix[kb]*vv[ka];
            ++ka;
            ++kb;
            ++kc;
          }
        }
        
        return new Expr(r_ptrb,e0.x,r_subj,r_cof,r_bfix,s,r_inst,1);
      }
    }
  }

  public static Expression mulElm(Expression e, Matrix m) throws LengthError
  {
    if (m == null || e == null) throw new NullPointerException("Arguments for mulElm may not be null");
    return mulElm(m,e);
  }
  public static Expression mulElm(Variable v, Matrix m) throws LengthError
  {
    if (m == null || v == null) throw new NullPointerException("Arguments for mulElm may not be null");
    return mulElm(m,v);
  }
  
  /**
   * Diagonal of m*e as a vector of length m.dimi, where element i is the sum over l of
   * m[i,l]*e[l,i]. e must have shape (m.dimj, m.dimi). The terms of the summands are concatenated,
   * not merged.
   */
  public static Expression mulDiag(Matrix m, Expression e) throws LengthError
  {
    if (m == null || e == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    Matrix m0 = m; FlatExpr e0 = e.eval();
    
    if (e0.shape.nd != 2) throw new DimensionError("Expression operand must have 2 dimensions");
    if (!(e0.shape.dim(0) == m0.dimj &&
          e0.shape.dim(1) == m0.dimi)) throw new DimensionError("Mismatching operand dimensions");
    
    int ecols = e0.shape.dim(1);
    
    if (m instanceof DenseMatrix)
    {
      DenseMatrix dm = (DenseMatrix)m;
      if (e0.inst == null)
      {
        int nrows = dm.dimi;

        long [] indp = new long[nrows+1];
        long [] subj = new long[(int)e0.nnz]; 
        double [] cof = new double[(int)e0.nnz];
        double [] bfix = null;
        if (e0.bfix != null) bfix = new double[nrows];
        
        int klast = 1;
        for (int i = 0; i < dm.dimi; ++i, ++klast)
        {
          // ik walks column i of e, and adding dm.dimi (the column count of e) steps down one row.
          // For example, with m 2x3 and e 3x2, i=1 visits e elements 1, 3 and 5.
          int ik = i;
          indp[klast] = indp[klast-1];
          for (int l = 0; l < dm.dimj; ++l)
          {
            long rangestart = e0.ptrb[ik];
            long rangelen = e0.ptrb[ik+1]-e0.ptrb[ik];
            Tools.arraycopy(e0.subj, rangestart, subj, indp[klast], rangelen);
            
            double coef = dm.data[i*dm.dimj+l];
            for (int j = 0; j < rangelen; ++j)
              cof[(int)(indp[klast]+j)] = coef*e0.cof[(int)(e0.ptrb[ik]+j)];
            
            if (bfix != null)
              bfix[klast-1]+=coef*e0.bfix[ik];

            ik += dm.dimi;
            indp[klast] += rangelen;
          }
        }
        
        return new Expr(indp,e0.x,subj,cof,bfix,null,null);
      }
      else
      {
        int nrows = dm.dimi;

        long [] ptrb = new long[nrows+1];
        long [] subj = new long[(int)e0.nnz];
        double [] cof = new double[(int)e0.nnz];
        double bfix[] = null; if (e0.bfix != null) bfix = new double[nrows];
        
        // Counts the terms of each result element j0 (the column of e) into ptrb[j0+1], then
        // prefix-sums so ptrb[j0] is where row j0 starts. dm.dimi equals ecols after the shape
        // check, so both ways of splitting inst agree.
        for (int i =0 ; i < e0.inst.length; ++i)
        {
          long i0 = e0.inst[i] / dm.dimi;
          long j0 = e0.inst[i] - i0*dm.dimi;
          ptrb[(int)(j0+1)] += e0.ptrb[i+1]-e0.ptrb[i];
        }
        
        for (int i = 0; i < dm.dimi; ++i)
          ptrb[i+1]+=ptrb[i];
        
        for (int i = 0; i < e0.inst.length; ++i)
        {
          long i0 = e0.inst[i] / ecols;
          long j0 = e0.inst[i] - i0*ecols;
          long ll = e0.ptrb[i+1]-e0.ptrb[i];
            
          // ptrb[j0] is the write cursor of row j0 and is advanced past what was written.
          Tools.arraycopy(e0.subj, e0.ptrb[i], subj, ptrb[(int)j0],  ll);
          // Entry m[j0,i0] pairs with e[i0,j0].
          double matcoef = dm.data[(int)(j0*dm.dimj+i0)];
          
          for (int r = 0; r < ll; ++r)
            cof[(int)(ptrb[(int)j0]+r)] = matcoef*e0.cof[(int)(e0.ptrb[i]+r)];
            
          if (bfix != null)
            bfix[(int)j0]+=matcoef*e0.bfix[i];
          
          ptrb[(int)j0]+=ll;
        }
        // each entry now holds the start of the next row; shift back by one
        for (int i= dm.dimi; i > 0; --i)
          ptrb[i] = ptrb[i-1];
        ptrb[0] = 0;
        
        return new Expr(ptrb,e0.x,subj,cof,bfix,null,null);
      }
    }
    else // expr x msparse
    {
      Matrix sm = m;
      if (e0.inst == null)
      {
        long mnnz = sm.numNonzeros();
        int [] ii = new int[(int)mnnz];
        int [] jj = new int[(int)mnnz];
        double [] vv = new double[(int)mnnz];
        
        sm.getDataAsTriplets(ii,jj,vv);

        // Counts row changes in the triplet list. This equals the number of nonempty rows when
        // triplets come grouped by ascending row, which the filling loop below also relies on.
        int resrownnz = 1;
        
        for (int i = 1; i < mnnz; ++i)
          if (ii[i] > ii[i-1])
            ++resrownnz;

        long [] resptrb = new long[resrownnz+1];
        long [] ressubj = new long[(int)e0.nnz];
        double [] rescof = new double[(int)e0.nnz];
        IntSet nzrows = null;
        long [] nzrowndx = null;
        // A row list is built only when some rows of m are empty. Otherwise every row is present
        // and both stay null.
        if (resrownnz < sm.dimi)
        {
          nzrows = new IntSet(resrownnz);
          nzrowndx = new long[resrownnz];
        }
        double [] resbfix = null;
        if (e0.bfix != null) resbfix = new double[resrownnz];
        
        for (int i = 0, k = 0, lastrow = -1; k < mnnz; ++k)
        {
          if (lastrow < ii[k])
          {
            lastrow = ii[k];
            if (nzrowndx != null) nzrowndx[i] = ii[k];
            ++(i);
            resptrb[(int)(i)] = resptrb[(int)(i-1)];
          }
          // Row-major index of e[jj,ii], since e has m.dimi columns.
          int ij = jj[k]*sm.dimi+ii[k];
          long rangelen = e0.ptrb[(int)(ij+1)] - e0.ptrb[(int)ij];

          Tools.arraycopy(e0.subj, e0.ptrb[(int)ij], ressubj, resptrb[(int)i], rangelen);
          for (int j = 0; j < rangelen; ++j)
            rescof[(int)(resptrb[(int)i]+j)] = vv[k]*e0.cof[(int)(e0.ptrb[(int)(ij)]+j)];

          if (resbfix != null)
            resbfix[(int)(i-1)]+= vv[k]*e0.bfix[(int)ij];

          resptrb[(int)i]+= rangelen;
        }
        
        return new Expr(resptrb,e0.x,ressubj,rescof,resbfix,nzrows,nzrowndx);
      }
      else
      {
        long mnnz = sm.numNonzeros();
        int [] ii0 = new int[(int)mnnz];
        int [] jj0 = new int[(int)mnnz];
        double [] vv0 = new double[(int)mnnz];
        
        sm.getDataAsTriplets(ii0,jj0,vv0);
        
        // split instance indexes into their two coordinates
        int ninst = e0.inst.length;
        int [] inst_i = new int[ninst];
        int [] inst_j = new int[ninst];
        for (int i = 0; i < ninst; ++i)
        {
          // inst_i is the row and inst_j the column of e. Sorting by (column, row) orders
          // instances by the matrix position they pair with.
          inst_i[i] = (int)(e0.inst[i] / sm.dimi);
          inst_j[i] = (int)(e0.inst[i] - inst_i[i]*sm.dimi);
        }
        
        long [] perm = new long[ninst];
        for (long i = 0; i < ninst; ++i) perm[(int)i] = i;
        Sort.argsort(perm, inst_j, inst_i);
        
        // Overstep instances and matrix terms to find out sizes of resulting arrays
        long res_nnz = 0;
        int res_m = 0;
        
        int lastrow = -1;
        int ka = 0;
        int kb = 0;
        // Lexicographic merge of the m triplets against the transposed instance positions,
        // matching m[a,b] with e[b,a], so the triplets must be in row-major order. This pass
        // counts result rows and terms, and the second pass repeats the walk to fill them.
        while (ka < mnnz && kb < e0.nnz)
        {
          if (ii0[ka] < inst_j[(int)perm[kb]])
            ++ka;
          else if (ii0[ka] > inst_j[(int)perm[kb]])
            ++kb;
          else if (jj0[ka] < inst_i[(int)perm[kb]])
            ++ka;
          else if (jj0[ka] > inst_i[(int)perm[kb]])
            ++kb;
          else
          {
            if (lastrow < ii0[ka])
            {
              lastrow = ii0[ka];
              ++res_m;
            }
            res_nnz+=e0.ptrb[(int)(perm[kb]+1)]-e0.ptrb[(int)perm[kb]];
            ++ka;
            ++kb;
          }
        }

        long [] r_ptrb = new long[res_m+1];
        long [] r_subj = new long[(int)res_nnz];
        double [] r_cof = new double[(int)res_nnz];
        long [] r_nzrows = new long[res_m];
        double [] r_bfix = null;
        if (e0.bfix != null)
          r_bfix = new double[res_m];
        IntSet r_nzrowset = new IntSet(sm.dimi);
        
        ka = 0;
        kb = 0;
        int kc = 0;
        int lastrow_r = -1;
        
        while (ka < mnnz && kb < e0.nnz)
        {
          if (ii0[ka] < inst_j[(int)perm[kb]])
            ++ka;
          else if (ii0[ka] > inst_j[(int)perm[kb]])
            ++kb;
          else if (jj0[ka] < inst_i[(int)perm[kb]])
            ++ka;
          else if (jj0[ka] > inst_i[(int)perm[kb]])
            ++kb;
          else
          {
            // A result row starts the first time a matrix row index is seen, and r_nzrows records
            // which row of m it is.
            if (lastrow_r < ii0[ka])
            {
              r_nzrows[kc] = lastrow_r = ii0[ka];
              ++kc;
              r_ptrb[kc] = r_ptrb[kc-1];
            }
            long rangelen = e0.ptrb[(int)(perm[kb]+1)] - e0.ptrb[(int)perm[kb]];
            Tools.arraycopy(e0.subj, e0.ptrb[(int)perm[kb]], r_subj, r_ptrb[kc], rangelen);
            for (int i = 0; i <rangelen; ++i)
              r_cof[(int)(r_ptrb[kc]+i)] = vv0[ka]*e0.cof[(int)(e0.ptrb[(int)perm[kb]]+i)];
            if (r_bfix != null)
              r_bfix[kc-1] += vv0[ka]*e0.bfix[(int)perm[kb]];
            
            r_ptrb[kc]+= rangelen;
            ++ka;++kb;
          }
        }

        return new Expr(r_ptrb,e0.x,r_subj,r_cof,r_bfix,r_nzrowset,r_nzrows);
      }
    }
  }
}
