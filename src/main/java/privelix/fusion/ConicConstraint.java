/*
 * Constraint block whose elements correspond to a contiguous range of slack positions in the
 * model's solution, starting at first_slack. Level values come from the model's xx solution and
 * duals from its snx solution, in both cases at first_slack plus the element position; the strided
 * reads enumerate positions with an IndexCounter. add_fx fixes bounds on the constraint's native
 * rows, and domain text is delegated to the stored Domain.
 */
package privelix.fusion;

public class ConicConstraint extends ModelConstraint {
    private int coneidx;
    private int first_slack;
    private int last_slack;
    private int first;
    private int last;
    private int conesize;
    private Domain dom;

    protected ConicConstraint(Model model,  
                            String name,
                            Domain       dom,
                            Set            shape,
                            int[]          idxs,
                            int first_slack,
                            int last_slack,
                            int conesize,
                            int first,
                            int size,
                            long[]         ptrb,
                            int[]          subj, 
                            double[]       cof,
                            double[]       bfix,
                            int[]          barsubi,
                            int[]          barsubj,
                            int[][]        barmatidx)  {
    
        // last is stored as first plus size, and coneidx starts equal to first.
        super(model,name,shape,idxs,ptrb,subj,cof,bfix,barsubi,barsubj,barmatidx);
        this.first_slack = first_slack;
        this.last_slack  = last_slack;
        this.first       = first;
        this.last        = first+size;
        this.dom         = dom;
        this.conesize    = conesize;
        this.coneidx     = first;
    }
    
    protected void domainToString(long idx, privelix.fusion.Utils.StringBuffer buf) {
        dom.domainToString(idx, buf);
    }
    
    protected void dual_values(int[] first,
                               int[] last,
                               int base,
                               double[] dst) throws SolutionError {
        // Accepts only one-dimensional ranges; dst must hold last-first values from base and the
        // range must lie within last_slack-first_slack, after which duals[first_slack+first[0]+k]
        // are copied in order.
        if (first.length != 1 || last.length != 1)
            throw new SliceError("Invalid slice dimensions");
        else if (last[0]-first[0] > dst.length-base)
            throw new SliceError("Wrong target array length");
        else if (last[0] < first[0] || last[0] > this.last_slack-this.first_slack)
            throw new SliceError("Slice indexes out of bounds");
        else {
            double[] duals = model.getSolution_snx(SolutionType.Default);
            for(int k = 0, slabi = first[0], slabN = last[0]-first[0]; k < slabN; ++k)
                dst[base+k] = duals[first_slack+k+slabi];
        }
    }

    /**
     * Gathers duals for positions idx[first] through idx[last-1], each offset by first_slack,
     * written consecutively from dst[base].
     */
    protected void dual(int[] idx,
                        int first, 
                        int last,
                        int  base,
                        double[] dst) throws SolutionError {
        if (last-first > dst.length-base)
            throw new SliceError("Wrong target array length");
        else if (last < first || last > idx.length)
            throw new SliceError("Slice indexes out of bounds");
        else {
            double[] duals = model.getSolution_snx(SolutionType.Default);
            for(int k = 0; k < last-first; ++k)
                dst[base+k] = duals[first_slack+idx[first+k]];
        }
        
    }

    /**
     * Each subi[base+k]-i is a row's position inside this constraint and picks both the native row
     * from nativeindexes and the value from rk, which is negated. Example: with i=10 and
     * subi[base]=12, native row nativeindexes[2] is fixed at -rk[2].
     */
    protected void add_fx(long[] subi,                   
                        double[] rk,                   // NORMALIZED bound values.
                        long i,                       // Index of first subi.  
                        int base,                // First row in dest. matrix.
                        int size) {
        double[] bnd = new double[size];
        int   idx[] = new int[size];
                            
        for(int k = 0; k < size; ++k)
            idx[k] = nativeindexes[(int)(subi[base+k]-i)];
        
            for(int k = 0; k < bnd.length; ++k)
                bnd[k] = -rk[(int)(subi[base+k]-i)];
            
            model.task_con_putboundlist_fx(idx,bnd);
    }

    // Get solution values
    @Override
    protected void level_values(long keys[], int dstoff, double[] values) throws SolutionError {
        // Each key is an element position, read at first_slack+key in the xx solution.
        double[] level = model.getSolution_xx(SolutionType.Default);
        for(int i = 0; i < keys.length; ++i)
            values[dstoff+i] = level[(int)(first_slack+keys[i])];
    }

    @Override
    protected void level_values(long first, 
                                int[] shape, 
                                long[] strd,
                                int dstoff,
                                double[] values) throws SolutionError {
        // The count is the product of the first strd.length extents of shape; the counter yields
        // one linear position per element and is advanced after each read.
        long size = 1;
        double[] level = model.getSolution_xx(SolutionType.Default);
        IndexCounter cnt  = new IndexCounter(first,shape,strd);

        for(int i = 0; i < strd.length; ++i) size *= shape[i];
    
        for(long i = 0; i < size; ++i) {
            values[(int)(i+dstoff)] = level[(int)(first_slack+cnt.get())];
            cnt.inc();
        }
    }

    // Get solution values
    @Override
    protected void dual_values(long keys[], int dstoff, double[] values) throws SolutionError {
        // Same lookup as the key-based level read, but from the snx solution.
        double[] duals = model.getSolution_snx(SolutionType.Default);
        for(int i = 0; i < keys.length; ++i)
            values[dstoff+i] = duals[(int)(first_slack+keys[i])];
    }

    @Override
    protected void dual_values(long first, 
                               int[] shape, 
                               long[] strd,
                               int dstoff,
                               double[] values) throws SolutionError {
        // Same walk as the strided level read, taking values from the snx solution.
        long size = 1;
        double[] duals = model.getSolution_snx(SolutionType.Default);
        IndexCounter cnt  = new IndexCounter(first,shape,strd);

        for(int i = 0; i < strd.length; ++i) size *= shape[i];
    
        for(long i = 0; i < size; ++i) {
            values[(int)(i+dstoff)] = duals[(int)(first_slack+cnt.get())];
            cnt.inc();
        }
    }

}
