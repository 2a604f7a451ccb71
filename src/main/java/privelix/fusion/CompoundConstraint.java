/*
 * Stacks several constraints of one model into a single constraint whose shape joins theirs along
 * one stacking dimension. The constructor validates the shapes and records, for each member, where
 * its block begins on that dimension. Reading level or dual values splits each requested flat
 * index into coordinates, finds the member whose block holds the stacked coordinate, and asks that
 * member for the value at the matching local index. Adding terms regroups the input rows by member
 * and passes each group on.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Alias for a list of constraints.
 * */
public class CompoundConstraint extends Constraint {
	/**
	 * Members in the order given; the validation in compute_shape guarantees that every one is
	 * nonempty.
	 */
	private Constraint[] cons;
	/**
	 * Block boundaries on the stacking dimension, as prefix sums with one more entry than cons;
	 * member c covers coordinates consb[c] up to consb[c+1]-1.
	 */
	private int[] consb;
	private int stackdim;
	
	public CompoundConstraint(Constraint[] p_cons) throws ModelError {
		// compute_shape runs before any field is set, so an empty or mismatched member throws
		// before this object exists.
		super(model_from_con(p_cons),compute_shape(p_cons,0));
		
		// Stacking is along dimension 0, which matches the 0 passed to compute_shape above.
		int stackdim = 0;
		
		int ncon = 0;
		
		for (int i=0;i<p_cons.length;++i) {
			if (p_cons[i].shape.size > 0)
				++ncon;
		}
		
		cons = new Constraint[ncon];
		consb = new int[ncon+1];
		consb[0] = 0;
		this.stackdim = stackdim;
		
		for (int i=0,c=0;i<p_cons.length;++i) {
			if (p_cons[i].shape.size>0) {
				cons[c] = p_cons[i];
				++c;
				// A one-element member takes one slot; otherwise its extent on the stacking
				// dimension is used. For members of extents 2 and 3, consb becomes {0,2,5}.
				if (p_cons[i].shape.size==1)
					consb[i+1] = consb[i] + 1;
				else
					consb[i+1] = consb[i] + p_cons[i].shape.dim(stackdim);
			}
		}
	}
	
	private static Model model_from_con(Constraint[] p_cons) {
		// The array must have at least one element; the first member's model is used for the whole
		// stack.
		return p_cons[0].model;
	}
	
	@SuppressWarnings("unused")
	private static int count_numcon(Constraint[] p_cons) {
		int ncon = 0;
		for (int i=0;i<p_cons.length;++i) {
			final Constraint c = p_cons[i];
			if (c instanceof CompoundConstraint)
				ncon += ((CompoundConstraint)c).cons.length;
			else
				++ncon;
		}
		return ncon;
	}
	
	/**
	 * Every member must have the same number of dimensions and the same extents on all dimensions
	 * except p_stackdim, where the extents are summed. For example, shapes (2,4) and (3,4) give
	 * (5,4).
	 */
	private static Set compute_shape(Constraint[] p_cons,int p_stackdim) {
		final Set shape = p_cons[0].shape;
		
		int stacksize = 0;
		
		for (int i=0,len=p_cons.length;i<len;++i) {
			if (p_cons[i].shape.size<=0) throw new DimensionError("Empty element in compound variable");
			if (p_cons[i].shape.nd != shape.nd) throw new DimensionError("Mismatching variable shape");
			
			for (int d=0;d<shape.nd;++d)
				if (d!=p_stackdim && shape.dim(d)!=p_cons[i].shape.dim(d))
					throw new DimensionError("Mismatching variable shape");
			
			stacksize += p_cons[i].shape.dim(p_stackdim);
		}
		
		if (shape.nd==1) {
			return new IntSet(stacksize);
		} else {
			final int ndims[] = new int[shape.nd];
			
			for (int k=0;k<shape.nd;++k)
				ndims[k] = shape.dim(k);
			ndims[p_stackdim] = stacksize;
			return new NDSet(ndims);
		}
	}	
	
	/**
	 * Slicing, plain add and toStringArray always throw for this class.
	 */
	public Constraint slice(int first, int last) { throw new UnimplementedError("Compound constraints cannot be sliced"); }
  	public Constraint slice(int[] first, int[] last) { throw new UnimplementedError("Compound constraints cannot be sliced"); }
  	protected void     add      (long[] idx,int[] subj,double[] cof,double[] bk,int idxstart,int[] bk_ptr,int idxsize ) { throw new UnimplementedError("Functionality not implemented yet."); }
	protected void     level_values(long[] idx,int idxidxoffset,double values[]) throws SolutionError {
		long[] indexbuf = new long[1];
		int[]  dimbuf   = new int[shape.nd];
		
		for (int k=0,len=idx.length;k<len;++k) {
			long key = idx[k];
			
			for (int d=0,ndims=shape.nd;d<ndims;++d) {
				// Splits the row-major flat index into coordinates using the strides of the
				// stacked shape.
				dimbuf[d] = (int)(key / shape.stride(d));
				key      -= dimbuf[d]*shape.stride(d); 
			}
			
			int c = 0;
			
			while (dimbuf[stackdim]>=consb[c+1]) ++c;
			// A linear scan picks the member whose block holds the stacked coordinate, and the
			// coordinate is then made local. With consb {0,2,5}, coordinate 3 selects member 1 at
			// local coordinate 1.
			dimbuf[stackdim] -= consb[c];
			
			indexbuf[0] = cons[c].shape.linearidx(dimbuf);
			
			// Each index is passed alone, so output slot idxidxoffset+k lines up with input
			// position k.
			cons[c].level_values(indexbuf,idxidxoffset+k,values);
		}
	}
	
	protected void     level_values(long first, int[] dims, long[] strides,int idxidxoffset,double values[]) throws SolutionError {
		final int nidx = strides.length;
		
		int indim = dims[0];
		for (int i=1,len=dims.length;i<len;++i) indim *= dims[i];

		long[] idx = new long[dims.length];

		for (int i=0,len=dims.length;i<len;++i)
			idx[i] = first;
		
		int[] cnt = new int[dims.length];
		int[] subj = new int[shape.nd];
		long[] tmpstrides = new long[shape.nd];
		// Row-major strides of the stacked shape: dims (2,3,4) give (12,4,1).
		tmpstrides[shape.nd-1] = 1;
		for (int i=1,dsize=shape.nd;i<dsize;++i)
			tmpstrides[shape.nd-i-1] = tmpstrides[shape.nd-i] * shape.dim(shape.nd-i);
			
		long[] indexbuf = new long[1];
		
		for (int i=0;i<indim;++i) {
			// Do iteration and operation
			long key = idx[0];
			
			for (int d=0,ndims=shape.nd;d<ndims;++d) {
				subj[d] = (int)(key / tmpstrides[d]);
				key    -= subj[d]*tmpstrides[d]; 
			}
			
			int c = 0;
			
			while (subj[stackdim]>=consb[c+1]) ++c;
			subj[stackdim] -= consb[c];
			
			indexbuf[0] = cons[c].shape.linearidx(subj);
			
			cons[c].level_values(indexbuf,idxidxoffset + i,values);
			
			// Iterate
			++cnt[0]; idx[0] += strides[nidx-1];
			
			int d = 0;
			// When a counter reaches its extent it resets and carries into the next level, whose
			// base index advances by the matching stride.
			while (d<nidx-1 && cnt[d]==dims[nidx-d-1]) {
				cnt[d]=0;
				++cnt[d+1];
				idx[d+1] += strides[nidx-d-2];
				++d;
			}			

			// Set right offsets
			while (d>0) {
				// After a carry, every lower level restarts from the newly advanced base.
				idx[d-1] = idx[d]; --d;
			}
		}
	}
	
	protected void dual_values(long[]   idx,int idxidxoffset,  double values[]) throws SolutionError  {
		long[] indexbuf = new long[1];
		int[]  dimbuf   = new int[shape.nd];
		
		for (int k=0,len=idx.length;k<len;++k) {
			long key = idx[k];
			
			for (int d=0,ndims=shape.nd;d<ndims;++d) {
				dimbuf[d] = (int)(key / shape.stride(d));
				key      -= dimbuf[d]*shape.stride(d); 
			}
			
			int c = 0;
			
			while (dimbuf[stackdim]>=consb[c+1]) ++c;
			dimbuf[stackdim] -= consb[c];
			
			indexbuf[0] = cons[c].shape.linearidx(dimbuf);
			
			cons[c].dual_values(indexbuf,idxidxoffset+k,values);
		}		
	}
	
	/**
	 * Same walk and member lookup as the strided level_values, but it reads dual values.
	 */
	protected void dual_values(long   first, int[] dims, long[] strides,int idxidxoffset,  double values[]) throws SolutionError  {
		final int nidx = strides.length;
		
		int indim = dims[0];
		for (int i=1,len=dims.length;i<len;++i) indim *= dims[i];

		long[] idx = new long[dims.length];

		for (int i=0,len=dims.length;i<len;++i)
			idx[i] = first;
		
		int[] cnt = new int[dims.length];

		int[] subj = new int[shape.nd];

		long[] tmpstrides = new long[shape.nd];
		tmpstrides[shape.nd-1] = 1;
		for (int i=1,dsize=shape.nd;i<dsize;++i)
			tmpstrides[shape.nd-i-1] = tmpstrides[shape.nd-i] * shape.dim(shape.nd-i);
		
		long[] indexbuf = new long[1];

		for (int i=0;i<indim;++i) {
			// Do iteration and operation
			long key = idx[0];
			
			for (int d=0,ndims=shape.nd;d<ndims;++d) {
				subj[d] = (int)(key / tmpstrides[d]);
				key    -= subj[d]*tmpstrides[d]; 
			}
			
			int c = 0;
			
			while (subj[stackdim]>=consb[c+1]) ++c;
			subj[stackdim] -= consb[c];
			
			indexbuf[0] = cons[c].shape.linearidx(subj);
			
			cons[c].dual_values(indexbuf,idxidxoffset + i,values);
			
			// Iterate
			++cnt[0]; idx[0] += strides[nidx-1];
			
			int d = 0;
			while (d<nidx-1 && cnt[d]==dims[nidx-d-1]) {
				cnt[d]=0;
				++cnt[d+1];
				idx[d+1] += strides[nidx-d-2];
				++d;
			}			

			// Set right offsets
			while (d>0) {
				idx[d-1] = idx[d]; --d;
			}
		}

	}
	
	protected void     add_l (long[] subj,long[] sp,int[] idxi,int[] idxj,int[] idxk,double[] cof,double[] bk,long first,int idxidxoffset,int idxidxsize  ) {
		long[] subj1 = new long[idxidxsize];
		// Offsets are made relative to first, and psubj holds each row's coordinate on the
		// stacking dimension.
		for (int i=0,len=idxidxsize;i<len;++i) subj1[i] = subj[idxidxoffset+i]-first;
		long[] perm = new long[idxidxsize];
		for (int i=0,len=idxidxsize;i<len;++i) perm[i] = i;				
		long[] psubj = new long[idxidxsize];
		for (int i=0,len=idxidxsize;i<len;++i) psubj[i] = shape.idxtokey(subj[idxidxoffset+i]-first)[stackdim];

		// Rows are reordered through perm so that rows for the same member can be found as
		// contiguous runs.
		CommonTools.argQsort(perm, psubj, subj1, 0, idxidxsize);
		
		// Assign destination constraint ids
		int[] dstcon = new int[idxidxsize];
		
		int conptr = 0;
		
		while (consb[conptr+1]<=psubj[(int)perm[0]]) ++conptr;
		dstcon[0] = conptr;
		for (int i=1,sz=idxidxsize;i<sz;++i) {
			while (consb[conptr+1]<=psubj[(int)perm[i]]) ++conptr;
			dstcon[i] = conptr;
		}
			
		// Permute
		long[] u_psubj = new long[idxidxsize];
		long[] u_bkeyptr = new long[idxidxsize+1];
		
		// The total number of entries across the rows, taken from the row pointers sp.
		long ninst = sp[idxidxoffset+idxidxsize]-sp[idxidxoffset];
		
		int u_subi[] = new int[(int)ninst];
		int u_subj[] = new int[(int)ninst];
		int u_subk[] = new int[(int)ninst];
		double u_cof[] = new double[(int)ninst];
		double u_bk[]  = null;
		
		if (bk!=null) { u_bk = new double[idxidxsize]; }
		
		u_bkeyptr[0] = 0;
		
		for (int k=0,len=idxidxsize;k<len;++k) {
			final int lvlid = dstcon[k];
			// A one-element member is always addressed at local index 0. Otherwise the coordinates
			// are shifted into the member's block and linearized in its shape.
			if (cons[lvlid].shape.size==1)
				u_psubj[k] = 0;
			else {
				int subjl[] = this.shape.idxtokey(subj1[(int)perm[k]]);
				subjl[stackdim] -= consb[lvlid];
				u_psubj[k] = cons[lvlid].shape.linearidx(subjl);
			}
			final long nelm = sp[idxidxoffset+(int)perm[k]+1]-sp[idxidxoffset+(int)perm[k]];
			// Count elements
			u_bkeyptr[k+1] = u_bkeyptr[k] + nelm; 
			
			Tools.arraycopy(idxi,sp[idxidxoffset+(int)perm[k]],u_subi,u_bkeyptr[k],nelm);
			Tools.arraycopy(idxj,sp[idxidxoffset+(int)perm[k]],u_subj,u_bkeyptr[k],nelm);
			Tools.arraycopy(idxk,sp[idxidxoffset+(int)perm[k]],u_subk,u_bkeyptr[k],nelm);
			Tools.arraycopy(cof,sp[idxidxoffset+(int)perm[k]],u_cof,u_bkeyptr[k],nelm);
		}
		
		if (bk!=null) { 
			for (int i=0,len=idxidxsize;i<len;++i) u_bk[i] = bk[idxidxoffset+(int)perm[i]]; 
		}
					
		int k = 0;
		while (k<idxidxsize) {
			int i_start = k++;
			while (k<idxidxsize && dstcon[k]==dstcon[i_start])++k;
			// Each run of rows with the same member is passed on with first 0, because u_psubj
			// already holds local indexes.
			cons[dstcon[i_start]].add_l(u_psubj,u_bkeyptr,u_subi,u_subj,u_subk,u_cof,u_bk,0,i_start,k-i_start);
		}
	}
	protected void     toStringArray(long[] idxidxs,long first,String[] values) { throw new UnimplementedError("SliceConstraint.toStringArray() not implemented"); }	
}
