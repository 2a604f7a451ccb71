package privelix.fusion;

/**
 * A view of one bound of a ranged variable: duals come from the lower or upper side of the origin,
 * and slices keep that side.
 */
public class BoundInterfaceVariable extends SliceVariable
{
  private boolean       islower;
  private RangedVariable originvar;

  protected BoundInterfaceVariable(RangedVariable originvar, 
                                   Set             shape,
                                   long                size, 
                                   long[]              idxs,
                                   boolean             islower)
  {
    super(originvar,shape,size,idxs);
    this.originvar = originvar;
    this.islower   = islower;
  }

  protected void dual_values(long[] src_idxs,int dst_offset, double [] dst_vs) throws SolutionError
  {
    // The side chosen at construction picks dual_l or dual_u on the origin variable.
    if (islower)
      originvar.dual_l(src_idxs,dst_offset,dst_vs);
    else
      originvar.dual_u(src_idxs,dst_offset,dst_vs);
  }

  protected void dual_values(long num,     int[] nzidx, 
                             long[] src_idxs,int dst_offset,
                             double [] dst_vs) throws SolutionError
  {
    if (islower)
      originvar.dual_l(num,nzidx,src_idxs,dst_offset,dst_vs);
    else
      originvar.dual_u(num,nzidx,src_idxs,dst_offset,dst_vs);
  }


  protected BoundInterfaceVariable slice_(Set t_, long num, long[] sh) 
  {
    // Slices reuse the origin variable and the same side, not this view, as their source.
    return new BoundInterfaceVariable(originvar,t_,num,sh,islower);
  }


}
