package privelix.fusion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Conic quadratic, semidefinite and mixed-integer models solved end to end. Duals follow the
 * stand-in's signs: for a minimization the dual of a cone constraint lies in the (self-dual) cone.
 */
public class ConicTest {
  /**
   * H = 1/sqrt 2 and R2 = sqrt 2, so 2H = R2 and H * R2 = 1.
   */
  static final double TOL = 1e-5, H = Math.sqrt(0.5), R2 = Math.sqrt(2);

  /** A 3x3 symmetric matrix with eigenvalues 1, 3, 3; its smallest one has eigenvector (1,-1,0)/sqrt 2. */
  static final double[][] A = {{2, 1, 0}, {1, 2, 0}, {0, 0, 3}};
  /** The projector onto that eigenvector, and A - I. */
  static final double[] V = {.5, -.5, 0, -.5, .5, 0, 0, 0, 0}, AMINUSI = {1, 1, 0, 1, 1, 0, 0, 0, 2};

  static void near(double[] expected, double[] actual) { assertArrayEquals(expected, actual, TOL); }

  static void near(double expected, double actual) { assertEquals(expected, actual, TOL); }

  // Distance from (2,2) to the line x1 + x2 = 2 through a quadratic cone constraint, and
  // max r2 with 2 r0 r1 >= r2^2, r0 + r1 = 2 through a rotated cone variable.
  @Test
  void conicQuadratic() throws Exception {
    Model M = new Model("conic");
    try {
      Variable t = M.variable("t", 1, Domain.unbounded());
      Variable x = M.variable("x", 2, Domain.unbounded());
      Variable r = M.variable("r", 3, Domain.inRotatedQCone());
      // q = (t, 2 - x1, 2 - x2) in Q makes t at least the distance from x to (2,2).
      Constraint q = M.constraint("q", Expr.vstack(t.asExpr(), Expr.sub(new double[] {2, 2}, x)), Domain.inQCone());
      Constraint line = M.constraint("line", Expr.sum(x), Domain.equalsTo(2.0));
      Constraint s = M.constraint("s", Expr.add(r.index(0), r.index(1)), Domain.equalsTo(2.0));
      M.objective(ObjectiveSense.Minimize, Expr.sub(t, r.index(2)));
      M.solve();

      // The distance is |2 + 2 - 2| / sqrt 2 = sqrt 2, reached at x = (1,1).
      near(new double[] {R2}, t.level());
      near(new double[] {1, 1}, x.level());
      // r0 = r1 = 1 gives r2^2 <= 2, so r2 = sqrt 2 and the objective is 0.
      near(new double[] {1, 1, R2}, r.level());
      near(new double[] {R2, 1, 1}, q.level());
      near(0, M.primalObjValue());
      near(new double[] {1, -H, -H}, q.dual());   // in Q: 1 >= |(-H,-H)|, orthogonal to q's level
      double[] qd = new double[3];
      ((ConicConstraint) q).dual(new int[] {0, 1, 2}, 0, 3, 0, qd);   // a range up to the end
      near(new double[] {1, -H, -H}, qd);
      near(new double[] {-H}, line.dual());
      near(new double[] {H, H, -1}, r.dual());    // in Qr: 2 H H >= 1
      near(new double[] {-H}, s.dual());
    } finally {
      M.dispose();
    }
  }

  // The smallest eigenvalue of A twice: min <A,X> s.t. tr X = 1 over a semidefinite
  // variable, and max t s.t. A - tI in a sized semidefinite cone.
  @Test
  void semidefinite() throws Exception {
    Model M = new Model("sdp");
    try {
      Variable X = M.variable("X", 3, Domain.inPSDCone());
      Variable t = M.variable("t", 1, Domain.unbounded());
      Constraint tr = M.constraint("tr", Expr.sum(X.diag()), Domain.equalsTo(1.0));
      Constraint c = M.constraint("c", Expr.sub(new DenseMatrix(A), Expr.mul(t, Matrix.diag(3, 1.0))), Domain.inPSDCone(3));
      M.objective(ObjectiveSense.Minimize, Expr.sub(Expr.dot(new DenseMatrix(A), X), t));
      M.solve();

      // X = vv' for v = (1,-1,0)/sqrt 2, so <A,X> = 1.
      near(V, X.level());
      // A - tI stays semidefinite up to the smallest eigenvalue, t = 1, so the objective is 1 - 1
      // = 0.
      near(new double[] {1}, t.level());
      near(AMINUSI, c.level());
      near(0, M.primalObjValue());
      near(AMINUSI, X.dual());                   // A - y I with y = 1
      near(new double[] {1}, tr.dual());
      near(V, c.dual());
      // the strided readers write from the given offset
      double[] cl = new double[10], cd = new double[10];
      ((PSDConstraint) c).level_values(0, new int[] {3, 3}, new long[] {3, 1}, 1, cl);
      ((PSDConstraint) c).dual_values(0, new int[] {3, 3}, new long[] {3, 1}, 1, cd);
      near(new double[] {0, 1, 1, 0, 1, 1, 0, 0, 0, 2}, cl);
      near(new double[] {0, .5, -.5, 0, -.5, .5, 0, 0, 0, 0}, cd);
    } finally {
      M.dispose();
    }
  }

  // A 0/1 knapsack (values 8,11,6,4, weights 5,7,4,3, capacity 14; relaxation 22) on a
  // ranged integer variable.
  @Test
  void mixedInteger() throws Exception {
    Model M = new Model("knapsack");
    try {
      // inRange(0,1) with isInteger makes each x 0 or 1.
      Variable x = M.variable("x", 4, Domain.inRange(0.0, 1.0), Domain.isInteger());
      Constraint cap = M.constraint("cap", Expr.dot(new double[] {5, 7, 4, 3}, x), Domain.lessThan(14.0));
      M.objective(ObjectiveSense.Maximize, Expr.dot(new double[] {8, 11, 6, 4}, x));
      M.solve();

      assertEquals(SolutionStatus.Optimal, M.getPrimalSolutionStatus());
      // A weight of 7 + 4 + 3 = 14 fills the capacity for a value of 21.
      near(new double[] {0, 1, 1, 1}, x.level());
      near(new double[] {14}, cap.level());
      near(21, M.primalObjValue());
    } finally {
      M.dispose();
    }
  }

  // Cone domains with a 2-D shape hold one cone per row, on a variable and on a constraint (here
  // fed through a reversing permutation); a cone domain whose size differs from the expression's
  // is refused.
  @Test
  void coneShapes() throws Exception {
    Model M = new Model("cones");
    try {
      // Shape 2x3: row i needs z[i,0] >= |(z[i,1], z[i,2])|.
      Variable z = M.variable("z", Domain.inQCone(2, 3));
      Variable y = M.variable("y", 6, Domain.unbounded());
      // The rows are fixed to (3,4) and (1,0), so z[0,0] >= 5 and z[1,0] >= 1.
      M.constraint(z.pick(new int[][] {{0, 1}, {0, 2}, {1, 1}, {1, 2}}), Domain.equalsTo(new double[] {3, 4, 1, 0}));
      // Rows (y0,y1,y2) and (y3,y4,y5) each need 2 a b >= c^2.
      Constraint c = M.constraint("c", Expr.reshape(y.asExpr(), 2, 3), Domain.inRotatedQCone(2, 3));
      // The antidiagonal reverses (y0, y2, y3, y5) to (y5, y3, y2, y0), so y5 = y3 = y2 = 2 and y0
      // = 1.
      M.constraint(Expr.mul(y.pick(new int[] {0, 2, 3, 5}), Matrix.antidiag(4, 1.0)), Domain.equalsTo(new double[] {2, 2, 2, 1}));
      M.objective(ObjectiveSense.Minimize, Expr.add(Expr.add(z.index(0, 0), z.index(1, 0)), Expr.add(y.index(1), y.index(4))));
      M.solve();

      near(new double[] {5, 3, 4, 1, 1, 0}, z.level());
      // Each dual row is orthogonal to its level row: 5 - 1.8 - 3.2 = 0 and 1 - 1 = 0.
      near(new double[] {1, -.6, -.8, 1, -1, 0}, z.dual());
      // 2 y0 y1 >= 4 forces y1 = 2, and 2 y3 y4 >= 4 forces y4 = 1.
      near(new double[] {1, 2, 2, 2, 1, 2}, c.level());
      near(new double[] {2, 1, -2, .5, 1, -1}, c.dual());
      // sum(y) has one entry where the cone asks for three.
      assertThrows(DimensionError.class, () -> M.constraint(Expr.sum(y), Domain.inQCone(3)));
    } finally {
      M.dispose();
    }
  }

  // k semidefinite blocks, on a variable (variable(n, k, dom)) and on a constraint (inPSDCone(n, k));
  // entry (i, j) of block b is element (i*n + j)*k + b. isTrilPSD reads only the lower triangle. A
  // sized domain must match the expression.
  @Test
  void semidefiniteBlocksAndTriangles() throws Exception {
    Model M = new Model("blocks");
    try {
      // each block [[a,1],[1,c]] PSD: min a + c = 2 at (1,1), min 2a + c = 2 sqrt 2 at (1/sqrt 2, sqrt 2)
      Variable X = M.variable("X", 2, 2, Domain.inPSDCone());
      // Elements 4 and 5 are entry (1,0) of blocks 0 and 1, from (1*2 + 0)*2 + b.
      Constraint off = M.constraint("off", X.pick_flat(new long[] {4, 5}), Domain.equalsTo(1.0));
      Variable y = M.variable("y", 8, Domain.unbounded());
      // In the same layout y2..y5 are the off-diagonal entries of both blocks, fixed to 1 below.
      Constraint cy = M.constraint("cy", Expr.reshape(y.asExpr(), new NDSet(2, 2, 2)), Domain.inPSDCone(2, 2));
      M.constraint(y.pick(new int[] {2, 3, 4, 5}), Domain.equalsTo(1.0));
      // lower triangle of [[1+u+v, 5u+4v], [u-v, 1-u-v]] PSD  <=>  2u^2 + 2v^2 <= 1; max u + v
      Variable u = M.variable("u", 1, Domain.unbounded()), v = M.variable("v", 1, Domain.unbounded());
      Expression lmi = Expr.add(Expr.add(Expr.mul(u, new DenseMatrix(new double[][] {{1, 5}, {1, -1}})),
          Expr.mul(v, new DenseMatrix(new double[][] {{1, 4}, {-1, -1}}))), Matrix.diag(2, 1.0));
      Constraint c = M.constraint("c", lmi, Domain.isTrilPSD(2));
      // a sparse 2x2x2 expression: blocks [[p0,1],[1,p0]] and [[p1,0],[0,p1]], min p0 + p1 = 1 at (1,0)
      Variable p = M.variable("p", 2, Domain.unbounded());
      // Element r*4 + c of each 2x4 matrix maps to the 2x2x2 layout: 0 and 6 are block 0's
      // diagonal, 1 and 7 block 1's, and 2 and 4 block 0's off-diagonal.
      M.constraint(Expr.reshape(Expr.add(Expr.add(Expr.mul(p.index(0), Matrix.sparse(2, 4, new int[] {0, 1}, new int[] {0, 2}, 1.0)),
          Expr.mul(p.index(1), Matrix.sparse(2, 4, new int[] {0, 1}, new int[] {1, 3}, 1.0))), Matrix.sparse(2, 4, new int[] {0, 1}, new int[] {2, 0}, 1.0)),
          new NDSet(2, 2, 2)), Domain.inPSDCone(2, 2));
      // Picks 0, 6, 1, 7 are a and c of block 0, then of block 1, weighted 1, 1, 2, 1; the y
      // weights put the 2a + c case on block 0 instead.
      M.objective(ObjectiveSense.Minimize, Expr.sub(Expr.add(Expr.dot(new double[] {1, 1, 2, 1}, X.pick_flat(new long[] {0, 6, 1, 7})),
          Expr.dot(new double[] {2, 1, 0, 0, 0, 0, 1, 1}, y)), Expr.sub(Expr.add(u, v), Expr.sum(p))));
      M.solve();

      // Block 1 of X takes a = H and c = R2, which are elements 1 and 7.
      near(new double[] {1, H, 1, 1, 1, 1, 1, R2}, X.level());
      near(new double[] {H, 1}, new double[] {X.index(0, 0, 1).level()[0], X.index(0, 1, 1).level()[0]});
      near(new double[] {1, 2, -1, -R2, -1, -R2, 1, 1}, X.dual());
      near(new double[] {2, 2 * R2}, off.dual());
      // For y it is block 0 that takes (H, R2).
      near(new double[] {H, 1, 1, 1, 1, 1, R2, 1}, cy.level());
      near(new double[] {2, 1, -R2, -1, -R2, -1, 1, 1}, cy.dual());
      near(new double[] {.5, .5}, new double[] {u.level()[0], v.level()[0]});
      near(new double[] {1, 0}, p.level());
      // The upper entry 5u + 4v = 4.5 does not show; the level mirrors the lower one, u - v = 0.
      near(new double[] {2, 0, 0, 0}, c.level());
      // X and y give 2 + 2 sqrt 2 each, -(u + v) = -1, and p0 + p1 = 1.
      near(4 + 4 * R2 - 1 + 1, M.primalObjValue());
      // u times a 3x3 matrix is set against a cone sized 2.
      assertThrows(DomainError.class, () -> M.constraint(Expr.mul(u, Matrix.diag(3, 1.0)), Domain.inPSDCone(2)));
      // A 2x4 shape is not square.
      assertThrows(DomainError.class, () -> M.constraint(Expr.reshape(X.asExpr(), 2, 4), Domain.inPSDCone()));
    } finally {
      M.dispose();
    }
  }

  // Semidefinite constraints on the expression forms that take different paths: several terms per
  // entry, a sparse expression with mirrored entries, a sparse one with none and no constant, and a
  // semidefinite variable inside the constraint.
  @Test
  void semidefiniteExpressionForms() throws Exception {
    Model M = new Model("forms");
    try {
      // [[1+u+v, u-v], [u-v, 1-u-v]] PSD  <=>  2u^2 + 2v^2 <= 1; max u + v
      Variable u = M.variable("u", 1, Domain.unbounded()), v = M.variable("v", 1, Domain.unbounded());
      Expression lmi = Expr.add(Expr.add(Expr.mul(u, new DenseMatrix(new double[][] {{1, 1}, {1, -1}})),
          Expr.mul(v, new DenseMatrix(new double[][] {{1, -1}, {-1, -1}}))), Matrix.diag(2, 1.0));
      Constraint cl = M.constraint("lmi", lmi, Domain.inPSDCone());
      // tI - S PSD, S sparse with eigenvalues 3, 2, 1: min t = 3
      Variable t = M.variable("t", 1, Domain.unbounded());
      // S = [[2,0,1],[0,2,0],[1,0,2]], with eigenvalue 3 on (1,0,1), 2 on (0,1,0) and 1 on
      // (1,0,-1).
      Matrix S = Matrix.sparse(3, 3, new int[] {0, 2, 1, 0, 2}, new int[] {0, 0, 1, 2, 2}, new double[] {2, 1, 2, 1, 2});
      Constraint cs = M.constraint("sparse", Expr.sub(Expr.mul(t, Matrix.sparse(3, 3, new int[] {0, 1, 2}, new int[] {0, 1, 2}, 1.0)), S), Domain.inPSDCone());
      // the same through isTrilPSD, which reads the lower triangle of S: min s = 3
      Variable s = M.variable("s", 1, Domain.unbounded());
      M.constraint(Expr.sub(Expr.mul(s, Matrix.sparse(3, 3, new int[] {0, 1, 2}, new int[] {0, 1, 2}, 1.0)), S), Domain.isTrilPSD());
      // w0 E00 + w1 E10 + w2 E11 (3x3, no constant) read symmetrically: [[w0, w1/2], [w1/2, w2]]
      // bordered by zeros; w1 = 2: min w0 + w2 = 2
      Variable w = M.variable("w", 3, Domain.unbounded());
      Expression tri = Expr.add(Expr.add(Expr.mul(w.index(0), Matrix.sparse(3, 3, new int[] {0}, new int[] {0}, 1.0)),
          Expr.mul(w.index(1), Matrix.sparse(3, 3, new int[] {1}, new int[] {0}, 1.0))), Expr.mul(w.index(2), Matrix.sparse(3, 3, new int[] {1}, new int[] {1}, 1.0)));
      Constraint cw = M.constraint("tri", tri, Domain.inPSDCone());
      // With w1 = 2 the block is [[w0,1],[1,w2]], so w0 w2 >= 1 and w0 = w2 = 1.
      M.constraint(w.index(1), Domain.equalsTo(2.0));
      // pI - D with D = [[1, 0], [2, 1]] (lower entry only) read as [[p-1, -1], [-1, p-1]]: min p = 2
      Variable p = M.variable("p", 1, Domain.unbounded());
      // (p - 1)^2 >= 1 with p - 1 >= 0 gives p = 2.
      Constraint cp = M.constraint("p", Expr.sub(Expr.mul(p, Matrix.sparse(2, 2, new int[] {0, 1}, new int[] {0, 1}, 1.0)),
          Matrix.sparse(2, 2, new int[] {0, 1, 1}, new int[] {0, 0, 1}, new double[] {1, 2, 1})), Domain.inPSDCone());
      // X - B PSD: min tr X = 4 at X = B
      Variable X = M.variable("X", 2, Domain.inPSDCone());
      Constraint cx = M.constraint("xb", Expr.sub(X, new DenseMatrix(new double[][] {{2, 1}, {1, 2}})), Domain.inPSDCone());
      M.objective(ObjectiveSense.Minimize, Expr.sub(Expr.add(Expr.add(Expr.add(Expr.add(t, s), p), Expr.sum(w)), Expr.sum(X.diag())), Expr.add(u, v)));
      M.solve();

      near(new double[] {.5}, u.level());
      near(new double[] {.5}, v.level());
      // At u = v = 0.5 the matrix is [[2,0],[0,0]], and the dual (0,0,0,1) is orthogonal to it.
      near(new double[] {2, 0, 0, 0}, cl.level());
      near(new double[] {0, 0, 0, 1}, cl.dual());
      near(new double[] {3}, t.level());
      near(new double[] {3}, s.level());
      // This is 3I - S; its dual is the projector onto (1,0,1)/sqrt 2.
      near(new double[] {1, 0, -1, 0, 1, 0, -1, 0, 1}, cs.level());
      near(new double[] {.5, 0, .5, 0, 0, 0, .5, 0, .5}, cs.dual());
      near(new double[] {1, 2, 1}, w.level());
      near(new double[] {1, 1, 0, 1, 1, 0, 0, 0, 0}, cw.level());
      near(new double[] {2}, p.level());
      near(new double[] {1, -1, -1, 1}, cp.level());
      near(new double[] {2, 1, 1, 2}, X.level());
      near(new double[] {0, 0, 0, 0}, cx.level());
      near(new double[] {1, 0, 0, 1}, cx.dual());
      // t + s + p + (w0 + w1 + w2) + tr X - (u + v) = 3 + 3 + 2 + 4 + 4 - 1.
      near(3 + 3 + 2 + 4 + 4 - 1, M.primalObjValue());
    } finally {
      M.dispose();
    }
  }

  // Semidefinite terms added to a linear constraint that has them already and is not the model's
  // first: two rows at once, a linear term ahead of a run of terms on one entry, two semidefinite
  // variables in one row, keys already stored, a row of no terms. Off-diagonal terms count once.
  @Test
  void semidefiniteTermsAdded() throws Exception {
    Model M = new Model("added");
    try {
      Variable X = M.variable("X", 2, Domain.inPSDCone()), W = M.variable("W", 2, Domain.inPSDCone());
      Variable y = M.variable("y", 1, Domain.unbounded());
      // Fixes W11 and puts a constraint ahead of c, so c is not the model's first.
      M.constraint(W.index(1, 1), Domain.equalsTo(1.0));
      // Before the additions below, row 0 is X00 + W00 = 2 and row 1 is y = 0.
      Constraint c = M.constraint("c", Expr.vstack(Expr.add(X.index(0, 0), W.index(0, 0)), y), Domain.equalsTo(new double[] {2, 0}));
      // Adds X11 to row 0 and y, X01, X10 to row 1; the two off-diagonal names give 2 X10.
      c.add(Expr.vstack(X.index(1, 1), Expr.add(y, Expr.add(X.index(0, 1), X.index(1, 0)))));
      // X11 and y again, so row 0 now holds 2 X11 and row 1 holds 2 y.
      c.add(Expr.vstack(X.index(1, 1), y));
      // The constant 0 adds no term to row 1.
      c.add(Expr.vstack(X.index(0, 0), Expr.constTerm(0.0)));
      // 2 X00 + W00 + 2 X11 = 2, 3 y + 2 X10 = 0: min y + W00 + W11 = -1/3 + 1 at X10 = 1/2
      M.objective(ObjectiveSense.Minimize, Expr.add(y, Expr.sum(W.diag())));
      M.solve();
      // With W00 = 0, X00 + X11 = 1, and X10 = 1/2 is the most a 2x2 semidefinite X then allows,
      // so y = -1/3.
      near(new double[] {.5, .5, .5, .5}, X.level());
      near(2 / 3.0, M.primalObjValue());
    } finally {
      M.dispose();
    }
  }

  // Levels and duals read through views: stacks of a linear and a conic variable, slices and picks
  // of a semidefinite variable, a flattened one stacked with others, 2-D stacks, and a slice and a
  // stack of a semidefinite constraint.
  @Test
  void levelsThroughViews() throws Exception {
    Model M = new Model("views");
    try {
      Variable X = M.variable("X", 3, Domain.inPSDCone());
      Variable x = M.variable("x", 2, Domain.greaterThan(0.0));
      Variable z = M.variable("z", 3, Domain.inQCone());
      Variable W = M.variable("W", new NDSet(3, 1), Domain.equalsTo(new double[] {5, 6, 7}));
      Variable t = M.variable("t", 1, Domain.unbounded());
      M.constraint(Expr.sum(X.diag()), Domain.equalsTo(1.0));
      M.constraint(Expr.sum(x), Domain.equalsTo(1.0));
      M.constraint(Expr.add(z.index(1), z.index(2)), Domain.equalsTo(2.0));
      Constraint c = M.constraint("c", Expr.sub(new DenseMatrix(A), Expr.mul(t, Matrix.diag(3, 1.0))), Domain.inPSDCone());
      M.objective(ObjectiveSense.Minimize, Expr.sub(Expr.add(Expr.add(Expr.dot(new DenseMatrix(A), X), Expr.dot(new double[] {1, 2}, x)), z.index(0)), t));
      M.solve();

      // x = (1,0) comes from min x0 + 2 x1, and z = (R2,1,1) from z1 + z2 = 2.
      near(new double[] {1, 0, R2, 1, 1}, Variable.vstack(x, z).level());
      near(new double[] {0, 1, 1, -H, -H}, Variable.vstack(x, z).dual());
      near(new double[] {R2, 1, 1, 1, 0}, Variable.vstack(z, x).level());
      // Rows 1 to 2 and columns 0 to 1 of X: X10, X11, X20, X21.
      near(new double[] {-.5, .5, 0, 0}, X.slice(new int[] {1, 0}, new int[] {3, 2}).level());
      // The same entries of A - I.
      near(new double[] {1, 1, 0, 0}, X.slice(new int[] {1, 0}, new int[] {3, 2}).dual());
      near(new double[] {.5, -.5, 0}, X.pick(new int[][] {{0, 0}, {1, 0}, {2, 2}}).level());
      // The first four flattened entries of X, then z1 and z2.
      near(new double[] {.5, -.5, 0, -.5, 1, 1}, Variable.vstack(Variable.flatten(X).slice(0, 4), z.slice(1, 3)).level());
      // 3x3 beside 3x1 gives rows of four: row i of X, then W[i].
      near(new double[] {.5, -.5, 0, 5, -.5, .5, 0, 6, 0, 0, 0, 7}, Variable.hstack(X, W).level());
      near(new double[] {1, 1, 0, 0, 1, 1, 0, 0, 0, 0, 2, 0}, Variable.hstack(X, W).dual());
      // Column 0, rows 1 and 2 of A - I.
      near(new double[] {1, 0}, c.level(new int[] {1, 0}, new int[] {3, 1}));
      near(new double[] {-.5, 0}, c.dual(new int[] {1, 0}, new int[] {3, 1}));
      Constraint cc = Constraint.stack(c, c);
      // c's nine values twice over.
      near(new double[] {1, 1, 0, 1, 1, 0, 0, 0, 2, 1, 1, 0, 1, 1, 0, 0, 0, 2}, cc.level());
      near(new double[] {.5, -.5, 0, -.5, .5, 0, 0, 0, 0, .5, -.5, 0, -.5, .5, 0, 0, 0, 0}, cc.dual());
    } finally {
      M.dispose();
    }
  }

  // Branch and bound on an integer rotated cone variable: the branch q0 <= 0 leaves a relaxation
  // with no point and no certificate (2 q0 q1 >= 9 holds only as q1 grows without end), and the
  // search must still close with the optimum.
  @Test
  void integerRotatedCone() throws Exception {
    Model M = new Model("rcone");
    try {
      Variable q = M.variable("q", 3, Domain.inRotatedQCone(), Domain.isInteger());
      // q2 >= 2.5 with q2 integer means q2 >= 3, so 2 q0 q1 >= 9.
      M.constraint(q.index(2), Domain.greaterThan(2.5));
      M.objective(ObjectiveSense.Minimize, Expr.add(Expr.mul(3.0, q.index(0)), q.index(1)));
      M.solve();

      assertEquals(SolutionStatus.Optimal, M.getPrimalSolutionStatus());
      // q0 = 1 needs q1 >= 4.5, so q1 = 5 at a cost of 8; q0 = 2 costs 6 + 3 = 9.
      near(new double[] {1, 5, 3}, q.level());
      near(8, M.primalObjValue());
    } finally {
      M.dispose();
    }
  }

  // Integer linear and integer conic variables; an integer solution has no duals.
  @Test
  void integerDomains() throws Exception {
    Model M = new Model("integers");
    try {
      // max 2a + 3b s.t. 2a + 2b <= 7 (relaxation: b = 3.5)
      Variable ab = M.variable("ab", 2, Domain.greaterThan(0.0), Domain.isInteger());
      Constraint cap = M.constraint("cap", Expr.dot(new double[] {2, 2}, ab), Domain.lessThan(7.0));
      // min z0 s.t. z in Q, integer, z1 + z2 >= 5.5, z1, z2 <= 3 (relaxation: 3.89)
      Variable z = M.variable("z", 3, Domain.inQCone(), Domain.isInteger());
      M.constraint(Expr.add(z.index(1), z.index(2)), Domain.greaterThan(5.5));
      M.constraint(z.slice(1, 3), Domain.lessThan(3.0));
      M.objective(ObjectiveSense.Maximize, Expr.sub(Expr.dot(new double[] {2, 3}, ab), z.index(0)));
      M.solve();

      // 2a + 2b <= 7 leaves a + b <= 3, and b = 3 gives 9.
      near(new double[] {0, 3}, ab.level());
      // z1 + z2 >= 5.5 forces z1 = z2 = 3, and z0 >= sqrt 18, about 4.24, gives 5.
      near(new double[] {5, 3, 3}, z.level());
      near(9 - 5, M.primalObjValue());
      assertThrows(SolutionError.class, () -> cap.dual());
    } finally {
      M.dispose();
    }
  }
}
