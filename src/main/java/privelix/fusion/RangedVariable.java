/*
 * Models a block of variables whose elements have lower and upper bounds given by a RangeDomain.
 * When the constructor receives a native index array, each element maps straight to a task column.
 * Otherwise idxmap starts empty, and inst creates a task variable through model.append_rangedvar
 * the first time an element is referenced, then records its column. The level and dual readers
 * fetch the Default solution arrays xx, slx and sux and map elements through whichever of
 * nativeidxs or idxmap is set. lowerBoundVar and upperBoundVar wrap this block in a
 * BoundInterfaceVariable that selects one bound side.
 */
package privelix.fusion;

import privelix.fusion.Utils.IntMap;

/** 
 * This class represents a general multi-dimensional variable block with lower and upper bounds defined by a
 * {@link RangeDomain}.
 */
public class RangedVariable extends ModelVariable {

  /**
   * Maps element index to task column for the lazily created variables. It is filled only by inst.
   */
  private IntMap idxmap;
  /**
   * Supplies the per-element bounds given to new task columns, and the fallback value for elements
   * that never received a column.
   */
  private RangeDomain dom;
  /**
   * When non-null, element i is task column nativeidxs[i] and no lazy creation happens.
   */
  private int[] nativeidxs;
  
  protected RangedVariable(Model m,
                    String n,
                    Set s, 
                    RangeDomain d,
                    int[] idxs,
                    long varid) {
    super(m,n,s,varid);
    nativeidxs = idxs;
    // Exactly one of nativeidxs and idxmap is non-null after construction; every reader branches
    // on nativeidxs to choose between them.
    if (nativeidxs == null) 
      idxmap = new IntMap(); 
    else {
      idxmap = null;
    }
    dom = d;
  }  
  
  @Override
  protected void level_values(long[] subj,int ofs,double[] dest) throws SolutionError {
    // xx is indexed by task column. With native indexes, the element's column is read directly.
    double[] xx = model.getSolution_xx(SolutionType.Default);
    if (nativeidxs != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = xx[nativeidxs[(int)subj[j]]];
      }
    }
    else {
      // The status is read once, before the loop, and is only needed for elements that inst never
      // turned into a task column.
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = xx[idxmap.getItem(subj[j])];
        else {
          // An element without a column reports its domain upper bound when the primal status is
          // Optimal, NearOptimal, Feasible or NearFeasible, and 0.0 for any other status.
          if (solst==SolutionStatus.Optimal ||  solst==SolutionStatus.NearOptimal || 
              solst==SolutionStatus.Feasible|| solst==SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(subj[j]);
          else
            dest[ofs+j] = 0.0;
        }
      }
    }
  }

  @Override
  protected void level_values(long off,int[] sp,long[] strides,int ofs,double[] dest) throws SolutionError {
    // sz is the product of the slice shape, for example sp=(2,2,5) gives 20. cnt yields the
    // element index for each position in stride order.
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] xx = model.getSolution_xx(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    if (nativeidxs!=null) {    
      for (long j = 0; j < sz ; ++j) {  
        dest[(int)(j+ofs)] = xx[nativeidxs[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      // The fallback for elements without a column follows the same status rule as the list-based
      // level_values.
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0; j < sz ; ++j) {
          if (idxmap.hasItem(cnt.get())) 
            dest[ofs+j] = xx[idxmap.getItem(cnt.get())];
          else {
            if (solst == SolutionStatus.Optimal || solst == SolutionStatus.NearOptimal || 
                solst == SolutionStatus.Feasible || solst == SolutionStatus.NearFeasible)
              dest[ofs+j] = dom.get_ub_item(cnt.get());
            else
              dest[ofs+j] = 0.0;
          }
          cnt.inc();
      }
    }
  }

  
  @Override
  protected void dual_values(long[] subj,int ofs,double[] dest) throws SolutionError {
    // Both bound-dual arrays are fetched up front, because each element's dual is formed from the
    // two of them.
    double[] slx = model.getSolution_slx(SolutionType.Default);
    double[] sux = model.getSolution_sux(SolutionType.Default);
    if (nativeidxs != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        int idx = nativeidxs[(int)subj[j]];
        // The reported dual is the lower-bound dual minus the upper-bound dual, e.g. slx=0.5 and
        // sux=0.2 give 0.3.
        dest[ofs+j] = slx[idx] - sux[idx];
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j])) {
          int idx = idxmap.getItem(subj[j]);
          dest[ofs+j] = slx[idx] - sux[idx];
        }
        else {
          // Elements without a column use the same status-based fallback as level_values, not a
          // dual of their own.
          if (solst==SolutionStatus.Optimal ||  solst==SolutionStatus.NearOptimal || 
              solst==SolutionStatus.Feasible|| solst==SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(subj[j]);
          else
            dest[ofs+j] = 0.0;
        }
      }
    }
  }

  @Override
  protected void dual_values(long off,int[] sp,long[] strides,int ofs,double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] slx = model.getSolution_slx(SolutionType.Default);
    double[] sux = model.getSolution_sux(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    if (nativeidxs!=null) {
      for (long j = 0; j < sz ; ++j) {
        int idx = nativeidxs[(int)cnt.get()];
        // Combines the two bound duals per column exactly as the list-based dual_values does.
        dest[(int)(j+ofs)] = slx[idx] - sux[idx];
        cnt.inc();
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get())) {
          int idx = idxmap.getItem(cnt.get());
          dest[ofs+j] = slx[idx] - sux[idx];
        }
        else {
          if (solst == SolutionStatus.Optimal || solst == SolutionStatus.NearOptimal || 
              solst == SolutionStatus.Feasible || solst == SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(cnt.get());
          else
            dest[ofs+j] = 0.0;
        }
        cnt.inc();
      }
    }
  }

  protected void dual_l(long[] subj,int ofs,double[] dest) throws SolutionError {
    // Only the lower-bound dual array slx is read; the mapping and the fallback follow
    // dual_values.
    double[] slx = model.getSolution_slx(SolutionType.Default);
    if (nativeidxs != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = slx[nativeidxs[(int)subj[j]]];
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = slx[idxmap.getItem(subj[j])];
        else {
          if (solst==SolutionStatus.Optimal ||  solst==SolutionStatus.NearOptimal || 
              solst==SolutionStatus.Feasible|| solst==SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(subj[j]);
          else
            dest[ofs+j] = 0.0;
        }
      }
    }
  }

  protected void dual_l(long off,int[] sp,long[] strides,int ofs,double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    // Each slice element takes its column's slx entry; elements without a column follow the
    // status-based fallback.
    double[] slx = model.getSolution_slx(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    if (nativeidxs!=null) {
      for (long j = 0; j < sz ; ++j) {
        dest[(int)(j+ofs)] = slx[nativeidxs[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get())) {
          dest[ofs+j] = slx[idxmap.getItem(cnt.get())];
        }
        else {
          if (solst == SolutionStatus.Optimal || solst == SolutionStatus.NearOptimal || 
              solst == SolutionStatus.Feasible || solst == SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(cnt.get());
          else
            dest[ofs+j] = 0.0;
        }
        cnt.inc();
      }
    }
  }

  protected void dual_u(long[] subj,int ofs,double[] dest) throws SolutionError {
    // Only the upper-bound dual array sux is read; the mapping and the fallback follow
    // dual_values.
    double[] sux = model.getSolution_sux(SolutionType.Default);
    if (nativeidxs != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = sux[nativeidxs[(int)subj[j]]];
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = sux[idxmap.getItem(subj[j])];
        else {
          if (solst==SolutionStatus.Optimal ||  solst==SolutionStatus.NearOptimal || 
              solst==SolutionStatus.Feasible|| solst==SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(subj[j]);
          else
            dest[ofs+j] = 0.0;
        }
      }
    }
  }

  protected void dual_u(long off,int[] sp,long[] strides,int ofs,double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    // Each slice element takes its column's sux entry; elements without a column follow the
    // status-based fallback.
    double[] sux = model.getSolution_sux(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    if (nativeidxs!=null) {
      for (long j = 0; j < sz ; ++j) {
        dest[(int)(j+ofs)] = sux[nativeidxs[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      final SolutionStatus solst = model.getPrimalSolutionStatus();
      for (int j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get()))
          dest[ofs+j] = sux[idxmap.getItem(cnt.get())];
        else {
          if (solst == SolutionStatus.Optimal || solst == SolutionStatus.NearOptimal || 
              solst == SolutionStatus.Feasible || solst == SolutionStatus.NearFeasible)
            dest[ofs+j] = dom.get_ub_item(cnt.get());
          else
            dest[ofs+j] = 0.0;
        }
          
        cnt.inc();
      }
    }
  }

   
  /**
   * <p> This function returns a {@link Variable} interface to the lower bounds 
   * of the defined variable block.
   *  
   * </p>
   */
  public Variable lowerBoundVar() {
    // Row-major strides as in the constraint views. Shape (3,4) gives sd[1]=1 and sd[0]=4,
    // starting at offset 0.
    long [] sd = new long[shape.nd];
    sd[shape.nd-1] = 1;
    for (int d = shape.nd-1; d > 0; --d) 
      sd[d-1] = sd[d]*shape.dim(d);
    
    // The flag true selects the lower-bound side.
    return new BoundInterfaceVariable(this,shape,0,sd,true);
  }
  
  /**
   * <p>
  This function returns a {@link Variable} interface to the upper bounds 
  of the defined variable block.
   * </p>
   */
  public Variable upperBoundVar()  {
    long [] sd = new long[shape.nd];
    sd[shape.nd-1] = 1;
    for (int d = shape.nd-1; d > 0; --d) 
      sd[d-1] = sd[d]*shape.dim(d);
    
    // The flag false selects the upper-bound side.
    return new BoundInterfaceVariable(this,shape,0,sd,false);
  }
  
  /**
   * Writes the task column of element idx into subi[pos]; subj and cof are not touched here. In
   * lazy mode this call is what creates a column.
   */
  @Override
  protected void inst(long idx,long pos,int[] subi,int[] subj,int[] cof) { 
    // The check is against the field this.shape. Valid indexes run from 0 to size-1.
    if ( idx < 0 || idx >= this.shape.size ) 
      throw new IndexError("Index out of bounds");
    
    if (nativeidxs != null) {
      // With native indexes, no column is ever created here.
      subi[(int)pos] = nativeidxs[(int)idx];
    }
    else {
      // Native variables are created lazily on first use
      if (!idxmap.hasItem(idx)) {
      
        // A name is built only when the block itself has one. The element's label comes from
        // shape.getname.
        String subname = null;
        if (name!=null)
            subname = new privelix.fusion.Utils.StringBuffer().a(name).a("[").a(this.shape.getname(idx)).a("]").toString();
        
        // The new column receives this element's own lower and upper bounds from the domain, and
        // the model returns its column index.
        int vidx = model.append_rangedvar(this,idx,subname,dom.get_lb_item(idx),dom.get_ub_item(idx));

        // Recording the column makes later calls for the same idx reuse it, so each element gets
        // at most one task variable.
        idxmap.setItem(idx,vidx);
        subi[(int)pos] = vidx;
      }
      else {
        subi[(int)pos] = idxmap.getItem(idx);
      }
    }
  }

  
  
}
