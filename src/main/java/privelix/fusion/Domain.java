package privelix.fusion;

import privelix.fusion.Utils.IntMap;
import privelix.fusion.Utils.Tools;

/**
 * Domain of a variable or constraint. This is an auxiliary class to specify the domain of variable or constraint.
 *
 */

public class Domain {
  /**
   * Set that describes the shape of the variable or constraint. This could be {@code untyped} or {@code null}
   */
  protected Set shape;

  /**
   * Maps a linear element index to its position in bnd; only set for sparse-matrix domains, so
   * absent indexes read as a zero bound.
   */
  private IntMap idxmap;

  /**
   * The bounds of the variable or constraints.
   */
  private double[] bnd;

  /**
   * Describes what kind of supported domain this is.
   */
  protected RelationKey key;

  /**
   * Create a new untyped domain.
   *
   * @param key  The type of domain to create
   * @param size Domain size
   */
  private Domain(RelationKey key, int size) {
    this.key = key;
    // A size of zero leaves the shape null, which match_shape treats as matching any shape.
    if (size == 0)
      this.shape = null;
    else
      this.shape = new IntSet(size);

    this.idxmap = null;
    this.bnd = null;
  }

  /**
   * Create a new untyped domain.
   *
   * @param key  The type of domain to create
   * @param d0   Domain dimension
   * @param d1   Domain dimension
   */
  private Domain(RelationKey key, int d0, int d1) {
    this.key = key;
    this.shape = new NDSet(d0, d1);
    this.idxmap = null;
    this.bnd = null;
  }


  /**
   * Create a linear domain given by a  vector.
   *
   * @param key  Domain type.
   * @param val  Linear bound.
   * @param scal Set to true to force a scalar domain.
   */
  private Domain(RelationKey key, double[] val, boolean scal) {
    this.idxmap = null;
    this.key = key;
    if (val != null) {
      // A single value gives a null shape, so the one bound is broadcast to every element by
      // get_rhs_item; the scal flag is not consulted here.
      if (val.length > 1)
        this.shape = new IntSet(val.length);
      else
        this.shape = null;
    } else {
      // A null vector leaves both shape and bnd null, so every rhs item reads as 0.0.
      this.shape = null;
    }
    this.bnd = val;
  }

  /**
   * Create a linear  domain.
   *
   * @param key Domain type.
   * @param m   Matrix
   */
  private Domain(RelationKey key, Matrix m) {
    this.key = key;
    if (m instanceof DenseMatrix) {
      this.shape = new NDSet(m.dimi, m.dimj);
      this.idxmap = null;
      // The dense data array is used directly as the bound array and is not copied, so later
      // changes to the matrix show through.
      this.bnd = ((DenseMatrix) m).data;
    } else if (m instanceof SparseMatrix) {
      SparseMatrix mm = (SparseMatrix) m;
      this.shape = new NDSet(mm.dimi, mm.dimj);
      this.bnd = mm.val;
      // Only the stored nonzeros are indexed; every other element's bound reads as 0.0.
      idxmap = new IntMap();
      // Relies on subi, subj and val having equal lengths, one entry per stored nonzero.
      for (int i = 0; i < bnd.length; ++i)
        idxmap.setItem(shape.linearidx(mm.subi[i], mm.subj[i]), i);
    } else {
      throw new UnimplementedError("Unknown matrix type.");
    }
  }

  /**
   * Obtain absolute linear term.
   *
   * @param i Coordinate index
   * @return The absolute linear term
   */
  protected double get_rhs_item(final int i) {
    return get_rhs_item((long) i);
  }

  /**
   * Obtain absolute linear term.
   *
   * @param i Coordinate index
   * @return The absolute linear term
   */
  protected double get_rhs_item(final long i) {
    // Lookup order is sparse map first, then broadcast scalar, then dense position.
    if (idxmap != null) {
      if (idxmap.hasItem(i))
        return bnd[idxmap.getItem(i)];
      else
        return 0.0;
    } else {
      if (shape == null) {
        // With no shape a single bound serves every index, so i is ignored.
        if (bnd != null)
          return bnd[0];
        else
          return 0.0;
      } else {
        if (bnd != null)
          return bnd[(int) i];
        else
          return 0.0;
      }
    }
  }

  /**
   * Check if a domain matches the given shape.
   *
   * @param s Shape to check against
   * @return Return true if the domain matches the shape.
   */
  protected boolean match_shape(final Set s) {
    if (shape == null) return true;
    return shape.compare(s);
  }


  /**
   * Create a new untyped domain.
   *
   * @return Return a created untyped domain.
   */
  static public Domain unbounded() {
    // Free domains carry no bounds, so every rhs item reads as 0.0.
    return new Domain(RelationKey.IsFree, null, true);
  }

  /**
   * Create a new scalar linear domain.
   *
   * @param lval RHS bound
   * @return Return a new scalar linear domain.
   */
  static public Domain equalsTo(double lval) {
    return new Domain(RelationKey.EqualsTo, new double[]{lval}, true);
  }

  /**
   * Create linear domain given by a  vector.
   *
   * @param lval RHS.
   * @return Return a new linear domain given by a  vector.
   */
  static public Domain equalsTo(double[] lval) {
    return new Domain(RelationKey.EqualsTo, lval, false);
  }

  /**
   * Create linear domain given by a  vector.
   *
   * @param m RHS.
   * @return Return a new linear domain given by a  vector.
   */
  static public Domain equalsTo(Matrix m) {
    return new Domain(RelationKey.EqualsTo, m);
  }

  /**
   * Create a scalar linear domain.
   *
   * @param lval RHS.
   * @return Return a new scalar linear domain.
   */
  static public Domain lessThan(double lval) {
    return new Domain(RelationKey.LessThan, new double[]{lval}, true);
  }

  /**
   * Create linear domain given by a  vector.
   *
   * @param lval RHS.
   * @return Return a new linear domain given by a  vector.
   */
  static public Domain lessThan(double[] lval) {
    return new Domain(RelationKey.LessThan, lval, false);
  }

  /**
   * Create linear domain given by a matrix.
   *
   * @param m RHS.
   * @return Return a new linear domain given by a matrix.
   */
  static public Domain lessThan(Matrix m) {
    return new Domain(RelationKey.LessThan, m);
  }

  /**
   * Create a scalar linear domain.
   *
   * @param lval RHS
   * @return Return a new scalar linear domain.
   */
  static public Domain greaterThan(double lval) {
    return new Domain(RelationKey.GreaterThan, new double[]{lval}, true);
  }

  /**
   * Create linear domain given by a  vector.
   *
   * @param lval RHS.
   * @return Return a new linear domain given by a  vector.
   */
  static public Domain greaterThan(double[] lval) {
    return new Domain(RelationKey.GreaterThan, lval, false);
  }

  /**
   * Create linear domain given by a matrix.
   *
   * @param m RHS.
   * @return Return a new linear domain given by a matrix.
   */
  static public Domain greaterThan(Matrix m) {
    return new Domain(RelationKey.GreaterThan, m);
  }

  /**
   * Positive semidefinite domain.
   *
   * @return Return a newly created positive semidefinite domain.
   */
  static public PSDDomain inPSDCone() {
    return new PSDDomain(PSDKey.IsSymPSD, null);
  }

  /**
   * Create positive definite domain.
   *
   * @param n Cone dimension
   * @return Return a newly created positive semidefinite domain.
   */
  static public PSDDomain inPSDCone(final int n) {
    // The trailing dimension counts cones, here one n-by-n block.
    return new PSDDomain(PSDKey.IsSymPSD, new NDSet(n, n, 1));
  }

  /**
   * Create positive definite domain.
   *
   * @param n   Cone dimension
   * @param num Number of cones.
   * @return Return a newly created positive semidefinite domain.
   */
  static public PSDDomain inPSDCone(final int n, final int num) {
    return new PSDDomain(PSDKey.IsSymPSD, new NDSet(n, n, num));
  }

  /**
   * Positive definite domain
   *
   * @return Return a newly created positive semidefinite domain.
   */
  static public PSDDomain isTrilPSD() {
    return new PSDDomain(PSDKey.IsTrilPSD, null);
  }

  /**
   * Create domain for triangular positive definite matrices.
   *
   * @param n Cone dimension
   * @return Return a newly created positive semidefinite domain
   */
  static public PSDDomain isTrilPSD(final int n) {
    return new PSDDomain(PSDKey.IsTrilPSD, new NDSet(n, n, 1));
  }

  /**
   * Create domain o triangular positive definite matrices.
   *
   * @param n   Cone dimension
   * @param num Number elements in the set is a Cartesian product of symmetric  cones.
   * @return Return a newly created positive semidefinite domain
   */
  static public PSDDomain isTrilPSD(final int n, final int num) {
    return new PSDDomain(PSDKey.IsTrilPSD, new NDSet(n, n, num));
  }

  /**
   * Create domain of linearised positive definite domain.
   *
   * @return Return a newly created positive semidefinite domain.
   */
  static public PSDDomain isLinPSD() {
    // Uses the IsTrilPSD key, the same as isTrilPSD.
    return new PSDDomain(PSDKey.IsTrilPSD, null);
  }

  /**
   * Create domain of linearised positive definite matrices.
   *
   * @param n Cone dimension
   * @return Return a newly created positive semidefinite domain
   */
  static public PSDDomain isLinPSD(final int n) {
    // Holds the lower triangle stacked as a vector, e.g. n = 3 gives 3*4/2 = 6 entries.
    return new PSDDomain(PSDKey.IsTrilPSD, new IntSet((n * (n + 1)) / 2));
  }

  /**
   * Create domain of linearised positive definite matrices.
   *
   * @param n   Cone dimension
   * @param num Number of cones.
   * @return Return a newly created positive semidefinite domain
   */
  static public PSDDomain isLinPSD(final int n, final int num) {
    // Each column holds one cone's n(n+1)/2 triangle entries, with num columns.
    return new PSDDomain(PSDKey.IsTrilPSD, new NDSet((n * (n + 1)) / 2, num));
  }

  /**
   * Create untyped quadratic cone domain.
   *
   * @return Return a newly created untyped quadratic cone.
   */
  static public Domain inQCone() {
    // Zero size means no shape, so the cone fits any expression shape.
    return new Domain(RelationKey.InQCone, 0);
  }

  /**
   * Create a newly untyped quadratic cone domain.
   *
   * @param size Cone size
   * @return Return a newly created untyped quadratic cone.
   */
  static public Domain inQCone(final int size) {
    return new Domain(RelationKey.InQCone, size);
  }

  /**
   * Create a newly untyped quadratic cone domain.
   *
   * @param d0 Cone dimension
   * @param d1 Cone dimension
   * @return Return a newly created untyped quadratic cone.
   */
  static public Domain inQCone(final int d0, final int d1) {
    return new Domain(RelationKey.InQCone, d0, d1);
  }


  /**
   * Create a newly untyped rotated quadratic cone domain.
   *
   * @return Return a newly created untyped rotated quadratic cone.
   */
  static public Domain inRotatedQCone() {
    return new Domain(RelationKey.InRotatedQCone, 0);
  }

  /**
   * Create a newly untyped rotated quadratic cone domain.
   *
   * @param size Cone size
   * @return Return a newly created untyped rotated quadratic cone.
   */
  static public Domain inRotatedQCone(final int size) {
    return new Domain(RelationKey.InRotatedQCone, size);
  }

  /**
   * Rotate quadratic cone on d0-by-d1 shape, as a Cartesian product of matching number of cones.
   *
   * @param d0 Cone dimension.
   * @param d1 Cone dimension.
   * @return Return a newly created untyped rotated quadratic cone.
   */
  static public Domain inRotatedQCone(final int d0, final int d1) {
    return new Domain(RelationKey.InRotatedQCone, d0, d1);
  }

  /**
   * Create scalar domain with finite lower and upper bounds.
   *
   * @param lval  Lower bound
   * @param uplim Upper bound.
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(double lval, double uplim) {
    // Equal bounds are accepted and act as a fixed value.
    if (lval > uplim) {
      throw new DomainError("Invalid range specified");
    }
    return new RangeDomain(Tools.makevector(lval, 1), Tools.makevector(uplim, 1), true);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param lval  Lower bound
   * @param uplim Upper bound.
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(double lval, double[] uplim) {
    // A scalar lower bound is checked against every upper bound before it is expanded to the same
    // length.
    for (double _uplim : uplim) {
      if (lval > _uplim) {
        throw new DomainError("Invalid range specified");
      }
    }
    // The caller's array is copied so later changes to it do not affect the domain.
    return new RangeDomain(Tools.makevector(lval, uplim.length), Tools.arraycopy(uplim), false);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param lval  Lower bound
   * @param uplim Upper bound.
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(double[] lval, double uplim) {
    for (double _lval : lval) {
      if (_lval > uplim) {
        throw new DomainError("Invalid range specified");
      }
    }
    return new RangeDomain(Tools.arraycopy(lval), Tools.makevector(uplim, lval.length), false);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param lval  Lower bound
   * @param uplim Upper bound.
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(double[] lval, double[] uplim) {
    // Lengths are checked before the element loop, which would otherwise index past the shorter
    // array.
    if (lval.length != uplim.length) {
      throw new LengthError("Mismatching lengths of upper and lower bounds.");
    }
    int length = uplim.length;
    for (int i = 0; i < length; ++i) {
      if (lval[i] > uplim[i]) throw new DomainError("Invalid range specified");
    }
    return new RangeDomain(Tools.arraycopy(lval), Tools.arraycopy(uplim), false);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param lval Lower bound
   * @param m    Upper bound matrix
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(double lval, Matrix m) throws LengthError {
    // Triplets are read only to check the stored values; implicit zeros of a sparse matrix are not
    // compared against lval.
    int[] ii = new int[(int) m.numNonzeros()],
        jj = new int[(int) m.numNonzeros()];
    double[] vv = new double[(int) m.numNonzeros()];
    m.getDataAsTriplets(ii, jj, vv);
    for (double _vv : vv) {
      if (lval > _vv) {
        throw new DomainError("Invalid range specified");
      }
    }
    // The scalar bound and the matrix are passed in their slots, with the unused side given as 0.0
    // and null.
    return new RangeDomain(lval, null, 0.0, m);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param m    Lower bound matrix
   * @param uval Upper bound
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(Matrix m, double uval) throws LengthError {
    int[] ii = new int[(int) m.numNonzeros()],
        jj = new int[(int) m.numNonzeros()];
    double[] vv = new double[(int) m.numNonzeros()];
    // Only the stored nonzeros are checked against uval.
    m.getDataAsTriplets(ii, jj, vv);
    for (double _vv : vv) {
      if (_vv > uval) {
        throw new DomainError("Invalid range specified");
      }
    }
    return new RangeDomain(0.0, m, uval, null);
  }

  /**
   * Create linear domain with finite lower and upper bounds.
   *
   * @param lval Lower bound
   * @param uval Upper bound.
   * @return Return a newly created range domain.
   */
  static public RangeDomain inRange(Matrix lval, Matrix uval) {
    // Only dimensions are compared; no elementwise lower-at-most-upper check is done here.
    if (lval.dimi != uval.dimi || lval.dimj != uval.dimj) {
      throw new LengthError("Mismatching dimensions of upper and lower bounds.");

    }
    return new RangeDomain(0.0, lval, 0.0, uval);
  }

  /**
   * Integral domain.
   *
   * @return Return a newly created integer domain.
   */
  static public IntegerDomain isInteger() {
    return new IntegerDomain();
  }

  /**
   * Index to string.
   *
   * @param i   Index
   * @param out Output
   * @return stringified
   */
  protected String domainToString(long i, final privelix.fusion.Utils.StringBuffer out) {

     if(key==RelationKey.EqualsTo) {
        out.a(" = ").a(get_rhs_item(i));
     } else if(key==RelationKey.LessThan) {
       out.a(" < ").a(get_rhs_item(i));
     } else if(key==RelationKey.GreaterThan) {
       out.a(" > ").a(get_rhs_item(i));
     } else if(key==RelationKey.IsFree) {
     // The rhs item appended here is always 0.0, since free domains have no bounds.
     out.a(" : unbounded").a(get_rhs_item(i));
  } else if(key==RelationKey.InQCone) {
    // Cone domains need a non-null shape; a domain made with size zero has none.
    int[] k = shape.idxtokey(i);
    out.a(" : element (").a(k[0]);
    for(int t=1;t<k.length;++t) out.a(",").a(k[t]);
    // Dimensions are printed up to the key length, so shape and key must have the same rank.
    out.a(") in a quadratic cone of size (").a(shape.dim(0));
    for(int t=1;t<k.length;++t) out.a(",").a(shape.dim(t));
    out.a(")");
   } else if(key== RelationKey.InRotatedQCone) {
    int[] k = shape.idxtokey(i);
    out.a(" : element (").a(k[0]);
    for(int t=1;t<k.length;++t) out.a(",").a(k[t]);
    out.a(") in a rotated quadratic cone of size (").a(shape.dim(0));
    for(int t=1;t<k.length;++t) out.a(",").a(shape.dim(t));
    out.a(")");
   }

   // Returns the whole buffer contents, not only the text appended by this call.
   return out.toString();
   }

}
