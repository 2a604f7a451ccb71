/*
 * Holds one solution of an optimization problem: primal and dual objective values, a status for
 * each side, and value arrays sized by counts of variables, constraints, cones and matrix
 * variables. The constructor allocates only the groups whose count is positive. resize later
 * changes those counts in place, growing storage with spare capacity and zeroing newly counted
 * entries. isPrimalAcceptable and isDualAcceptable check the stored statuses against a requested
 * acceptance level.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class SolutionStruct
{
    public double pobj;
    public double dobj;

    /**
     * Logical counts in use. After resize shrinks a count, the backing arrays can be longer than
     * it, so only the first sol_num* entries of each array are meaningful.
     */
    public int sol_numcon;
    public int sol_numvar;
    public int sol_numcone;
    public int sol_numbarvar;

    public SolutionStatus pstatus;
    public SolutionStatus dstatus;

    // Current solution
    public double[]    xc;
    /**
     * Within each group the arrays always share one length: xx, slx and sux per variable; xc, slc,
     * suc and y per constraint. This lets resize test capacity on one array of a group.
     */
    public double[]    xx;
    public double[]    slc;
    public double[]    suc;
    public double[]    y;

    /**
     * One outer slot per matrix variable; the constructor leaves every inner array null.
     */
    public double[][] barx;
    public double[][] bars;

    public double[] slx;
    public double[] sux;
    public double[] snx;

    public SolutionStruct(int sol_numvar,int sol_numcon,int sol_numcone,int sol_numbarvar)
    {
        pstatus = SolutionStatus.Unknown;
        dstatus = SolutionStatus.Unknown;
        pobj    = 0.0;
        dobj    = 0.0;
        this.sol_numvar   = sol_numvar;
        this.sol_numcon   = sol_numcon;
        this.sol_numcone  = sol_numcone;
        this.sol_numbarvar= sol_numbarvar;
    
        slx = null;
        sux = null;
        xx  = null;

        slc = null;
        suc = null;
        y   = null;
        xc  = null;
    
        snx = null;
        barx = null;
        bars = null;
        
        // A count of zero or less leaves that group's arrays null, so readers need a null check
        // before indexing.
        if (sol_numvar  > 0) 
        {
            slx = new double[sol_numvar];
            sux = new double[sol_numvar];
            xx  = new double[sol_numvar];
        }
        if (sol_numbarvar > 0) 
        {
            barx = new double[sol_numbarvar][];
            bars = new double[sol_numbarvar][];
        }
        if (sol_numcon  > 0) 
        {
            slc = new double[sol_numcon];
            suc = new double[sol_numcon];
            y   = new double[sol_numcon];
            xc  = new double[sol_numcon];
        }
        if (sol_numcone > 0)
            snx = new double[sol_numvar];

    }
    /**
     * The levels nest: Optimal is accepted by Optimal, NearOptimal and Feasible; NearOptimal by
     * NearOptimal and Feasible; Feasible only by Feasible. Certificate matches only itself, and
     * Anything accepts every status, including Unknown. Any other requested level accepts nothing.
     */
    private boolean isAcceptable(SolutionStatus status,AccSolutionStatus accStatus)
    {
        if (accStatus == AccSolutionStatus.Anything)
            return true;
    
        if (accStatus == AccSolutionStatus.Optimal)
            return status == SolutionStatus.Optimal;
        
        if (accStatus == AccSolutionStatus.NearOptimal)
            return status == SolutionStatus.Optimal ||
                   status == SolutionStatus.NearOptimal;
        
        if (accStatus == AccSolutionStatus.Feasible)
            return status == SolutionStatus.Optimal ||
                   status == SolutionStatus.NearOptimal ||
                   status == SolutionStatus.Feasible;
        
        if (accStatus == AccSolutionStatus.Certificate)
            return status == SolutionStatus.Certificate;

        return false;
    }
    public boolean isPrimalAcceptable(AccSolutionStatus status)
    {
        return isAcceptable(this.pstatus, status);
    }
    public boolean isDualAcceptable(AccSolutionStatus status)
    {
        return isAcceptable(this.dstatus, status);
    }
    /**
     * Each count is handled on its own, and a negative argument leaves that group untouched.
     * Shrinking only lowers the count and keeps arrays and values. Growing within the current
     * length clears the newly counted slots. Otherwise the arrays are reallocated with spare room.
     */
    public void resize(int sol_numvar, int sol_numcon, int sol_numcone, int sol_numbarvar)
    {
        //  * Resize barx/bars
        if( sol_numbarvar >= 0 )
            if (sol_numbarvar <= this.sol_numbarvar) 
            {
                // Shrink: arrays keep their length, so growing back later can reuse them.
                this.sol_numbarvar = sol_numbarvar;
            }
            else if (barx != null && sol_numbarvar <= barx.length) 
            {
                // Slots between the old and new count may still hold arrays from before a shrink,
                // so they are reset to null.
                for(int i = this.sol_numbarvar; i < sol_numbarvar; i++) 
                        barx[i] = bars[i] = null;

                this.sol_numbarvar = sol_numbarvar;
            } 
            else 
            {
                /*  Resize the arrays. */
                int cap = (this.sol_numbarvar * 2 > (sol_numbarvar + 100) ? (this.sol_numbarvar * 2) : (sol_numbarvar + 100));
                // Capacity is the larger of twice the old count and the new count plus 100. Old 10
                // and new 30 give 130; old 200 and new 250 give 400. This keeps repeated growth
                // from reallocating on every call.
                double[][] newbar = new double[cap][];
      
                // Copies the whole old length, not just the old count, so entries past the old
                // count come along unchanged.
                for(int i = 0, size = barx == null ? 0 : barx.length; i < size; i++)  newbar[i] = barx[i];
                barx = newbar;
      
                newbar = new double[cap][];
                for(int i = 0, size = bars == null ? 0 : bars.length; i < size; i++) 
                        newbar[i] = bars[i];
                bars= newbar;
      
                this.sol_numbarvar= sol_numbarvar;
            }
        
        //  * Resize xx/slx/sux
        if( sol_numvar >= 0 )

            if (sol_numvar <= this.sol_numvar) 
            {
                this.sol_numvar = sol_numvar;
            } 
            else if (xx != null && sol_numvar <= xx.length) 
            {
                for(int i = this.sol_numvar; i < sol_numvar; i++) 
                {
                    slx[i] = 0.0;
                    sux[i] = 0.0;
                    xx[i]  = 0.0;
                }
      
                this.sol_numvar = sol_numvar;
            } else {
      
                /*  Resize the arrays. */
                int cap = (this.sol_numvar * 2 > (sol_numvar + 100) ? (this.sol_numvar * 2) : (sol_numvar + 100));

                {
                    // Same capacity rule as above. The whole old arrays are copied, which can
                    // carry stale values from past the old count, so the loop below resets the
                    // range from the old count to the new count to 0.0.
                    double[] newslx = new double[cap];

                    if (slx != null) Tools.arraycopy(slx, 0, newslx, 0, slx.length);

                    slx = newslx;

                    double[] newsux = new double[cap];

                    if (sux != null) Tools.arraycopy(sux, 0, newsux, 0, sux.length);
                    sux = newsux;

                    double[] newxx;
                    newxx = new double[cap];

                    if (xx != null) Tools.arraycopy(xx, 0, newxx, 0, xx.length);

                    xx = newxx;

                    /*  Initialize the new entries (beyond the old variables, before the 
                    new ones) */

                    for(int i = this.sol_numvar; i < sol_numvar; i++) 
                    {
                        slx[i] = 0.0;
                        sux[i] = 0.0;
                        xx[i] = 0.0;
                    }
                }
                this.sol_numvar = sol_numvar;
            }

        //  * Resize xc/slc/suc/y
        if( sol_numcon >= 0 )

            if (sol_numcon <= this.sol_numcon) 
            {
                this.sol_numcon = sol_numcon;
            } else if (slc != null && sol_numcon <= slc.length) {
                // Only slc is checked for capacity; suc, xc and y always have the same length.
                for(int i = this.sol_numcon; i < sol_numcon; i++) 
                {
                    slc[i] = 0.0;
                    suc[i] = 0.0;
                    xc[i]  = 0.0;
                    y[i]   = 0.0;
                }

                this.sol_numcon = sol_numcon;
            } 
            else 
            {
                /*  Resize the arrays. */
                int cap = (this.sol_numcon * 2 > (sol_numcon + 100) ? (this.sol_numcon * 2) : (sol_numcon + 100));

                {
                    double[] newslc = new double[cap];

                    if (slc != null) Tools.arraycopy(slc, 0, newslc, 0, slc.length);
                    slc = newslc;

                    double[] newsuc = new double[cap];

                    if (suc != null) Tools.arraycopy(suc, 0, newsuc, 0, suc.length);
                    suc = newsuc;

                    double[] newxc = new double[cap];

                    if (xc != null) Tools.arraycopy(xc, 0, newxc, 0, xc.length);
                    xc = newxc;

                    double[] newy = new double[cap];

                    if (y != null) Tools.arraycopy(y, 0, newy, 0, y.length);
                    y = newy;

                    // Resets the copied-over stale range, as for the variable arrays.
                    for(int i = this.sol_numcon; i < sol_numcon; i++) 
                    {
                        slc[i] = 0.0;
                        suc[i] = 0.0;
                        xc[i]  = 0.0;
                        y[i]   = 0.0;
                    }
                }

                this.sol_numcon = sol_numcon;
            }

        //  * Resize snx
        if( sol_numcone >= 0 )
            if (sol_numcone <= this.sol_numcone) 
            {
                this.sol_numcone = sol_numcone;
            } 
            else if (snx != null && sol_numcone <= snx.length) 
            {
                for(int i = this.sol_numcone; i < sol_numcone; i++) 
                        snx[i] = 0.0;

                this.sol_numcone = sol_numcone;
            } 
            else 
            {
                /*  Resize the arrays. */
                int cap = (this.sol_numcone * 2 > (sol_numcone + 100) ? (this.sol_numcone * 2) : (sol_numcone + 100));

                {
                    double[] newsnx = new double[cap];

                    if (snx != null) Tools.arraycopy(snx, 0, newsnx, 0, snx.length);
                    snx = newsnx;

                    /*  Initialize the new values. */                    
                    for(int i = this.sol_numcone; i < sol_numcone; i++) 
                            snx[i] = 0.0;
                }

                this.sol_numcone = sol_numcone;
            }

    }
}
