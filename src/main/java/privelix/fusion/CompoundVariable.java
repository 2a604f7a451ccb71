/*
 * Presents several variables as one variable stacked along a chosen dimension, so the combined
 * shape matches each member except that the stacking extent is the sum of theirs. Members of size
 * zero are dropped and the rest are kept in order with a running boundary array along the stacking
 * dimension. Element-level calls (solution values, inst, elementName) turn a linear index into
 * coordinates, scan the boundaries for the owning member, shift the stacking coordinate into that
 * member's range and delegate. Slicing uses the same boundary search and returns either one
 * member's slice or a new compound of sliced pieces.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class CompoundVariable extends Variable {
    /**
     * Member z here matches the range varsb[z] to varsb[z+1] along stackdim, and varsb[numvar] is
     * the total; for members of extents 3, 4 and 2 the boundaries are {0,3,7,9}.
     */
    private Variable[] vars;
    // Boundaries
    private int[] varsb;
    // Dimension along which we stack
    private int stackdim;
  
    /**
     * Member shapes are validated inside compute_shape during the super call, before any field is
     * set; the model always comes from variables[0], even when that member is empty.
     */
    protected CompoundVariable(Variable[] variables, int stackdim) {
        super(model_from_var(variables),compute_shape(variables,stackdim));

        int numvar = 0;
        // The first pass only counts nonempty members, so the arrays below can be sized exactly.
        for(int j = 0; j < variables.length; ++j)
            if(variables[j].shape.size > 0)
                ++numvar;

        this.vars        = new Variable[numvar];
        this.varsb       = new int[numvar+1];
        this.varsb[0]    = 0;
        this.stackdim = stackdim;
        
        for(int k = 0, j = 0; j < variables.length; ++j)
            if (variables[j].shape.size > 0){
                vars[k] = variables[j];
                
                // A member of size one advances the boundary by one without reading its extent
                // along stackdim.
                if (variables[j].shape.size == 1)
                    varsb[k+1] = varsb[k]+1;
                else
                    varsb[k+1] = varsb[k]+variables[j].shape.dim(stackdim);
                ++k;
            }
    }

  private static Model model_from_var(Variable[] variables) {
    return variables[0].model;
  }

  /**
   * Every nonempty member must have the first member's number of dimensions and the same extents
   * off stackdim, else DimensionError; the stackdim extents are summed. Example: shapes (2,3) and
   * (2,5) stacked on dimension 1 give (2,8).
   */
  private static Set compute_shape(Variable[] variables, int stackdim) {
    Set dstack = variables[0].shape;

    int d_stack = 0;
    for(final Variable v : variables) {
      if (v.shape.size > 0) {
        if (v.shape.nd != dstack.nd)
          throw new DimensionError("Mismatching variable shape");
        for(int k = 0, nd = dstack.nd; k < nd; ++k) {
          if (k != stackdim && dstack.dim(k) != v.shape.dim(k))
            throw new DimensionError("Mismatching variable shape");
        }
        d_stack += v.shape.dim(stackdim);
      }
    }
    // A one-dimensional result is an IntSet of the summed length; otherwise the first member's
    // extents are copied and only the stacking entry is replaced.
    if (dstack.nd == 1)
      return new IntSet(d_stack);
    else
    {
      int[] _dim = new int[dstack.nd];
      for(int i = 0; i < dstack.nd; ++i)
        _dim[i] = dstack.dim(i);
      _dim[stackdim] = d_stack;
      
      return new NDSet(_dim);
    }
  }
    

  // Slice
  public Variable slice(int first,int last) {
    // Half-open range [first,last) on a one-dimensional compound; first equal to last returns an
    // empty SliceVariable without touching the members.
    if (this.shape.nd != 1)
      throw new SliceError("Slice has wrong number of dimensions");

    if (first > last)
      throw new SliceError("Invalid slice range");
    else if (first < 0 || last > this.shape.dim(0))
      throw new SliceError("Slice index is out of bounds");
    else if (first == last)
      return new SliceVariable(this,new IntSet(0),0,new long[1]);
    else {
      int firstspan,lastspan;
      int firstoff,lastoff;

      // firstspan is the member whose upper boundary exceeds first, and the lastspan search uses a
      // strict test so last may equal a boundary without spilling into the next member. With
      // boundaries {0,3,7,9}, slice(2,8) gives firstspan 0 at offset 2 and lastspan 2 at offset 1.
      for(firstspan= 0; first >= varsb[firstspan+1]; ++firstspan);
      firstoff = first-varsb[firstspan];

      for(lastspan= firstspan; last > varsb[lastspan+1]; ++lastspan);
      lastoff = last-varsb[lastspan];

      if (firstspan == lastspan)
        return vars[firstspan].slice(firstoff,lastoff);
      else {
        // End members are sliced only when partly covered and middle members are taken whole; for
        // the example above the pieces are vars[0].slice(2,3), vars[1] and vars[2].slice(0,1),
        // restacked along dimension 0.
        Variable[] tmpvars = new Variable[lastspan-firstspan+1];
        if (firstoff > 0)
          tmpvars[0] = vars[firstspan].slice(firstoff,vars[firstspan].shape.dim(0));
        else 
          tmpvars[0] = vars[firstspan];

        if (lastoff < vars[lastspan].shape.dim(0))
          tmpvars[tmpvars.length-1] = vars[lastspan].slice(0,lastoff);
        else
          tmpvars[tmpvars.length-1] = vars[lastspan];

        for(int i = 1; i < tmpvars.length-1; ++i)
          tmpvars[i] = vars[firstspan+i];

        return new CompoundVariable(tmpvars,0);
      }
      
    }
  }

  // Slice
  public Variable slice(int[] first,int[] last) {
    // All bounds are checked per dimension before the empty test, so an out-of-range request
    // throws even when it would select nothing.
    if (first.length != last.length)
      throw new LengthError("Mismatching array lengths");
    if (first.length != this.shape.nd)
      throw new SliceError("Slice has wrong number of dimensions");
    else
      for(int i = 0; i < first.length; ++i)
        if (first[i] < 0 || first[i] > last[i] || last[i] > this.shape.dim(i))
          throw new SliceError("Slice index is out of bounds");
    
    boolean empty = false;
    for(int i = 0; i < first.length; ++i)
      if (first[i] >= last[i])
        empty = true;
    
    // An empty range in any dimension yields a SliceVariable whose shape keeps the nonempty
    // extents and has 0 in the empty ones.
    if (empty) {
      int[] slicedim = new int[first.length];
      for(int i = 0; i < slicedim.length; ++i)
        if (first[i] < last[i])
          slicedim[i] = last[i]-first[i];
        else
          slicedim[i] = 0;
      return new SliceVariable(this,new NDSet(slicedim),0,new long[slicedim.length]);
    }
    else {
      // A one-dimensional request reuses the scalar-index slice above.
      if (first.length == 1)
        return this.slice(first[0],last[0]);
      else {
        int firstspan,lastspan;
        int firstoff,lastoff;
        
        
        // The span search runs only on the stacking coordinate; the other coordinates are copied
        // unchanged into tmpfirst and tmplast and applied to every piece.
        for(firstspan=0; first[stackdim] >= varsb[firstspan+1]; ++firstspan);
        firstoff = first[stackdim]-varsb[firstspan];

        for(lastspan=firstspan; last[stackdim] > varsb[lastspan+1]; ++lastspan);
        lastoff  = last[stackdim]-varsb[lastspan];

        int[] tmpfirst = new int[this.shape.nd];
        int[] tmplast  = new int[this.shape.nd];
        for(int i = 0; i < this.shape.nd; ++i) {
          tmpfirst[i] = first[i];
          tmplast[i]  = last[i];
        }

        if (firstspan == lastspan) {
          tmpfirst[stackdim] = firstoff;
          tmplast[stackdim]  = lastoff;
          
          return vars[firstspan].slice(tmpfirst,tmplast);
        }
        else {
          // Unlike the one-dimensional case, middle members are also sliced, over their full
          // stacking extent, because the other dimensions may still be restricted; the pieces are
          // restacked along the same stackdim.
          Variable[] tmpvars = new Variable[lastspan-firstspan+1];
          tmpfirst[stackdim] = firstoff;
          tmplast[stackdim]  = vars[firstspan].shape.dim(stackdim);
          tmpvars[0] = vars[firstspan].slice(tmpfirst,tmplast);

          tmpfirst[stackdim] = 0;
          tmplast[stackdim]  = lastoff;
          tmpvars[tmpvars.length-1] = vars[lastspan].slice(tmpfirst,tmplast);

          for(int i = 1; i < tmpvars.length-1; ++i) {
            tmpfirst[stackdim] = 0;
            tmplast[stackdim]  = vars[firstspan+i].shape.dim(stackdim);
            tmpvars[i] = vars[firstspan+i].slice(tmpfirst,tmplast);
          }
          return new CompoundVariable(tmpvars,stackdim);
        }
      }
    }
  }
  
    /**
     * ptr spans 0 to shape.size and sub 0 to shape.size-1 via Tools.range, with shape.size
     * coefficients from Tools.ones, so ptr has one more entry than sub; these are passed to Expr
     * with this variable.
     */
    public Expression asExpr() {
        long[] ptr = Tools.range(0, shape.size+1);
        long[] sub = Tools.range(0, shape.size);
        double[] cof = Tools.ones((int)shape.size);
        
        return new Expr(ptr,this,sub,cof,null,shape,null,1);
    }

    @Override
    protected void level_values(long keys[], int dstoff, double[] values) throws SolutionError {
        long[] _i = new long[1];
        int[]  _c = new int[shape.nd];

        // Each key is split into coordinates with this shape's strides, routed to its member and
        // fetched one at a time so the value lands at dstoff+k. Example in one dimension with
        // boundaries {0,3,7,9}: key 5 goes to member 1 at local position 2.
        for(int k = 0, i = keys.length; k < i; ++k) {
            long key = keys[k];
            for(int j = 0, nd = shape.nd; j < nd; ++j) {
                _c[j] = (int)(key / shape.stride(j));
                key -= _c[j]*shape.stride(j);
            }
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];
                
            _i[0] = vars[z].shape.linearidx(_c);

            vars[z].level_values(_i,dstoff+k,values);
        }
    }
    
    @Override
    protected void level_values(long first, int[] _shape, long[] _stride, int dstoff, double[] values) throws SolutionError {
        // first is the starting linear index, _stride the linear step for each dimension of
        // _shape, and the product of _shape's extents is the number of values written from dstoff.
        final int    nd  = _stride.length;
        int size = _shape[0];
        for(int i = 1; i < _shape.length; ++i)
            size *= _shape[i];

        final long[]    offsets = new long[_shape.length];
        for(int i = 0; i < offsets.length; ++i)
            offsets[i] = first;
        final int[] idx = new int[_shape.length];

        final int   rnd = this.shape.nd;
        final int[]  _c = new int[rnd];
        final long[] _i = new long[1];
        // compute strides
        long[] _stlin = new long[this.shape.nd];
        // Row-major strides of this shape; for extents (2,3,4) they are {12,4,1}.
        _stlin[this.shape.nd-1] = 1;
        for(int i = 1; i < this.shape.nd; ++i)
            _stlin[this.shape.nd-i-1] = _stlin[this.shape.nd-i]*this.shape.dim(this.shape.nd-i);

        // Each pass decodes offsets[0], the current linear index, and routes it exactly as the
        // key-based overload does.
        for(int k = 0; k < size; ++k) {
            long key = offsets[0];
            for(int j = 0; j < rnd; ++j) {
                _c[j] = (int)(key / _stlin[j]);
                key -= _c[j]*_stlin[j];
            }
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];

            _i[0] = vars[z].shape.linearidx(_c);

            vars[z].level_values(_i,dstoff+k,values);

            // idx counts through _shape from the last dimension, so idx[0] varies fastest. A digit
            // that reaches its extent resets to 0, carries into the next one and moves that
            // level's offset on by its stride.
            ++idx[0];
            offsets[0] += _stride[nd-1];
            int i;
            for(i = 0; i < nd-1 && idx[i] == _shape[nd-i-1]; ++i) {
                idx[i] = 0;
                ++idx[i+1];
                offsets[i+1] += _stride[nd-i-2];
            }
            // After a carry up to level i, every lower level restarts from the new offsets[i].
            // Example: _shape (2,3), _stride (10,1) and first 5 visit 5, 6, 7, then offsets[1]
            // becomes 15 and offsets[0] is reset to it, giving 15, 16, 17.
            for(int j = 0; j < i; ++j)
                offsets[j] = offsets[i];
        }
    }

    /**
     * Same routing as the key-based level_values, but each member supplies its dual value.
     */
    @Override
    protected void dual_values(long keys[], int dstoff, double[] values) throws SolutionError {
        long[] _i = new long[1];
        int[]  _c = new int[shape.nd];

        for(int k = 0, i = keys.length; k < i; ++k) {
            long key = keys[k];
            for(int j = 0, nd = shape.nd; j < nd; ++j) {
                _c[j] = (int)(key / shape.stride(j));
                key -= _c[j]*shape.stride(j);
            }
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];
                
            _i[0] = vars[z].shape.linearidx(_c);
            
            vars[z].dual_values(_i,dstoff+k,values);
        }
    }
    
    /**
     * Same block walk and carry logic as the strided level_values, fetching duals from the owning
     * member.
     */
    @Override
    protected void dual_values(long first, int[] _shape, long[] _stride, int dstoff, double[] values) throws SolutionError {
        final int    nd  = _stride.length;
        int size = _shape[0];
        for(int i = 1; i < _shape.length; ++i)
            size *= _shape[i];

        final long[]    offsets = new long[_shape.length];
        for(int i = 0; i < offsets.length; ++i)
            offsets[i] = first;
        final int[] idx = new int[_shape.length];

        final int   rnd = this.shape.nd;
        final int[]  _c = new int[rnd];
        final long[] _i = new long[1];
        // compute strides
        long[] _stlin = new long[this.shape.nd];
        _stlin[this.shape.nd-1] = 1;
        for(int i = 1; i < this.shape.nd; ++i)
            _stlin[this.shape.nd-i-1] = _stlin[this.shape.nd-i]*this.shape.dim(this.shape.nd-i);

        for(int k = 0; k < size; ++k) {
            long key = offsets[0];
            for(int j = 0; j < rnd; ++j) {
                _c[j] = (int)(key / _stlin[j]);
                key -= _c[j]*_stlin[j];
            }
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];

            _i[0] = vars[z].shape.linearidx(_c);
            
            vars[z].dual_values(_i,dstoff+k,values);


            ++idx[0];
            offsets[0] += _stride[nd-1];
            int i;
            for(i = 0; i < nd-1 && idx[i] == _shape[nd-i-1]; ++i) {
                idx[i] = 0;
                ++idx[i+1];
                offsets[i+1] += _stride[nd-i-2];
            }
            for(int j = 0; j < i; ++j)
                offsets[j] = offsets[i];
        }
    }

    protected void inst(long ofs, long rowofs,     
                        int[] rowsub, int[] colsub, int[] colval) {
        // Offsets outside [0, shape.size) throw IndexError; a valid one is turned into coordinates
        // by idxtokey, routed to its member and re-linearized in that member's shape, with rowofs
        // and the output arrays passed through.
        if (ofs < 0 || ofs >= shape.size)
            throw new IndexError("Index out of bounds.");
          
        else {
            int[] _c = shape.idxtokey(ofs);
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];
            
            vars[z].inst(vars[z].shape.linearidx(_c),rowofs,rowsub,colsub,colval);
        }
    }
  
    @Override
    protected void elementName(long ofs, privelix.fusion.Utils.StringBuffer buffer) {
        // Uses the same routing, so the text written to buffer is the owning member's name for
        // that element.
        if (ofs < 0 || ofs >= shape.size)
            throw new IndexError("Index out of bounds.");
        else {
            int[] _c = shape.idxtokey(ofs);
            int z;
            for(z = 0; _c[stackdim] >= varsb[z+1]; ++z);
            _c[stackdim] = _c[stackdim]-varsb[z];
            
            vars[z].elementName(vars[z].shape.linearidx(_c),buffer);
        }
    }
}
