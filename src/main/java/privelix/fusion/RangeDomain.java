/*
 * Describes an interval domain whose lower and upper bounds can each be a scalar, a full array or
 * a sparse matrix. It answers per-index bound lookups and shape checks. The constructors choose
 * the storage, get_lb_item and get_ub_item read it back, and match_shape compares shapes,
 * accepting any shape when none is set.
 */
package privelix.fusion;

import privelix.fusion.Utils.IntMap;
import privelix.fusion.Utils.StringBuffer;
import privelix.fusion.Utils.Tools;

public class RangeDomain
{
  protected Set shape;
  private IntMap idxmap_lb;
  private IntMap idxmap_ub;
  private double[] lb;
  private double[] ub;

  protected RangeDomain(double[] lb,double[] ub,boolean from_expr)
  {
    // Bounds built from an expression carry no shape, so match_shape accepts anything; otherwise
    // the shape is a one-dimensional set with lb.length entries.
    if(from_expr)
      this.shape = null;
    else
      this.shape = new IntSet(lb.length);
    this.idxmap_lb = null;
    this.idxmap_ub = null;
    this.ub = ub;
    this.lb = lb;
  }

  protected RangeDomain(double lb,Matrix Mlb,double ub,Matrix Mub)
  {
    this.shape = null;
    // The first matrix given fixes the shape; the upper bound's matrix sets it only when the lower
    // bound is a scalar.
    if(Mlb != null) {
      Matrix M = Mlb;
      this.shape = new NDSet(M.dimi,M.dimj);
      if(M instanceof DenseMatrix) {
        this.lb = ((DenseMatrix)M).data;
        idxmap_lb = null;
      }
      else if(M instanceof SparseMatrix) {
        SparseMatrix SM = (SparseMatrix) M;
        this.lb = SM.val;
        // Sparse values stay in their stored order, and the map sends the linear index of each
        // (subi,subj) to that entry's position in val.
        idxmap_lb = new IntMap();
        for(int i=0; i<this.lb.length; ++i)
          idxmap_lb.setItem(shape.linearidx(SM.subi[i],SM.subj[i]),i);
      }
      else {
        throw new UnimplementedError("Unknown matrix type.");
      }
    }
    else {
      // A scalar bound becomes a length-one array, and the getters return that single value for
      // every index.
      this.lb = Tools.makevector(lb,1);
      idxmap_lb = null;
    }

    if(Mub != null) {
      Matrix M = Mub;
      if(shape == null) this.shape = new NDSet(M.dimi,M.dimj);
      if(M instanceof DenseMatrix) {
        this.ub = ((DenseMatrix)M).data;
        idxmap_ub = null;
      }
      else if(M instanceof SparseMatrix) {
        SparseMatrix SM = (SparseMatrix) M;
        this.ub = SM.val;
        idxmap_ub = new IntMap();
        for(int i=0; i<this.ub.length; ++i)
          idxmap_ub.setItem(shape.linearidx(SM.subi[i],SM.subj[i]),i);
      }
      else {
        throw new UnimplementedError("Unknown matrix type.");
      }
    }
    else {
      this.ub = Tools.makevector(ub,1);
      idxmap_ub = null;
    }
  }

  /**
   * With sparse storage, indices without an entry return 0.0; for example, a map holding linear
   * index 5 at position 0 gives lb[0] for i=5 and 0.0 for i=4. Dense storage returns lb[i], and a
   * length-one array returns its single value for any i.
   */
  protected double get_lb_item(long i) {
    if(idxmap_lb != null) {
      if(lb == null)
        return 0.0;
      else {
        if(idxmap_lb.hasItem(i))
          return lb[idxmap_lb.getItem(i)];
        else
          return 0.0;
      }
    }
    else {
      if(lb.length==1)
        return lb[0];
      else { // assume full
        if(lb != null)
          return lb[(int)i];
        else
          return 0.0;
      }
    }
  }

  /**
   * Mirrors get_lb_item for the upper bound.
   */
  protected double get_ub_item(long i)
  {
    if(idxmap_ub != null) {
      if(ub == null)
        return 0.0;
      else {
        if(idxmap_ub.hasItem(i))
          return ub[idxmap_ub.getItem(i)];
        else
          return 0.0;
      }
    }
    else {
      if(ub.length==1)
        return ub[0];
      else { // assume full
        if(ub != null)
          return ub[(int)i];
        else
          return 0.0;
      }
    }
  }

  /**
   * Shapes match only when they have the same number of dimensions and the same size in each one,
   * so a 2x3 shape rejects a 3x2 set.
   */
  protected boolean match_shape(Set sz)
  {
    if(shape == null)
      return true;
    else
    {
      if (shape.nd == sz.nd) {
        for(int i = 0; i < shape.nd; ++i)
          if (sz.dim(i) != shape.dim(i)) return false;
      }
      else {
        return false;
      }

      return true;
    }
  }

  /**
   * Appends the bounds at idx to sb, then returns the whole buffer's text, including anything sb
   * already held.
   */
  protected String domainToString(long idx,StringBuffer sb)
  {
    return sb.a(" : in range [ ").a(get_lb_item(idx)).a(",")
             .a(get_ub_item(idx)).toString();
  }
}
