/*
 * A variable view whose dual values are read from the lower or upper bound of a RangedVariable.
 * View indexes become origin indexes as first plus each stride times the shape key entry, and the
 * result is fetched by dual_l or dual_u of originvar. Sub-slices keep that origin and bound side.
 */
package privelix.fusion;

public class BoundInterfaceVariable extends SliceVariable
{
  /**
   * Selects dual_l of originvar when true and dual_u when false.
   */
  private boolean       islower;
  private RangedVariable originvar;

  protected BoundInterfaceVariable(RangedVariable originvar, 
                                   Set             shape,
                                   long                first, 
                                   long[]              strides,
                                   boolean             islower)
  {
    super(originvar,shape,first,strides);
    this.originvar = originvar;
    this.islower   = islower;
  }

  protected void dual_values(long[] src_idxs,int dst_offset, double [] dst_vs) throws SolutionError
  {
    // View indexes map to the origin through first and strides, as in SliceVariable.
    long[] idxs = new long[src_idxs.length];
    for (int i = 0; i < idxs.length; ++i) {
      int[] key = shape.idxtokey(src_idxs[i]);
      idxs[i] = first;
      // With first 4, strides (3,1) and key (2,1), the origin index is 4+6+1=11.
      for (int j = 0; j < shape.nd; ++j) idxs[i] += strides[j]*key[j];
    }
    if (islower)
      originvar.dual_l(idxs,dst_offset,dst_vs);
    else
      originvar.dual_u(idxs,dst_offset,dst_vs);
  }

  protected void dual_values(long ofs,     int[] dims, 
                             long[] strd,int dst_offset,
                             double [] dst_vs) throws SolutionError
  {
    // The requested view indexes are listed and mapped by the index form above.
    int sz = 1;
    // The box of dims (2,2) yields 4 indexes, listed by IndexCounter and then handed to the index
    // form.
    for (int d = 0; d < dims.length; ++d) sz *= dims[d];
    long[] idxs = new long[sz];
    IndexCounter cnt = new IndexCounter(ofs,dims,strd);
    for (int i = 0; i < sz; ++i, cnt.inc()) idxs[i] = cnt.get();
    dual_values(idxs,dst_offset,dst_vs);
  }


  protected BoundInterfaceVariable slice_(Set shape, long first, long[] strides) 
  {
    // The sub-slice is built on originvar itself, so its duals come from the same bound of the
    // origin.
    return new BoundInterfaceVariable(originvar,shape,first,strides,islower);
  }


}
