/*
 * Variable whose element positions map, through the nativeidxs table, to native variable indexes
 * in the model. Solution reads look each position up in that table and index the model's xx
 * solution for levels or its snx solution for duals; the strided forms enumerate positions with an
 * IndexCounter. The inst overloads and instantiate expose the same mapping when expressions are
 * built.
 */
package privelix.fusion;

public class ConicVariable extends ModelVariable {
    private int coneidx;
    private int conesize;
    private int numcone;
    private int[] nativeidxs;
  
    protected ConicVariable(Model model,
                            String name,
                            Set shape,
                            int[] nativeidxs,
                            int conesize, 
                            int coneidx,
                            int numcone,
                            long varid) {
        super(model,name,shape,varid);
        this.conesize = conesize;
        this.coneidx  = coneidx;
        this.numcone  = numcone;
        this.nativeidxs = nativeidxs;
    }
  
    /**
     * Positions at or past the table length throw IndexError.
     */
    protected int get_variable_index(int i) {
        if (i >= nativeidxs.length)
            throw new IndexError("Variable index out of range");
        else
            return nativeidxs[i];
    }
    
    // Get solution values
    @Override
    protected void level_values(long keys[], int dstoff, double[] values) throws SolutionError {
        // Each key is an element position, mapped through nativeidxs before indexing the level
        // array.
        double[] level = model.getSolution_xx(SolutionType.Default);
        for(int i = 0; i < keys.length; ++i)
            values[dstoff+i] = level[nativeidxs[(int)keys[i]]];
    }

    @Override
    protected void level_values(long first, 
                                int[] shape, 
                                long[] strd,
                                int dstoff,
                                double[] values) throws SolutionError {
        // The count is the product of the first strd.length extents of shape, and each position
        // from the counter goes through nativeidxs.
        long size = 1;
        double[] level = model.getSolution_xx(SolutionType.Default);
        IndexCounter cnt  = new IndexCounter(first,shape,strd);

        for(int i = 0; i < strd.length; ++i) size *= shape[i];
    
        for(long i = 0; i < size; ++i) {
            values[(int)(i+dstoff)] = level[nativeidxs[(int)cnt.get()]];
            cnt.inc();
        }
    }

    // Get solution values
    @Override
    protected void dual_values(long keys[], int dstoff, double[] values) throws SolutionError {
        // These are dual values from snx.
        double[] duals = model.getSolution_snx(SolutionType.Default);
        for(int i = 0; i < keys.length; ++i)
            values[dstoff+i] = duals[nativeidxs[(int)keys[i]]];
    }

    @Override
    protected void dual_values(long first, 
                               int[] shape, 
                               long[] strd,
                               int dstoff,
                               double[] values) throws SolutionError {
        // Same walk as the strided level read, indexing the snx solution instead.
        long size = 1;
        double[] duals = model.getSolution_snx(SolutionType.Default);
        IndexCounter  cnt = new IndexCounter(first,shape,strd);
    
        for(int i = 0; i < strd.length; ++i) size *= shape[i];
    
        for(long i = 0; i < size; ++i) {
            values[(int)(i+dstoff)] = duals[nativeidxs[(int)cnt.get()]];
            cnt.inc();
        }
    }

    // Get instance for single value
    protected void inst(long ofs,long baseofs,
                        int[] rowidxs,
                        int[] coljdxs,
                        int[] values) {
        // Only rowidxs[baseofs] is written, with the native index of element ofs; coljdxs and
        // values are left untouched.
        if (ofs >= 0 && ofs < nativeidxs.length) {
            rowidxs[(int)baseofs] = nativeidxs[(int)ofs];
        }
        else
            throw new IndexError("Index out of bounds");
    }
      
    // Get instance for multiple linear indexes
    protected void inst(long[] ofs, int base, int last,
                        long destbase,
                        long baseofs,
             
                        int[] rowidxs,
                        int[] coljdxs,
                        int[] values) {
        // Destination slots baseofs onward are filled for i from base to last-1, each reading its
        // position at ofs[i-destbase], so destbase shifts ofs relative to i; nothing is written
        // when nativeidxs is null.
        if (nativeidxs != null) {
            for(int i = base; i < last; ++i) {
                rowidxs[(int)(baseofs+(i-base))] = nativeidxs[(int)ofs[(int)(i-destbase)]];
            }
        }
    }
      
    /**
     * Returns the native index of element ofs under the same bounds rule as the single-value inst.
     */
    protected int instantiate(long ofs) {
        if (ofs >= 0 && ofs < nativeidxs.length)
            return nativeidxs[(int)ofs];
        else
            throw new IndexError("Index out of bounds");
    }
    
}
