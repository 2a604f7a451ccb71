package privelix.fusion;

import privelix.fusion.Utils.Tools;

/** <p>Base class for all constraints. Stacked constraints are represented as
 * <code>CompoundConstraint</code>s.
 */

public abstract class Constraint {
  /**
   * model, shape and shape_p are set once here; reduceDims() is the only place shown that replaces
   * shape_p.
   */
  protected Model model;
  /** Shape of the constraint.
   * 
   */
  public Set shape;
  protected Set shape_p;

  public Constraint(Model m,Set s) {
    this.model = m;
    this.shape = s;
    // shape_p starts as the same object as shape. size() and get_nd() read shape_p, which
    // reduceDims() replaces, while shape keeps the layout that a view's strides go with.
    this.shape_p = this.shape;
  }

  /** @hidden
   * Reduces the shape by removing dimensions with only 1 element.
   */
  private Constraint reduceDims() {
    // One-dimensional shapes are returned unchanged. Otherwise dims is sized by realnd(), and only
    // extents greater than 1 are copied into it, in their original order.
    if (this.shape.nd > 1)
      {
        int rnd = this.shape.realnd();
        int[] dims = new int[rnd];
        dims[0] = 1;
        int idx = 0;
        for (int i = 0; i < rnd; ++i) {
          if (this.shape.dim(i) > 1) {
             
            dims[idx] = this.shape.dim(i);
            ++idx;
          }
        }
        // size() and get_nd() give the reduced shape.
        this.shape_p = new NDSet(dims);
      }
    return this;
  }

  /** Return a new constraint which is a slice of the current one.
   * If this %Constraint is an array of constraints, then the method
   * extracts a part of the array. To create a scalar constraint representing 
   * a single element of the array, use {@link index(int)}.
   * 
   *    @param first The first index
   *    @param last The last index, (exclusive)
   *
    */
  abstract public Constraint slice(int first, int last);

  /**  Return a new constraint which is a p-d slice of the current one.
   * 
   *    @param first The first index
   *    @param last The last index, (exclusive)
   */

  abstract public Constraint slice(int[] first,int[] last);

  /** Return a new scalar constraint which is a single element of the given
   * array constraint.
   * 
   * \note This function can only be used if the constraint is an
   * array. To define a single constraint on a variable, consider using {@link Variable#index(int)}.
   * 
   * @param i The element index
   */
  public Constraint index(int i)  { return this.slice(i,i+1); }  

  /** Return a new scalar constraint which is a single element of the given
   * array constraint.

   * \note This function can only be used if the constraint is an
   * array.

   * @param i Index
   */
  public Constraint index(int[] i) { 
    // j = i + 1 in every dimension, so the slice selects exactly one element. For example, i =
    // {2,0} gives the slice {2,0} to {3,1}, and reduceDims() then removes the unit-length
    // dimensions.
    int [] j = Tools.arraycopy(i); 
    for (int idx = 0; idx < i.length; ++idx) 
      ++j[idx];

    return this.slice(i,j).reduceDims(); 
  }

  /** Stack two constraints as a matrix.
   *    @param arg0 a constraint
   *    @param arg1 another constraint
   *    \return The stack of the two constraints.
  */
  public static Constraint stack(Constraint arg0, Constraint arg1) throws privelix.fusion.ModelError {
    // The order of the children array is the stacking order.
    Constraint[] children = new Constraint[2];
    children[0] = arg0;
    children[1] = arg1;
    return new CompoundConstraint(children); 
  }
  /** Stack three constraints as a matrix.
   *    @param arg0 a constraint
   *    @param arg1 another constraint
   *    @param arg2 another constraint
   *    \return The stack of the constraints.
  */
  public static Constraint stack(Constraint arg0, Constraint arg1,  Constraint arg2) throws privelix.fusion.ModelError    {
    Constraint[] children = new Constraint[3];
    children[0] = arg0;
    children[1] = arg1;
    children[2] = arg2;
    return new CompoundConstraint(children);
  }
  /** Stack a list of constraints as a matrix.
   *    @param arg0 A list of constraints
   *    \return The stack of the constraints.
  */
  public static Constraint stack(Constraint[] arg0)     throws privelix.fusion.ModelError    {
    return new CompoundConstraint(arg0);
  }

  /** The total number of elements in the constraint. */
  public long size() { return this.shape_p.size; }

 

  /** Number of dimensions of the constraint. */
  public int get_nd() { return this.shape_p.nd_p; }

  /** The model associated with the constraint. */
  public Model get_model() { return this.model; }

  /** @hidden
   * 
   * @param sliceidx
   * @param shape
   * @param skip
   * @param s
    */
  abstract protected void level_values(long sliceidx, int[] shape, long[]skip,int p,double[]s) throws SolutionError;

  /** @hidden
   * 
   * @param indexes
   * @param p
   * @param v
    */
  abstract protected void level_values(long[] indexes,int p,double[] v) throws SolutionError;

  /** @hidden
   * 
   * @param p
   * @param v
    */
  protected void level_values(int p,double[] v) throws SolutionError {
    // This reads the whole constraint: it starts at linear index 0 and uses the full extents and
    // strides of shape.
    long [] skip = new long[this.shape.nd];
    int [] dims = new int[this.shape.nd];
    for (int i = 0; i < this.shape.nd; ++i)
      {
        skip[i] = this.shape.stride(i);
      }
    for (int i = 0; i < this.shape.nd; ++i)
      {
        dims[i] = this.shape.dim(i);
      }
    this.level_values(0,dims,skip,p,v);
  }

  /** Returns the primal solution for an arbitrary sliced of an array constraint.

   * @param first The first index
   * @param last  The last index (exclusive)
   */
  public double[] level(int first,int last) throws privelix.fusion.SolutionError {
    // Only one-dimensional constraints are accepted. first == last is allowed and gives an empty
    // array.
    if (this.shape.nd == 1 && first >= 0 && first <= last && last <= this.shape.dim(0))
      {
        double [] values = new double[ last-first ];
        {
          int [] shape = new int[1];
          shape[0] = last-first;
          // A one-dimensional range is contiguous, so the step between elements is 1.
          long [] skip = new long[1]; skip[0] = 1;
          this.level_values(first,shape,skip,0,values);
        }
        return values;
      }
    else
      throw new privelix.fusion.SliceError("Invalid slice specification");
  }

  /** Returns the primal solution for an arbitrary sliced of an array constraint.

   * @param first The first indexes
   * @param last  The last indexes (exclusive)
   */
  public double[] level(int[] first, int[] last) throws privelix.fusion.SolutionError {
    if (this.shape.nd != first.length || this.shape.nd != last.length)
      throw new privelix.fusion.SliceError("Invalid slice specification");
    int sz = 1;
    for (int i = 0; i < this.shape.nd; ++i)
      {
        // Each dimension needs 0 <= first[i] <= last[i] <= dim(i). The result size is the product
        // of the extents; any empty dimension makes it 0.
        if (first[i] > last[i] || first[i] < 0 || last[i] > this.shape.dim(i))
          throw new privelix.fusion.SliceError("Slice index out of bound");
        sz *= last[i]-first[i];
      }

    double [] val = new double[sz];

    // An empty slice returns a zero-length array without reading any solution values.
    if (sz>0)
      {
        int [] shape = new int[this.shape.nd];
        long [] skip = new long[this.shape.nd];
        for (int i = 0; i < this.shape.nd; ++i)
          {
            skip[i] = this.shape.stride(i);
          }
        for (int i = 0; i < this.shape.nd; ++i)
          {
            shape[i] = last[i]-first[i];
          }

        // The start offset is the sum of first[i] * stride(i). For example, with strides (5,1) and
        // first {1,2}, the start is 1*5 + 2*1 = 7.
        long idx = 0;
        for (int i = 0; i < this.shape.nd; ++i)
          {
            idx += first[i]*skip[i];
          }
        this.level_values(idx,shape,skip,0,val);
      }
    return val;
  }

  /** Returns the primal solution for an element in an array constraint.
   * @param index The index
   */
  public double level(int index) throws privelix.fusion.SolutionError {
    // Only one-dimensional constraints are accepted, and index must satisfy 0 <= index < dim(0).
    if (this.shape.nd == 1 && index >= 0 && index < this.shape.dim(0))
      {
        long [] idxs = new long[1];
        idxs[0]=index;

        double [] values = new double[1];
        this.level_values(idxs,0,values);
        return values[0];
      }
    else
      throw new privelix.fusion.SliceError("Invalid index.");    
  }

  /** Returns the primal solution for a scalar constraint.
   */
  public double[] level() throws privelix.fusion.SolutionError {
    // The size is cast to int, so the whole constraint must fit in a single Java array. An empty
    // shape returns a zero-length array.
    double [] values = new double[(int)this.shape.size];
    if ( this.shape.size > 0 )
      this.level_values(0,values);

    return values;
  }

  /** @hidden
   * 
   * @param sliceidx
   * @param shape
   * @param skip
   * @param p
   * @param v
    */
  abstract protected void dual_values(long sliceidx,int[] shape,long[] skip,int p,double[] v) throws privelix.fusion.SolutionError;

  /** @hidden
    * 
    * @param indexes
    * @param p
    * @param v
    */
  abstract protected void dual_values(long[] indexes,int p,double[] v) throws privelix.fusion.SolutionError;

  /** @hidden
    * 
    * @param p
    * @param v
    */
  protected void dual_values(int p,double[] v) throws privelix.fusion.SolutionError {
    int [] shape = new int[this.shape.nd];
    long [] skip = new long[this.shape.nd];
    for (int i = 0; i < this.shape.nd; ++i)
      {
        shape[i] = this.shape.dim(i);
        skip[i] = this.shape.stride(i);
      }
    this.dual_values(0,shape,skip,p,v);
  }

  /** Get the dual solution.
   * 
   */
  public double[] dual() throws privelix.fusion.SolutionError {
    // Unlike level(), this calls dual_values even when the size is 0.
    double [] values = new double[(int)this.shape.size];
    this.dual_values(0,values);
    return values;
  }

  /** Returns the dual solution for an arbitrary sliced of an array constraint.

   * @param first The first index
   * @param last  The last index (exclusive)
   */
  public double[] dual(int first,int last) throws privelix.fusion.SolutionError {
    // This uses the same range rules as level(int,int).
    if (this.shape.nd != 1 || first > last || first < 0 || last > this.shape.dim(0))
      throw new privelix.fusion.SliceError("Invalid slice specification");
    double [] values = new double[last-first];
    this.dual_values(first,new int[]{last-first},new long[]{1},0,values);
    return values;
  }

  /** Returns the dual solution for an arbitrary sliced of an array constraint.

   * @param first The first indexes
   * @param last  The last indexes (exclusive)
   */
  public double[] dual(int[] first,int[] last) throws privelix.fusion.SolutionError {
    if (this.shape.nd != first.length || this.shape.nd != last.length)
      throw new privelix.fusion.SliceError("Invalid slice specification");

    int sz = 1;
    for (int i = 0; i < this.shape.nd; ++i)
      {
        if (first[i] > last[i] || first[i] < 0 || last[i] > this.shape.dim(i))
          throw new privelix.fusion.SliceError("Slice index out of bound");

        sz *= last[i]-first[i];
      }
    double val[] = new double[sz];

    int [] shape = new int[this.shape.nd];
    long [] skip = new long[this.shape.nd];

    // The start offset is computed as in level(int[],int[]). Here dual_values is called even when
    // the slice is empty.
    long idx = 0;
    for (int i = 0; i < this.shape.nd; ++i)
      {
        shape[i] = last[i]-first[i];
        skip[i]  = this.shape.stride(i);
        idx += skip[i]*first[i];
      }

    this.dual_values(idx,shape,skip,0,val);
    return val;
  }

  /** @hidden
   * 
   * @param ptri
   * @param ptrj
   * @param subi
   * @param subj
   * @param subk
   * @param cof
   * @param bfix
   * @param p
   * @param ofs
   * @param nele
    */
  protected void add_l(long []ptri,long []ptrj,int[] subi,int[] subj,int[] subk,double[] cof,double[] bfix,long p,int ofs,int nele) {
    // This base version always throws. A subclass must override add_l for add() to work.
    throw new privelix.fusion.UnimplementedError("add_l not implemented");
  }

  /** Add a linear algebra expression to a constraint.

   * \note The expression is *added* to the constraint, so any previous
   * parts of the constraint are kept.
   * 
   * @param e An <code>{@link Expression}</code>.
   * 
   */
  public Constraint add(Expression e) {
    // The expression must have exactly the constraint's shape. No broadcasting is done.
    if (! e.shape.compare(this.shape))
      throw new privelix.fusion.DimensionError("The added expression does not have the same shape as the constraint");

    FlatExpr fe = e.eval();
    // The flat expression stores its rows in CSR form. ptrb has one more entry than there are
    // rows, and fe.nnz entries in total.
    int n_row = fe.ptrb.length-1;
    int [] subi = new int[(int)fe.nnz];
    int [] subj = new int[(int)fe.nnz];
    int [] subk = new int[(int)fe.nnz];
    for (long i = 0; i < fe.nnz; ++i)
      fe.x.inst(fe.subj[(int)i],i,subi,subj,subk);
    // When fe.inst is null, the rows are taken to be 0..n_row-1 in order.
    long [] instr = fe.inst != null ? fe.inst : Tools.range(0L,n_row);
    this.add_l(instr,fe.ptrb,subi,subj,subk,fe.cof,fe.bfix,0,0,n_row);
    return this;
  }

  /** Add a single variable to a constraint.
   * @param v The variable to add
   */
  public Constraint add(Variable v) {
    if (! v.shape.compare(this.shape))
      throw new privelix.fusion.DimensionError("The added variable does not have the same shape as the constraint");
    // Each element of the variable becomes its own row, holding one entry with coefficient 1.
    long n = v.shape.size;
    int [] subi = new int[(int)n];
    int [] subj = new int[(int)n];
    int [] subk = new int[(int)n];
    // ptrb = {0,1,...,n}, so row i holds exactly entry i.
    long [] ptrb = Tools.range(0,n+1);
    double [] cof = new double [(int)n];

    for (long i = 0; i < n; ++i)
      {
        v.inst(i,i,subi,subj,subk);
        cof[(int)i] = 1;
      }

    // bfix is null because a bare variable contributes no constant term.
    this.add_l(Tools.range(0,n),ptrb,subi,subj,subk,cof,null,0,0,(int)n);
    return this;
  }

  /** @hidden
   * 
   * @param r
   * @param p
   * @param s
    */
  abstract protected void toStringArray(long[] r,long p,String[] s);

  /** Printable representation as the comma-separated list of entries */
  public String toString() {
    long n = this.shape.size;

    int n2 = (int)n;
    String [] sa = new String[n2];
    // Entries are produced for linear indices 0..size-1 and joined with commas, with no trailing
    // separator.
    this.toStringArray(Tools.range(n),0,sa);
    privelix.fusion.Utils.StringBuffer buf = (new privelix.fusion.Utils.StringBuffer()).a(sa[0]);
    for (int i = 1; i < sa.length; ++i)
      {
        buf.a(",").a(sa[i]);
      }
    return buf.toString();
  }
}
