package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class Expr extends Expression
{
  // A flat sparse expression in CSR format: row i holds the terms
  // subj[ptrb[i]],...,subj[ptrb[i+1]-1] with coefficients cof_v, plus the constant bfix[i].

  private long[]   ptrb;  // 1-dimensional array of length N+1, the i-th row is  ptrb[i],...,ptrb[i+1]-1.
  private long[]   subj;
  private Variable x;
  private double[] cof_v;
  private double[]   bfix;
  private long[]   inst;

  /**
   * This shares the arrays of the evaluated flat form rather than copying them.
   */
  protected Expr( Expression expr)
    { super(expr.model,expr.shape);
      FlatExpr ee  = expr.eval();
      this.ptrb = ee.ptrb;
      this.subj = ee.subj;
      this.x    = ee.x;
      this.cof_v= ee.cof;
      this.bfix = ee.bfix;
      this.inst = ee.inst;
    }

  /**
   * The int argument only separates this overload from the public constructor. The arrays are
   * stored as given, without the checks or copies done there.
   */
  protected Expr (long[] _ptrb, Variable x, long[] _subj, double[] cof, double[] _bfix, Set nsp, long[] _inst,int dummy)
  {
    super(x,nsp);
    this.x  = x;
    this.ptrb = _ptrb;
    this.subj = _subj;
    this.cof_v= cof;
    this.bfix = _bfix;
    if (nsp == null)
      this.shape = new IntSet(_ptrb.length-1);
    else
      this.shape = nsp;
    this.inst = _inst;
  }

  public Expr(long[] _ptrb, Variable _x, long[] _subj, double[] _cof, double[] _bfix, Set nsp, long[] inst)
  {
    super(model_from(_x),nsp);

      this.x = _x;

    long N = _ptrb.length-1;
    long nsubj = _ptrb[_ptrb.length-1]; // number of nonzeros

    long xsize = (_x == null) ? 0 : _x.shape.size;

    if (_ptrb.length < 1)         throw new ExpressionError("Array 'ptrb' in expression is too short");
    if (nsubj > _subj.length)      throw new ExpressionError("Array 'subj' in expression is too short");
    if (nsubj > _cof.length)       throw new ExpressionError("Array 'cof' in expression is too short");
    // When bfix is present, it holds one constant per row.
    if (_bfix != null && N != _bfix.length) throw new ExpressionError("Array 'bfix' in expression has wrong length");

    if (nsp != null)
    {
      if (inst != null)
      {
        this.inst = inst;
        // inst gives the shape element of each row, so it has one entry per row.
        if ( this.inst.length != _ptrb.length - 1 ) throw new ExpressionError("Array 'inst' in expression has wrong length");
        if ( this.inst.length > 0)
        {
          if ( this.inst[0] < 0 || this.inst[0] >= nsp.size) throw new ExpressionError("Array 'inst' contains an invalid index");
          for (int i = 1; i < inst.length; ++i)
          {
            if ( this.inst[i] < 0 || this.inst[i] >= nsp.size) throw new ExpressionError("Array 'inst' contains an invalid index");
            // inst must be strictly increasing, so no element has two rows. The merges in add2 and
            // sub2 rely on this ordering.
            if ( this.inst[i] <= this.inst[i-1] ) throw new ExpressionError("Array 'inst' is not correctly ordered");
          }
        }
      }
      else
      {
        this.inst = null;
        // Without inst, the expression is dense, and every element of the shape must have exactly
        // one row.
        if (nsp.size != _ptrb.length-1) throw new ExpressionError("Array 'ptrb' in expression has wrong length");
      }
    }
    else
    {
      this.inst = null;
      this.shape = new IntSet(_ptrb.length-1);
    }

    // ptrb must be nondecreasing. An empty row (ptrb[i] == ptrb[i+1]) is allowed.
    for (int i=0; i < N; ++i)
      if ( _ptrb[i] > _ptrb[i+1] )
        throw new ExpressionError("Invalid 'ptrb' argument in expression");

    for (long j=0; j < nsubj; ++j)
      if (_subj[(int)j] > xsize)
        throw new ExpressionError("Invalid 'subj' argument in expression");

    // The constructor stores its own copies. subj and cof are cut to the nsubj = ptrb[N] entries
    // in use, so longer input arrays are allowed.
    this.ptrb = Tools.arraycopy(_ptrb);
    this.subj = new long[(int)nsubj];     Tools.arraycopy(_subj,0L,this.subj,0L,nsubj);
    this.cof_v= new double[(int)nsubj];   Tools.arraycopy(_cof, 0L,this.cof_v,0L,nsubj);

    this.bfix = null;
    if (_bfix!=null)
      this.bfix = Tools.arraycopy(_bfix);
    else
      this.bfix = null;
  }

  /**
   * A null variable yields a null model, as for a constant expression.
   */
  private static Model model_from(Variable x)
  {
    if (x == null) 
      return null;
    else
      return x.model;
  }
  /**
   * When both variables are given, they are flattened and joined with x first. If only one is
   * given, it is returned unchanged, and if neither is given, the result is null.
   */
  private static Variable stack_x_vars(Variable x, Variable xs)
  {
    Variable ret;
    if (x != null)
    {
      if (xs != null)
        ret = new CompoundVariable(new Variable[] { x.flatten(), xs.flatten() },0);
      else
        ret = x;
    } else if (xs != null) {
      ret = xs;
    } else {
      ret = null;
    }
    return ret;
  }

  private static Expression add2(Expression lhs,Expression rhs)
  {
    FlatExpr ls = lhs.eval();
    FlatExpr rs = rhs.eval();

    long Nj = 0;
    // Each term from either side is kept as its own entry, and no duplicate columns are merged.
    // The result therefore holds exactly the sum of both nonzero counts, for example 5 + 4 = 9.
    long Nt = (long)ls.cof.length + rs.cof.length;

    // Operands from two different models are rejected, but a null model combines with any model.
    if (lhs.model != null && rhs.model != null && lhs.model != rhs.model)
      throw new LengthError("Operands belong to different models");
    if (!ls.shape.compare(rs.shape))
      throw new LengthError("Operand shapes do not match");

    if (ls.inst != null && rs.inst != null)
    {
      // This counts the rows in the union of both sparsity patterns, and an index present on both
      // sides counts once. For example, inst {0,2,3} and {1,3} give Nj = 4.
      for (int i = 0, n = ls.inst.length,
          j = 0, m = rs.inst.length;
          i < n && j < m; )
        if      (ls.inst[i] < rs.inst[j]) { ++Nj; ++i; }
        else if (ls.inst[i] > rs.inst[j]) { ++Nj; ++j; }
        else                              { ++Nj; ++i; ++j; }
    } else Nj = ls.ptrb.length - 1;

    long[]   Np = new long[(int)(Nj+1)];
    long[]   Ni = null;

    long[] Nsubj= new long[(int)Nt];
    double[] Ncof_v = new double[(int)Nt];

    double[] bx = null;

    if (ls.inst == null && rs.inst == null)
    { long ncol = ls.x.shape.size;
      long nz   = 0;
      Np[0] = 0;
      for (int i = 0, j = 0, n = ls.ptrb.length-1; i < n; ++i)
      {
        long dba = ls.ptrb[i];
        long dea = ls.ptrb[i+1];
        for (long k = dba; k < dea; ++k, ++nz)
        {
          Nsubj[(int)nz] = (ls.subj[(int)k]);
          Ncof_v[(int)nz] = (ls.cof[(int)k]);
        }
        long dbb = rs.ptrb[i];
        long deb = rs.ptrb[i+1];
        for (long k = dbb; k < deb; ++k, ++nz)
        {
          // Right-hand column indices are shifted by ncol because the result's variable is
          // vstack(ls.x, rs.x), with the left variable's entries first. For example, with ls.x of
          // size 3, a right-hand subj of 1 becomes 4.
          Nsubj[(int)nz] = (rs.subj[(int)k] + ncol);
          Ncof_v[(int)nz] = (rs.cof[(int)k]);
        }
        Np[i+1] = nz;
      }
    }
    else
    {
      Ni = new long[(int)Nj];
      long ncol = ls.x.shape.size; // Number of columns of the stacked variable

      long nz = 0;
      for (int i = 0, 
           j = 0, 
           n = ls.inst.length,
           m = rs.inst.length, 
           k = 0;
           i < n && j < m; )
      {
        long kls, kle, krs, kre;
        kls = (ls.inst == null ? Tools.range((long)rs.inst.length) : ls.inst)[i];
        krs = (rs.inst == null ? Tools.range((long)ls.inst.length) : rs.inst)[j];

        // Rows are emitted in increasing element index. An index found on only one side takes that
        // side's terms alone, and an equal index concatenates both sides' terms into one row.
        if (kls < krs)
        { 
          kle = ls.ptrb[i];
          long ele = ls.ptrb[i+1];
          for (; kle < ele; ++kle,++nz)
          { Nsubj[(int)nz] = (ls.subj[(int)kle]);
            Ncof_v[(int)nz] = (ls.cof[(int)kle]);
          }
          Np[k+1] = nz;
          Ni[k] = kls;
          k++; i++;
        }
        else if (kls > krs)
        {
          kre = rs.ptrb[j];
          long ere = rs.ptrb[j+1]; 
          for (; kre < ere; ++kre,++nz)
          { Nsubj[(int)nz] = (rs.subj[(int)kre] + ncol);
            Ncof_v[(int)nz] = (rs.cof[(int)kre]);
          }
          Np[k+1] = nz;
          Ni[k] = krs;
          k++; j++;
        }
        else // kls == krs
        {
          kle = ls.ptrb[i];
          long ele = ls.ptrb[i+1]; 
          for (; kle < ele; ++kle,++nz)
          { Nsubj[(int)nz] = (ls.subj[(int)kle]);
            Ncof_v[(int)nz] = (ls.cof[(int)kle]);
          }
          kre = rs.ptrb[j];
          long ere = rs.ptrb[j+1];
          for (; kre < ere; ++kre,++nz)
          { Nsubj[(int)nz] = (rs.subj[(int)kre] + ncol);
            Ncof_v[(int)nz] = (rs.cof[(int)kre]);
          }
          Np[k+1] = nz;
          Ni[k] = kls;
          k++;i++;j++;
        }
      }
      // When the merged rows cover every element of the shape, the index list is dropped and the
      // result is stored as dense. For example, shape size 4 with Ni = {0,1,2,3} gives Ni = null.
      if (Ni.length == ls.shape.size )
        Ni = null;
    }
    if ((ls.bfix != null) || (rs.bfix != null) )
    {
      if ( (ls.inst == null) && (rs.inst == null) && (ls.bfix != null) && (rs.bfix != null) )
      {
        bx = new double[ (int)Nj ];
        for (int i = 0, n = (int)Nj; i < n; ++i)
          bx[i] = ls.bfix[i] + rs.bfix[i];
      }
      else if (ls.inst == null && ls.bfix != null)
      {
        // The dense constant is copied first, then each sparse right-hand constant is added at the
        // position its rs.inst entry names.
        bx = Tools.arraycopy(ls.bfix);
        if (rs.bfix != null)
          for (int i = 0, n = rs.bfix.length; i < n; ++i)
            bx[(int)rs.inst[i]] += rs.bfix[i];
      }
      else if (rs.inst == null && rs.bfix != null)
      {
        bx = Tools.arraycopy(rs.bfix);
        if (ls.bfix != null)
          for (int i = 0, n = ls.bfix.length; i < n; ++i)
            bx[(int)ls.inst[i]] += ls.bfix[i];
      }
      else 
      { bx = new double[ (int)Nj ];
        double[] bix = ls.bfix;
        double[] biy = rs.bfix;
        // A missing constant is treated as all zeros, so the merge below can combine both sides
        // the same way.
        if (bix == null) bix = new double[ls.ptrb.length-1];
        if (biy == null) biy = new double[rs.ptrb.length-1];

        for (int i = 0, 
            j = 0,
            n = ls.inst.length,
            m = rs.inst.length,
            k = 0; i < n && j < m; )
          if ( ls.inst[i] < rs.inst[j])
            bx[k++] = bix[i++];
          else if (ls.inst[i] > rs.inst[j])
            bx[k++] = biy[j++];
          else
          { bx[k++] = bix[i++] + biy[j++];
          }
      }
    }

    return new Expr(Np,
        Variable.vstack(ls.x,rs.x),
        Nsubj,
        Ncof_v,
        bx,
        ls.shape,
        Ni );
  }

  private static Expression sub2(Expression lhs,Expression rhs)
  {
    FlatExpr ls = lhs.eval();
    FlatExpr rs = rhs.eval();

    long Nj = 0;
    long Nt = (long)ls.cof.length + rs.cof.length;

    if (lhs.model != null && rhs.model != null && lhs.model != rhs.model)
      throw new LengthError("Operands belong to different models");
    if (!ls.shape.compare(rs.shape))
      throw new LengthError("Operand shapes do not match");

    if (ls.inst != null && rs.inst != null)
    {
      for (int i = 0, n = ls.inst.length,
          j = 0, m = rs.inst.length;
          i < n && j < m; )
        if      (ls.inst[i] < rs.inst[j]) { ++Nj; ++i; }
        else if (ls.inst[i] > rs.inst[j]) { ++Nj; ++j; }
        else                              { ++Nj; ++i; ++j; }
    } else Nj = ls.ptrb.length - 1;

    long[]   Np = new long[(int)(Nj+1)];
    long[]   Ni = null;

    long[] Nsubj= new long[(int)Nt];
    double[] Ncof_v = new double[(int)Nt];

    double[] bx = null;

    if (ls.inst == null && rs.inst == null)
    { long ncol = ls.x.shape.size;
      long nz   = 0;
      Np[0] = 0;
      for (int i = 0, j = 0, n = ls.ptrb.length-1; i < n; ++i)
      {
        long dba = ls.ptrb[i];
        long dea = ls.ptrb[i+1];
        for (long k = dba; k < dea; ++k, ++nz)
        {
          Nsubj[(int)nz] = (ls.subj[(int)k]);
          Ncof_v[(int)nz] = (ls.cof[(int)k]);
        }
        long dbb = rs.ptrb[i];
        long deb = rs.ptrb[i+1];
        for (long k = dbb; k < deb; ++k, ++nz)
        {
          Nsubj[(int)nz] = (rs.subj[(int)k] + ncol);
          // This is the only difference from add2 in the coefficients: every right-hand
          // coefficient is negated.
          Ncof_v[(int)nz] = -(rs.cof[(int)k]);
        }
        Np[i+1] = nz;
      }
    }
    else
    {
      Ni = new long[(int)Nj];
      long ncol = ls.x.shape.size; // Number of columns of the stacked variable

      long nz = 0;
      for (int i = 0, 
          j = 0, 
          n = ls.inst.length,
          m = rs.inst.length, 
          k = 0;
          i < n && j < m; )
      {
        long kls, kle, krs, kre;
        kls = (ls.inst == null ? Tools.range((long)rs.inst.length) : ls.inst)[i];
        krs = (rs.inst == null ? Tools.range((long)ls.inst.length) : rs.inst)[j];

        if (kls < krs)
        { 
          kle = ls.ptrb[i];
          long ele = ls.ptrb[i+1];
          for (; kle < ele; ++kle,++nz)
          { Nsubj[(int)nz] = (ls.subj[(int)kle]);
            Ncof_v[(int)nz] = (ls.cof[(int)kle]);
          }
          Np[k+1] = nz;
          Ni[k] = kls;
          k++; i++;
        }
        else if (kls > krs)
        {
          kre = rs.ptrb[j];
          long ere = rs.ptrb[j+1]; 
          for (; kre < ere; ++kre,++nz)
          { Nsubj[(int)nz] = (rs.subj[(int)kre] + ncol);
            Ncof_v[(int)nz] = -(rs.cof[(int)kre]);
          }
          Np[k+1] = nz;
          Ni[k] = krs;
          k++; j++;
        }
        else // kls == krs
        {
          kle = ls.ptrb[i];
          long ele = ls.ptrb[i+1]; 
          for (; kle < ele; ++kle,++nz)
          { Nsubj[(int)nz] = (ls.subj[(int)kle]);
            Ncof_v[(int)nz] = (ls.cof[(int)kle]);
          }
          kre = rs.ptrb[j];
          long ere = rs.ptrb[j+1];
          for (; kre < ere; ++kre,++nz)
          { Nsubj[(int)nz] = (rs.subj[(int)kre] + ncol);
            Ncof_v[(int)nz] = -(rs.cof[(int)kre]);
          }
          Np[k+1] = nz;
          Ni[k] = kls;
          k++;i++;j++;
        }
      }
      if (Ni.length == ls.shape.size )
        Ni = null;
    }
    if ((ls.bfix != null) || (rs.bfix != null) )
    {
      if ( (ls.inst == null) && (rs.inst == null) && (ls.bfix != null) && (rs.bfix != null) )
      {
        bx = new double[ (int)Nj ];
        for (int i = 0, n = (int)Nj; i < n; ++i)
          bx[i] = ls.bfix[i] - rs.bfix[i];
      }
      else if (ls.inst == null && ls.bfix != null)
      {
        bx = Tools.arraycopy(ls.bfix);
        if (rs.bfix != null)
          for (int i = 0, n = rs.bfix.length; i < n; ++i)
            bx[(int)rs.inst[i]] -= rs.bfix[i];
      }
      else if (rs.inst == null && rs.bfix != null)
      {
        // Unlike add2, the dense right-hand constant cannot be copied as is, because each entry
        // must be negated.
        bx = new double[ (int)Nj ];
        for (int i = 0, n = (int)Nj; i < n; ++i)
          bx[i] = -rs.bfix[i];
        if (ls.bfix != null)
          for (int i = 0, n = ls.bfix.length; i < n; ++i)
            bx[(int)ls.inst[i]] += ls.bfix[i];
      }
      else 
      { bx = new double[ (int)Nj ];
        double[] bix = ls.bfix;
        double[] biy = rs.bfix;
        if (bix == null) bix = new double[ls.ptrb.length-1];
        if (biy == null) biy = new double[rs.ptrb.length-1];

        for (int i = 0, 
            j = 0,
            n = ls.inst.length,
            m = rs.inst.length,
            k = 0; i < n && j < m; )
          if ( ls.inst[i] < rs.inst[j])
            bx[k++] = bix[i++];
          else if (ls.inst[i] > rs.inst[j])
            bx[k++] = -biy[j++];
          else
            bx[k++] = bix[i++]-biy[j++];
      }
    }

    return new Expr(Np,
                        Variable.vstack(ls.x,rs.x),
                        Nsubj,
                        Ncof_v,
                        bx,
                        ls.shape,
                        Ni );
  }

}
