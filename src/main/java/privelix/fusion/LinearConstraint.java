package privelix.fusion;

import privelix.fusion.Utils.IntMap;

/**
 * Linear constraint. Represents scalar linear constraint.
 */
public class LinearConstraint extends ModelConstraint {
  /**
   * Never set here; the non-native branches below need it assigned before use.
   */
  private IntMap idxmap;
  private Domain dom;

  /**
   * Basic constructor.
   *
   * @param m        Parent model of the constraint
   * @param nm       Constraint name
   * @param dom      Constraint domain
   * @param shape    Constraint shape. Mus be compatible with the domain shape.
   * @param subi     Term subscripts
   * @param ptrb     Subexpression pointers.
   * @param subj     Subscripts of variables in sub-expressions.
   * @param cof      Coefficient of variables of sub-expressions
   * @param bfix     Constant offset of sub-expressions
   * @param sp       Sparsity occurrence pattern.
   * @param dimsOut  Dimensions of the shape.
   * @param npermOut Index permutations.
   */
  protected LinearConstraint(Model m, String nm, Domain dom,
                             Set shape, int[] subi, long[] ptrb, int[] subj, double[] cof,
                             double[] bfix, int[] sp, int[] dimsOut, int[][] npermOut) {

    super(m, nm, shape, subi, ptrb, subj, cof, bfix, sp, dimsOut, npermOut);
    this.dom = dom;
    this.idxmap = null;
  }

  /**
   * Append the domain of the given element to the output.
   *
   * @param i   Element index
   * @param out Output
   */
  @Override
  protected void domainToString(long i, privelix.fusion.Utils.StringBuffer out) {
    dom.domainToString(i, out);
  }

  @Override
  protected void level_values(long[] idx, int ofs, double[] v) throws SolutionError {
    double[] xc = model.getSolution_xc(SolutionType.Default);

    // With native indexes, each element's level is the solver row activity plus its fixed term.
    if (nativeindexes != null) {
      for (int k = 0, len = idx.length; k < len; ++k)
        v[ofs + k] = xc[nativeindexes[(int) idx[k]]] + cache.bfix[(int) idx[k]];
    } else {
      for (int k = 0, len = idx.length; k < len; ++k) {
        // Elements without a native row report their domain bound as the level.
        if (idxmap.hasItem(idx[k]))
          v[ofs + k] = xc[idxmap.getItem(idx[k])] + cache.bfix[(int) idx[k]];
        else
          v[ofs + k] = dom.get_rhs_item(idx[k]);
      }
    }
  }

  @Override
  protected void level_values(long st, int[] dims, long[] strides, int ofs, double[] v)
      throws SolutionError {
    // The element count is the product of dims; zero dims give no output.
    long sz = 1;
    int n = strides.length;
    IndexCounter cnt = new IndexCounter(st, dims, strides);

    double[] xc = model.getSolution_xc(SolutionType.Default);
    for (int k = 0, len = n; k < len; ++k) sz *= dims[k];
    if (nativeindexes != null) {
      for (long i = 0, l = sz; i < l; ++i, cnt.inc()) {
        // Only the native branch offsets by ofs; the branch below writes from position zero.
        v[(int) (ofs + i)] = xc[nativeindexes[(int) cnt.get()]] + cache.bfix[(int) cnt.get()];
      }

    } else {
      for (long i = 0, l = sz; i < l; ++i, cnt.inc()) {
        if (idxmap.hasItem(cnt.get()))
          v[(int) i] = xc[idxmap.getItem(cnt.get())] + cache.bfix[(int) cnt.get()];
        else
          v[(int) i] = dom.get_rhs_item(cnt.get());
      }
    }
  }

  /**
   * Get dual value for given elements.
   *
   * @param idx  Indexes to return
   * @param ofs  Offset into the result array
   * @param duals The array of values to fill
   */
  @Override
  protected void dual_values(long[] idx, int ofs, double[] duals) throws SolutionError {
    double[] y = model.getSolution_y(SolutionType.Default);

    if (nativeindexes != null)
      for (int i = 0, l = idx.length; i < l; ++i) {
        duals[i + ofs] = y[nativeindexes[(int) idx[i]]];
      }
    else
      for (int k = 0, l = idx.length; k < l; ++k) {
        // Elements without a native row report the domain bound, not a dual value.
        if (idxmap.hasItem(idx[k]))
          duals[k + ofs] = y[idxmap.getItem(idx[k])];
        else
          duals[k + ofs] = dom.get_rhs_item(idx[k]);
      }
  }

  @Override
  protected void dual_values(long st, int[] dims, long[] strides, int ofs, double[] duals)
      throws SolutionError {
    long sz = 1;
    int n = strides.length;
    IndexCounter cnt = new IndexCounter(st, dims, strides);

    double[] y = model.getSolution_y(SolutionType.Default);
    for (int k = 0, len = n; k < len; ++k) sz *= dims[k];
    if (nativeindexes != null)
      for (long i = 0, l = sz; i < l; ++i, cnt.inc())
        duals[(int) (ofs + i)] = y[nativeindexes[(int) cnt.get()]];
    else
      for (long i = 0, l = sz; i < l; ++i, cnt.inc()) {
        if (idxmap.hasItem(cnt.get()))
          duals[(int) i] = y[idxmap.getItem(cnt.get())];
        else
          duals[(int) i] = dom.get_rhs_item(cnt.get());
      }
  }

  /**
   * Put the domain bounds, shifted by the fixed terms, on the native constraints.
   *
   * @param inst Element indexes
   * @param bfix Constant offsets of the elements
   * @param base Index base subtracted from the element indexes
   * @param i    Offset into the arrays
   * @param sz   Range size.
   */
  @Override
  protected void add_fx(long[] inst, double[] bfix, long base, int i, int sz) {
    // Free domains put no bounds on the solver.
    if (dom.key != RelationKey.IsFree) {
      double[] bnd = new double[sz];
      int[] idx = new int[sz];

      for (int k = 0; k < sz; ++k) idx[k] = nativeindexes[(int) (inst[i + k] - base)];

      for (int k = 0, len = bnd.length; k < len; ++k)
        bnd[k] = dom.get_rhs_item(inst[i + k] - base) - bfix[(int) (inst[i + k] - base)];

      // Keys other than these three put no bound.
      if (dom.key == RelationKey.EqualsTo)
        model.task_con_putboundlist_fx(idx, bnd);
      else if (dom.key == RelationKey.LessThan)
        model.task_con_putboundlist_up(idx, bnd);
      else if (dom.key == RelationKey.GreaterThan)
        model.task_con_putboundlist_lo(idx, bnd);

    }
  }

}
