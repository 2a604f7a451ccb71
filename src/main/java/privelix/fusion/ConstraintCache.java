/*
 * Keeps the coefficient rows of a constraint block as triplets (row, column, coefficient) and
 * stages later additions in a separate buffer until flush merges them in. The constructor expands
 * row pointers into one row index per entry. add and unchecked_add_l append new rows' entries to
 * the buffer and add fixed terms into bfix at once. flush orders the buffer, merges it into the
 * main arrays, sums entries whose position already exists and hands the new or changed entries
 * back to the caller. The merge treats the main arrays as ordered by row and then column.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/** Utility class. ConstraintCache holds the coefficients of a set of constraint
rows in triplet form, together with a buffer of not yet merged additions.
Some of the arrays may hold additional "trash" items beyond the used entries.
*/
public class ConstraintCache {

  /** Number of rows  */
    public int nrows;
    /** Number of entries  */
    public long nnz;
    /** The j index of items  */
    public int[] subj;
    /** The i index of items  */
    public int[] subi;
    /** Coefficients  */
    public double[] cof;
    /** Fixed term  */
    public double[] bfix;
    /**
     * Pending additions not yet merged. Only the first nunordered entries are in use, and the
     * arrays may be longer because unchecked_add_l reuses them when they have room.
     */
    public double[] buffer_cof;
    public int[] buffer_subj;
    public int[] buffer_subi;
    /**
     * Count of pending entries in the buffer arrays; flush resets it to zero.
     */
    public long nunordered;

    /**
     * ptrb holds row pointers: row r owns entries ptrb[r] to ptrb[r+1]-1. The subj argument holds
     * column indices and is copied into this.subj.
     */
    public ConstraintCache(long[] ptrb,double[] cof,int[] subj,double[] bfix) {
        // nnz comes from the last row pointer, so ptrb[0] is taken as 0; e.g. ptrb {0,2,3} gives
        // two rows and three entries, with subi filled as {0,0,1}.
        this.nrows = ptrb.length-1;
        this.nnz   = ptrb[ptrb.length-1];

        this.subj = new int[(int)this.nnz];
        this.subi = new int[(int)this.nnz];
        this.cof  = new double[(int)this.nnz];
        // The given bfix array is stored by reference, so later unchecked_add_l and
        // unchecked_add_fx calls add into the caller's array.
        if (bfix != null)
            this.bfix = bfix;
        else
            this.bfix = new double[this.nrows];

        Tools.arraycopy(subj,0,this.subj,0L,this.nnz);
        Tools.arraycopy(cof,0,this.cof,0L,this.nnz);
        for (int i = 0; i < this.nrows; ++i)
            for (long j = ptrb[i]; j < ptrb[i+1]; ++j)
                this.subi[(int)j] = i;

        this.buffer_cof  = null;
        this.buffer_subj = null;
        this.buffer_subi = null;
        this.nunordered  = 0;
    }
    
    public long numUnsorted() { return this.nunordered; }
    /**
     * Writes into the caller's subi, subj and cof only the entries that are new or whose
     * coefficient changed, and returns how many. Each such entry consumes at least one buffered
     * entry, so the result is at most numUnsorted() and the output arrays need that many slots.
     * The caller's bfix gets a copy of the fixed terms even when nothing is pending.
     */
    public long flush(int[]subi,int[]subj,double[]cof,double[]bfix) {
        long[] perm = null;

        if (this.bfix != null && bfix != null) 
            for (int i = 0; i < this.nrows; ++i)
                bfix[i] = this.bfix[i];
        if (this.nunordered == 0)
            return 0;

        // Scans for the first adjacent pair out of (row, column) order. p reaches nunordered only
        // when the buffer is already nondecreasing, which lets the merge read it directly. With
        // one pending entry the loop does not run and the buffer counts as ordered.
        int p = 1;   
        for (p = 1; p < this.nunordered && (this.buffer_subi[p-1] < this.buffer_subi[p] || (this.buffer_subi[p-1] == this.buffer_subi[p] && this.buffer_subj[p-1] <= this.buffer_subj[p])); ++p) {}
        boolean is_ordered = p == this.nunordered;

        if (!is_ordered)
        {
            // perm starts as the identity and is handed to argQsort with both key arrays over the
            // range 0 to nunordered. The second merge branch reads every buffered entry through
            // perm[j].
            perm = new long[(int)this.nunordered];
            for (long i = 0; i < this.nunordered; ++i)
                perm[(int)i] = i;
            CommonTools.argQsort(perm,this.buffer_subi,this.buffer_subj,0,this.nunordered);
        }
        long c = 0;
        // The merged arrays get room for every existing entry plus every buffered one. When
        // buffered entries are summed into existing positions, fewer slots are filled and the tail
        // stays zero.
        int[]   tmpsubi = new int[this.subi.length+(int)this.nunordered];
        int[]   tmpsubj = new int[this.subi.length+(int)this.nunordered];
        double[] tmpcof = new double[this.subi.length+(int)this.nunordered];
        // Merge sorted sequences
        if (is_ordered)
        {
            // Worked example: main (0,0,1.0),(1,2,3.0) and buffer (0,0,2.0),(1,1,5.0) merge into
            // (0,0,3.0),(1,1,5.0),(1,2,3.0). The caller receives (0,0,3.0) and (1,1,5.0), and the
            // return value is 2.
            int i = 0, j = 0, l = this.subi.length, k = (int)this.nunordered, ii = 0;
            while (i < l && j < k) {
                if (this.subi[i] < this.buffer_subi[j] || (this.subi[i]==this.buffer_subi[j] && this.subj[i] < this.buffer_subj[j])) {
                    tmpsubi[ii] = this.subi[i];
                    tmpsubj[ii] = this.subj[i];
                    tmpcof[ii]  = this.cof[i];
                    ++i; ++ii;
                }
                else if (this.subi[i]>this.buffer_subi[j] || (this.subi[i]==this.buffer_subi[j] && this.subj[i] > this.buffer_subj[j]))
                {
                    tmpsubi[ii] = this.buffer_subi[j];
                    tmpsubj[ii] = this.buffer_subj[j];
                    tmpcof[ii]  = this.buffer_cof[j];
                    
                    subi[(int)c]   = tmpsubi[ii];
                    subj[(int)c]   = tmpsubj[ii];
                    cof[(int)c]    = tmpcof[ii];
                    ++c; ++j; ++ii;
                } else {
                    // Equal positions: the existing entry absorbs every following buffered entry
                    // at the same row and column. Buffered entries that match no existing entry
                    // are emitted one by one in the branch above, even when they repeat a
                    // position.
                    tmpsubi[ii] = this.subi[i];
                    tmpsubj[ii] = this.subj[i];
                    tmpcof[ii]  = this.cof[i];

                    while (i < this.subi.length && j < k && this.subi[i]==this.buffer_subi[j] && this.subj[i]==this.buffer_subj[j]) {
                        tmpcof[ii]  = tmpcof[ii]  + this.buffer_cof[j];
                        ++j;
                    }
                    subi[(int)c]   = tmpsubi[ii];
                    subj[(int)c]   = tmpsubj[ii];
                    cof[(int)c]    = tmpcof[ii];

                    ++c; ++i; ++ii;
                }
            }

            // Leftover existing entries go to the merged arrays only, since their values did not
            // change.
            while (i < this.subi.length)
            {
                tmpsubi[ii] = this.subi[i];
                tmpsubj[ii] = this.subj[i];
                tmpcof[ii]  = this.cof[i];
                ++i; ++ii;
            }

            while (j < k)
            {
                tmpsubi[ii] = this.buffer_subi[j];
                tmpsubj[ii] = this.buffer_subj[j];
                tmpcof[ii]  = this.buffer_cof[j];

                subi[(int)c]   = tmpsubi[ii];
                subj[(int)c]   = tmpsubj[ii];
                cof[(int)c]    = tmpcof[ii];

                ++c; ++j; ++ii;
            }
        }
        else {
            // Same merge as the ordered branch, with buffered entry j taken as perm[j].
            int i = 0, j = 0, l = this.subi.length, k = (int)this.nunordered, ii = 0;
            while (i < l && j < k) {
                if (this.subi[i] < this.buffer_subi[(int)perm[j]] || (this.subi[i]==this.buffer_subi[(int)perm[j]] && this.subj[i] < this.buffer_subj[(int)perm[j]])) {
                    tmpsubi[ii] = this.subi[i];
                    tmpsubj[ii] = this.subj[i];
                    tmpcof[ii]  = this.cof[i];
                    ++i; ++ii;
                }
                else if (this.subi[i]>this.buffer_subi[(int)perm[j]] || (this.subi[i]==this.buffer_subi[(int)perm[j]] && this.subj[i] > this.buffer_subj[(int)perm[j]]))
                {
                    tmpsubi[ii] = this.buffer_subi[(int)perm[j]];
                    tmpsubj[ii] = this.buffer_subj[(int)perm[j]];
                    tmpcof[ii]  = this.buffer_cof[(int)perm[j]];
                    
                    subi[(int)c]   = tmpsubi[ii];
                    subj[(int)c]   = tmpsubj[ii];
                    cof[(int)c]    = tmpcof[ii];
                    ++c; ++j; ++ii;
                } else {
                    tmpsubi[ii] = this.subi[i];
                    tmpsubj[ii] = this.subj[i];
                    tmpcof[ii]  = this.cof[i];

                    while (j < k && this.subi[i]==this.buffer_subi[(int)perm[j]] && this.subj[i]==this.buffer_subj[(int)perm[j]]) {
                        tmpcof[ii]  = tmpcof[ii]  + this.buffer_cof[(int)perm[j]];
                        ++j;
                    }
                    subi[(int)c]   = tmpsubi[ii];
                    subj[(int)c]   = tmpsubj[ii];
                    cof[(int)c]    = tmpcof[ii];

                    ++c; ++i; ++ii;
                }
            }

            while (i < l)
            {
                tmpsubi[ii] = this.subi[i];
                tmpsubj[ii] = this.subj[i];
                tmpcof[ii]  = this.cof[i];
                ++i; ++ii;
            }

            while (j < k)
            {
                tmpsubi[ii] = this.buffer_subi[(int)perm[j]];
                tmpsubj[ii] = this.buffer_subj[(int)perm[j]];
                tmpcof[ii]  = this.buffer_cof[(int)perm[j]];

                subi[(int)c]   = tmpsubi[ii];
                subj[(int)c]   = tmpsubj[ii];
                cof[(int)c]    = tmpcof[ii];

                ++c; ++j; ++ii;
            }
        }
 
        // The merged arrays replace the main ones. Resetting nunordered marks the buffer empty
        // while keeping its arrays for reuse by the next add.
        this.subi = tmpsubi;
        this.subj = tmpsubj;
        this.cof  = tmpcof;
 
        this.nunordered = 0;
        return c;
    }

    public void add(long[]ptrb,int[]subj,double[]cof,double[]bfix) {
        // ptrb must describe exactly nrows rows, and bfix, when given, must hold one fixed term
        // per row.
        if (ptrb.length != this.nrows+1 || (bfix != null && bfix.length != this.nrows))
            throw new LengthError("Mismatching expression lengths");            

        unchecked_add_l(ptrb,subj,cof,bfix);
    }

    protected void unchecked_add_l(long[] ptrb,int[] subj,double[] cof,double[] bfix) {
        // n2 is the buffer length needed after appending. New entry jj lands at nunordered+jj, so
        // ptrb is taken to start at 0.
        long n2   = this.nunordered + ptrb[this.nrows];
        long n2ins = ptrb[this.nrows];

        int[] tmpsubi; int[] tmpsubj; double[] tmpcof;

        // The old buffer is reused when long enough. Otherwise a buffer of exactly n2 is allocated
        // and the pending entries are copied over first.
        if (this.buffer_cof != null && this.buffer_cof.length >= n2) {
            tmpsubi = this.buffer_subi; 
            tmpsubj = this.buffer_subj; 
            tmpcof = this.buffer_cof;
        }
        else {
            tmpsubi = new int[(int)n2]; 
            tmpsubj = new int[(int)n2]; 
            tmpcof  = new double[(int)n2];
            if (this.buffer_cof != null)
            {
                Tools.arraycopy(this.buffer_subi,0L,tmpsubi,0L,this.nunordered);
                Tools.arraycopy(this.buffer_subj,0L,tmpsubj,0L,this.nunordered);
                Tools.arraycopy(this.buffer_cof, 0L,tmpcof, 0L,this.nunordered);
            }
        }
        for (int i =0; i < this.nrows; ++i)
            for (long jj = ptrb[i]; jj < ptrb[i+1]; ++jj)
                tmpsubi[(int)(this.nunordered+jj)] = i;

        Tools.arraycopy(subj,0L,tmpsubj,this.nunordered,n2ins);
        Tools.arraycopy(cof, 0L,tmpcof, this.nunordered,n2ins);

        this.buffer_subi = tmpsubi;
        this.buffer_subj = tmpsubj;
        this.buffer_cof  = tmpcof;

        // Fixed terms are added to bfix right away instead of being buffered, so flush only needs
        // to copy them out.
        if (bfix != null)
            for (int i = 0; i < this.nrows; ++i)
                this.bfix[i] += bfix[i];
    
        this.nunordered = n2;
        // nnz counts every appended entry, including ones that flush later sums into an existing
        // position.
        this.nnz += n2ins;
    }

    /**
     * Adds one fixed term per row with no length check, so bfix needs at least nrows values.
     */
    protected void unchecked_add_fx(double[] bfix) {
        for (int i = 0; i < this.nrows; ++i)
            this.bfix[i] += bfix[i];
    }
}
