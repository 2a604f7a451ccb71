/*
 * Presents a square two-dimensional variable as symmetric by sending each access to an
 * upper-triangle element to its lower-triangle mirror in the wrapped variable. Instantiation,
 * element naming, level values and dual values each split a row-major flat offset into row and
 * column. When the column exceeds the row, they swap the two before delegating. Only the lower
 * triangle of the wrapped variable is read, so both triangles report the same values.
 */
package privelix.fusion;

public class SymmetricVariable extends Variable
{
  private Variable x;

  protected SymmetricVariable(Variable x) 
  {
    super(x.model,x.shape);
    // Mirroring needs equal row and column counts, so any other shape fails here, before the
    // wrapped variable is stored.
    if (x.shape.nd != 2 || x.shape.dim(0) != x.shape.dim(1))
      throw new DimensionError("Expected a square matrix");
    this.x = x;
  }

  private boolean check_symmetrix(Variable xx)
  {
    if (xx instanceof PSDVariable)
    {
      return true;
    }
    else if (xx instanceof SymmetricVariable)
    {
      return true;
    }
    else 
    {
      return false;
    }
  }

  protected void inst(long ofs,long na,int[] subi,int[] subj,int[] cof)
  {
    // Row-major split: with dim(1)=3, offset 5 gives row 1, column 2; the column exceeds the row,
    // so offset 2*3+1=7, element (2,1), is used instead.
    int i = (int)(ofs / shape.dim(1));
    int j = (int)(ofs - shape.dim(1)*i);
    if (j <= i)
      x.inst(ofs,na,subi,subj,cof);
    else 
      x.inst(j*shape.dim(1)+i,na,subi,subj,cof);
  }

  protected void elementName(long ofs,privelix.fusion.Utils.StringBuffer sb)
  {
    // Names follow the same mirroring, so an element above the diagonal is named after its
    // transposed partner.
    int i = (int)(ofs / shape.dim(1));
    int j = (int)(ofs - shape.dim(1)*i);
    if (j <= i)
      x.elementName(ofs,sb);
    else 
      x.elementName(j*shape.dim(1) + i,sb);
  }

  public Variable slice(int first, int last)
  {
    // This variable is indexed only by row and column, so a one-dimensional slice always fails.
    throw new IndexError("Two dimensional index expected");
  }
  
  public Variable slice(int[] first,int[] last)
  {
    if (first.length == 2 && last.length == 2)
    {
      final int n = shape.dim(0);
      // With n=4, first {1,1} and last {3,3} pass all three tests and give a symmetric 2x2 block
      // of the wrapped variable.
      if (first[0] == first[1] && last[0] == last[1] && first[0] == n-last[0])
      {
        // diagonal block slice
        return new SymmetricVariable(x.slice(first,last));
      }
      else 
      {
        // Other blocks view this variable, not the wrapped one, so mirroring still applies; first
        // {0,1}, last {2,3}, n=4 give offset 1 and strides 4 and 1.
        return new SliceVariable(this,new NDSet(last[0]-first[0],last[1]-first[1]),first[0]*shape.dim(1)+first[1],new long[] { shape.dim(1), 1 });
          
      }
    }
    else
      throw new IndexError("Two dimensional index expected");
  }
    
  protected void level_values(long ofs,int[] sz,long[] strd,int ridx,double[] xx) throws SolutionError
  {
    // Collects one flat index for each element of the requested block in row-major order; the
    // index-list level_values then mirrors each into the lower triangle.
    long[] idxs = new long[sz[0]*sz[1]];
    int ii = 0;
    for (int i = 0; i < sz[0]; ++i)
    {
      for (int j = 0; j < sz[1]; ++j)
      {
        idxs[ii++] = ofs + i*strd[0] + j*strd[1];
      }
    }
    this.level_values(idxs,ridx,xx);
  } 
    
  protected void level_values(long[] idx, int ridx, double[] xx) throws SolutionError
  { 
    long[] idxs = new long[idx.length];
    for (int k = 0, nk = idx.length; k < nk; ++k)
    {
      int i = (int)(idx[k] / shape.dim(1));
      int j = (int)(idx[k] - shape.dim(1)*i);
      if (i >= j)
        idxs[k] = idx[k];
      else 
        idxs[k] = shape.dim(1)*j + i;
    }
    
    x.level_values(idxs,ridx,xx);
  }
    
  protected void dual_values(long ofs,int[] sz,long[] strd,int ridx,double[] xx) throws SolutionError
  {
    // Duals are gathered with the same flat indexes and lower-triangle mirroring as level values.
    long[] idxs = new long[sz[0]*sz[1]];
    int ii = 0;
    for (int i = 0; i < sz[0]; ++i)
    {
      for (int j = 0; j < sz[1]; ++j)
      {
        idxs[ii++] = ofs + i*strd[0] + j*strd[1];
      }
    }
    this.dual_values(idxs,ridx,xx);
  }
    
  protected void dual_values(long[] idx, int ridx, double[] xx) throws SolutionError
  {
    long[] idxs = new long[idx.length];
    for (int k = 0, nk = idx.length; k < nk; ++k)
    {
      int i = (int)(idx[k] / shape.dim(1));
      int j = (int)(idx[k] - shape.dim(1)*i);
      if (i >= j)
        idxs[k] = idx[k];
      else 
        idxs[k] = shape.dim(1)*j + i;
    }
    
    x.dual_values(idxs,ridx,xx);
  }

}
