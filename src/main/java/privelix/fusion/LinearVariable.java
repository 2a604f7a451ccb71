/*
 * Gives each element of a shaped model variable a native solver column, and reads primal levels
 * and duals for those elements from the model's default solution. If nativeidxs is passed to the
 * constructor, element i maps straight to nativeidxs[i]. If it is null, inst creates a native
 * linear variable the first time an element is used and records it in idxmap. In that case,
 * level_values and dual_values fill each element that never got a column with the domain's rhs
 * item when the primal status is Optimal, NearOptimal, Feasible or NearFeasible, and with 0.0
 * otherwise. Each reader takes either an explicit index list or a first/dims/strides pattern
 * walked by an IndexCounter.
 */
package privelix.fusion;

import privelix.fusion.Utils.IntMap;
import privelix.fusion.Utils.StringBuffer;

public class LinearVariable extends ModelVariable {
  /**
   * Maps element index to native column index; used only when nativeidxs is null, and in the code
   * here entries are only ever added by inst.
   */
  private IntMap           idxmap;
  /**
   * Indexed by element index cast to int, so element indices must fit in an int in this mode.
   */
  private int[]            nativeidxs;
  private Domain           dom;

  protected LinearVariable(Model mdl, String varname, Domain dom, Set vshape, int[] nativeidxs, long varid) {
    super(mdl,varname,vshape,varid);

    // A non-null nativeidxs array means the native variables already exist, so no map is needed; a
    // null array switches on lazy creation in inst.
    this.nativeidxs = nativeidxs; 
    if (nativeidxs == null)
      this.idxmap = new IntMap();
    else
      this.idxmap = null;
    this.dom    = dom;
  }

  /**
   * Writes values[base] through values[base + idxs.length - 1]; the caller must size values so
   * that whole range fits.
   */
  protected void level_values(long[] idxs,int base,double[] values)  throws SolutionError { 
    double[] xx = model.getSolution_xx(SolutionType.Default); 

    if (nativeidxs != null) {
      for (int k = 0, end = idxs.length; k < end; k++) {
        values[base + k] = xx[nativeidxs[(int)idxs[k]]];
      }
    }
    else {
      int item;
      SolutionStatus solsta = this.model.getPrimalSolutionStatus(); 

      for (int k = 0, end = idxs.length; k < end; k++) {
        if (this.idxmap.hasItem(idxs[k])) {
          item = this.idxmap.getItem(idxs[k]);
          values[base + k] = xx[item];
        }
        else  {
          // The element has no native column, so the solution arrays have no entry for it.
          if (solsta == SolutionStatus.Optimal ||
              solsta == SolutionStatus.NearOptimal ||
              solsta == SolutionStatus.Feasible ||
              solsta == SolutionStatus.NearFeasible) 
          {
            values[base+k]  = this.dom.get_rhs_item(idxs[k]); 
          }
          else {
            values[base+k] =  0.0;
          }
        }
      }
    }
  };

  /**
   * Reads as many values as the product of dims. For dims {2,3} that is 6 values, taken at the
   * element indices the IndexCounter produces from first and strides.
   */
  protected void level_values(long first,int[] dims,long[] strides,int base,double[] values) throws SolutionError {
    int i;
    long idx,nidx;
    int ndim = strides.length; 
    IndexCounter icnt = new IndexCounter(first,dims,strides);
    double[] xx = model.getSolution_xx(SolutionType.Default); 


    // The product loop runs over strides.length entries of dims. With no dimensions nidx stays 1,
    // so exactly one value is read.
    nidx = 1;
    for (i = 0; i < ndim; ++i) nidx *= dims[i];

    if (nativeidxs != null) {
      for (idx = 0; idx < nidx; ++idx) {
        values[(int)(base + idx)] = xx[nativeidxs[(int)icnt.get()]];
        icnt.inc(); 
      }
    }
    else {
      int item;
      SolutionStatus solsta = this.model.getPrimalSolutionStatus(); 
      for (int k = 0, end = (int)nidx; k < end; ++k) {
        if (this.idxmap.hasItem(icnt.get())) {
          item = this.idxmap.getItem(icnt.get());
          values[base + k] = xx[item];
        }
        else  {

          if (solsta == SolutionStatus.Optimal ||
              solsta == SolutionStatus.NearOptimal ||
              solsta == SolutionStatus.Feasible ||
              solsta == SolutionStatus.NearFeasible) 
          { values[base + k] = this.dom.get_rhs_item(icnt.get()); }
          else { values[base + k] = 0.0; }
        }
        // Advances the counter after every element in both branches, keeping the counter's index
        // in step with k.
        icnt.inc();
      }
    }
  }

  protected void dual_values(long[] idxs,int base,double[] values)  throws SolutionError { 
    double[] slx = model.getSolution_slx(SolutionType.Default); 
    double[] sux = model.getSolution_sux(SolutionType.Default); 

    if (nativeidxs != null) {

      for (int k = 0, end = idxs.length; k < end; k++) {
        int item = nativeidxs[(int)idxs[k]];
        // The dual of a column is taken as its lower-bound dual minus its upper-bound dual.
        values[base + k] = slx[item] - sux[item];
      }
    }
    else {
      int item;
      SolutionStatus solsta = this.model.getPrimalSolutionStatus(); 
      for (int k = 0, end = idxs.length; k < end; k++) {
        if (this.idxmap.hasItem(idxs[k])) {
          item = this.idxmap.getItem(idxs[k]);
          values[base + k] = slx[item] - sux[item];
        }
        else {
          if (solsta == SolutionStatus.Optimal ||
              solsta == SolutionStatus.NearOptimal ||
              solsta == SolutionStatus.Feasible ||
              solsta == SolutionStatus.NearFeasible) 
          {
            values[base+k]  = this.dom.get_rhs_item(idxs[k]); 
          }
          else {
            values[base+k] =  0.0;
          }
        }
      }
    }
  };

  protected void dual_values(long first,int[] dims,long[] strides,int base,double[] values) throws SolutionError {
    int i;
    long idx,nidx;
    int ndim = strides.length; 
    IndexCounter icnt = new IndexCounter(first,dims,strides);
    double[] slx = model.getSolution_slx(SolutionType.Default); 
    double[] sux = model.getSolution_sux(SolutionType.Default); 


    nidx = 1;
    for (i = 0; i < ndim; ++i) nidx *= dims[i];

    if (nativeidxs != null) {
      for (idx = 0; idx < nidx; ++idx) {
        int item = nativeidxs[(int)icnt.get()];
        values[(int)(base + idx)] = slx[item] - sux[item];
        icnt.inc(); 
      }
    }
    else {
      int item;
      SolutionStatus solsta = this.model.getPrimalSolutionStatus(); 
      for (int k = 0, end = (int)nidx; k < end; ++k) {
        if (this.idxmap.hasItem(icnt.get())) {
          item = this.idxmap.getItem(icnt.get());
          values[base + k] = slx[item] - sux[item];
        }
        else  
          if (solsta == SolutionStatus.Optimal ||
              solsta == SolutionStatus.NearOptimal ||
              solsta == SolutionStatus.Feasible ||
              solsta == SolutionStatus.NearFeasible) 
          { values[base + k] = this.dom.get_rhs_item(icnt.get()); }
          else { values[base + k] = 0.0; }
        
        icnt.inc();
      }
    }
  }

  /**
   * Stores the native column of element i in idx[base], creating that column first if this is the
   * element's first use.
   */
  protected void inst(long i,long base,int[] idx,int[] subj,int[] subk) {
    if (nativeidxs != null) {
      idx[(int)base] = nativeidxs[(int)i];
    }
    else if (!this.idxmap.hasItem(i)) {
      String subname = null;

      if (this.name != null) {
        StringBuffer str = new StringBuffer();
        str.a(this.name)
           .a("[")
           .a(this.shape.getname(i))
           .a("]");
        subname = str.toString();
      }

      // append_linearvar returns the new native index. Recording it in idxmap means later inst
      // calls and the value readers reuse this column rather than creating another.
      int subidx = this.model.append_linearvar(this,i,subname,this.dom.key,this.dom.get_rhs_item(i));
      this.idxmap.setItem(i,subidx);
      idx[(int)base] = subidx;
    }
    else 
      idx[(int)base]  = this.idxmap.getItem(i);
  };

  /**
   * For each k in [offs, limit), reads element idxs[k - stride] and writes its column to idx[base
   * + k - offs]. With offs 2, limit 4, stride 2 and base 10, this reads idxs[0] and idxs[1] and
   * writes idx[10] and idx[11].
   */
  protected void inst(long[] idxs,int offs,int limit,long stride,long base,int[] idx,int[] subj,int[] subk) {
    if (nativeidxs != null) {
      for (int k = offs, end = limit;  k < end; ++k) {
        idx[(int)(base + (k - offs))]  = nativeidxs[(int)idxs[(int)(k - stride)]];
      }
    }
    else {
      for (int k = offs, end = limit; k < end; ++k) 
        if (!this.idxmap.hasItem(idxs[(int)(k - stride)])) {
          String subname = null;

          if (this.name != null) {
            StringBuffer str = new StringBuffer();
            str.a(this.name)
               .a("[")
               .a(this.shape.getname(idxs[(int)(k - stride)]))
               .a("]");
            subname = str.toString();
          }

          int subidx = this.model.append_linearvar(this,idxs[(int)(k - stride)],
                subname,this.dom.key,this.dom.get_rhs_item(idxs[(int)(k - stride)]));
          // The map is updated inside the loop. A duplicate element later in the same range
          // therefore takes the getItem branch instead of appending a second column.
          this.idxmap.setItem(idxs[(int)(k - stride)],subidx);
          idx[(int)(base + (k - offs))] = subidx;
        }
        else 
          idx[(int)(base + (k - offs))] = this.idxmap.getItem(idxs[(int)(k - stride)]);
    }
  }

}
