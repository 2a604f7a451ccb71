/*
 * Checks the linear-expression builders of Expr by evaluating them in a solved model instead of
 * inspecting their internals. Each test calls fixVariables to create a fresh model with x and X
 * pinned by equality constraints. It wraps every expression in a free constraint through value,
 * solves once, and compares the row-major levels with hand-computed numbers. The model is disposed
 * in a finally block. The last test expects the builders themselves to throw on shape mismatches,
 * with no solve at all.
 */
package privelix.fusion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Linear expressions, checked by fixing x = [1,2,3] and X = [[1,2],[3,4]] and reading the level of
 * a free constraint built from each expression: Constraint.level() returns the expression's value.
 */
public class ExprTest {
  /**
   * Absolute tolerance per element, since solved levels only approximate the exact sums worked out
   * by hand.
   */
  private static final double TOL = 1e-5;

  /**
   * Replaced by every fixVariables call and disposed by each test in its finally block.
   */
  private Model M;
  private Variable x, X;

  /**
   * Pins x to [1,2,3] and X to [[1,2],[3,4]], so every expression built from them has exactly one
   * feasible value after solve; must run before value, which reads M.
   */
  private void fixVariables() {
    M = new Model("expr");
    x = M.variable("x", 3, Domain.unbounded());
    X = M.variable("X", Set.make(2, 2), Domain.unbounded());
    M.constraint(x, Domain.equalsTo(new double[] {1, 2, 3}));
    M.constraint(X, Domain.equalsTo(new DenseMatrix(new double[][] {{1, 2}, {3, 4}})));
  }

  /**
   * The unbounded domain never restricts the model; all such constraints in a test are created
   * before the single solve that fills their levels.
   */
  private Constraint value(Expression e) {
    return M.constraint(e, Domain.unbounded());
  }

  @Test
  public void linearExpressionsEvaluate() throws Exception {
    fixVariables();
    try {
      Matrix A = new DenseMatrix(new double[][] {{1, 2}, {0, 1}});
      // x + x - (-(2x)) = 4x, so x = [1,2,3] gives [4, 8, 12].
      Constraint sum = value(Expr.sub(Expr.add(x, x), Expr.neg(Expr.mul(2.0, x.asExpr()))));
      Constraint cst = value(Expr.add(Expr.mul(x.asExpr(), 3.0), Expr.constTerm(new double[] {1, 0, -1})));
      Constraint ones = value(Expr.add(Expr.sub(x, Expr.ones(3)), Expr.zeros(3)));
      // A X = [[1*1+2*3, 1*2+2*4], [0*1+1*3, 0*2+1*4]] = [[7,10],[3,4]], read row-major; X A on
      // the next line gives [[1,4],[3,10]], so the order of the factors is kept.
      Constraint AX = value(Expr.mul(A, X));
      Constraint XA = value(Expr.mul(X, A));
      Constraint XpA = value(Expr.add(X.asExpr(), A));
      Constraint elm = value(Expr.mulElm(A, X));
      Constraint elmv = value(Expr.mulElm(new double[] {1, 2, 3}, x));
      // mulDiag keeps only the diagonal of the product: (A X)00 = 7 and (A X)11 = 0*2 + 1*4 = 4.
      Constraint dg = value(Expr.mulDiag(A, X));
      // diag(Z B) and diag(Z' B') for a 2x3 Z and a 3x2 B
      Variable Z = M.variable("Z", Set.make(2, 3), Domain.unbounded());
      M.constraint(Z, Domain.equalsTo(new DenseMatrix(new double[][] {{1, -2, 0}, {3, 1, 4}})));
      Matrix B = new DenseMatrix(new double[][] {{1, 2}, {0, 1}, {-1, 0}});
      // (Z B)00 = 1*1 - 2*0 + 0*(-1) = 1 and (Z B)11 = 3*2 + 1*1 + 4*0 = 7.
      Constraint dgZ = value(Expr.mulDiag(Z, B));
      // Z' B' is 3x3, and its diagonal is Z00*B00 + Z10*B01 = 1 + 6 = 7, Z01*B10 + Z11*B11 = 0 + 1
      // = 1, and Z02*B20 + Z12*B21 = 0.
      Constraint dgZt = value(Expr.mulDiag(Z.transpose(), B.transpose()));
      // Three scalars stacked vertically: 1*1 + 2*2 + 3*3 = 14, the entrywise product of A and X
      // summed is 1 + 4 + 0 + 4 = 9, and the sum of x is 6.
      Constraint dots = value(Expr.vstack(Expr.dot(new double[] {1, 2, 3}, x), Expr.dot(A, X), Expr.sum(x)));
      Constraint hs = value(Expr.hstack(X.asExpr(), Expr.neg(X)));
      // The first block row is X beside a 2x1 column of ones, giving rows [1,2,1] and [3,4,1]; the
      // second block row is x reshaped to 1x3.
      Constraint st = value(Expr.stack(new Expression[][] {{X.asExpr(), Expr.reshape(Expr.ones(2), 2, 1)}, {Expr.reshape(x.asExpr(), 1, 3)}}));
      // Reshaping A X to 1x4 and flattening it keeps row-major order, so the levels equal those of
      // AX.
      Constraint flat = value(Expr.flatten(Expr.reshape(Expr.mul(A, X), 1, 4)));
      M.solve();
      assertArrayEquals(new double[] {4, 8, 12}, sum.level(), TOL);
      assertArrayEquals(new double[] {4, 6, 8}, cst.level(), TOL);
      assertArrayEquals(new double[] {0, 1, 2}, ones.level(), TOL);
      assertArrayEquals(new double[] {7, 10, 3, 4}, AX.level(), TOL);
      assertArrayEquals(new double[] {1, 4, 3, 10}, XA.level(), TOL);
      assertArrayEquals(new double[] {2, 4, 3, 5}, XpA.level(), TOL);
      assertArrayEquals(new double[] {1, 4, 0, 4}, elm.level(), TOL);
      assertArrayEquals(new double[] {1, 4, 9}, elmv.level(), TOL);
      assertArrayEquals(new double[] {7, 4}, dg.level(), TOL);
      assertArrayEquals(new double[] {1, 7}, dgZ.level(), TOL);
      assertArrayEquals(new double[] {7, 1, 0}, dgZt.level(), TOL);
      assertArrayEquals(new double[] {14, 9, 6}, dots.level(), TOL);
      assertArrayEquals(new double[] {1, 2, -1, -2, 3, 4, -3, -4}, hs.level(), TOL);
      assertArrayEquals(new double[] {1, 2, 1, 3, 4, 1, 1, 2, 3}, st.level(), TOL);
      assertArrayEquals(new double[] {7, 10, 3, 4}, flat.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** Products with a sparse matrix on either side go through the triplet kernels. */
  @Test
  public void sparseMatrixProducts() throws Exception {
    fixVariables();
    try {
      // S = [[0,5],[7,0]], built from the triplets (0,1,5) and (1,0,7); only these two entries are
      // stored.
      Matrix S = Matrix.sparse(2, 2, new int[] {0, 1}, new int[] {1, 0}, new double[] {5, 7});
      // S X = [[5*3, 5*4], [7*1, 7*2]] = [[15,20],[7,14]], and the next line's X S = [[2*7, 1*5],
      // [4*7, 3*5]] = [[14,5],[28,15]].
      Constraint SX = value(Expr.mul(S, X.asExpr()));
      Constraint XS = value(Expr.mul(X.asExpr(), S));
      Constraint XSdiag = value(Expr.mulDiag(X.asExpr(), S));
      // S .* X = [[0,10],[21,0]], which sums to 31.
      Constraint elm = value(Expr.sum(Expr.mulElm(S, X)));
      // S .* (X + 1) stores only the two entries of S; the other rows are empty, and the tight
      // bounds hold only if each stored row keeps its own constant.
      Constraint elmle = M.constraint(Expr.mulElm(S, Expr.add(X.asExpr(), 1.0)),
          Domain.lessThan(new DenseMatrix(new double[][] {{0, 15}, {28, 0}})));
      // At the unstored positions the range is [0, 0] and the value is 0, while at the stored ones
      // S .* X equals the upper end, so every row lies on a bound.
      Constraint elmra = M.constraint(Expr.mulElm(S, X), Domain.inRange(0.0, new DenseMatrix(new double[][] {{0, 10}, {21, 0}})));
      // side by side: sparse with sparse, dense with sparse
      Constraint hss = value(Expr.hstack(Expr.mulElm(S, X), Expr.mulElm(S, X)));
      // Dense X and sparse S .* X interleave row by row: [1,2,0,10], then [3,4,21,0].
      Constraint hds = value(Expr.hstack(X.asExpr(), Expr.mulElm(S, X)));
      M.solve();
      assertArrayEquals(new double[] {15, 20, 7, 14}, SX.level(), TOL);
      assertArrayEquals(new double[] {14, 5, 28, 15}, XS.level(), TOL);
      assertArrayEquals(new double[] {14, 15}, XSdiag.level(), TOL);
      assertArrayEquals(new double[] {31}, elm.level(), TOL);
      assertArrayEquals(new double[] {0, 15, 28, 0}, elmle.level(), TOL);
      assertArrayEquals(new double[] {0, 10, 21, 0}, elmra.level(), TOL);
      assertArrayEquals(new double[] {0, 10, 0, 10, 21, 0, 21, 0}, hss.level(), TOL);
      assertArrayEquals(new double[] {1, 2, 0, 10, 3, 4, 21, 0}, hds.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** Operands stored sparse, with an instance list: every stored element keeps its terms and constant. */
  @Test
  public void sparseOperands() throws Exception {
    fixVariables();
    try {
      Matrix S = Matrix.sparse(2, 2, new int[] {0, 1}, new int[] {1, 0}, new double[] {5, 7});
      Matrix A = new DenseMatrix(new double[][] {{1, 2}, {0, 1}});
      Expression SX = Expr.mulElm(S, X); // [[0, 10], [21, 0]]
      Expression SX2 = Expr.add(SX, SX); // two terms per stored element
      // constants only, no terms: [[0, 10], [21, 0]]
      Expression SC = Expr.mulElm(S, Expr.reshape(Expr.constTerm(new double[] {1, 2, 3, 4}), 2, 2));
      // S .* (S .* X) applies S twice elementwise: 5*10 = 50 and 7*21 = 147.
      Constraint elm = value(Expr.mulElm(S, SX));
      // SX2 = [[0,20],[42,0]], and A has a 0 at (1,0), so only 2*20 = 40 survives.
      Constraint elm2 = value(Expr.mulElm(A, SX2));
      // The single entry 7 at (1,0) gives a diagonal of 0 and 7*X01 = 7*2 = 14.
      Constraint dg = value(Expr.mulDiag(Matrix.sparse(2, 2, new int[] {1}, new int[] {0}, new double[] {7}), X.asExpr()));
      // With [[0,5],[7,1]] and SX2 = [[0,20],[42,0]], the diagonal is 5*42 = 210 and 7*20 + 1*0 =
      // 140.
      Constraint dg2 = value(Expr.mulDiag(Matrix.sparse(2, 2, new int[] {0, 1, 1}, new int[] {1, 0, 1}, new double[] {5, 7, 1}), SX2));
      // SC S = [[10*7, 0], [0, 21*5]] = [[70,0],[0,105]], and adding X gives [[71,2],[3,109]].
      Constraint cs = value(Expr.add(X.asExpr(), Expr.mul(SC, S)));
      // S .* (X + 1) = [[0,15],[28,0]] minus SC = [[0,10],[21,0]] leaves [[0,5],[7,0]].
      Constraint many = value(Expr.add(new Expression[] {Expr.mulElm(S, Expr.add(X.asExpr(), 1.0)), Expr.neg(SC)}));
      M.solve();
      assertArrayEquals(new double[] {0, 50, 147, 0}, elm.level(), TOL);
      assertArrayEquals(new double[] {0, 40, 0, 0}, elm2.level(), TOL);
      assertArrayEquals(new double[] {0, 14}, dg.level(), TOL);
      assertArrayEquals(new double[] {210, 140}, dg2.level(), TOL);
      assertArrayEquals(new double[] {71, 2, 3, 109}, cs.level(), TOL);
      assertArrayEquals(new double[] {0, 5, 7, 0}, many.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** An Expression of the caller's own that has no shape adds to a vector of its size. */
  @Test
  public void operandWithoutShape() throws Exception {
    fixVariables();
    try {
      // The anonymous Expression passes null as its second constructor argument and supplies only
      // eval, size and numNonzeros; its eval returns 2x, so adding x gives 3x = [3,6,9].
      Expression twice = new Expression(M, null) {
        public FlatExpr eval() { return Expr.mul(2.0, x.asExpr()).eval(); }
        public long size() { return 3; }
        public long numNonzeros() { return 3; }
      };
      Constraint c = value(Expr.add(twice, x));
      M.solve();
      assertArrayEquals(new double[] {3, 6, 9}, c.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** Constant parts: sums of constant vectors, scaled constants, and sums of many expressions. */
  @Test
  public void constantsAndManyOperands() throws Exception {
    fixVariables();
    try {
      // The two constant vectors first sum to [2,3,4], and adding x gives [3,5,7].
      Constraint dd = value(Expr.add(x.asExpr(), Expr.add(new double[] {1, 2, 3}, new double[] {1, 1, 1})));
      // Elementwise, [1,2,3] times 2x + 1 = [3,5,7] gives [3,10,21].
      Constraint elm = value(Expr.mulElm(new double[] {1, 2, 3}, Expr.add(Expr.add(x, x), 1.0)));
      // Three scalars add up: sum(x) = 6, sum(X) = 10 and the first entry of x = 1, giving 17.
      Constraint many = value(Expr.add(new Expression[] {Expr.sum(x), Expr.sum(X), Expr.dot(new double[] {1, 0, 0}, x)}));
      // A constant-only operand placed first in the array still adds elementwise to x, giving
      // [2,4,6].
      Constraint manyc = value(Expr.add(new Expression[] {Expr.constTerm(new double[] {1, 2, 3}), x.asExpr()}));
      M.solve();
      assertArrayEquals(new double[] {3, 5, 7}, dd.level(), TOL);
      assertArrayEquals(new double[] {3, 10, 21}, elm.level(), TOL);
      assertArrayEquals(new double[] {17}, many.level(), TOL);
      assertArrayEquals(new double[] {2, 4, 6}, manyc.level(), TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * Every call here fails while the expression is built, so no solve is needed; x has 3 elements,
   * y has 4, and A23 is 2x3 against the 2x2 X. The exception type depends on the overload: add of
   * two Variables raises DimensionError, but sub of their Expressions raises LengthError.
   */
  @Test
  public void mismatchedShapesAreRejected() {
    fixVariables();
    try {
      Variable y = M.variable("y", 4, Domain.unbounded());
      Matrix A23 = new DenseMatrix(new double[][] {{1, 2, 3}, {4, 5, 6}});
      assertThrows(DimensionError.class, () -> Expr.add(x, y));
      assertThrows(LengthError.class, () -> Expr.sub(x.asExpr(), y.asExpr()));
      assertThrows(LengthError.class, () -> Expr.add(new double[2], x));
      assertThrows(LengthError.class, () -> Expr.add(new double[2], new double[3]));
      assertThrows(DimensionError.class, () -> Expr.add(new Expression[] {x.asExpr(), y.asExpr()}));
      assertThrows(DimensionError.class, () -> Expr.mul(A23, X.asExpr()));
      assertThrows(DimensionError.class, () -> Expr.mul(x.asExpr(), new double[2]));
      assertThrows(DimensionError.class, () -> Expr.mulElm(A23, X));
      assertThrows(DimensionError.class, () -> Expr.mulDiag(X.asExpr(), A23));
      assertThrows(LengthError.class, () -> Expr.dot(new double[2], x));
      assertThrows(DimensionError.class, () -> Expr.hstack(x.asExpr(), y.asExpr()));
      // Three elements cannot be reshaped into 2x2 = 4.
      assertThrows(DimensionError.class, () -> Expr.reshape(x.asExpr(), 2, 2));
    } finally {
      M.dispose();
    }
  }
}
