/*
 * Stable bottom-up merge sorts that reorder an array of indices so that the keys they point to
 * rise. The keys are subi alone, or subi with subj breaking ties. Each pass merges adjacent runs
 * of doubling length, alternating between the caller's array and one scratch buffer, and copies
 * the result back when it ends in the buffer. argTransposeSort instead does one stable
 * counting-sort pass on perm, with bucket numbers derived from subx.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/** 
 * A class for sorting arrays.
 */
public class Sort
{
	/**
	 * Compares the entries at positions i and j, first by subi and then by subj. It returns -1, 0
	 * or 1. i and j are values taken from the index array, cast to int.
	 */
	public static int compareArg(int[] subi,int[] subj,long i,long j)
	{
		if      (subi[(int)i] < subi[(int)j]) return -1; else
		if      (subi[(int)i] > subi[(int)j]) return 1; else 
		if      (subj[(int)i] < subj[(int)j]) return -1; else
		if      (subj[(int)i] > subj[(int)j]) return 1; else
			return 0;		
	}

	/**
	 * Merges two sorted runs of lengths len0 and len1 from src into dst, starting at dst_off0.
	 * Taking the left element on ties keeps the sort stable.
	 */
	private static void argmerge(long[] src,long src_off0,long len0,long src_off1,long len1,long[] dst,long dst_off0,int[] subi,int[] subj)
	{
		long i=0;
		long j=0;
		long k=dst_off0;

		while ( i < len0  &&  j < len1 )
		{			
			if (compareArg(subi,subj,src[(int)(i+src_off0)],src[(int)(j+src_off1)]) <= 0 )
			{
				dst[(int)k] =  src[(int)(i+src_off0)]; 
				++i;
			}
			else
			{
				dst[(int)k] =  src[(int)(j+src_off1)];
				++j; 
			}

			++k; 
		}
		while ( i < len0 )
			dst[(int)k++] =  src[(int)(i++ + src_off0)];
		while ( j < len1 )
			dst[(int)k++] =  src[(int)(j++ + src_off1)];
	}
	
	/**
	 * Single-key variant: orders by subi only, and <= keeps equal keys in their input order.
	 */
	private static void argmerge(long[] src,long src_off0,long len0,long src_off1,long len1,long[] dst,long dst_off0,int[] subi)
	{
		long i=0;
		long j=0;
		long k=dst_off0;

		while ( i < len0  &&  j < len1 )
		{			
			if (subi[(int)src[(int)(src_off0+i)]] <=  subi[(int)src[(int)(src_off1+j)]] )
			{
				dst[(int)k] =  src[(int)(i+src_off0)]; 
				++i;
			}
			else
			{
				dst[(int)k] =  src[(int)(j+src_off1)];
				++j; 
			}

			++k; 
		}
		while ( i < len0 )
			dst[(int)k++] =  src[(int)(i++ + src_off0)];
		while ( j < len1 )
			dst[(int)k++] =  src[(int)(j++ + src_off1)];
	}
	
	/**
	 * Sorts m[begin,end) in place. src[0] is m, offset by begin; src[1] is a scratch array of n
	 * longs, offset 0. Pass p merges runs of length 2^(p-1) from one buffer into the other. For
	 * n=5 the run lengths are 1, 2 and 4, and the three passes write scratch, m, scratch, so the
	 * result is copied back. For n of 0 or 1 no pass runs and m is untouched.
	 */
	public static void argsort_merge(long[] m,int[] subi,int[] subj,long begin,long end)
	{
		long  n = end-begin;
		long[][] src = new long[2][]; 
		long[] src_off = new long[2]; 

		src[0] = m; src_off[0] = begin;
		src[1] = new long[(int)(end-begin)]; src_off[1] = 0;

		{
			// Starts at 1 so the first toggle gives 0 and the first pass reads from m.
			int src_i = 1; 
			long src_run  = 1L; 

			while (src_run < n)
			{
				src_i ^= 1; 
				if (src_i != 0)
				{
					long i = 0;

					while (i < n-2*src_run)
					{
						argmerge(src[1],i+src_off[1],src_run,i+src_off[1]+src_run,src_run,src[0],i+src_off[0],subi,subj);
						i += 2*src_run;
					}

					// Tail of a pass. If more than one run remains, a full run is merged with the
					// shorter one; otherwise the lone leftover run is copied. For n=5 and run
					// length 2: the loop merges [0,4), i becomes 4, 4<3 fails, and the single
					// element at 4 is copied.
					if (i < n-src_run)
						argmerge(src[1],i+src_off[1],src_run,i+src_off[1]+src_run,n-i-src_run,src[0],i+src_off[0],subi,subj);
					else if (i < n)
						Tools.arraycopy(src[1],i+src_off[1],src[0],i+src_off[0],(n-i));
				}
				else
				{
					long i = 0;

					while (i < n-2*src_run)
					{
						argmerge(src[0],i+src_off[0],src_run,i+src_off[0]+src_run,src_run,src[1],i+src_off[1],subi,subj);
						i += 2*src_run;
					}

					if (i < n-src_run)
						argmerge(src[0],i+src_off[0],src_run,i+src_off[0]+src_run,n-i-src_run,src[1],i+src_off[1],subi,subj);
					else if (i < n)
						Tools.arraycopy(src[0],i+src_off[0],src[1],i+src_off[1],(n-i));
				}
				src_run *= 2;
			}

			// src_i 0 means the last pass wrote the scratch buffer, so the sorted data must go
			// back to m at begin.
			if (src_i == 0)			
			{
				Tools.arraycopy(src[1],0,src[0],begin,(n));
			}
		}
	}

	/**
	 * Same pass structure as the two-key version, but orders by subi alone.
	 */
	public static void argsort_merge(long[] m,int[] subi,long begin,long end)
	{
		long  n = end-begin;
		long[][] src = new long[2][]; 
		long[] src_off = new long[2]; 

		src[0] = m; src_off[0] = begin;
		src[1] = new long[(int)(end-begin)]; src_off[1] = 0;

		{
			int src_i = 1; 
			long src_run  = 1L; 

			while (src_run < n)
			{
				src_i ^= 1; 
				if (src_i != 0)
				{
					long i = 0;

					while (i < n-2*src_run)
					{
						argmerge(src[1],i+src_off[1],src_run,i+src_off[1]+src_run,src_run,src[0],i+src_off[0],subi);
						i += 2*src_run;
					}

					if (i < n-src_run)
						argmerge(src[1],i+src_off[1],src_run,i+src_off[1]+src_run,n-i-src_run,src[0],i+src_off[0],subi);
					else if (i < n)
						Tools.arraycopy(src[1],i+src_off[1],src[0],i+src_off[0],(n-i));
				}
				else
				{
					long i = 0;

					while (i < n-2*src_run)
					{
						argmerge(src[0],i+src_off[0],src_run,i+src_off[0]+src_run,src_run,src[1],i+src_off[1],subi);
						i += 2*src_run;
					}

					if (i < n-src_run)
						argmerge(src[0],i+src_off[0],src_run,i+src_off[0]+src_run,n-i-src_run,src[1],i+src_off[1],subi);
					else if (i < n)
						Tools.arraycopy(src[0],i+src_off[0],src[1],i+src_off[1],(n-i));
				}
				src_run *= 2; 
			}

			if (src_i == 0)			
			{
				Tools.arraycopy(src[1],0,src[0],begin,(n));
			}
		}
	}
	// Wraps the above merging methods
	public static void argsort(long[] m,int[] subi,int[] subj,long begin,long end)
	{
		argsort_merge(m,subi,subj,begin,end);
	}
	/**
	 * Sorts all of m. Every value in m must be a valid index into subi and subj.
	 */
	public static void argsort(long[] m,int[] subi,int[] subj)
	{
		argsort_merge(m,subi,subj,0,m.length);
	}
	public static void argsort(long[] m,int[] subi,long begin,long end)
	{
		argsort_merge(m,subi,begin,end);
	}
	public static void argsort(long[] m,int[] subi)
	{
		argsort_merge(m,subi,0,m.length);
	}

	/**
	 * A stable bucket sort of perm. The element perm[i] goes to bucket k = row*nnz + s%nnz, where
	 * s = subx[perm[i]] and row = s/(dimj*nnz). ptr must start zeroed, because counts are added
	 * into ptr[k+1]. Prefix sums turn the counts into bucket starts, and a scatter from a copy
	 * places each element. On return, ptr[k] holds the end of bucket k.
	 */
	public static void argTransposeSort(long[] perm,long[] ptr,int dimi,int dimj,int nnz,long[] subx)
	{
		for(int i = 0, sizei = subx.length; (i < sizei); i++) 
		{
			// Example: dimj=3, nnz=2, s=13 gives row 13/6=2 and k=2*2+1=5. dimj*nnz is an int
			// product.
			long row = subx[(int)perm[i]]/(dimj*nnz);            
			long k = row*nnz + subx[(int)perm[i]]%nnz;

			ptr[(int)(k+1)] += 1;
		}
		
		for(int i = 0, sizei = dimi*nnz; (i < sizei); i++) 
			ptr[i+1] += ptr[i];

		{
			long[] perm2;
			// A snapshot is needed because the scatter overwrites perm while it still reads the
			// old order. Visiting in old order keeps the bucket sort stable.
			perm2 = Tools.arraycopy(perm);
			
			for(long p = 0, sizep = subx.length; (p < sizep); p++) 
			{
				long row = subx[(int)perm2[(int)p]] / (dimj * nnz);
				long k = row * nnz + subx[(int)perm2[(int)p]] % nnz;

				perm[(int)ptr[(int)k]] = perm2[(int)p];
				ptr[(int)k] += 1;
			}
		}
	}
}
