/*
 * Gives a strided view of another variable. Slice indices map to the origin's linear indices as
 * first plus strides times the slice key. Value reads, element names and term instantiation are
 * then delegated to the origin. Slicing a view again creates a new view on the same origin with a
 * moved start, so each lookup costs one mapping step. Range reads either forward a range to the
 * origin or expand it into slice indices and reuse the index-list reads.
 */
package privelix.fusion;

public class SliceVariable extends Variable {
  private Variable origin;
  /**
   * Origin linear index of the slice element whose key is all zeros.
   */
  protected long first;
  protected long[] strides;
  
  protected SliceVariable(Variable origin, Set shape, long first, long[] strides) { 
    super(origin.model, shape);
    this.origin  = origin;
    this.first   = first;
    this.strides = strides;
  }
    
  /**
   * Each slice index is split into a key of the slice shape; with slice strides {3,1} and origin
   * strides {10,1}, index 5 gives key {1,2} and origin index first+12.
   */
  protected void level_values(long[] indices, int ofs, double[] out)  throws SolutionError{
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
    
    // A request that covers the whole slice in order is handed to the origin as the slice extents
    // and origin strides, starting from first.
    if (ofs==0 && shape.length ==1 && shape[0]==this.shape.size && stride[0]==1) {
      int[] s2 = new int[this.shape.nd];
      for (int i = 0, end =this.shape.nd; i < end; ++i) {
        s2[i] = this.shape.dim(i);
      }
      origin.level_values(first, s2, strides, delta, out);
    }
    else {          
      int nd = shape.length;   
      boolean canShort=nd==this.shape.nd;
      for (int i=0; i<nd && canShort; ++i)
        canShort = (stride[i]==this.shape.stride(i));

      // Only when the request's dimensionality and strides equal the slice's can ofs be decomposed
      // per dimension and forwarded as a range.
      if (canShort) {
        // Strides match the slice shape, so forward the range directly to the origin
        long frst = first;
        long f_idx = ofs;
        for (int i=0; i < this.shape.nd; ++i) {
          long k = f_idx / stride[i];
          f_idx -= stride[i]*k;
          frst += strides[i]*k;
        }
        origin.level_values(frst, shape, strides, delta, out);
      } else {
        // Otherwise the requested slice indices are enumerated (their count is the product of the
        // extents) and mapped through the index-list read above.
        long sh_idx = 1;
        for (int i=0; i<shape.length; ++i) sh_idx *= shape[i];

        long[] idx = new long[(int)sh_idx];

        int md[] = new int[shape.length];
        long[] mul = new long[shape.length];

        // Runs an odometer over the requested dimensions in reverse, where md[0] and mul[0] track
        // the last dimension; a carry adds the next stride and copies the carried offset down.
        // Shape {2,3} with strides {5,1} from ofs 0 gives 0,1,2,5,6,7.
        for (sh_idx=0; sh_idx < idx.length; ++sh_idx) {
          long f_idx = ofs+mul[0];

          // A slice index; the index-list level_values maps it to the origin through first and
          // strides.
          idx[(int)sh_idx] = f_idx;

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

        this.level_values(idx, delta,out);
      }
    }
  }
  
  /**
   * Maps each slice index to its origin index as level_values does, then reads duals from the
   * origin.
   */
  protected void dual_values(long[] indices, int ofs, double[] out) throws SolutionError {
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
   * Mirrors the range level_values, reading dual values instead.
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

          idx[(int)sh_idx] = f_idx;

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

        this.dual_values(idx, delta,out);
      }
    }
  }
  
  protected SliceVariable slice_(Set shape, long first, long[] strides) {
    return new SliceVariable(origin, shape, first, strides);
  }

  /**
   * With one dimension, the start moves by strides[0]*begin.
   */
  public Variable slice(int begin, int end) { 
    return slice_(shape.slice(begin,end),first+strides[0]*begin,strides);
  }

  /**
   * Each begin[i] moves first by strides[i]*begin[i]; the new view keeps the origin strides.
   */
  public Variable slice(int[] begin, int[] end) {
    Set shp_new = shape.slice(begin, end);
    long      first_new = first;
    for (int i=0; i < begin.length; ++i) 
      first_new += strides[i]*begin[i];
    
    return slice_(shp_new,first_new,strides);
  }
  
  protected void elementName(long ofs, final Utils.StringBuffer buf) { 
    // ofs is a slice linear index and must lie in [0, size); it is mapped with the slice strides
    // to an origin index, and the origin writes that element's name into buf.
    if (ofs<0 || ofs>= this.shape.size)
      throw new IndexError("Index out of bounds");
    else {
      long frst = first;
      long f_idx = ofs;
      for (int i=0; i < this.shape.nd; ++i) {
        frst += strides[i] *( f_idx / this.shape.stride(i));
        f_idx %= this.shape.stride(i);
      }
      origin.elementName(frst,buf);
    }
  } 
  
  protected void inst(long ofs, long na, int[] subi, int[] subj, int[] cof) {
    // Uses the same bounds check and mapping as elementName; the origin index is then passed with
    // na and the subi, subj and cof arrays to the origin.
    if (ofs<0 || ofs>= this.shape.size)
      throw new IndexError("Index out of bounds");
    else {
      long frst = first;
      long f_idx = ofs;
      for (int i=0; i < this.shape.nd; ++i) {
        frst += strides[i] *( f_idx / this.shape.stride(i));
        f_idx %= this.shape.stride(i);
      }
      origin.inst(frst, na, subi, subj, cof);
    }
  }
}
