package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * The static helpers build results in compressed form. Terms of result instance i lie at ptrb[i]
 * .. ptrb[i+1] in subj and the coefficients. Each instance may carry a constant, and the sorted
 * instance list is null when every element is present.
 */
public class Expr extends Expression
{
  private double[]  bfix;
  private long[] ptrb;
  private long[] subj;
  private Variable        x;    /* The variable object. */
  private long[] inst;

  /* Multiplies a sparse (indexed) 2D expression from the right by a sparse matrix
   * given as triplets (misub, mjsub, mof). Instance i of the expression denotes
   * element (i / inhi, i % inhi). */
  private static Expression mul_2DSExpr_SMatrix(long[] ptrb, long[] subj, double[] cof, double[] bfix, 
                                         long[] instances, Variable x, 
                                         Set    range,    
                                         int inlo,  int inhi, 
                                         int[] misub, int[] mjsub, double[] mof, int mflo, int mfhi)
  {
    int nrows = inlo;
    int ncols = mfhi;
    long nnz = mof.length;
    long numinst = instances.length;

    // Order the matrix entries so that entries of the same column are adjacent
    long[] perm = Tools.range(0L, misub.length);
    // Rows are the secondary key, so row subscripts ascend within each column as the merge needs.
    CommonTools.argQsort(perm, mjsub, misub, 0L, misub.length);

    // Count the result slots and nonzeros
    int nslots = 0;
    long nnzres = 0L;
    int iend;
    // Instances must ascend. Then one row's instances are adjacent and their columns rise, which
    // the merge below relies on. With inhi = 3, instance 7 is element (2, 1).
    for (int ibeg = 0; ibeg < numinst; ibeg = iend)
    {
      iend = ibeg;
      long row = instances[ibeg] / inhi;
      for (; iend < instances.length && row == instances[iend] / inhi; iend++) {}
      int mend;
      for (int mbeg = 0; mbeg < nnz; mbeg = mend)
      {
        mend = mbeg;
        int col = mjsub[(int) perm[mbeg]];
        for (; mend < nnz && mjsub[(int) perm[mend]] == col; mend++) {}
        int p = ibeg;
        int q = mbeg;
        long n = nnzres;
        // This is a merge join of the row's column subscripts with the matrix column's row
        // subscripts. Both ascend, so the smaller side advances, and a match pairs expression
        // element (row, c) with matrix entry (c, col).
        while (p < iend && q < mend)
        {
          if (instances[p] % inhi < misub[(int) perm[q]])
          {
            p++;
            continue;
          }
          if (instances[p] % inhi > misub[(int) perm[q]])
          {
            q++;
            continue;
          }
          n += ptrb[p + 1] - ptrb[p];
          p++;
          q++;
        }
        // A slot is counted only when at least one term was added, matching the count > 0 test in
        // the fill pass. Both passes must walk the same loops, or the arrays sized below are
        // overrun or left short.
        if (n > nnzres)
        {
          nnzres = n;
          nslots++;
        }
      }
    }

    // nptrb[0] stays 0 from array initialisation, and each filled slot writes only its end offset.
    long[] nptrb = new long[nslots + 1];
    long[] ninst = new long[nslots];
    long[] nsubj = new long[(int) nnzres];
    double[]  ncof  = new double[(int) nnzres];
    double[]  nbfix = null;

    // Fill in the result
    int slot = 0;
    long pos = 0L;
    for (int ibeg = 0; ibeg < numinst; ibeg = iend)
    {
      iend = ibeg;
      long row = instances[ibeg] / inhi;
      for (; iend < instances.length && row == instances[iend] / inhi; iend++) {}
      int mend;
      for (int mbeg = 0; mbeg < nnz; mbeg = mend)
      {
        mend = mbeg;
        int col = mjsub[(int) perm[mbeg]];
        for (; mend < nnz && mjsub[(int) perm[mend]] == col; mend++) {}
        int p = ibeg;
        int q = mbeg;
        long n = pos;
        int count = 0;
        while (p < iend && q < mend)
        {
          if (instances[p] % inhi < misub[(int) perm[q]])
          {
            p++;
            continue;
          }
          if (instances[p] % inhi > misub[(int) perm[q]])
          {
            q++;
            continue;
          }
          double v = mof[(int) perm[q]];
          long k = ptrb[p];
          long kend = ptrb[p + 1];
          for (; k < kend; k += 1L)
          {
            nsubj[(int) n] = subj[(int) k];
            ncof[(int) n] = v * cof[(int) k];
            n += 1L;
            count++;
          }
          p++;
          q++;
        }
        if (count > 0)
        {
          pos = n;
          nptrb[slot + 1] = n;
          // Results come out row by row with rising columns, so the new instance list stays
          // sorted. With ncols = 4, element (2, 3) becomes 11.
          ninst[slot] = row * ncols + col;
          slot++;
        }
      }
    }

    if (bfix != null)
    {
      nbfix = new double[nslots];
      int bslot = 0;
      for (int ibeg = 0; ibeg < numinst; ibeg = iend)
      {
        iend = ibeg;
        long row = instances[ibeg] / inhi;
        for (; iend < instances.length && row == instances[iend] / inhi; iend++) {}
        int mend;
        for (int mbeg = 0; mbeg < nnz; mbeg = mend)
        {
          mend = mbeg;
          int col = mjsub[(int) perm[mbeg]];
          for (; mend < nnz && mjsub[(int) perm[mend]] == col; mend++) {}
          int p = ibeg;
          int q = mbeg;
          int count = 0;
          double d = 0.0;
          while (p < iend && q < mend)
          {
            if (instances[p] % inhi < misub[(int) perm[q]])
            {
              p++;
              continue;
            }
            if (instances[p] % inhi > misub[(int) perm[q]])
            {
              q++;
              continue;
            }
            // An instance's constant does not depend on its terms, so it is weighted once per
            // matched matrix entry.
            d += bfix[p] * mof[(int) perm[q]];
            count++;
            p++;
            q++;
          }
          if (count > 0)
          {
            nbfix[bslot] = d;
            bslot++;
          }
        }
      }
    }

    // A full result needs no instance list
    if (ninst.length == nrows * ncols)
      ninst = null;

    // Slots are distinct grid positions, so a full count means the list was exactly 0 ..
    // nrows*ncols-1.
    return new Expr(nptrb, x, nsubj, ncof, nbfix, range, ninst);
  } /* mul_2DSExpr_SMatrix */

  /* Multiplies a sparse (indexed) 2D expression from the left by a sparse matrix
   * given as triplets (misub, mjsub, mof). Instance i of the expression denotes
   * element (i / inhi, i % inhi). */
  private static Expression mul_SMatrix_2DSExpr(long[] ptrb, long[] subj, double[] cof, double[] bfix, 
                                         long[] instances, Variable x, 
                                         Set    range,    
                                         int inlo,  int inhi, 
                                         int[] misub, int[] mjsub, double[] mof, int mflo, int mfhi)
  {
    int[] irow = new int[instances.length];
    int[] icol = new int[instances.length];
    long[] perm = Tools.range(0L, instances.length);
    int nnz = misub.length;
    int numinst = instances.length;
    int nrows = mflo;
    int ncols = inhi;

    for (int k = 0; k < instances.length; k++)
    {
      // With inhi = 2, instance 5 is element (2, 1).
      irow[k] = (int) (instances[k] / inhi);
      icol[k] = (int) (instances[k] % inhi);
    }
    // Order the instances so that instances of the same column are adjacent
    CommonTools.argQsort(perm, icol, irow, 0L, instances.length);

    // Count the result slots and nonzeros
    int nslots = 0;
    long nnzres = 0L;
    int mend;
    // No sort is applied to the triplets, so this loop takes entries of one matrix row as adjacent
    // with rising column subscripts.
    for (int mbeg = 0; mbeg < nnz; mbeg = mend)
    {
      int row = misub[mbeg];
      for (mend = mbeg + 1; mend < nnz && row == misub[mend]; mend++) {}
      int iend;
      for (int ibeg = 0; ibeg < numinst; ibeg = iend)
      {
        int col = icol[(int) perm[ibeg]];
        for (iend = ibeg + 1; iend < numinst && icol[(int) perm[iend]] == col; iend++) {}
        long n = nnzres;
        int count = 0;
        int p = mbeg;
        int q = ibeg;
        while (p < mend && q < iend)
        {
          if (mjsub[p] < irow[(int) perm[q]])
          {
            p++;
            continue;
          }
          if (mjsub[p] > irow[(int) perm[q]])
          {
            q++;
            continue;
          }
          // perm maps the sorted position back to storage, so the instance's terms are found
          // through ptrb at perm[q].
          n += ptrb[(int) (perm[q] + 1L)] - ptrb[(int) perm[q]];
          p++;
          q++;
          count++;
        }
        if (count > 0)
        {
          nslots++;
          nnzres = n;
        }
      }
    }

    long[] ninst = new long[nslots];
    long[] nptrb = new long[nslots + 1];
    long[] nsubj = new long[(int) nnzres];
    double[]  ncof  = new double[(int) nnzres];
    double[]  nbfix = null;

    // Fill in the result
    int slot = 0;
    long pos = 0L;
    for (int mbeg = 0; mbeg < nnz; mbeg = mend)
    {
      int row = misub[mbeg];
      for (mend = mbeg + 1; mend < nnz && row == misub[mend]; mend++) {}
      int iend;
      for (int ibeg = 0; ibeg < numinst; ibeg = iend)
      {
        int col = icol[(int) perm[ibeg]];
        for (iend = ibeg + 1; iend < numinst && icol[(int) perm[iend]] == col; iend++) {}
        long n = pos;
        int count = 0;
        int p = mbeg;
        int q = ibeg;
        while (p < mend && q < iend)
        {
          if (mjsub[p] < irow[(int) perm[q]])
          {
            p++;
            continue;
          }
          if (mjsub[p] > irow[(int) perm[q]])
          {
            q++;
            continue;
          }
          count++;
          long k = ptrb[(int) perm[q]];
          long kend = ptrb[(int) (perm[q] + 1L)];
          for (; k < kend; k += 1L)
          {
            nsubj[(int) n] = subj[(int) k];
            ncof[(int) n] = cof[(int) k] * mof[p];
            n += 1L;
          }
          p++;
          q++;
        }
        if (count > 0)
        {
          // Output runs by matrix row, then expression column, so the list stays ascending. With
          // inhi = 3, element (1, 2) becomes 5.
          ninst[slot] = (long) row * inhi + col;
          nptrb[slot + 1] = n;
          slot++;
          pos = n;
        }
      }
    }

    if (bfix != null)
    {
      nbfix = new double[nslots];
      int bslot = 0;
      for (int mbeg = 0; mbeg < nnz; mbeg = mend)
      {
        int row = misub[mbeg];
        for (mend = mbeg + 1; mend < nnz && row == misub[mend]; mend++) {}
        int iend;
        for (int ibeg = 0; ibeg < numinst; ibeg = iend)
        {
          int col = icol[(int) perm[ibeg]];
          for (iend = ibeg + 1; iend < numinst && icol[(int) perm[iend]] == col; iend++) {}
          int count = 0;
          double d = 0.0;
          int p = mbeg;
          int q = ibeg;
          while (p < mend && q < iend)
          {
            if (mjsub[p] < irow[(int) perm[q]])
            {
              p++;
              continue;
            }
            if (mjsub[p] > irow[(int) perm[q]])
            {
              q++;
              continue;
            }
            // bfix is indexed by storage position, hence perm[q] and not q.
            d += bfix[(int) perm[q]] * mof[p];
            count++;
            p++;
            q++;
          }
          if (count > 0)
          {
            nbfix[bslot] = d;
            bslot++;
          }
        }
      }
    }

    // A full result needs no instance list
    if (ninst.length == nrows * ncols)
      ninst = null;

    return new Expr(nptrb, x, nsubj, ncof, nbfix, range, ninst);
  } /* mul_SMatrix_2DSExpr */

  public static Expression mul(Expression t, double f)
  {
    if (t == null )
      throw new NullPointerException("Arguments for mul may not be null");

    // Scalar multiplication commutes, so both argument orders share one body.
    return mul(f,t);
  } /* mul */

  public static Expression mul(double f, Expression t)
  {
    if (t == null )
      throw new NullPointerException("Arguments for mul may not be null");

    FlatExpr m = t.eval();
    // The evaluated arrays are scaled in place and reused for the result. The sparsity pattern and
    // instance list are untouched.
    for (int i = 0; i < m.cof.length; ++i)
      m.cof[i] = m.cof[i] * f;
    if (m.bfix!=null)
      for (int i = 0; i < m.bfix.length; ++i)
        m.bfix[i] = m.bfix[i] * f;
    return new Expr(m.ptrb,m.x,m.subj,m.cof,m.bfix,m.shape,m.inst,1);
  } 

  public static Expression mul(double[] f, Expression t) throws LengthError
  {
    if (f == null || t == null )
      throw new NullPointerException("Arguments for mul may not be null");

    final int fromdim = 1;

    Expression e = null;
    Set shape = null;
    FlatExpr fe = t.eval();

    // A one-element expression acts as a scalar on the whole of f, before any dimension check.
    if (fe.shape.nd == 1 && fe.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,new DenseMatrix(1,f.length,f));
    else
    {
      int origdim;
      int ncols;
      if (fe.shape.nd == 1) 
      {
        // A vector is taken as an n x 1 column, so f times t is a single element.
        shape = new IntSet(fromdim);
        origdim = fe.shape.dim(0);
        ncols = fromdim;
      }
      else if (fe.shape.nd == 2)
      {
        // The row count must equal f.length, and the result holds one element per column.
        shape = new IntSet(fe.shape.dim(1));        
        origdim = fe.shape.dim(0);
        ncols = fe.shape.dim(1);
      }
      else
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");
           
      if (origdim != f.length)
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

      // For a sparse expression, f is passed as triplets of a single-row matrix, with row
      // subscript 0 and column subscripts 0 .. n-1.
      if (fe.inst == null)
        e = mul_DMatrix_2DDExpr(fe.ptrb, fe.subj, fe.cof, fe.bfix, fe.x,
                                shape,
                                origdim,ncols,
                                f,fromdim,f.length);
      else 
        e = mul_SMatrix_2DSExpr(fe.ptrb, fe.subj, fe.cof, fe.bfix, fe.inst, fe.x,   
                                shape,
                                origdim,ncols,
                                Tools.makevector(0,f.length),
                                Tools.range(0,f.length),
                                f,fromdim,f.length);
    }

    return e;
  } /* mul_DMatrix_2DExpr */

  public static Expression mul(Expression t, double[] f) throws LengthError
  {
    if (f == null || t == null )
      throw new NullPointerException("Arguments for mul may not be null");

    final int    fromdim = 1;

    Expression e;
    Set shape = null;
    FlatExpr m = t.eval();

    // A one-element expression acts as a scalar on the whole of f, before any dimension check.
    if (m.shape.nd == 1 && m.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(m.subj,m.cof,m.bfix,m.x,new DenseMatrix(f.length,1,f));
    else
    {
      int origdim;
      int nrows;
      if (m.shape.nd == 1)
      {
        // A vector is taken as a 1 x n row, so t times f is a single element.
        shape = new IntSet(1);
        origdim = m.shape.dim(0);
        nrows = fromdim;
      }
      else if (m.shape.realnd() == 2)
      {
        // The column count must equal f.length, and the result holds one element per row.
        shape = new IntSet(m.shape.dim(0));
        nrows = m.shape.dim(0);
        origdim = m.shape.dim(1);
      }
      else 
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional");
           
      if (origdim != f.length)
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

      // For a sparse expression, f is passed as triplets of a single-column matrix, with row
      // subscripts 0 .. n-1 and column subscript 0.
      if (m.inst == null)
        e = mul_2DDExpr_DMatrix(m.ptrb, m.subj, m.cof, m.bfix, m.x,
                                shape,
                                nrows,origdim,
                                f,f.length,fromdim);
      else 
        e = mul_2DSExpr_SMatrix(m.ptrb, m.subj, m.cof, m.bfix, m.inst, m.x,   
                                shape,
                                nrows,origdim,
                                Tools.range(0,f.length),
                                Tools.makevector(0,f.length),
                                f,f.length,fromdim);
    }

    return e;
  } /* mul_2DExpr_DMatrix */

  /* ---------------------------------------------------------------
   * mul(Expression x, Matrix y)
   * --------------------------------------------------------------- */
  /**
   * Create a new expression multiplying a one- or two-dimensional term from right by a constant matrix.
   *
   * The last dimension of 't' must have length equal to 'm.numRows()'.
   */
  public static Expression mul(Expression t, Matrix m) throws LengthError
  {
    int    fromdim;
    int    origdim;

    if (m==null || t==null )
      throw new NullPointerException("Arguments for mul may not be null");

    Expression e = null;
    FlatExpr fe = t.eval();

    int dfrom0 = (int)m.numRows();
    int dfrom1 = (int)m.numColumns();

    Set shape  = null;
    // A one-element expression acts as a scalar on the whole matrix, so m's shape is not checked.
    if (fe.shape.nd == 1 && fe.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,m);
    else
    {
      // A vector is handled as a 1 x n row, so instance i is element (0, i).
      if ( fe.shape.nd == 1 && fe.shape.dim(0) == dfrom0 )
      {
        shape = new IntSet(dfrom1);
        origdim = fe.shape.dim(0);
        fromdim = 1;
      }
      else if ( fe.shape.nd == 2 && fe.shape.dim(1) == dfrom0)
      {
        fromdim = fe.shape.dim(0);
        origdim = fe.shape.dim(1);
        shape   = new NDSet(fe.shape.dim(0),dfrom1);
      }
      else
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional, and dimensions must match for multiplication");

      // A sparse operand on either side sends the product through the triplet kernel.
      if ( !(fe.inst == null) || m.isSparse() )
      {
        int nnz = (int)m.numNonzeros();

          final int[]     misub = new int[nnz];
        final int[]     mjsub = new int[nnz];
        final double[]  mof   = new double[nnz];

        m.getDataAsTriplets(misub,mjsub,mof);
     

        // ptrb has one entry more than there are elements, so this lists every element as present.
        final long[] ifm = (fe.inst == null) ? Tools.range(0L,fe.ptrb.length-1L) : fe.inst;

        e = mul_2DSExpr_SMatrix(fe.ptrb, fe.subj, fe.cof, fe.bfix, ifm, fe.x,     
                                shape,
                                fromdim,origdim,
                                misub,mjsub,mof,
                                dfrom0,dfrom1);
      }
      else
      {
        final double[] f = m.getDataAsArray();
        e = mul_2DDExpr_DMatrix(fe.ptrb, fe.subj, fe.cof, fe.bfix, fe.x,     
                                shape,
                                fromdim,origdim,
                                f,dfrom0,dfrom1);
      }
    }
    return e;
  } /* mul_2DExpr_Matrix */

  /**
   * Create a new expression multiplying a one- or two-dimensional term from left by a constant matrix.
   *
   * The first dimension of 't' must have length equal to 'm.numColumns()'.
   */
  public static Expression mul(Matrix m, Expression t) throws LengthError
  {
    int    fromdim;
    int    origdim;

    if (m==null || t==null )
      throw new NullPointerException("Arguments for mul may not be null");

    FlatExpr fe = t.eval();

    Expression e = null;
    int dfrom0 = (int)m.numRows();
    int dfrom1 = (int)m.numColumns();

    Set shape = null;
                   
    // A one-element expression acts as a scalar on the whole matrix, so m's shape is not checked.
    if ( fe.shape.nd == 1 && fe.shape.dim(0) == 1)
    {
        e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,m);
    }
    else
    {
      // A vector is handled as an n x 1 column, so with inhi = 1 instance i is element (i, 0).
      if ( fe.shape.nd == 1 && fe.shape.dim(0) == dfrom1 )
      {
        shape = new IntSet(dfrom0);
        origdim = fe.shape.dim(0);
        fromdim = 1;
      }
      else if ( fe.shape.nd == 2 && fe.shape.dim(0) == dfrom1)
      {
        fromdim = fe.shape.dim(1);
        origdim = fe.shape.dim(0);
        shape   = new NDSet(dfrom0,fe.shape.dim(1));
      }
      else 
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional, and dimensions must match for multiplication");
                   
      if ((fe.inst == null)
          && !m.isSparse())
      {
        final double[] f = m.getDataAsArray();
        e = mul_DMatrix_2DDExpr(fe.ptrb, fe.subj, fe.cof, fe.bfix, fe.x,   
                                shape,
                                origdim,fromdim,
                                f,dfrom0,dfrom1);
      }
      else
      {
        int nnz = (int)m.numNonzeros();

          final int[]     misub = new int[nnz];
        final int[]     mjsub = new int[nnz];
        final double[]  mof   = new double[nnz];

        m.getDataAsTriplets(misub,mjsub,mof);

        final long[] ifm = (fe.inst == null) ? Tools.range(0L,fe.ptrb.length-1L) : fe.inst;
        e = mul_SMatrix_2DSExpr(fe.ptrb, fe.subj, fe.cof, fe.bfix, ifm, fe.x,   
                                shape,
                                origdim,fromdim,
                                misub,mjsub,mof,
                                dfrom0,dfrom1);
      }
    }
    return e;
  } /* mul_Matrix_2DExpr */
 
  public static Expression mulElm(double[][] c, Variable v) throws LengthError
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    return mulElm(new DenseMatrix(c),v);
  }

  public static Expression mulElm(Variable v, double[][] c) throws LengthError
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    // The elementwise product commutes, so the arguments are only swapped.
    return mulElm(new DenseMatrix(c),v);
  }

  public static Expression mulElm(Variable v, double[] c) 
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    return mulElm(c,v);
  }

  public static Expression mulElm(double[] c, Variable v) 
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    Set vshape = v.shape;
    if (v.shape.nd != 1)
      throw new privelix.fusion.DimensionError("Variable and vector must have same dimension");
    if (v.shape.dim(0) != c.length)
      throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

    // One term per element, with coefficient c[i] on v[i]. For c = {2, 3} this gives ptrb {0, 1,
    // 2}, subj {0, 1} and cof {2, 3}.
    return new Expr(Tools.range(0L,c.length+1L),v,Tools.range(0L,c.length),c,(double[])null,vshape,(long[])null);
  }

  public static Expression mulElm(Expression v, double[] c) 
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    return mulElm(c,v);
  }


  public static Expression mulElm(double[] c, Expression v) 
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    Set vshape = v.shape;
    if (v.shape.nd != 1)
      throw new privelix.fusion.DimensionError("Expression and vector must have same dimension");
    if (v.shape.dim(0) != c.length)
      throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

    FlatExpr m = v.eval();

    double[] ncof = new double[m.cof.length];
    if ( m.inst == null )
    {
      // Without an instance list, instance i is element i, so every term of it is scaled by c[i].
      for (int i = 0; i < m.ptrb.length-1; ++i)
        for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
          ncof[p] = m.cof[p] * c[i];
    }
    else
    {
      // With an instance list, inst[i] gives the element's position, which selects the factor from
      // c.
      for (int i = 0; i < m.inst.length; ++i)
        for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
          ncof[p] = m.cof[p] * c[(int)m.inst[i]];
    }

    double[] nbfix = null;
    if (m.bfix != null)
    {
      nbfix = new double[m.cof.length];
      if ( m.inst == null )
      {
        for (int i = 0; i < m.bfix.length; ++i)
          for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
            nbfix[p] = m.bfix[p] * c[i];
      }
      else
      {
        for (int i = 0; i < m.inst.length; ++i)
          for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
            nbfix[p] = m.bfix[p] * c[(int)m.inst[i]];
      }
    }
    // The variable, term layout and instance list carry over, and only coefficients and constants
    // change.
    return new Expr(m.ptrb,m.x,m.subj,ncof,nbfix,m.shape,m.inst);
  }
} /* Expr */
