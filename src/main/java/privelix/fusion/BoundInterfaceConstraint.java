package privelix.fusion;

/**
 * A view of one side of a ranged constraint: slicing keeps the same side, and dual queries go to
 * the lower or upper dual of the origin.
 */
public class BoundInterfaceConstraint extends SliceConstraint {
  private boolean      islower;
  private RangedConstraint origincon;

  protected BoundInterfaceConstraint(RangedConstraint origincon,
                                     Set  shape,
                                     long     size,
                                     long[] idxs,
                                     boolean islower) {
    super(origincon, shape, size, idxs);
    this.origincon = origincon;
    this.islower   = islower;
  }

  @Override
  protected void dual_values (long[] src_idxs,int dst_offset, 
                              double [] dst_vs) throws SolutionError {
    // The lower/upper choice is fixed at construction and decides which of the origin's dual
    // arrays is read.
    if (islower)
      origincon.dual_l(src_idxs,dst_offset,dst_vs);
    else
      origincon.dual_u(src_idxs,dst_offset,dst_vs);
  }

  @Override
  protected void dual_values (long num,     int[] nzidx, 
                              long[] src_idxs,int dst_offset,
                              double [] dst_vs) throws SolutionError {
    if (islower)
      origincon.dual_l(num,nzidx,src_idxs,dst_offset,dst_vs);
    else
      origincon.dual_u(num,nzidx,src_idxs,dst_offset,dst_vs);
  }

  @Override
  protected SliceConstraint slice_ (Set shape,long size,long[] indexes) {
    // Passes islower and the origin on so that every slice of a bound view stays tied to the same
    // bound.
    return new BoundInterfaceConstraint(origincon,shape,size,indexes,islower);
  }


}
