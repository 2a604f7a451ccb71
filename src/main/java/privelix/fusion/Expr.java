/*
 * Builds sparse linear expressions and combines them. Each element is a sum of coefficients times
 * entries of one variable, plus an optional constant. The terms are stored as row ranges (ptrb)
 * into parallel subscript and coefficient arrays, with an optional constant per row and an
 * optional increasing list of the flat element indices that the rows stand for. The static
 * operations (sums, differences, stacking, products with vectors and matrices, elementwise and
 * diagonal products, reshaping, negation and summation) evaluate each expression operand once into
 * a FlatExpr, build new arrays, and pass them to a constructor. When operands carry different
 * variables, the variables are stacked, and each later operand's subscripts are shifted by the
 * element counts of the variables before it. The public constructor validates and copies its
 * input; the one with a trailing int stores arrays unchecked, and no method writes an Expr's
 * fields after construction.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Linear expression
 *
 * Builds linear expressions from variables, constants and other expressions. Rows are described by
 * ptrb ranges into subj and cof.
 *
 * Flat expression form: element k owns terms ptrb[k] to ptrb[k+1]-1. Each term is a coefficient
 * times variable entry subj of x, and bfix[k] is the element's constant. When inst is non-null,
 * element k sits at row-major position inst[k] and unlisted positions are zero.
 *
 * The static helpers build results in compressed form. Terms of result instance i lie at ptrb[i]
 * .. ptrb[i+1] in subj and the coefficients. Each instance may carry a constant, and the sorted
 * instance list is null when every element is present.
 */
public class Expr extends Expression
{
  // A flat sparse expression in CSR format: row i holds the terms
  // subj[ptrb[i]],...,subj[ptrb[i+1]-1] with coefficients cof_v, plus the constant bfix[i].

  /** Row pointers indicating the range of elements in subj and cof
   * belonging to each row of the expression.
   *
   * Entry k of the expression uses the terms subj/cof_v in [ptrb[k], ptrb[k+1]). When inst is
   * non-null, inst[k] is the flat index of stored entry k. A null bfix means there is no constant
   * term.
   */
  private long[]   ptrb;  // 1-dimensional array of length N+1, the i-th row is  ptrb[i],...,ptrb[i+1]-1.

  /** Subscripts of variable elements. */
  private long[]   subj;

  /** Variable whose elements appear in the expression. */
  private Variable        x;    /* The variable object. */

  /**
   * Coefficients parallel to subj: term t is cof_v[t] times element subj[t] of x. The public
   * constructor stores exactly ptrb[N] of them. The package constructor stores the caller's array
   * as given.
   */
  private double[] cof_v;

  /** Constant part */
  private double[]   bfix;

  /** Element index of each row range given by ptrb. */
  private long[]   inst;

  /**
   * Wraps an arbitrary Expression. The model and shape are taken from the expression itself, while
   * the row pointers, terms, constants, variable and instance list come from one call to its
   * eval(). Those arrays are kept without validation or further copying.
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
   * Package constructor used by the operations below when their arrays are already consistent.
   * Nothing is checked or copied, so the new object shares the arrays it is given. The trailing
   * int is never read; it only separates this overload from the public one, which validates and
   * copies.
   */
  protected Expr (long[] _ptrb, Variable x, long[] _subj, double[] cof, double[] _bfix, Set nsp, long[] _inst,int dummy)
  {
    super(x,nsp);
    this.x  = x;
    this.ptrb = _ptrb;
    this.subj = _subj;
    this.cof_v= cof;
    this.bfix = _bfix;
    // With no shape, the expression is one-dimensional with one element per row range; ptrb
    // {0,2,3} gives a two-element shape. A non-null inst is still stored in that case, whereas the
    // public constructor drops it.
    if (nsp == null)
      this.shape = new IntSet(_ptrb.length-1);
    else
      this.shape = nsp;
    this.inst = _inst;
  }

  /**
   * Validating constructor: it checks that the arrays describe a well-formed expression and then
   * copies them, so later changes by the caller do not reach this object. Malformed input is
   * reported as ExpressionError.
   */
  public Expr(long[] _ptrb, Variable _x, long[] _subj, double[] _cof, double[] _bfix, Set nsp, long[] inst)
  {
    // A constant expression has no variable, so its model is null. When nsp is null, the shape is
    // replaced further down once the row count is known.
    super(model_from(_x),nsp);

      this.x = _x;

    // N is the number of stored rows and nsubj the number of terms, read from the final row
    // pointer. For example, ptrb {0,2,2,5} gives N = 3 rows holding 2, 0 and 3 terms, and nsubj =
    // 5.
    long N = _ptrb.length-1;
    long nsubj = _ptrb[_ptrb.length-1]; // number of nonzeros

    long xsize = (_x == null) ? 0 : _x.shape.size;

    if (_ptrb.length < 1)         throw new ExpressionError("Array 'ptrb' in expression is too short");
    // subj and cof may be longer than nsubj; only their first nsubj entries are used and copied
    // below.
    if (nsubj > _subj.length)      throw new ExpressionError("Array 'subj' in expression is too short");
    if (nsubj > _cof.length)       throw new ExpressionError("Array 'cof' in expression is too short");
    // bfix, when present, holds one constant per stored row, not one per element of the shape.
    if (_bfix != null && N != _bfix.length) throw new ExpressionError("Array 'bfix' in expression has wrong length");

    if (nsp != null)
    {
      // An instance list must have one entry per stored row, each inside [0, nsp.size), in
      // strictly increasing order. {0,3,5} is accepted for a six-element shape, while {0,3,3} or
      // {3,0} raise ExpressionError.
      if (inst != null)
      {
        this.inst = inst;
        if ( this.inst.length != _ptrb.length - 1 ) throw new ExpressionError("Array 'inst' in expression has wrong length");
        if ( this.inst.length > 0)
        {
          if ( this.inst[0] < 0 || this.inst[0] >= nsp.size) throw new ExpressionError("Array 'inst' contains an invalid index");
          for (int i = 1; i < inst.length; ++i)
          {
            if ( this.inst[i] < 0 || this.inst[i] >= nsp.size) throw new ExpressionError("Array 'inst' contains an invalid index");
            if ( this.inst[i] <= this.inst[i-1] ) throw new ExpressionError("Array 'inst' is not correctly ordered");
          }
        }
      }
      else
      {
        this.inst = null;
        // Without an instance list each element of the shape owns exactly one row, so a 2x3 shape
        // needs ptrb of length 7.
        if (nsp.size != _ptrb.length-1) throw new ExpressionError("Array 'ptrb' in expression has wrong length");
      }
    }
    else
    {
      // No shape given: the result is one-dimensional with N elements, and any instance-list
      // argument is dropped.
      this.inst = null;
      this.shape = new IntSet(_ptrb.length-1);
    }

    // Row pointers must never decrease. An equal pair such as ptrb[i] == ptrb[i+1] describes an
    // element with no terms, which is allowed.
    for (int i=0; i < N; ++i)
      if ( _ptrb[i] > _ptrb[i+1] )
        throw new ExpressionError("Invalid 'ptrb' argument in expression");

    for (long j=0; j < nsubj; ++j)
      if (_subj[(int)j] > xsize)
        throw new ExpressionError("Invalid 'subj' argument in expression");

    // Copies detach the new object from the caller's arrays. subj and cof are truncated to the
    // nsubj terms that ptrb actually references.
    this.ptrb = Tools.arraycopy(_ptrb);
    this.subj = new long[(int)nsubj];     Tools.arraycopy(_subj,0L,this.subj,0L,nsubj);
    this.cof_v= new double[(int)nsubj];   Tools.arraycopy(_cof, 0L,this.cof_v,0L,nsubj);

    this.bfix = null;
    // bfix is copied in full; its length was already checked against N.
    if (_bfix!=null)
      this.bfix = Tools.arraycopy(_bfix);
    else
      this.bfix = null;
  }

  /**
   * Returns the variable's model, or null for a constant expression with no variable.
   */
  private static Model model_from(Variable x)
  {
    if (x == null) 
      return null;
    else
      return x.model;
  }
  /**
   * Combines the variables of two operands into one. When both are present the result is a
   * compound of x's flattened elements followed by xs's, so element j of xs becomes element (size
   * of x)+j. When one side is null the other is returned as it is, and both null gives null.
   * Callers shift the right operand's subscripts by the left variable's element count to match
   * this layout.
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

  /**
   * Elementwise sum through a stacked variable. Terms of rhs keep their coefficients, but their
   * subscripts are shifted by the element count of the left operand's variable, so the left
   * operand must carry a variable. Rows are matched by element index, whether the operands list
   * instances or not.
   */
  private static Expression add2(Expression lhs,Expression rhs)
  {
    FlatExpr ls = lhs.eval();
    FlatExpr rs = rhs.eval();

    // Nt is exact: terms from both sides are concatenated, never merged, even when they name the
    // same variable element.
    long Nj = 0;
    long Nt = (long)ls.cof.length + rs.cof.length;

    if (lhs.model != null && rhs.model != null && lhs.model != rhs.model)
      throw new LengthError("Operands belong to different models");
    if (!ls.shape.compare(rs.shape))
      throw new LengthError("Operand shapes do not match");

    // Both sparse: Nj becomes the size of the union of the two sorted instance lists; {1,4} and
    // {2,4} give Nj = 3, for elements 1, 2 and 4. If either side is dense, the result has one row
    // per element of the shape.
    if (ls.inst != null && rs.inst != null)
    {
      for (int i = 0, n = ls.inst.length,
          j = 0, m = rs.inst.length;
          i < n || j < m; )
        if      (j == m || (i < n && ls.inst[i] < rs.inst[j])) { ++Nj; ++i; }
        else if (i == n || ls.inst[i] > rs.inst[j])            { ++Nj; ++j; }
        else                                                   { ++Nj; ++i; ++j; }
    } else Nj = ls.shape.size;

    long[]   Np = new long[(int)(Nj+1)];
    long[]   Ni = null;

    long[] Nsubj= new long[(int)Nt];
    double[] Ncof_v = new double[(int)Nt];

    double[] bx = null;

    // Both dense: row i of the result is row i of lhs followed by row i of rhs shifted by ncol.
    // With ncol = 3, left terms {0,2} and right term {1} become subscripts {0,2,4}.
    if (ls.inst == null && rs.inst == null)
    { long ncol = ls.x.shape.size;
      long nz   = 0;
      Np[0] = 0;
      for (int i = 0, n = ls.ptrb.length-1; i < n; ++i)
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
          Ncof_v[(int)nz] = (rs.cof[(int)k]);
        }
        Np[i+1] = nz;
      }
    }
    else
    {
      // At least one side has an instance list. A two-pointer merge by element index writes one
      // result row for each element present on either side and records that element in Ni.
      Ni = new long[(int)Nj];
      long ncol = ls.x.shape.size; // Number of columns of the stacked variable

      long nz = 0;
      for (int i = 0, 
           j = 0, 
           n = ls.ptrb.length-1,
           m = rs.ptrb.length-1, 
           k = 0;
           i < n || j < m; )
      {
        long kls, kle, krs, kre;
        // A dense side's row i is element i, and a side that has run out compares past every
        // index, so the other side's remaining rows are still emitted.
        kls = i < n ? (ls.inst == null ? i : ls.inst[i]) : Long.MAX_VALUE;
        krs = j < m ? (rs.inst == null ? j : rs.inst[j]) : Long.MAX_VALUE;

        if (kls < krs)
        { 
          // Element present only on the left: its terms are copied unshifted.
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
          // Element present only on the right: its subscripts are shifted past the left variable's
          // elements.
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
          // Element present on both sides: the left terms come first, then the shifted right
          // terms, all in one result row.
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
      // When every element ended up with a row, the instance list carries no information and is
      // dropped; for example, a 3-element shape whose merged elements are {0,1,2}.
      if (Ni.length == ls.shape.size )
        Ni = null;
    }
    if ((ls.bfix != null) || (rs.bfix != null) )
    {
      // Constants are combined in one of four ways, depending on which sides are dense and which
      // have constants. This first case adds two dense constant arrays entry by entry.
      if ( (ls.inst == null) && (rs.inst == null) && (ls.bfix != null) && (rs.bfix != null) )
      {
        bx = new double[ (int)Nj ];
        for (int i = 0, n = (int)Nj; i < n; ++i)
          bx[i] = ls.bfix[i] + rs.bfix[i];
      }
      else if (ls.inst == null && ls.bfix != null)
      {
        // Left dense with constants: start from its per-element constants and add each listed
        // right constant at the element it names. A dense right side has no constants here, since
        // that case was taken above.
        bx = Tools.arraycopy(ls.bfix);
        if (rs.bfix != null)
          for (int i = 0, n = rs.bfix.length; i < n; ++i)
            bx[(int)rs.inst[i]] += rs.bfix[i];
      }
      else if (rs.inst == null && rs.bfix != null)
      {
        // Mirror of the previous case, with the right side dense and holding constants.
        bx = Tools.arraycopy(rs.bfix);
        if (ls.bfix != null)
          for (int i = 0, n = ls.bfix.length; i < n; ++i)
            bx[(int)ls.inst[i]] += ls.bfix[i];
      }
      else 
      { bx = new double[ (int)Nj ];
        double[] bix = ls.bfix;
        double[] biy = rs.bfix;
        // A side without constants contributes zeros, sized to its stored row count.
        if (bix == null) bix = new double[ls.ptrb.length-1];
        if (biy == null) biy = new double[rs.ptrb.length-1];

        for (int i = 0, 
            j = 0,
            n = ls.ptrb.length-1,
            m = rs.ptrb.length-1,
            k = 0; i < n || j < m; )
        { long kls = i < n ? (ls.inst == null ? i : ls.inst[i]) : Long.MAX_VALUE;
          long krs = j < m ? (rs.inst == null ? j : rs.inst[j]) : Long.MAX_VALUE;
          if ( kls < krs)
            bx[k++] = bix[i++];
          else if (kls > krs)
            bx[k++] = biy[j++];
          else
          { bx[k++] = bix[i++] + biy[j++];
          }
        }
      }
    }

    // The public constructor validates and copies these arrays. The shape is the left operand's,
    // already checked equal to the right's.
    return new Expr(Np,
        Variable.vstack(ls.x,rs.x),
        Nsubj,
        Ncof_v,
        bx,
        ls.shape,
        Ni );
  }

  /**
   * Elementwise difference, built exactly like add2 except that every right-hand coefficient and
   * constant enters with its sign flipped.
   */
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
          i < n || j < m; )
        if      (j == m || (i < n && ls.inst[i] < rs.inst[j])) { ++Nj; ++i; }
        else if (i == n || ls.inst[i] > rs.inst[j])            { ++Nj; ++j; }
        else                                                   { ++Nj; ++i; ++j; }
    } else Nj = ls.shape.size;

    long[]   Np = new long[(int)(Nj+1)];
    long[]   Ni = null;

    long[] Nsubj= new long[(int)Nt];
    double[] Ncof_v = new double[(int)Nt];

    double[] bx = null;

    if (ls.inst == null && rs.inst == null)
    { long ncol = ls.x.shape.size;
      long nz   = 0;
      Np[0] = 0;
      for (int i = 0, n = ls.ptrb.length-1; i < n; ++i)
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
          // Negated so that the right operand is subtracted; subscripts are shifted exactly as in
          // add2.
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
          n = ls.ptrb.length-1,
          m = rs.ptrb.length-1, 
          k = 0;
          i < n || j < m; )
      {
        long kls, kle, krs, kre;
        kls = i < n ? (ls.inst == null ? i : ls.inst[i]) : Long.MAX_VALUE;
        krs = j < m ? (rs.inst == null ? j : rs.inst[j]) : Long.MAX_VALUE;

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
        // Right dense with constants: start from their negations, then add the left's listed
        // constants at their elements.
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
            n = ls.ptrb.length-1,
            m = rs.ptrb.length-1,
            k = 0; i < n || j < m; )
        { long kls = i < n ? (ls.inst == null ? i : ls.inst[i]) : Long.MAX_VALUE;
          long krs = j < m ? (rs.inst == null ? j : rs.inst[j]) : Long.MAX_VALUE;
          // Same merge as the term pass. An element present only on the right enters with its
          // constant negated; a shared element gets the left constant minus the right one.
          if ( kls < krs)
            bx[k++] = bix[i++];
          else if (kls > krs)
            bx[k++] = -biy[j++];
          else
            bx[k++] = bix[i++]-biy[j++];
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

    /**
     * Adds (isadd) or subtracts two expressions of matching shape, merging their
     * sparse instance lists where both are sparse.
     */
    private static Expression addsub_op(Expression _a,
            Expression _b,
            boolean isadd) {
        // Operands from two different models cannot be combined. A null model, as on a constant
        // expression, matches any model.
        if (_a.model != null && _b.model != null && _a.model != _b.model) {
            throw new privelix.fusion.LengthError("Operands belong to different models");
        }

        // A missing shape on one side is accepted only when the other shape is one-dimensional.
        // With a shape missing, only the element counts are compared.
        if (_a.shape == null && _b.shape == null) { if (_a.size() != _b.size()) { throw new LengthError("Operand dimensions do not match"); } }
        else {
            if (_b.shape == null && _a.shape.realnd()!=1) { throw new LengthError("Operand shapes do not match"); }
            if (_a.shape == null && _b.shape.realnd()!=1) { throw new LengthError("Operand shapes do not match"); }
            // When both shapes exist they must compare equal. If one is missing, only the element
            // counts must agree; for example, a shapeless 6-element operand against a 6-element
            // one-dimensional shape.
            if (_a.shape == null || _b.shape == null ? _a.size() != _b.size() : !_a.shape.compare(_b.shape)) { throw new LengthError("Operand shapes do not match"); }
        }

        // Each operand is evaluated exactly once, and the FlatExpr arrays are only read below,
        // never written.
        FlatExpr a = _a.eval();
        FlatExpr b = _b.eval();

        int nnzest;
        int ninst = 0;
        {
            int ainst_ptr = 0;
            int binst_ptr = 0;
            // ninst is the number of result rows. A dense operand makes the result dense, with one
            // row per row of that operand. Two sparse operands give the size of their instance
            // union: {0,2,5} and {2,3} give 4 rows, for elements 0, 2, 3 and 5.
            if (a.inst == null) { ninst = a.ptrb.length-1; }
            else if (b.inst == null) { ninst = b.ptrb.length-1; }
            else {
                while (ainst_ptr < a.inst.length && binst_ptr < b.inst.length) {
                    if (a.inst[ainst_ptr] < b.inst[binst_ptr]) { ++ainst_ptr; }
                    else if (a.inst[ainst_ptr] > b.inst[binst_ptr]) { ++binst_ptr; }
                    else { ++ainst_ptr; ++binst_ptr; }
                    ninst++;
                }
                ninst += a.inst.length-ainst_ptr;
                ninst += b.inst.length-binst_ptr;
            }

            // Terms are concatenated rather than merged, so the total is exactly the sum of both
            // term counts.
            nnzest = 0;
            if (a.cof != null) nnzest += a.cof.length;
            if (b.cof != null) nnzest += b.cof.length;
        }

        long[] idxb = new long[nnzest];
        double[]   rcof = new double[nnzest];
        long[] rptrb = new long[ninst+1];
        double[]   bfix_v = null;

        // The result variable holds a's variable first and then b's, so b's subscripts are shifted
        // by a's element count below.
        Variable x = stack_x_vars(a.x,b.x);

        long ce = 0;

        long[] inst = null;
        // Both sparse: a first merge writes into rptrb the term count of each union element, in
        // increasing element order.
        if (a.inst != null && b.inst != null) {
            // keep indexes
            int aik = 0;
            int bik = 0;
            int ik  = 0;

            while (aik < a.inst.length && bik < b.inst.length) {
                if (a.inst[aik] < b.inst[bik]) {
                    rptrb[ik] = a.ptrb[aik+1]-a.ptrb[aik];
                    ++ik;
                    ++aik;
                }
                else if (a.inst[aik] > b.inst[bik]) {
                    rptrb[ik] = b.ptrb[bik+1]-b.ptrb[bik];
                    ++ik;
                    ++bik;
                }
                else {
                    rptrb[ik] = a.ptrb[aik+1]-a.ptrb[aik] + b.ptrb[bik+1]-b.ptrb[bik];
                    ++ik;
                    ++aik;
                    ++bik;

                }
            }

            while (aik < a.inst.length) {
                rptrb[ik] = a.ptrb[aik+1]-a.ptrb[aik];
                ++aik;
                ++ik;
            }
            while (bik < b.inst.length) {
                rptrb[ik] = b.ptrb[bik+1]-b.ptrb[bik];
                ++bik;
                ++ik;
            }
        }
        else {
            // Here rptrb holds the number of terms per output instance. A sparse side adds only to
            // its listed instances, which requires each of its inst values to be below ninst.
            if (a.inst == null) {
                for (int i = 0; i < ninst; ++i) {
                    rptrb[i] = a.ptrb[i+1]-a.ptrb[i];
                }
            }
            else {
                for (int i = 0; i < a.inst.length; ++i) {
                    rptrb[(int)a.inst[ i]] = a.ptrb[i+1]-a.ptrb[i];
                }
            }
            if (b.inst == null) {
                for (int i = 0; i < ninst; ++i) {
                    rptrb[i] += b.ptrb[i+1]-b.ptrb[i];
                }
            }
            else {
                for (int i = 0; i < b.inst.length; ++i) {
                    rptrb[(int)b.inst[ i]] += b.ptrb[i+1]-b.ptrb[i];
                }
            }
        }

        // Set pointers in ptrb
        long tmp = rptrb[0];
        // In-place exclusive prefix sum, where tmp carries the count displaced by the previous
        // write. Counts {2,1,3} with ninst = 3 become {0,2,3,6}, so rptrb[i] is where instance i
        // starts and rptrb[ninst] is the total.
        rptrb[0] = 0;
        for (int i = 0; i < ninst; ++i) {
            final long tmp2 = rptrb[i+1];
            rptrb[i+1] = rptrb[i] + tmp;
            tmp = tmp2;
        }

        // A constant array is needed if either side has constants. A side without them contributes
        // zeros, since a new array starts at zero.
        if (a.bfix != null || b.bfix != null) bfix_v = new double[rptrb.length-1];
        if (a.inst != null && b.inst != null) {
            inst = new long[ninst];
            int aik = 0;
            int aik_len = a.inst.length;
            int bik = 0;
            int bik_len = b.inst.length;
            // Shift applied to every subscript of b, matching the position of b's variable in the
            // stacked variable.
            final long x_a_nelem = a.x != null ? a.x.shape.size : 0;

            // Second merge over the same instance lists and in the same order as the counting
            // merge, so result row i starts at rptrb[i] and receives exactly the terms counted for
            // it.
            for (int i = 0; i < ninst; ++i) {
                ce = rptrb[i];
                // Taken from a when b is exhausted or a's next element is smaller; a's subscripts
                // and coefficients are copied unchanged.
                if (bik >= bik_len || (aik < aik_len && a.inst[aik] < b.inst[bik])) {
                    // only a
                    final long ni = a.ptrb[aik+1]-a.ptrb[aik];
                    inst[i] = a.inst[aik];
                    Tools.arraycopy(a.subj, a.ptrb[aik], idxb, ce, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[aik], rcof, ce, ni);
                    ++aik;
                }
                else if (aik >= aik_len || a.inst[aik] > b.inst[bik] ) {
                    // only b
                    final long ni = b.ptrb[bik+1]-b.ptrb[bik];
                    inst[i] = b.inst[bik];
                    Tools.arraycopy(b.subj, b.ptrb[bik], idxb, ce, ni);
                    for (int j = 0; j < ni; ++j) { idxb[(int)(ce+j)] += x_a_nelem; }
                    Tools.arraycopy(b.cof,  b.ptrb[bik], rcof, ce, ni);
                    // For subtraction only b's coefficients are negated; subscripts are shifted
                    // either way.
                    if (!isadd) for (int j = 0; j < ni; ++j) { rcof[(int)(ce+j)] = -rcof[(int)(ce+j)]; }
                    ++bik;
                }
                else {
                    final long nia = a.ptrb[aik+1]-a.ptrb[aik];
                    final long nib = b.ptrb[bik+1]-b.ptrb[bik];
                    // Element in both: a's terms come first, then b's shifted terms (negated for
                    // subtraction).
                    inst[i] = a.inst[aik];

                    Tools.arraycopy(a.subj, a.ptrb[aik], idxb, ce,     nia);
                    Tools.arraycopy(b.subj, b.ptrb[bik], idxb, ce+nia, nib);
                    Tools.arraycopy(a.cof,  a.ptrb[aik], rcof, ce,     nia);
                    Tools.arraycopy(b.cof,  b.ptrb[bik], rcof, ce+nia, nib);
                    for (int j = 0; j < nib; ++j) { idxb[(int)(ce+nia+j)] += x_a_nelem; }
                    if (!isadd) for (int j = 0; j < nib; ++j) { rcof[(int)(ce+nia+j)] = -rcof[(int)(ce+nia+j)]; }
                    ++aik;
                    ++bik;
                }
            }

            // Constants are merged by replaying the same walk, so bfix_v[i] belongs to the same
            // element as inst[i]. a's constants are written first, leaving zeros where only b has
            // the element.
            if (a.bfix != null) {
                int aik2 = 0;
                int bik2 = 0;
                for (int i = 0; i < ninst; ++i) {
                    if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                        bfix_v[i] = a.bfix[aik2];
                        ++aik2;
                    }
                    else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                        ++bik2;
                    }
                    else {
                        bfix_v[i] = a.bfix[aik2];
                        ++aik2;
                        ++bik2;
                    }
                }
            }
            // b's constants are then added or subtracted. Elements only in b take b's value or its
            // negation, and shared elements combine with what a left there.
            if (b.bfix != null) {
                int aik2 = 0;
                int bik2 = 0;
                if (isadd) {
                    for (int i = 0; i < ninst; ++i) {
                        if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                            ++aik2;
                        }
                        else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                            bfix_v[i] = b.bfix[bik2];
                            ++bik2;
                        }
                        else {
                            bfix_v[i] += b.bfix[bik2];
                            ++aik2;
                            ++bik2;
                        }
                    }
                }
                else {
                    for (int i = 0; i < ninst; ++i) {
                        if (bik2 >= bik_len || (aik2 < aik_len && a.inst[aik2] < b.inst[bik2])) {
                            ++aik2;
                        }
                        else if (aik2 >= aik_len || a.inst[aik2] > b.inst[bik2]) {
                            bfix_v[i] = -b.bfix[bik2];
                            ++bik2;
                        }
                        else {
                            bfix_v[i] -= b.bfix[bik2];
                            ++aik2;
                            ++bik2;
                        }
                    }
                }
            }


        }
        else {
            //element-aligned
            if (a.inst == null) {
                // add full matrix
                for (int i = 0; i < ninst; ++i) {
                    // Element-aligned case: rptrb[i] starts as the beginning of row i and serves
                    // as a write cursor, moved past each block copied, so that b's terms later
                    // land after a's in the same row.
                    final long ni = a.ptrb[i+1]-a.ptrb[i];
                    final long pos = rptrb[i];
                    Tools.arraycopy(a.subj, a.ptrb[i], idxb, pos, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[i], rcof, pos, ni);
                    rptrb[i] += ni;
                }
                // A dense a's constants copy straight into place, one per row.
                if (a.bfix != null) Tools.arraycopy(a.bfix,0,bfix_v, 0, bfix_v.length);
            }
            else {
                // add sparse matrix
                for (int i = 0; i < a.inst.length; ++i) {
                    final long ni = a.ptrb[i+1]-a.ptrb[i];
                    // A sparse a writes only into the rows of the elements it lists; every other
                    // row stays free for b.
                    final long pos = rptrb[(int)a.inst[ i] ];

                    Tools.arraycopy(a.subj, a.ptrb[i], idxb, pos, ni);
                    Tools.arraycopy(a.cof,  a.ptrb[i], rcof, pos, ni);
                    rptrb[(int)a.inst[ i] ] += ni;
                }
                // a's constants are placed at their elements; the other entries stay zero until b
                // adds to them.
                if (a.bfix != null) for (int i = 0; i < a.inst.length; ++i) { bfix_v[(int)a.inst[ i] ] = a.bfix[i]; }
            }

            // b's variables follow a's in the stacked variable
            final long x_a_nelem = a.x!=null ? a.x.shape.size : 0;

            if (b.inst == null) {
                if (isadd) {
                    for (int i = 0; i < ninst; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = rptrb[i];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], rcof, pos, ni);
                        // b's subscripts are shifted past a's variable elements.
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += x_a_nelem;
                        rptrb[i] += ni;
                    }
                    if (b.bfix != null) for (int i = 0; i < b.bfix.length; ++i) bfix_v[i] += b.bfix[i];
                }
                else {
                    for (int i = 0; i < ninst; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = rptrb[i];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], rcof, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += x_a_nelem;
                        // Subtraction negates b's coefficients after copying them.
                        for (long j = 0; j < ni; ++j) rcof[(int)(j+pos)] = -rcof[(int)(j+pos)];
                        rptrb[i] += ni;
                    }
                    // A dense b subtracts its constants row by row; b.bfix has one entry per row.
                    if (b.bfix != null) for (int i = 0; i < b.bfix.length; ++i) bfix_v[i] -= b.bfix[i];
                }
            }
            else {
                if (isadd) {
                    for (int i = 0; i < b.inst.length; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = rptrb[(int)b.inst[ i] ];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], rcof, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += x_a_nelem;
                        rptrb[(int)b.inst[ i] ] += ni;
                    }
                    // A sparse b adds its constants only at the elements it lists.
                    if (b.bfix != null) for (int i = 0; i < b.inst.length; ++i) bfix_v[(int)b.inst[ i] ] += b.bfix[i];
                }
                else {
                    for (int i = 0; i < b.inst.length; ++i) {
                        final long ni = b.ptrb[i+1]-b.ptrb[i];
                        final long pos = rptrb[(int)b.inst[ i] ];
                        Tools.arraycopy(b.subj, b.ptrb[i], idxb, pos, ni);
                        Tools.arraycopy(b.cof,  b.ptrb[i], rcof, pos, ni);
                        for (long j = 0; j < ni; ++j) idxb[(int)(j+pos)] += x_a_nelem;
                        for (long j = 0; j < ni; ++j) rcof[(int)(j+pos)] = -rcof[(int)(j+pos)];
                        rptrb[(int)b.inst[ i] ] += ni;

                    }
                    if (b.bfix != null) {
                        for (int i = 0; i < b.inst.length; ++i) { bfix_v[(int)b.inst[ i] ] -= b.bfix[i]; }
                    }
                }
            }

            // During the element-aligned copy, each rptrb[i] was advanced past the entries written
            // for instance i, so it now equals the start of instance i+1. Shifting right by one
            // restores the starts: for example, {2,3,6} becomes {0,2,3,6}.
            for (int i = ninst; i > 0; --i) { rptrb[i] = rptrb[i-1]; }
            rptrb[0] = 0;
        }
        // Validated and copied by the public constructor. The shape is taken from a, so a
        // shapeless a gives a one-dimensional result.
        return new Expr(rptrb,x,
                        idxb,rcof,bfix_v,
                        a.shape, inst);
    }

    /**
     * Elementwise sum of variables that all have the same shape.
     */
    public static Expression add(Variable[] vs) {
        // A null array or a null first entry is rejected before vs[0] is read; later nulls are
        // caught in the shape loop.
        if (vs == null) { throw new NullPointerException("Argument vs may not be null"); }
        if (vs.length>0 && vs[0] == null) { throw new NullPointerException("Argument vs may contain null"); }

        Set shape = vs[0].shape;
        // rows is the element count of each operand, and nelem is the total number of terms: one
        // per operand per element.
        long rows = shape.size;



        long nelem= rows*vs.length;
        for (int i = 1; i < vs.length; ++i) {
            if (vs[i] == null) { throw new NullPointerException("Argument vs may not contain null"); }
            // Every operand must have a shape equal to the first one's under compare().
            if (!shape.compare(vs[i].shape)) { throw new privelix.fusion.DimensionError("Mismatching operand dimensions"); }
        }

        // Each result element gets exactly vs.length terms, so ptrb steps by vs.length; three
        // 2-element variables give {0,3,6}.
        long[] ptrb = Tools.range(0,nelem+vs.length,vs.length);
        // In the stacked variable, element j of operand i sits at position i*rows + j.
        Variable x = Variable.vstack(vs);

        long[] idxb = new long[(int)nelem];
        double[] cof  = Tools.ones((int)nelem);

        // element i of the result refers to element i of every operand
        long sz=vs.length;
        // Result row i lists element i of each operand in turn. With rows = 2 and three operands,
        // idxb becomes {0,2,4,1,3,5}.
        for (int i = 0,iidx=0; i < rows; ++i,iidx+=sz) {
            for (int j = 0; j < sz; ++j) {
                idxb[iidx+j]=i+j*rows;
            }
        }

        // Every array here is new, so the unchecked constructor stores them without copies. The
        // result takes the operands' common shape.
        return new Expr(ptrb,x,
                        idxb,cof,null,
                        shape,null,1);
    }

  public static Expression add(Expression [] exps)
  {
    // exps must be non-null and start with a non-null entry; the other entries are checked inside
    // the evaluation loop.
    if (exps == null) throw new NullPointerException("Argument exps may not be null");
    if (exps.length>0 && exps[0] == null) throw new NullPointerException("Argument exps may not contain null");
    
    // Element count of the first operand, used for the result shape only when that operand has no
    // shape.
    long size = exps[0].size();
    FlatExpr [] fexps = new FlatExpr[exps.length];
    long          enumnz = 0;
    boolean     hasbfix = false;
    boolean     anydense = false; // true if some operand has no instance list
    long[] off      = new long[exps.length];
    Variable[]      x = new Variable[exps.length];
	
    for (int i=0; i<exps.length; ++i)
      {
	if (exps[i] == null) throw new NullPointerException("Argument exps may not contain null");
	// Each operand is evaluated once, and every shape must match the first operand's.
	fexps[i] = exps[i].eval();
	if(!fexps[i].shape.compare(fexps[0].shape))
	  throw new DimensionError("Mismatching operand dimensions");
	x[i] = fexps[i].x;
	if(fexps[i].bfix != null) hasbfix = true;
	// enumnz is the exact number of result terms, since terms are concatenated, never merged.
	enumnz += fexps[i].nnz;
	anydense = anydense || fexps[i].inst == null;
      }

    // Offsets of each operand's variable in the stacked variable
    for (int i=1; i<exps.length; ++i)
      off[i] = off[i-1] + (fexps[i-1].x == null ? 0 : fexps[i-1].x.size());
    
    int allinst_len = 0;
    int allinstptr  = 0;

    int inst_len;
    // The result shape is the first operand's shape, or a one-dimensional shape of its size.
    Set shape2   = exps[0].shape!=null ? exps[0].shape : new IntSet((int)size);
    long [] allinst = null;
    // All operands sparse: their instance lists are concatenated and sorted to find the union.
    // {0,3} and {3,5} sort to {0,3,3,5}, which has 3 distinct elements.
    if (!anydense) {
        for (FlatExpr e : fexps) allinst_len += e.inst.length;
        long [] sortedinst = new long[allinst_len];

        for (int i=0; i<fexps.length; ++i) {
            Tools.arraycopy(fexps[i].inst,0,sortedinst,allinstptr,fexps[i].inst.length);
            allinstptr+=fexps[i].inst.length;
        }
        
        Tools.sort(sortedinst,0,allinstptr);
        // Count distinct instances
        inst_len = 1;
        for (int i=1; i<allinst_len; ++i) {
            if (sortedinst[i-1] < sortedinst[i]) inst_len++;
        }
        
        // If the union covers as many elements as the shape has, the result is stored dense and
        // allinst stays null. Otherwise allinst receives the distinct elements in increasing
        // order.
        if (inst_len != shape2.size) {
            allinst = new long[inst_len];
            allinst[0] = sortedinst[0];
            allinstptr = 0;
            // Deduplication: a value is appended only when it differs from the last one kept.
            for (int i=0; i<allinst_len; ++i)
            {
                if (allinst[allinstptr] != sortedinst[i]) {
                    allinstptr++;
                    allinst[allinstptr] = sortedinst[i];  
                }
            }
        }
    }
    else {
        // A dense operand makes the result dense, with one row per element.
        inst_len = (int)shape2.size;
    }
	
    // In the first pass, ptrb2[k+1] counts the nonzeros every operand places in result row k. The
    // prefix sum then turns these counts into row ends.
    long [] ptrb2 = new long[inst_len+1];
    // Constants are kept only if some operand has them; operands without constants contribute
    // zero.
    double [] bfix2 = hasbfix?new double[inst_len]:null;
    
    // Dense result: each row is indexed by its element, so a sparse operand adds its counts at
    // inst+1 and a dense one at row+1.
    if (allinst == null) {
        for (int k=0; k<fexps.length; ++k) {
            if (fexps[k].inst != null) {
                for (long l = 0; l<fexps[k].inst.length; l++)
                    ptrb2[(int)(fexps[k].inst[(int)l] + 1)] = ptrb2[(int)(fexps[k].inst[(int)l] + 1)] + fexps[k].ptrb[(int)(l+1)] - fexps[k].ptrb[(int)l];
            }
            else {
                for (int l = 0; l<fexps[k].ptrb.length-1; l++)
                    ptrb2[l + 1] = ptrb2[l + 1] + fexps[k].ptrb[l+1] - fexps[k].ptrb[l];
            }
        }
    } else {
        // Sparse result: each operand's sorted instances are walked against allinst. allinst was
        // built from all of them, so every listed row of the operand finds its result row.
        int subi;
        for (int kk = 0; kk<fexps.length; ++kk)
        {
            subi = 0;
            for (int k = 0; k<allinst.length && subi<fexps[kk].inst.length; ++k)
            {
                if (fexps[kk].inst[subi] == allinst[k]) {
                    ptrb2[k+1] = ptrb2[k+1] + fexps[kk].ptrb[subi+1] - fexps[kk].ptrb[subi];
                    subi++;
                }
            }
        }
    }
    
    
    // For example, per-row counts stored as {0,2,1,3} become {0,2,3,6}, so row k spans ptrb2[k] to
    // ptrb2[k+1].
    for (int k=1; k<ptrb2.length; ++k) ptrb2[k] = ptrb2[k] + ptrb2[k-1];
	
    long [] subj = new long[(int)enumnz]; 
    double [] cof  = new double[(int)enumnz];
    // Fill pass: ptrb2[r] serves as row r's write cursor and is advanced past each operand's
    // block, so within a row the terms follow the argument order of exps.
    if (allinst == null) {
        for (int k=0; k<fexps.length; ++k) {      
            if(fexps[k].inst != null) {
                for(int l=0; l<fexps[k].inst.length; ++l)	{
                    int ptrb_inst = (int)ptrb2[(int)fexps[k].inst[l]];
                    int ptrb_len  = (int)(fexps[k].ptrb[l+1] - fexps[k].ptrb[l]);

                    Tools.arraycopy(fexps[k].cof, fexps[k].ptrb[l], cof, ptrb_inst, ptrb_len);

                    for(int i=0; i<ptrb_len; ++i) {
                        // Subscripts are shifted by the operand's offset in the stacked variable.
                        subj[ptrb_inst+i] = fexps[k].subj[(int)(fexps[k].ptrb[l]+i)] + off[k];
                    }							
                    ptrb2[(int)fexps[k].inst[l]] = ptrb2[(int)fexps[k].inst[l]] + ptrb_len;
                }
                // Constants of a sparse operand are added at the elements it lists.
                if (hasbfix && fexps[k].bfix!=null) {
                    for (int i=0; i<fexps[k].inst.length; ++i) 
                        bfix2[(int)(fexps[k].inst[i])] = bfix2[(int)(fexps[k].inst[i])] + fexps[k].bfix[i];
                }
            }
            else {
                for (int l=0; l<fexps[k].ptrb.length-1; ++l) {
                    int ptrb_inst = (int)ptrb2[l];
                    int ptrb_len  = (int)(fexps[k].ptrb[l+1] - fexps[k].ptrb[l]);

                    Tools.arraycopy(fexps[k].cof, fexps[k].ptrb[l], cof, ptrb_inst, ptrb_len);

                    for (int i=0; i<ptrb_len; ++i) {
                        subj[ptrb_inst+i] = fexps[k].subj[(int)(fexps[k].ptrb[l]+i)] + off[k];
                    }							
                    ptrb2[l] = ptrb2[l] + ptrb_len;
                }
                if (hasbfix && fexps[k].bfix!=null) {
                    for (int i=0; i<fexps[k].bfix.length; ++i) {
                        // A dense operand's constants are added row by row.
                        bfix2[i] = bfix2[i] + fexps[k].bfix[i];
                    }
                }
            }
        }
    } else {
        for (int j=0; j<fexps.length; ++j) {
            int subi = 0;
            for (int i=0; i<allinst.length && subi<fexps[j].inst.length; ++i) {
                // Same walk as the counting pass, so row i receives exactly the terms counted for
                // it.
                if(fexps[j].inst[subi] == allinst[i]) {
                    int le = (int)(fexps[j].ptrb[subi+1]-fexps[j].ptrb[subi]); 
                    Tools.arraycopy(fexps[j].cof, fexps[j].ptrb[subi],  cof, ptrb2[i], le);
                    for (int k=0; k<le; ++k) subj[(int)(ptrb2[i]+k)] = fexps[j].subj[(int)(fexps[j].ptrb[subi]+k)] + off[j];
                    ptrb2[i] += (fexps[j].ptrb[(subi+1)]-fexps[j].ptrb[(subi)]);
                    if (hasbfix && fexps[j].bfix != null) bfix2[i] += fexps[j].bfix[subi];
                    subi++;
                }
            }								
        }
    }
	
    // Each cursor now sits at the start of the next row, and shifting right by one restores the
    // row starts; {2,3,6,6} becomes {0,2,3,6}.
    for (int k=inst_len; k>0; --k)
        ptrb2[k] = ptrb2[k-1];
    ptrb2[0] = 0;
	
    // Stacked flattened, as in addsub_op; a constant operand has no variable and adds none.
    Variable X = null;
    for (Variable xi : x) X = stack_x_vars(X,xi);

    // Unchecked constructor: every array here is new and consistent by construction.
    return new Expr(ptrb2,X,subj,cof,bfix2,shape2,allinst,1);
  }
  
    /**
       Adds two expressions together.
     */
  public static Expression add(Expression expr_1, Expression expr_2) 
  {
    // Both operands must be non-null; the sum itself is computed by addsub_op.
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op ( expr_1, expr_2, true);
    
  }

  public static Expression add(Expression expr_1, Variable expr_2) 
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    // The variable is turned into an expression first, so the same shape rules apply as for two
    // expressions.
    return addsub_op ( expr_1, expr_2.asExpr(), true);
  }
  
  public static Expression add(Variable expr_1, Expression expr_2)
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op ( expr_1.asExpr(), expr_2, true);
  }

  public static Expression add(Variable expr_1, Variable expr_2) 
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    // Two variables are compared up front, so a shape mismatch raises DimensionError here rather
    // than LengthError from addsub_op.
    if (!(expr_1.shape.compare (expr_2.shape)))
        throw new DimensionError("Operands have mismatching number of dimensions.");
    
    return addsub_op(expr_1.asExpr(), expr_2.asExpr(), true);
    
  }

    public static Expression add(double[] lhs, Variable rhs)
    {
        if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
        if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
        // Only a one-dimensional variable with exactly lhs.length elements is accepted.
        if (!(rhs.shape.realnd() == 1)) throw new DimensionError("Operands have mismatching number of dimensions.");
        if (!(rhs.shape.dim(0) == lhs.length)) throw new LengthError("Operands have mismatching lengths.");
  
        // Result element i is 1.0 times variable element i plus lhs[i]: one term per row.
        long [] ptrb = Tools.range(0l,lhs.length+1l);
        long [] subj = Tools.range(0l,(long)lhs.length);
        double [] cof  = Tools.ones(lhs.length);
	// lhs is copied, so later changes by the caller do not reach the result.
	return new Expr(ptrb,rhs,subj,cof,Tools.arraycopy(lhs),rhs.shape,null,1);
    }

    public static Expression add(Variable lhs, double[] rhs)
    {
        if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
        if (rhs == null) throw new NullPointerException("Argument rhs may not be null");

        // Addition commutes, so the operands are just swapped.
        return add(rhs,lhs);
    }

  public static Expression add(double[] lhs, Expression rhs) 
  {
    if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
    if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
    
    // The vector becomes a one-dimensional constant expression of its length, so rhs must have a
    // shape that compares equal to that.
    return addsub_op(constTerm(lhs), rhs, true);
  }
 
  public static Expression add(Expression lhs, double[] rhs) 
  {
    if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
    if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
      
    return addsub_op( lhs, constTerm(rhs), true);
  }

    public static Expression add(Expression t, double f)
    {
        if (t == null) throw new NullPointerException("Argument lhs may not be null");
        // f is added to the constant of each stored row; a stored row with no constant yet gets
        // exactly f.
        FlatExpr et = t.eval();
        double [] b = null;
        if (et.bfix==null) {
            b = Tools.makevector(f, et.ptrb.length-1);
        } else {
            b = Tools.arraycopy(et.bfix);
            for (int i=0; i<b.length; ++i) b[i] = b[i]+f;
        }
	// The evaluated arrays are reused as they are, with only the constants replaced.
	return new Expr(et.ptrb,et.x,et.subj,et.cof,b,et.shape,et.inst,1);
    }

    public static Expression add(Variable t, double f)
    {
        if (t == null) throw new NullPointerException("Argument lhs may not be null");
        // Result element i is variable element i plus f: one term per element, with the variable's
        // shape.
        long size = t.shape.size;
        return new Expr(Tools.range(0l, size+1), t, Tools.range(0l, size), Tools.ones((int)size), Tools.makevector(f, (int)size),t.shape,null,1);
    }

    public static Expression add(double[] ex_1, double[] ex_2)
    {
        if (ex_1 == null) throw new NullPointerException("Argument lhs may not be null");
        if (ex_2 == null) throw new NullPointerException("Argument rhs may not be null");
        if (!(ex_1.length == ex_2.length)) throw new LengthError("Operand lengths do not match");

        double [] sum = new double[ex_1.length];

        for (int i=0; i<ex_1.length; ++i) {
            sum[i] = ex_1[i] + ex_2[i];
        }

	// Purely constant result: no variable and no terms, so all row pointers are zero, e.g.
	// {0,0,0,0} for a sum of length 3.
	return new Expr(Tools.makevector(0L,sum.length+1),null,new long[0],new double[0],sum,new IntSet(sum.length),null,1);
    }

    /**
       Stacks the expressions along dimension stackDim.
     */
  protected static Expression stack(Expression [] exps, int stackDim)
    {
    // A single operand is returned unchanged, with no checks and no copy.
    if (exps.length == 1)
      {
	// Shortcut for the unary case.
	return exps[0];
      }
    
    // The result has at least stackDim+1 dimensions, and at least as many as the operand with the
    // most.
    int numdimres = stackDim+1;
    for (int i=0; i<exps.length; ++i) if (exps[i].shape.nd > numdimres) numdimres = exps[i].shape.nd;

    FlatExpr [] exps_e = new FlatExpr[exps.length];
    int[] ndims = new int[numdimres];
    // all_inst stays true only while every operand is dense, i.e. has no instance list. all_bfix
    // becomes true as soon as any operand has constants.
    boolean            all_inst = true;
    boolean            all_bfix = false;    
    Expression         exp0   = exps[0];

    // Check arguments
    if (exp0.shape.nd < stackDim)
      {
	throw new LengthError("Invalid stack dimension");
      }

    //get dimensions
    int varcount = 0;
    for (int i=0; i<exps.length; ++i)
      {
	Expression expi = exps[i];
	int expi_rndim = expi.shape.nd;
	for (int j=0; j<expi_rndim; ++j) 
	  {
	    // Every dimension other than the stacking one must match the first operand's.
	    if ((j != stackDim) && exp0.shape.dim(j) != expi.shape.dim(j))
	      {
		throw new DimensionError("Mismatching dimensions");
	      }
	  }
	// The stacking dimension adds up: a 2x3 and a 2x4 operand stacked along dimension 1 give 2x7.
	ndims[stackDim] += expi.shape.dim(stackDim);

	exps_e[i] = exps[i].eval();
	all_inst = all_inst && (exps_e[i].inst==null);
	all_bfix = all_bfix || (exps_e[i].bfix!=null);	    
	// Only operands with a variable contribute to the compound variable.
	if (exps_e[i].x != null) varcount++;
      } // for

    // Prepare dimensions of unused axes    
    for (int i=0; i<numdimres; ++i)
      if (i != stackDim)
	ndims[i] = exp0.shape.dim(i);
        
    NDSet m = new NDSet(ndims);
    
    Variable[] xs = new Variable[varcount];

    long [] offsvar = new long[exps.length];
    int ivar = 0;
    long varoff = 0;
    // offsvar[i] is where operand i's variable starts in the compound variable. Variable sizes 4,
    // none and 3 give offsets 0, 4 and 4; the constant operand adds nothing.
    for (int i=0; i<exps.length; ++i)
      {
	offsvar[i] = varoff;
	if (exps_e[i].x != null)
	  {
	    // Variables are reshaped to one dimension so that their subscripts are flat positions,
	    // which are then shifted by offsvar.
	    xs[ivar++] = Variable.reshape(exps_e[i].x,(int)exps_e[i].x.size());
	    varoff += exps_e[i].x.size();
	  }
      } 
    long   total_nnz    = exps_e[0].nnz;
    int   total_numrows = exps_e[0].ptrb.length-1;
    // The totals over all operands size the result arrays: every term and every stored row is
    // carried over, and none is merged.
    for (int i=1; i<exps.length; ++i)
      {
	total_nnz += exps_e[i].nnz;
	total_numrows += exps_e[i].ptrb.length-1;
      }
    double [] bfix = null;
    // If any operand has constants, every row gets a slot; rows from operands without constants
    // keep zero.
    if (all_bfix)
      bfix = new double[total_numrows];

    if (stackDim == 0)
      {	
	// In row-major order, stacking along dimension 0 places each operand's elements as one
	// contiguous block after the previous operands, so rows are concatenated in order.
	CompoundVariable             X = new CompoundVariable(xs, 0);
	
	long [] ptrb   = new long[total_numrows+1];
	long [] subj   = new long[(int)total_nnz];
	double [] cof    = new double[(int)total_nnz];	

	long [] ninst;
	if (all_inst)
	  ninst = null;
	else
	  ninst = new long[total_numrows];
					    
	long off_nrows = 0;
	long off_nnz   = 0;
	long off_z     = 0;
	    
	for (int i=0; i<exps.length; ++i)
	  {     
	    Tools.arraycopy(exps_e[i].cof,0,cof, off_nnz, exps_e[i].nnz);

	    if (exps_e[i].bfix != null)
	      Tools.arraycopy(exps_e[i].bfix,0,bfix, off_nrows, exps_e[i].bfix.length);

	    int nrows = exps_e[i].ptrb.length-1;
	    // Row pointers are shifted by the number of terms already written.
	    for (int j2=0; j2<nrows; ++j2)
	      ptrb[(int)(off_nrows+j2+1)] = off_nnz + exps_e[i].ptrb[j2+1];
		
	    long nnz_i = exps_e[i].nnz;
	    // Subscripts are shifted into the operand's block of the compound variable.
	    for (int k=0; k<nnz_i; ++k)
	      subj[(int)(off_nnz+k)] = offsvar[i] + exps_e[i].subj[k];

	    if (!all_inst)
	      {
		// When any operand is sparse, every row needs an element index. A dense operand's row j is
		// element off_z+j, and a sparse operand's instance is shifted by off_z. Sizes 4 (dense)
		// and 6 with instances {2,5} give {0,1,2,3,6,9}.
		if (exps_e[i].inst == null)
              {	         	        
                for (int j2=0; j2<exps_e[i].ptrb.length-1; ++j2)
                  ninst[(int)(off_nrows+j2)] = off_z+j2;
                off_nrows+= exps_e[i].ptrb.length-1;
              }
		else
		  {
		    for (int k=0; k<exps_e[i].inst.length; ++k)
		      ninst[(int) (off_nrows+k)] = off_z + exps_e[i].inst[k];
		    off_nrows += exps_e[i].inst.length;
		  }
	      }
	    else
	      off_nrows += exps_e[i].ptrb.length-1;

	    // off_z counts the elements of all operands so far, stored or not.
	    off_z   += exps_e[i].shape.size;		    
	    off_nnz += exps_e[i].nnz;
	  }
	// The public constructor checks that the merged instance list increases and copies the arrays.
	return new Expr(ptrb, X, subj, cof, bfix, m, all_inst ? null : ninst);
      }
    else
      {
	CompoundVariable          X = new CompoundVariable(xs,0);

	long []    ptrb   = new long[total_numrows+1];
	long []    subj   = new long[(int)total_nnz];
	double []    cof  = new double[(int)total_nnz];
	
	long [] ninst = null;
	
	// compound_dimLo is the product of the dimensions before stackDim, and compound_dimHi the
	// product of those after it. In row-major order the result is compound_dimLo outer blocks,
	// each holding one slab from every operand in turn.
	int compound_dimLo = 1;
	for (int i=0; i<stackDim; ++i)
	  compound_dimLo *= ndims[i];

	int compound_dimHi = 1;
	for (int i=stackDim+1; i<ndims.length; ++i)
	  compound_dimHi *= ndims[i];            

	int compound_block_len  = compound_dimHi;

	int[] block_lines = new int[exps.length]; // the number of lines in the block of expression i
	// A slab of operand i holds dim(stackDim) times compound_dimHi elements. Stacking 2x3 and 2x2
	// along dimension 1 gives slabs of 3 and 2, in the result order A row 0, B row 0, A row 1, B
	// row 1.
	for (int i=0; i<exps.length; ++i)
	  block_lines[i] = compound_block_len * exps_e[i].shape.dim(stackDim);

	// rows_i[i] is the next unread row of operand i, so each operand is consumed slab by slab
	// across the outer loop.
	long [] rows_i     = new long[exps.length]; // iterator in the rows.
	    
	long subj_i  = 0; // iterator in the subj.
	long block_i = 0;
	long z_i     = 0;
	if (all_inst)
	  {
	    for (int lo=0; lo<compound_dimLo; ++lo)
	      {
		for (int i=0; i<exps.length; ++i)
		  {
		    // Dense case: the operand's next slab is block_lines[i] consecutive rows, and nnzs is
		    // the number of terms in them.
		    long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+block_lines[i])] - exps_e[i].ptrb[(int)(rows_i[i])];
		    Tools.arraycopy(  exps_e[i].cof, exps_e[i].ptrb[(int)(rows_i[i])], cof,  subj_i, nnzs);
		    if (exps_e[i].bfix != null)		    
		      Tools.arraycopy( exps_e[i].bfix, rows_i[i], bfix,  block_i,  block_lines[i]);
                        
		    long ofs = exps_e[i].ptrb[(int)(rows_i[i])];
		    for (int j=0; j<(int)(nnzs); ++j)
		      subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
		    
		    // Result row pointers are rebuilt from the slab's own row lengths, continuing from the
		    // previous slab's end.
		    for (int j=0; j<block_lines[i]; ++j)
		      ptrb[(int) (block_i+j+1)] = ptrb[(int) (block_i+j)] + exps_e[i].ptrb[(int) (rows_i[i]+j+1)] - exps_e[i].ptrb[(int) (rows_i[i]+j)];

		    subj_i += nnzs;
		    block_i += block_lines[i];
		    rows_i[i] += block_lines[i];
		    z_i     += exps_e[i].shape.size;
		  }
	      }
	  }
	else
	  {
	    // At least one operand is sparse, so every result row gets an element index in ninst.
	    ninst = new long[total_numrows];
	    long [] insts_i = new long[exps.length]; // start of the current span of instances
	    for (int lo=0; lo<compound_dimLo; ++lo)
	      {
		for (int i=0; i<exps.length; ++i)
		  {
		    if (exps_e[i].inst == null)
		      {
			long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+block_lines[i])] - exps_e[i].ptrb[(int)rows_i[i]];
			Tools.arraycopy(  exps_e[i].cof,exps_e[i].ptrb[(int)(rows_i[i])], cof,subj_i,nnzs);
			if (exps_e[i].bfix != null)		    
			  Tools.arraycopy( exps_e[i].bfix,rows_i[i],bfix,block_i,block_lines[i]);

			long ofs = exps_e[i].ptrb[(int)rows_i[i]];
			for (int j=0; j<(int)(nnzs); ++j)
			  subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
			
			for (int j=0; j<block_lines[i]; ++j)
			  ptrb[(int) (block_i+j+1)] = ptrb[(int) (block_i+j)] + exps_e[i].ptrb[(int) (rows_i[i]+j+1)] - exps_e[i].ptrb[(int) (rows_i[i]+j)];

			// A dense slab occupies result elements z_i through z_i+block_lines[i]-1.
			for (int j=0; j<block_lines[i]; ++j)
			  ninst[(int) (block_i+j)] = z_i+j;
			
			subj_i += nnzs;		    
			block_i += block_lines[i];
			z_i     += block_lines[i];
			rows_i[i] = rows_i[i] + block_lines[i];
		      }
		    else
		      {
			// Take the rows whose instances fall within the current span
			long nlines = 0;
			// A sparse operand takes the listed rows whose instance falls before spanstride, the
			// end of the current slab; the remaining rows belong to later slabs.
			long spanstride = insts_i[i]+block_lines[i];
			while (rows_i[i]+nlines < exps_e[i].inst.length &&
			       exps_e[i].inst[(int)(rows_i[i]+nlines)] < spanstride)
			  {
			    nlines = nlines + 1;
			  }
			long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+nlines)] - exps_e[i].ptrb[(int)(rows_i[i])];

			Tools.arraycopy(  exps_e[i].cof,exps_e[i].ptrb[(int)(rows_i[i])], cof,subj_i,nnzs);
			if (exps_e[i].bfix != null)
			  Tools.arraycopy( exps_e[i].bfix,rows_i[i],bfix,block_i,nlines);

			long ofs = exps_e[i].ptrb[(int)(rows_i[i])];
			for (int j=0; j<(int)(nnzs); ++j)
			  subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
			
			for (int j=0; j<nlines; ++j)
			  ptrb[(int) (block_i+j+1)] = ptrb[(int) (block_i+j)] + exps_e[i].ptrb[(int) (rows_i[i]+j+1)] - exps_e[i].ptrb[(int) (rows_i[i]+j)];

			// Instances are moved from the operand's slab to the result's by subtracting the slab
			// start and adding z_i. With slabs of 3, instance 4 in the second slab maps to z_i+1.
			for (int j=0; j<nlines; ++j)
			  ninst[(int) (block_i+j)] = exps_e[i].inst[(int)(rows_i[i]+j)]-insts_i[i]+z_i;

			subj_i += nnzs;
			block_i   += nlines;
			// z_i advances by a full slab even when the operand listed fewer rows, which keeps the
			// positions of later slabs right.
			z_i += block_lines[i];
			rows_i[i] += nlines;
			// This operand's next slab starts block_lines[i] elements further on.
			insts_i[i] += block_lines[i];
		      } // else
		  }
	      }
	  }

	// The shape m and the instance list, if any, are validated by the public constructor.
	return new Expr(ptrb, X, subj, cof, bfix, m, ninst);
      } // else
    }

  /**
   * Every entry must be non-null; the operands are then stacked along dimension 1.
   */
  public static Expression hstack(Expression[] exprs) {
    if (exprs == null)
      throw new NullPointerException("Argument exprs may not be null");
    for (Expression e : exprs)
      if (e == null)
        throw new NullPointerException("Arguments for hstack may not be null");
    return Expr.stack(exprs, 1);
  }
  /**
   * The two operands are passed straight to stack along dimension 1.
   */
  public static Expression hstack(Expression e1, Expression e2) {
    return Expr.stack(new Expression[] {e1,e2},1);
  }


     /**
      * A double becomes a one-element constant expression and a variable becomes an expression
      * before stacking; the mixed overloads below all follow this pattern.
      */
     public static Expression hstack(double e1, Variable e2) { 
            return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr()},1); }

     public static Expression hstack(double e1, Expression e2) {
         return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2},1); }

     public static Expression hstack(Variable e1, double e2) { 
            return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2)},1); }

     /**
      * Both variables are converted with asExpr() and stacked along dimension 1.
      */
     public static Expression hstack(Variable e1, Variable e2) { 
            return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr()},1); }

     public static Expression hstack(Variable e1, Expression e2) {
         return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2},1); }

     public static Expression hstack(Expression e1, double e2) {
         return Expr.stack(new Expression[] {
                         e1,
                         constTerm(e2)},1); }

     public static Expression hstack(Expression e1, Variable e2) {
         return Expr.stack(new Expression[] {
                         e1,
                         e2.asExpr()},1); }


     /**
      * The three-operand forms stack their arguments in the order given.
      */
     public static Expression hstack(double e1, double e2, Variable e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(double e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(double e1, Variable e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(double e1, Expression e2, double e3) {
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(double e1, Expression e2, Variable e3) {
         return  Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         e3.asExpr()},1); }

     public static Expression hstack(double e1, Expression e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         constTerm(e1), 
                         e2, 
                         e3},1); }

     public static Expression hstack(Variable e1, double e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, double e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(Variable e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, Variable e2, Variable e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(Variable e1, Expression e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(Variable e1, Expression e2, Variable e3) {
         return  Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         e3.asExpr()},1); }

     public static Expression hstack(Variable e1, Expression e2, Expression e3) {
                      return Expr.stack(new Expression[] {
                         e1.asExpr(), 
                         e2, 
                         e3},1); }

     public static Expression hstack(Expression e1, double e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, double e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         e3.asExpr()},1); }

     public static Expression hstack(Expression e1, double e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1, 
                         constTerm(e2), 
                         e3},1); }

     public static Expression hstack(Expression e1, Variable e2, double e3) {
                      return Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, Variable e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         e3.asExpr()},1); }

     public static Expression hstack(Expression e1, Variable e2, Expression e3) { 
                      return Expr.stack(new Expression[] {
                         e1, 
                         e2.asExpr(), 
                         e3},1); }

     public static Expression hstack(Expression e1, Expression e2, double e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         constTerm(e3)},1); }

     public static Expression hstack(Expression e1, Expression e2, Variable e3) {
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         e3.asExpr()},1); }

     /**
      * All three expressions are checked for null before stacking.
      */
     public static Expression hstack(Expression e1, Expression e2, Expression e3) { 
         if (e1 == null || e2 == null || e3 == null)
           throw new NullPointerException("Arguments e1, e2 and e3 may not be null");
                      return  Expr.stack(new Expression[] {
                         e1, 
                         e2, 
                         e3},1); }


   
  /**
   * vstack checks each entry for null and stacks along dimension 0.
   */
  public static Expression vstack(Expression[] exprs) {
     if (exprs == null)
       throw new NullPointerException("Argument exprs may not be null");
     for (Expression e : exprs)
       if (e == null)
         throw new NullPointerException("Arguments for vstack may not be null");
     return Expr.stack(exprs, 0);
   }
                               
   /**
    * Two expressions are stacked along dimension 0, with no null check here.
    */
   public static Expression vstack(Expression e1, Expression e2) {
     return Expr.stack(new Expression[] {e1,e2}, 0); }
                            

  public static Expression vstack(Expression e1, Variable e2) {
    return  Expr.stack(new Expression[] {e1,e2.asExpr()}, 0); }

  public static Expression vstack(Expression e1, double e2) {
    // The double is stacked as a one-element constant after e1.
    return  Expr.stack(new Expression[] {e1,constTerm(e2)}, 0); }



  public static Expression vstack(Variable e1, Expression e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e2}, 0); }

  public static Expression vstack(Variable e1, Variable e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr()}, 0); }

  public static Expression vstack(Variable e1, double e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2)}, 0); }



  public static Expression vstack(double e1, Expression e2) {
    return Expr.stack(new Expression[] {constTerm(e1),e2}, 0); }

  public static Expression vstack(double e1, Variable e2) {
    return Expr.stack(new Expression[] {constTerm(e1),e2.asExpr()}, 0); }



  public static Expression vstack(Expression e1, Expression e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1,e2,e3}, 0); }

  public static Expression vstack(Expression e1, Expression e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1,e2,e3.asExpr()}, 0); }

  public static Expression vstack(Expression e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {e1,e2,constTerm(e3)}, 0); }



  /**
   * Operands are stacked in argument order (the first expression, then the variable, then the last
   * expression), whatever the parameter names say.
   */
  public static Expression vstack(Expression e1, Variable e3, Expression e2) {
    return Expr.stack(new Expression[] {e1,e3.asExpr(),e2}, 0); }

  public static Expression vstack(Expression e1, Variable e3, Variable e2) {
    return  Expr.stack(new Expression[] {e1,e3.asExpr(),e2.asExpr()}, 0); }

  public static Expression vstack(Expression e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {e1,e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(Expression e1, double e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),e3}, 0); }

  public static Expression vstack(Expression e1, double e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),e3.asExpr()}, 0); }

  public static Expression vstack(Expression e1, double e2, double e3) {
    return  Expr.stack(new Expression[] {e1,constTerm(e2),constTerm(e3)}, 0); }



  public static Expression vstack(Variable e1, Expression e3, Expression e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e3,e2}, 0); }

  public static Expression vstack(Variable e1, Expression e3, Variable e2) {
    return Expr.stack(new Expression[] {e1.asExpr(),e3,e2.asExpr()}, 0); }

  public static Expression vstack(Variable e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2,constTerm(e3)}, 0); }



  public static Expression vstack(Variable e1, Variable e3, Expression e2) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e3.asExpr(),e2}, 0); }

  public static Expression vstack(Variable e1, Variable e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr(),e3.asExpr()}, 0); }

  public static Expression vstack(Variable e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(Variable e1, double e2, Expression e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),e3}, 0); }

  public static Expression vstack(Variable e1, double e2, Variable e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),e3.asExpr()}, 0); }

  public static Expression vstack(Variable e1, double e2, double e3) {
    return  Expr.stack(new Expression[] {e1.asExpr(),constTerm(e2),constTerm(e3)}, 0); }



  public static Expression vstack(double e1, Expression e3, Expression e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3,e2}, 0); }

  public static Expression vstack(double e1, Expression e3, Variable e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3,e2.asExpr()}, 0); }

  public static Expression vstack(double e1, Expression e2, double e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2,constTerm(e3)}, 0); }



  public static Expression vstack(double e1, Variable e3, Expression e2) {
    return  Expr.stack(new Expression[] {constTerm(e1),e3.asExpr(),e2}, 0); }

  public static Expression vstack(double e1, Variable e2, Variable e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2.asExpr(),e3.asExpr()}, 0); }

  public static Expression vstack(double e1, Variable e2, double e3) {
    return  Expr.stack(new Expression[] {constTerm(e1),e2.asExpr(),constTerm(e3)}, 0); }



  public static Expression vstack(double e1, double e3, Expression e2) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e3),e2}, 0); }

  public static Expression vstack(double e1, double e2, Variable e3) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e2),e3.asExpr()}, 0); }

  /**
   * Three scalars become three one-element constants stacked along dimension 0.
   */
  public static Expression vstack(double e1, double e2, double e3) {
    return Expr.stack(new Expression[] {constTerm(e1),constTerm(e2),constTerm(e3)}, 0); }
            
 
    
   /**
    * Null checks cover the outer array, each inner array and each entry.
    */
   public static Expression stack(Expression[][] exprs) {
     if (exprs == null) throw new NullPointerException("Argument exprs may not be null");
     for (Expression[] y : exprs) {
       if (y == null) throw new NullPointerException("Arguments for stack may not be null");
       for (Expression e : y)
         if (e == null) throw new NullPointerException("Arguments for stack may not be null");
     }
       
     // Each inner array is stacked along dimension 1 into one block row, then the block rows are
     // stacked along dimension 0. A one-entry inner array is used as it is.
     Expression[] hconcs = new Expression[exprs.length];
     for (int i = 0, ic = exprs.length; i < ic; ++i) 
       hconcs[i] = Expr.stack(exprs[i],1); // Don't check here
     return Expr.stack(hconcs, 0); // Don't check here
   }
    
    /**
     * Inner product of c with a one-dimensional expression. All terms land in one scalar row, each
     * scaled by c at the element it belongs to.
     */
    public static Expression dot(double[] c, Expression e) {
      if (c == null || e == null) throw new NullPointerException("Arguments for dot may not be null");
  
      
      FlatExpr ef = e.eval();
      final double[] cof_loc;
      final long[] subj_loc;
      final double[] bfix_loc;
      final long[] ptrb_loc;
  
      // c must have one entry per element of the shape, stored or not, and the shape must be
      // one-dimensional.
      if (ef.shape.size != c.length) throw new LengthError("Lengths of operands do not match");
      if (ef.shape.realnd() != 1) throw new DimensionError("Dimensions of operands do not match");
  
      // A single result row spanning every term.
      ptrb_loc = new long[] { 0, ef.subj.length };
      cof_loc = new double[ef.cof.length];
      subj_loc = Tools.arraycopy(ef.subj);
    
      // Sparse: stored row i belongs to element inst[i], so its terms take c[inst[i]]. With inst
      // {2,5}, row 0 is scaled by c[2] and row 1 by c[5].
      if (ef.inst != null) { // a lin.expr.
        for (int i = 0; i < ef.inst.length; ++i) 
          for (long ti = ef.ptrb[i], tm = ef.ptrb[i+1]; ti < tm; ++ti)
            cof_loc[(int)ti] = c[(int) ef.inst[i]]*ef.cof[(int)ti];
               
        // The constant is the sum of bfix[i]*c[inst[i]] over the stored rows.
        if (ef.bfix != null) {
          double[] bfix_x = new double[1];
          for (int i = 0; i < ef.inst.length; ++i)
            bfix_x[0] += ef.bfix[i] * c[(int)ef.inst[i]];
          bfix_loc = bfix_x;
        }
        else bfix_loc = null; 
      }
      else { // constant or variable 
        // Dense: row i is element i and is scaled by c[i].
        for (int i = 0; i < ef.ptrb.length-1; ++i) 
          for (long ti = ef.ptrb[i], tm = ef.ptrb[i+1]; ti < tm; ++ti)
            cof_loc[(int)ti] = ef.cof[(int)ti] * c[i];
  
        if (ef.bfix != null) {
          double[] bfix_x = new double[1];
          for (int i = 0; i < ef.bfix.length; ++i)
            bfix_x[0] += ef.bfix[i]*c[i];
          bfix_loc = bfix_x;
        }
        else bfix_loc = null;
      }
      
      Variable x_loca = null;
      // The variable is reshaped to one dimension, so the subscripts keep addressing flat
      // positions.
      if (ef.x != null)
        x_loca = Variable.reshape(ef.x,(int)( ef.x.shape.size));
  
      // No shape is given, so the result has one element.
      return new Expr(ptrb_loc,x_loca,subj_loc,cof_loc,bfix_loc,null,null,1);
    }
  
  
    public static Expression dot(Expression e, double[] c) {
      if (e == null || c == null) throw new NullPointerException("Arguments for dot may not be null");
      // The inner product commutes, so the arguments are swapped.
      return Expr.dot(c,e);
    }
  
    public static Expression dot(double[] c, Variable x) {
      if (c == null || x == null) throw new NullPointerException("Arguments for dot may not be null");
      // Delegates to the variable-first form with the arguments swapped.
      return Expr.dot(x, c);
    }
  
    public static Expression dot(Variable x, double[] c) {
      if (x == null || c == null) throw new NullPointerException("Arguments for dot may not be null");
  
      // x must be one-dimensional with exactly c.length elements.
      if (x.shape.realnd() != 1) throw new DimensionError("Dimensions of operands do not match");
      if (x.shape.size != c.length)   throw new LengthError("Operand lengths do not match");
  
      // One row holding the term c[i] times x[i] for every i; c is copied, so the result does not
      // share it.
      long[] ptrb = new  long[] { 0, c.length };
      final  long[] subj = Tools.range(0l,c.length);
  
      final double[] cof = Tools.arraycopy(c);
  
      return new Expr(ptrb,
                          Variable.reshape(x,(int)( x.shape.size)),
                          subj,
                          cof,
                          null,
                          null,
                          null,
                          1);
    }
  
    public static Expression dot(Variable x, Matrix M) throws LengthError
    {
      if (x == null || M == null) throw new NullPointerException("Arguments for dot may not be null");
  
      return Expr.dot(M, x);
    }
  
    /***************************************** 
     *  Expr.dot(Matrix,Variable)
     ****************************************** 
     * Takes a Variable x and a Matrix M of the same two-dimensional shape
     * and returns the inner product, the sum of M[i,j]*x[i,j].
     */
    public static Expression dot(Matrix M, Variable x) throws LengthError
    {
      if (x == null || M == null) throw new NullPointerException("Arguments for dot may not be null");
  
      // x must be exactly dimi by dimj, matching M.
      if (x.shape.nd != 2 || x.shape.dim(0) != M.dimi || x.shape.dim(1) != M.dimj)
        throw new DimensionError("Dimensions of operands do not match");
  
      double[] cof_v=null;
      long[]   subj_v=null; 
      
      Expr resexpr;
      if (M instanceof DenseMatrix) {
        final DenseMatrix DM = (DenseMatrix)M;
  
        int numnz = 0;
      
        // Both comparisons are false for 0.0 and -0.0, and also for NaN, so such entries are not
        // counted.
        for (long i = 0; i < DM.nnz; ++i)
          if ( 0.0 < DM.data[(int)i] || 0.0 > DM.data[(int)i] )
            numnz += 1;
  
        // Some stored entries are zero: only the others are kept, with their row-major index. Data
        // {0,3,0,5} gives indices {1,3} and values {3,5}.
        if ( numnz < DM.nnz ) {
          final long[] nzindex = new long[numnz];
          final double[] nzval = new double[numnz];
          numnz = 0;
  
          for (long i = 0; i < DM.nnz; ++i)
            if ( 0.0 < DM.data[(int)i] || DM.data[(int)i] < 0.0 )
            {  
              nzindex[numnz] = i;
              nzval[numnz]   = DM.data[(int)i]; 
              numnz += 1;
            }
  
          resexpr = new Expr(new long[] { 0 , nzindex.length },
                       x, 
                       nzindex,
                       nzval,
                       null,
                       null,null,1);
        }
        else 
          resexpr = new Expr(new long[] { 0 , DM.nnz },
                                  Variable.reshape(x,(int)( x.shape.size)), 
                                  Tools.range(DM.nnz),
                                  DM.data,null,null,null,1);
      }
      else {// general matrix given by its nonzero triplets
        // Other matrices: each nonzero triplet (r,c) addresses x at flat position r*dimj + c;
        // (1,2) with dimj = 4 gives 6.
        Matrix SM = M; 
        final long nnz   = SM.numNonzeros();
        if (nnz > 0) {
          cof_v  = new double[(int)nnz];
          subj_v = new long[(int)nnz];
  
          final int[] rowi = new int[(int)nnz];
          final int[] colj = new int[(int)nnz];
          SM.getDataAsTriplets(rowi,colj,cof_v);
    
          for (long i_ = 0, ic = nnz; i_ < ic; ++i_) {
            subj_v[(int)i_] = rowi[(int)i_]*M.dimj + colj[(int)i_];
          }
          resexpr = new Expr(new long[] { 0 , nnz },
                               Variable.reshape(x,(int)( x.shape.size)), 
                               subj_v, cof_v, null,
                                 null,null,1);
        }
        else // All zeros
          resexpr = new Expr(new long[] { 0, 0  },
                         Variable.reshape(x,(int)( x.shape.size)), 
                         new long[] {},
                         new double[] {},
                         null,null,null,1);
      }
      
      return resexpr; 
  
    }

  /* -------------------------------------------------
     Operator overloads
     ------------------------------------------------- */
  static public Expression mul(Matrix m, Variable v) {
    // Computes m*v, where m is ni x di and v is a vector (nj) or a matrix (nj x dj). The inner
    // dimensions di and nj must agree unless v is a one-element vector.
    if (v == null || m == null)
      throw new NullPointerException("Arguments for mul may not be null");

    Set shp = v.shape;
    Variable v2;
    final int   ni = m.numRows();
    final int   di = m.numColumns();
    final int   nj;
    final int   dj;

    // A one-dimensional v acts as a column: dj = 1, and its subscripts are already flat.
    if (shp.nd == 1) {
      nj = shp.dim(0);
      dj = 1;
      v2 = v;
    } else if (shp.nd == 2) {
      nj = shp.dim(0);
      dj = shp.dim(1);
      // A two-dimensional v is flattened so that the subscripts below can be row-major positions
      // k*dj + j.
      v2 = Variable.flatten(v);
    } else
      throw new LengthError("Operand shapes do not match.");

    Expr e;
    Set shp_out;

    // Result shape: ni x di when v is a one-element vector, ni for a vector, and ni x dj for a
    // matrix.
    if (v.shape.nd==1 && v.shape.dim(0)==1)
      shp_out = new NDSet(ni,di);
    else
      if (v.shape.nd==1)
        shp_out = new IntSet(ni);
      else
        shp_out = new NDSet(ni,dj);

    // A one-element v scales every entry of m, so output element (i,j) is m[i,j]*v.
    if (shp.nd == 1 && shp.dim(0) == 1) {
      // v is scalar
      if (m.isSparse()) {
        // Sparse m: one row per nonzero, each referring to element 0 of v and placed at the
        // entry's flat index i*di + j.
        int [] subi = new int[(int)m.numNonzeros()];
        int [] subj = new int[(int)m.numNonzeros()];
        double [] cof = new double[(int)m.numNonzeros()];
        m.getDataAsTriplets(subi,subj,cof);

        long [] inst1 = new long[(int)m.numNonzeros()];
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
        // Dense m: one row per value of the data array in row-major order, each a single term on
        // element 0 of v.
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
          // Sparse m, with v a vector or matrix: output element (r,b) collects m[r,k]*v[k,b] over
          // the nonzeros of row r.
          int [] subi = new int[(int)m.numNonzeros()];
          int [] subj = new int[(int)m.numNonzeros()];
          double [] cof = new double[(int)m.numNonzeros()];
          int nz = cof.length;

          m.getDataAsTriplets(subi,subj,cof);

          // Each nonzero of m is used once per column b of v, so there are dj times nnz terms in
          // all.
          int noutrows = dj * cof.length;
          int nrowparts = 0;
          // BEWARE!
          // We assume that the data is sorted by rows

          {
            // Counts the runs of equal row index in the triplets, i.e. the nonempty rows of m;
            // subi {0,0,2} gives 2.
            int i0 = 0;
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

          // One result row for each nonempty row of m and each column of v.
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
                // Each result row holds the inext-i0 nonzeros of matrix row ri.
                ptrb[ptrb1+1] = ptrb[ptrb1] + (inext-i0);
                // Element (ri,b) of the ni x dj result. Given row-sorted triplets, ri increases
                // across runs and b within a run, so the list is increasing.
                inst1[ptrb1] = (long)ri * dj + (long)b;


                for(int i=i0; i< inext; ++i) {
                  // The term for m[r,k] refers to v[k,b], at flat position k*dj + b. With dj = 2,
                  // entries in columns 1 and 3 give subscripts 3 and 7 for b = 1.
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
          // If every row of m had a nonzero, all ni*dj elements are present and no instance list
          // is needed.
          if (inst1.length == ni * dj)
            inst1 = null;
          e = new Expr(ptrb,v2,subj1,cof1,null,shp_out,inst1);
        } else {
          // m has no nonzeros: zero rows and an empty instance list, so every element is zero.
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
        // Dense m: each output element (i,j) has exactly di terms, one per k.
        int noutrows = ni * di * dj;
        double[] cof = m.getDataAsArray();

        // Rows of di terms each: ptrb steps by di, e.g. {0,3,6,...} for di = 3.
        long[] ptrb    = Tools.range(0L , noutrows+1L, di);
        long[] subj1   = new long[noutrows];
        double[] cof1  = new double[noutrows];

        int p=0;

        for(int i=0; i< ni; ++i)
          for(int j=0; j< dj; ++j)
            for(int k=0; k< di; ++k) {
              // The term for m[i,k]*v[k,j] uses flat position k*dj + j of v and coefficient m[i,k]
              // from the row-major data.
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
    // Computes v*m for a vector v (treated as a row) or a matrix v (ndi x di), with m of shape di
    // x dj.
    if (v == null || m == null)
      throw new NullPointerException("Arguments for mul may not be null");

    m.numRows();
    final int dj = m.numColumns();
    final long nz = m.numNonzeros();

    final Set shp;
    final int   di;   // inner dimension
    final int   ndi;  // number of output rows

    // A one-element v is treated as a scalar and handled by mul(m,v).
    if (v.shape.nd == 1 && v.shape.dim(0) == 1)
      return mul(m,v);

    // A vector v acts as a single row of di entries, so the result has dj elements.
    if (v.shape.nd == 1) {
      di = v.shape.dim(0);
      ndi = 1;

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

    // Dense m: output (i,j) is the sum over k of v[i,k]*m[k,j], with di terms per element.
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
              // v[i,k] is flat position i*di + k, and m[k,j] is data entry k*dj + j. With di = 2
              // and dj = 3, element (0,1) uses v at 0 and 1 with m entries 1 and 4.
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

      // w1 is a permutation of the triplets; the sort below orders it without moving the triplet
      // arrays.
      final long[] w1 = Tools.range(nz);

      m.getDataAsTriplets(subi, subj, cof);

      // Now we sort by column, then by row
      CommonTools.argQsort(w1,subj,subi,0,nz);

      // Number of columns with nonzeros
      long ncollen = 0;
      // Counts the distinct columns among the sorted triplets. The output has one element per such
      // column for each row of v.
      if (nz > 0) {
        ncollen = 1;
        for(long k=1; k< nz; ++k)
          if (subj[(int)w1[(int)k]] > subj[(int)w1[(int)(k-1)]])
            ++ncollen;
      }

      // Number of nonzero entries in the output
      ncollen *= ndi;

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
            // coffset is this run's matrix column j; the run covers every triplet in that column,
            // ordered by row.
            int   coffset = subj[(int)w1[(int)k]]; // Column j
            long  kend;

            // Find the end of the column
            for(kend = k; kend < nz && subj[(int)w1[(int)kend]] == subj[(int)w1[(int)k]]; ++kend);
            for(long t1=k;t1<kend;++t1,++tp) {
              // Term v[i,k]*m[k,j]: flat position i*di + k of v, where k is the triplet's row.
              subj1[(int)tp] = (long)i * di + subi[(int)w1[(int)t1]];
              cof1[(int)tp]  = cof[(int)w1[(int)t1]];
            }

            ptrb[ptrpp+1] = tp;
            // Element (i,j) of the ndi x dj result. i increases in the outer loop and columns
            // increase within it, so the list is increasing.
            inst1[ptrpp] = (long)i * dj + (long)coffset;
            k     = kend;
            ++ptrpp;
          }
        }
      }

      return new Expr(ptrb,v,subj1,cof1,null,shp,inst1);
    } else {
      // No nonzeros: an empty result with an empty instance list.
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

    // Empty variable: a single element with no terms.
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
      // One-element v times vector d: element k of the result is d[k]*v, with subscript 0.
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

      // Matrix v times vector d: row i of v gives one element with dim1 terms, so ptrb steps by
      // dim1; a 2x3 v gives {0,3,6}.
      long[] ptrb  = Tools.range(0L,v.shape.size+v.shape.dim(1),v.shape.dim(1));
      long[] subj1 = Tools.range(0L,v.shape.size);
      double[] cof = new double[(int)v.shape.size];
      long dim1 = v.shape.dim(1);
      long dim0 = v.shape.dim(0);
      // Every row reuses d as its coefficients, matching the row-major subscripts 0..size-1.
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

    // A one-element or one-dimensional v is handled by mul(v,d). A two-dimensional v gives the
    // product of d transposed with v.
    if (v.shape.size == 1 || v.shape.nd == 1)
      return mul(v,d);
    else 
      if (v.shape.nd == 1 && v.shape.dim(0) == d.length)
        // Perform a dot product
        return dot(v,d);
      else if (v.shape.nd == 2) {
        // d must have one entry per row of v.
        if (v.shape.dim(0) != d.length)
          throw new DimensionError("Dimensions of operands do not match");

        long dim0 = v.shape.dim(0);
        long dim1 = v.shape.dim(1);
        int p;

        // One element per column j of v, each with dim0 terms; a 2x3 v gives ptrb {0,2,4,6}.
        long[] ptrb  = Tools.range(0L,(dim1+1)*dim0,dim0);
        long[] subj1 = new long[(int)v.shape.size];
        double[] cof = new double[(int)v.shape.size];
        for(long j=0; j< dim1; ++j) {
          Tools.arraycopy(d, 0, cof, j*dim0, dim0);
        }

        p=0;
        // Column j is walked down the rows with subscripts i*dim1 + j, e.g. {0,3} for column 0 of
        // a 2x3 v, each paired with d[i].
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

    // Each element of v is scaled by d: one term per element, with the same shape as v.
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

    // Scalar multiplication commutes.
    return mul(d,v);
  }

  /**
   * Multiply a variable by a constant matrix from the left, <i>E</i> = <i>D</i> &otimes; <i>v</i>.
   */
  static public Expression mul(double[][] d, Variable v) {
    if (d == null || v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // Wrapped as a dense matrix and multiplied from the left.
    return mul(new DenseMatrix(d) , v);
  }

  /**
   * Multiply a variable by a constant matrix from the right, <i>E</i> = <i>v</i> &otimes; <i>D</i>.
   */
  static public Expression mul(Variable v, double[][] d) throws LengthError {
    if (d == null || v == null)
      throw new NullPointerException("Arguments for mul may not be null");

    // A d with no rows gives one element with no terms.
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

  private static Expression mul_0DExpr_Matrix (final long [] subj,
                                        final double[] cof,
                                        final double[] b,
                                        final Variable v, 
                                        final Matrix M) throws LengthError {

    // Product of a one-element expression, given by its terms subj and cof and its constant b[0],
    // with a matrix. Each stored matrix value k yields one output row containing every term scaled
    // by that value.
    double [] bl = null;
    final long [] ptrb;
    final long [] subjl;
    final double [] cofl;

    final int numi = M.numRows();
    final int numj = M.numColumns();
    final long numz = M.numNonzeros();

    // Each output row repeats all subj.length terms; two terms and three values give ptrb
    // {0,2,4,6}.
    ptrb = Tools.range(0L, numz * subj.length + 1, subj.length);
    subjl = new long[(int)(numz * subj.length)];
    cofl = new double[(int)(numz * subj.length)];

    double [] mxv = null;
    long [] inst1 = null;
    
    // A dense M supplies all its values in row-major order; a sparse one supplies its nonzero
    // triplets.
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
      // Output constant k is the matrix value times the expression's single constant.
      bl = new double[(int)numz];
      for(long k=0; k< numz; ++k)
        bl[(int)k] = mxv[(int)k] * b[0];
    }

    // Shaped like the matrix: numi x numj.
    return new Expr (ptrb,v,subjl,cofl,
                     bl,
                     new NDSet(numi,numj),
                     null);
  }

  private static Expression mul_2DDExpr_DMatrix (
    final long [] ptrb,
    final long [] subj,
    final double[] cof,
    final double[] b,
    final Variable v,
    final Set shape,
    final int ni1,final int di1,final double[] X, final int dj1,final int dj2) {
    // Right product of a dense expression, laid out as ni1 x di1 rows, with a dense row-major
    // matrix X of dj1 x dj2. The result has ni1*dj2 elements.
    long []ptrbout = new long[ni1*dj2+1];
    long []instout = null;

    // Each term of the expression is reused once per output column, dj2 times.
    long []subjout = new long[subj.length*dj2];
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
          // Row (i,j) takes the lengths of the dj1 expression rows it collects.
          ptrbout[yid+1] += ptrb[i*di1+l+1]-ptrb[i*di1+l];
          double val = X[l * dj2 + j];
          for(long t=ptrb[i*di1+l]; t<ptrb[i*di1+l+1]; ++t,++outidx) {
            subjout[outidx] = subj[(int)t];
            cofout[outidx] = cof[(int)t] * val;
          }
        }
        ++yid;
      }
    // The constant of (i,j) is the sum over l of b[i*di1+l]*X[l,j]. With b {1,2} and X {3,4} (one
    // output column), it is 1*3 + 2*4 = 11.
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
  
  private static Expression mul_DMatrix_2DDExpr(
    final long [] ptrb,
    final long [] subj,
    final double[] cof,
    final double[] b,
    final Variable v,
    final Set shape,
    final int di1,final int dj2,
    final double[] X,final int ni2, final int nj2) {
    // Left product of a dense row-major matrix X (ni2 x nj2) with a dense expression laid out as
    // di1 x dj2 rows. Output (i,j) is the sum over k of X[i,k]*E[k,j].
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
          // X[i,k] in row-major order.
          double val = X[nj2 * i + k]; 

          // Row range of expression element (k,j).
          long ptrb0 = ptrb[k * dj2 + j];
          long ptrb1 = ptrb[k * dj2 + j + 1];

          for(long t=ptrb0; t< ptrb1; ++t,++nzout) {
            cofout[nzout] = cof[(int)t] * val;
            subjout[nzout]   = subj[(int)t];
          }
        }

        // Output rows are written in (i,j) order, so the running term count is this row's end.
        ptrbout[xid+1] = nzout;
        ++xid;
      }
    }

    if (b != null) {
      // The constant of (i,j) is the sum over l of X[i,l]*b[l*dj2+j]; X {3,4} against a column of
      // constants {1,2} gives 11.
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

  /* Multiplies a sparse (indexed) 2D expression from the right by a sparse matrix
   * given as triplets (misub, mjsub, mof). Instance i of the expression denotes
   * element (i / inhi, i % inhi). */
  private static Expression mul_2DSExpr_SMatrix(long[] ptrb, long[] subj, double[] cof, double[] bfix, 
                                         long[] instances, Variable x, 
                                         Set    range,    
                                         int inlo,  int inhi, 
                                         int[] misub, int[] mjsub, double[] mof, int mflo, int mfhi)
  {
    // Right product E*M for a sparse expression. Instances are grouped by expression row (instance
    // / inhi) and matrix entries by column. For each row group and column, the expression columns
    // (instance % inhi) are merged against the matrix rows, and each match contributes that
    // expression row's terms scaled by the matrix value. The count, fill and constant passes use
    // identical loops.
    int nrows = inlo;
    int ncols = mfhi;
    long nnz = mof.length;
    long numinst = instances.length;

    // Order the matrix entries so that entries of the same column are adjacent
    long[] perm = Tools.range(0L, misub.length);
    // Sorted by column and then row, so each column's entries are adjacent and their rows
    // increase.
    CommonTools.argQsort(perm, mjsub, misub, 0L, misub.length);

    // Count the result slots and nonzeros
    int nslots = 0;
    long nnzres = 0L;
    int iend;
    // instances must be increasing, so that each row group is one consecutive run whose columns
    // increase, as the merge below requires.
    for (int ibeg = 0; ibeg < numinst; ibeg = iend)
    {
      iend = ibeg;
      long row = instances[ibeg] / inhi;
      // iend ends the run of instances in the same expression row; with inhi = 3, instances
      // {0,2,4} form runs {0,2} and {4}.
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
        int count = 0;
        // Merge of expression columns against matrix rows: advance the smaller side and, on
        // equality, count that row's terms. Row 0 with columns {0,2}, against a column whose
        // matrix rows are {0,2}, matches twice.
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
          count++;
          p++;
          q++;
        }
        // A slot is counted when at least one element matched, even one with no terms but a
        // constant, matching the count > 0 tests of the fill and constant passes. All passes must
        // walk the same loops, or the arrays sized below are overrun or left short.
        if (count > 0)
        {
          nnzres = n;
          nslots++;
        }
      }
    }

    // Arrays sized exactly from the counting pass.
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
          // Term of E[row,k]*M[k,col]: the coefficient is scaled by the matrix value and the
          // subscript is unchanged.
          double v = mof[(int) perm[q]];
          long k = ptrb[p];
          long kend = ptrb[p + 1];
          count++;
          for (; k < kend; k += 1L)
          {
            nsubj[(int) n] = subj[(int) k];
            ncof[(int) n] = v * cof[(int) k];
            n += 1L;
          }
          p++;
          q++;
        }
        if (count > 0)
        {
          pos = n;
          nptrb[slot + 1] = n;
          // Result element (row,col) in a result with ncols columns. Rows advance in the outer
          // loop and columns increase within it, so the list is increasing.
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
            // The slot's constant is the sum of each matched expression constant times its matrix
            // value.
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

    // range is the result shape supplied by the caller; the public constructor checks the instance
    // list against it.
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
    // Left product M*E for a sparse expression. Instances are split into row irow and column icol,
    // then grouped by column, while matrix triplets are grouped by row. For each matrix row and
    // expression column, matrix columns are merged against expression rows, and each match adds
    // the expression element's terms scaled by the matrix value.
    int[] irow = new int[instances.length];
    int[] icol = new int[instances.length];
    long[] perm = Tools.range(0L, instances.length);
    int nnz = misub.length;
    int numinst = instances.length;
    int nrows = mflo;
    int ncols = inhi;

    for (int k = 0; k < instances.length; k++)
    {
      irow[k] = (int) (instances[k] / inhi);
      icol[k] = (int) (instances[k] % inhi);
    }
    // Order the instances so that instances of the same column are adjacent
    CommonTools.argQsort(perm, icol, irow, 0L, instances.length);

    // Count the result slots and nonzeros
    int nslots = 0;
    long nnzres = 0L;
    int mend;
    for (int mbeg = 0; mbeg < nnz; mbeg = mend)
    {
      int row = misub[mbeg];
      // The triplets must be grouped by row with increasing columns within each row, because the
      // merge assumes mjsub increases.
      for (mend = mbeg + 1; mend < nnz && row == misub[mend]; mend++) {}
      int iend;
      for (int ibeg = 0; ibeg < numinst; ibeg = iend)
      {
        int col = icol[(int) perm[ibeg]];
        // A run of instances sharing one column, in increasing row order after the sort.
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
          // Each match adds the term count of that expression element.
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
            // Term of M[row,k]*E[k,col]: the coefficient is scaled by the matrix value.
            ncof[(int) n] = cof[(int) k] * mof[p];
            n += 1L;
          }
          p++;
          q++;
        }
        if (count > 0)
        {
          // Result element (row,col), using inhi as the result's column count.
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
            // The slot's constant is the sum over matches of the expression constant times the
            // matrix value.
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

    return mul(f,t);
  } /* mul */

  public static Expression mul(double f, Expression t)
  {
    if (t == null )
      throw new NullPointerException("Arguments for mul may not be null");

    // The arrays returned by eval() are scaled in place and stored in the result. For an Expr
    // operand, eval() returns copies, so the operand itself is unchanged.
    FlatExpr m = t.eval();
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

    // f acts as a 1 x f.length row matrix, so fromdim is its single row.
    final int fromdim = 1;

    Expression e = null;
    Set shape = null;
    FlatExpr fe = t.eval();

    // A one-element expression scaled by each entry of f gives a 1 x f.length result.
    if (fe.shape.nd == 1 && fe.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,new DenseMatrix(1,f.length,f));
    else
    {
      int origdim;
      int ncols;
      // A vector operand is a column of origdim rows, so the result has one element.
      if (fe.shape.nd == 1) 
      {
        shape = new IntSet(fromdim);
        origdim = fe.shape.dim(0);
        ncols = fromdim;
      }
      else if (fe.shape.nd == 2)
      {
        // A matrix operand: f transposed times E has one element per column of E.
        shape = new IntSet(fe.shape.dim(1));        
        origdim = fe.shape.dim(0);
        ncols = fe.shape.dim(1);
      }
      else
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");
           
      if (origdim != f.length)
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

      // A dense operand uses the general left product with X = f as a 1 x f.length matrix. A
      // sparse operand instead passes f as triplets in row 0, with columns 0..f.length-1 and
      // values f.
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

    // f acts as an f.length x 1 column matrix, so the result has one column.
    final int    fromdim = 1;

    Expression e;
    Set shape = null;
    FlatExpr m = t.eval();

    // A one-element expression scaled by each entry of f gives an f.length x 1 result.
    if (m.shape.nd == 1 && m.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(m.subj,m.cof,m.bfix,m.x,new DenseMatrix(f.length,1,f));
    else
    {
      int origdim;
      int nrows;
      // A vector operand is one row of origdim entries, so the result is a single element.
      if (m.shape.nd == 1)
      {
        shape = new IntSet(1);
        origdim = m.shape.dim(0);
        nrows = fromdim;
      }
      else if (m.shape.realnd() == 2)
      {
        // A matrix operand: E*f has one element per row of E.
        shape = new IntSet(m.shape.dim(0));
        nrows = m.shape.dim(0);
        origdim = m.shape.dim(1);
      }
      else 
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional");
           
      if (origdim != f.length)
        throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

      // A dense operand uses the right product with X = f as an f.length x 1 matrix. A sparse
      // operand instead passes f as triplets with rows 0..f.length-1 and column 0.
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

    // m is dfrom0 x dfrom1, and the operand's last dimension must equal dfrom0.
    int dfrom0 = m.numRows();
    int dfrom1 = m.numColumns();

    Set shape  = null;
    // One-element operand: each stored matrix value scales it.
    if (fe.shape.nd == 1 && fe.shape.dim(0) == 1)
      e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,m);
    else
    {
      // A vector of length dfrom0 is a single row, giving a result of length dfrom1.
      if ( fe.shape.nd == 1 && fe.shape.dim(0) == dfrom0 )
      {
        shape = new IntSet(dfrom1);
        origdim = fe.shape.dim(0);
        fromdim = 1;
      }
      else if ( fe.shape.nd == 2 && fe.shape.dim(1) == dfrom0)
      {
        // An n x dfrom0 matrix operand gives an n x dfrom1 result.
        fromdim = fe.shape.dim(0);
        origdim = fe.shape.dim(1);
        shape   = new NDSet(fe.shape.dim(0),dfrom1);
      }
      else
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional, and dimensions must match for multiplication");

      // A sparse operand or a sparse matrix takes the triplet path.
      if ( !(fe.inst == null) || m.isSparse() )
      {
        int nnz = (int)m.numNonzeros();

          final int[]     misub = new int[nnz];
        final int[]     mjsub = new int[nnz];
        final double[]  mof   = new double[nnz];

        m.getDataAsTriplets(misub,mjsub,mof);
     

        // A dense operand is given the instance list 0..rows-1, so it can be merged like a sparse
        // one.
        final long[] ifm = (fe.inst == null) ? Tools.range(0L,fe.ptrb.length-1L) : fe.inst;

        e = mul_2DSExpr_SMatrix(fe.ptrb, fe.subj, fe.cof, fe.bfix, ifm, fe.x,     
                                shape,
                                fromdim,origdim,
                                misub,mjsub,mof,
                                dfrom0,dfrom1);
      }
      else
      {
        // Both dense: the direct row-major product.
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
    // m is dfrom0 x dfrom1, and the operand's first dimension must equal dfrom1.
    int dfrom0 = m.numRows();
    int dfrom1 = m.numColumns();

    Set shape = null;
                   
    // One-element operand: each stored matrix value scales it.
    if ( fe.shape.nd == 1 && fe.shape.dim(0) == 1)
    {
        e = mul_0DExpr_Matrix(fe.subj,fe.cof,fe.bfix,fe.x,m);
    }
    else
    {
      // A vector of length dfrom1 is a single column, giving a result of length dfrom0.
      if ( fe.shape.nd == 1 && fe.shape.dim(0) == dfrom1 )
      {
        shape = new IntSet(dfrom0);
        origdim = fe.shape.dim(0);
        fromdim = 1;
      }
      else if ( fe.shape.nd == 2 && fe.shape.dim(0) == dfrom1)
      {
        // A dfrom1 x k matrix operand gives a dfrom0 x k result.
        fromdim = fe.shape.dim(1);
        origdim = fe.shape.dim(0);
        shape   = new NDSet(dfrom0,fe.shape.dim(1));
      }
      else 
        throw new privelix.fusion.DimensionError("Expression operand must be one- or two-dimensional, and dimensions must match for multiplication");
                   
      // Both dense: the direct product. Otherwise the triplet path is taken.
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

        // A dense operand is given the instance list 0..rows-1 for the merge.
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

    // Wrapped as a dense matrix; the elementwise product is then formed by
    // mulElm(Matrix,Variable).
    return mulElm(new DenseMatrix(c),v);
  }

  public static Expression mulElm(Variable v, double[][] c) throws LengthError
  {
    if (c==null || v==null)
      throw new NullPointerException("Arguments for mulElm may not be null");

    // The elementwise product commutes, so this matches the matrix-first form.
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

    // v must be one-dimensional with c.length elements.
    Set vshape = v.shape;
    if (v.shape.nd != 1)
      throw new privelix.fusion.DimensionError("Variable and vector must have same dimension");
    if (v.shape.dim(0) != c.length)
      throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

    // Element i is c[i]*v[i], one term per element; the public constructor copies c.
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

    // The shape is checked before evaluation: one dimension of length c.length.
    if (v.shape.nd != 1)
      throw new privelix.fusion.DimensionError("Expression and vector must have same dimension");
    if (v.shape.dim(0) != c.length)
      throw new privelix.fusion.DimensionError("Mismatching dimensions of operands");

    FlatExpr m = v.eval();

    double[] ncof = new double[m.cof.length];
    // Dense: row i is element i and is scaled by c[i].
    if ( m.inst == null )
    {
      for (int i = 0; i < m.ptrb.length-1; ++i)
        for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
          ncof[p] = m.cof[p] * c[i];
    }
    else
    {
      // Sparse: stored row i is element inst[i], so it is scaled by c[inst[i]]. With inst {1,4},
      // rows 0 and 1 use c[1] and c[4].
      for (int i = 0; i < m.inst.length; ++i)
        for (int p = (int)m.ptrb[i]; p < m.ptrb[i+1]; ++p)
          ncof[p] = m.cof[p] * c[(int)m.inst[i]];
    }

    double[] nbfix = null;
    if (m.bfix != null)
    {
      // Constants follow the same indexing as the terms.
      nbfix = new double[m.bfix.length];
      if ( m.inst == null )
      {
        for (int i = 0; i < m.bfix.length; ++i)
          nbfix[i] = m.bfix[i] * c[i];
      }
      else
      {
        for (int i = 0; i < m.inst.length; ++i)
          nbfix[i] = m.bfix[i] * c[(int)m.inst[i]];
      }
    }
    // The row structure and instance list stay the same; only coefficients and constants change.
    return new Expr(m.ptrb,m.x,m.subj,ncof,nbfix,m.shape,m.inst);
  }

  public static Expression mulElm(Matrix m, Variable v) throws LengthError
  {
    if (m == null || v == null) throw new NullPointerException("Arguments for mulElm may not be null");
    
    Set s = v.shape;
    
    if (s.nd != 2)
      throw new DimensionError("Variable and matrix must have same dimension");
    // The matrix and the variable must both be dimi x dimj.
    if (!(s.dim(0) == m.dimi &&
          s.dim(1) == m.dimj))
      throw new DimensionError("Mismatching dimensions of operands");
    if (m instanceof DenseMatrix)
    {
      // Dense matrix: element i of v gets coefficient data[i], one term each, so zero entries
      // still produce a term.
      DenseMatrix dm = (DenseMatrix)m;
      long [] ptrb = Tools.range(0L,dm.dimi*dm.dimj+1);
      long [] subj = Tools.range(0L,dm.dimi*dm.dimj);
      return new Expr(ptrb,v,subj,dm.data,null,s,null);
    }
    else
    {
      // Other matrices: one row per nonzero triplet (r,c), holding v at flat position r*dimj + c.
      // The same array serves as the instance list, so the triplets must come in increasing
      // row-major order, or the constructor rejects them.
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


    // Evaluated once. The FlatExpr arrays are scaled in place and handed to the result.
    FlatExpr e0 = e.eval();
    
    if (e0.inst == null)
    {
      if (m instanceof DenseMatrix)
      {
        // Both dense: row i is scaled by the matrix value at the same row-major index.
        DenseMatrix dm = (DenseMatrix)m;
        long nnz = dm.numNonzeros();
        
        long [] bptr = e0.ptrb;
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
        // The triplets are sorted by row and then column, so their flat indices increase and can
        // serve as the instance list.
        Sort.argsort(perm, ii0,jj0);
        for (long i = 0; i < snnz; ++i)
        {
          ii[(int)i] = ii0[(int)perm[(int)i]];
          jj[(int)i] = jj0[(int)perm[(int)i]];
          vv[(int)i] = vv0[(int)perm[(int)i]];
        }

        long matindptr = 0;
        long resnnz = 0;
        
        // Dense expression: each matrix nonzero selects the expression element at its flat index,
        // so the result has one row per nonzero.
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
          
          // Rows are written in the sorted order, each holding that element's terms scaled by the
          // matrix value.
          rptrb[i+1] = rptrb[i]+nextinst_ndx;
          for (long j = 0; j < nextinst_ndx; ++j)
          {
            rsubj[(int)(rptrb[i]+j)] = e0.subj[(int)(e0.ptrb[(int)ij]+j)];
            rcof[(int)(rptrb[i]+j)]  = e0.cof[(int)(e0.ptrb[(int)ij]+j)]*vv[i];
          }
          if (e0.bfix != null)
            rbfix[i] = vv[i]*e0.bfix[(int)ij];
          rinst[i] = ij;
        }
        
        return new Expr(rptrb,e0.x,rsubj,rcof,rbfix,s,rinst,1);
      }
    }
    else // e0.inst != null
    {
      if (m instanceof DenseMatrix)
      {
        // Sparse expression, dense matrix: each stored row is scaled by the matrix value at its
        // element index.
        DenseMatrix dm = (DenseMatrix)m;
        
        for (long i = 0; i < e0.inst.length; ++i)
        {
          // scale the coefficients of this instance
          for (long j  = e0.ptrb[(int)i]; j < e0.ptrb[(int)(i+1)]; ++j)
            e0.cof[(int)j] *= dm.data[(int)e0.inst[(int)i]];
        }
        
        if (e0.bfix != null)
          for (long i = 0; i < e0.inst.length; ++i)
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
        
        // sort matrix by rows, so the row-major positions ascend as e0.inst does

        long [] perm = new long[(int)ssnnz];
        for (long i = 0; i < ssnnz; ++i) perm[(int)i] = i;
        Sort.argsort(perm, ii0,jj0);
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
        // Merge of the sorted matrix positions with the instance list: only elements present in
        // both survive. Positions {1,4,6} against instances {0,4,6,7} keep 4 and 6.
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

        // The fill pass repeats the same walk, so kc ends at res_instnnz.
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
  
  public static Expression mulDiag(Matrix m, Expression e) throws LengthError
  {
    if (m == null || e == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    // Computes the diagonal of m*e. With m of dimi x dimj and e of dimj x dimi, element i is the
    // sum over l of m[i,l]*e[l,i]. The result is one-dimensional of length dimi.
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
        
        // klast is the result row being filled; its end pointer starts where the previous row
        // ended.
        int klast = 1;
        for (int i = 0; i < dm.dimi; ++i, ++klast)
        {
          int ik = i;
          indp[klast] = indp[klast-1];
          // ik walks column i of the row-major e through rows i, i+dimi, i+2*dimi and so on, i.e.
          // e[l,i].
          for (int l = 0; l < dm.dimj; ++l)
          {
            long rangestart = e0.ptrb[ik];
            long rangelen = e0.ptrb[ik+1]-e0.ptrb[ik];
            Tools.arraycopy(e0.subj, rangestart, subj, indp[klast], rangelen);
            
            // m[i,l] from the row-major data.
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
        
        for (int i =0 ; i < e0.inst.length; ++i)
        {
          // e has dimi columns, so instance / dimi is the row l and the remainder is the column,
          // which is also the result element.
          long i0 = e0.inst[i] / dm.dimi;
          long j0 = e0.inst[i] - i0*dm.dimi;
          // The first pass counts terms per result element; the prefix sum below turns the counts
          // into starts.
          ptrb[(int)(j0+1)] += e0.ptrb[i+1]-e0.ptrb[i];
        }
        
        for (int i = 0; i < dm.dimi; ++i)
          ptrb[i+1]+=ptrb[i];
        
        for (int i = 0; i < e0.inst.length; ++i)
        {
          long i0 = e0.inst[i] / ecols;
          long j0 = e0.inst[i] - i0*ecols;
          long ll = e0.ptrb[i+1]-e0.ptrb[i];
            
          Tools.arraycopy(e0.subj, e0.ptrb[i], subj, ptrb[(int)j0],  ll);
          // m[j0,i0], which pairs result element j0 with e[i0,j0].
          double matcoef = dm.data[(int)(j0*dm.dimj+i0)];
          
          for (int r = 0; r < ll; ++r)
            cof[(int)(ptrb[(int)j0]+r)] = matcoef*e0.cof[(int)(e0.ptrb[i]+r)];
            
          if (bfix != null)
            bfix[(int)j0]+=matcoef*e0.bfix[i];
          
          // The cursor for element j0 moves past the terms just written.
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

        // Counts runs of row index in the triplets, i.e. result rows with a nonzero; the triplets
        // must be ordered by row.
        int resrownnz = 1;
        
        for (int i = 1; i < mnnz; ++i)
          if (ii[i] > ii[i-1])
            ++resrownnz;

        long [] resptrb = new long[resrownnz+1];
        long [] ressubj = new long[(int)e0.nnz];
        double [] rescof = new double[(int)e0.nnz];
        IntSet nzrows = null;
        long [] nzrowndx = null;
        // When some rows of m are empty, the result lists only the nonempty rows in nzrowndx,
        // under a shape of dimi elements.
        if (resrownnz < sm.dimi)
        {
          nzrows = new IntSet(sm.dimi);
          nzrowndx = new long[resrownnz];
        }
        double [] resbfix = null;
        if (e0.bfix != null) resbfix = new double[resrownnz];
        
        for (int i = 0, k = 0, lastrow = -1; k < mnnz; ++k)
        {
          // A new row run opens a new result row, whose end starts at the previous row's end.
          if (lastrow < ii[k])
          {
            lastrow = ii[k];
            if (nzrowndx != null) nzrowndx[i] = ii[k];
            ++(i);
            resptrb[i] = resptrb[i-1];
          }
          // Triplet (ii,jj) is m[ii,jj]; its partner e[jj,ii] sits at flat position jj*dimi + ii.
          int ij = jj[k]*sm.dimi+ii[k];
          long rangelen = e0.ptrb[ij+1] - e0.ptrb[ij];

          Tools.arraycopy(e0.subj, e0.ptrb[ij], ressubj, resptrb[i], rangelen);
          for (int j = 0; j < rangelen; ++j)
            rescof[(int)(resptrb[i]+j)] = vv[k]*e0.cof[(int)(e0.ptrb[ij]+j)];

          if (resbfix != null)
            resbfix[i-1]+= vv[k]*e0.bfix[ij];

          resptrb[i]+= rangelen;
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
          // inst_i is the row of e and inst_j its column.
          inst_i[i] = (int)(e0.inst[i] / sm.dimi);
          inst_j[i] = (int)(e0.inst[i] - inst_i[i]*sm.dimi);
        }
        
        long [] perm = new long[ninst];
        for (long i = 0; i < ninst; ++i) perm[(int)i] = i;
        // Sorted by column and then row, so e's entries line up with m's triplets: matrix row ii0
        // pairs with e column inst_j, and matrix column jj0 with e row inst_i.
        Sort.argsort(perm, inst_j, inst_i);
        
        // Overstep instances and matrix terms to find out sizes of resulting arrays
        long res_nnz = 0;
        int res_m = 0;
        
        int lastrow = -1;
        int ka = 0;
        int kb = 0;
        // Counting merge. The matrix side is walked in triplet order, so matches are found only
        // when the triplets are ordered by row and then column.
        while (ka < mnnz && kb < ninst)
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
            // A new result row starts whenever a match has a larger matrix row.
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
        // The result shape is dimi elements; r_nzrows lists the rows that got a match, in
        // increasing order.
        IntSet r_nzrowset = new IntSet(sm.dimi);
        
        ka = 0;
        kb = 0;
        int kc = 0;
        int lastrow_r = -1;
        
        while (ka < mnnz && kb < ninst)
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
            // First match in a new matrix row: record the row and start its range at the previous
            // end.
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

  public static Expression mulDiag(final Expression m, final Matrix mdiag) throws LengthError {
    if (mdiag == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");

    // Computes the diagonal of e*mdiag. e is dimj x dimi and mdiag is dimi x dimj, so element j is
    // the sum over i of e[j,i]*mdiag[i,j].
    final FlatExpr fe = m.eval();

    if (fe.shape.nd != 2)
      throw new DimensionError("Expression operand must have 2 dimensions");
    if (fe.shape.dim(0) != mdiag.dimj ||
      fe.shape.dim(1) != mdiag.dimi)
      throw new DimensionError("Mismatching operand dimensions"); 

    // dimi is the column count of e and dimj its row count.
    final int dimi = fe.shape.dim(1);
    final int dimj = fe.shape.dim(0);
    final Expr expr;

    if (mdiag instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)mdiag;
      if (fe.inst == null) {
        final long[] ptrb = new long[dimj+1];
        final long[] subj = new long[(int)fe.nnz];
        final double[] cof = new double[(int)fe.nnz];
        final double[] bfix = (fe.bfix == null) ? null : new double[dimj];
        final long[] inst = null;
        final Set    shape = null;
        {
          // Both dense: cj walks e row by row, so row j of e feeds result element j.
          int cj = 0;
          for (int j = 0; j < dimj; ++j) {
            ptrb[j+1] = ptrb[j];
            for (int i = 0; i < dimi ; ++i) {
              final long len = fe.ptrb[cj+1]-fe.ptrb[cj];
              // mdiag[i,j] in row-major order.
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
        // Counts the distinct rows of e among the instances; instances increase, so rows appear in
        // nondecreasing order.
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
        // An instance list is kept only when some rows of e have no stored element.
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
            // mdiag[j,i], where j is the column and i the row of e.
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
        // Triplets sorted by column and then row, so column j of mdiag lines up with row j of e.
        Sort.argsort(ord,j,i);
        
        if (fe.inst == null) {
          int ncol = 0;
          {
            long nnzclique = 0;
            int lastj = -1;
            for (int k = 0; k < nnz; ++k) {
              // A new column of mdiag opens a new result element.
              if (lastj < j[(int)ord[k]]) { lastj = j[(int)ord[k]]; ++ncol; }
              
              // mdiag[i,j] pairs with e[j,i], at flat position j*dimi + i.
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
          long ll = -1;
          int nn = 0;
          
          {
            int k = 0,kk = 0;
            int nzmul = 0;
            long nzinst = 0;
            // Counting merge of e's instances (row ii, column jj) with the sorted triplets (column
            // j, row i); a match needs ii equal to j and jj equal to i.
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
                  // A new row of e among the matches adds a result element.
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
                // First match in a new row of e: start its range and record the row.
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

  public static Expression mulDiag(Matrix m, Variable v) {
    if (v == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    // Diagonal of m*v, with m of dimi x dimj and v of dimj x dimi: element i is the sum over j of
    // m[i,j]*v[j,i].
    final int dimi = m.dimi;
    final int dimj = m.dimj;
    final Expression expr;
    if (v.shape.nd != 2 || 
        dimj != v.shape.dim(0) ||
        dimi != v.shape.dim(1))
      throw new DimensionError("Mismatching dimensions of operands");

    if (m instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)m;
      
      // Dense: dimi rows of dimj terms each, with ptrb stepping by dimj.
      final long[] ptrb = Utils.Tools.range(0,(dimj*(dimi+1)),dimj);
      final long[] subj = new long[dimj*dimi];
      final double[] cof = Mdense.data;
      long e = 0;
      
      for (int i = 0; i < dimi; ++i) {
        // Row i walks column i of v through positions i, i+dimi and so on, e.g. {0,2,4} for i = 0
        // when dimi = 2 and dimj = 3, aligned with m's row-major data.
        long ij = i;
        for (int j = 0; j < dimj; ++j) {
          subj[(int)(e++)] = ij;
          ij += dimi;
        }
      }

      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    else if (m instanceof SparseMatrix) {
      final SparseMatrix Msparse = (SparseMatrix)m;
      final long[] ptrb = new long[dimi+1],
                    subj = new long[(int)Msparse.nnz];
      final double[] cof = Msparse.val;
      final long nnz = Msparse.nnz;
      
      // Sparse: term counts per row of m. subj and cof are not reordered, so the entries must be
      // grouped by row in increasing row order.
      for (int k = 0; k < nnz; ++k) ptrb[Msparse.subi[k]+1]++;
      for (int i = 0; i < Msparse.dimi; ++i) ptrb[i+1] = ptrb[i]+ptrb[i+1];
      // Entry m[i,j] pairs with v[j,i], at flat position j*dimi + i.
      for (int k = 0; k < nnz; ++k) subj[k] = Msparse.subj[k]*Msparse.dimi + Msparse.subi[k];
      expr = new Expr(ptrb,v,subj,cof,null,null,null,1);
    }
    else { // Unknown kind of matrix
      // Only dense and sparse matrices are accepted here.
      throw new MatrixError("Unknown matrix type used.");
    }
        
    return expr;
  }

  
  public static Expression mulDiag(Variable v, Matrix m) {
    if (v == null || m == null) throw new NullPointerException("Arguments for mulDiag may not be null");
    // Diagonal of v*m, with v of dimj x dimi and m of dimi x dimj: element j is the sum over i of
    // v[j,i]*m[i,j].
    if (v.shape.nd != 2 || 
        m.dimj != v.shape.dim(0) ||
        m.dimi != v.shape.dim(1))
      throw new DimensionError("Mismatching dimensions of operands");

    final Expression expr;

    final long dimj = m.dimj;
    
    if (m instanceof DenseMatrix) {
      final DenseMatrix Mdense = (DenseMatrix)m;
      final long nnz = m.dimj * m.dimi;
      // Dense: dimj rows of dimi terms, with subscripts 0..nnz-1 walking v row by row.
      final long[] ptrb = Utils.Tools.range(0, m.dimi*(1+dimj), m.dimi),
                    subj = Utils.Tools.range(0,nnz);
      final double[] cof = new double[(int)nnz];
      
      int ee = 0;
      // Coefficients walk m down column j, taking m[i,j] from data[i*dimj + j] to match v[j,i].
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

      // Counting sort by column: counts first, then prefix sums give each column's start.
      for (int k = 0; k < nnz; ++k) ptrb[j[k]+1]++;
      for (int k = 0; k < numterm; ++k) ptrb[k+1]=ptrb[k]+ptrb[k+1];

      // Each triplet is scattered to its column's cursor; m[i,j] pairs with v[j,i] at j*dimi + i.
      for (int k = 0; k < nnz; ++k) {
        final long pos =  ptrb[j[k]];
        cof[(int)pos]  = v_[k];
        subj[(int)pos] = j[k]*m.dimi + i[k];
        ++ptrb[j[k]];
      }

      // The cursors now point at the next column's start; shifting right by one restores the
      // starts.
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
    // Symbolic count for C = A*B in compressed rows. R[k] holds the stamp of the last row that
    // produced column k; stamps run 1, 2, ..., so clearing R once is enough. A row with columns
    // {0,1}, where B's rows 0 and 1 hold {2} and {2,3}, yields 2 nonzeros.
    long nz = 0;
    int  m2 = 0;

    for (int k = 0; k < n; ++k) R[k] = 0;
    
    for (int i = 0; i < m; ++i) { 
      // Cptr[i] is the number of nonzeros before row i.
      ++m2; Cptr[i] = nz; 
      for (long jj = Aptr[i]; jj < Aptr[i+1]; ++jj) {
        final int j = Asub[(int)jj];
        for (long kk = Bptr[j]; kk < Bptr[j+1]; ++kk) {
          final int k = Bsub[(int)kk];
          // Column k is counted only the first time it appears in this row.
          if (R[k] != m2) {
            ++nz;
            R[k] = m2;
          }
        }
      }
    }
    Cptr[m] = nz;
    
    return nz;
  }
  
  private static void sparseMatmul(final long[] Cptr, final int[] Csub, final double[] Cval, 
                                   final long[] Aptr, final int[] Asub, final double[] Aval, 
                                   final long[] Bptr, final int[] Bsub, final double[] Bval, 
                                   final int m, final int n,
                                   final int[] R) { 
    // Numeric product. X accumulates a row's values densely, and R[k] holds the Csub position
    // where column k entered, so R[k] < m1 means k has not appeared in the current row yet.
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
      
      // The row's columns are sorted, then values are gathered from X in that order, and X is
      // reset to zero for the next row.
      Utils.Tools.sort(Csub,m1,m2);
      
      for(int kk = m1; kk < m2; ++kk) {
        Cval[kk] = X[Csub[kk]];
        X[Csub[kk]] = 0.0;
      }
    }
  }

  private static void sparseMatrixVector(final long[] ptrm, final int[] subm, final double[] valm,
                                         final double[] x,  double[] y, int m) { 
    // y = A*x for A in compressed rows with m rows; y is cleared first because it is accumulated
    // into.
    for (int i = 0; i < m; ++i) y[i] = 0.0;

    for (int i = 0; i < m; ++i) { 
      for (long j = ptrm[i]; j < ptrm[i+1]; ++j) {
        final int k = subm[(int)j];
        y[i] += x[k] * valm[(int)j];
      }
    }
  }

  private static Expression mul__(Matrix mat, Expression exprCopy)
  {
    // Left product mat*e, with e of shape n or n x k; the first dimension of e must equal
    // mat.dimj.
    if (exprCopy.shape.nd > 2)
      throw new DimensionError("Expression operand must have 1 or 2 dimensions");
    if (exprCopy.shape.dim(0) != mat.dimj)
      throw new DimensionError("Dimensions of operands do not match");

    FlatExpr expr = exprCopy.eval();

    int n = expr.shape.dim(0), k = 1;
    int nd = 1;
    // k is the column count of e, and 1 for a vector.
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
        // Both dense: each term of e is used once per matrix row, so the arrays hold nnz*dimi
        // entries.
        long[] ptrb = new long[dense.dimi*k+1];
        long[] subj = new long[(int)(expr.nnz*dense.dimi)];
        double[] cof = new double[(int)(expr.nnz*dense.dimi)];
        double[] bfix = null;
        if (expr.bfix != null) 
          bfix = new double[dense.dimi*k];

        int vrow=1;
        for (int i = 0; i < dense.dimi; ++i)
          for (int j = 0; j < k; ++j)
          {
            long vnnz = ptrb[vrow-1];
            for (int col = 0; col < n; ++col)
            {
              // Multiplying A[i,col]
              int exprcol = col*k+j;
              // Element e[col,j] is row col*k + j; output (i,j) collects m[i,col] times each of
              // its terms.
              long nelm = expr.ptrb[exprcol+1]-expr.ptrb[exprcol];
              double mval = dense.data[i*dense.dimj+col];
              // Multiply all non-zeroes in the column
              for (int el = 0; el < nelm; ++el)
              {
                cof [(int)(vnnz+el)] = expr.cof [(int)(expr.ptrb[exprcol]+el)] * mval;
                subj[(int)(vnnz+el)] = expr.subj[(int)(expr.ptrb[exprcol]+el)];
              }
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
        long[] sortp = Tools.range((long)expr.inst.length);
        for (int i = 0; i < instcol.length; ++i)
        {
          // Each instance is split into the row and column of e.
          instrow[i] = (int)(expr.inst[i]/k);
          instcol[i] = (int)(expr.inst[i] - instrow[i]*k);
        }
        // Sorted by column and then row; vcols then counts the distinct columns.
        Sort.argsort(sortp,instcol,instrow);
        int vcols = 0;
        if (instcol.length>0)
        {
          vcols = 1;
          for (int i = 1; i < instcol.length; ++i)
            if (instcol[(int)sortp[i]] > instcol[(int)sortp[i-1]]) ++vcols;
        }
        long[] ptrb = new long[vcols*dense.dimi+1];
        long[] subj = new long[(int)(expr.nnz*dense.dimi)];
        double[] cof= new double[(int)(expr.nnz*dense.dimi)];
        double[] bfix = null;
        long[] inst = null; 
        if (expr.bfix != null)  bfix = new double[vcols*dense.dimi];
        // An instance list is kept only when some columns of e have no stored element.
        if (vcols < k) inst = new long[vcols*dense.dimi];

        int vrow = 0;
        for (int i = 0; i < dense.dimi; ++i)
        {
          long inz = dense.dimj*i;
          for (int ci = 0; ci < instcol.length; ++ci)
          {
            if (ci == 0 || instcol[(int)sortp[ci]] > instcol[(int)sortp[ci-1]])
            {
              // Java evaluates the index ++vrow before the right-hand side, so this opens slot
              // vrow with its end equal to the previous slot's end.
              ptrb[++vrow] = ptrb[vrow-1];
              if (inst != null)
                inst[vrow-1] = ((long)i)*k + instcol[(int)sortp[ci]];
            }
            
            int exprcol = (int)sortp[ci];
            long nelm = expr.ptrb[exprcol+1] - expr.ptrb[exprcol];
            long skip = expr.ptrb[exprcol];
            // m[i, row of e] from the row-major data.
            double mval = dense.data[(int)(inz+instrow[(int)sortp[ci]])];
            for (int nz = 0; nz < nelm; ++nz)
            {
              subj[(int)(ptrb[vrow]+nz)] = expr.subj[(int)(skip+nz)];
              cof [(int)(ptrb[vrow]+nz)] = expr.cof[(int)(skip+nz)]*mval;
            }
            if (bfix != null)
              bfix[vrow-1] += expr.bfix[(int)sortp[ci]]*mval;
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
        long vcols = vnnz > 0 ? 1 : 0;
        // Counts runs of matrix row index, i.e. the rows of m with a nonzero; the triplets must be
        // ordered by row.
        for (long el = 1; el < vnnz; ++el) 
          if (indi[(int)el] > indi[(int)el-1]) 
            ++vcols;
        
        long[]   ptrb = new long[(int)(vcols*k+1)]; 
        int row = vnnz > 0 ? indi[0] : 0; // currently considered row
        long crow = 0;

        // Find number of nonzeros for each column
        for (long el = 0; el < vnnz; ++el)
        {
          // Sub-column of the operand of length k
          if (row < indi[(int)el])
          {
            // A new matrix row moves on to the next block of k result rows.
            crow += k;
            row = indi[(int)el];
          }
          for (int cj = 0; cj < k; ++cj)
          {
            int exprcol = indj[(int)el]*k+cj;
            long opcolnnz = expr.ptrb[exprcol+1] - expr.ptrb[exprcol];
            // Counts go to crow+1+cj, so the prefix sum below yields row starts.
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
        // An instance list is needed only when some rows of m are empty.
        if (vcols < sparse.dimi)
          inst = new long[(int)(vcols*k)];

        crow = 0; // Currently considered row (of the result)
        row = vnnz > 0 ? indi[0] : 0;  // Currently considered row (of the multiplier)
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
              // The ptrb entries serve as write cursors during the fill.
              cof [(int)(ptrb[(int)(crow+cj)]+opnz)] = expr.cof[(int)(expr.ptrb[exprcol]+opnz)]*mval;
              subj[(int)(ptrb[(int)(crow+cj)]+opnz)] = expr.subj[(int)(expr.ptrb[exprcol]+opnz)];
            }
            if (bfix != null)
              bfix[(int)(crow+cj)] += expr.bfix[exprcol] * mval;

            ptrb[(int)(crow+cj)] += opnnz;
            // Result element (row of m, column cj).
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
        // Each instance is split into operand row and column.
        for (int i = 0; i < oprow.length; ++i)
        {
          oprow[i] = (int)(expr.inst[i]/k);
          opcol[i] = (int)(expr.inst[i]-oprow[i]*k);
        }
        // Sorted by column and then row.
        Sort.argsort(inds,opcol,oprow);

        // Find the number of instances and nonzeros of the result
        long nins=0, nvals=0;
        // Counting pass: for each row of m and each column of e, the row's column indices are
        // merged with e's rows in that column, and matches add e's term counts.
        int nextidx = 0;
        // For all row groups of the multiplier
        while (nextidx < vnnz)
        {
          // Find the group of multiplier elements with current row
          int ei; for (ei = nextidx; ei < vnnz && indi[ei] == indi[nextidx]; ++ei);
          int cop = opcol[(int)inds[0]];

          int e2i;
          for (int i2 = 0; i2 < opcol.length; i2 = e2i)
          {
            for (e2i = i2+1; e2i < opcol.length && opcol[(int)inds[e2i]] == opcol[(int)inds[e2i-1]]; ++e2i);
            {
              // Find overlapping
              long prevnvals = nvals;
              int el = nextidx, e2 = i2;

              while (el < ei && e2 < e2i)
              {
                if (indj[el] < oprow[(int)inds[e2]]) ++el;
                else if (indj[el] > oprow[(int)inds[e2]]) ++e2;
                else { nvals += expr.ptrb[(int)inds[e2]+1]-expr.ptrb[(int)inds[e2]]; ++e2; ++el; }
              }
              // A slot is counted only when the matches added terms; the fill pass uses the same
              // test, so the counts agree.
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
        long vcnnz = 0;
        nextidx = 0;
        while (nextidx < vnnz)
        {
          int ei; for (ei = nextidx; ei < vnnz && indi[ei] == indi[nextidx]; ++ei);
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
                  long opbeg = expr.ptrb[(int)inds[e2]];
                  long opnnz = expr.ptrb[(int)inds[e2]+1]-opbeg;
                  // Copies the terms of the matched element of e; they are scaled by the matrix
                  // value just below.
                  Tools.arraycopy(expr.subj,
                           expr.ptrb[(int)inds[e2]], 
                           subj,
                           vcnnz      , opnnz);
                  for (int ir = 0; ir < opnnz; ++ir)
                    cof[(int)(vcnnz+ir)] = expr.cof[(int)(opbeg+ir)]*dat[el];
                  if (bfix != null)
                    bfix[newcol] += expr.bfix[(int)inds[e2]]*dat[el];
                   
                  vcnnz+=opnnz;
                  ++e2;
                  ++el;
                }
              }
              // If any matched, record this new instance in the expression
              if (prevnvals < vcnnz)
              {
                // Result element (row of m, column of e), flat in a result with k columns.
                inst[newcol] = (long)(indi[nextidx]*k) + opcol[(int)inds[i2]];
                ++newcol;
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

    // e and m must both be dimi x dimj.
    if (e1.shape.nd != 2 || e1.shape.dim(0) != m.dimi || e1.shape.dim(1) != m.dimj)
      throw new DimensionError("Mismatching dimensions of operands");
  
    FlatExpr expr = e1.eval();
    if (expr.inst == null)
    {
      // Dense expression: the matrix is subtracted from the constants, in place on the evaluated
      // constant array or on a new zero array.
      double[] bfix = (expr.bfix != null) ? expr.bfix : new double[m.dimi*m.dimj];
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
        // Triplet (r,c) sits at flat index r*dimj + c.
        for (long el = 0; el < sparse.numNonzeros(); ++el)
          bfix[ii[(int)el]*sparse.dimj + jj[(int)el]] -= dd[(int)el];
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
      // Dense matrix: every element gets a row, so the result is dense, with constants starting at
      // minus the matrix.
      long[] ptrb = new long[(int)(dense.numNonzeros()+1)];
      double[] bfix = new double[(int)dense.numNonzeros()];
      for (int i = 0; i < bfix.length; ++i) bfix[i] = -dense.data[i];
      if (expr.bfix != null)
        for (int i = 0; i < expr.bfix.length; ++i) bfix[(int)expr.inst[i]] += expr.bfix[i];

      // ptrb[inst+1] receives the end of that element's terms; unlisted elements are still zero.
      for (int i = 0; i < expr.inst.length; ++i) 
        ptrb[(int)(expr.inst[i]+1)] = expr.ptrb[i+1];

      // Zero entries take the previous end, giving empty ranges. Inst {1,3} with ptrb {0,2,5} in
      // four elements gives {0,0,2,0,5} and then {0,0,2,2,5}.
      for (int i = 1; i < ptrb.length; ++i) 
        if (ptrb[i] == 0) ptrb[i] = ptrb[i-1];

      Expr res = new Expr(ptrb,
                          expr.x,
                          expr.subj,
                          expr.cof,
                          bfix,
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
      for (long el = 0; el < sparse.numNonzeros(); ++el)
         sn[(int)el] = ii[(int)el]*sparse.dimj+jj[(int)el];

      int unionsz = 0;

      int aidx=0,bidx=0;
      // Counts the union of instances and matrix positions; both lists must be increasing.
      // Instances {1,3} and positions {0,3} give 3.
      while (aidx<expr.inst.length && bidx<dd.length)
      {
        if (expr.inst[aidx]<sn[bidx])      { ++aidx; ++unionsz; }
        else if (expr.inst[aidx]>sn[bidx]) { ++bidx; ++unionsz; }
        else { ++aidx; ++bidx; ++unionsz; }
      }
      if (aidx < expr.inst.length) unionsz += expr.inst.length-aidx;
      if (bidx < sn.length)        unionsz += sn.length - bidx;

      long[] ptrb = new long[unionsz+1];
      double[] bfix= new double[unionsz];
      long[]   inst=new long[unionsz];
      aidx=0;
      bidx=0;
      int mergesz=0;

      // In the merge, each result slot ends at expr.ptrb[aidx] after the step, so a matrix-only
      // slot gets an empty range and the terms stay in their original arrays.
      while (aidx<expr.inst.length && bidx<sn.length)
      {
        if (expr.inst[aidx]<sn[bidx])
        {
          // Constant term only from expression
          if (expr.bfix != null) bfix[mergesz] = expr.bfix[aidx];
          inst[mergesz] = expr.inst[aidx];
          ++aidx;
        }
        else if (expr.inst[aidx]>sn[bidx])
        {
          // Constant term only from matrix
          bfix[mergesz] = -dd[bidx];
          // Matrix-only element: recorded at its flat position with no terms.
          inst[mergesz] = sn[bidx];
          ++bidx;
        }
        else
        {
          // Constant term from both matrix and expression
          if (expr.bfix != null) bfix[mergesz]  = expr.bfix[aidx] - dd[bidx];
          else                   bfix[mergesz]  = -dd[bidx];
          inst[mergesz] = sn[bidx];
          ++aidx; ++bidx;
        }
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      // Read rest of expression
      while (aidx<expr.inst.length)
      {
        if (expr.bfix != null) bfix[mergesz] = expr.bfix[aidx];
        inst[mergesz] = expr.inst[aidx];
        ++aidx;
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      while (bidx < sn.length) 
      {
        bfix[mergesz] = -dd[bidx];
        inst[mergesz] = sn[bidx];
        ++bidx;
        ++mergesz;
        ptrb[mergesz] = expr.ptrb[aidx];
      }
      
      // The term arrays are reused as they are; only ptrb, bfix and inst are new.
      Expr res = new Expr(ptrb, 
                          expr.x,
                          expr.subj,
                          expr.cof,
                          bfix,
                          expr.shape,
                          inst,
                          1);
      return res;
    }
  }

  /**
   * The number of elements of the shape, including those an instance list leaves out.
   */
  @Override public long size() { return this.shape.size; }
  /**
   * Length of the stored coefficient array.
   */
  @Override public long numNonzeros() {
    return cof_v.length;
  }
  /**
   * Returns copies of ptrb, subj, cof_v and bfix, so callers may scale them in place. The
   * variable, shape and instance list are shared with this object.
   */
  @Override public FlatExpr eval() {
    return new FlatExpr(
      bfix == null ? null : Utils.Tools.arraycopy(bfix),
      Utils.Tools.arraycopy(ptrb),
      Utils.Tools.arraycopy(subj),
      x,
      Utils.Tools.arraycopy(cof_v),
      shape,
      inst);
  }

  /***********************************************************
   ***
   *** Shape based constructors
   ***
   ***********************************************************
   ***/
  /// Construct a constant expression from a vector of values.
  /**
     \param data Values of the elements.

     \return New expression.
   */
  public static Expression constTerm(final double [] data) {
    if (data == null) throw new NullPointerException("Arguments for constTerm may not be null");
    // Constant vector: one element per entry, no variable and no terms, so every row pointer is 0;
    // data is copied.
    long [] ptrb_ = Utils.Tools.makevector(0L,data.length+1);
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = Utils.Tools.arraycopy(data);
    return new Expr(ptrb_,x_,subj_,cof_,bfix,null,null,1);
  }

  public static Expression constTerm(int size,final double fill) {
    // size elements, all equal to fill.
    long [] ptrb_ = Utils.Tools.makevector(0L,size+1);
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = Utils.Tools.makevector(fill,size);
    return new Expr(ptrb_,x_,subj_,cof_,bfix,null,null,1);
  }

  public static Expression constTerm(double v) {
    // A single element holding v.
    long [] ptrb_ = new long[]{0,0};
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = new double[]{v};
    return new Expr(ptrb_,x_,subj_,cof_,bfix,null,null,1);
  }

  /** Creates a vector of zeros
   *
   */
  public static Expression zeros(int size_) {
    // size elements with constant 0; the constant array is still stored.
    long [] ptrb_ = Utils.Tools.makevector(0L,1+size_);
    Variable  x_   = null;
    long[]   subj_= new long[0];
    double[] cof_v_= new double[0];
    double[] bfix_ = Utils.Tools.zeros(size_);
    return new Expr(ptrb_,x_,subj_,cof_v_,bfix_,null,null,1);
  }
  /** Creates a vector of ones
   *
   */
  public static Expression ones(int size_) {
    // size elements with constant 1.
    long [] ptrb_ = Utils.Tools.makevector(0L,1+size_);
    Variable  x_   = null;
    long[]   subj_= new long[0];
    double[] cof_v_= new double[0];
    double[] bfix_ = Utils.Tools.ones(size_);
    return new Expr(ptrb_,x_,subj_,cof_v_,bfix_,null,null,1);
  }

  /// Reshaping
  /**
   * Reshape an expression
   *
   * @param expr Vector expression
   * @param shp Target shape
   *
   * @return Reshaped result
   */
  public static Expression reshape(Expression expr,Set shp) {
    if (expr == null || shp == null) throw new NullPointerException("Arguments for reshape may not be null");
    // Only the element count must match. Dense rows and instances are both flat row-major
    // positions, so the layout is unchanged.
    if (shp.size != expr.shape.size)
      throw new DimensionError("New shape has wrong number of elements");

    long [] sparse = new long[shp.nd];
    sparse[shp.nd-1] = 1L;

    if (expr instanceof Expr) {
      Expr E = (Expr)expr;
      // An Expr's arrays are shared with the result without copying.
      return new Expr(E.ptrb,E.x,E.subj,E.cof_v,E.bfix,shp,E.inst,1);
    }
    else {
      // Other expressions are evaluated once and their arrays reused.
      FlatExpr fe = expr.eval();

      return new Expr(fe.ptrb,fe.x,fe.subj,fe.cof,fe.bfix,shp,fe.inst,1);
    }
  }
  public static Expression flatten(Expression expr) {
    if (expr == null) throw new NullPointerException("Arguments for flatten may not be null");

    // Flattening is a reshape to one dimension of the same size.
    return reshape(expr,(int)expr.shape.size);
  }

  public static Expression reshape(Expression expr,int d0) {
    if (expr == null) throw new NullPointerException("Arguments for reshape may not be null");
    return reshape(expr,new IntSet(d0));
  }

  public static Expression reshape(Expression expr,int d0, int d1) {
    if (expr == null) throw new NullPointerException("Arguments for reshape may not be null");
    return reshape(expr,new NDSet(d0,d1));
  }

  /***********************************************************
   ***
   *** Unary operators
   ***
   ***********************************************************
   ***/
  /// Sum of all elements
  /**
     \param x Operand
     \return Result
   */
  public static Expression sum(Expression x) {
    if (x == null) throw new NullPointerException("Arguments for neg may not be null");

    // All terms go into one row and the constants are added up. Elements absent from an instance
    // list are zero, so the sum is the same either way.
    FlatExpr fx = x.eval();
    long[]   ptrb_ = new long[] { 0, fx.cof.length };
    long[]   subj_ = Utils.Tools.arraycopy(fx.subj);
    double[] cof_  = Utils.Tools.arraycopy(fx.cof);
    double[] bfix_;

    if (fx.bfix != null) {
      double b=0.0;
      for (int i = 0; i < fx.bfix.length; ++i)
        b += fx.bfix[i];

      bfix_ = new double[]{b};
    }
    else
      bfix_ = null;

    // No shape is given, so the result has one element.
    return new Expr(ptrb_,fx.x,subj_,cof_,bfix_,null,null,1);
  }

  /**
   * Add up all the elements in the variable.
   *
   * @param v Variable
   *
   * @return Sum of all elements in the variable
   */
  public static Expression sum(Variable v) {
    if (v == null) throw new NullPointerException("Arguments for neg may not be null");

    return sum(v.asExpr());
  }
  /**
   * Negate all elements in the expression.
   *
   * @param x Operand expression
   * @result Negation of elements.
   */
  public static Expression neg(Expression x) {
    if (x== null) throw new NullPointerException("Arguments for neg may not be null");

    // Negates coefficients and constants; rows, subscripts and instance list are kept.
    FlatExpr fx = x.eval();

    double[] cof_  = new double[fx.cof.length];
    double[] bfix_ = null;

    if (fx.bfix != null)
      bfix_ = new double[fx.bfix.length];

    for (int i = 0; i < cof_.length; ++i)
      cof_[i] = -fx.cof[i];

    if (fx.bfix != null)
      for (int i = 0; i < fx.bfix.length; ++i)
        bfix_[i] = -fx.bfix[i];

    return new Expr(fx.ptrb,fx.x,fx.subj,cof_,bfix_,fx.shape,fx.inst,1);
  }
  /**
   * Negate all elements of a variable.
   *
   * @param x Operand variable.
   *
   * @result Negation of the variable elements.
   */
  public static Expression neg(Variable x) {
    if (x == null) throw new NullPointerException("Arguments for neg may not be null");

    // Flattened so that subscripts 0..size-1 address every element; the result keeps x's original
    // shape.
    Variable V = Variable.flatten(x);

    long[]   ptrb_ = Utils.Tools.range(V.shape.size+1);
    long[]   subj_ = Utils.Tools.range(V.shape.size);
    double[] cof_  = Utils.Tools.makevector(-1.0,V.shape.dim(0));;

    return new Expr(ptrb_,V,subj_,cof_,null,x.shape,null,1);
  }

  /***********************************************************
   ***
   *** Binary operations
   ***
   ***********************************************************
   ***/
  /**
   * Add a matrix to a two-dimensional expression of the same shape.
   *
   * @param e Expression operand
   * @param m Matrix operand
   * @return Elementwise sum e+m
   */
  public static Expression add(Expression e, Matrix m) {
    if (e == null || m == null) throw new NullPointerException("Arguments for add may not be null");
    // e must be dimi x dimj, like m.
    if (e.shape.nd != 2 || e.shape.dim(0) != m.dimi || e.shape.dim(1) != m.dimj)
      throw new DimensionError("Mismatching dimensions of operands");

    FlatExpr fe = e.eval();
    // Dense expression: the matrix is added to the constants, in place on the evaluated array when
    // one exists.
    if (fe.inst == null) {
      // Dense expression: add the matrix entries to the fixed term
      double[] bfix_;
      if (fe.bfix == null)
        bfix_ = new double[m.dimi*m.dimj];
      else
        bfix_ = fe.bfix;

      if (m instanceof DenseMatrix) {
        DenseMatrix dm = (DenseMatrix)m;
        for (int i = 0; i < bfix_.length; ++i)
          bfix_[i] += dm.data[i];
      }
      else {
        int[]    msubi = new int[(int)m.numNonzeros()];
        int[]    msubj = new int[(int)m.numNonzeros()];
        double[] mval  = new double[(int)m.numNonzeros()];
        m.getDataAsTriplets(msubi,msubj,mval);
        long mnnz = m.numNonzeros();
        for (long k = 0; k < mnnz; ++k)
          bfix_[msubi[(int)k]*m.dimj + msubj[(int)k]] += mval[(int)k];
      }
      return new Expr(fe.ptrb,fe.x,fe.subj,fe.cof,bfix_,fe.shape,null,1);
    }

    if (m instanceof DenseMatrix) {
      // Sparse expression and dense matrix: the result is dense
      DenseMatrix dm = (DenseMatrix)m;
      // Sparse expression and dense matrix: every element gets a row, with constants starting from
      // the matrix values.
      long[]   ptrb_ = new long[(int)(dm.numNonzeros()+1)];
      double[] bfix_ = Utils.Tools.arraycopy(dm.data);
      if (fe.bfix != null)
        for (int i = 0; i < fe.bfix.length; ++i)
          bfix_[(int)fe.inst[i]] = bfix_[(int)fe.inst[i]] + fe.bfix[i];

      // ptrb_[inst+1] receives each listed row's end; the loop below gives every other element an
      // empty range.
      for (int i = 0; i < fe.inst.length; ++i)
        ptrb_[(int)(fe.inst[i]+1)] = fe.ptrb[i+1];
      // Entries without terms get empty ranges
      for (int i = 1; i < ptrb_.length; ++i)
        if (ptrb_[i] == 0)
          ptrb_[i] = ptrb_[i-1];

      return new Expr(ptrb_,fe.x,fe.subj,fe.cof,bfix_,fe.shape,null,1);
    }

    // Sparse expression and sparse matrix
    int[]    msubi = new int[(int)m.numNonzeros()];
    int[]    msubj = new int[(int)m.numNonzeros()];
    double[] mval  = new double[(int)m.numNonzeros()];
    long[]   midx  = new long[(int)m.numNonzeros()];
    m.getDataAsTriplets(msubi,msubj,mval);
    long mnnz = m.numNonzeros();
    // Flat index r*dimj + c of each nonzero; these must increase for the merge below.
    for (long k = 0; k < mnnz; ++k)
      midx[(int)k] = msubi[(int)k]*m.dimj + msubj[(int)k];

    // Count the entries in the union of both sparsity patterns
    int n  = 0;
    int ei = 0;
    int mi = 0;
    // Counts the union of instances and matrix positions, as in sub(Expression,Matrix).
    while (ei < fe.inst.length && mi < mval.length) {
      if (fe.inst[ei] < midx[mi]) {
        ++ei; ++n;
        continue;
      }
      if (fe.inst[ei] > midx[mi]) {
        ++mi; ++n;
        continue;
      }
      ++ei; ++mi; ++n;
    }
    if (ei < fe.inst.length)
      n = n + fe.inst.length - ei;
    if (mi < midx.length)
      n = n + midx.length - mi;

    long[]   ptrb_ = new long[n+1];
    double[] bfix_ = new double[n];
    long[]   inst_ = new long[n];
    int ek  = 0;
    int mk  = 0;
    int pos = 0;
    // The merge keeps the original term arrays; each slot ends at expr ptrb[ek] after the step, so
    // matrix-only slots are empty.
    while (ek < fe.inst.length && mk < mval.length) {
      if (fe.inst[ek] < midx[mk]) {
        if (fe.bfix != null)
          bfix_[pos] = fe.bfix[ek];
        inst_[pos] = fe.inst[ek];
        ++ek;
      }
      else if (fe.inst[ek] > midx[mk]) {
        bfix_[pos] = mval[mk];
        inst_[pos] = midx[mk];
        ++mk;
      }
      else {
        if (fe.bfix != null)
          bfix_[pos] = fe.bfix[ek] + mval[mk];
        else
          bfix_[pos] = mval[mk];
        inst_[pos] = midx[mk];
        ++ek; ++mk;
      }
      ++pos;
      ptrb_[pos] = fe.ptrb[ek];
    }
    while (ek < fe.inst.length) {
      if (fe.bfix != null)
        bfix_[pos] = fe.bfix[ek];
      inst_[pos] = fe.inst[ek];
      ++ek; ++pos;
      ptrb_[pos] = fe.ptrb[ek];
    }
    while (mk < midx.length) {
      bfix_[pos] = mval[mk];
      inst_[pos] = midx[mk];
      ++mk; ++pos;
      // Matrix-only elements: an empty range ending where the expression's terms ended.
      ptrb_[pos] = fe.ptrb[ek];
    }
    return new Expr(ptrb_,fe.x,fe.subj,fe.cof,bfix_,fe.shape,inst_,1);
  }

  /** Creates expression m+e */
  public static Expression add(Matrix m, Expression e) {
    if (m == null || e == null) throw new NullPointerException("Arguments for add may not be null");

    // Addition commutes.
    return add(e,m);
  }

  /** Creates expression m-e */
  public static Expression sub(Matrix m, Expression e) {
    if (m == null || e == null) throw new NullPointerException("Arguments for sub may not be null");

    // m - e is computed as the negation of e - m.
    return neg(sub(e,m));
  }

  /**
   * Difference between a two-dimensional variable and a matrix of the same shape.
   *
   * @param v Minuend
   * @param m Subtrahend
   * @return Result
   */
  public static Expression sub(Variable v, Matrix m) {
    if (v == null || m == null) throw new NullPointerException("Arguments for sub may not be null");
    if (v.shape.nd != 2 || v.shape.dim(0) != m.dimi || v.shape.dim(1) != m.dimj)
      throw new DimensionError("Mismatching dimensions of operands");

    // Variable minus matrix: one term per element with coefficient 1 and constant -m. Where a
    // sparse m has no entry, the constant stays 0.
    int n = m.dimi*m.dimj;
    double[] bfix_ = new double[n];
    if (m instanceof DenseMatrix) {
      DenseMatrix dm = (DenseMatrix)m;
      for (int i = 0; i < bfix_.length; ++i)
        bfix_[i] = -dm.data[i];
    }
    else {
      int[]    msubi = new int[(int)m.numNonzeros()];
      int[]    msubj = new int[(int)m.numNonzeros()];
      double[] mval  = new double[(int)m.numNonzeros()];
      m.getDataAsTriplets(msubi,msubj,mval);
      long mnnz = m.numNonzeros();
      for (long k = 0; k < mnnz; ++k)
        bfix_[msubi[(int)k]*m.dimj + msubj[(int)k]] = -mval[(int)k];
    }

    double[] cof_  = Utils.Tools.ones(n);
    long[]   subj_ = Utils.Tools.range(0L,n);
    long[]   ptrb_ = Utils.Tools.range(0L,n+1);
    return new Expr(ptrb_,v,subj_,cof_,bfix_,v.shape,null,1);
  }

  /** Creates expression m-v */
  public static Expression sub(Matrix m, Variable v) {
    if (m == null || v == null) throw new NullPointerException("Arguments for sub may not be null");

    // m - v is computed as the negation of v - m.
    return neg(sub(v,m));
  }

  /**
   * Difference between two expressions.
   *
   * @param a Minuend
   * @param b Subtrahend
   * @return Result
   */
  public static Expression sub(Expression a, Expression b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    // Subtraction through addsub_op, which negates b's coefficients and constants.
    return addsub_op(a,b,false);
  }

  /**
   * Create an expression which is the difference of a constant and a variable.
   * @param a Minuend
   * @param b Subtrahend
   * @result Difference a-b
   */
  public static Expression sub(double []a, Variable b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    // The vector becomes a one-dimensional constant expression, and the variable becomes an
    // expression.
    return addsub_op(constTerm(a),b.asExpr(),false);
  }

  /**
   * Create the difference of a variable and a constant.
   * @param a Minuend
   * @param b Subtrahend
   * @result Difference a-b
   */
  public static Expression sub(Variable a, double [] b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(a.asExpr(),constTerm(b),false);
  }
  /**
   * Difference between a constant and an expression.
   *
   * @param a Minuend
   * @param b Subtrahend
   * @return Result
   */
  public static Expression sub(double []a, Expression b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(constTerm(a),b,false);
  }
  /**
   * Difference between an expression and a constant.
   *
   * @param a Minuend
   * @param b Subtrahend
   * @return Result
   */
  public static Expression sub(Expression a, double [] b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(a,constTerm(b),false);
  }


  /**
   * Difference between two variables.
   *
   * @param a Minuend
   * @param b Subtrahend
   * @return Result
   */
  public static Expression sub(Variable a, Variable b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");
    // The variables are compared up front, so a mismatch raises DimensionError.
    if (! a.shape.compare(b.shape)) throw new DimensionError("Operands have mismatching number of dimensions.");
    return addsub_op(a.asExpr(),b.asExpr(),false);
  }

  /**
   * Difference between an expression and a variable.
   *
   * @param a Minuend
   * @param b Subtrahend
   * @return Result
   */
  public static Expression sub(Expression a, Variable b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(a,b.asExpr(),false);
  }
  /** Creates expression a-b */
  public static Expression sub(Variable a, Expression b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(a.asExpr(),b,false);
  }
  /**
   * Create elementwise difference of two constant expressions.
   *
   * @param a First operand
   * @param b Second operand
   * @return Result
   */
  public static Expression sub(double [] a, double[] b) {
    if (a == null || b == null) throw new NullPointerException("Arguments for sub may not be null");

    return addsub_op(constTerm(a),constTerm(b),false);
  }

  /**
   * Create elementwise difference of the entries in the expression and
   * the constant expression.
   *
   * @param a First operand
   * @param b Second operand
   * @return Result
   */
  public static Expression sub(Expression a, double b) {
    if (a == null) throw new NullPointerException("Arguments for sub may not be null");

    FlatExpr fa    = a.eval();
    double[] bfix_ = null;
    // b is subtracted from each stored row's constant; stored rows without constants get -b.
    if (fa.bfix == null) {
      bfix_ = Utils.Tools.makevector(-b,fa.ptrb.length-1);
    } else {
      bfix_ = Utils.Tools.arraycopy(fa.bfix);

      for (int i = 0; i < bfix_.length; ++i)
        bfix_[i] -= b;
    }

    return new Expr(fa.ptrb,fa.x,fa.subj,fa.cof,bfix_,fa.shape,fa.inst,1);
  }
  /**
   * Create elementwise difference of the constant and an expression
   *
   * @param a First operand
   * @param b Second operand
   * @return Result
   */
  public static Expression sub(double a, Expression b) {
    if (b == null) throw new NullPointerException("Arguments for sub may not be null");

    FlatExpr fb    = b.eval();
    double[] bfix_ = null;
    if (fb.bfix == null) {
      // The result constants are a minus the existing constants, or a where none existed.
      bfix_ = Utils.Tools.makevector(a,fb.ptrb.length-1);
    } else {
      bfix_ = new double[fb.ptrb.length-1];

      for (int i = 0; i < fb.ptrb.length-1; ++i)
        bfix_[i] = a - fb.bfix[i];
    }

    // Coefficients are negated so that b enters with a minus sign.
    double[] newcof_ = new double[fb.cof.length];
    for (int i = 0; i < newcof_.length; ++i)
      newcof_[i] = -fb.cof[i];

    return new Expr(fb.ptrb,fb.x,fb.subj,newcof_,bfix_,fb.shape,fb.inst,1);
  }
  /**
   * Create elementwise difference of the entries in a and the constant b.
   *
   * @param a First operand
   * @param b Second operand
   * @return Result
   */
  public static Expression sub(Variable a, double b) {
    if (a == null) throw new NullPointerException("Arguments for sub may not be null");

    return sub(a.asExpr(),b);
  }
  /**
   * Create elementwise difference of the constant and the entries in the expression.
   *
   * @param a First operand
   * @param b Second operand
   * @return Result
   */
  public static Expression sub(double a, Variable b) {
    if (b == null) throw new NullPointerException("Arguments for sub may not be null");

    // One term with coefficient -1 per element and constant a, keeping b's shape.
    long[] newptr_ = Utils.Tools.range(0L,b.shape.size+1);
    long[] newsubj_= Utils.Tools.range(0L,b.shape.size);
    double[] newcof= Utils.Tools.makevector(-1.0, (int)b.shape.size);
    double[] newb  = Utils.Tools.makevector(a, (int)b.shape.size);

    return new Expr(newptr_,b,newsubj_,newcof,newb,b.shape,null,1);
  }

}
