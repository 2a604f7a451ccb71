package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * \~english 
 * <p> Variables are elements of a PSD cone, or a vector space of fixed length. 
 * The supported vector space variable domains are described in the PRIVELIX manual.
 * </p>
 * \~\~mosekglobal
 *
 * \~english
 * <p>Variables are symbolic, and their value after calling {@link privelix.fusion.Model#solve}
 * can be retrieved by calling <tt>{@link privelix.fusion.Variable#level()}</tt>.</p>
 * <p>All variables are <tt>N</tt>-dimensional and their <tt>shape</tt> is a subclass of {@link privelix.fusion.Set}.</p>
 */

public abstract class Variable 
{
  /** \~english Shape of variable.*/
  public Set shape;
  /**
   * Starts as the same object as shape; reduceDims replaces it with the reduced shape, while shape
   * keeps the layout that a view's strides go with.
   */
  protected Set shape_p;
  protected Model model;

  /**
   * \~\~mosekexclude
   * @param model Model this variable belongs to.
   * @param shape Shape.
   */
  public Variable(Model model,Set shape) {
    this.model = model;
    this.shape = shape;
    // Both fields refer to one Set until a subclass or reduceDims replaces them.
    shape_p = this.shape;
  }

  /**
   * Remove dimensions that has unit length.
   *
   * @return This variable.
   */
  private Variable reduceDims() 
  {
    // Drops unit-length dimensions from shape_p; an all-ones shape becomes a single dimension of
    // length 1 because newdims[0] is seeded with 1.
    if (shape.nd>1) { 
      int[] newdims = new int[shape.realnd()];
      newdims[0] = 1;
      for (int i = 0, j = 0; i < newdims.length; i++) {
        if (shape.dim(i)>1) {
          newdims[j] = shape.dim(i);
          j++;
        }
      }
      shape_p = new NDSet(newdims);
    }
    return this;
  }

  /*!
    \~\~mosekexcldue
    @return Create an expression representing this variable.
    */
  public Expression asExpr() {
    // Each element gets exactly one term: numterm holds prefix pointers 0..size, and idx and the
    // coefficient array pair element k with coefficient 1.
    long[] numterm=Tools.range(0, 1+size());

    long[] idx=Tools.range(0, size());
  	  
    double[] ones=Tools.ones((int)size());
    
    return new Expr(numterm, this, idx, ones, null, shape, null, 1);
  }
  
  /**
   * Flatten this variable.
   *
   * @return A new one-dimensional variable with the elements of this variable.
   */
  protected Variable flatten() {
    // The new shape has the same element count, so reshape's size check always passes.
    return reshape(this,new IntSet((int)shape.size));
  }
  
  /**
   * \~english Slice variable. The difference between
   * first and last determine the order of the returned expression.
   *
   * @param first First index of the slice.
   * @param last  Last index of the slice.
   * @return A new variable.
   */
  public abstract Variable slice(int first, int last);
  
  /**
   * \~english Slice variable. The difference between
   * first and last determine the order of the returned expression.
   *
   * @param first First index of the slice.
   * @param last  Last index of the slice.
   * @return A new variable.
   */
  public abstract Variable slice(int[] first, int[] last);
  
  /**
   * \~english Get a single element of the variable.
   * @param i Index
   * @return Variable with single element 
   */ 
  public Variable index(int i){
    // A half-open range of length one.
    return slice(i, i+1);
  }

  /**
   * \~english Get a single element of the variable at the given coordinate.
   * @param i Row index
   * @param j Column index
   * @return Variable with single element 
   */ 
  public Variable index(int i, int j){
    return slice(new int[] {i, j}, new int[] {i+1, j+1});
  }

  /**
   * \~english Get a single element of the variable at the given coordinate.
   * @param i Row index
   * @param j Column index
   * @param k Third index
   * @return Variable with single element 
   */ 
  public Variable index(int i, int j, int k){
    return slice(new int[] {i, j, k}, new int[] {i+1, j+1, k+1});
  }

  /**
   * \~english Get a single element of the variable the given coordinate.
   * @param ii Indexes
   * @return Variable with single element 
   */ 
  public Variable index(int[] ii){
    // Builds exclusive upper bounds one past each coordinate, then removes the unit dimensions the
    // slice leaves behind.
    int[] p = Tools.arraycopy(ii);
    for (int i = 0, end = ii.length; i < end; ++i)
      p[i] += 1;
    return slice(ii, p).reduceDims();
  }

  /// <summary>
  /// Force a variable to be symmetric.
  /// </summary>
  /// <param name="xx">Variable to be used.</param>
  /// <returns>Symmetric variable.</returns>
  public static Variable symmetric(Variable xx)
  {
    // PSD and already-symmetric variables are returned unchanged so that no second wrapper is
    // added.
    if (xx instanceof PSDVariable)
    {
      return xx;
    }
    else if (xx instanceof SymmetricVariable)
    {
      return xx;
    }
    else 
    {
      // The constructor throws DimensionError unless xx is square.
      return new SymmetricVariable(xx);
    }
  }

  
  /**
   * Stacking Variables along dimension outdim. All dimensions other than outdim must match.
   * @param xx array of Variable
   * @param outdim dimension along which the variables are stacked
   * @return variable constructed by concatenating xx[0],xx[1],... along outdim
   */
  protected static Variable dstack(Variable[] xx, int outdim) {
    // Stacks along outdim, padding each operand's shape with trailing ones up to ndim; ndim is at
    // least outdim+1, so a vector can be stacked as a column.
    int M=xx.length;
    int ndim=outdim+1;
    
    // ndim - max dimension of x 
    for(int i=0; i< M; i++) {
      if (xx[i].shape.nd>ndim)
        ndim=xx[i].shape.nd;
    }
    
    int[] dims=new int[ndim];
    // The first operand sets the reference dimensions that every later operand must match outside
    // outdim.
    for(int i=0;i<xx[0].shape.nd;i++) dims[i]=xx[0].shape.dim(i);
    for(int i=xx[0].shape.nd;i<ndim ;i++)dims[i]=1;
    
    Variable[] xxnd=new Variable[M];
    xxnd[0]=reshape(xx[0],new NDSet(dims));
    for(int j=1; j< M; j++) {
      
      // Compares every dimension except outdim; a mismatch in any other one throws.
      for(int i=0; i<ndim; i++) {
        if(i!=outdim) 
          if(xx[j].shape.dim(i)!=dims[i])
            throw new DimensionError("Variable dimensions do not match");
      }
      // Only the stacking dimension is updated per operand before its reshape.
      dims[outdim]=xx[j].shape.dim(outdim);
      
      if(xx[j].shape.nd==ndim) {
        xxnd[j]=xx[j];
      }
      else { 
        xxnd[j]=reshape(xx[j],new NDSet(dims));
      }
      
    }
    
    return new CompoundVariable(xxnd,outdim);
  }

  /**
   * \~english Stack horizontally. x[:] has n elements:
   * <p> <i>z = [x[0], x[1], ..., x[n-1]]</i></p>
   * @param xx Array of Variable
   * @return Concatenated Variable 
   */	
  public static Variable hstack(Variable[] xx) 
  {
    return dstack(xx,1);
  }

  /**
   * \~english Stack horizontally:
   * <p> <i>z = [xx0, xx1]</i></p>
   * @param xx0 First Variable
   * @param xx1 Second Variable
   * @return Concatenated Variable 
   */	
  public static Variable hstack(Variable xx0, Variable xx1) 
  {
    return dstack(new Variable[] {xx0, xx1},1);
  }

  /**
   * \~english Stack horizontally:
   * <p> <i>z = [xx0, xx1, xx2]</i></p>
   * @param xx0 First Variable
   * @param xx1 Second Variable
   * @param xx2 Third Variable
   * @return Concatenated Variable 
   */	
  public static Variable hstack(Variable xx0, Variable xx1, Variable xx2) 
  {
    return dstack(new Variable[] {xx0, xx1, xx2},1);
  }

  /**
   * \~english Stack vertically. x[:] has n elements:
   * <p> <i>z = [x[0]; x[1]; ...; x[n-1]]</i></p>
   * @param xx Array of Variable
   * @return Concatenated Variable 
   */	
  public static Variable vstack(Variable[] xx) 
  {
    return dstack(xx,0);
  }

  /**
   * \~english Stack vertically:
   * <p> <i>z = [xx0; xx1]</i></p>
   * @param xx0 First Variable
   * @param xx1 Second Variable
   * @return Concatenated Variable 
   */	
  public static Variable vstack(Variable xx0, Variable xx1) 
  {
    return dstack(new Variable[] {xx0, xx1},0);
  }

  /**
   * \~english Stack vertically:
   * <p> <i>z = [xx0; xx1; xx2]</i></p>
   * @param xx0 First Variable
   * @param xx1 Second Variable
   * @param xx2 Third Variable
   * @return Concatenated Variable 
   */	
  public static Variable vstack(Variable xx0, Variable xx1, Variable xx2) 
  {
    return dstack(new Variable[] {xx0, xx1, xx2},0);
  }

  /**
   * \~english Constructs a variable by stacking blocks. At least one column should consist of non-empty matrices.
   *
   * @param xx An array of arrays of Variable.
   * @return Stacked variable.
   */
  public static Variable stack(Variable[][] xx) {
    // Each row of blocks is stacked side by side, and the rows are then stacked vertically;
    // vectors become n-by-1 columns first.
    Variable[] compos=new Variable[xx.length];

    for(int k=0; k<xx.length; k++) {
      if(xx[k].length==1) { 
        Variable v=xx[k][0];
        if(v.shape.nd==1)  v= reshape(v,v.shape.dim(0),1);
        
        compos[k]=v;
      }
      else {
        // Empty blocks are left out of a row with more than one entry, so they don't take part in
        // the stacking.
        int L=0;
        for(int j=0; j< xx[k].length; j++ ) 
          if(xx[k][j].shape.size>0) L++;

        Variable[] stk=new Variable[L];
        int lj=0;
        for(int j=0; j< xx[k].length; j++ ) 
          if(xx[k][j].shape.size>0) {
            Variable v=xx[k][j];
            if(v.shape.nd==1) v= reshape(v,v.shape.dim(0),1);  
            stk[lj++]=v;
          }
             
        compos[k]= new CompoundVariable(stk,1);
      }
    } 
    // A single row is returned as is, without a vertical compound.
    if(compos.length==1) return compos[0];
    return new CompoundVariable(compos,0);
  }
  
  
  public static Variable repeat(Variable x, int M) {
    // A count of zero or less gives an empty one-dimensional view of x.
    if(M<=0) return new SliceVariable(x,new IntSet(0),0,new long[1]);
    
    Variable[] xx=new Variable[M];
    for(int i=0;i<xx.length;i++) xx[i]=x;
    
    return dstack(xx,0);
  }

  protected Variable index_permute_(int[] perm) {
    // Builds a strided view whose dimension i is the original dimension perm[i]; no elements are
    // copied.
    long[] stride = new long[shape.nd];
    int[]  dims=new int[shape.nd];
     
    for (int i = 0; i < shape.nd; ++i)
    {
      stride[i] = shape.stride(perm[i]);
      dims[i]   = shape.dim(perm[i]);
    }
 
    return new SliceVariable(this,new NDSet(dims),0,stride);
  }
  
  protected Variable index_flip_(int[] axes) {
    long[]   stride = new long[shape.nd];
    int[]    dims=new int[shape.nd];
    long first = 0;

    for (int i = 0; i < shape.nd; ++i)
    {
      stride[i] = shape.stride(i);
      dims[i] = shape.dim(i);
    }
    for (int i = 0, end = axes.length; i < end; ++i)
    {
      // Each flipped axis starts at its last index and walks with a negated stride, e.g. a
      // length-4 axis with stride 1 starts at offset 3 with stride -1.
      first    += stride[axes[i]] * (dims[axes[i]] -1);
      stride[axes[i]] = -stride[axes[i]];
    }
 
    return new SliceVariable(this,shape,first,stride);
  }
  
  /**
   * \~english Returns the diagonal of a Variable as a
   * sequence of elements:
   * <p> <i>y<sub>i</sub> = x<sub>i,i+k</sub></i> 
   *
   * @param x number of diagonal we are going to extract: 
   *                0 for the main diagonal, positive for upper diagonals, 
   *                negative for lower diagonals.
   * @return Variable rank 1 
   */
  public Variable diag(int x) {
    if (shape.nd != 2 || shape.dim(0) != shape.dim(1))
      throw new DimensionError("Expected a two-dimensional square matrix variable.");
    
    int n=shape.dim(0);

    // Offsets must lie strictly between -n and n so that the diagonal has at least one element.
    if(x>=n || x<=-n)
      throw new IndexError("Diagonal index out of bounds");
    
    // Walking with stride n+1 steps one row down and one column right; an upper diagonal x starts
    // at flat offset x, and a lower one starts at row -x.
    if (x==0)
      return new SliceVariable(this,new IntSet(n), 0, new long[] {n+1});
    else if (x>0)
      return new SliceVariable(this,new IntSet(n-x),x,new long[] {n+1});
    else // x<0
      return new SliceVariable(this,new IntSet(n+x),-x*shape.stride(0),new long[] {n+1});
    
  }
  
  /**
   * \~english Returns the diagonal of a Variable as a
   * sequence of elements:
   * <p> <i>y<sub>i</sub> = x<sub>ii</sub></i> 
   *
   * @return Variable rank 1 
   */
  public Variable diag() {
    return diag(0);
  }

  
  /**
   * \~english Returns the anti-diagonal of a Variable as a
   * sequence of elements:
   * <p> <i>y<sub>i</sub> = x<sub>i,n-1-i</sub></i> 
   *
   * @param x number of diagonal we are going to extract: 
   *                0 for the main diagonal, positive for upper diagonals, 
   *                negative for lower diagonals.
   * @return Variable rank 1 
   */
  
  public Variable antidiag(int x) {
    if (shape.nd != 2 || shape.dim(0) != shape.dim(1))
      throw new DimensionError("Expected a two-dimensional square matrix variable.");
    int n=shape.dim(0);
    if(x>=n || x<=-n)
      throw new IndexError("Diagonal index out of bounds");
    
    // Stride n-1 steps one row down and one column left; the main anti-diagonal starts at the last
    // column, offset n-1.
    if (x==0)
      return new SliceVariable(this,new IntSet(n), n-1,new long[] {n-1});
    else if (x>0)
      return new SliceVariable(this,new IntSet(n-x),n-x-1,new long[] {n-1});
    else // x<0
      return new SliceVariable(this,new IntSet(n+x),-x*shape.stride(0)+n-1,new long[] {n-1});
    
  }

  /**
   * \~english Returns the anti-diagonal of a Variable as a
   * sequence of elements:
   * <p> <i>y<sub>i</sub> = x<sub>i,n-1-i</sub></i> 
   *
   * @return Variable rank 1 
   */
  
  public Variable antidiag() {
    return antidiag(0);
  }

  
  /**
   * \~english Get single element of the variable
   * 
   * @param i index in the flattened variable
   * @return Variable with shape (1,)
   */
  public Variable index_flat(long i) {
    // Range check on the flat index against the total element count.
    if (i<0 || i>=shape.size)
      throw new IndexError("Index is out of bounds");
    return new SliceVariable(this,new IntSet(1),i,new long[] {1});
  }
  
  /**
   * \~english Get elements of a Variable with a vector of flat indexes
   * <p> <i>subs = [i,j,...]</i> </p>
   *
   * @param subs flat index vector
   * @return Variable 
   */
  public Variable pick_flat(long[] subs) {
    // Every index is checked before any view is built, so a bad index throws with nothing created.
    for (long i : subs)
      if (i<0 || i>=shape.size)
        throw new IndexError("Index is out of bounds");
    
    Variable[] xs = new Variable[subs.length]; 
    for (int i = 0, end = subs.length; i < end; ++i)
      xs[i] = index_flat(subs[i]);
    return dstack(xs,0);
  }
  
  /**
   * \~english Get elements of a Variable with a subscript vector
   * <p> <i>subs = [i,j,...]</i> </p>
   *
   * @param subs subscript vector
   * @return Variable 
   */
  
  public Variable pick(int[] subs) {
    // Subscripts are checked against the total size, while index(int) slices along the first
    // dimension only.
    for (int i : subs)
      if (i<0 || i>=shape.size) 
        throw new IndexError("Index is out of bounds");
    
    Variable[] xs = new Variable[subs.length]; 
    for (int i = 0, end = subs.length; i < end; ++i)
      xs[i] = index(subs[i]);
    return dstack(xs,0);
  }
  
  /**
   * \~english Get elements of a Variable with a subscript matrix
   * 
   *
   * @param subs subscript 2d array
   * @return Variable 
   */
  
  public Variable pick(int[][] subs) {
    // Each row of subs is one coordinate tuple, used through index(int[]), which drops unit
    // dimensions.
    Variable[] xs = new Variable[subs.length];
    for (int i = 0, end = subs.length; i < end; ++i)
      xs[i] = index(subs[i]);
    return dstack(xs,0);
  }
  
  /**
   * \~english Return transposed variable
   *
   * @return Transposed Variable. If the variable is one dimensional, the new variable
   * is a row matrix. Otherwise index permute.
   */
  public Variable transpose() {
    // A vector becomes a 1-by-n row; a matrix swaps its two axes by permuting strides.
    if (shape.nd==1)
      return reshape_(new NDSet(new int[] {1,shape.dim(0)}));
    else if (shape.nd==2)
      return index_permute_(new int[] {1,0});
    else 
      throw new DimensionError("Expected a one- or two-dimensional variable.");
  }
  
  /**
   * Reshape this variable without checking the number of elements.
   */
  protected Variable reshape_(Set new_shape) {
    // Uses the row-major strides of the new shape over this variable's flat order, so the element
    // count must match; callers check this.
    long[] strd = new long[new_shape.nd];
    for (int i = 0, end=new_shape.nd; i < end; ++i)
      strd[i] = new_shape.stride(i);
    
    return new SliceVariable(this,new_shape,0,strd);
  }
  
  /**
   * \~english Reshape an variable
   * @param x Variable to reshape.
   * @param new_shape New shape.
   * @return Reshaped variable.
   */
  public static Variable reshape(Variable x, Set new_shape) {
    if(new_shape.size!=x.shape.size)
      throw new DimensionError("New shape has wrong number of elements");
    
    return x.reshape_(new_shape);
  }
    

  /**
   * \~english Flatten variable.
   * @param x Variable to flatten.
   * @return Flattened variable.
   */
  public static Variable flatten(Variable x) {
    // One-dimensional variables are returned as they are, without a new view.
    if (x.shape.nd==1)
      return x;
    else
      return x.reshape_(new IntSet((int)x.shape.size));
  }
  
  /**
   * \~english Reshape variable
   * @param x Variable to resize.
   * @param d0 New dimension.
   * @param d1 New dimension.
   * @return Reshaped variable.
   */
  public static Variable reshape(Variable x, int d0, int d1) {
    // d0*d1 is computed in int and can overflow before it is compared.
    if(d0 * d1!=x.shape.size)
      throw new DimensionError("New shape has wrong number of elements");
    
    return new SliceVariable(x,new NDSet(d0,d1),0,new long[] {d1,1});
  }

  /**
   * \~english Reshape a vector
   *
   * @param x Variable to resize.
   * @param d0 New dimension.
   * @return Reshaped variable.
   */
  public static Variable reshape(Variable x, int d0) {
    if(d0 !=x.shape.size)
      throw new DimensionError("New shape has wrong number of elements");
    return new SliceVariable(x,new IntSet(d0),0,new long[] {1});
  }

  /**
   * \~english Remove dimensions if their size is 1 and return variable with 
   * a reduced shape.
   *
   * @return Variable with a reduced shape.
   */
  public Variable compress() {
    // realnd counts the dimensions longer than one; when none are unit length, this is returned
    // unchanged.
    final int ndim = shape.realnd();
    if (ndim == shape.nd)
      return this;
    else if (ndim == 1)
      return reshape(this,(int)shape.size);
    else 
    {
      int shp[] = new int[ndim];
      for (int d = 0, k = 0; d < shape.nd; ++d)
        if (shape.dim(d) > 1)
        { 
          shp[k] = shape.dim(d); 
          ++k;
        }
      return reshape(this, new NDSet(shp));
    }
  }
  
  
  protected abstract void level_values(long ofs,int[] sz,long[] strd,int ridx,double[] xx) throws SolutionError;
  protected abstract void level_values(long[] idx,int ridx,double[] xx) throws SolutionError;
  protected abstract void dual_values(long ofs,int[] sz,long[] strd,int ridx,double[] xx) throws SolutionError;
  protected abstract void dual_values(long[] idx,int ridx,double[] xx) throws SolutionError;
  
  /**
   * \~english Get solution values of the variable.
   * @param ridx Index of the solution values
   * @param xx Buffer. Must contain at least <a>shape.size</a> elements.
   */
  protected void level_values(int ridx,double[] xx) throws SolutionError  
  { long[] strd = new long[shape.nd];
    int [] sz = new int [shape.nd];

    for (int d = 0; d < shape.nd; ++d)
      strd[d] = shape.stride(d);
    for (int d = 0; d < shape.nd; ++d)
      sz[d] = shape.dim(d);

    level_values(0,sz,strd,ridx,xx); 
  }
    
  protected void dual_values(int ridx,double[] xx)  throws SolutionError
  {
    int[] snd = new int[shape.nd];
    long [] strd = new long[shape.nd];

    for (int d = 0; d < shape.nd; ++d)
    {
      snd[d] = shape.dim(d);
      strd[d] = shape.stride(d);
    }
    dual_values(0,snd,strd,ridx,xx);
  }

  /**
   * \~english Get solution values for a range of elements, <b>only works for rank 1 variables</b>.
   * 
   * @param beg Inclusive start index.
   * @param end Exclusive stop index.
   * @return  Array of elements.
   */
  public double[] level(int beg,int end) throws SolutionError
  {
    // The range is half-open and may be empty, in which case the solution is not queried.
    if (shape.nd == 1 && beg >= 0 && beg <= end && end <= shape.dim(0))
    {
      double[] xx = new double[end-beg];
      if (xx.length > 0)
        level_values(beg,new int[] { end - beg }, new long[] { 1 }, 0, xx); 
      return xx;
    }
    else
      throw new SliceError("Invalid slice specification");
  }
  
  /**
   * \~english Get solution values for a multi-dimensional slice of elements.
   * 
   * @param beg Inclusive start indexes.
   * @param end Exclusive stop indexes.
   * @return  Array of elements.
   */
  public double[] level(int[] beg,int[] end) throws SolutionError
  {
     if (shape.nd != beg.length || shape.nd != end.length)
       throw new SliceError("Invalid slice specification");
     // The element count is the product of the per-dimension extents and is computed in int.
     int sz = 1;
    for (int d = 0; d < shape.nd; ++d)
      if (beg[d] > end[d] || beg[d] < 0 || end[d] > shape.dim(d))
        throw new SliceError("Slice index out of bound");
      else 
        sz *= end[d] - beg[d];
  
    double[] xx = new double[sz];
    if (sz > 0)
    {
      int[] snd = new int[shape.nd];
      long[] strd = new long[shape.nd];
      
      for (int d = 0; d < shape.nd; ++d)
        strd[d] = shape.stride(d);
      for (int d = 0; d < shape.nd; ++d)
        snd[d] = end[d]-beg[d];
      
      long ofs = 0;
      // The start offset is the dot product of the begin indexes and the row-major strides.
      for (int d = 0; d < shape.nd; ++d)
        ofs += beg[d]*strd[d];

      level_values(ofs,snd,strd,0,xx);
    }

    return xx;
  }
  
  public double level(int i) throws SolutionError 
  {
    if (shape.nd == 1 && i >= 0 && i < shape.dim(0))
    {
      long[] idx = { i };
      double[] xx = new double[1];
      level_values(idx,0,xx);
      return xx[0];
    }
    else 
      throw new SliceError("Invalid index.");
  }

  /**
   * \~english Get dual solution values for a range of elements, <b>only work for rank 1 variables</b>.
   * 
   * @param beg Inclusive start index.
   * @param end Exclusive stop index.
   * @return  Array of elements.
   */
  public double[] dual(int beg,int end)  throws SolutionError
  { if (shape.nd == 1 && beg <= end && beg >= 0 && end <= shape.dim(0))
    {
      double[] xx = new double[end-beg];
      if (xx.length > 0)
        dual_values(beg,new int[] { end-beg }, new long[] { 1 }, 0, xx); 
      return xx;
    }
    else
      throw new SliceError("Invalid slice specification");
  }

  public double[] dual(int[] beg,int[] end)  throws SolutionError
  { if (shape.nd == beg.length && shape.nd == end.length)
    {
      int [] snd = new int[shape.nd];
      long[] strd = new long[shape.nd];
      
      int sz = 1;
    
      for (int d = 0; d < shape.nd; ++d) 
      {
	if (beg[d] > end[d] || beg[d] < 0 || end[d] > shape.dim(d))
          throw new SliceError("Slice index out of bound");
	else
          sz *= end[d]-beg[d];
      }
      double[] xx = new double[sz];
      
      if (sz > 0)
      {
        long ofs = 0;

        for (int d = 0; d < shape.nd; ++d) 
        {
          snd[d] = end[d]-beg[d];
          strd[d] = shape.stride(d);
          ofs += strd[d] * beg[d];
        }
       
        dual_values(ofs,snd,strd,0,xx);
      }

      return xx;
    }
    else
      throw new SliceError("Invalid slice specification");
  }

  /**
   * \~english Get primal solution values.
   * @return  Array of elements.
   */
  public double[] level() throws SolutionError
  { 
    // An empty variable returns an empty array without querying the solution.
    double[] xx = new double[(int)shape.size];
    if (shape.size > 0)
      level_values(0,xx);
    return xx;
  }
  
  /**
   * \~english Get dual solution values.
   * @return  Array of elements.
   */
  public double[] dual() 
  {
    // Checked solution errors are turned into the unchecked UnexpectedError.
    try 
    {
      double[] xx = new double[(int)shape.size];
      if (shape.size > 0)
        dual_values(0,xx);
      return xx;
    }
    catch (Utils.FusionException e) 
    {
      throw new UnexpectedError(e.toString());
    }
  }

  public long size() { return shape.size;}

  protected abstract void inst(long ofs,long na,int[] subi,int[] subj,int[] cof);

  protected void inst(long[] eidxs,int esptr,int enzptr,long dptr,long dnzptr,int[] subi,int[] subj,int[] cof)
  {
    // Instantiates entries esptr up to enzptr (exclusive); element offsets are made relative to
    // dptr, and slot positions start at dnzptr.
    for (int k = esptr, enz = enzptr; k < enz; ++k)
      inst(eidxs[k]-dptr,dnzptr+k-esptr,subi,subj,cof);
  }

  public String toString()
  {
    Utils.StringBuffer sb = new Utils.StringBuffer();
    // Prints the first dimension unconditionally, so shape.nd is assumed to be at least 1.
    sb.a("Variable(dimensions=").a(shape.dim(0));
    for (int i = 1; i < shape.nd; ++i)
      sb.a(",").a(shape.dim(i));
    sb.a("; totalsize=").a(shape.size).a(")");
    return sb.toString();
  }

  protected abstract void elementName(long ofs, Utils.StringBuffer sb);
}
