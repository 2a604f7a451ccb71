package privelix.fusion;

import privelix.fusion.Utils.StringBuffer;
import privelix.fusion.Utils.Tools;

/**
 * A constraint whose rows live in the task at the rows listed in nativeindexes. Linear terms and
 * fixed terms are kept in a ConstraintCache. PSD terms are kept in three parallel lists sorted by
 * row, then by PSD variable from the highest index down (the order of their negative codes), each
 * pair holding the task indexes of its symmetric matrices.
 */
abstract public class ModelConstraint extends Constraint {
  protected String name;
  protected ConstraintCache cache;
  protected double[] cache_bfix;
  protected int[] nativeindexes;

  private int[]      barsubi;
  private int[]      barsubj;
  private int[][]    barsymmatidx;


  protected ModelConstraint(Model model, 
                            String name, 
                            Set  shape,
                            int[]  nativeindexes,
                            long[]   ptr,
                            int[]  subj,
                            double[] cof,
                            double[] bfix,
                            int[]    barsubi, /* Optional */
                            int[]    barsubj, /* Optional */
                            int[][]  barsymmatidx /* Optional */
                            ) {
    super(model,shape);
    this.cache        = new ConstraintCache(ptr,cof,subj,bfix);
    this.nativeindexes = nativeindexes;
    this.name          = name;
    // Without fixed terms, every native row starts with a fixed term of 0.
    if (bfix != null)
      this.cache_bfix = Tools.arraycopy(bfix);
    else
      this.cache_bfix = new double[nativeindexes.length];

    // The PSD lists are used only when all three are given; otherwise they start empty, so the
    // first merge in add_l begins from nothing.
    if (barsubi != null && barsubj != null && barsymmatidx != null)
    {
      this.barsubi = barsubi;
      this.barsubj = barsubj;
      this.barsymmatidx = barsymmatidx;
    }
    else
    {
      this.barsubi = new int[0];
      this.barsubj = new int[0];
      this.barsymmatidx = new int[0][];
    }        
  }
  
  public Constraint slice(int first, int last) {
    long[] strides = new long[1];
    strides[0] = 1;
    Set shape = this.shape.slice(first,last);
    // A 1-D slice has stride 1 and starts at offset first.
    return new SliceConstraint(this, shape, (long)(first), strides);
  }

  public Constraint slice(int[] first,int[] last) { 
    if (first.length != last.length)
      throw new LengthError("Mismatching array lengths");
    
    Set shape = this.shape.slice(first,last);
    long[] strides = new long[this.shape.nd]; 
    long offset;

    // Row-major strides with the last dimension contiguous. For a 3x4 shape the strides are {4,1},
    // and first {1,2} gives offset 1*4+2 = 6.
    strides[this.shape.nd-1] = 1;
    for (int i = this.shape.nd - 1; i > 0; --i)
      strides[i-1] = strides[i]*this.shape.dim(i);

    offset = 0;
    for (int i = 0, len=strides.length; i < len; ++i)
      offset += strides[i]*first[i];
    
    return new SliceConstraint(this, shape, offset, strides);
  }


  abstract protected void add_fx(long[]  subi_,
                                 double[] cof_,
                                 long     ibase_,
                                 int       ast_,
                                 int       anz_);

  /**
   * Adds rows subi_[ast_..ast_+anz_) whose nonzeros are spanned by ptr_. An entry with subj_ >= 0
   * is a linear variable; a negative subj_ is a PSD variable, whose entry position is given by
   * matI_/matJ_.
   */
  @Override protected void add_l(long[]  subi_,
                                long[]  ptr_,
                                int[]   subj_,
                                int[]   matI_,
                                int[]   matJ_,
                                double[] cof_,
                                double[] bfix_,
                                long ibase_,
                                int  ast_,
                                int  anz_)
  {    
    long p,q;

    { /* Ensure that indexes are strictly increasing */
      // Rows must be strictly increasing, because the row walk below matches each row with a
      // single forward pointer. Repeated or unordered rows throw here.
      for (int i = ast_+1, len=ast_+anz_; i < len; ++i)
        if (subi_[i-1] >= subi_[i]) 
          throw new UnimplementedError("Not supported: Non-contiguous index ranges in ModelConstraint.add_l");
    }


    {
      // iperm holds absolute positions into subj_/cof_, starting at ptr_[ast_], so row i sits at
      // iperm[ptr_[ast_+i]-ptr_[ast_] .. ptr_[ast_+i+1]-ptr_[ast_]). Each row's positions are then
      // sorted by ascending subj_. This puts negative (PSD) entries before the linear ones and
      // keeps entries of the same PSD variable adjacent, which the PSD pass relies on.
      long[] iperm  = new long[(int)(ptr_[ast_+anz_]-ptr_[ast_])]; /* Permutation of the nonzero positions */
      long nelm = ptr_[ast_+anz_] - ptr_[ast_];
      
      for (p = 0; p < nelm; p += 1)
        iperm[(int)p] = ptr_[ast_] + p;
      
      /* Sort the positions by subj_ within each row */
      for (int i = 0; i < anz_; ++i)
        CommonTools.argQsort(iperm,subj_,null,
                 ptr_[ast_+i] - ptr_[ast_],
                 ptr_[ast_+i+1] - ptr_[ast_]);
      


      
      int nlinear = 0, nbar = 0;
      {
        q = ptr_[ast_];
        for (; q < ptr_[ast_+anz_]; ++q)
          if (subj_[(int)q] >= 0)
            ++nlinear;
          else
            ++nbar;
      }


      /* Linear part */
      if (nlinear > 0 || bfix_ != null)
      {
        // This part also runs with no linear entries when fixed terms are given, so the fixed
        // terms still reach the cache.
        int[] ppsubi = new int[nlinear];
        double[] ppcof  = new double[nlinear];
        // ptr spans every cache row. Rows not being added get an empty span.
        long[] ptr   = new long[cache.nrows+1];
        int nrows = cache.nrows;

        double[] bfix   = null;
        
        if (bfix_!= null)
        {
          bfix = new double[nrows];
          
          
          // Fixed terms are placed at row subi_ - ibase_; rows not being added keep 0.
          for (int k = 0, len=anz_; k < len; ++k)
            bfix[(int)(subi_[k+ast_]-ibase_)] = bfix_[ast_+k];
        }
        
        {
          int b = ast_;
          ptr[0] = 0;
          for (int r = 0; r < nrows; ++r)
          {
            if (b < ast_+anz_ && subi_[b] - ibase_ == r)
            {
              long w;
              
              /* Copy the linear entries of this row */
              for (w = ptr[r], p=ptr_[b], q=ptr_[b+1]; p < q; ++p)
                if (subj_[(int)p] >= 0)
                {
                  ppsubi[(int)w] = subj_[(int)p];
                  ppcof [(int)w] = cof_[(int)p];
                  ++w;
                }
              ptr[r+1] = w;
              ++b;
            }
            else
              ptr[r+1] = ptr[r];
          }
        }
        
        // The new rows are merged into the cache. The flush then returns the pending entries in
        // cache-local rows, and those are mapped through nativeindexes before they go to the task.
        cache.add(ptr,ppsubi,ppcof,bfix);
        int nrows_cache = cache.nrows;
        
        ppsubi = new int[(int)cache.numUnsorted()];
        int[] ppsubj = new int[(int)cache.numUnsorted()];
        ppcof  = new double[(int)cache.numUnsorted()];

        long nnz = cache.flush(ppsubi,ppsubj,ppcof,null);

        /* Translate row indexes */
        for (p = 0; p < nnz; ++p)
          ppsubi[(int)p] = nativeindexes[ppsubi[(int)p]];
        
        model.task_putaijlist(ppsubi,ppsubj,ppcof,nnz);

        /* Fixed part, if any */
        if (bfix_ != null) {
          // add_fx receives the cache's accumulated fixed terms, not the raw bfix_.
          add_fx(subi_,cache.bfix,ibase_,ast_,anz_);
        }
      }

      /* PSD part */
      if (nbar > 0)
      {
        int nbar_coords = 0;
        { 
          long ibase = ptr_[ast_]; /* relative the start index */
          
          for (int i = 0; i  < anz_; ++i)
          {
            /* Check for PSD variable at i'th location */
            if (ptr_[ast_+i] < ptr_[ast_+i+1] && subj_[(int)iperm[(int)(ptr_[ast_+i]-ibase)]] < 0)
            {
              ++nbar_coords; /* The above coordinate will be the first so we need to count it */
              
              /* Count the number of distinct non-linear non-zero coordinates for this re- */
              /* alisation of constraint element */
              /* (skip the first entry in check that column > 0) */
              long a = ptr_[ast_+i]-ibase + 1;
              long b = ptr_[ast_+i+1]-ibase;
              
              for (; a < b; ++a)
                if (subj_[(int)iperm[(int)a]] < 0 && subj_[(int)iperm[(int)a]] != subj_[(int)iperm[(int)(a-1)]])
                  ++nbar_coords;
            }
          }
        }

        // One slot per (row, PSD variable) pair; each slot gets its own matrix.
        int[] bsubi = new int[nbar_coords];
        int[] bsubj = new int[nbar_coords];
        int[] bbarm = new int[nbar_coords];

        /* For each PSD coordinate, collect its entries into a new matrix */
        {
          long ibase = ptr_[ast_];
          int k = 0;
          for (int i = 0; i  < anz_; ++i)
          {
            long a = ptr_[ast_+i]-ibase;
            long b = ptr_[ast_+i+1]-ibase;

            /* PSD variables have negative index */
            if (a < b && subj_[(int)iperm[(int)a]] < 0)
            {
              // Each pass of this loop handles one run of entries for a single PSD variable in
              // this row. When the loop ends, the run occupies [c, a).
              while (a < b && subj_[(int)iperm[(int)a]] < 0)
              {
                long c  = a;
                bsubi[k] = nativeindexes[(int)(subi_[ast_+i]-ibase_)];
                bsubj[k] = -1 - subj_[(int)iperm[(int)a]]; /* PSD indexes are from -1 and down */
                
                /* Skip coordinates with this one */
                while (a < b && subj_[(int)iperm[(int)a]] < 0 && subj_[(int)iperm[(int)a]] == subj_[(int)iperm[(int)c]])
                  ++a;
                
                double[] colcof;
                int[]   rowidx;
                int[]   colidx;
                int colnnz = 1;
                
                // With several entries for one PSD variable, they are sorted by (matI_, matJ_) so
                // equal coordinates are adjacent, and distinct coordinates are counted to size the
                // arrays. Duplicate coordinates have their coefficients summed.
                if (a - c > 1)
                {
                  int newnnz;
                  /* Sort entries by (row,col) */
                  CommonTools.argQsort(iperm,matI_,matJ_,c, a);
                        
                  /* Count the number of unique coordinates */
                        
                  for (newnnz = 1, p = 1; p < a - c; ++p)
                    if (matI_[(int)iperm[(int)(c+p-1)]] != matI_[(int)iperm[(int)(c+p)]] || 
                        matJ_[(int)iperm[(int)(c+p-1)]] != matJ_[(int)iperm[(int)(c+p)]])
                      ++newnnz;
                        
                  rowidx = new int[newnnz];
                  colidx = new int[newnnz];
                  colcof = new double[newnnz];
                        
                  rowidx[0] = matI_[(int)iperm[(int)c]];
                  colidx[0] = matJ_[(int)iperm[(int)c]];
                  colcof[0] = cof_[(int)iperm[(int)c]];
                  for (newnnz = 0, p = 1; p < a - c; ++p)
                  {
                    if (matI_[(int)iperm[(int)(c+p-1)]] != matI_[(int)iperm[(int)(c+p)]] || 
                        matJ_[(int)iperm[(int)(c+p-1)]] != matJ_[(int)iperm[(int)(c+p)]])
                    {
                      ++newnnz;
                      rowidx[newnnz] = matI_[(int)iperm[(int)(c+p)]];
                      colidx[newnnz] = matJ_[(int)iperm[(int)(c+p)]];
                    }
                    colcof[newnnz] += cof_[(int)iperm[(int)(c+p)]];
                  }
                }
                else
                {
                  // A single entry is used as the matrix directly.
                  rowidx = new int[]  { matI_[(int)iperm[(int)c]] };
                  colidx = new int[]  { matJ_[(int)iperm[(int)c]] };
                  colcof = new double[] { cof_[(int)iperm[(int)c]] };
                }
                // The symmetric matrix holds an off-diagonal entry at (i,j) and (j,i), so it gets
                // half the coefficient of the term.
                for (int e = 0; e < colcof.length; ++e)
                  if (rowidx[e] != colidx[e]) colcof[e] *= 0.5;

                /* Append the matrix and put the index in the table */
                long dim = model.task_barvardim(bsubj[k]);  

                // bbarm keeps the task index of the matrix that was just appended.
                bbarm[k] = model.task_append_barmatrix((int)dim,rowidx,colidx,colcof);
                ++k;
              }
            }
          }
        }

        /* Append new matrices to existing (for the same coordinate) or possibly append new */
        {
          // Merges the new (row, PSD variable, matrix) triples into the sorted existing lists. An
          // equal key gets the new matrix index appended to its list; a new key gets a one-element
          // list. Both inputs must be sorted by row, then by descending PSD variable.
          int pa,pb,r;
          // asubi/asubj/abarm keep the old arrays, because this.bar* may be replaced by larger
          // arrays before the merge reads the old contents.
          int asubi[] = this.barsubi;
          int asubj[] = this.barsubj;
          int[][] abarm = this.barsymmatidx;

          /* Estimate output size */
          int kcnt = 0;
          for (int i = 0,j = 0; 
               i < this.barsubi.length || j < bsubi.length; 
               ++kcnt)
          {
            if (j == bsubi.length || (i < this.barsubi.length && (this.barsubi[i] < bsubi[j] || (this.barsubi[i] == bsubi[j] && this.barsubj[i] > bsubj[j]))))
              ++i;
            else if (i == this.barsubi.length || this.barsubi[i] > bsubi[j] || (this.barsubi[i] == bsubi[j] && this.barsubj[i] < bsubj[j]))
              ++j;
            else
            {
              ++i;
              ++j;
            }
          } 

          if (kcnt > this.barsubi.length)
          {
            this.barsubi = new int[kcnt];
            this.barsubj = new int[kcnt];
            this.barsymmatidx = new int[kcnt][];
          }

          /* Merge */
          for (pa = 0, pb = 0, r = 0; pa < asubi.length || pb < bsubi.length; ++r)
          {
            if (pb == bsubi.length || (pa < asubi.length && (asubi[pa] < bsubi[pb] || (asubi[pa] == bsubi[pb] && asubj[pa] > bsubj[pb]))))
            {
              this.barsubi[r] = asubi[pa];
              this.barsubj[r] = asubj[pa];
              this.barsymmatidx[r] = abarm[pa];
              ++pa;
            }
            else if (pa == asubi.length || asubi[pa] > bsubi[pb] || (asubi[pa] == bsubi[pb] && asubj[pa] < bsubj[pb]))
            {
              this.barsubi[r] = bsubi[pb];
              this.barsubj[r] = bsubj[pb];
              this.barsymmatidx[r] = new int[]{ bbarm[pb] };
              ++pb;
              // Each pair that changes is written to the task with its whole matrix list.
              model.task_putbaraij(this.barsubi[r],this.barsubj[r],this.barsymmatidx[r]);
            }
            else
            {
              this.barsubi[r] = bsubi[pb];
              this.barsubj[r] = bsubj[pb];
              // An existing pair keeps its old matrix indexes, and the new index is placed last. The
              // old list is read before its slot is written, since the arrays may be the same.
              int[] oldbarm = abarm[pa];
              this.barsymmatidx[r] = new int[oldbarm.length + 1];
              for (int i = 0, len=oldbarm.length; i < len; ++i)
                this.barsymmatidx[r][i] = oldbarm[i];
              this.barsymmatidx[r][oldbarm.length] = bbarm[pb];
              model.task_putbaraij(this.barsubi[r],this.barsubj[r],this.barsymmatidx[r]);
              ++pa;
              ++pb;
            }
          }
        }
      }
    }
  }

  

  abstract protected void domainToString(long idx, StringBuffer sb);
  
  @Override protected void toStringArray(long[] indexes, long atStart, String[] strings)
  {
    long p,q,startidx;
    int  i;
    StringBuffer strbuf = new StringBuffer();
  

    // Every index must lie in [0, shape.size), and strings must have room for all results starting
    // at atStart.
    for (i = 0; i < indexes.length; ++i)
      if (indexes[i] < 0 || indexes[i] >= shape.size)
        throw new IndexError("Constraint index out of bounds");
    if (indexes.length+atStart > strings.length)
      throw new LengthError("Result array is too small to hold the result");
    for (p = 0, startidx=0; p < indexes.length; ++p)
    {
      long index = indexes[(int)p];
      
      q = startidx;
      // The scan of cache.subi never restarts. The requested indexes must therefore be increasing,
      // and cache.subi must be grouped by row in the same order. A row with no cache entries
      // prints only its fixed term and its domain.
      for (; startidx < cache.subi.length && cache.subi[(int)startidx] == index; ++startidx) ;
      
      strbuf.clear();
      strbuf.a(name)
        .a("[")
        .a(shape.indexToString(index))
        .a("] : ");
      for (i = (int)q; i < startidx; ++i)
      {
        // A zero coefficient prints no sign and no value, only the variable.
        if (cache.cof[i] > 0.0)
          strbuf.a(" + ").a(cache.cof[i]).a(" ");
        else if (cache.cof[i] < 0.0)
          strbuf.a(" - ").a(-cache.cof[i]).a(" ");
        model.nativeVarToStr(cache.subj[i],strbuf);
      }
      if (cache_bfix != null)
      {
        if (cache_bfix[(int)index]  > 0.0)
          strbuf.a(" + ").a(cache_bfix[(int)index]);
        else if (cache_bfix[(int)index] < 0.0)
          strbuf.a(" + ").a(cache_bfix[(int)index]);
      }

      strbuf.a(" ");

      domainToString(index,strbuf);
        
      strings[(int)(p + atStart)] = strbuf.toString();
    }
  }
  

  public String toString() {
    String[] constrs = new String[(int)(shape.size)];
    this.toStringArray(Tools.range(shape.size),0,constrs);
    StringBuffer buf = new StringBuffer();
    // Prints one line per element. With shape.size 0, constrs[0] does not exist and this throws.
    buf.a(constrs[0]);
    for (int i = 1, len=constrs.length; i < len; ++i)
      buf.a("\n").a(constrs[i]);
    return buf.toString();
  }

}
