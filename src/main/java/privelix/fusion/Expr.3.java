package privelix.fusion;

import privelix.fusion.Utils.Tools;

public class Expr extends Expression {
    private double[] bfix; 
    private long[]   ptrb;
    private long[]   subj;
    private Variable   x;
    private long[] inst;

  /**
   * Sums the operands elementwise. The result's variable is all operand variables stacked, so
   * terms of different operands are never merged, only placed in the same row.
   */
  public static Expression add(Expression [] exps)
  {
    if (exps == null) throw new NullPointerException("Argument exps may not be null");
    if (exps.length>0 && exps[0] == null) throw new NullPointerException("Argument exps may not contain null");
    
    long size = exps[0].size();
    Set eset  = exps[0].shape;
    FlatExpr [] fexps = new FlatExpr[exps.length];
    long          enumnz = 0;
    boolean     hasbfix = false;
    boolean     hasinst = false; // true if some operand has no instance list
    long[] off      = new long[exps.length];
    Variable[]      x = new Variable[exps.length];
	
    for (int i=0; i<exps.length; ++i)
      {
	if (exps[i] == null) throw new NullPointerException("Argument exps may not contain null");
	fexps[i] = exps[i].eval();
	if(!fexps[i].shape.compare(fexps[0].shape))
	  throw new DimensionError("Mismatching operand dimensions");
	x[i] = fexps[i].x;
	if(fexps[i].bfix != null) hasbfix = true;
	enumnz += fexps[i].nnz;
	hasinst = hasinst || fexps[i].inst == null;
      }

    // Offsets of each operand's variable in the stacked variable
    for (int i=1; i<exps.length; ++i)
      off[i] = off[i-1] + fexps[i-1].x.size();
    
    int allinst_len = 0;
    int allinstptr  = 0;

    int inst_len;
    Set shape2   = exps[0].shape!=null ? exps[0].shape : new IntSet((int)size);
    long [] allinst = null;
    // A union of instances is built only when every operand carries an instance list. Any dense
    // operand makes the result dense with shape2.size rows.
    if (!hasinst) {
        for (FlatExpr e : fexps) allinst_len += e.inst.length;
        long [] sortedinst = new long[allinst_len];

        for (int i=0; i<fexps.length; ++i) {
            Tools.arraycopy(fexps[i].inst,0,sortedinst,allinstptr,fexps[i].inst.length);
            allinstptr+=fexps[i].inst.length;
        }
        
        // Sorting groups equal instances together, so distinct values can be counted by neighbour
        // comparison. For example, {0,2} and {2,3} sort to 0,2,2,3, which gives 3 distinct
        // instances.
        Tools.sort(sortedinst,0,allinstptr);
        // Count distinct instances
        inst_len = 1;
        for (int i=1; i<allinst_len; ++i) {
            if (sortedinst[i-1] < sortedinst[i]) inst_len++;
        }
        
        // A union as large as the shape is taken to cover every element, so allinst stays null and
        // the result is stored densely, one row per element, with no instance list.
        if (inst_len != shape2.size) {
            allinst = new long[inst_len];
            allinst[0] = sortedinst[0];
            allinstptr = 0;
            for (int i=0; i<allinst_len; ++i)
            {
                if (allinst[allinstptr] != sortedinst[i]) {
                    allinstptr++;
                    allinst[allinstptr] = sortedinst[i];  
                }
            }
        }
    }
    else {
        inst_len = (int)shape2.size;
    }
	
    // In the first pass, ptrb2[k+1] counts the nonzeros every operand places in result row k. The
    // prefix sum at 112 then turns these counts into row ends.
    long [] ptrb2 = new long[inst_len+1];
    double [] bfix2 = hasbfix?new double[inst_len]:null;
    
    if (allinst == null) {
        for (int k=0; k<fexps.length; ++k) {
            if (fexps[k].inst != null) {
                for (long l = 0; l<fexps[k].inst.length; l++)
                    ptrb2[(int)(fexps[k].inst[(int)l] + 1)] = ptrb2[(int)(fexps[k].inst[(int)l] + 1)] + fexps[k].ptrb[(int)(l+1)] - fexps[k].ptrb[(int)l];
            }
            else {
                for (int l = 0; l<fexps[k].ptrb.length-1; l++)
                    ptrb2[l + 1] = ptrb2[l + 1] + fexps[k].ptrb[l+1] - fexps[k].ptrb[l];
            }
        }
    } else {
        int subi;
        for (int kk = 0; kk<fexps.length; ++kk)
        {
            subi = 0;
            // This merge walk requires each operand's inst to be ascending and contained in
            // allinst. An instance missing from allinst would stop later rows of that operand from
            // matching.
            for (int k = 0; k<allinst.length && subi<fexps[kk].inst.length; ++k)
            {
                if (fexps[kk].inst[subi] == allinst[k]) {
                    ptrb2[k+1] = ptrb2[k+1] + fexps[kk].ptrb[subi+1] - fexps[kk].ptrb[subi];
                    subi++;
                }
            }
        }
    }
    
    
    for (int k=1; k<ptrb2.length; ++k) ptrb2[k] = ptrb2[k] + ptrb2[k-1];
	
    long [] subj = new long[(int)enumnz]; 
    double [] cof  = new double[(int)enumnz];
    if (allinst == null) {
        for (int k=0; k<fexps.length; ++k) {      
            if(fexps[k].inst != null) {
                for(int l=0; l<fexps[k].inst.length; ++l)	{
                    // Here the result is dense, so an instance value is itself the result row
                    // index.
                    int ptrb_inst = (int)ptrb2[(int)fexps[k].inst[l]];
                    int ptrb_len  = (int)(fexps[k].ptrb[l+1] - fexps[k].ptrb[l]);

                    Tools.arraycopy(fexps[k].cof, fexps[k].ptrb[l], cof, ptrb_inst, ptrb_len);

                    for(int i=0; i<ptrb_len; ++i) {
                        subj[(int)(ptrb_inst+i)] = fexps[k].subj[(int)(fexps[k].ptrb[l]+i)] + off[k];
                    }							
                    ptrb2[(int)fexps[k].inst[l]] = ptrb2[(int)fexps[k].inst[l]] + ptrb_len;
                }
                // Constant terms of operands that share an instance are summed into the same row.
                if (hasbfix && fexps[k].bfix!=null) {
                    for (int i=0; i<fexps[k].inst.length; ++i) 
                        bfix2[(int)(fexps[k].inst[(int)i])] = bfix2[(int)(fexps[k].inst[i])] + fexps[k].bfix[i];
                }
            }
            else {
                for (int l=0; l<fexps[k].ptrb.length-1; ++l) {
                    int ptrb_inst = (int)ptrb2[l];
                    int ptrb_len  = (int)(fexps[k].ptrb[l+1] - fexps[k].ptrb[l]);

                    Tools.arraycopy(fexps[k].cof, fexps[k].ptrb[l], cof, ptrb_inst, ptrb_len);

                    for (int i=0; i<ptrb_len; ++i) {
                        subj[(int)(ptrb_inst+i)] = fexps[k].subj[(int)(fexps[k].ptrb[l]+i)] + off[k];
                    }							
                    ptrb2[l] = ptrb2[l] + ptrb_len;
                }
                if (hasbfix && fexps[k].bfix!=null) {
                    for (int i=0; i<fexps[k].bfix.length; ++i) {
                        bfix2[i] = bfix2[i] + fexps[k].bfix[i];
                    }
                }
            }
        }
    } else {
        for (int j=0; j<fexps.length; ++j) {
            int subi = 0;
            for (int i=0; i<allinst.length && subi<fexps[j].inst.length; ++i) {
                if(fexps[j].inst[subi] == allinst[i]) {
                    int le = (int)(fexps[j].ptrb[subi+1]-fexps[j].ptrb[subi]); 
                    Tools.arraycopy(fexps[j].cof, fexps[j].ptrb[subi],  cof, ptrb2[i], le);
                    for (int k=0; k<le; ++k) subj[(int)(ptrb2[i]+k)] = fexps[j].subj[(int)(fexps[j].ptrb[subi]+k)] + off[j];
                    ptrb2[i] += (fexps[j].ptrb[(subi+1)]-fexps[j].ptrb[(subi)]);
                    subi++;
                }
            }								
        }
    }
	
    // During filling, each ptrb2[k] served as the write cursor of row k and ended at the old
    // ptrb2[k+1]. Shifting right by one restores the row starts; for example, counts [2,1] give
    // [0,2,3], become [2,3,3] after filling, and are restored to [0,2,3].
    for (int k=inst_len; k>0; --k)
        ptrb2[k] = ptrb2[k-1];
    ptrb2[0] = 0;
	
    Variable X = Variable.vstack(x);

    return new Expr(ptrb2,X,subj,cof,bfix2,shape2,allinst,1);
  }
  
    /**
       Adds two expressions together.
     */
  public static Expression add(Expression expr_1, Expression expr_2) 
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op ( expr_1, expr_2, true);
    
  }

  public static Expression add(Expression expr_1, Variable expr_2) 
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op ( expr_1, expr_2.asExpr(), true);
  }
  
  public static Expression add(Variable expr_1, Expression expr_2)
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op ( expr_1.asExpr(), expr_2, true);
  }

  public static Expression add(Variable expr_1, Variable expr_2) 
  {
    if (expr_1 == null) throw new NullPointerException("Argument lhs may not be null");
    if (expr_2 == null) throw new NullPointerException("Argument rhs may not be null");
    if (!(expr_1.shape.compare (expr_2.shape)))
        throw new DimensionError("Operands have mismatching number of dimensions.");
    
    return addsub_op(expr_1.asExpr(), expr_2.asExpr(), true);
    
  }

    public static Expression add(double[] lhs, Variable rhs)
    {
        if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
        if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
        if (!(rhs.shape.realnd() == 1)) throw new DimensionError("Operands have mismatching number of dimensions.");
        if (!(rhs.shape.dim(0) == lhs.length)) throw new LengthError("Operands have mismatching lengths.");
  
        // This first array is the row pointer 0..n, one nonzero per row. Together with column j in
        // row j and coefficient 1, this is rhs itself, with lhs as the constant term.
        long [] subj = Tools.range(0l,lhs.length+1l);
        long [] cols = Tools.range(0l,(long)lhs.length);
        double [] cof  = Tools.ones(lhs.length);
	return new Expr(subj,rhs,cols,cof,Tools.arraycopy(lhs),rhs.shape,null,1);
    }

    public static Expression add(Variable lhs, double[] rhs)
    {
        if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
        if (rhs == null) throw new NullPointerException("Argument rhs may not be null");

        return add(rhs,lhs);
    }

  public static Expression add(double[] lhs, Expression rhs) 
  {
    if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
    if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
    
    return addsub_op(constTerm(lhs), rhs, true);
  }
 
  public static Expression add(Expression lhs, double[] rhs) 
  {
    if (lhs == null) throw new NullPointerException("Argument lhs may not be null");
    if (rhs == null) throw new NullPointerException("Argument rhs may not be null");
      
    return addsub_op( lhs, constTerm(rhs), true);
  }

    public static Expression add(Expression t, double f)
    {
        if (t == null) throw new NullPointerException("Argument lhs may not be null");
        FlatExpr et = t.eval();
        double [] b = null;
        // Without an existing constant term, f is placed in every row, and the row count is
        // ptrb.length-1. Otherwise f is added to each entry.
        if (et.bfix==null) {
            b = Tools.makevector(f, et.ptrb.length-1);
        } else {
            b = Tools.arraycopy(et.bfix);
            for (int i=0; i<b.length; ++i) b[i] = b[i]+f;
        }
	return new Expr(et.ptrb,et.x,et.subj,et.cof,b,et.shape,et.inst,1);
    }

    public static Expression add(Variable t, double f)
    {
        if (t == null) throw new NullPointerException("Argument lhs may not be null");
        long size = t.shape.size;
        // This is an identity expression over t, one row per element, with f as the constant term
        // of every row.
        return new Expr(Tools.range(0l, size+1), t, Tools.range(0l, size), Tools.ones((int)size), Tools.makevector(f, (int)size),t.shape,null,1);
    }

    public static Expression add(double[] ex_1, double[] ex_2)
    {
        if (ex_1 == null) throw new NullPointerException("Argument lhs may not be null");
        if (ex_2 == null) throw new NullPointerException("Argument rhs may not be null");
        if (!(ex_1.length == ex_2.length)) throw new LengthError("Operand lengths do not match");

        double [] sum = new double[ex_1.length];

        for (int i=0; i<ex_1.length; ++i) {
            sum[i] = ex_1[i] + ex_2[i];
        }

	// The result has no variable and no nonzeros; only the constant term carries the sum.
	return new Expr(Tools.range(0l,(long)sum.length),null,new long[0],new double[0],sum,new IntSet(sum.length),null,1);
    }

    /**
       Stacks the expressions along dimension stackDim.
     */
  protected static Expression stack(Expression [] exps, int stackDim)
    {
    // A single operand is returned as given, with no check on stackDim.
    if (exps.length == 1)
      {
	// Shortcut for the unary case.
	return exps[0];
      }
    
    // The result rank is the largest operand rank, but at least stackDim+1.
    int numdimres = stackDim+1;
    for (int i=0; i<exps.length; ++i) if (exps[i].shape.nd > numdimres) numdimres = exps[i].shape.nd;

    FlatExpr [] exps_e = new FlatExpr[exps.length];
    int[] ndims = new int[numdimres];
    boolean            all_inst = true;
    boolean            all_bfix = false;    
    Expression         exp0   = exps[0];

    // Check arguments
    if (exp0.shape.nd < stackDim)
      {
	throw new LengthError("Invalid stack dimension");
      }

    //get dimensions
    int varcount = 0;
    for (int i=0; i<exps.length; ++i)
      {
	Expression expi = exps[i];
	int expi_rndim = expi.shape.nd;
	for (int j=0; j<expi_rndim; ++j) 
	  {
	    // Every axis except the stacked one must agree with the first operand.
	    if ((j != stackDim) && exp0.shape.dim(j) != expi.shape.dim(j))
	      {
		throw new DimensionError("Mismatching dimensions");
	      }
	  }
	ndims[(int)stackDim] += expi.shape.dim(stackDim);

	exps_e[i] = exps[i].eval();
	// all_inst stays true only while every operand has a null instance list. all_bfix turns true
	// if any operand has a constant term; operands without one then leave zeros in bfix.
	all_inst = all_inst && (exps_e[i].inst==null);
	all_bfix = all_bfix || (exps_e[i].bfix!=null);	    
	if (exps_e[i].x != null) varcount++;
      } // for

    // Prepare dimensions of unused axes    
    for (int i=0; i<numdimres; ++i)
      if (i != stackDim)
	ndims[i] = exp0.shape.dim(i);
        
    NDSet m = new NDSet(ndims);
    
    Variable[] xs = new Variable[varcount];

    long [] offsvar = new long[exps.length];
    int ivar = 0;
    long varoff = 0;
    // Only operands that have a variable advance the variable offset. A constant-only operand adds
    // no variable to X.
    for (int i=0; i<exps.length; ++i)
      {
	offsvar[i] = varoff;
	if (exps_e[i].x != null)
	  {
	    xs[ivar++] = Variable.reshape(exps_e[i].x,(int)exps_e[i].x.size());
	    varoff += exps_e[i].x.size();
	  }
      } 
    long   total_nnz    = exps_e[0].nnz;
    int   total_numrows = exps_e[0].ptrb.length-1;
    for (int i=1; i<exps.length; ++i)
      {
	total_nnz += exps_e[i].nnz;
	total_numrows += exps_e[i].ptrb.length-1;
      }
    double [] bfix = null;
    if (all_bfix)
      bfix = new double[total_numrows];

    if (stackDim == 0)
      {	
	CompoundVariable             X = new CompoundVariable(xs, 0);
	
	long [] ptrb   = new long[total_numrows+1];
	long [] subj   = new long[(int)total_nnz];
	double [] cof    = new double[(int)total_nnz];	

	long [] ninst;
	if (all_inst)
	  ninst = null;
	else
	  ninst = new long[total_numrows];
					    
	long off_nrows = 0;
	long off_nnz   = 0;
	long off_z     = 0;
	    
	for (int i=0; i<exps.length; ++i)
	  {     
	    Tools.arraycopy(exps_e[i].cof,0,cof, off_nnz, exps_e[i].nnz);

	    if (exps_e[i].bfix != null)
	      Tools.arraycopy(exps_e[i].bfix,0,bfix, off_nrows, exps_e[i].bfix.length);

	    int nrows = exps_e[i].ptrb.length-1;
	    for (int j2=0; j2<nrows; ++j2)
	      ptrb[(int)(off_nrows+j2+1)] = off_nnz + exps_e[i].ptrb[j2+1];
		
	    long nnz_i = exps_e[i].nnz;
	    for (int k=0; k<nnz_i; ++k)
	      subj[(int)(off_nnz+k)] = offsvar[i] + exps_e[i].subj[(int)(k)];

	    // Instance indices of later operands are shifted by the element counts of earlier
	    // operands. A dense operand gets one instance per row.
	    if (!all_inst)
	      {
		if (exps_e[i].inst == null)
              {	         	        
                for (int j2=0; j2<exps_e[i].ptrb.length-1; ++j2)
                  ninst[(int)(off_nrows+j2)] = off_z+j2;
                off_nrows+= exps_e[i].ptrb.length-1;
              }
		else
		  {
		    for (int k=0; k<exps_e[i].inst.length; ++k)
		      ninst[(int) (off_nrows+k)] = off_z + exps_e[i].inst[k];
		    off_nrows += exps_e[i].inst.length;
		  }
	      }
	    else
	      off_nrows += exps_e[i].ptrb.length-1;

	    // off_z advances by the full element count of the operand, not by its row count, so that
	    // sparse operands keep their positions.
	    off_z   += exps_e[i].shape.size;		    
	    off_nnz += exps_e[i].nnz;
	  }
	return new Expr(ptrb, X, subj, cof, bfix, m, all_inst ? null : ninst);
      }
    else
      {
	CompoundVariable          X = new CompoundVariable(xs,0);

	long []    ptrb   = new long[total_numrows+1];
	long []    subj   = new long[(int)total_nnz];
	double []    cof  = new double[(int)total_nnz];
	
	long [] ninst = null;
	
	int compound_dimLo = 1;
	for (int i=0; i<stackDim; ++i)
	  compound_dimLo *= ndims[i];

	int compound_dimHi = 1;
	for (int i=stackDim+1; i<ndims.length; ++i)
	  compound_dimHi *= ndims[i];            

	// One block holds all elements for a single index along stackDim. An operand contributes
	// block_lines rows per outer index.
	int compound_block_len  = compound_dimHi;
	int compound_stride_len = compound_dimHi*ndims[(int)stackDim];

	int[] block_lines = new int[exps.length]; // the number of lines in the block of expression i
	for (int i=0; i<exps.length; ++i)
	  block_lines[i] = compound_block_len * ((int)exps_e[i].shape.dim(stackDim));

	long [] rows_i     = new long[exps.length]; // iterator in the rows.
	    
	long subj_i  = 0; // iterator in the subj.
	long block_i = 0;
	long z_i     = 0;
	if (all_inst)
	  {
	    // Result rows follow row-major order. For each index of the axes before stackDim, the next
	    // block of rows from each operand is appended in turn. For example, stacking 2x3 with 2x4
	    // on axis 1 gives dimLo 2, blocks of 3 and 4 rows, and the order op0, op1, op0, op1.
	    for (int lo=0; lo<compound_dimLo; ++lo)
	      {
		for (int i=0; i<exps.length; ++i)
		  {
		    long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+block_lines[i])] - exps_e[i].ptrb[(int)(rows_i[i])];
		    Tools.arraycopy(  exps_e[i].cof, exps_e[i].ptrb[(int)(rows_i[i])], cof,  subj_i, nnzs);
		    if (exps_e[i].bfix != null)		    
		      Tools.arraycopy( exps_e[i].bfix, rows_i[i], bfix,  block_i,  block_lines[i]);
                        
		    long ofs = exps_e[i].ptrb[(int)(rows_i[i])];
		    for (int j=0; j<(int)(nnzs); ++j)
		      subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
		    
		    for (int j=0; j<block_lines[i]; ++j)
		      ptrb[(int) (block_i+j+1)] = ptrb[(int) (block_i+j)] + exps_e[i].ptrb[(int) (rows_i[i]+j+1)] - exps_e[i].ptrb[(int) (rows_i[i]+j)];

		    subj_i += nnzs;
		    block_i += block_lines[i];
		    rows_i[i] += block_lines[i];
		    z_i     += exps_e[i].shape.size;
		  }
	      }
	  }
	else
	  {
	    ninst = new long[total_numrows];
	    long [] insts_i = new long[exps.length]; // start of the current span of instances
	    for (int lo=0; lo<compound_dimLo; ++lo)
	      {
		for (int i=0; i<exps.length; ++i)
		  {
		    if (exps_e[i].inst == null)
		      {
			long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+block_lines[i])] - exps_e[i].ptrb[(int)rows_i[i]];
			Tools.arraycopy(  exps_e[i].cof,exps_e[i].ptrb[(int)(rows_i[i])], cof,subj_i,nnzs);
			if (exps_e[i].bfix != null)		    
			  Tools.arraycopy( exps_e[i].bfix,rows_i[i],bfix,block_i,block_lines[i]);

			long ofs = exps_e[i].ptrb[(int)rows_i[i]];
			for (int j=0; j<(int)(nnzs); ++j)
			  subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
			
			for (int j=0; j<block_lines[i]; ++j)
			  {
			    ptrb[(int) (block_i+j)] = ptrb[(int) (block_i)] + exps_e[i].ptrb[(int) (rows_i[i]+j)];
			  }

			for (int j=0; j<block_lines[i]; ++j)
			  ninst[(int) (block_i+j)] = z_i+j;
			
			subj_i += nnzs;		    
			block_i += block_lines[i];
			z_i     += exps_e[i].shape.size;
			rows_i[i] = rows_i[i] + block_lines[i];
		      }
		    else
		      {
			// Take the rows whose instances fall within the current span
			long nlines = 0;
			// Instances below spanstride belong to the current outer index. This relies on inst
			// being ascending.
			long spanstride = insts_i[i]+block_lines[i];
			while (rows_i[i]+nlines < exps_e[i].inst.length &&
			       exps_e[i].inst[(int)(rows_i[i]+nlines)] < spanstride)
			  {
			    nlines = nlines + 1;
			  }
			long nnzs = exps_e[i].ptrb[(int)(rows_i[i]+nlines)] - exps_e[i].ptrb[(int)(rows_i[i])];

			Tools.arraycopy(  exps_e[i].cof,exps_e[i].ptrb[(int)(rows_i[i])], cof,subj_i,nnzs);
			if (exps_e[i].bfix != null)
			  Tools.arraycopy( exps_e[i].bfix,rows_i[i],bfix,block_i,nlines);

			long ofs = exps_e[i].ptrb[(int)(rows_i[i])];
			for (int j=0; j<(int)(nnzs); ++j)
			  subj[(int)(subj_i+j)] = exps_e[i].subj[(int)(ofs+j)] + offsvar[i];
			
			for (int j=0; j<nlines; ++j)
			  ptrb[(int) (block_i+j+1)] = ptrb[(int) (block_i+j)] + exps_e[i].ptrb[(int) (rows_i[i]+j+1)] - exps_e[i].ptrb[(int) (rows_i[i]+j)];

			for (int j=0; j<nlines; ++j)
			  ninst[(int) (block_i+j)] = exps_e[i].inst[j]+z_i;

			subj_i += nnzs;
			block_i   += nlines;
			z_i += exps_e[i].shape.size;
			rows_i[i] += nlines;
			insts_i[i] += block_lines[i];
		      } // else
		  }
	      }
	  }

	return new Expr(ptrb, X, subj, cof, bfix, m, ninst);
      } // else
    }
}
