package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Linear expression
 */
public class Expr extends Expression
{
  /**
   * Computes mat * exprCopy with a result of shape (dimi) or (dimi,k). Operand element (col,j) is
   * flat entry col*k+j, and its nonzeros are subj/cof[ptrb[e]..ptrb[e+1]).
   */
  private static Expression mul__(Matrix mat, Expression exprCopy)
  {
    if (exprCopy.shape.nd > 2)
      throw new DimensionError("Expression operand must have 1 or 2 dimensions");
    // The operand's first dimension must equal the matrix column count, as in ordinary matrix
    // multiplication.
    if (exprCopy.shape.dim(0) != mat.dimj)
      throw new DimensionError("Dimensions of operands do not match");

    FlatExpr expr = exprCopy.eval();

    // A 1-D operand is handled as n x 1, so k=1 and the result is 1-D of length dimi.
    int n = expr.shape.dim(0), k = 1;
    int nd = 1;
    if (expr.shape.nd == 2) { k = expr.shape.dim(1); nd = 2; };
    Set shape = nd==2 ? new NDSet(mat.dimi,k) : new IntSet(mat.dimi);
    Expr res = null;
    if (mat instanceof DenseMatrix)
    {
      /**************************************************/
      /**              Dense case                      **/
      /**************************************************/
      DenseMatrix dense =(DenseMatrix)mat;
      if (expr.inst == null)
      {
        // Each operand nonzero lands in each of the dimi result rows, so nnz*dimi is the exact
        // size; for example dimi=3 and nnz=4 gives 12.
        long[] ptrb = new long[dense.dimi*k+1];
        long[] subj = new long[(int)(expr.nnz*dense.dimi)];
        double[] cof = new double[(int)(expr.nnz*dense.dimi)];
        double[] bfix = null;
        if (expr.bfix != null) 
          bfix = new double[dense.dimi*k];

        // ptrb[0] stays 0, and ptrb[vrow] is written once entry vrow-1 is complete.
        int vrow=1;
        for (int i = 0; i < dense.dimi; ++i)
          for (int j = 0; j < k; ++j)
          {
            long vnnz = ptrb[vrow-1];
            for (int col = 0; col < n; ++col)
            {
              // Multiplying A[i,col]
              int exprcol = col*k+j;
              long nelm = expr.ptrb[exprcol+1]-expr.ptrb[exprcol];
              // The data is row-major, so A[i,col] is at i*dimj+col; for example dimj=4, i=2,
              // col=1 gives 9.
              double mval = dense.data[i*dense.dimj+col];
              // Multiply all non-zeroes in the column
              for (int el = 0; el < nelm; ++el)
              {
                cof [(int)(vnnz+el)] = expr.cof [(int)(expr.ptrb[exprcol]+el)] * mval;
                subj[(int)(vnnz+el)] = expr.subj[(int)(expr.ptrb[exprcol]+el)];
              }
              // Zero matrix entries still copy the operand pattern, with coefficient 0.
              vnnz += nelm;
              // Constant term times matrix entry
              if (expr.bfix != null) 
                bfix[vrow-1] += expr.bfix[exprcol] * mval;
            }
            ptrb[vrow++] = vnnz;
          }
        res = new Expr(ptrb,expr.x,subj,cof,bfix,shape,null);
      }
      else
      {
        /**************************************************/
        /**       Dense multiplicand - instanced          */
        /**************************************************/
        // Operand is an instanced expression.
        // Sort the instances in primarily column, secondary
        // row order.
        int[] instrow = new int[expr.inst.length];
        int[] instcol = new int[expr.inst.length];
        // sortp is a permutation of instance positions; argsort orders it by column, then row.
        long[] sortp = Tools.range((long)expr.inst.length);
        for (int i = 0; i < instcol.length; ++i)
        {
          instrow[i] = (int)(expr.inst[i]/k);
          instcol[i] = (int)(expr.inst[i] - instrow[i]);
        }
        Sort.argsort(sortp,instcol,instrow);
        int vcols = 0;
        if (instcol.length>0)
        {
          vcols = 1;
          for (int i = 1; i < instcol.length; ++i)
            if (instcol[(int)sortp[i]] > instcol[(int)sortp[i-1]]) ++vcols;
        }
        // There is one result entry per pair of matrix row and distinct operand column.
        long[] ptrb = new long[vcols*dense.dimi+1];
        long[] subj = new long[(int)(expr.nnz*dense.dimi)];
        double[] cof= new double[(int)(expr.nnz*dense.dimi)];
        double[] bfix = null;
        long[] inst = null; 
        if (expr.bfix != null)  bfix = new double[vcols*dense.dimi];
        // Instances are only needed when some of the k columns have no operand entries.
        if (vcols < k) inst = new long[vcols*dense.dimi];

        int vrow = 0;
        for (int i = 0; i < dense.dimi; ++i)
        {
          // Offset of matrix row i in the row-major data.
          long inz = dense.dimj*i;
          for (int ci = 0; ci < instcol.length; ++ci)
          {
            // A new result entry begins whenever the sorted column changes.
            if (ci == 0 || instcol[(int)sortp[ci]] > instcol[(int)sortp[ci-1]])
            {
              // Java evaluates the index ++vrow before the right side, so the new entry starts
              // where the previous one ended.
              ptrb[++vrow] = ptrb[vrow-1];
              if (inst != null)
                inst[vrow-1] = ((long)i)*k + instcol[(int)sortp[ci]];
            }
            
            int exprcol = (int)sortp[ci];
            long nelm = expr.ptrb[exprcol+1] - expr.ptrb[exprcol];
            long skip = expr.ptrb[exprcol];
            double mval = dense.data[(int)(inz+instrow[(int)sortp[ci]])];
            for (int nz = 0; nz < nelm; ++nz)
            {
              subj[(int)(ptrb[vrow]+nz)] = expr.subj[(int)(skip+nz)];
              cof [(int)(ptrb[vrow]+nz)] = expr.cof[(int)(skip+nz)]*mval;
            }
            if (bfix != null)
              bfix[vrow-1] += expr.bfix[(int)sortp[ci]]*mval;
            if (inst != null)
              inst[vrow-1] = instcol[(int)sortp[ci]];
            // ptrb[vrow] tracks the end of the entry currently being filled.
            ptrb[vrow] += nelm;
          }
        }
        res = new Expr(ptrb,expr.x,subj,cof,bfix,shape,inst);
      }
    }
    else
    {
      /**************************************************/
      /**          Sparsity based methods              **/
      /**************************************************/

      Matrix sparse = mat;
      // It will first be necessary to find the number of nonzeros
      // in the resulting expression
      long vnnz = sparse.numNonzeros();
      int[] indi  = new int[(int)vnnz];
      int[] indj  = new int[(int)vnnz];
      double[] dat = new double[(int)vnnz];
      sparse.getDataAsTriplets(indi,indj,dat);
      if (expr.inst == null)
      {
        /**************************************************/
        /**     Instance-less sparse multiplication       */
        /**************************************************/
        // Find number of affected rows of the matrix
        long vcols = 1;
        // This counts distinct nonempty rows, and it relies on the triplets being ordered by row.
        for (long el = 1; el < vnnz; ++el) 
          if (indi[(int)el] > indi[(int)el-1]) 
            ++vcols;
        
        // There is one result entry per nonempty matrix row and operand column cj.
        long[]   ptrb = new long[(int)(vcols*k+1)]; 
        int row = indi[0]; // currently considered row
        long crow = 0;

        // Find number of nonzeros for each column
        for (long el = 0; el < vnnz; ++el)
        {
          // Sub-column of the operand of length k
          if (row < indi[(int)el])
          {
            // crow is k times the index of the row among the nonempty rows.
            crow += k;
            row = indi[(int)el];
          }
          for (int cj = 0; cj < k; ++cj)
          {
            int exprcol = indj[(int)el]*k+cj;
            long opcolnnz = expr.ptrb[exprcol+1] - expr.ptrb[exprcol];
            // Counts are stored one slot ahead, so the prefix sum below turns them into start
            // offsets; for example counts [0,2,3,1] become [0,2,5,6].
            ptrb[(int)(crow+1+cj)] += opcolnnz;
          }
        }
        for (int i = 0; i < vcols*k; ++i)
          ptrb[i+1] += ptrb[i];

        // Allocate subj, cof arrays
        long   [] subj    = new long[(int)ptrb[(int)(vcols*k)]];
        double [] cof     = new double[(int)ptrb[(int)(vcols*k)]];
        double [] bfix    = null;
        // If operand contains constant terms, allocate accordingly
        if (expr.bfix != null)
          bfix = new double [(int)vcols*k];
        // Instances are only needed when some matrix rows are empty
        long   [] inst    = null;
        // When every matrix row has a nonzero, the result is dense and needs no instance list.
        if (vcols < sparse.dimi)
          inst = new long[(int)(vcols*k)];

        // In the second pass ptrb[t] is the write cursor of entry t and is advanced by each copy.
        crow = 0; // Currently considered row (of the result)
        row = indi[0];  // Currently considered row (of the multiplier)
        for (int el = 0; el < vnnz; ++el)
        {
          double mval = dat[el];
          if (row < indi[el])
          {
            crow += k;
            row   = indi[el];
          }
          for (int cj = 0; cj < k; ++cj)
          {
            int exprcol = indj[el]*k+cj;
            long opnnz = expr.ptrb[exprcol+1]-expr.ptrb[exprcol];
            for (int opnz = 0; opnz < opnnz; ++opnz)
            {
              cof [(int)(ptrb[(int)(crow+cj)]+opnz)] = expr.cof[(int)(expr.ptrb[exprcol]+opnz)]*mval;
              subj[(int)(ptrb[(int)(crow+cj)]+opnz)] = expr.subj[(int)(expr.ptrb[exprcol]+opnz)];
            }
            if (bfix != null)
              bfix[(int)(crow+cj)] += expr.bfix[exprcol] * mval;

            ptrb[(int)(crow+cj)] += opnnz;
            if (inst != null)
              inst[(int)(crow+cj)] = indi[el]*k+cj;
          }
        }
        // Shift ptrb entries one position up
        for (int i = ptrb.length-1; i > 0; --i)
          ptrb[i] = ptrb[i-1];
        ptrb[0] = 0;
        res = new Expr(ptrb,expr.x,subj,cof,bfix,shape,inst);
      }
      else
      {
        /****************************************************************/
        /**            Multiplicand is not a constant             */
        /****************************************************************/
        
        // ONLY instanced variables 
        // Operand rows 
        int[]   oprow = new int[expr.inst.length];
        // Operand columns
        int[]   opcol = new int[expr.inst.length]; 

        // Read and sort all operand instances
        long[] inds = Tools.range((long)expr.inst.length);
        // The first pass only counts instances and nonzeros to size the arrays. The second pass
        // repeats the same traversal and fills them.
        for (int i = 0; i < oprow.length; ++i)
        {
          oprow[i] = (int)(expr.inst[i]/k);
          opcol[i] = (int)(expr.inst[i]-oprow[i]);
        }
        Sort.argsort(inds,opcol,oprow);

        // Find the number of instances and nonzeros of the result
        long nins=0, nvals=0;
        int nextidx = 0;
        // For all row groups of the multiplier
        while (nextidx < vnnz)
        {
          // Find the group of multiplier elements with current row
          int ei; for (ei = nextidx; ei < vnnz && indi[ei] == indi[nextidx]; ++ei);
          int crow = indi[nextidx];
          int cop = opcol[(int)inds[0]];

          int e2i;
          for (int i2 = 0; i2 < opcol.length; i2 = e2i)
          {
            for (e2i = i2+1; e2i < opcol.length && opcol[(int)inds[e2i]] == opcol[(int)inds[e2i-1]]; ++e2i);
            {
              // Find overlapping
              long prevnvals = nvals;
              int el = nextidx, e2 = i2;

              // This merge intersects the row's column indices with the operand rows of one
              // operand column, so both must be ascending.
              while (el < ei && e2 < e2i)
              {
                if (indj[el] < oprow[(int)inds[e2]]) ++el;
                else if (indj[el] > oprow[(int)inds[e2]]) ++e2;
                else { nvals += expr.ptrb[(int)inds[e2]+1]-expr.ptrb[(int)inds[e2]]; ++e2; ++el; }
              }
              // A result instance is counted only if the matches contribute nonzeros; matches on
              // empty operand entries create none.
              if (prevnvals < nvals)
                ++nins;
            }
          }
          nextidx = ei;
        }
        long[] ptrb = new long[(int)nins+1];
        long[] subj = new long[(int)nvals];
        double[] cof= new double[(int)nvals];
        long[] inst = new long[(int)nins];
        double[] bfix = null;
        if (expr.bfix != null) bfix = new double[(int)nins];
        
        int newcol = 0;
        int matcol = 0;
        long vcnnz = 0;
        nextidx = 0;
        while (nextidx < vnnz)
        {
          int ei; for (ei = nextidx; ei < vnnz && indi[ei] == indi[nextidx]; ++ei);
          int crow = indi[nextidx];
          int cop = opcol[(int)inds[0]];
          int e2i;
          for (int i2 = 0; i2 < opcol.length; i2 = e2i)
          {
            for (e2i = i2+1; e2i < opcol.length && opcol[(int)inds[e2i]] == opcol[(int)inds[e2i-1]]; ++e2i);
            {
              // Find overlapping
              long prevnvals = vcnnz;
              int el = nextidx, e2 = i2;

              while (el < ei && e2 < e2i)
              {
                if (indj[el] < oprow[(int)inds[e2]]) ++el;
                else if (indj[el] > oprow[(int)inds[e2]]) ++e2;
                else
                {
                  // Multiplication matches - add to expression
                  // inds[e2] is the index in the expression. 
                  long opliney = expr.ptrb[(int)inds[e2]];
                  long opliner = expr.ptrb[(int)inds[e2]+1]-opliney;
                  Tools.arraycopy(expr.subj,
                           expr.ptrb[(int)inds[e2]], 
                           subj,
                           vcnnz      , opliner);
                  for (int ir = 0; ir < opliner; ++ir)
                    cof[(int)(vcnnz+ir)] = expr.cof[(int)(opliney+ir)]*dat[el];
                  if (bfix != null)
                    bfix[newcol] += expr.bfix[(int)inds[e2]]*dat[el];
                   
                  vcnnz+=opliner;
                  ++e2;
                  ++el;
                }
              }
              // If any matched, record this new instance in the expression
              if (prevnvals < vcnnz)
              {
                // The instance index is the row-major position (matrix row, operand column) in the
                // result.
                inst[newcol] = (long)(indi[nextidx]*k) + opcol[(int)inds[i2]];
                ++newcol;
                // ptrb[newcol] is the end of the instance just written.
                ptrb[newcol] = vcnnz;
              }
            }
          }
          nextidx = ei;
        }
        res = new Expr(ptrb,expr.x,subj,cof,bfix,shape,inst);
      } // end sparse multiplicand - multiplicand instanced
    } // end case sparse multiplicand
    return res;
  }
  // subtraction
  public static Expression sub(Expression e1,Matrix m)
  {
    if (e1 == null || m == null)
      throw new NullPointerException("Arguments for sub may not be null");

    // The expression must be 2-D with exactly the matrix's shape.
    if (e1.shape.nd != 2 || e1.shape.dim(0) != m.dimi || e1.shape.dim(1) != m.dimj)
      throw new DimensionError("Mismatching dimensions of operands");
  
    FlatExpr expr = e1.eval();
    if (expr.inst == null)
    {
      // Without instances the constant term is a full row-major dimi*dimj array; an existing
      // expr.bfix is updated in place.
      double[] bfix = (expr.bfix != null) ? expr.bfix : new double[(int)(m.dimi*m.dimj)];
      if (m instanceof DenseMatrix)
      {
        DenseMatrix dense = (DenseMatrix)m;
        for (int i = 0; i < bfix.length; ++i) 
          bfix[i] -= dense.data[i];
      }
      else
      {
        Matrix sparse = m;
        int[] ii = new int[(int)sparse.numNonzeros()];
        int[] jj = new int[(int)sparse.numNonzeros()];
        double [] dd = new double[(int)sparse.numNonzeros()];
        sparse.getDataAsTriplets(ii,jj,dd);
        for (long el = 0; el < sparse.numNonzeros(); ++el)
          bfix[(int)(ii[(int)el]*sparse.dimj + jj[(int)el])] -= dd[(int)el];
      }
      Expr res = new Expr(expr.ptrb,
                          expr.x,
                          expr.subj,
                          expr.cof,
                          bfix,
                          expr.shape,
                          null,
                          1);

      return res;
    }

    if (m instanceof DenseMatrix)
    {
      // Every matrix entry gets its own row in the result
      DenseMatrix dense = (DenseMatrix)m;
      // With a dense matrix every entry becomes present, so the result drops the instance list.
      long[] ptrb = new long[(int)(dense.numNonzeros()+1)];
      double[] surecof = new double[(int)dense.numNonzeros()];
      for (int i = 0; i < surecof.length; ++i) surecof[i] = -dense.data[i];
      if (expr.bfix != null)
        for (int i = 0; i < expr.bfix.length; ++i) surecof[(int)expr.inst[i]] += expr.bfix[i];

      // ptrb[inst+1] receives the end offset of each instance, which needs expr.inst ascending.
      for (int i = 0; i < expr.inst.length; ++i) 
        ptrb[(int)(expr.inst[i]+1)] = expr.ptrb[i+1];

      // Entries without an instance are still 0; copying the previous end gives them an empty
      // range.
      for (int i = 1; i < ptrb.length; ++i) 
        if (ptrb[i] == 0) ptrb[i] = ptrb[i-1];

      Expr res = new Expr(ptrb,
                          expr.x,
                          expr.subj,
                          expr.cof,
                          surecof,
                          expr.shape,
                          null,
                          1);
      return res;
    }
    else
    {
      // Find union of the expression instances and matrix non-zeroes
      Matrix sparse = m;
      int[] ii=new int[(int)sparse.numNonzeros()];
      int[] jj=new int[(int)sparse.numNonzeros()];
      double[] dd=new double[(int)sparse.numNonzeros()];
      long[] sn = new long[(int)sparse.numNonzeros()];
      sparse.getDataAsTriplets(ii,jj,dd);
      // Matrix nonzeros are turned into row-major linear indices so they can be merged with
      // expr.inst.
      for (long el = 0; el < sparse.numNonzeros(); ++el)
         sn[(int)el] = ii[(int)el]*sparse.dimj+jj[(int)el];

      // This first merge only counts the size of the union of two ascending index lists.
      int unionsz = 0;

      int aidx=0,bidx=0;
      while (aidx<expr.inst.length && bidx<dd.length)
      {
        if (expr.inst[aidx]<sn[bidx])      { ++aidx; ++unionsz; }
        else if (expr.inst[aidx]>sn[bidx]) { ++bidx; ++unionsz; }
        else { ++aidx; ++bidx; ++unionsz; }
      }
      if (aidx < expr.inst.length) unionsz += expr.inst.length-aidx;
      if (bidx < sn.length)        unionsz += sn.length - bidx;

      long[] ptrb = new long[unionsz+1];
      double[] cof= new double[unionsz];
      long[]   inst=new long[unionsz];
      aidx=0;
      bidx=0;
      int mergesz=0;

      // subj/cof are shared with expr. An entry taken only from the matrix leaves aidx unchanged,
      // so its nonzero range is empty.
      while (aidx<expr.inst.length && bidx<sn.length)
      {
        if (expr.inst[aidx]<sn[bidx])
        {
          // Constant term only from expression
          if (expr.bfix != null) cof[mergesz] = expr.bfix[aidx];
          inst[mergesz] = expr.inst[aidx];
          ++aidx;
        }
        else if (expr.inst[aidx]>sn[bidx])
        {
          // Constant term only from matrix
          cof[mergesz] = -dd[bidx];
          inst[mergesz] = sn[bidx];
          ++bidx;
        }
        else
        {
          // Constant term from both matrix and expression
          if (expr.bfix != null) cof[mergesz]  = expr.bfix[aidx] - dd[bidx];
          else                   cof[mergesz]  = -dd[bidx];
          inst[mergesz] = sn[bidx];
          ++aidx; ++bidx;
        }
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      // Read rest of expression
      while (aidx<expr.inst.length)
      {
        if (expr.bfix != null) cof[mergesz] = expr.bfix[aidx];
        inst[mergesz] = expr.inst[aidx];
        ++aidx;
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      // The remaining matrix entries contribute only a constant, and their ranges stay empty at
      // the expression's end.
      while (bidx < sn.length) 
      {
        cof[mergesz] = -dd[bidx];
        inst[mergesz] = sn[bidx];
        ++bidx;
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      
      Expr res = new Expr(ptrb, 
                          expr.x,
                          expr.subj,
                          expr.cof,
                          cof,
                          expr.shape,
                          inst,
                          1);
      return res;
    }
  }


  private double[] bfix;
  private long[] ptrb;
  private long[] subj;
  private Variable x;
  private long[] inst;
}
