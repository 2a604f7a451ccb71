/*
 * JUnit tests that build small models whose solutions can be worked out by hand, solve them, and
 * check the values read back through views: slices, picks, diagonals, transposes, reshapes and
 * stacks of variables and constraints. The models are fixed either by equality constraints or by a
 * linear objective whose optimum and duals follow directly. Every expected array lists the view's
 * elements in row-major order of the view's own shape. Terms added through constraint views are
 * checked by the row levels they produce, and bad shapes or indexes by the error type thrown.
 * Tests that create a Model dispose it in a finally block, so a failing assertion still releases
 * it.
 */
package privelix.fusion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Views of variables and constraints, and the levels and duals read through them. */
public class ViewTest {
  /**
   * Absolute tolerance for values that come back from the solver, which match the exact answers
   * only up to solver precision.
   */
  private static final double TOL = 1e-5;

  /** X = [[1,2,3],[4,5,6],[7,8,9]] and x = [1,2,3,4], fixed by equality constraints. */
  @Test
  public void variableViewsReadLevels() throws Exception {
    Model M = new Model("views");
    try {
      Variable x = M.variable("x", 4, Domain.unbounded());
      Variable X = M.variable("X", Set.make(3, 3), Domain.unbounded());
      M.constraint(x, Domain.equalsTo(new double[] {1, 2, 3, 4}));
      M.constraint(X, Domain.equalsTo(new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}})));
      // No objective is set; the equality constraints alone fix every element, so any feasible
      // solution gives these levels.
      M.solve();
      assertArrayEquals(new double[] {2, 3}, x.slice(1, 3).level(), TOL);
      assertArrayEquals(new double[] {3}, x.index(2).level(), TOL);
      assertArrayEquals(new double[] {6}, X.index(1, 2).level(), TOL);
      assertArrayEquals(new double[] {6}, X.index(new int[] {1, 2}).level(), TOL);
      // pick keeps the order it is given: x[3] then x[0] read 4, 1.
      assertArrayEquals(new double[] {4, 1}, x.pick(new int[] {3, 0}).level(), TOL);
      assertArrayEquals(new double[] {6, 7}, X.pick(new int[][] {{1, 2}, {2, 0}}).level(), TOL);
      // Flat indexes are row-major on the 3 x 3 shape: 5 is row 1, column 2 (value 6) and 1 is row
      // 0, column 1 (value 2).
      assertArrayEquals(new double[] {6, 2}, X.pick_flat(new long[] {5, 1}).level(), TOL);
      // 7 = 2*3 + 1, so the flat index names element [2,1], which holds 8.
      assertArrayEquals(new double[] {8}, X.index_flat(7).level(), TOL);
      // Lower corner {0,1}, upper corner {2,3} exclusive: rows 0-1, columns 1-2.
      assertArrayEquals(new double[] {2, 3, 5, 6}, X.slice(new int[] {0, 1}, new int[] {2, 3}).level(), TOL);
      assertArrayEquals(new double[] {1, 5, 9}, X.diag().level(), TOL);
      // diag(-1) runs below the main diagonal from [1,0]: 4, then [2,1]: 8.
      assertArrayEquals(new double[] {4, 8}, X.diag(-1).level(), TOL);
      // antidiag starts at the top right [0,2] and runs down-left; antidiag(1) starts one column
      // further left, at [0,1], giving 2 then 4.
      assertArrayEquals(new double[] {3, 5, 7}, X.antidiag().level(), TOL);
      assertArrayEquals(new double[] {2, 4}, X.antidiag(1).level(), TOL);
      // The transpose is read row-major in its own shape, so it yields the columns of X in turn.
      assertArrayEquals(new double[] {1, 4, 7, 2, 5, 8, 3, 6, 9}, X.transpose().level(), TOL);
      assertArrayEquals(new double[] {1, 2, 3, 4}, Variable.reshape(x, 2, 2).level(), TOL);
      assertArrayEquals(new double[] {7, 8, 9}, Variable.flatten(X).slice(6, 9).level(), TOL);
      // The 1 x 3 slice loses its unit dimension under compress and reads as a plain 3-vector.
      assertArrayEquals(new double[] {4, 5, 6}, X.slice(new int[] {1, 0}, new int[] {2, 3}).compress().level(), TOL);
      assertArrayEquals(new double[] {1, 2, 3, 4, 1}, Variable.vstack(x, x.index(0)).level(), TOL);
      // Each row of X is followed by that row's first-column element, so row 0 becomes 1, 2, 3, 1.
      assertArrayEquals(new double[] {1, 2, 3, 1, 4, 5, 6, 4, 7, 8, 9, 7},
          Variable.hstack(X, X.slice(new int[] {0, 0}, new int[] {3, 1})).level(), TOL);
      // Each 1-D block acts as a 2 x 1 column, so the top block row is [[1,3],[2,4]] and the
      // bottom one [[1,1],[2,2]], read row by row.
      assertArrayEquals(new double[] {1, 3, 2, 4, 1, 1, 2, 2},
          Variable.stack(new Variable[][] {{x.slice(0, 2), x.slice(2, 4)}, {x.slice(0, 2), x.slice(0, 2)}}).level(), TOL);
      // repeat concatenates whole copies of the vector rather than repeating each element in
      // place.
      assertArrayEquals(new double[] {1, 2, 1, 2, 1, 2}, Variable.repeat(x.slice(0, 2), 3).level(), TOL);
      // symmetric builds from the lower triangle: element [0,1] takes X[1,0] = 4, and [0,2] takes
      // X[2,0] = 7.
      assertArrayEquals(new double[] {1, 4, 7, 4, 5, 8, 7, 8, 9}, Variable.symmetric(X).level(), TOL);
    } finally {
      // Disposal runs even when an assertion above throws.
      M.dispose();
    }
  }

  /** A 2 x 3 walk ends after its 6 elements; a solution store made empty grows to hold values. */
  @Test
  public void walksEndAndSolutionStoresGrow() {
    // Start offset 0, shape 2 x 3, row-major strides 3 and 1: after exactly 6 increments the walk
    // must report its end, and not before.
    IndexCounter cnt = new IndexCounter(0, new int[] {2, 3}, new long[] {3, 1});
    for (int k = 0; k < 6; ++k) {
      assertFalse(cnt.atEnd());
      cnt.inc();
    }
    assertTrue(cnt.atEnd());
    // All four sizes start at zero; after resize each array must hold at least the requested
    // count, and longer is allowed.
    SolutionStruct sol = new SolutionStruct(0, 0, 0, 0);
    sol.resize(2, 3, 1, 1);
    assertTrue(sol.xx.length >= 2 && sol.y.length >= 3 && sol.snx.length >= 1 && sol.barx.length >= 1);
  }

  /**
   * min sum(x) + sum(Y) s.t. x >= [1,2,3,4] and 2Y >= [[1,2,3],[4,5,6]]: the constraint levels are
   * the right-hand sides, the duals of c are 1 and those of C are 1/2.
   */
  @Test
  public void constraintViewsReadLevelsAndDuals() throws Exception {
    Model M = new Model("conviews");
    try {
      Variable x = M.variable("x", 4, Domain.unbounded());
      Variable Y = M.variable("Y", Set.make(2, 3), Domain.unbounded());
      Variable z = M.variable("z", 2, Domain.unbounded());
      // Each x has objective coefficient 1, so at the optimum each lower bound is tight and its
      // dual is 1.
      Constraint c = M.constraint("c", x, Domain.greaterThan(new double[] {1, 2, 3, 4}));
      // Y enters doubled, so a unit of right-hand side costs 1/2 in the objective: duals of 0.5,
      // with the levels (2Y) equal to the right-hand side.
      Constraint C = M.constraint("C", Expr.mul(2.0, Y.asExpr()),
          Domain.greaterThan(new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}})));
      // cz starts with all-zero coefficients, and terms arrive only through the views below. Row 1
      // gets z1, then the slice over both rows adds 3z, leaving 3 z0 >= 1 and 4 z1 >= 2, so z =
      // [1/3, 1/2].
      Constraint cz = M.constraint("cz", Expr.mul(0.0, z.asExpr()), Domain.greaterThan(new double[] {1, 2}));
      cz.index(1).add(z.index(1));
      cz.slice(0, 2).add(Expr.mul(3.0, z.asExpr()));
      M.objective(ObjectiveSense.Minimize, Expr.add(Expr.add(Expr.sum(x), Expr.sum(Y)), Expr.sum(z)));
      M.solve();
      assertArrayEquals(new double[] {2, 3}, c.slice(1, 3).level(), TOL);
      assertArrayEquals(new double[] {1, 1}, c.slice(1, 3).dual(), TOL);
      assertArrayEquals(new double[] {3}, c.index(2).level(), TOL);
      assertArrayEquals(new double[] {0.5}, C.index(new int[] {1, 2}).dual(), TOL);
      assertArrayEquals(new double[] {2, 3, 5, 6}, C.slice(new int[] {0, 1}, new int[] {2, 3}).level(), TOL);
      assertArrayEquals(new double[] {0.5, 0.5, 0.5, 0.5}, C.slice(new int[] {0, 1}, new int[] {2, 3}).dual(), TOL);
      // Stacking a 2-element slice and a single element reads c[2], c[3], c[0] in that order.
      assertArrayEquals(new double[] {3, 4, 1}, Constraint.stack(c.slice(2, 4), c.index(0)).level(), TOL);
      assertArrayEquals(new double[] {1, 1, 1}, Constraint.stack(c.slice(2, 4), c.index(0)).dual(), TOL);
      assertArrayEquals(new double[] {1.0 / 3, 0.5}, z.level(), TOL);
      assertArrayEquals(new double[] {1, 2}, cz.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** Part ranges, single elements and views of views go through the strided and indexed reads. */
  @Test
  public void partialReadsThroughViews() throws Exception {
    Model M = new Model("partial");
    try {
      Variable x = M.variable("x", 4, Domain.unbounded());
      Variable X = M.variable("X", Set.make(3, 3), Domain.unbounded());
      M.constraint(x, Domain.equalsTo(new double[] {1, 2, 3, 4}));
      M.constraint(X, Domain.equalsTo(new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}})));
      // These unbounded constraints only add rows whose levels equal x and X, so they can be read
      // through constraint views.
      Constraint c = M.constraint("c", x, Domain.unbounded());
      Constraint C = M.constraint("C", X, Domain.unbounded());
      M.solve();
      // V is rows 1-2 of X, [[4,5,6],[7,8,9]]; the ranges passed to level below are relative to V.
      Variable V = X.slice(new int[] {1, 0}, new int[] {3, 3});
      // level(1, 3) reads elements 1 and 2 of the view x[1:4], which are x[2] and x[3].
      assertArrayEquals(new double[] {3, 4}, x.slice(1, 4).level(1, 3), TOL);
      assertArrayEquals(new double[] {8, 9}, V.level(new int[] {1, 1}, new int[] {2, 3}), TOL);
      assertArrayEquals(new double[] {2, 5, 8}, X.transpose().level(new int[] {1, 0}, new int[] {2, 3}), TOL);
      // hstack(X, X) is 3 x 6 with rows such as 4,5,6,4,5,6; rows 1-2 and columns 2-4 give 6,4,5
      // and then 9,7,8.
      assertArrayEquals(new double[] {6, 4, 5, 9, 7, 8}, Variable.hstack(X, X).level(new int[] {1, 2}, new int[] {3, 5}), TOL);
      // diag(1) of the transpose is X[1,0] then X[2,1]: a diagonal taken through a transposed
      // view.
      assertArrayEquals(new double[] {4, 8}, X.transpose().diag(1).level(), TOL);
      assertArrayEquals(new double[] {5, 9}, X.diag().slice(1, 3).level(), TOL);
      // symmetric(X) is [[1,4,7],[4,5,8],[7,8,9]]; its rows 0-1 and columns 1-2 give 4,7,5,8.
      assertArrayEquals(new double[] {4, 7, 5, 8}, Variable.symmetric(X).slice(new int[] {0, 1}, new int[] {2, 3}).level(), TOL);
      // With a single index, level returns one value rather than an array.
      assertEquals(3, c.slice(1, 4).level(1), TOL);
      assertArrayEquals(new double[] {3, 4}, c.slice(1, 4).level(1, 3), TOL);
      assertArrayEquals(new double[] {8, 9}, C.slice(new int[] {1, 0}, new int[] {3, 3}).level(new int[] {1, 1}, new int[] {2, 3}), TOL);
      // A 3 x 3 and a 1 x 3 constraint stack along the first dimension: all of C row by row, then
      // its row 1 again.
      assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 4, 5, 6},
          Constraint.stack(C, C.slice(new int[] {1, 0}, new int[] {2, 3})).level(), TOL);
      assertEquals(1, C.index(new int[] {1, 2}).size());
      String s = C.slice(new int[] {1, 1}, new int[] {2, 3}).toString();
      // toString lists the element names joined by commas, starting at the slice's first element.
      assertTrue(s.startsWith("C[1,1]") && s.contains(",C[1,2]"), s);
    } finally {
      M.dispose();
    }
  }

  /** Terms added through a slice of a matrix constraint and through a stack reach the right rows. */
  @Test
  public void addThroughSliceAndStack() throws Exception {
    Model M = new Model("add");
    try {
      Variable Y = M.variable("Y", Set.make(2, 3), Domain.unbounded());
      Variable z = M.variable("z", Set.make(1, 3), Domain.unbounded());
      Variable x = M.variable("x", 3, Domain.unbounded());
      M.constraint(Y, Domain.equalsTo(new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}})));
      M.constraint(z, Domain.equalsTo(new DenseMatrix(new double[][] {{10, 20, 30}})));
      M.constraint(x, Domain.equalsTo(new double[] {1, 2, 3}));
      Constraint C = M.constraint("C", Y, Domain.unbounded());
      // Adding z (1 x 3) through the row-1 slice of C changes only row 1: 4+10, 5+20, 6+30.
      C.slice(new int[] {1, 0}, new int[] {2, 3}).add(z);
      Constraint c1 = M.constraint("c1", x.slice(0, 2), Domain.unbounded());
      Constraint c2 = M.constraint("c2", x.index(2), Domain.unbounded());
      // The stack has three rows, two from c1 and then one from c2. So 10x0 and 10x1 go into c1
      // and 10x2 into c2, and with x already in each row this gives 11, 22 and 33.
      Constraint.stack(c1, c2).add(Expr.mul(10.0, x.asExpr()));
      // u + 5 = 3: the level is the whole expression, constant included
      Variable u = M.variable("u", 1, Domain.unbounded());
      Constraint e = M.constraint("e", u, Domain.equalsTo(3.0));
      e.add(Expr.constTerm(5.0));
      M.solve();
      assertArrayEquals(new double[] {-2}, u.level(), TOL);
      assertArrayEquals(new double[] {3}, e.level(), TOL);
      assertArrayEquals(new double[] {1, 2, 3, 14, 25, 36}, C.level(), TOL);
      assertArrayEquals(new double[] {11, 22}, c1.level(), TOL);
      assertArrayEquals(new double[] {33}, c2.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * Out-of-range indexes and mismatched shapes throw as soon as the view, stack or add is built,
   * with no solve needed; the last check reads a level before any solve.
   */
  @Test
  public void badViewsAreRejected() {
    Model M = new Model("bad");
    try {
      Variable x = M.variable("x", 3, Domain.unbounded());
      Variable X = M.variable("X", Set.make(2, 2), Domain.unbounded());
      Constraint c = M.constraint(x, Domain.unbounded());
      assertThrows(SliceError.class, () -> x.slice(2, 1));
      // On a 3-vector, index(3) is reported as a SliceError, while pick with the same bad index
      // gives an IndexError.
      assertThrows(SliceError.class, () -> x.index(3));
      assertThrows(IndexError.class, () -> x.pick(new int[] {3}));
      // A 2 x 2 variable has flat indexes 0 to 3 only.
      assertThrows(IndexError.class, () -> X.index_flat(4));
      assertThrows(DimensionError.class, () -> x.diag());
      // Offset 2 lies wholly outside a 2 x 2 matrix, so there is no antidiagonal to take.
      assertThrows(IndexError.class, () -> X.antidiag(2));
      // Three elements cannot fill a 2 x 2 shape.
      assertThrows(DimensionError.class, () -> Variable.reshape(x, 2, 2));
      assertThrows(DimensionError.class, () -> Variable.hstack(x, X));
      // symmetric needs a square matrix, and this one is 1 x 3.
      assertThrows(DimensionError.class, () -> Variable.symmetric(Variable.reshape(x, 1, 3)));
      assertThrows(SliceError.class, () -> c.slice(1, 4));
      assertThrows(DimensionError.class, () -> Constraint.stack(c, M.constraint(X, Domain.unbounded())));
      assertThrows(DimensionError.class, () -> c.add(X));
      // No solve has run, so there is no solution to read levels from.
      assertThrows(SolutionError.class, () -> c.level());
    } finally {
      M.dispose();
    }
  }

  /**
   * c = x0, then + (x1 + x0) twice and + x0: the row is 4 x0 + 2 x1. The sums come out of order
   * and the third add reuses the larger buffer of the second.
   */
  @Test
  public void repeatedAddsSumIntoTheRow() throws Exception {
    Model M = new Model("adds");
    try {
      Variable x = M.variable("x", 2, Domain.unbounded());
      M.constraint(x, Domain.equalsTo(new double[] {1, 2}));
      Constraint c = M.constraint("c", x.index(0), Domain.unbounded());
      c.add(Expr.add(x.index(1), x.index(0)));
      c.add(Expr.add(x.index(1), x.index(0)));
      c.add(x.index(0));
      M.solve();
      // With x = [1, 2] the row is 4*1 + 2*2 = 8.
      assertArrayEquals(new double[] {8}, c.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** A stack inside a stack gets its part of the rows; the first row holds only a constant. */
  @Test
  public void addThroughNestedStack() throws Exception {
    Model M = new Model("nested");
    try {
      Variable x = M.variable("x", 3, Domain.unbounded());
      M.constraint(x, Domain.equalsTo(new double[] {1, 2, 3}));
      Constraint a = M.constraint("a", x.slice(0, 2), Domain.unbounded());
      Constraint b = M.constraint("b", x.index(2), Domain.unbounded());
      Constraint d = M.constraint("d", x.index(0), Domain.unbounded());
      // The outer stack's rows are d, then a's two, then b's one, and the vstack of 5 and 10x
      // lines up with them one for one. So d = x0 + 5 = 6, a = 11 x0 and 11 x1, and b = 11 x2.
      Constraint.stack(d, Constraint.stack(a, b)).add(Expr.vstack(Expr.constTerm(5.0), Expr.mul(10.0, x)));
      M.solve();
      assertArrayEquals(new double[] {6}, d.level(), TOL);
      assertArrayEquals(new double[] {11, 22}, a.level(), TOL);
      assertArrayEquals(new double[] {33}, b.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * min <B,X> s.t. X >= B, B = [[1,2,3],[4,5,6],[7,8,9]]: levels and duals are both B. Rows 1-2 of
   * C read in steps of 2 along a row take the slice's general walk; fixed terms go to its rows.
   */
  @Test
  public void stridedReadsAndFixedTermsOfASlice() throws Exception {
    Model M = new Model("strided");
    try {
      double[][] B = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};
      Variable X = M.variable("X", Set.make(3, 3), Domain.unbounded());
      Variable y = M.variable("y", 3, Domain.unbounded());
      Constraint C = M.constraint("C", X, Domain.greaterThan(new DenseMatrix(B)));
      Constraint c = M.constraint("c", y, Domain.equalsTo(new double[] {1, 2, 3}));
      // Minimising <B,X> with all of B positive pushes X down to B. Each element's dual equals its
      // objective coefficient, so the duals read B as well.
      M.objective(ObjectiveSense.Minimize, Expr.sum(Expr.mulElm(B, X)));
      ((SliceConstraint) c.slice(1, 3)).add_fx(new long[] {1}, new double[] {5}, 0, 0, 1);
      M.solve();
      SliceConstraint S = (SliceConstraint) C.slice(new int[] {1, 0}, new int[] {3, 3});
      double[] v = new double[4], w = new double[4];
      // Start 0, shape 2 x 2 and strides 3 and 2 over the 2 x 3 slice select flat positions 0, 2,
      // 3 and 5. These are columns 0 and 2 of rows 1 and 2 of C, written into v from position 0.
      S.level_values(0, new int[] {2, 2}, new long[] {3, 2}, 0, v);
      S.dual_values(0, new int[] {2, 2}, new long[] {3, 2}, 0, w);
      assertArrayEquals(new double[] {4, 6, 7, 9}, v, TOL);
      assertArrayEquals(new double[] {4, 6, 7, 9}, w, TOL);
      assertArrayEquals(new double[] {1, 2, -2}, y.level(), TOL);
    } finally {
      M.dispose();
    }
  }
}
