/*
 * Reads primal and dual values of a constraint whose elements are entries of one or more symmetric
 * matrix cones, fixes bounds on its native rows, and formats element descriptions. Every value
 * lookup splits a key into a cone number, a row and a column, then reads that entry from the
 * cone's packed lower-triangle array, taken from model.getSolution_barx for levels or
 * model.getSolution_bars for duals. The key-list overloads serve arbitrary key sets. The box
 * overloads walk a strided multi-dimensional block of keys with an odometer counter in which the
 * last dimension moves fastest. Cone numbers are shifted by coneidx to reach the native cone.
 */
package privelix.fusion;

import privelix.fusion.Utils.StringBuffer;

public class PSDConstraint extends ModelConstraint {
  /**
   * Native index of the first cone; cone c of this constraint is native cone coneidx+c.
   */
  private int coneidx;
  /**
   * Side length n of each square cone matrix, so the offsets computed below run from 0 to
   * n*(n+1)/2-1.
   */
  private int conesize;
  /**
   * Fastest-varying factor of a key; a value of zero makes the modulo and division below throw
   * ArithmeticException.
   */
  private int numcones;

  /**
   * Keeps the cone layout here and passes every other array unchanged to ModelConstraint.
   */
  protected PSDConstraint(Model m,String name,Set shape,int[] indexes,
                          int conesize,int coneidx,int numcones,
                          long[] ptrb,int[] subj,double[] cof,double[] bfix,int[] barsubi,int[] barsubj,int[][] barmatidx) {
    super(m,name,shape,indexes,ptrb,subj,cof,bfix,barsubi,barsubj,barmatidx);
    this.coneidx  = coneidx;
    this.conesize = conesize;
    this.numcones = numcones;
  }

  // Reads each key's entry from the packed lower triangle of the primal solution of its cone
  @Override
  protected void    level_values (long[] keys,int offset,double[] values) throws SolutionError
  {
    double[][] solution = model.getSolution_barx(SolutionType.Default);

    // A key is (j*conesize + l)*numcones plus a cone number, so it splits into that cone number,
    // then a row j and column l inside that cone.
    int  numelm    = keys.length;
    for(int k = 0;k < numelm; ++k) {
        // The cone number here already includes coneidx.
        long   i  = keys[k] % numcones + coneidx;
        long   xi = keys[k] / numcones;
        long   j  = xi / conesize;
        long   l  = xi - j*conesize;
        long   offset1;

        // The entry is read at column min(j,l) and row max(j,l) of a column-major packed lower
        // triangle, offset n*col + row - col*(col+1)/2, so (j,l) and (l,j) read the same value.
        // Example with n=3, j=2, l=1: l<=j gives 3*1+2-1 = 4, and in the order
        // (0,0),(1,0),(2,0),(1,1),(2,1),(2,2) position 4 is (2,1).
        if (l > j)
            offset1 = (conesize*j + l) - j*(j+1)/2;
        else
            offset1 = (conesize*l + j) - l*(l+1)/2;

        values[offset+k] = solution[(int)i][(int)offset1];
    }
  }

  @Override
  protected void    level_values (long first,int[] dims,long[] strides,int offset,double[] values) throws SolutionError
  {
        // Odometer state: idx[d] counts positions in dimension nd-1-d, and ckey[d] holds the key
        // where that level's current pass began, so idx[0] and ckey[0] move along the last,
        // fastest dimension.
        final int  nd  = strides.length;
        int[]      idx = new int[nd];
        long[]     ckey = new long[nd];
        double[][]   solution = model.getSolution_barx(SolutionType.Default);

        long numelm    = 1;
        for(int d = 0;d < nd; ++d) ckey[d] = first;
        // The element count is the product of dims, so any zero-sized dimension gives zero
        // elements and nothing is written.
        for(int d = 0;d < nd; ++d) numelm *= dims[d];

        // values is indexed by offset+k as an int, so the box must fit within the int range.
        for(long k = 0;k < numelm; ++k) {
          // Unlike the key-list overload, i is the local cone number here, and coneidx is added
          // when solution is indexed.
          long   i  = ckey[0] % numcones;
          long   xi = ckey[0] / numcones;
          long   j  = xi / conesize;
          long   l  = xi - j*conesize;
          long   offset1;

            if (l > j)
                offset1 = (conesize*j + l) - j*(j+1)/2;
            else
                offset1 = (conesize*l + j) - l*(l+1)/2;

            values[(int)(offset+k)] = solution[(int)(coneidx+i)][(int)offset1];

            idx[0]     += 1;
            ckey[0]    += strides[nd-1];

            // Carry: each level that reached its size resets to zero, and the next slower level
            // advances by its stride; idx[nd-1] never resets, and the loop ends after numelm
            // steps.
            int  batch = 0;
            for(;batch < nd-1 && idx[batch] == dims[nd-1-batch]; ++batch) {
                idx [batch]          = 0;
                idx [batch+1]       += 1;
                ckey[batch+1]       += strides[nd-2-batch];
            }
            // Levels below the highest carried one restart from its new key. Example with dims
            // {2,3} and strides {s0,s1}: keys first, first+s1 and first+2*s1, then the carry sets
            // ckey[1] and ckey[0] to first+s0.
            for(int j1 = 0; j1 < batch; ++j1) ckey[j1] = ckey[batch];
        }
    }

  // Reads each key's entry from the packed lower triangle of the dual solution of its cone
  @Override
  protected void    dual_values (long[] keys,int offset,double[] values) throws SolutionError
  {
    double[][] solution = model.getSolution_bars(SolutionType.Default);

    int  numelm    = keys.length;
    for(int k = 0;k < numelm; ++k) {
        // As in the level key-list overload, i already includes coneidx.
        long   i  = keys[k] % numcones + coneidx;
        long   xi = keys[k] / numcones;
        long   j  = xi / conesize;
        long   l  = xi - j*conesize;
        long   offset1;

        if (l > j)
            offset1 = (conesize*j + l) - j*(j+1)/2;
        else
            offset1 = (conesize*l + j) - l*(l+1)/2;

        values[offset+k] = solution[(int)i][(int)offset1];
    }
  }

  /**
   * Performs the same odometer walk as the level box overload, but reads from
   * model.getSolution_bars.
   */
  @Override
  protected void    dual_values (long first,int[] dims,long[] strides,int offset,double[] values) throws SolutionError
  {
        final int  nd  = strides.length;
        int[]      idx = new int[nd];
        long[]     ckey = new long[nd];
        double[][]   solution = model.getSolution_bars(SolutionType.Default);

        long numelm    = 1;
        for(int d = 0;d < nd; ++d) ckey[d] = first;
        for(int d = 0;d < nd; ++d) numelm *= dims[d];

        for(long k = 0;k < numelm; ++k) {
          long   i  = ckey[0] % numcones;
          long   xi = ckey[0] / numcones;
          long   j  = xi / conesize;
          long   l  = xi - j*conesize;
          long   offset1;

            if (l > j)
                offset1 = (conesize*j + l) - j*(j+1)/2;
            else
                offset1 = (conesize*l + j) - l*(l+1)/2;

            values[(int)(offset+k)] = solution[(int)(coneidx+i)][(int)offset1];

            idx[0]     += 1;
            ckey[0]    += strides[nd-1];

            int  batch = 0;
            for(;batch < nd-1 && idx[batch] == dims[nd-1-batch]; ++batch) {
                idx [batch]          = 0;
                idx [batch+1]       += 1;
                ckey[batch+1]       += strides[nd-2-batch];
            }
            for(int j1 = 0; j1 < batch; ++j1) ckey[j1] = ckey[batch];
        }
    }

  /**
   * Fixes the native constraints for keys[offset] through keys[offset+numelm-1]. Each key minus
   * offs indexes both nativeindexes, giving the native row, and lvl, whose value is negated; the
   * whole list then goes to model.task_con_putboundlist_fx in one call. Example: with offs=10, key
   * 12 sends row nativeindexes[2] with bound -lvl[2].
   */
  @Override
  protected void    add_fx      (long[] keys,double[] lvl,long offs,int offset,int numelm) {
    double[]  tmp = new double[numelm];
    int[]     tmpidx = new int[numelm];
    for(int j=0;j<numelm;++j) tmpidx[j] = nativeindexes[(int)(keys[j+offset]-offs)];
    for(int j=0;j<tmp.length;++j) tmp[j] = -lvl[(int)(keys[j+offset]-offs)];
    model.task_con_putboundlist_fx(tmpidx,tmp);
  }

  /**
   * Writes, for example, " : element (1,0) in a positive semi-definite cone of size (3,3)"; it
   * prints one size for each index component returned by shape.idxtokey.
   */
  @Override
  protected void domainToString(long key,StringBuffer sb)
  {
    int[] idx = shape.idxtokey(key);
    sb.a(" : element (").a(idx[0]);
    for(int i = 1; i < idx.length; ++i)
      sb.a(",").a(idx[i]);
    sb.a(") in a positive semi-definite cone of size (").a(shape.dim(0));
    for(int i = 1; i < idx.length; ++i)
      sb.a(",").a(shape.dim(i));
    sb.a(")");
  }
}
