package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Internal representation class for flat expression. It represents an expression in a flat format:
 * <p>
 * f= [ Subexpressions 1......]
 * <p>
 * expr_i= sum_j ( bfix_i + cof[ptrb[i]]*x[subj[ptrb[i]]])
 * <p>
 */
public class FlatExpr {
  /**
   * Total number of non-zero elements in the expression.
   */
  public long nnz;

  /**
   * Constant offset per subexpression. Array of size sz, or null.
   */
  public double[] bfix;
  /**
   * Pointer to starting point of each subexpression. Array of size sz+1.
   */
  public long[] ptrb;

  /**
   * Array of variable subscripts in the subexpressions. Array of size of the total number of terms.
   */
  public long[] subj;
  /**
   * Associated variable, scalar to all terms in all subexpressions.
   */
  public Variable x;
  /**
   * Array of coefficients in subexpressions.  Array of size of the total number of terms.
   */
  public double[] cof;
  /**
   * Represented shape. Represents the shape of decision variables.
   */
  public Set shape;


  /**
   * Pointer to original subexpression. Array of size sz.
   */
  public long[] inst;

  /**
   * Construct new flat form expression with given properties.
   *
   * @param bfix  The constant component of subexpressions
   * @param ptrb  Subexpression slice pointers
   * @param subj  Subscript in terms in subexpression.
   * @param x     Variable
   * @param cof   Coefficient of term in expression.
   * @param shape Expression shape
   * @param inst  Permutation, (if present)
   */
  public FlatExpr(final double[] bfix, final long[] ptrb, final long[] subj,
                  final Variable x, final double[] cof, final Set shape, final long[] inst) {
    // ptrb has one more entry than there are subexpressions; bfix, if given, holds one value per
    // subexpression.
    if (bfix != null && bfix.length != ptrb.length - 1) throw new SparseFormatError("Mismatching lengths of bfix and ptrb");
    if (cof == null || subj == null || subj.length != cof.length) throw new SparseFormatError("Mismatching lengths of x and cof");
    if (shape != null) {
      // With a permutation, inst is checked against the subexpression count in place of the shape
      // size.
      if (inst != null) {
        if (inst.length != ptrb.length - 1) throw new SparseFormatError("Mismatching lengths of inst and ptrb");
      } else
        if (shape.size != ptrb.length - 1L) throw new SparseFormatError("Mismatching shape and ptrb");
    }

    this.bfix = bfix;
    this.ptrb = ptrb;
    this.subj = subj;
    this.x = x;
    this.cof = cof;
    // The last pointer equals the total term count, e.g. ptrb {0,2,5} gives nnz 5.
    this.nnz = this.ptrb[this.ptrb.length - 1];
    this.shape = shape;
    this.inst = inst;
  }

  /**
   * Create a copy of the flat form expression.
   *
   * @param other Other expression
   */
  public FlatExpr(FlatExpr other) {
    if (other.bfix != null)
      this.bfix = Tools.arraycopy(other.bfix);
    else
      this.bfix = null;

    this.ptrb = Tools.arraycopy(other.ptrb);
    this.subj = Tools.arraycopy(other.subj);
    this.x = other.x;
    this.cof = Tools.arraycopy(other.cof);
    this.nnz = other.nnz;
    // Shape, variable and inst are shared with the source, not copied.
    this.shape = other.shape;
    this.inst = other.inst;
  }

  /**
   * Number of subexpressions in the expression.
   *
   * @return Return number of subexpressions.
   */
  public int size() {
    return ptrb.length - 1;
  }

  /**
   * Dump ot stringify the flat expression.
   *
   * @return Return a stringified flat expr.
   */
  @Override
  public String toString() {
    privelix.fusion.Utils.StringBuffer sb = new privelix.fusion.Utils.StringBuffer();
    sb.a("FlatExpr:").lf().
        a("+-----------------").lf().
        a("| ptrb[").a(ptrb.length).a("] = ").a(ptrb).lf().
        a("| subj[").a(subj.length).a("] = ").a(subj).lf().
        a("| cof [").a(cof.length).a("] = ").a(cof).lf().
        a("| bfix[");
    if (bfix != null)
      sb.a(bfix.length);
    sb.a("] = ").a(bfix).lf();
    sb.a("| inst[");
    if (inst != null)
      sb.a(inst.length);
    sb.a("] = ").a(inst).lf();
    sb.a("+-----------------");
    return sb.toString();
  }
}
