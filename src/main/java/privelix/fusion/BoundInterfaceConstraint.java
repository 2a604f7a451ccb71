/*
 * A constraint view whose dual values come from one bound side of a RangedConstraint. Each
 * dual_values form turns view indexes into origin indexes through first and the strides. It then
 * asks origincon for dual_l or dual_u, and slicing keeps the same origin and bound side.
 */
package privelix.fusion;

public class BoundInterfaceConstraint extends SliceConstraint {
  /**
   * When true, duals come from dual_l of origincon; when false, from dual_u.
   */
  private boolean      islower;
  private RangedConstraint origincon;

  protected BoundInterfaceConstraint(RangedConstraint origincon,
                                     Set  shape,
                                     long     first,
                                     long[] strides,
                                     boolean islower) {
    super(origincon, shape, first, strides);
    this.origincon = origincon;
    this.islower   = islower;
  }

  @Override
  protected void dual_values (long[] src_idxs,int dst_offset, 
                              double [] dst_vs) throws SolutionError {
    // View indexes map to the origin through first and strides, as in SliceConstraint.
    long[] idxs = new long[src_idxs.length];
    for (int i = 0; i < idxs.length; ++i) {
      int[] key = shape.idxtokey(src_idxs[i]);
      idxs[i] = first;
      // For a shape key (1,2), first 10 and strides (5,1), the origin index is 10+5+2=17.
      for (int j = 0; j < shape.nd; ++j) idxs[i] += strides[j]*key[j];
    }
    if (islower)
      origincon.dual_l(idxs,dst_offset,dst_vs);
    else
      origincon.dual_u(idxs,dst_offset,dst_vs);
  }

  @Override
  protected void dual_values (long ofs,     int[] dims, 
                              long[] strd,int dst_offset,
                              double [] dst_vs) throws SolutionError {
    // The requested view indexes are listed and mapped by the index form above.
    int sz = 1;
    // sz is the element count of the box: dims (2,3) give 6 indexes, filled in IndexCounter order.
    for (int d = 0; d < dims.length; ++d) sz *= dims[d];
    long[] idxs = new long[sz];
    IndexCounter cnt = new IndexCounter(ofs,dims,strd);
    for (int i = 0; i < sz; ++i, cnt.inc()) idxs[i] = cnt.get();
    dual_values(idxs,dst_offset,dst_vs);
  }

  @Override
  protected SliceConstraint slice_ (Set shape,long first,long[] strides) {
    // The new view refers to origincon rather than to this view, so its duals still come straight
    // from the origin's chosen bound.
    return new BoundInterfaceConstraint(origincon,shape,first,strides,islower);
  }


}
