package privelix.fusion;

/** A linear expression. */
public class Expr extends Expression {
  /**
   * Entry k of the expression uses the terms subj/cof_v in [ptrb[k], ptrb[k+1]). When inst is
   * non-null, inst[k] is the flat index of stored entry k. A null bfix means there is no constant
   * term.
   */
  private long[]   ptrb;
  private long[]   subj;
  private double[] cof_v;
  private long[]   inst;

  private double[] bfix;
  private Variable x;

  /**
   * This counts stored entries, which equals the shape size only when inst is null.
   */
  @Override public long size() { return this.ptrb.length - 1; }
  @Override public long numNonzeros() {
    return cof_v.length;
  }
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
    // An all-zero ptrb gives every entry an empty term range, so only bfix carries values.
    // Example: 3 values give ptrb {0,0,0,0}.
    long [] size_ = Utils.Tools.makevector(0L,data.length+1);
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = Utils.Tools.arraycopy(data);
    return new Expr(size_,x_,subj_,cof_,bfix,null,null,1);
  }

  public static Expression constTerm(int size,final double fill) {
    long [] size_ = Utils.Tools.makevector(0L,size+1);
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = Utils.Tools.makevector(fill,size);
    return new Expr(size_,x_,subj_,cof_,bfix,null,null,1);
  }

  public static Expression constTerm(double v) {
    // This is one entry with no terms, whose value is v.
    long [] size_ = new long[]{0,0};
    Variable x_   = null;
    long[]   subj_= new long[0];
    double[] cof_ = new double[0];
    double[] bfix = new double[]{v};
    return new Expr(size_,x_,subj_,cof_,bfix,null,null,1);
  }

  /** Creates a vector of zeros
   *
   */
  public static Expression zeros(int size_) {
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
    // Only the total element count must match, and the data is shared unchanged. Example: 6
    // elements can be shaped 2x3 or 3x2.
    if (shp.size != expr.shape.size)
      throw new DimensionError("New shape has wrong number of elements");

    long [] sparse = new long[shp.nd];
    sparse[shp.nd-1] = 1L;

    if (expr instanceof Expr) {
      Expr E = (Expr)expr;
      // The arrays of E are reused, not rebuilt; only the shape changes, and inst is kept.
      return new Expr(E.ptrb,E.x,E.subj,E.cof_v,E.bfix,shp,E.inst,1);
    }
    else {
      FlatExpr fe = expr.eval();

      return new Expr(fe.ptrb,fe.x,fe.subj,fe.cof,fe.bfix,shp,fe.inst,1);
    }
  }
  public static Expression flatten(Expression expr) {
    if (expr == null) throw new NullPointerException("Arguments for flatten may not be null");

    // The shape size is cast to int, so it must fit in an int.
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

    FlatExpr fx = x.eval();
    // All terms are concatenated into one entry. Duplicate subj indices stay as separate terms.
    // Example: entries with 2 and 1 terms give ptrb {0,3}.
    long[]   ptrb_ = new long[] { 0, fx.cof.length };
    long[]   subj_ = Utils.Tools.arraycopy(fx.subj);
    double[] cof_  = Utils.Tools.arraycopy(fx.cof);
    double[] bfix_;

    // A null bfix stays null; otherwise the constants are summed over the stored entries.
    if (fx.bfix != null) {
      double b=0.0;
      for (int i = 0; i < fx.bfix.length; ++i)
        b += fx.bfix[i];

      bfix_ = new double[]{b};
    }
    else
      bfix_ = null;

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

    // ptrb, subj, inst and shape are shared with fx; only cof and bfix are new arrays.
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

    // After flattening, dim(0) equals the total size. Each entry i gets a single term on element i
    // with coefficient -1. Example: size 3 gives ptrb {0,1,2,3} and subj {0,1,2}.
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
    if (e.shape.nd != 2 || e.shape.dim(0) != m.dimi || e.shape.dim(1) != m.dimj)
      throw new DimensionError("Mismatching dimensions of operands");

    FlatExpr fe = e.eval();
    // A null inst means the expression is dense. In that case bfix index i*dimj+j is entry (i,j).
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
        // Triplets are scattered into bfix by row-major index; entries not listed are left
        // unchanged.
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

    // With a sparse expression and a dense matrix, every entry of the result is stored, so inst
    // becomes null. There is one ptrb slot per dense entry.
    if (m instanceof DenseMatrix) {
      // Sparse expression and dense matrix: the result is dense
      DenseMatrix dm = (DenseMatrix)m;
      long[]   ptrb_ = new long[(int)(dm.numNonzeros()+1)];
      double[] bfix_ = Utils.Tools.arraycopy(dm.data);
      if (fe.bfix != null)
        for (int i = 0; i < fe.bfix.length; ++i)
          bfix_[(int)fe.inst[i]] = bfix_[(int)fe.inst[i]] + fe.bfix[i];

      // Each stored entry's end pointer goes to slot inst+1, and the loop below gives entries
      // without terms an empty range by copying the previous pointer. This assumes fe.inst is
      // ascending. Example: inst {1,3}, fe.ptrb {0,2,5} gives {0,0,2,0,5}, then {0,0,2,2,5}.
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
    for (long k = 0; k < mnnz; ++k)
      midx[(int)k] = msubi[(int)k]*m.dimj + msubj[(int)k];

    // Count the entries in the union of both sparsity patterns
    int n  = 0;
    int ei = 0;
    int mi = 0;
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
    // The merge writes ptrb_[pos] after advancing, using the current ek. An entry that comes only
    // from the matrix leaves ek unchanged, so it gets an empty term range and only a constant.
    // Example: inst {0,2}, midx {2,3} gives inst_ {0,2,3} and ptrb_ {0,p1,p2,p2}.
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
      ptrb_[pos] = fe.ptrb[ek];
    }
    return new Expr(ptrb_,fe.x,fe.subj,fe.cof,bfix_,fe.shape,inst_,1);
  }

  /** Creates expression m+e */
  public static Expression add(Matrix m, Expression e) {
    if (m == null || e == null) throw new NullPointerException("Arguments for add may not be null");

    return add(e,m);
  }

  /** Creates expression m-e */
  public static Expression sub(Matrix m, Expression e) {
    if (m == null || e == null) throw new NullPointerException("Arguments for sub may not be null");

    // m-e is built as -(e-m).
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

    // The product is taken in int arithmetic.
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
      // Entries missing from the sparse matrix stay 0.
      for (long k = 0; k < mnnz; ++k)
        bfix_[msubi[(int)k]*m.dimj + msubj[(int)k]] = -mval[(int)k];
    }

    // Entry i is 1*v_i - m_i, with one term per entry in row-major order. Example: 2x2 gives ptrb
    // {0,1,2,3,4}.
    double[] cof_  = Utils.Tools.ones(n);
    long[]   subj_ = Utils.Tools.range(0L,n);
    long[]   ptrb_ = Utils.Tools.range(0L,n+1);
    return new Expr(ptrb_,v,subj_,cof_,bfix_,v.shape,null,1);
  }

  /** Creates expression m-v */
  public static Expression sub(Matrix m, Variable v) {
    if (m == null || v == null) throw new NullPointerException("Arguments for sub may not be null");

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
    if (fa.bfix == null) {
      // When there is no constant, one constant of -b is made per stored entry (ptrb.length-1 of
      // them).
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
      // a-e keeps the term structure but negates every coefficient. Example: an entry 2x+1 becomes
      // a-1-2x.
      bfix_ = Utils.Tools.makevector(a,(int)fb.ptrb.length-1);
    } else {
      bfix_ = new double[(int)fb.ptrb.length-1];

      for (int i = 0; i < fb.ptrb.length-1; ++i)
        bfix_[i] = a - fb.bfix[i];
    }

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

    // Entry i is a - b_i, a single term with coefficient -1. Example: size 2 gives ptrb {0,1,2}
    // and cof {-1,-1}.
    long[] newptr_ = Utils.Tools.range(0L,b.shape.size+1);
    long[] newsubj_= Utils.Tools.range(0L,b.shape.size);
    double[] newcof= Utils.Tools.makevector(-1.0, (int)b.shape.size);
    double[] newb  = Utils.Tools.makevector(a, (int)b.shape.size);

    return new Expr(newptr_,b,newsubj_,newcof,newb,b.shape,null,1);
  }

}
