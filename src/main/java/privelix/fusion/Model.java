/*
 * Builds an optimization model on the task layer inherited from BaseModel and reads back its
 * cached solutions. Variable builders append native columns, bounds, cones or semidefinite blocks,
 * and record in the parallel arrays natvarmap_Var and natvarmap_idx which model variable and which
 * element own each column; nativeVarToStr reads those arrays to print names. Constraint and
 * objective builders evaluate an Expression into a FlatExpr, split its terms into linear columns
 * and semidefinite-matrix terms, and write rows, bounds and barA or barC matrices to the task. The
 * constraint builders and the linear, conic and ranged variable builders record the task sizes
 * first and call task_cleanup in a finally block when no result object was made. Solution getters
 * go through get_sol_cache, which picks a cached solution and checks its status against
 * acceptable_sol.
 */
package privelix.fusion;

import java.io.Writer;

import privelix.fusion.Utils.Tools;

/**
 * Represents a privelix optimization model.
 */
public class Model extends BaseModel {
  /**
   * Minimum status a cached solution needs before get_sol_cache hands it out. The name and
   * name-plus-license constructors start it at NearOptimal, the no-argument constructor at the
   * stricter Optimal.
   */
  private AccSolutionStatus acceptable_sol;
  // maps native variable indexes to model variables and their element index
  private ModelVariable[] natvarmap_Var;
  /**
   * Element index inside the owning variable, stored in the same slot as natvarmap_Var, so both
   * arrays are always read and grown together.
   */
  private long[] natvarmap_idx;
  /**
   * Number of slots in use; the capacity is natvarmap_idx.length, and natvarmap_Var always has the
   * same length.
   */
  private int natvarmap_num;

  /**
   * Makes room for num more slots. Capacity doubles, or jumps straight to the needed size when
   * doubling is not enough: with capacity 1024 and 1000 used, asking for 50 gives 2048, while
   * asking for 5000 gives 6000. It does not change natvarmap_num; callers add to it themselves.
   */
  private void natvarmap_ensure(int num) { 
    if (natvarmap_num+num > natvarmap_idx.length) { 
      // allocate new arrays 
      int newcap = 2*natvarmap_idx.length; if (newcap < natvarmap_num + num) newcap = natvarmap_num + num;
      // Only the first natvarmap_num entries are copied; slots past that start as zero in the new
      // index array and null in the new variable array.
      long[]     natvarmap_idx_new = new long[newcap]; Tools.arraycopy(natvarmap_idx,0,natvarmap_idx_new,0,natvarmap_num);
      ModelVariable[] natvarmap_Var_new = new ModelVariable[newcap];
      for (int i=0;i<natvarmap_num;++i) natvarmap_Var_new[i] = natvarmap_Var[i];
      natvarmap_idx = natvarmap_idx_new;
      natvarmap_Var = natvarmap_Var_new;
    }
  }
  /**
   * Looks up the variable and element index stored for native column var and lets that variable
   * write the element's name into ptr. The slot must have been filled by a builder, or the lookup
   * hits a null entry.
   */
  protected void nativeVarToStr(int var,privelix.fusion.Utils.StringBuffer ptr) {
    natvarmap_Var[var].elementName(natvarmap_idx[var],ptr); 
  }
  // Append one native variable for element idx of a lazily created variable and return its index.
  protected int append_linearvar(LinearVariable v, long idx, String name, RelationKey key, double bound) {
    return natvarmap_add(alloc_linearvar(name,key,bound),v,idx);
  }
  /**
   * Same as append_linearvar, but the new native column gets the range lb..ub from
   * alloc_rangedvar.
   */
  protected int append_rangedvar(RangedVariable v, long idx, String name, double lb, double ub) {
    return natvarmap_add(alloc_rangedvar(name,lb,ub),v,idx);
  }
  /**
   * Grows the map by one and stores the owning variable and element index at the native index var
   * returned by the allocator, then hands that index back to the caller.
   */
  private int natvarmap_add(int var, ModelVariable v, long idx) {
    natvarmap_ensure(1); natvarmap_num += 1;
    natvarmap_Var[var] = v; natvarmap_idx[var] = idx;
    return var;
  }

  /**
   * Chooses which cached solution the two status getters read. The constructors set it to Default
   * and no code shown here changes it.
   */
  private SolutionType solution_type;

  /**
   * Same selection and acceptance check as get_sol_cache, but a missing solution or an
   * unacceptable status turns the thrown SolutionError into Undefined instead of an exception.
   */
  protected SolutionStatus getSolutionStatus(SolutionType soltype, boolean isprim) { 
    SolutionStruct sol = null;
    try {
      sol = get_sol_cache(soltype,isprim);
      if (isprim) return sol.pstatus; 
      else return sol.dstatus;
    } catch (SolutionError e) {
        return SolutionStatus.Undefined;
    }
  }
  /**
   * Sets the solutions status acceptable for retrieval of primal and dual solutions without
   * throwing an exception. The acceptable status ranges from 'Anything' to 'Certificate'.
   */
  public void acceptedSolutionStatus(AccSolutionStatus new_status) { acceptable_sol = new_status; }
  /**
   * The acceptable status ranges from 'Anything' to 'Certificate'.
   * @return Returns the acceptable solution status retrieving (primal and dual) solutions.
   */
  public AccSolutionStatus acceptedSolutionStatus() { return acceptable_sol; }
  

  /**
   * Each accessor gets its array from get_sol_cache, so it throws SolutionError when that solution
   * is missing or its status is below acceptable_sol. xx and xc are checked against the primal
   * status; every other accessor here, barx included, is checked against the dual status.
   */
  protected double[] getSolution_xx(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,true).xx;
  }
  protected double[] getSolution_slx(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).slx;
  }
  protected double[] getSolution_sux(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).sux;
  }
  protected double[] getSolution_slc(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).slc;
  }
  protected double[] getSolution_suc(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).suc;
  }
  protected double[] getSolution_snx(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).snx;
  }
  protected double[] getSolution_xc(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,true).xc;
  }
  protected double[] getSolution_y(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).y;
  }
  protected double[][] getSolution_barx(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).barx;
  }
  protected double[][] getSolution_bars(SolutionType soltype) throws privelix.fusion.SolutionError { 
    return get_sol_cache(soltype,false).bars;
  }
  
  /**
   * Selects the cached solution for soltype, then gates it on acceptable_sol, using the primal
   * status when isprim is true and the dual status otherwise. All the getSolution accessors and
   * the objective values depend on this one check.
   */
  protected SolutionStruct get_sol_cache(SolutionType soltype,boolean isprim) throws privelix.fusion.SolutionError {
    SolutionStruct sol = null;
    privelix.fusion.Utils.StringBuffer ss;

    // Default prefers the integer solution, then the basic one, then the interior one. With only
    // sol_bas and sol_itr present, Default returns sol_bas.
    if (soltype == SolutionType.Default) { 
      if (sol_itg != null) sol = sol_itg; 
      else if (sol_bas != null) sol = sol_bas;
      else sol = sol_itr;
    }
    else if (soltype == SolutionType.Interior) sol = sol_itr;
    else if (soltype == SolutionType.Basic)    sol = sol_bas;
    else if (soltype == SolutionType.Integer)  sol = sol_itg;
    
    // A soltype matched by none of the branches also leaves sol null and ends up here.
    if (sol == null) throw new SolutionError("Solution not available"); 
    // Acceptance is decided by the SolutionStruct itself; this method only passes the threshold
    // along.
    if ((isprim && sol.isPrimalAcceptable(acceptable_sol)) || (!isprim && sol.isDualAcceptable(acceptable_sol))) return sol;
    else {
      // The error message names the actual status and the required one, for example "Solution
      // status is Feasible but at least NearOptimal is expected".
      ss = new privelix.fusion.Utils.StringBuffer(); 
      SolutionStatus stat = sol.pstatus; if (!isprim) stat = sol.dstatus;
      ss.a("Solution status is ");
      if      (stat == SolutionStatus.Undefined)       ss.a("Undefined");
      else if (stat == SolutionStatus.Unknown)         ss.a("Unknown");
      else if (stat == SolutionStatus.Optimal)         ss.a("Optimal");
      else if (stat == SolutionStatus.NearOptimal)     ss.a("NearOptimal");
      else if (stat == SolutionStatus.Feasible)        ss.a("Feasible");
      else if (stat == SolutionStatus.NearFeasible)    ss.a("NearFeasible");
      else if (stat == SolutionStatus.Certificate)     ss.a("Certificate");
      else if (stat == SolutionStatus.NearCertificate) ss.a("NearCertificate");
      ss.a(" but at least ");
      if (acceptable_sol == AccSolutionStatus.Anything)         ss.a("Anything");
      else if (acceptable_sol == AccSolutionStatus.Optimal)     ss.a("Optimal");
      else if (acceptable_sol == AccSolutionStatus.NearOptimal) ss.a("NearOptimal");
      else if (acceptable_sol == AccSolutionStatus.Feasible)    ss.a("Feasible");
      else if (acceptable_sol == AccSolutionStatus.Certificate) ss.a("Certificate");
      ss.a(" is expected");
      throw new privelix.fusion.SolutionError(ss.toString());
    }
  }
  /**
   * Returns the primal objective value of the solution.
   * @return The primal objective value.
   */
  public double primalObjValue() throws privelix.fusion.SolutionError { return get_sol_cache(SolutionType.Default,true).pobj; }
  /**
   * Returns the dual objective value of the solution.
   * @return The dual objective value.
   */
  public double dualObjValue()   throws privelix.fusion.SolutionError { return get_sol_cache(SolutionType.Default,false).dobj; }
  /**
   * Unlike get_sol_cache, this never throws. It reads the type from solution_type, and any type
   * other than Default, Basic or Integer falls through to the interior solution.
   */
  public SolutionStatus getPrimalSolutionStatus()  { 
    SolutionStruct sol = null; 
    if (solution_type == SolutionType.Default) 
        if (sol_itg != null)     sol = sol_itg; 
        else if (sol_bas != null)     sol = sol_bas; 
        else                     sol = sol_itr; 
    else if (solution_type == SolutionType.Basic)    sol = sol_bas; 
    else if (solution_type == SolutionType.Integer)  sol = sol_itg; 
    else                           sol = sol_itr; 
    
    // A missing solution reports Undefined before the synched check, so Unknown means a solution
    // exists but the model is not in sync with it.
    if (sol == null) return SolutionStatus.Undefined; 
    if (!synched)                  return SolutionStatus.Unknown;           
    return sol.pstatus;
  }
  /**
   * Dual counterpart of getPrimalSolutionStatus with the same Undefined and Unknown rules,
   * returning dstatus.
   */
  public SolutionStatus getDualSolutionStatus()  { 
    SolutionStruct sol = null; 
    if (solution_type == SolutionType.Default) 
        if (sol_itg != null)     sol = sol_itg; 
        else if (sol_bas != null)     sol = sol_bas; 
        else                     sol = sol_itr; 
    else if (solution_type == SolutionType.Interior) sol = sol_itr; 
    else if (solution_type == SolutionType.Basic)    sol = sol_bas; 
    else if (solution_type == SolutionType.Integer)  sol = sol_itg; 
    
    if (sol == null) return SolutionStatus.Undefined; 
    if (!synched) return SolutionStatus.Unknown;           
    return sol.dstatus;
  }
  /**
   * Solves this optimization problem.
   */
  public void solve() throws OptimizeError { task_solve(); }
  /**
   * Set solver parameter.
   */
  public void setSolverParam(String name, String value) { Parameters.setParameter(this,name,value); }
  /**
   * Set solver parameter.
   */
  public void setSolverParam(String name, int value)    { Parameters.setParameter(this,name,value); }
  /**
   * Set solver parameter.
   */
  public void setSolverParam(String name, double value) { Parameters.setParameter(this,name,value); }
  /**
   * Route solver log stream to given target.
   */
  public void setLogHandler(Writer target) {
    // The writer is passed straight to the task layer; this class keeps no reference to it.
    task_setLogHandler(target);
  }
  /**
   * Write the current task to file.
   */
  public void writeTask(String filename) { task_write(filename); }
  /**
   * All three constructors size the column map to 1024 slots; only the acceptable status and the
   * name and license passed to BaseModel differ.
   */
  public Model(String name, String license) { 
    super(name,license);
    solution_type  = SolutionType.Default;
    acceptable_sol = AccSolutionStatus.NearOptimal;
    // Starting capacity of the native-column map; natvarmap_ensure grows both arrays when builders
    // append more columns.
    natvarmap_Var = new ModelVariable[1024];
    natvarmap_idx = new long[1024];
    natvarmap_num = 0;
  }
  public Model(String name) { 
      // A null license is passed on to BaseModel.
      super(name,null);
    acceptable_sol = AccSolutionStatus.NearOptimal; 
    solution_type = SolutionType.Default; 
    natvarmap_Var = new ModelVariable[1024];
    natvarmap_idx = new long[1024];
    natvarmap_num = 0;
  }

  /**
   * Create a new optimization problem instance
   */
  public Model() { 
      super(null,null);
    // The anonymous model starts with Optimal as its acceptance level, stricter than the
    // NearOptimal used by the named constructors.
    acceptable_sol = AccSolutionStatus.Optimal; 
    solution_type = SolutionType.Default; 
    natvarmap_Var = new ModelVariable[1024];
    natvarmap_idx = new long[1024];
    natvarmap_num = 0;
  }

  /**
   * Get a variable sloppily.
   */
  public Variable getVariable(String name) {
    // Lookup by name is done entirely by get_variable; this wrapper adds no checks.
    return this.get_variable(name);
  }
  /**
   * Get a constraint sloppily.
   */
  public Constraint getConstraint(String name) {
    return this.get_constraint(name);
  }

  /**
   * Appends k*n*(n+1)/2 fixed-value rows, one per lower-triangular element of the k n-by-n
   * matrices. The rows express each selected expression element minus the matching entry of k new
   * semidefinite variables. rowptr delimits the terms of each expression element, sdpi gives the
   * flat (row,col,block) position of each element, and sparsity selects the elements used. If any
   * step throws, the task is rolled back to its previous sizes.
   */
  private Constraint sdptrilcon(
                          String   conname,
                          int      n,
                          int      k,
                          long[] rowptr,
                          long[] sdpi, 
                          long[] sparsity, 
                          long[] subj, 
                          double[] coef,
                          double[] bfix,
                          Variable X) {
      // c stays null until the PSDConstraint is built, and the finally block rolls the task back
      // only while it is null.
      PSDConstraint c = null; 
      // The three arrays receive, for each term, what X.inst produces. A negative entry in barjtmp
      // is later read as a semidefinite term with barktmp and barktmp2 as its matrix row and
      // column; a non-negative entry is a linear column index.
      long numqnz = subj.length; 
      int[]  barjtmp = new int[(int)numqnz];
      int[]  barktmp = new int[(int)numqnz];
      int[]  barktmp2 = new int[(int)numqnz]; 
            
      int exprs = sparsity.length; 
      // instantiate the terms of each selected element
      for (int i = 0; i < exprs; ++i) {
          // Only the term ranges of the elements listed in sparsity are filled, so unused elements
          // leave their slots at zero.
          X.inst(subj, (int)rowptr[(int)sparsity[i]], (int)rowptr[(int)(sparsity[i]+1)], 0L, rowptr[(int)sparsity[i]], barjtmp, barktmp, barktmp2);
      }

      // there are k matrices of size n x n
      int numcon = k*(n*(n+1)/2); 

      // count linear (nnz_lin) and semidefinite (nnz_bar) terms
      long nnz_lin = 0, nnz_bar = 0; 
      // These counts only decide whether the linear pass and the semidefinite pass run at all.
      for (long i = 0; i < numqnz; ++i) {
          if (barjtmp[(int) i] < 0) {
              ++nnz_bar; 
          } else { 
              ++nnz_lin;
          }
      }
  
      // sort subj in non-decreasing order
      long[] perm = Tools.range((long) barjtmp.length);
      // Each selected element's terms are sorted by barjtmp within their own range, so
      // semidefinite terms, which are negative, come before linear ones and equal column indexes
      // end up next to each other.
      for (int i = 0; i < exprs; ++i) {
          CommonTools.argQsort(perm, barjtmp, null, rowptr[(int)sparsity[i]], rowptr[(int)(sparsity[i]+1)]);
      }
  
      // find number of rows
      long num_row = 0; 
      // Counts the distinct linear columns over all selected elements, which sizes the merged row
      // arrays. For sorted barjtmp values [-2,-1,4,4,7] the negatives are skipped, 4 is counted,
      // the repeat 4 is not, and 7 is, giving 2.
      for (int i = 0; i < exprs; ++i) {
        long pos;
        for (pos = rowptr[(int)sparsity[i]]; pos < rowptr[(int)(sparsity[i]+1)] && barjtmp[(int) perm[(int) pos]] < 0; ++pos);
        if (pos < rowptr[(int)(sparsity[i]+1)]) { 
          ++num_row; 
          // Stepping past the first linear term makes the next loop compare each term with the one
          // before it, starting from that first linear term.
          ++pos;
        }
        for (; pos < rowptr[(int)(sparsity[i]+1)]; ++pos) { 
          if (barjtmp[(int) perm[(int)(pos-1)]] < barjtmp[(int) perm[(int)pos]]) 
            ++num_row;
        }
      }
  
      // map each element to its position in the packed lower triangles
      long[] subjtmp = new long[sparsity.length];
      for (int i = 0; i < sparsity.length; ++i) {
          // Decodes the flat index (row*n + col)*k + blk of the n x n x k shape.
          long blk    = sdpi[(int)sparsity[i]]%k;
          long row    = sdpi[(int)sparsity[i]]/k/n;
          long col    = sdpi[(int)sparsity[i]]/k%n;
          // Packed row inside the lower triangles. For n=3 and k=2, flat index 15 gives blk 1, row
          // 2, col 1, and the row is 1*6+3+1=10. The formula expects row >= col, which every
          // caller ensures.
          subjtmp[i] = blk*(n*(n+1)/2) + row*(row+1)/2 + col;
      }

      // Task sizes before anything is appended; task_cleanup restores them if construction fails.
      int oldnumvar    = task_numvar();
      int oldnumcon    = task_numcon();
      int oldnumcone   = task_numcone();
      int oldnumbarvar = task_numbarvar();
      try {
          // One row per lower-triangle position of every block. The rows that no selected element
          // touches still get the identity term below and a zero right-hand side.
          int firstcon = task_append_con(numcon); int firstcon_last = firstcon+numcon;
          task_append_var(numcon);

          // SDP constraint elements
          long[]   rtmp_ptr = new long[numcon+1]; 
          // Sized by num_row, the number of merged linear entries counted above.
          int[]    rtmp_sbj = new int[(int)num_row]; 
          double[] rtmp_val = new double[(int)num_row]; 
            
          // linear coefficients
          if (nnz_lin > 0) {
            long pos = 0; 

            // Walks all packed rows in order while pos steps through the selected elements. An
            // element is matched only when its packed row equals i, so sparsity must list the
            // elements in increasing packed order with at most one element per position.
            for (int i = 0; i < numcon; ++i) {
              long jval = rtmp_ptr[i]; 
              if (pos < exprs && i == subjtmp[(int) pos]) { 
                long last  = rowptr[(int) (sparsity[(int) pos]+1)];
                int first;
                      
                // skip semidefinite terms
                for (first = (int) rowptr[(int) sparsity[(int) pos]]; first < last && barjtmp[(int) perm[first]] < 0; ++first) ;
                // Repeated column indexes in one element are adjacent after the sort and are
                // summed: sorted columns [4,4,7] with coefficients [1,2,3] become the entries
                // (4,3) and (7,3).
                if (first < last) {
                  rtmp_sbj[(int) jval] = barjtmp[(int) perm[first]]; 
                  rtmp_val[(int) jval] = coef[(int) perm[first]]; 
                  ++first;
                  for (; first < last; ++first) {
                    if (barjtmp[(int) perm[first]] == rtmp_sbj[(int) jval]) {
                      rtmp_val[(int) jval] += coef[(int) perm[first]];
                    } else { 
                      ++jval;
                      rtmp_sbj[(int) jval] = barjtmp[(int) perm[first]]; 
                      rtmp_val[(int) jval] = coef[(int) perm[first]]; 
                    }
                  }
                  ++jval;
                }
                ++pos;
              }
              // A row without a matched element keeps the same start and end offset, which gives
              // it an empty slice.
              rtmp_ptr[i+1] = jval;
            }
            // Written only when some linear term exists; otherwise no row slice is put at all.
            task_putarowslice(firstcon,firstcon_last,rtmp_ptr,rtmp_sbj,rtmp_val);
          }
      
          // constant / bfix part
          double[] rhs_tmp = new double[numcon];
          // Each row is fixed at the negated constant of its element, which moves the constant to
          // the left side. Positions without an element stay at zero.
          for (int i = 0; i < exprs; ++i)
              rhs_tmp[(int)subjtmp[i]] = -bfix[(int)sparsity[i]];
          task_con_putboundslice_fx(firstcon,firstcon_last,rhs_tmp);

          // semidefinite terms
          if (nnz_bar > 0) { 
            // For each selected element, the negative barjtmp entries form a prefix of its sorted
            // range; j marks where that prefix ends.
            for (int i = 0; i < exprs; ++i) { 
              long first = rowptr[(int) sparsity[i]]; 
              long last = rowptr[(int) (sparsity[i]+1)]; 
              long j;
              
              for (j = first; j < last && barjtmp[(int) perm[(int) j]] < 0; ++j); 

              if (first < j) {
                  while (first < j) { 
                      int cur_var = barjtmp[(int) perm[(int) first]];
                      long a0 = first;
                      for (; first < j && barjtmp[(int) perm[(int) first]] == cur_var; ++first); 
                      // The negative code maps back to a semidefinite variable index: -1 gives 0,
                      // -3 gives 2.
                      int barvar = -(cur_var+1);
                    
                      // Sorting the group by (row, col) puts repeated matrix positions next to
                      // each other so they can be merged in one pass.
                      CommonTools.argQsort(perm, barktmp, barktmp2, a0, first);
                      // count number of unique index pairs
                      int num = 1;
                      for (long p = a0+1; p < first; ++p)
                          if (barktmp[(int) perm[(int) p]] != barktmp[(int) perm[(int) (p-1)]]
                              || barktmp2[(int) perm[(int) p]] != barktmp2[(int) perm[(int) (p-1)]]) 
                              ++num;
              
                      // set up row and column idx and coef. 
                      int[]    rowidx = new int[num];
                      int[]    colidx = new int[num];
                      double[] colval = new double[num];
                      // prevrow starts at -1, which matches no real row, so the first term always
                      // opens a new entry.
                      int b = -1;
                      int prevrow = -1;
                      int prevcol = 0;
                      for (long p = a0; p < first; ++p) { 
                          if (barktmp[(int) perm[(int) p]] == prevrow && barktmp2[(int) perm[(int) p]] == prevcol) { 
                              // An off-diagonal entry is weighted by half because the symmetric
                              // matrix holds it at (r,c) and at (c,r). A coefficient 4 on position
                              // (1,0) becomes 2, and the inner product adds 2 twice, giving 4
                              // times the entry.
                              colval[b] += (prevrow == prevcol ? 1.0 : 0.5)*coef[(int) perm[(int) p]];
                          } else {                                  
                              ++b;
                              rowidx[b] = prevrow = barktmp[(int) perm[(int) p]];
                              colidx[b] = prevcol = barktmp2[(int) perm[(int) p]];
                              colval[b] = (prevrow == prevcol ? 1.0 : 0.5)*coef[(int) perm[(int) p]];
                          }
                      }
                      // put matrix                              
                      int mat_num = task_append_barmatrix(task_barvardim(barvar),rowidx,colidx,colval);
                      // The matrix is attached to the element's own packed row, subjtmp[i] rows
                      // past firstcon.
                      task_putbaraij((int) (subjtmp[i]+firstcon),barvar,mat_num); 
                  }
              }
            }
          }
        
          // B vars
          int firstbarvar = task_append_barvar(n,k);
           
          // I constraint for each diagonal var : 
          {
              int[]    ival = new int[1];
              int[]    jval = new int[1];
              double[] cval = new double[1];
              for (int i = 0; i < n; ++i)
                  for (int j = 0; j < i+1; ++j) {
                      ival[0] = i; jval[0] = j; cval[0] = i == j ? -1.0 : -0.5;
                      // Each lower-triangle position (i,j) gets a matrix with a single entry: -1
                      // on the diagonal, -1/2 off it (the symmetric matrix holds it at (j,i) too).
                      // That matrix is reused for every block a.
                      int mat_num = task_append_barmatrix(n, ival, jval, cval);
                      for (int a = 0; a < k; ++a) {
                          // Uses the same packing as subjtmp. For n=2, block 1 and position (1,0)
                          // the row is firstcon+1*3+1+0=firstcon+4. With the constant moved to the
                          // right side, each row says that the expression element minus entry
                          // (i,j) of block a equals zero.
                          task_putbaraij(firstcon+(a*(n*(n+1)/2)+i*(i+1)/2+j),firstbarvar+a,mat_num);
                      }           
                  } 
          }
      
          // set names 
          if (conname != null) {
              privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer(); 
              // idx runs in block, row, column order, which is the same order as the packed rows.
              // A constraint named C gets row names such as C[1,2,0].
              for (int idx = 0, kk = 0; kk < k; ++kk)
                  for (int i = 0; i < n; ++i)
                      for (int j = 0; j < i+1; ++j, ++idx) {
                          ss.clear().a(conname).a("[").a(kk).a(",").a(i).a(",").a(j).a("]");
                          task_con_name(idx+firstcon,ss.toString());
                      }
              // Each appended semidefinite block is named after the constraint with a .coneslack
              // suffix, such as C[0].coneslack.
              for (int kk = 0; kk < k; ++kk)
                  task_barvar_name(firstbarvar+kk,ss.clear().a(conname).a("[").a(kk).a("].coneslack").toString());            
          }

          NDSet shape; 
          // A single matrix is reported with a two-dimensional shape; several matrices add the
          // block count as a third dimension.
          if (k == 1) shape = new NDSet(n,n); else shape = new NDSet(n,n,k);
          // The constraint object keeps the row range, the first block and the merged linear data
          // and constants, so later code can read the rows without recomputing them.
          c = new PSDConstraint(this,conname,shape,Tools.range(firstcon,firstcon_last),n,firstbarvar,k,rtmp_ptr,rtmp_sbj,rtmp_val,rhs_tmp,null,null,null);        
          this.addConstraint(conname,c);
          return c; 
      } 
      finally {
          // Any exception before c is set leaves c null, so the task goes back to the sizes
          // recorded before the try.
          if (c == null) {
              task_cleanup(oldnumvar,oldnumcon,oldnumcone,oldnumbarvar);
          }
      }
  }
  /**
   * Symmetric version: every lower position (i,j) gets the average of the expression elements at
   * (i,j) and (j,i), and the result is passed to sdptrilcon. A sparse expression with an instance
   * list and a dense one are handled on separate paths.
   */
  private Constraint nonsym_sdpconstraint(String conname,Expression expr, PSDDomain dom) { 
      FlatExpr e = expr.eval();
      int n,d,k,db;

      d = 2;      
      // Only square shapes with two or three dimensions are accepted; the third dimension, when
      // present, counts the matrices.
      if (!(e.shape.nd == 2 || e.shape.nd == 3) || e.shape.dim(0) != e.shape.dim(1)) throw new DomainError("Invalid expression shape for semidefinite constraint");
      n = e.shape.dim(0);
      k = 1; if (e.shape.nd > d) k = e.shape.dim(d); 
      db = k*n*(n+1)/2; // number of lower triangular elements in all k matrices

      if (!(dom.shape == null) && 
          !(dom.shape.dim(0) == n && 
            dom.shape.dim(d) == k)) throw new DomainError("Expression shape does not match domain"); 
      
      // Sparse path: only the listed elements carry terms, and e.inst holds their flat indexes
      // (row*n+col)*k+block.
      if (e.inst != null) {
          long[] ptr  = new long[1+k];
          for (int i = 0; i < e.inst.length; ++i) ++ptr[(int)(e.inst[i]%k+1)]; // the number of elements in each matrix
          for (int i = 0; i < ptr.length-1; ++i) ptr[i+1] += ptr[i];
          
          long[] sinst = Tools.arraycopy(e.inst); 
          // Upper elements are remapped onto their mirrored lower position. For n=3 and k=1,
          // element (0,2) has flat index 2 and becomes (2*3+0)*1+0=6, which is position (2,0).
          for (int i = 0; i < sinst.length; ++i) { 
              long r = e.inst[i]%k;
              long l = e.inst[i]/k/n;
              long c = e.inst[i]/k%n;
              if (c > l) {
                  // map upper to lower 
                  sinst[i] = (c*n+l)*k+r; 
              } else
                  sinst[i] = e.inst[i]; 
          }
          
          long[] perm = Tools.range((long) sinst.length);
          // The two passes order perm by block, then by the lower-triangle position in sinst.
          Sort.argTransposeSort(perm, new long[n*n+1],n*n,k,1,sinst);
          Sort.argTransposeSort(perm, new long[k+1],1,n*n,k,sinst);

          // Counts distinct lower positions after the sort. Equal positions are adjacent, so a
          // pair (0,2) and (2,0) counts once. An empty list gives 0, which equals its length.
          int subjuniq = 0;
          if (perm.length > 0) { 
              subjuniq = 1;
              for (int i = 1; i < perm.length; ++i)
                  if (sinst[(int)perm[i]] != sinst[(int)perm[i-1]]) ++subjuniq;
          }
          
          // With no duplicates, every element sits alone on its lower position. An off-diagonal
          // element's coefficients and constant are halved, as for a merged pair; diagonal ones
          // stay.
          if (sinst.length == subjuniq) {
              for (int i = 0; i < sinst.length; ++i)
                  if (e.inst[i]/k/n != e.inst[i]/k%n) {
                      for (long j = e.ptrb[i]; j < e.ptrb[i+1]; ++j) e.cof[(int)j] *= 0.5;
                      if (e.bfix != null) e.bfix[i] *= 0.5;
                  }
              // The halving above changes e.cof and e.bfix in place. sinst gives each element's
              // lower flat index and perm lists the elements in sorted order, which is the order
              // sdptrilcon's row walk needs.
              return this.sdptrilcon(conname,n,k,
                                     e.ptrb,
                                     sinst,
                                     perm,
                                     e.subj,
                                     e.cof,
                                     e.bfix != null ? e.bfix : new double[sinst.length],
                                     e.x);
          } else {
              // sort into new diagonal entries
              long[]  ntrb = new long[1+subjuniq];
              // Duplicates exist, so the elements that share a lower position are merged into one
              // new element each, with its terms gathered into new subj and cof arrays and its
              // constant summed.
              long[]  barv = new long[subjuniq];
              long[]  subj = new long[e.subj.length];
              double[] cof = new double[e.subj.length];
              double[] bfix = new double[subjuniq];

              subjuniq = 0;
              // perm[0] exists here because this branch is reached only when there are duplicates,
              // which needs at least two elements.
              ntrb[0+1] = e.ptrb[(int)(1+perm[0])] - e.ptrb[(int)perm[0]];
              barv[0] = sinst[(int)perm[0]];

              // ntrb[s+1] collects the term count of merged position s, and barv[s] records the
              // lower flat index that position s stands for.
              for (int i = 1; i < sinst.length; ++i) { 
                  if (sinst[(int)perm[i]] != sinst[(int)perm[i-1]]) {
                      ++subjuniq; 
                  }
                  ntrb[subjuniq+1] += e.ptrb[(int)(1+perm[i])] - e.ptrb[(int)perm[i]];
                  barv[subjuniq] = sinst[(int)perm[i]];
              }
              // Prefix sums turn the counts into offsets, so ntrb[s] is where position s starts
              // writing.
              for (int i = 1; i < ntrb.length; ++i) ntrb[i] += ntrb[i-1];

              subjuniq = 0; 
              for (int i = 0; i < perm.length; ++i) { 
                  if (i > 0 && sinst[(int)perm[i]] != sinst[(int)perm[i-1]]) ++subjuniq;
                  long cnnz = e.ptrb[(int)(1+perm[i])] -  e.ptrb[(int)perm[i]];
                  // Copies each element's terms to the current write offset of its merged
                  // position. Advancing ntrb[subjuniq] afterwards turns the array into start
                  // offsets shifted by one slot, which is shifted back after the loop.
                  Tools.arraycopy(e.subj,e.ptrb[(int)perm[i]],subj,ntrb[subjuniq],cnnz);
                  // A diagonal element keeps its coefficients; an off-diagonal one is halved,
                  // since it stands for one side of the (i,j),(j,i) average.
                  if (e.inst[(int)perm[i]]/k/n == e.inst[(int)perm[i]]/k%n) { // diagonal element
                      Tools.arraycopy(e.cof,e.ptrb[(int)perm[i]],cof,ntrb[subjuniq],cnnz);
                  } else {
                      for (long j = 0; j < cnnz; ++j) {
                          cof[(int)(ntrb[subjuniq]+j)] = 0.5*e.cof[(int)(e.ptrb[(int)perm[i]]+j)];
                      }
                  }
                  ntrb[subjuniq] += cnnz;
              }
              for (int i = ntrb.length-1; i > 0; --i) ntrb[i] = ntrb[i-1];
              ntrb[0] = 0;

              // Constants merge under the same weights. Constants 4 at (0,2) and 2 at (2,0) become
              // 0.5*4+0.5*2=3 at (2,0). Without constants, bfix stays all zero.
              if (e.bfix != null) { 
                  subjuniq = 0; 
                  for (int i = 0; i < perm.length; ++i) {
                      if (i > 0 && sinst[(int)perm[i]] != sinst[(int)perm[i-1]]) { subjuniq++; }
                      if (e.inst[(int)perm[i]]/k/n == e.inst[(int)perm[i]]/k%n) { // diagonal element
                          bfix[subjuniq] += e.bfix[(int)perm[i]];
                      } else {
                          bfix[subjuniq] += 0.5*e.bfix[(int)perm[i]];
                      }
                  }                                      
              }

              // barv is already in sorted packed order, so an identity selection over it keeps the
              // order sdptrilcon needs.
              return this.sdptrilcon(conname,n,k,
                                     ntrb,
                                     barv,
                                     Tools.range((long)barv.length),
                                     subj,
                                     cof,
                                     bfix,
                                     e.x);
          }
      } else { 
          //dense expression
          long[] subi = new long[n*(n+1)/2*k];
          // Dense path: e.ptrb holds one term range for every one of the n*n*k elements in flat
          // order. One merged element is built for each lower position, block by block and row by
          // row.
          long[] ptr = new long[n*(n+1)/2*k+1];
          double[] cof = new double[e.subj.length];
          long[] subj = new long[e.subj.length];
          long[] perm = Tools.range((long) subi.length);
          double[] bfix = new double[subi.length];
          // fill up data structures
          for (int cidx = 0, kk = 0; kk < k; ++kk) {
              for (int i = 0; i < n; ++i)
                  for (int j = 0; j < i+1; ++j, ++cidx) {
                      // For n=2 and k=1, position (1,0) has ij=2 and its mirror ji=1; on the
                      // diagonal both are the same element, so its terms are counted only once.
                      long ij = (i*n+j)*k+kk;                            
                      long ji = (j*n+i)*k+kk;                            
                      if (i == j) {
                          ptr[cidx+1] = e.ptrb[(int)(ij+1)] - e.ptrb[(int)ij]; 
                      } else {
                          ptr[cidx+1] = e.ptrb[(int)(ij+1)] - e.ptrb[(int)ij] + e.ptrb[(int)(ji+1)] - e.ptrb[(int)ji];
                      }
                      subi[cidx] = ij;                            
                  }
          }
          // fill up rest of ptr 
          for (int i = 0; i < db; ++i)
              ptr[i+1] += ptr[i];

          // Without constants the bfix array stays all zero.
          if (e.bfix != null) {
              for (int cidx = 0, kk = 0; kk < k; ++kk) {
                  for (int i = 0; i < n; ++i)
                      for (int j = 0; j < i+1; ++j, ++cidx) {
                          long ij = (i*n+j)*k+kk;                            
                          long ji = (j*n+i)*k+kk;                            
                          if (i == j) {
                              bfix[cidx] = e.bfix[(int)ij];
                          } else {
                              // Off-diagonal constants are averaged: 3 at (1,0) and 5 at (0,1)
                              // give 4.
                              bfix[cidx] = 0.5*(e.bfix[(int)ij] + e.bfix[(int)ji]);
                          }
                      }
              }
          }
          // sort into new diagonal entries
          for (int a = 0, kk = 0; kk < k; ++kk)
              for (int i = 0; i < n; ++i)
                  for(int j = 0; j < i+1; ++j) {
                      // Terms are copied in the same block, row, column order used to build ptr,
                      // so ptr[a] is the start of merged element a.
                      int ij = (i*n+j)*k+kk;
                      int ji = (j*n+i)*k+kk;
                      if (i == j) {
                          Tools.arraycopy(e.subj,e.ptrb[ij],subj,ptr[a],e.ptrb[ij+1]-e.ptrb[ij]);
                          Tools.arraycopy(e.cof,e.ptrb[ij],cof,ptr[a],e.ptrb[ij+1]-e.ptrb[ij]);
                      } else {
                          long cnnz1 = e.ptrb[ij+1] - e.ptrb[ij];
                          long cnnz2 = e.ptrb[ji+1] - e.ptrb[ji];
                          Tools.arraycopy(e.subj,e.ptrb[ij],subj,ptr[a],cnnz1);
                          Tools.arraycopy(e.subj,e.ptrb[ji],subj,ptr[a]+cnnz1,cnnz2);

                          // Both mirrored halves are kept as separate terms with half weight;
                          // sdptrilcon later sums repeated columns within an element.
                          for (long p = 0; p < cnnz1; ++p)
                              cof[(int) (ptr[a]+p)] = 0.5*e.cof[(int)(e.ptrb[ij]+p)];
                          for (long p = 0; p < cnnz2; ++p)
                              cof[(int) (ptr[a]+cnnz1+p)] = 0.5*e.cof[(int)(e.ptrb[ji]+p)];
                      }
                      ++a;
                  } 
          // subi holds the lower flat index of each merged element and perm is the identity, as
          // the elements are already in packed order.
          return this.sdptrilcon(conname,n,k,
                                 ptr,
                                 subi,
                                 perm,
                                 subj,
                                 cof,
                                 bfix,
                                 e.x);            
      }      
  }

  /**
   * Dispatches on the PSD domain key. IsSymPSD symmetrizes the expression first, while IsTrilPSD
   * reads only the lower triangle as given; any other key throws UnexpectedError.
   */
  private Constraint constraint_(String conname, Expression expr, PSDDomain dom)
  {
    int n,k,db; 

    if (dom.key == PSDKey.IsSymPSD) 
        return this.nonsym_sdpconstraint(conname,expr,dom);
    else if (dom.key == PSDKey.IsTrilPSD) { 
      FlatExpr e = expr.eval();
      // allRows runs before the shape checks, so every element gets its own term range and
      // constant slot.
      allRows(e,(int)e.shape.size);
      int dim = 2; 
      if (!(e.shape.nd == 2 || e.shape.nd == 3) || e.shape.dim(0) != e.shape.dim(1)) throw new DomainError("Invalid expression shape for semidefinite constraint");
      n = e.shape.dim(0);
      k = 1; if (e.shape.nd > dim) k = e.shape.dim(dim); 
      db = k*n*(n+1)/2; // number of lower triangular elements in all k matrices

      if (!(dom.shape == null) && 
          !(dom.shape.dim(0) == n && 
            dom.shape.dim(dim) == k)) throw new DomainError("Expression shape does not match domain"); 

      // Flat indexes of the lower positions in packed order. For n=2 and k=1 these are 0, 2 and 3,
      // standing for (0,0), (1,0) and (1,1).
      long[] nzi = new long[db];

      for (int cidx = 0, i = 0; i < k; ++i)
        for (int j = 0; j < n; ++j) 
          for (int p = 0; p < j+1; ++p, ++cidx)
            nzi[cidx] = (j*n+p)*k+i;

      // One zero constant per element when the expression has no constant part.
      double[] bfix; 
      if (e.bfix != null) {
          bfix = e.bfix;
      } else {
          bfix = new double[e.ptrb.length-1];
      }

      // sdpi is the identity, so an element's position is its own flat index, and nzi selects only
      // the lower elements; upper elements get no rows.
      return this.sdptrilcon(conname,n,k,e.ptrb,Tools.range((long)(e.ptrb.length-1)),nzi,e.subj,e.cof,bfix,e.x);
    } else if (dom.key == PSDKey.IsLinPSD) {
      return null;
    } else 
      throw new UnexpectedError("Invalid domain");
  }

  /**
   * An expression with an instance list stores only its listed rows: row inst[i] has terms
   * ptrb[i]..ptrb[i+1] and constant bfix[i]. This spreads ptrb and bfix over all n rows, leaving
   * the unlisted rows empty, so the constraint builders below can take one row per element.
   */
  private static void allRows(FlatExpr fe, int n) {
      if (fe.inst == null) return;
      long[] ptrb = new long[n+1];
      double[] bfix = fe.bfix == null ? null : new double[n];
      for (int i = 0; i < fe.inst.length; ++i) {
        // Term counts go into the slot after each listed row and are then turned into offsets by
        // prefix sums. With inst {1,3}, n=4 and ptrb {0,2,5}, the result is {0,0,2,2,5}. The term
        // arrays are kept as they are, so the offsets line up with them when inst is ascending.
        ptrb[(int)fe.inst[i]+1] = fe.ptrb[i+1]-fe.ptrb[i];
        if (bfix != null) bfix[(int)fe.inst[i]] = fe.bfix[i];
      }
      for (int i = 0; i < n; ++i) ptrb[i+1] += ptrb[i];
      fe.ptrb = ptrb; fe.bfix = bfix; fe.inst = null;
  }

  /**
   * Adds one row per expression element for linear, free or conic domains. Linear terms go into
   * the rows, semidefinite terms become barA matrices, and a conic domain adds slack columns equal
   * to the rows and puts those slacks in cones.
   */
  private Constraint constraint_(String conname, Set shape, Expression expr, Domain dom) { 
      ModelConstraint c = null; 

      int   n = (int)expr.size();

      // A null name skips the duplicate check; a name already in use throws NameError before
      // anything is appended to the task.
      if (conname != null && hasConstraint(conname)) throw new NameError(new privelix.fusion.Utils.StringBuffer().a("Duplicate constraint name '").a(conname).a("'").toString());
      // The shape comes from the explicit argument, then from the domain, then from the
      // expression.
      Set rangeshape;
      if (!(shape == null)) rangeshape = shape; 
      else if (!(dom.shape == null)) rangeshape = dom.shape;
      else rangeshape = expr.shape;
      
      // Both the domain and the expression shape must agree with the chosen shape; a null shape on
      // either side is not checked.
      if ((!(dom.shape == null) && !dom.match_shape(rangeshape)) ||
          (!(expr.shape == null) && !rangeshape.compare(expr.shape)))
          throw new DimensionError("Mismatching shape and domain");

      FlatExpr fe = expr.eval();
      // allRows runs before the terms are split, so fe.ptrb has one range per element and the row
      // index equals the element index.
      allRows(fe,n);

      // separate out the non-bar terms
      int nqnz = fe.subj.length; 
      int[] subi    = new int[nqnz];
      int[] barsubj = new int[nqnz];
      int[] barsubk = new int[nqnz];
      
      // After this call, a non-negative subi entry is a linear column and a negative one marks a
      // semidefinite term, with barsubj and barsubk as its matrix position.
      fe.x.inst(fe.subj,0,nqnz,0L,0L,subi,barsubj,barsubk);
      
      int lincnt = 0; 
      for (int i= 0; i < nqnz; ++i)
        if (subi[i] >= 0) ++lincnt;
      int barcnt = nqnz-lincnt;

      int[] subj; long[] ptrb; double[] cof;
      // With only linear terms the evaluated arrays are used as they are; otherwise the linear
      // terms are copied into compact arrays with new row offsets.
      if (barcnt == 0) {
        subj = subi; 
        ptrb = fe.ptrb;
        cof  = fe.cof;
      } else {
        int cnt2 = 0;  
        subj = new int[lincnt];  
        cof = new double[lincnt];  
        ptrb = new long[fe.ptrb.length];

        for (int i = 0; i < fe.ptrb.length-1; ++i) {
          ptrb[i] = cnt2;
          for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
            if (subi[(int) j] >= 0) { 
              subj[cnt2] = subi[(int) j]; 
              cof[cnt2]  = fe.cof[(int) j]; 
              ++cnt2;
            }
        }
        ptrb[ptrb.length-1] = cnt2;
      }
      // A private copy of the row offsets is handed to the constraint object.
      long[] ptrbcopy = Tools.arraycopy(ptrb);
        
      // Sizes before anything is appended; the finally block restores them when no constraint
      // object was made.
      int oldnumvar    = task_numvar();
      int oldnumcon    = task_numcon();
      int oldnumcone   = task_numcone();
      int oldnumbarvar = task_numbarvar();
      try {
        int firstcon = task_append_con(n);
        int lastcon = firstcon+n;

        if (conname != null) {
          privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer();
          for (int i = 0; i < n; ++i) { 
            ss.clear().a(conname).a("[").a(i).a("]");
            task_con_name(i+firstcon,ss.toString());
          }
        }
          
        // Rows with no linear terms are left without a row slice.
        if (lincnt > 0) {                             
            task_putarowslice(firstcon,lastcon,ptrb,subj,cof);
        }

        int[] barsubi = null;
        int[] barbarj = null;
        int[][] barmatidx = null;
        int barnnz = 0;
        // For each row the semidefinite terms are grouped by variable, each group becomes one barA
        // matrix, and the (row, variable, matrix) triple is recorded for the constraint object.
        if (barcnt > 0) { 
          // collect (row,barj,matrix) triples for each row
          int[][] rowsubi   = new int[fe.ptrb.length-1][];
          int[][] rowbarj   = new int[fe.ptrb.length-1][];
          int[][] rowmatidx = new int[fe.ptrb.length-1][];
          for (int i = 0; i < fe.ptrb.length-1; ++i) { 
            long barvarcnt = 0; 
            for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
              if (subi[(int) j] < 0) ++barvarcnt; 
            
            if (barvarcnt == 0) {
              rowsubi[i]   = new int[0]; 
              rowbarj[i]   = new int[0]; 
              rowmatidx[i] = new int[0];
            } else {
              // Positions of this row's semidefinite terms inside the flat term arrays.
              long[] tmp = new long[(int) barvarcnt];
              int cnt2 = 0; 
              for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
                if (subi[(int) j] < 0) tmp[cnt2++] = j; 
              // sort the tmp pieces by barj
              CommonTools.argQsort(tmp,subi,null,0L,barvarcnt);
              // count number of unique barj
              int barjcnt = 1; 
              // Sorting by the variable code makes equal codes adjacent, so each change of code
              // starts a new variable.
              for (long a = 1; a < barvarcnt; ++a)
                if (subi[(int) tmp[(int) a]] != subi[(int) tmp[(int) (a-1)]]) ++barjcnt;

              rowsubi[i]   = new int[barjcnt]; 
              rowbarj[i]   = new int[barjcnt]; 
              rowmatidx[i] = new int[barjcnt];
              
              // Each pass handles the run tmp[a0..a-1] of terms on one semidefinite variable and
              // builds one matrix from it.
              int varpos = 0;
              int a = 0;
              while (a < barvarcnt) {
                int a0 = a;
                ++a;
                for (; a < barvarcnt && subi[(int) tmp[a]] == subi[(int) tmp[a-1]]; ++a);

                // tmp[a0]...tmp[a-1] have the same semidefinite variable
                CommonTools.argQsort(tmp,barsubj,barsubk,a0,a);
                // count number of distinct entries in that semidefinite variable
                int mnum = 1;
                for (int p = a0+1; p < a; ++p) {
                    long cur = tmp[p];
                    long prev = tmp[p-1];
                    if (barsubj[(int) cur] != barsubj[(int) prev] || barsubk[(int) cur] != barsubk[(int) prev])
                        ++mnum;
                }
                                        
                int mi = 0; 
                int[]    sdppi = new int[mnum];
                int[]    sdppj = new int[mnum];
                double[] sdpcof = new double[mnum];

                // construct a barmatrix
                sdppi[0] = barsubj[(int) tmp[a0]];
                sdppj[0] = barsubk[(int) tmp[a0]];
                // Entries with equal (row, col) merge into one; off-diagonal coefficients are
                // halved because the symmetric matrix holds them twice, so 4 on (1,0) becomes 2.
                if (sdppi[0] == sdppj[0]) { // diagonal entry
                    sdpcof[0] = fe.cof[(int) tmp[a0]];
                } else {
                    sdpcof[0] = 0.5*fe.cof[(int) tmp[a0]];
                }
                for (int p = a0+1; p < a; ++p) { 
                    long cur = tmp[p];
                    long prev = tmp[p-1];
                    if (barsubj[(int) cur] != barsubj[(int) prev] || barsubk[(int) cur] != barsubk[(int) prev]) {
                        ++mi;
                        sdppi[mi] = barsubj[(int) cur];
                        sdppj[mi] = barsubk[(int) cur];
                    }
                    if (sdppi[mi] == sdppj[mi])
                      sdpcof[mi] += fe.cof[(int) cur];
                    else
                      sdpcof[mi] += 0.5*fe.cof[(int) cur];
                } 
                // put barA matrix
                int barj = -(subi[(int) tmp[a0]]+1);
                // The code -(barj+1) maps back to a variable index, and the matrix is sized by
                // that variable's dimension.
                int bidx = task_append_barmatrix(task_barvardim(barj),sdppi, sdppj, sdpcof);
                task_putbaraij(i+firstcon,barj,bidx);                      
                // varpos runs over this row's distinct variables, so each slot of the per-row
                // arrays is filled once.
                rowsubi[i][varpos]   = i+firstcon;
                rowbarj[i][varpos]   = barj;
                rowmatidx[i][varpos] = bidx;
                ++varpos;
                ++barnnz;
              } // for unique barvars
            }
          }
      
          // Flattens the per-row triples in row order; every matrix index is wrapped in a
          // one-element array.
          barsubi   = new int[barnnz];
          barbarj   = new int[barnnz];
          barmatidx = new int[barnnz][];
          int curridx = 0;
      
          for (int i = 0; i < fe.ptrb.length-1; ++i) 
              if (rowsubi[i] != null) {
                  int len = rowsubi[i].length;
                  Tools.arraycopy(rowsubi[i],0,barsubi,curridx,len);
                  Tools.arraycopy(rowbarj[i],0,barbarj,curridx,len);
                  for (int p = 0; p < rowmatidx[i].length; ++p)
                      barmatidx[curridx+p] = new int[]{rowmatidx[i][p]};
                  curridx += len;
              }
        } // there was terms with barj > 0

        int[] conidxs = Tools.range(firstcon,lastcon);
        double[] rhs = new double[conidxs.length];
        // Right-hand sides are shifted by the constant part. For 2x+3 <= 10 the row holds 2x with
        // an upper bound of 7.
        for (int i = 0; i < rhs.length; ++i)
            rhs[i] = dom.get_rhs_item(i);
        if (fe.bfix != null && rhs != null) {
            for (int i = 0; i < rhs.length; ++i)
                rhs[i] -= fe.bfix[i];
        }
      
        // put bounds
        RelationKey key = dom.key;
        // Each of these four keys puts one bound type on the rows and produces a LinearConstraint.
        if (key == RelationKey.IsFree || key == RelationKey.LessThan || key == RelationKey.GreaterThan
            || key == RelationKey.EqualsTo) {
          if (key == RelationKey.IsFree) task_con_putboundslice_fr(firstcon,lastcon);
          else if (key == RelationKey.LessThan) task_con_putboundslice_up(firstcon,lastcon,rhs);
          else if (key == RelationKey.GreaterThan) task_con_putboundslice_lo(firstcon,lastcon,rhs);
          else task_con_putboundslice_fx(firstcon,lastcon,rhs);
          c = new LinearConstraint(this,conname,dom,rangeshape,conidxs,ptrbcopy,subj,cof,fe.bfix,barsubi,barbarj,barmatidx);
        } else if (key == RelationKey.InQCone || key == RelationKey.InRotatedQCone) {
          // 1. parse shape to {rot}dim(1) x dim(0)
          // 2. append slack vars and bound them 
          // 3. append slack terms to the lhs of the eq constraints
          // 4. append the cones
          int   domdim,conedim;

          // A two-dimensional shape means dim(0) cones of dim(1) entries each; any other shape is
          // a single cone over all elements. A 3x4 shape gives 3 cones of 4 entries and 12 slacks.
          if (rangeshape.nd == 2) {
            domdim = rangeshape.dim(0);
            conedim = rangeshape.dim(1);
          } else {
            domdim  = 1;
            conedim = (int) rangeshape.size;
          }

          int nslack = conedim*domdim;
          
          double[] slackrhs = new double[nslack];
          if (fe.bfix != null) {
            for (int a = 0; a < nslack; ++a) slackrhs[a] =   -fe.bfix[a]; 
          }

          // Each row gets a -1 coefficient on its slack below and is fixed at the negated
          // constant, so every slack equals its full expression element, constant included.
          task_con_putboundslice_fx(firstcon,lastcon,slackrhs);
        
          // The slack columns take slots in the native-column map, but those slots are not filled
          // with an owning variable here.
          int firstvar = task_append_var(nslack); 
          natvarmap_ensure(nslack); natvarmap_num += nslack; 

          if (conname != null) { 
            privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer();
            for (int a = 0; a < nslack; ++a) {
              ss.clear().a(conname).a("[").a(rangeshape.indexToString(a)).a("].coneslack");
              task_var_name(a+firstvar,ss.toString());
            }
          }

          int lastvar = firstvar+nslack;
          // Places -1 at (row i, slack i) for every element, which makes the rows the expression
          // minus the slacks.
          task_putaijlist(Tools.range(firstcon,lastcon),Tools.range(firstvar,lastvar),Tools.makevector(-1.0,nslack),nslack);
          
          // Slacks are free columns; the cones added next are what restrict them.
          task_var_putboundslice_fr(firstvar,lastvar);

          int firstcone;
          // The same cone size, first slack and cone count are used for both kinds of cone; only
          // the type differs.
          if (dom.key == RelationKey.InQCone) {
            firstcone = task_append_quadcone(conedim,firstvar,domdim);
          } else {
            firstcone = task_append_rquadcone(conedim,firstvar,domdim);
          }
          
          if (conname != null) { 
            privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer();
            for (int a = 0; a < domdim; ++a) {
              ss.clear().a(conname).a("[").a(a).a("]");
              task_cone_name(firstcone+a,ss.toString());
            }
          }
          
          // The constraint object gets the full evaluated coefficients fe.cof, while the linear
          // column indexes come from the compacted subj.
          c = new ConicConstraint(this,conname,dom,rangeshape,Tools.range(firstcon,lastcon),
                                  firstvar,lastvar,conedim,firstcone,domdim,
                                  ptrbcopy,subj,fe.cof,fe.bfix,
                                  barsubi,barbarj,barmatidx);
        } else {
          throw new UnexpectedError("Invalid relation type detected");
        }
        // The constraint is registered inside the try, after c is set, so a failure here does not
        // roll back the task.
        addConstraint(conname,c);
        return c;
      }
      finally {
        if (c == null) task_cleanup(oldnumvar,oldnumcon,oldnumcone,oldnumbarvar);
      }
  } // method
  

  /**
   * Ranged version. Each row gets lower and upper bounds from dom, shifted by the constant part.
   * Duplicate names raise NameError. Without a shape or domain shape, the expression's shape is
   * used.
   */
  private Constraint constraint_(String conname, Set shape, Expression expr, RangeDomain dom) { 
      int numcon;
      RangedConstraint c = null; 

      numcon  = (int)expr.size();    
      // Unlike the Domain version, the duplicate check here also runs when conname is null.
      if (hasConstraint(conname)) throw new NameError(new privelix.fusion.Utils.StringBuffer().a("Duplicate constraint name '").a(conname).a("'").toString());
      Set rangeshape;
      // An explicit shape must match the domain; otherwise the domain shape is used, and the
      // expression shape only when the domain has none.
      if (!(shape == null)) { 
        if (!dom.match_shape(shape)) throw new DimensionError("Mismatching shape and domain");
        rangeshape = shape; 
      }
      else {
        rangeshape = dom.shape;
        if (rangeshape == null) rangeshape = expr.shape;
      }

      FlatExpr fe = expr.eval();
      allRows(fe,numcon);

      // separate out the non-bar terms
      int nqnz = fe.subj.length; 
      int[] subi    = new int[nqnz];
      int[] barsubj = new int[nqnz];
      int[] barsubk = new int[nqnz];
      
      // Terms are converted one at a time here instead of in one ranged call, with the same
      // meaning of negative subi entries.
      for (int i = 0; i < nqnz; ++i) {
          fe.x.inst(fe.subj[i],i,subi,barsubj,barsubk);
      }
      int cnt = 0;
      for (int i= 0; i < nqnz; ++i)
         if (subi[i] >= 0) ++cnt;              

      int barcnt = nqnz-cnt; 

      int[] subj; long[] ptrb; double[] cof;
      // Same compaction as in the Domain version: linear terms only, with new row offsets.
      if (barcnt == 0) {
          subj = subi; 
          ptrb = fe.ptrb;
          cof  = fe.cof;
      } else {
          int cnt2 = 0;  
          subj = new int[cnt];  
          cof = new double[cnt];  
          ptrb = new long[fe.ptrb.length];

          for (int i = 0; i < fe.ptrb.length-1; ++i) {
              ptrb[i] = cnt2;
              for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
                if (subi[(int) j] >= 0) { 
                  subj[cnt2] = subi[(int) j]; 
                  cof[cnt2]  = fe.cof[(int) j]; 
                  ++cnt2;
                }
          }
          ptrb[ptrb.length-1] = cnt2;
      }
      long[] ptrbcopy = new long[ptrb.length];
      for (int i = 0; i < ptrb.length; ++i) ptrbcopy[i] = ptrb[i];

      int oldnumvar    = task_numvar();
      int oldnumcone   = task_numcone();
      int oldnumcon    = task_numcon();
      int oldnumbarvar = task_numbarvar();
      try {
          int firstcon = task_append_con(numcon);
          int lastcon = firstcon+numcon;
          if (conname != null) {
              privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer();
              for (int i = 0; i < numcon; ++i) {
                  ss.clear().a(conname).a("[").a(i).a("]");
                  task_con_name(i+firstcon,ss.toString());
              }
          }

          if (cnt > 0) 
              task_putarowslice(firstcon,lastcon,ptrb,subj,cof);

          // Same grouping as in the Domain version: one barA matrix per row and semidefinite
          // variable, with merged entries and halved off-diagonal coefficients. Here no triples
          // are kept for the constraint object.
          if (barcnt > 0) { 
              for (int i = 0; i < fe.ptrb.length-1; ++i) { 
                  long barvarcnt = 0; 
                  for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
                      if (subi[(int) j] < 0) ++barvarcnt;
                  
                  if (barvarcnt > 0) {
                      long[] tmp = new long[(int) barvarcnt];
                      int cnt2 = 0;
                      
                      for (long j = fe.ptrb[i]; j < fe.ptrb[i+1]; ++j)
                          if (subi[(int) j] < 0) tmp[cnt2++] = j; 
                      // sort the tmp pieces by barj
                      CommonTools.argQsort(tmp, subi, null, 0L, barvarcnt);

                      int a = 0;
                      while (a < barvarcnt) {
                        int a0 = a;
                        ++a;
                        for (; a < barvarcnt && subi[(int) tmp[a]] == subi[(int) tmp[a-1]]; ++a);
                        
                        // tmp[a0]...tmp[a-1] have the same semidefinite variable
                        CommonTools.argQsort(tmp,barsubj,barsubk,a0,a);

                        // count number of distinct entries in that semidefinite variable
                        int mnum = 1;
                        for (int b = a0+1; b < a; ++b) {
                            long cur = tmp[b];
                            long prev = tmp[b-1];
                            if (barsubj[(int) cur] != barsubj[(int) prev] || barsubk[(int) cur] != barsubk[(int) prev])
                                ++mnum;
                        }

                        int mi = 0; 
                        int[]    sdppi = new int[mnum];
                        int[]    sdppj = new int[mnum];
                        double[] sdpcof = new double[mnum];
                        
                        // construct a barmatrix
                        sdppi[0] = barsubj[(int) tmp[a0]];
                        sdppj[0] = barsubk[(int) tmp[a0]];
                        if (sdppi[0] == sdppj[0]) { // diagonal entry
                            sdpcof[0] = fe.cof[(int) tmp[a0]];
                        } else {
                            sdpcof[0] = 0.5*fe.cof[(int) tmp[a0]];
                        }
                        for (int b = a0+1; b < a; ++b) { 
                            long cur = tmp[b];
                            long prev = tmp[b-1];
                            if (barsubj[(int) cur] != barsubj[(int) prev] || barsubk[(int) cur] != barsubk[(int) prev]) {
                                ++mi;
                                sdppi[mi] = barsubj[(int) cur];
                                sdppj[mi] = barsubk[(int) cur];
                            }
                            if (sdppi[mi] == sdppj[mi]) {
                                sdpcof[mi] += fe.cof[(int) cur];
                            } else {
                                sdpcof[mi] += 0.5*fe.cof[(int) cur];
                            }
                        } 
                        // put barA matrix
                        int barj = -(subi[(int) tmp[a0]]+1);
                        // The matrix is appended and attached to the row in one step, with
                        // -(code+1) as the variable index.
                        task_putbaraij(i+firstcon,barj,task_append_barmatrix(task_barvardim(barj), sdppi, sdppj, sdpcof));                      
                      } // for unique barvars
                  }
              }
          } // there was terms with barj > 0
                          
          // Bounds are shifted by the constant part. For 1 <= x+2 <= 5 the row holds x with the
          // range -1 to 3.
          double[] lb = new double[fe.ptrb.length-1]; 
          double[] ub = new double[fe.ptrb.length-1]; 
          
          if (fe.bfix != null) {
              for (int i = 0; i < fe.ptrb.length-1; ++i) {
                  lb[i] = dom.get_lb_item(i) - fe.bfix[i];
                  ub[i] = dom.get_ub_item(i) - fe.bfix[i];
              }
          } else { 
              for (int i = 0; i < fe.ptrb.length-1; ++i) {
                  lb[i] = dom.get_lb_item(i);
                  ub[i] = dom.get_ub_item(i);
              }
          }

          int[]   ptri = Tools.range(firstcon,lastcon);
          task_con_putboundslice_ra(firstcon,lastcon,lb,ub);
      
          c = new RangedConstraint(this,conname,rangeshape,dom,ptri,ptrbcopy,subj,cof,fe.bfix);
      }
      finally {
          if (c == null) task_cleanup(oldnumvar,oldnumcon,oldnumcone,oldnumbarvar);
      }
      // Registration happens after the finally block, so it runs only when construction succeeded.
      addConstraint(conname,c);
      return c;
  }
  
  /**
   * Validates the shape as n by n with an optional block count k, then appends k semidefinite
   * blocks of dimension n in one call. No rollback is set up because the append is the only task
   * change.
   */
  private Variable variable_(String varname, Set shape, PSDDomain dom) { 
    PSDVariable v; 
    int firstvar,n,k;

    // The first two dimensions must be equal; a third dimension, if present, is the block count,
    // and the domain shape must agree with both.
    if (shape != null) { 
        if (shape.nd == 2 || shape.nd == 3) {
            if (shape.dim(0) == shape.dim(1))  
                n = shape.dim(0); else throw new DimensionError("Invalid shape for semidefinite variables");
            if (shape.nd > 2) 
                k = shape.dim(2); else k = 1;
            
            if (!(dom.shape == null) && 
                (dom.shape.dim(0) != n ||
                 (dom.shape.nd == 3 && dom.shape.dim(2) != k))) 
                    throw new DomainError("Domain and shape do not match");            
        } else throw new DimensionError("Invalid shape for semidefinite variables");
    } else {
        // Without a shape, both n and k are read from the domain shape, so it must have a third
        // dimension.
        if (!(dom.shape == null)) {
            n = dom.shape.dim(0);
            k = dom.shape.dim(2);
        } else 
            throw new DomainError("Either domain size of shape must be defined");            
    }

    firstvar = task_append_barvar(n,k);
    
    // The variable gets n, its first block, k, and the current variable count.
    v = new PSDVariable(this,varname,n,firstvar,k,numVariables());
    addVariable(varname,v);
    return v;
  }
  

  /**
   * Builds a linear or conic variable. Linear keys append bounded columns unless fromvector is
   * set, cone keys append free columns and cones, and every appended column is recorded in the
   * native-column map.
   */
  private Variable variable(String   varname, Set shape, Domain dom, IntegerDomain intdom, boolean fromvector) { 
    ModelVariable v = null; 
    // A duplicate name throws before any task change.
    if (hasVariable(varname)) throw new NameError(new privelix.fusion.Utils.StringBuffer().a("Duplicate variable name '").a(varname).a("'").toString());

    Set rangeshape;
    if (!(shape == null)) {
      if (!dom.match_shape(shape)) throw new DimensionError("Mismatching shape and domain");
      rangeshape = shape; 
    }
    else {
      // Without a shape from the argument or the domain, the variable is a single scalar.
      rangeshape = dom.shape; if (rangeshape == null) rangeshape = new IntSet(1);
    }

    // Sizes before the change, used by task_cleanup when no variable object was made.
    int firstvar    = task_numvar();
    int firstcon    = task_numcon();
    int firsticon   = task_numcone();  
    int firstbarvar = task_numbarvar(); 

    try {
      int[] ptri = null;
      RelationKey key = dom.key;
      if (key == RelationKey.IsFree || key == RelationKey.LessThan || key == RelationKey.GreaterThan
          || key == RelationKey.EqualsTo) {
        int n = (int) rangeshape.size;      
        int firstidx = 0;
        // With fromvector set, no columns are appended: ptri stays null and the map is left alone.
        if (!fromvector) {
          firstidx = task_append_var(n);
          natvarmap_ensure(n); natvarmap_num += n;

          if (key == RelationKey.IsFree) {
            task_var_putboundslice_fr(firstidx,firstidx+n);
          } else {
            double[] bound = new double[n];
            // Every element gets its own bound from the domain, so an element-wise right-hand side
            // of [1,2,3] bounds three columns with 1, 2 and 3.
            for (int i = 0; i < n; ++i) bound[i] = dom.get_rhs_item((long) i);
            if (key == RelationKey.LessThan) task_var_putboundslice_up(firstidx,firstidx+n,bound);
            else if (key == RelationKey.GreaterThan) task_var_putboundslice_lo(firstidx,firstidx+n,bound);
            else if (key == RelationKey.EqualsTo) task_var_putboundslice_fx(firstidx,firstidx+n,bound);
          }
          ptri = new int[n];
          for (int i = 0; i < n; ++i) 
            ptri[i] = firstidx+i;
          // Column firstidx+i holds element i; the owning variable is written into the same slots
          // once it exists.
          for (int i = 0; i < n; ++i)
            natvarmap_idx[i+firstidx] = i;

          // Each column is named after the variable plus the element's index text from the shape.
          if (varname != null) {
            privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer();
            IndexCounter cnt = new IndexCounter(rangeshape);
            for (long i = 0; i < rangeshape.size; ++i) {
              ss.clear().a(varname).a("[").a(rangeshape.indexToString(i)).a("]");
              task_var_name((int)i+firstidx,ss.toString());
              ss.toString(); cnt.inc();
            }
          }
        }

        LinearVariable lv;
        // Integrality is decided only by whether intdom is present; the bounds are the same.
        if (intdom == null) lv = new LinearVariable(this,varname,dom,rangeshape,ptri,numVariables());
        else lv = new IntegerLinearVariable(this,varname,dom,rangeshape,ptri,numVariables());
        v = lv;
        // The map's variable slots are filled only now, because the variable object is created
        // after its columns.
        if (!fromvector) {
          for (int i = 0; i < n; ++i) 
            natvarmap_Var[i+firstidx]    = lv;
        }
      } else if (key == RelationKey.InQCone || key == RelationKey.InRotatedQCone) {
        int nquad,d;

        // A 3x4 shape gives 3 cones of 4 entries over 12 columns; any other shape gives one cone
        // over all elements.
        if (rangeshape.nd == 2) {
          d = rangeshape.dim(0);
          nquad = rangeshape.dim(1);
        } else {
          d = 1; 
          nquad = (int) rangeshape.size; 
        }
        int n = (int) rangeshape.size;
        int firstidx = task_append_var(n);
        
        natvarmap_ensure(n); natvarmap_num += n;

        int lastidx = firstidx+n;
        ptri = Tools.range(firstidx,lastidx);
        for (int i = 0; i < lastidx-firstidx; ++i) 
          natvarmap_idx[firstidx + i] = i; 
        // Cone columns are free; the cones are what restrict them.
        task_var_putboundslice_fr(firstidx,lastidx);

        // For an integer domain, all cone columns are marked integer.
        if (intdom != null) 
          task_var_putintlist(Tools.range(firstidx,lastidx));
        int firstcone;
        if (dom.key == RelationKey.InQCone)
          firstcone = task_append_quadcone(nquad,firstidx,d);
        else
          firstcone = task_append_rquadcone(nquad,firstidx,d);

        if (varname != null) {
          privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer(); 
          // Cones are named after the variable with the cone number, such as x[0], x[1].
          String[] conetmpname = new String[d];
          for (int i = 0; i < d; ++i) conetmpname[i] = ss.clear().a(varname).a("[").a(i).a("]").toString();
          for (int i = 0; i < d; ++i) 
            task_cone_name(firstcone+i,conetmpname[i]);
        }
        
        ConicVariable cv;
        if (intdom == null) cv = new ConicVariable(this,varname,rangeshape,ptri,nquad,firstcone,d,numVariables());
        else cv = new IntegerConicVariable(this,varname,rangeshape,ptri,nquad,firstcone,d,numVariables());
        v = cv;
        // Every cone column points back to the conic variable for naming.
        for (int i = 0; i < n; ++i)
          natvarmap_Var[i+firstidx] = cv;
      } else {
        throw new UnexpectedError("Invalid relation type detected");
      }
    } 
    finally {
      // v is still null after an exception, so the task goes back to its earlier sizes.
      if (v == null) task_cleanup(firstvar,firstcon,firsticon,firstbarvar);
    }
    addVariable(varname,v);
    return v;
  }
  

  /**
   * Creates a ranged variable. Native columns with range bounds are appended unless fromvector
   * is set; then ptri stays null.
   */
  private Variable ranged_variable(String varname, Set shape, RangeDomain dom, IntegerDomain intdom, boolean fromvector) { 
      RangedVariable v = null; 
      if (hasVariable(varname)) throw new NameError(new privelix.fusion.Utils.StringBuffer().a("Duplicate variable name '").a(varname).a("'").toString());

      Set rangeshape;
      if (!(shape == null)) {
          if (!dom.match_shape(shape)) throw new DimensionError("Mismatching shape and domain");
          rangeshape = shape; 
      }
      else { 
          rangeshape = dom.shape; if (rangeshape == null) rangeshape = new IntSet(1);
      }

      int firstvar    = task_numvar();
      int firstcon    = task_numcon();
      int firsticon   = task_numcone();  
      int firstbarvar = task_numbarvar(); 

      try {
          int[] ptri = null;
          int n = (int) rangeshape.size;      
          // Only when native columns are created do they get range bounds, names and map entries;
          // otherwise ptri stays null.
          if (!fromvector) { 
              int firstidx = task_append_var(n);
              natvarmap_ensure(n); natvarmap_num += n;
              
              double[] lval = new double[n];
              double[] uval = new double[n];

              // Each element takes its own lower and upper bound from the domain.
              for (long i = 0; i < n; ++i) { lval[(int) i] = dom.get_lb_item(i); uval[(int) i] = dom.get_ub_item(i);  }              
              task_var_putboundslice_ra(firstidx,firstidx+n,lval,uval);

              ptri = new int[n];
              for (int i = 0; i < n; ++i) ptri[i] = i+firstidx;

              for (int i = 0; i < n; ++i) natvarmap_idx[i+firstidx] = i;
              if (varname != null) {
                  privelix.fusion.Utils.StringBuffer ss = new privelix.fusion.Utils.StringBuffer(); 
                  IndexCounter cnt = new IndexCounter(rangeshape);
                  for (long i = 0; i < rangeshape.size; ++i) {
                      ss.clear().a(varname).a("[").a(rangeshape.indexToString(i)).a("]");
                      task_var_name((int)i+firstidx,ss.toString());
                      ss.toString(); cnt.inc();
                  }
              }
          }

          if (intdom == null) 
              v = new RangedVariable(this,varname,rangeshape,dom,ptri,numVariables());
          else {
              v = new IntegerRangedVariable(this,varname,rangeshape,dom,ptri,numVariables());
          }          
          // Map slots are filled through ptri, so nothing is written when no columns were
          // appended.
          if (ptri != null)
              for (int i = 0; i < n; ++i) natvarmap_Var[ptri[i]] = v;
      } 
      finally {
          if (v == null) task_cleanup(firstvar,firstcon,firsticon,firstbarvar);
      }
      addVariable(varname,v);
      return v;
  }
  

  /**
   * Both wrappers take the shape from the domain itself; for a null domain they pass a scalar
   * shape.
   */
  private Variable variable_(String varname,Domain dom, IntegerDomain intdom, boolean fromvector) { 
    if (dom == null) { 
      return variable(varname,new IntSet(1),dom,intdom,fromvector);
    } else 
      return variable(varname,dom.shape,dom,intdom,fromvector);        
  }
  private Variable variable_(String varname,RangeDomain dom, IntegerDomain intdom, boolean fromvector) { 
    if (dom == null) { 
      return ranged_variable(varname,new IntSet(1),dom,intdom,fromvector);
    } else {
      return ranged_variable(varname,dom.shape,dom,intdom,fromvector);        
    }
  }
  /**
   * Create a new anonymous variable by size and domain.
   */
  public Variable variable(int size, Domain dom) {
    // A plain size becomes a one-dimensional IntSet shape, and fromvector false makes the builder
    // append native columns.
    return variable(null,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new anonymous variable by size and domain.
   */
  public Variable variable(int size, RangeDomain dom) {
    return ranged_variable(null,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new anonymous integer variable by size and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable variable(int size, Domain dom, IntegerDomain intdom) {
    return variable(null,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new anonymous integer variable by size and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable variable(int size, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(null,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new anonymous variable by shape and domain.
   */
  public Variable variable(Set shape, Domain dom) {
    return variable(null,shape,dom,null,false);
  }
  /**
   * Create a new anonymous variable by shape and domain.
   */
  public Variable variable(Set shape, RangeDomain dom) {
    return ranged_variable(null,shape,dom,null,false);
  }
  /**
   * Create a new anonymous integer variable by shape and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable variable(Set shape, Domain dom, IntegerDomain intdom) {
    return variable(null,shape,dom,intdom,false);
  }
  /**
   * Create a new anonymous integer variable by shape and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable variable(Set shape, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(null,shape,dom,intdom,false);
  }
  /**
   * Create a new named variable by name, size and domain.
   */
  public Variable variable(String varname, int size, Domain dom) {
    return variable(varname,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new named variable by name, size and domain.
   */
  public Variable variable(String varname, int size, RangeDomain dom) {
    return ranged_variable(varname,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new named integer variable by name, size and domain.
   */
  public Variable variable(String varname, int size, Domain dom, IntegerDomain intdom) {
    return variable(varname,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new named integer variable by name, size and domain.
   */
  public Variable variable(String varname, int size, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(varname,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new named variable by name, shape and domain.
   */
  public Variable variable(String varname, Set shape, Domain dom) {
    return variable(varname,shape,dom,null,false);
  }
  /**
   * Create a new named variable by name, shape and domain.
   */
  public Variable variable(String varname, Set shape, RangeDomain dom) {
    return ranged_variable(varname,shape,dom,null,false);
  }
  /**
   * Create a new named integer variable by name, shape and domain.
   */
  public Variable variable(String varname, Set shape, Domain dom, IntegerDomain intdom) {
    return variable(varname,shape,dom,intdom,false);
  }
  /**
   * Create a new named integer variable by name, shape and domain.
   */
  public Variable variable(String varname, Set shape, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(varname,shape,dom,intdom,false);
  }  
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(Domain dom) { return variable_(null,dom,null,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(RangeDomain dom) { return variable_(null,dom,null,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(Domain dom, IntegerDomain intdom) {  return variable_(null,dom,intdom,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(RangeDomain dom, IntegerDomain intdom) {  return variable_(null,dom,intdom,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(String name, Domain dom) { return variable_(name,dom,null,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(String name, RangeDomain dom) { return variable_(name,dom,null,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(String name, Domain dom, IntegerDomain intdom) {  return variable_(name,dom,intdom,false); }
  /**
   * Create a new variable by domain/shape.
   */
  public Variable variable(String name, RangeDomain dom, IntegerDomain intdom) {  return variable_(name,dom,intdom,false); }
  

  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(String name, Set shape, PSDDomain dom) { return variable_(name,shape,dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(String name, int n, PSDDomain dom) { return variable_(name,new NDSet(n,n),dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(String name, int n, int k, PSDDomain dom) { return variable_(name,new NDSet(n,n,k),dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(String name, PSDDomain dom) { return variable_(name,null,dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(int n, PSDDomain dom) { return variable_(null,new NDSet(n,n),dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(int n,int k, PSDDomain dom) { return variable_(null,new NDSet(n,n,k),dom); }
  /**
   * Create positive semidefinite variables.
   */
  public Variable variable(PSDDomain dom) { return variable_(null,null,dom); }

  /**
   * Create a new anonymous sparse variable by size and domain.
   */
  public Variable sparseVariable(int size, Domain dom) {
    // The sparseVariable overloads call the same builders with the same arguments as the matching
    // variable overloads.
    return variable(null,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new anonymous sparse variable by size and domain.
   */
  public Variable sparseVariable(int size, RangeDomain dom) {
    return ranged_variable(null,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new anonymous sparse integer variable by size and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable sparseVariable(int size, Domain dom, IntegerDomain intdom) {
    return variable(null,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new anonymous sparse integer variable by size and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable sparseVariable(int size, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(null,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new anonymous sparse variable by shape and domain.
   */
  public Variable sparseVariable(Set shape, Domain dom) {
    return variable(null,shape,dom,null,false);
  }
  /**
   * Create a new anonymous sparse variable by shape and domain.
   */
  public Variable sparseVariable(Set shape, RangeDomain dom) {
    return ranged_variable(null,shape,dom,null,false);
  }
  /**
   * Create a new anonymous sparse integer variable by shape and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable sparseVariable(Set shape, Domain dom, IntegerDomain intdom) {
    return variable(null,shape,dom,intdom,false);
  }
  /**
   * Create a new anonymous sparse integer variable by shape and domain.
   * 
   * @param intdom Integrality constraint specification
   */
  public Variable sparseVariable(Set shape, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(null,shape,dom,intdom,false);
  }
  /**
   * Create a new named sparse variable by name, size and domain.
   */
  public Variable sparseVariable(String varname, int size, Domain dom) {
    return variable(varname,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new named sparse variable by name, size and domain.
   */
  public Variable sparseVariable(String varname, int size, RangeDomain dom) {
    return ranged_variable(varname,new IntSet(size),dom,null,false);
  }
  /**
   * Create a new named sparse integer variable by name, size and domain.
   */
  public Variable sparseVariable(String varname, int size, Domain dom, IntegerDomain intdom) {
    return variable(varname,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new named integer sparse variable by name, size and domain.
   */
  public Variable sparseVariable(String varname, int size, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(varname,new IntSet(size),dom,intdom,false);
  }
  /**
   * Create a new named sparse variable by name, shape and domain.
   */
  public Variable sparseVariable(String varname, Set shape, Domain dom) {
    return variable(varname,shape,dom,null,false);
  }
  /**
   * Create a new named sparse variable by name, shape and domain.
   */
  public Variable sparseVariable(String varname, Set shape, RangeDomain dom) {
    return ranged_variable(varname,shape,dom,null,false);
  }
  /**
   * Create a new named sparse integer variable by name, shape and domain.
   */
  public Variable sparseVariable(String varname, Set shape, Domain dom, IntegerDomain intdom) {
    return variable(varname,shape,dom,intdom,false);
  }
  /**
   * Create a new named sparse integer variable by name, shape and domain.
   */
  public Variable sparseVariable(String varname, Set shape, RangeDomain dom, IntegerDomain intdom) {
    return ranged_variable(varname,shape,dom,intdom,false);
  }  
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(Domain dom) { return variable_(null,dom,null,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(RangeDomain dom) { return variable_(null,dom,null,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(Domain dom, IntegerDomain intdom) {  return variable_(null,dom,intdom,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(RangeDomain dom, IntegerDomain intdom) {  return variable_(null,dom,intdom,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(String name, Domain dom) { return variable_(name,dom,null,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(String name, RangeDomain dom) { return variable_(name,dom,null,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(String name, Domain dom, IntegerDomain intdom) {  return variable_(name,dom,intdom,false); }
  /**
   * Create a new sparse variable by domain/shape.
   */
  public Variable sparseVariable(String name, RangeDomain dom, IntegerDomain intdom) {  return variable_(name,dom,intdom,false); }

  /**
   * Add a semidefinite constraint.
   */
  public Constraint constraint(String name, Expression expr, PSDDomain dom) {
      // The PSD domain key decides between the symmetric and the lower-triangular form.
      return constraint_(name,expr,dom);
  }
  /**
   * Add a semidefinite constraint.
   */
  public Constraint constraint(Expression expr, PSDDomain dom) {
      return constraint_(null,expr,dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(String name, Set subject, Expression expr, Domain dom) {
      return constraint_(name,subject,expr,dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(Set subject, Expression expr, Domain dom) {
      return constraint_(null,subject,expr,dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(String name, Expression expr, Domain dom) {
      return constraint_(name,null,expr,dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(Expression expr, Domain dom) {
      return constraint_(null,null,expr,dom);
  }
  /**
   * Add a parametrized ranged constraint.
   */
  public Constraint constraint(String name, Set subject, Expression expr, RangeDomain dom) {
      return constraint_(name,subject,expr,dom);
  }
  /**
   * Add a parametrized ranged constraint.
   */
  public Constraint constraint(Set subject, Expression expr, RangeDomain dom) {
      return constraint_(null,subject,expr,dom);
  }
  /**
   * Add a ranged constraint.
   */
  public Constraint constraint(String name, Expression expr, RangeDomain dom) {
      return constraint_(name,null,expr,dom);
  }
  /**
   * Add a ranged constraint.
   */
  public Constraint constraint(Expression expr, RangeDomain dom) {
      return constraint_(null,null,expr,dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(String name, Set subject, Variable expr, Domain dom) {
      // The Variable overloads turn the variable into an expression with asExpr and then follow
      // the Expression path.
      return constraint_(name,subject,expr.asExpr(),dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(Set subject, Variable expr, Domain dom) {
      return constraint_(null,subject,expr.asExpr(),dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(String name, Variable expr, Domain dom) {
      return constraint_(name,null,expr.asExpr(),dom);
  }
  /**
   * Add a parametrized constraint.
   */
  public Constraint constraint(Variable expr, Domain dom) {
      return constraint_(null,null,expr.asExpr(),dom);
  }
  /**
   * Add a parametrized ranged constraint.
   */
  public Constraint constraint(String name, Set subject, Variable expr, RangeDomain dom) {
      return constraint_(name,subject,expr.asExpr(),dom);
  }
  /**
   * Add a parametrized ranged constraint.
   */
  public Constraint constraint(Set subject, Variable expr, RangeDomain dom) {
      return constraint_(null,subject,expr.asExpr(),dom);
  }
  /**
   * Add a ranged constraint.
   */
  public Constraint constraint(String name, Variable expr, RangeDomain dom) {
      return constraint_(name,null,expr.asExpr(),dom);
  }
  /**
   * Add a ranged constraint.
   */
  public Constraint constraint(Variable expr, RangeDomain dom) {
      return constraint_(null,null,expr.asExpr(),dom);
  }
  
  /**
   * Add an objective.
   */
  public void objective(String name, ObjectiveSense objsense, Expression expr) {
      objective_(name,objsense,expr);
  }
  /**
   * Add an objective.
   */
  public void objective(String name, ObjectiveSense objsense, Variable expr) {
      objective_(name,objsense,expr.asExpr());
  }
  /**
   * Add an objective.
   */
  public void objective(String name, ObjectiveSense objsense, double expr) {
      // A number becomes a constant expression through Expr.constTerm.
      objective_(name,objsense,Expr.constTerm(expr));
  }
  /**
   * Add an objective.
   */
  public void objective(String name, double expr) {
      // Overloads without a sense minimize.
      objective_(name,ObjectiveSense.Minimize,Expr.constTerm(expr));
  }
  /**
   * Add an objective.
   */
  public void objective(ObjectiveSense objsense, Expression expr) {
      objective_(null,objsense,expr);
  }
  /**
   * Add an objective.
   */
  public void objective(ObjectiveSense objsense, Variable expr) {
      objective_(null,objsense,expr.asExpr());
  }
  /**
   * Add an objective.
   */
  public void objective(ObjectiveSense objsense, double expr) {
      objective_(null,objsense,Expr.constTerm(expr));
  }
  /**
   * Add an objective.
   */
  public void objective(double expr) {
      objective_(null,ObjectiveSense.Minimize,Expr.constTerm(expr));
  }
  
  /**
   * Puts a single-element expression into the task as the objective: linear terms and the constant
   * go to task_putobjective, and semidefinite terms become barC matrices, one per semidefinite
   * variable.
   */
  private void objective_(String name, ObjectiveSense objsense,  Expression expr) {
      FlatExpr e;
      double[] cof;
      int[]  subj;

      // The name is set before the checks, so it is stored even when the checks below throw.
      task_putobjectivename(name);
      
      // An expression with more than one element is rejected, and so is a sense other than
      // Minimize or Maximize.
      if (expr.size() != 1) 
          throw new LengthError("Objective expression must be of size 1.");
      if (!(objsense == ObjectiveSense.Minimize || objsense == ObjectiveSense.Maximize))
          throw new LengthError("Objective sense required.");

      e = expr.eval();
      
      // separate out the non-bar terms
      int nqnz = e.subj.length; 
      int[] lsubj   = new int[nqnz];
      int[] barsubj = new int[nqnz];
      int[] barsubk = new int[nqnz];
      
      // Splits each term as in the constraint builders: a negative lsubj entry marks a
      // semidefinite term.
      for (int i = 0; i < nqnz; ++i) {
          e.x.inst(e.subj[i],i,lsubj,barsubj,barsubk);
      }
      
      int cnt; // number of non-bar terms
      int barcnt; // number of bar terms

      cnt = 0;
      for (int i= 0; i < lsubj.length; ++i)
          if (lsubj[i] >= 0) ++cnt;
      barcnt = lsubj.length-cnt; 

      if (barcnt == 0) {
          subj = lsubj; 
          cof  = e.cof;
      } else {
          int cnt2 = 0;  
          cof = new double[cnt];  
          subj = new int[cnt];  
          // Only the one row of the expression, between ptrb[0] and ptrb[1], is read.
          for (long i = e.ptrb[0]; i < e.ptrb[1]; ++i)
              if (lsubj[(int) i] >= 0) { 
                  subj[cnt2] = lsubj[(int) i]; 
                  cof[cnt2]  = e.cof[(int) i]; 
                  ++cnt2;
              }
      }

      // Without a constant part the objective constant is zero.
      double cfix;
      if (e.bfix != null) {
          cfix = e.bfix[0];
      } else {
          cfix = 0.0;
      }
      // The linear objective and its constant are written before any barC matrices, whether or not
      // semidefinite terms exist.
      task_putobjective(objsense == ObjectiveSense.Maximize,
                         subj,cof, // objective
                         cfix);

      // Terms are grouped by semidefinite variable; in each group entries with equal (row, col)
      // merge, and off-diagonal coefficients are halved because the symmetric matrix holds them
      // twice.
      if (barcnt > 0) {
          long barvarcnt = 0; 
          for (long i = e.ptrb[0]; i < e.ptrb[1]; ++i)
              if (lsubj[(int) i] < 0) ++barvarcnt;

          if (barvarcnt > 0) {
              long[] tmp = new long[(int) barvarcnt];
              int cnt2 = 0;
              
              for (long i = e.ptrb[0];  i < e.ptrb[1]; ++i)
                  if (lsubj[(int) i] < 0) tmp[cnt2++] = i; 
              // sort the tmp pieces by barj
              CommonTools.argQsort(tmp,lsubj, null, 0L, barvarcnt);

              int a = 0;
              while (a < barvarcnt) { 
                  int a0 = a;
                  ++a;
                  for (; a < barvarcnt && lsubj[(int)tmp[a]] == lsubj[(int)tmp[a-1]]; ++a);
                  
                  // tmp[a0]...tmp[a-1] have the same semidefinite variable
                  CommonTools.argQsort(tmp,barsubj,barsubk, a0,a);
                  // count number of distinct entries in that semidefinite variable
                  int mnum = 1;
                  for (int b = a0+1; b < a; ++b) {
                      long cur = tmp[b];
                      long prev = tmp[b-1];
                      if (barsubj[(int)cur] != barsubj[(int)prev] || barsubk[(int)cur] != barsubk[(int)prev])
                          ++mnum;
                  }
                  
                  int mi = 0; 
                  int[]    sdppi = new int[mnum];
                  int[]    sdppj = new int[mnum];
                  double[] sdpcof = new double[mnum];
                
                  // construct a barmatrix
                  sdppi[0] = barsubj[(int)tmp[a0]];
                  sdppj[0] = barsubk[(int)tmp[a0]];
                  if (sdppi[0] == sdppj[0]) { // diagonal entry
                      sdpcof[0] = e.cof[(int)tmp[a0]];
                  } else {
                      sdpcof[0] = 0.5*e.cof[(int)tmp[a0]];
                  }
                  for (int b = a0+1; b < a; ++b) {
                      long cur = tmp[b];
                      long prev = tmp[b-1];
                      if (barsubj[(int)cur] != barsubj[(int)prev] || barsubk[(int)cur] != barsubk[(int)prev]) {
                          ++mi;
                          sdppi[mi] = barsubj[(int)cur];
                          sdppj[mi] = barsubk[(int)cur];
                      }
                      if (sdppi[mi] == sdppj[mi]) {
                          sdpcof[mi] += e.cof[(int)cur];
                      } else {
                          sdpcof[mi] += 0.5*e.cof[(int)cur];
                      }
                  } 
                  // put barC matrix
                  int barj = -(lsubj[(int)tmp[a0]]+1);
                  // The matrix is sized by the variable's dimension, and task_putbarcj attaches it
                  // to the objective for variable -(code+1).
                  int bidx = task_append_barmatrix(task_barvardim(barj), sdppi, sdppj, sdpcof);
                  task_putbarcj(barj,bidx);                      
              } // for unique barvars
          }
      } // there was terms with barj > 0
  } 
}
