/*
 * Exposes one or more dim-by-dim symmetric matrix cones as a model variable. Primal and dual
 * values are read from packed lower-triangle solution arrays, and inst turns an element into a
 * native bar-variable reference. The value readers and inst split keys the same way, with c = key
 * % numcones and the matrix position taken from key / numcones. Symmetric positions (j,l) and
 * (l,j) share one stored entry.
 */
package privelix.fusion;

/**
 * Key (j*dim + l)*numcones + c is entry (j,l) of cone c; cone c is native bar variable coneidx+c.
 */
public class PSDVariable extends ModelVariable {
  private int conesize;
  private int coneidx;
  private int numcones;

  protected PSDVariable(Model m,String name,
    int dim,int aoffset,int numcones,long varid) {
    // One cone gets a two-dimensional shape, and several cones get a third dimension of size
    // numcones; with numcones 1 the term c is always 0, so both shapes share one key formula.
    super(m,name,numcones == 1 ? new NDSet(dim,dim) : new NDSet(dim,dim,numcones),varid);
    this.conesize = dim;
    this.coneidx  = aoffset;
    this.numcones = numcones;
  }

  // Reads each key's entry from the packed lower triangle of the primal solution of its cone
  @Override
  protected void    level_values (long[] keys,int offset,double[] values) throws SolutionError
  {
    double[][] solution = model.getSolution_barx(SolutionType.Default);

    int  numelm    = keys.length;
    for(int k = 0;k < numelm; ++k) {
        long   i  = keys[k] % numcones;
        long   xi = keys[k] / numcones;
        long   j  = xi / conesize;
        long   l  = xi - j*conesize;
        long   offset1;

        // Reads from column min(j,l) and row max(j,l) of the packed column-major triangle. Example
        // with conesize 4, j=1, l=3: 4*1+3-1 = 6, which is (3,1), after (0..3,0) at 0-3 and (1,1),
        // (2,1) at 4-5.
        if (l > j)
            offset1 = (conesize*j + l) - j*(j+1)/2;
        else
            offset1 = (conesize*l + j) - l*(l+1)/2;

        values[offset+k] = solution[(int)(coneidx+i)][(int)offset1];
   }
  }

  @Override
  protected void    level_values (long first,int[] dims,long[] strides,int offset,double[] values) throws SolutionError
  {
        final int  nd  = strides.length;
        long   numelm = 1;

        // IndexCounter gives the key of each position in the strided box in turn, through get()
        // and inc().
        IndexCounter idx = new IndexCounter(first,dims,strides);
        double[][]   solution  = model.getSolution_barx(SolutionType.Default);
        for(int d = 0;d < nd; ++d) numelm *= dims[d];

        for(long k = 0;k < numelm; ++k) {
          long   i  = idx.get() % numcones;
          long   xi = idx.get() / numcones;
          long   j  = xi / conesize;
          long   l  = xi - j*conesize;
          long   offset1;

            if (l > j)
                offset1 = (conesize*j + l) - j*(j+1)/2;
            else
                offset1 = (conesize*l + j) - l*(l+1)/2;

            values[(int)k] = solution[(int)(coneidx+i)][(int)offset1];

            idx.inc();
        }
    }

  // Reads each key's entry from the packed lower triangle of the dual solution of its cone
  @Override
  protected void    dual_values (long[] keys,int offset,double[] values) throws SolutionError
  {
    double[][] solution = model.getSolution_bars(SolutionType.Default);

    int  numelm    = keys.length;
    for(int k = 0;k < numelm; ++k) {
        long   i  = keys[k] % numcones;
        long   xi = keys[k] / numcones;
        long   j  = xi / conesize;
        long   l  = xi - j*conesize;
        long   offset1;

        if (l > j)
            offset1 = (conesize*j + l) - j*(j+1)/2;
        else
            offset1 = (conesize*l + j) - l*(l+1)/2;

        values[offset+k] = solution[(int)(coneidx+i)][(int)offset1];
    }
  }

  @Override
  protected void    dual_values (long first,int[] dims,long[] strides,int offset,double[] values) throws SolutionError
  {
        final int  nd  = strides.length;
        long   numelm = 1;

        IndexCounter idx = new IndexCounter(first,dims,strides);
        double[][]   solution  = model.getSolution_bars(SolutionType.Default);
        for(int d = 0;d < nd; ++d) numelm *= dims[d];

        for(long k = 0;k < numelm; ++k) {
          long   i  = idx.get() % numcones;
          long   xi = idx.get() / numcones;
          long   j  = xi / conesize;
          long   l  = xi - j*conesize;
          long   offset1;

            if (l > j)
                offset1 = (conesize*j + l) - j*(j+1)/2;
            else
                offset1 = (conesize*l + j) - l*(l+1)/2;

            values[(int)k] = solution[(int)(coneidx+i)][(int)offset1];

            idx.inc();
        }
    }

  @Override
  protected void     inst         (long i,long n,int[] subk,int[] subi,int[] subj) {
      // Indices outside 0 to shape.size-1 raise IndexError before any output array is written.
      if(i < 0 || i >= shape.size)
        throw new IndexError("Index out of bounds");
      int    c    =  (int)(i % numcones);
      long   rest =  i / numcones;

      // Stores -(1+native cone index), so even native cone 0 is written as a negative number, -1.
      subk[(int)n] = -(1+coneidx+c);

      // shape.dim(1) equals dim in both shape forms, so rest splits into row ii and column jj.
      int    ii = (int)rest / shape.dim(1);
      int    jj = (int)rest - ii*shape.dim(1);

      // Orders the pair so that subi >= subj, a lower-triangle position. Example with dim 3,
      // numcones 2, i=11: c=1, rest=5, ii=1, jj=2, giving subi=2, subj=1 and subk=-(2+coneidx).
      if (ii >= jj) {
        subi[(int)n] = ii;
        subj[(int)n] = jj;
      }
      else  {
        subi[(int)n] = jj;
        subj[(int)n] = ii;
      }
    }
}
