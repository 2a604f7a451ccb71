/*
 * Presents a strided view of another constraint's elements. Each slice index is split into a key
 * of the slice shape and mapped to the origin's linear index as first plus the sum of
 * strides[j]*key[j]. Slicing again builds a new view on the same origin with a moved start, so
 * views do not stack. Value reads, names and term additions all translate indices this way and
 * then delegate to the origin.
 */
package privelix.fusion;

public class SliceConstraint extends Constraint {
  protected ModelConstraint origin;
  /**
   * Origin linear index of the slice element whose key is all zeros.
   */
  protected long first;
  /**
   * Origin index step for each slice dimension, in the order of the slice shape's dimensions.
   */
  protected long[] strides;
  
  protected SliceConstraint(ModelConstraint orig, Set shape, long first, long[] strides) { 
    super(orig.model, shape);
    this.origin = orig;
    this.first   = first;
    this.strides = strides;
  }
  
  protected SliceConstraint slice_(Set shape, long first, long[] strides) {
    return new SliceConstraint(origin, shape, first, strides);
  }
  
  /**
   * Moves the start by begin[i]*strides[i] in each dimension and keeps the strides, since a
   * sub-range steps through the origin in the same way.
   */
  public Constraint slice(int [] begin, int[] end) {
    Set shp_new = shape.slice(begin, end);
    long      first_new = first;
    for (int i=0; i < begin.length; ++i) 
      first_new += begin[i] * strides[i];

    return slice_(shp_new,first_new,strides);

  }
  
  public Constraint slice(int begin, int end) {
    return slice_(shape.slice(begin,end),first+begin,strides); 
  } 
  
  public long size() { return shape.size; }

  /*
   * Put a string identifying the semantics and the element idx
   */
  protected void toStringArray(
      long[] indices, long ofs,
      String[] out) {
    long[] origIdx = new long[indices.length];

    // For example, with first 12, origin strides {10,1} and slice key {1,2}, the element maps to
    // origin index 12+10+2 = 24.
    for (int i = 0, end =indices.length; i < end; ++i) {
      int[] mulIdx = shape.idxtokey(indices[i]);
      long frst = first;
      for (int j = 0, n = shape.nd; j < n; ++j) 
        frst += strides[j]*mulIdx[j];

      origIdx[i] = frst;
    }
    origin.toStringArray(origIdx, ofs, out);
  }

  protected void level_values(
      long[] indices, int ofs,
      double[] out)  throws SolutionError {
    long[] origIdx = new long[indices.length];

    for (int i = 0, end =indices.length; i < end; ++i) {
      int[] mulIdx = shape.idxtokey(indices[i]);
      long frst = first;
      for (int j = 0, n = shape.nd; j < n; ++j) 
        frst += strides[j]*mulIdx[j];

      origIdx[i] = frst;
    }

    origin.level_values(origIdx, ofs, out);
  }
  
  protected void level_values(
      long ofs, int[] shape, long[] stride,
      int delta, double[] out) throws SolutionError {

    // When the whole slice is requested as one contiguous run, the slice extents and origin
    // strides are passed on so that the origin walks the region itself, starting at first.
    if (ofs==0 && shape.length ==1 && shape[0]==this.shape.size && stride[0]==1) {
      int[] s2 = new int[this.shape.nd];
      for (int i = 0, end =this.shape.nd; i < end; ++i) {
        s2[i] = this.shape.dim(i);
      }
      origin.level_values(first, s2, strides, delta, out);
    }
    else {
      int nd = shape.length;   
      // The short path needs the request to have exactly the slice's own dimensionality and
      // strides.
      boolean canShort=nd==this.shape.nd;
      for (int i=0; i<nd && canShort; ++i)
        canShort = (stride[i]==this.shape.stride(i));

      if (canShort) {
        // Strides match the slice shape, so forward the range directly to the origin
        long frst = first;
        long f_idx = ofs;
        // Decomposes ofs into a slice key using the request strides, and adds the matching origin
        // steps to find the origin start.
        for (int i=0; i < this.shape.nd; ++i) {
          long k = f_idx / stride[i];
          f_idx -= stride[i]*k;
          frst += strides[i]*k;
        }
        origin.level_values(frst, shape, strides, delta, out);
      } else {
        // Otherwise every requested element's origin index is listed explicitly and the index-list
        // read is used; the list length is the product of the requested extents.
        long sh_idx = 1;
        for (int i=0; i<shape.length; ++i) sh_idx *= shape[i];

        long[] idx = new long[(int)sh_idx];

        // md and mul form an odometer: md[k] counts the position in requested dimension nd-1-k,
        // and mul[k] holds the slice offset reached; Java zero-initialises md.
        int md[] = new int[shape.length];
        long[] mul = new long[shape.length];

        for (int i=0;i < shape.length; ++i) mul[i] = 0;

        for (sh_idx=0; sh_idx < idx.length; ++sh_idx) {
          long f_idx = ofs+mul[0];

          long frst = first;
          // Converts the slice offset to a key with the slice strides, then the key to an origin
          // index.
          for (int i=0; i < this.shape.nd; ++i) {
            frst += strides[i] *( f_idx / this.shape.stride(i));
            f_idx %= this.shape.stride(i);
          }

          idx[(int)sh_idx] = frst;

          // step
          ++md[0]; mul[0]+=stride[nd-1];
          int i;
          // On a carry, when a digit reaches its extent, the next digit advances by its stride and
          // the lower offsets are reset to the carried value; shape {2,3} with strides {5,1} from
          // ofs 0 visits offsets 0,1,2,5,6,7.
          for (i=0; i < nd-1 && md[i]>=shape[nd-i-1]; ++i) {
            mul[i+1] += stride[nd-i-2];
            md[i]     = 0;
            ++md[i+1];
          }
          for (int j=0;j <i; ++j)  mul[j] = mul[i];
        }

        origin.level_values(idx, delta,out);
      }
    }
  }

  /**
   * Maps each slice index to its origin index in the same way as level_values, then reads duals
   * from the origin.
   */
  protected void dual_values(
      long[] indices, int ofs,
      double[] out) throws SolutionError {
    long[] origIdx = new long[indices.length];

    for (int i = 0, end =indices.length; i < end; ++i) {
      int[] mulIdx = shape.idxtokey(indices[i]);
      long frst = first;
      for (int j = 0, n = shape.nd; j < n; ++j) 
        frst += strides[j]*mulIdx[j];

      origIdx[i] = frst;
    }

    origin.dual_values(origIdx, ofs, out);
  }
  
  /**
   * Uses the same three-way dispatch as the range level_values (whole slice, matching strides,
   * explicit enumeration), but reads dual values.
   */
  protected void dual_values(
      long ofs, int[] shape, long[] stride,
      int delta, double[] out) throws SolutionError {

    if (ofs==0 && shape.length ==1 && shape[0]==this.shape.size && stride[0]==1) {
      int[] s2 = new int[this.shape.nd];
      for (int i = 0, end =this.shape.nd; i < end; ++i) {
        s2[i] = this.shape.dim(i);
      }
      origin.dual_values(first, s2, strides, delta, out);
    }
    else {
      int nd = shape.length;   
      boolean canShort=nd==this.shape.nd;
      for (int i=0; i<nd && canShort; ++i)
        canShort = (stride[i]==this.shape.stride(i));

      if (canShort) {
        // Strides match the slice shape, so forward the range directly to the origin
        long frst = first;
        long f_idx = ofs;
        for (int i=0; i < this.shape.nd; ++i) {
          long k = f_idx / stride[i];
          f_idx -= stride[i]*k;
          frst += strides[i]*k;
        }
        origin.dual_values(frst, shape, strides, delta, out);
      } else {
        long sh_idx = 1;
        for (int i=0; i<shape.length; ++i) sh_idx *= shape[i];

        long[] idx = new long[(int)sh_idx];

        int md[] = new int[shape.length];
        long[] mul = new long[shape.length];

        for (int i=0;i < shape.length; ++i) mul[i] = 0;

        for (sh_idx=0; sh_idx < idx.length; ++sh_idx) {
          long f_idx = ofs+mul[0];

          long frst = first;
          for (int i=0; i < this.shape.nd; ++i) {
            frst += strides[i] *( f_idx / this.shape.stride(i));
            f_idx %= this.shape.stride(i);
          }

          idx[(int)sh_idx] = frst;

          // step
          ++md[0]; mul[0]+=stride[nd-1];
          int i;
          for (i=0; i < nd-1 && md[i]>=shape[nd-i-1]; ++i) {
            mul[i+1] += stride[nd-i-2];
            md[i]     = 0;
            ++md[i+1];
          }
          for (int j=0;j <i; ++j)  mul[j] = mul[i];
        }

        origin.dual_values(idx, delta,out);
      }
    }
  }
  
  
  protected void add_fx(long[] indices, double[] b, long bofs, int delta, int size) {
    // Copies size entries starting at delta into fresh arrays, so the origin call can use offsets
    // 0. The origin reads a fixed term at its own row, so btop spans the origin.
    long[] idxatop = new long[size];
    double[] btop  = new double[(int)origin.shape.size];

    // Rows are taken from indices starting at delta; origin rows not touched in this call keep a
    // zero fixed term in btop.
    for (int i = 0, end =size; i < end; ++i) {
      int[] mulIdx = shape.idxtokey(indices[i+delta]);
      long frst = first;
      for (int j = 0, n = mulIdx.length; j < n; ++j) 
        frst += strides[j]*mulIdx[j];

      idxatop[i] = frst;
      btop[(int)frst] = b[i+delta];
    }

    origin.add_fx(idxatop, btop, 0, 0, size);
  }
  
  protected void add_l(
      long[]   rowIndices,  //I
      long[]   ptr,         //I
      int[]    A_i,         //I
      int[]    A_j,         //I
      int[]    A_k,         //I
      double[] A_v,         //R
      double[] b,           //R
      long     bofs,
      int delta, int size
    ) {
    // Forward call to origination
    long[] idx_ = new long[size];
    // size+1 entries are copied from delta, so ptr must hold at least delta+size+1 values.
    long[] ptr_ = new long[size+1];
    double[] b_ = null;
    if (b!=null) 
      b_ = new double[size];
    
    for (int i=0, end=size+1; i < end; ++i)
      ptr_[i]=ptr[i+delta];
    
    if (shape.nd==1) {
      for (int i=0, end=size; i < end; ++i)
        idx_[i]=rowIndices[i+delta]-bofs+first;
      // todo: optimize this
    } else {
      for (int i=0, end=size; i < end; ++i) {
        // Row indices are made relative to bofs before they are split into a slice key and mapped
        // into the origin.
        int[] sshp = shape.idxtokey(rowIndices[delta+i]-bofs);
        long   idx = first;
        for (int d=0,ende=sshp.length; d < ende; ++d) {
          idx += strides[d]*sshp[d];
        }
        idx_[i] = idx;
      }
    }
  
    // b is optional; when it is null, the origin also receives null fixed terms.
    if (b!=null) Utils.Tools.arraycopy(b, delta, b_, 0, size);

    // All arrays are rebased to start at zero, so the origin is called with bofs and delta both 0.
    origin.add_l(
        idx_, ptr_,
        A_i, A_j, A_k, A_v, b_,
        0,0,size);
  }
}
