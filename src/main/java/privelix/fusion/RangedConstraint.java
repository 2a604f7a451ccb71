/*
 * Models a block of ranged linear rows in a solver task. The constructor passes the row data to
 * ModelConstraint and keeps the RangeDomain. add_l and add_fx then push each element's lower and
 * upper value, minus the row's stored fixed term, to the task through task_con_putboundlist_ra.
 * After a solve, the level, dual, dual_l and dual_u readers take the Default solution arrays from
 * the model and map each requested element to its task row through nativeindexes. Each reader
 * accepts either an explicit index list or an offset/shape/strides slice walked by IndexCounter.
 * lowerBoundCon and upperBoundCon wrap this same block in a BoundInterfaceConstraint that selects
 * one side.
 */
package privelix.fusion;

import privelix.fusion.Utils.IntMap;

/**
 * <p>  A block of linear constraints, each with both finite upper and lower bound as defined by a {@link RangeDomain}.  
 * </p>
*/
public class RangedConstraint extends ModelConstraint {
  
  /**
   * Supplies the per-element lower and upper values pushed to the task, and the text printed by
   * domainToString.
   */
  private RangeDomain dom;
  /**
   * Set to null by the constructor. The readers consult it only on the branch where nativeindexes
   * is null.
   */
  private IntMap idxmap;

  protected RangedConstraint(Model m, String n, Set s, RangeDomain d, int[] idxs, long[] ptrb, int[] subj, double[] cof,
      double[] bfx) {
    // The cast gives the null final argument the type int[][], which decides which super
    // constructor this call binds to.
    super(m,n,s,idxs,ptrb,subj,cof,bfx,null,null,(int[][])null);
    this.dom = d;
    this.idxmap = null;
  }
  

  /**
   * <p>  This function returns a {@link Constraint} interface to the lower bounds of the constraint, 
   * using row-major strides over the constraint shape.
   * </p>
   */
  public Constraint lowerBoundCon() {
    // Row-major strides are built from the last axis backwards. For shape (2,3,4) this gives
    // sd[2]=1, sd[1]=4 and sd[0]=12, so with offset 0 the view covers the whole block in order.
    long [] sd = new long[shape.nd];
    sd[shape.nd-1] = 1;
    for (int d = shape.nd-1; d > 0; --d) 
      sd[d-1] = sd[d]*shape.dim(d);
    
    // The flag true selects the lower-bound side of this block.
    return new BoundInterfaceConstraint(this,shape,0,sd,true);
  }

  /**
   * <p> This function returns a {@link Constraint} interface to the upper bounds of the constraint, 
   * using row-major strides over the constraint shape.
   * </p>
   */
  public Constraint upperBoundCon() {
    long [] sd = new long[shape.nd];
    sd[shape.nd-1] = 1;
    for (int d = shape.nd-1; d > 0; --d) 
      sd[d-1] = sd[d]*shape.dim(d);
    
    // The flag false selects the upper-bound side; the strides are built the same way as in
    // lowerBoundCon.
    return new BoundInterfaceConstraint(this,shape,0,sd,false);
  }


  
  @Override
  protected void domainToString(long idx, privelix.fusion.Utils.StringBuffer buf) {
    // Formatting of element idx is left entirely to the range domain.
    dom.domainToString(idx, buf);
  }

  
  /**
   * The super call stores the linear terms first. The bounds are then computed from cache.bfix, so
   * they reflect the fixed terms just recorded; the bfix argument only decides whether the bounds
   * are pushed.
   */
  protected void add_l(long[] sub, long[] ptrb, int[] subj, int[] subk,
      int[] subl, double[] cof, double[] bfix, int ofs, int first, int numtrm) {
    super.add_l(sub, ptrb, subj, subk, subl, cof, bfix, ofs, first, numtrm);
    
    // Push the range bounds, shifted by the fixed term, to the task
    if (bfix!=null) {
      // Rows sub[first..first+numtrm) are rebased on ofs, as in add_fx.
      double[] lb = new double[numtrm];
      double[] ub = new double[numtrm];
      int[] subij = new int[numtrm]; 
      for (int i1 = 0; i1 < numtrm; ++i1) {
        // Example: sub[first+i1]=105 with ofs=100 gives local row 5.
        int r = (int)(sub[first+i1]-ofs);
        // The constant part of the row moves to the bound side. With a domain range of [2,7] and a
        // fixed term of 3, the task row receives [-1,4].
        lb[i1] = dom.get_lb_item(r)-cache.bfix[r];
        ub[i1] = dom.get_ub_item(r)-cache.bfix[r];
        // Translates the local row into the task's own row number.
        subij[i1] = nativeindexes[r];
      }
      // All numtrm rows are updated in one call, with their lower and upper arrays in matching
      // order.
      model.task_con_putboundlist_ra(subij, lb, ub);
    }
  }
  
  
  @Override 
  protected void level_values(long[] subj, int ofs, double[] dest) throws SolutionError {
    // xc holds the task's row activities, which exclude the fixed term. Adding cache.bfix back
    // restores the full expression value, e.g. an activity of 4 plus a fixed term of 3 reports 7.
    double[] xc = model.getSolution_xc(SolutionType.Default);
    if (nativeindexes != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = xc[nativeindexes[(int)subj[j]]] + cache.bfix[(int)subj[j]];
      }
    }
    else {
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = xc[idxmap.getItem(subj[j])] + cache.bfix[(int)subj[j]];
        else
          dest[ofs+j] = dom.get_ub_item(subj[j]);
      }
    }
  }

  @Override 
  protected void level_values(long off, int[] sp, long[] strides, int ofs, double[] dest) throws SolutionError {
    // sz is the product of the slice shape: sp=(2,3) yields 6 values. cnt starts at off and
    // advances through the strides, one element per value written.
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] xc = model.getSolution_xc(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    if (nativeindexes!=null) {    
      for (long j = 0; j < sz ; ++j) { 
        // cnt.get() is read twice before inc(), so both the activity and the fixed term refer to
        // the same element.
        dest[(int)(j+ofs)] = xc[nativeindexes[(int)cnt.get()]] + this.cache.bfix[(int)cnt.get()];
        cnt.inc();
      }
    }
    else {
      for (long j = 0; j < sz ; ++j) {
          if (idxmap.hasItem(cnt.get())) 
            dest[(int)j] = xc[idxmap.getItem(cnt.get())] + this.cache.bfix[(int)cnt.get()];
          else 
            dest[(int)j] = dom.get_ub_item(cnt.get());
          cnt.inc();
      }
    }
  }

  @Override
  protected void dual_values(long[] subj, int ofs, double[] dest) throws SolutionError {
    // Unlike the level readers, the native-index branch copies duals as they are, without the
    // fixed-term shift.
    double[] y = model.getSolution_y(SolutionType.Default);
    if (nativeindexes != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = y[nativeindexes[(int)subj[j]]];
      }
    }
    else {
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = y[idxmap.getItem(subj[j])] + cache.bfix[(int)subj[j]];
        else
          dest[ofs+j] = dom.get_ub_item(subj[j]);
      }
    }
  }

  @Override 
  protected void dual_values(long off, int[] sp, long[] strides, int ofs, double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] y = model.getSolution_y(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    // The slice is walked the same way as in the strided level_values, but the task dual is copied
    // unchanged.
    if (this.nativeindexes!=null) {
      for (long j = 0; j < sz ; ++j) {
        dest[(int)(j+ofs)] = y[nativeindexes[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      for (long j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get())) 
          dest[(int)j] = y[idxmap.getItem(cnt.get())] + this.cache.bfix[(int)cnt.get()];
        else
          dest[(int)j] = dom.get_ub_item(cnt.get());
        cnt.inc();
      }
    }
  }

  protected void dual_l(long[] subj, int ofs, double[] dest) throws SolutionError {
    // Reads the slc array of the Default solution, indexed by task row.
    double[] slc = model.getSolution_slc(SolutionType.Default);
    if (nativeindexes != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = slc[nativeindexes[(int)subj[j]]];
      }
    }
    else {
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = slc[idxmap.getItem(subj[j])] + cache.bfix[(int)subj[j]];
        else
          dest[ofs+j] = dom.get_ub_item(subj[j]);
      }
    }
  }
  protected void dual_l(long off, int[] sp, long[] strides, int ofs, double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] slc = model.getSolution_slc(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    // Each slice element takes the slc entry of its task row.
    if (nativeindexes!=null) {
      for (long j = 0; j < sz ; ++j) {
        dest[(int)(j+ofs)] = slc[nativeindexes[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      for (long j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get()))
          dest[(int)j] = slc[idxmap.getItem(cnt.get())] + cache.bfix[(int)cnt.get()];
        else
          dest[(int)j] = dom.get_ub_item(cnt.get());
        cnt.inc();
      }
    }
  }
  protected void dual_u(long[] subj, int ofs, double[] dest) throws SolutionError {
    // Reads the suc array of the Default solution, indexed by task row.
    double[] suc = model.getSolution_suc(SolutionType.Default);
    if (nativeindexes != null) {
      for (int j = 0, n = subj.length; j < n; ++j) {
        dest[ofs+j] = suc[nativeindexes[(int)subj[j]]];
      }
    }
    else {
      for (int j = 0, n = subj.length; j < n; ++j) {
        if (idxmap.hasItem(subj[j]))
          dest[ofs+j] = suc[idxmap.getItem(subj[j])] + cache.bfix[(int)subj[j]];
        else
          dest[ofs+j] = dom.get_ub_item(subj[j]);
      }
    }
  }
  protected void dual_u(long off, int[] sp, long[] strides, int ofs, double[] dest) throws SolutionError {
    int nd = strides.length;
    long sz = 1;
    IndexCounter cnt = new IndexCounter(off,sp,strides);
    double[] suc = model.getSolution_suc(SolutionType.Default);
    for (int d = 0; d < nd; ++d) 
      sz *= sp[d];

    // Each slice element takes the suc entry of its task row.
    if (nativeindexes!=null) {
      for (long j = 0; j < sz ; ++j) {
        dest[(int)(j+ofs)] = suc[nativeindexes[(int)cnt.get()]];
        cnt.inc();
      }
    }
    else {
      for (long j = 0; j < sz ; ++j) {
        if (idxmap.hasItem(cnt.get()))
          dest[(int)j] = suc[idxmap.getItem(cnt.get())] + cache.bfix[(int)cnt.get()];
        else
          dest[(int)j] = dom.get_ub_item(cnt.get());
        cnt.inc();
      }
    }
  }
  
  /**
   * Rebuilds both bounds for nd elements at once. For example, with off=50, subo[ofs]=53 and a
   * domain range of [0,10] at local index 3 with bfix[3]=4, task row nativeindexes[3] receives
   * [-4,6].
   */
  @Override 
  protected void add_fx(long[] subo, double[] bfix, long off, int ofs, int nd) {
    // subo[ofs+i]-off turns a global index into an index local to this block. Both bounds are
    // shifted by the same fixed value bfix at that index.
    double[] ub = new double[nd];
    double[] lb = new double[nd];
    int[] subi  = new int[nd];
    for (int i = 0; i < nd; ++i) 
      subi[i] = nativeindexes[(int)(subo[ofs+i]-off)];
    for (int i = 0; i < ub.length; ++i) {
      lb[i] = dom.get_lb_item(subo[ofs+i]-off) - bfix[(int) (subo[ofs+i]-off)];
      ub[i] = dom.get_ub_item(subo[ofs+i]-off) - bfix[(int) (subo[ofs+i]-off)];
    }
    // Unlike add_l, the shift comes from the bfix argument rather than cache.bfix.
    model.task_con_putboundlist_ra(subi, lb, ub);
  }
}
