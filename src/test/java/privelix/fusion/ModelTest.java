/*
 * Runs the Model life cycle end to end on small linear programs whose optimum, duals and status
 * can be found by hand. Variables and constraints are added in many domain forms, the objective is
 * set, solve is called, and levels, duals and objective values are read back. Further tests cover
 * how the accepted solution status controls which results can be read, solver parameters, writing
 * the task as LP text, the log handler, name lookup and duplicate names, and several models alive
 * at once. Every test disposes its models in a finally block.
 */
package privelix.fusion;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest {
  private static final double TOL = 1e-5;

  /**
   * Used for both levels and duals, with element-by-element tolerance TOL.
   */
  private static void assertValues(double[] expected, double[] actual) {
    assertArrayEquals(expected, actual, TOL);
  }

  /**
   * minimize x0 + 2 x1 + 3 x2  s.t.  c1: x0 + x1 + x2 = 6,  c2: x1 + x2 >= 4,  x0 <= 1, x1 free,
   * x2 >= 0.  Optimum x = (1, 5, 0), objective 11; c1 has dual 2, c2 is slack (dual 0); the
   * reduced costs are -1 (x0 at its upper bound), 0 and 1 (x2 at its lower bound).
   */
  private static Object[] minLp(Model M) {
    Variable x0 = M.variable("x0", 1, Domain.lessThan(1.0));
    Variable x1 = M.variable("x1", 1, Domain.unbounded());
    Variable x2 = M.variable("x2", 1, Domain.greaterThan(0.0));
    Constraint c1 = M.constraint("c1", Expr.add(Expr.add(x0, x1), x2), Domain.equalsTo(6.0));
    Constraint c2 = M.constraint("c2", Expr.add(x1, x2), Domain.greaterThan(4.0));
    M.objective("obj", ObjectiveSense.Minimize,
        Expr.add(Expr.add(x0, Expr.mul(x1, 2.0)), Expr.mul(x2, 3.0)));
    // Callers cast by position: 0 to 2 are x0, x1, x2, and 3 and 4 are c1 and c2.
    return new Object[] { x0, x1, x2, c1, c2 };
  }

  // ---- a linear model, its levels and objective values

  @Test
  void linearModelReachesKnownOptimum() throws Exception {
    Model M = new Model("lp");
    try {
      Object[] it = minLp(M);
      M.solve();
      assertEquals(SolutionStatus.Optimal, M.getPrimalSolutionStatus());
      assertValues(new double[] { 1 }, ((Variable) it[0]).level());
      assertValues(new double[] { 5 }, ((Variable) it[1]).level());
      assertValues(new double[] { 0 }, ((Variable) it[2]).level());
      // The rows at the optimum are c1 = 1 + 5 + 0 = 6 and c2 = 5 + 0 = 5 > 4, so c2 is slack.
      assertValues(new double[] { 6 }, ((Constraint) it[3]).level());
      assertValues(new double[] { 5 }, ((Constraint) it[4]).level());
      // Primal and dual objectives agree at 1 + 2*5 + 3*0 = 11, as expected at an optimal LP
      // solution.
      assertEquals(11, M.primalObjValue(), TOL);
      assertEquals(11, M.dualObjValue(), TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * Each variable sits at a bound chosen by the objective: u and y are maximized, a and s
   * minimized. The sparse lower bound for s stores only 5 and 6, so the unstored positions are
   * bounded below by 0, giving s = [0,5,6,0].
   */
  @Test
  void boundAndDomainFormsOfVariablesAndConstraints() throws Exception {
    Model M = new Model("forms");
    try {
      // array, dense-matrix and sparse-matrix bounds, and a scalar bound spread over a vector
      Variable a = M.variable("a", 3, Domain.greaterThan(new double[] { 1, 2, 3 }));
      Variable u = M.variable("u", new NDSet(2, 2), Domain.lessThan(new DenseMatrix(new double[][] { { 1, 2 }, { 3, 4 } })));
      Variable s = M.variable("s", new NDSet(2, 2),
          Domain.greaterThan(Matrix.sparse(2, 2, new int[] { 0, 1 }, new int[] { 1, 0 }, new double[] { 5, 6 })));
      Variable e = M.variable("e", 2, Domain.equalsTo(7.0));
      Variable f = M.variable("f", new NDSet(1, 2), Domain.equalsTo(new DenseMatrix(new double[][] { { 8, 9 } })));
      Variable y = M.variable("y", 2, Domain.unbounded());
      // a vector constraint with an array right-hand side and a constant term, and one with a
      // matrix right-hand side
      Constraint c = M.constraint("c", Expr.add(y, new double[] { 1, 2 }), Domain.equalsTo(new double[] { 4, 6 }));
      // With s + 1 = [[1,6],[7,1]], every row of d stays well below 20, so d does not bind.
      Constraint d = M.constraint("d", Expr.mul(new DenseMatrix(new double[][] { { 1, 1 }, { 1, -1 } }), Expr.add(s, 1.0)),
          Domain.lessThan(new DenseMatrix(new double[][] { { 20, 20 }, { 20, 20 } })));
      M.objective(ObjectiveSense.Maximize,
          Expr.sub(Expr.add(Expr.sum(u), Expr.sum(y)), Expr.add(Expr.sum(a), Expr.sum(s))));
      M.solve();
      assertValues(new double[] { 1, 2, 3 }, a.level());
      assertValues(new double[] { 1, 2, 3, 4 }, u.level());
      assertValues(new double[] { 0, 5, 6, 0 }, s.level());
      assertValues(new double[] { 7, 7 }, e.level());
      assertValues(new double[] { 8, 9 }, f.level());
      assertValues(new double[] { 3, 4 }, y.level());
      assertValues(new double[] { 4, 6 }, c.level());
      // rows of [[1,1],[1,-1]] (s + 1): (s00+s10+2, s01+s11+2, s00-s10, s01-s11)
      assertValues(new double[] { 8, 7, -6, 5 }, d.level());
      // At the optimum, u sums to 10, y to 3 + 4 = 7, a to 6 and s to 11.
      assertEquals(10 + 7 - 6 - 11, M.primalObjValue(), TOL);
    } finally {
      M.dispose();
    }
  }

  // ---- duals of linear items

  /**
   * maximize 3x + 2y - z  s.t.  c1: x + y <= 4,  c2: x + z >= 1,  x <= 3, y >= 0, z >= 0.
   * Optimum (3, 1, 0). With the signs of a maximization: c1 has dual 2, c2 is slack; x sits at its
   * upper bound with dual 3 - 2 = 1, z at its lower bound with dual -1 - 0 = -1, y is basic.
   */
  @Test
  void dualsOfLinearConstraintsAndVariables() throws Exception {
    Model M = new Model("duals");
    try {
      Variable x = M.variable("x", Domain.lessThan(3.0));
      Variable y = M.variable("y", Domain.greaterThan(0.0));
      Variable z = M.variable("z", Domain.greaterThan(0.0));
      Constraint c1 = M.constraint("c1", Expr.add(x, y), Domain.lessThan(4.0));
      Constraint c2 = M.constraint("c2", Expr.add(x, z), Domain.greaterThan(1.0));
      M.objective(ObjectiveSense.Maximize, Expr.sub(Expr.add(Expr.mul(x, 3.0), Expr.mul(y, 2.0)), z));
      M.solve();
      assertValues(new double[] { 3, 1, 0 }, new double[] { x.level()[0], y.level()[0], z.level()[0] });
      assertValues(new double[] { 2 }, c1.dual());
      assertValues(new double[] { 0 }, c2.dual());
      assertValues(new double[] { 1 }, x.dual());
      assertValues(new double[] { 0 }, y.dual());
      assertValues(new double[] { -1 }, z.dual());
      // Equals the primal value 3*3 + 2*1 - 0 = 11.
      assertEquals(11, M.dualObjValue(), TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * The same LP as minLp: x0 at its upper bound has a negative dual and x2 at its lower bound a
   * positive one, the reverse of the signs in the maximization above.
   */
  @Test
  void dualSignsOfAMinimization() throws Exception {
    Model M = new Model("mindual");
    try {
      Object[] it = minLp(M);
      M.solve();
      assertValues(new double[] { -1 }, ((Variable) it[0]).dual());
      assertValues(new double[] { 0 }, ((Variable) it[1]).dual());
      assertValues(new double[] { 1 }, ((Variable) it[2]).dual());
      assertValues(new double[] { 2 }, ((Constraint) it[3]).dual());
      assertValues(new double[] { 0 }, ((Constraint) it[4]).dual());
    } finally {
      M.dispose();
    }
  }

  // ---- ranged variables and constraints

  /**
   * maximize 2 x0 + x1 - x2  s.t.  c: x0 + x1 + x2 + 1 in [2, 3.5],  x in [0,1] x [1,3] x [0,5].
   * Optimum x = (1, 1.5, 0), c at its upper end 3.5 with dual 1 (suc = -1 in a maximization);
   * x0 at its upper bound (sux = -1), x2 at its lower bound (slx = -1 - 1 = -2).
   */
  @Test
  void rangedVariablesAndConstraints() throws Exception {
    Model M = new Model("ranged");
    try {
      Variable x = M.variable("x", 3, Domain.inRange(new double[] { 0, 1, 0 }, new double[] { 1, 3, 5 }));
      Constraint c = M.constraint("c", Expr.add(Expr.sum(x), 1.0), Domain.inRange(2.0, 3.5));
      M.objective(ObjectiveSense.Maximize, Expr.dot(new double[] { 2, 1, -1 }, x));
      M.solve();
      assertValues(new double[] { 1, 1.5, 0 }, x.level());
      assertValues(new double[] { 3.5 }, c.level());
      // The dual of each ranged element is its lower-bound dual minus its upper-bound dual: 0 -
      // (-1) = 1 for x0 and -2 - 0 = -2 for x2; c gives 0 - (-1) = 1 the same way.
      assertValues(new double[] { 1, 0, -2 }, x.dual());
      assertValues(new double[] { 1 }, c.dual());
      RangedVariable rx = (RangedVariable) x;
      RangedConstraint rc = (RangedConstraint) c;
      assertValues(new double[] { 0, 0, -2 }, rx.lowerBoundVar().dual());
      assertValues(new double[] { -1, 0, 0 }, rx.upperBoundVar().dual());
      // index(2) picks one element of the upper-bound view, whose dual is 0 because x2 sits at its
      // lower bound.
      assertValues(new double[] { 0 }, rx.upperBoundVar().index(2).dual());
      // The bound views report the same levels as the ranged variable or constraint itself.
      assertValues(new double[] { 1, 1.5, 0 }, rx.upperBoundVar().level());
      assertValues(new double[] { 0 }, rc.lowerBoundCon().dual());
      assertValues(new double[] { -1 }, rc.upperBoundCon().dual());
      assertValues(new double[] { 3.5 }, rc.lowerBoundCon().level());
      // 2*1 + 1.5 - 0 = 3.5.
      assertEquals(3.5, M.primalObjValue(), TOL);
    } finally {
      M.dispose();
    }
  }

  /** min t0 over t in [-1,1]^3: t1 and t2, used by no expression, are in the task with zero duals. */
  @Test
  void rangedElementsUsedNowhere() throws Exception {
    Model M = new Model("unused");
    try {
      Variable t = M.variable("t", 3, Domain.inRange(-1.0, 1.0));
      // t0 drops to its lower bound -1, giving dual 1 in this minimization, while t1 and t2 get
      // zero duals.
      M.objective(ObjectiveSense.Minimize, t.index(0));
      M.solve();
      assertValues(new double[] { 1, 0, 0 }, t.dual());
      assertValues(new double[] { 0, 0, 0 }, ((RangedVariable) t).upperBoundVar().dual());
    } finally {
      M.dispose();
    }
  }

  /**
   * Each domain mixes a scalar end with a matrix or array end; maximizing pushes a up to [2,3] and
   * b down to its lower bound, whose unstored entry is 0, so b = [0,-4].
   */
  @Test
  void rangedDomainForms() throws Exception {
    Model M = new Model("rangedforms");
    try {
      Variable a = M.variable("a", new NDSet(1, 2), Domain.inRange(1.0, new DenseMatrix(new double[][] { { 2, 3 } })));
      Variable b = M.variable("b", new NDSet(2, 1),
          Domain.inRange(Matrix.sparse(2, 1, new int[] { 1 }, new int[] { 0 }, new double[] { -4 }), 5.0));
      Variable d = M.variable("d", 2, Domain.inRange(new double[] { -1, -2 }, 7.0));
      // a scalar range over a vector expression bounds every row
      Constraint c = M.constraint("c", Expr.sub(d, Expr.reshape(a.asExpr(), 2)), Domain.inRange(-1.0, 4.5));
      Constraint m = M.constraint("m", Expr.add(Expr.reshape(a.asExpr(), 2, 1), b),
          Domain.inRange(new DenseMatrix(new double[][] { { -10 }, { -10 } }), new DenseMatrix(new double[][] { { 10 }, { 10 } })));
      M.objective(ObjectiveSense.Maximize, Expr.add(Expr.sub(Expr.sum(a), Expr.sum(b)), Expr.sum(d)));
      M.solve();
      assertValues(new double[] { 2, 3 }, a.level());
      assertValues(new double[] { 0, -4 }, b.level());
      // d0 is capped by c at 2 + 4.5 = 6.5, while d1 stops at its own bound 7, leaving c1 = 7 - 3
      // = 4 inside its range.
      assertValues(new double[] { 6.5, 7 }, d.level());
      assertValues(new double[] { 4.5, 4 }, c.level());
      // c[0] is at its upper end (dual -1 in a maximization), c[1] inside its range
      assertValues(new double[] { 0 }, ((RangedConstraint) c).upperBoundCon().index(1).dual());
      // m = a' + b = [2 + 0, 3 - 4] = [2, -1], well inside [-10, 10].
      assertValues(new double[] { 2, -1 }, m.level());
      // A lower end above the upper end, and ends of different lengths, are rejected when the
      // domain is built.
      assertThrows(DomainError.class, () -> Domain.inRange(2.0, 1.0));
      assertThrows(LengthError.class, () -> Domain.inRange(new double[] { 0, 0 }, new double[] { 1 }));
    } finally {
      M.dispose();
    }
  }

  // ---- solution status

  @Test
  void infeasibleModelGivesCertificateAndNoLevels() throws Exception {
    // x >= 0 and x <= -1 share no point, so the primal status is Unknown and the dual holds a
    // certificate; levels throw under the default accepted status.
    Model M = new Model("infeasible");
    try {
      Variable x = M.variable("x", 1, Domain.greaterThan(0.0));
      Constraint c = M.constraint("c", x, Domain.lessThan(-1.0));
      M.objective(ObjectiveSense.Minimize, x);
      M.solve();
      assertEquals(SolutionStatus.Unknown, M.getPrimalSolutionStatus());
      assertEquals(SolutionStatus.Certificate, M.getDualSolutionStatus());
      assertThrows(SolutionError.class, () -> x.level());
      assertThrows(SolutionError.class, () -> c.level());
      // a certificate of infeasibility: y < 0 on x <= -1 and slx = -y on x >= 0
      M.acceptedSolutionStatus(AccSolutionStatus.Certificate);
      assertTrue(c.dual()[0] < -TOL);
      assertEquals(-c.dual()[0], x.dual()[0], TOL);
    } finally {
      M.dispose();
    }
  }

  /**
   * A fresh model reports Undefined and accepts NearOptimal by default. After an optimal solve,
   * raising the accepted status to Certificate makes level and primalObjValue throw.
   */
  @Test
  void statusRulesAndAcceptance() throws Exception {
    Model M = new Model("status");
    Model U = new Model("unbounded");
    try {
      assertEquals(SolutionStatus.Undefined, M.getPrimalSolutionStatus());
      assertEquals(AccSolutionStatus.NearOptimal, M.acceptedSolutionStatus());
      Variable x = M.variable("x", 1, Domain.greaterThan(2.0));
      M.objective(ObjectiveSense.Minimize, x);
      M.solve();
      assertEquals(SolutionStatus.Optimal, M.getPrimalSolutionStatus());
      assertEquals(SolutionStatus.Optimal, M.getDualSolutionStatus());
      M.acceptedSolutionStatus(AccSolutionStatus.Optimal);
      assertValues(new double[] { 2 }, x.level());
      M.acceptedSolutionStatus(AccSolutionStatus.Certificate);
      assertThrows(SolutionError.class, () -> x.level());
      assertThrows(SolutionError.class, () -> M.primalObjValue());

      // an unbounded model: a primal certificate (a ray), the dual is unknown
      Variable y = U.variable("y", 2, Domain.unbounded());
      // y0 - y1 <= 1 leaves y0 + y1 unbounded above, so the solver returns a ray instead of a
      // point.
      U.constraint(Expr.sub(y.index(0), y.index(1)), Domain.lessThan(1.0));
      U.objective(ObjectiveSense.Maximize, Expr.sum(y));
      U.solve();
      assertEquals(SolutionStatus.Certificate, U.getPrimalSolutionStatus());
      assertEquals(SolutionStatus.Unknown, U.getDualSolutionStatus());
      assertThrows(SolutionError.class, () -> y.level());
      // Accepting Anything lets level return the ray, which must increase y0 + y1 without making
      // y0 - y1 grow.
      U.acceptedSolutionStatus(AccSolutionStatus.Anything);
      double[] ray = y.level();
      assertTrue(ray[0] + ray[1] > TOL);
      assertTrue(ray[0] - ray[1] < TOL);
    } finally {
      M.dispose();
      U.dispose();
    }
  }

  // ---- solver parameters

  @Test
  void solverParametersReachTheOptimizer() throws Exception {
    Model M = new Model("params");
    try {
      Variable x = M.variable("x", 2, Domain.greaterThan(0.0));
      M.constraint(Expr.sum(x), Domain.greaterThan(1.0));
      M.objective(ObjectiveSense.Minimize, Expr.dot(new double[] { 1, 2 }, x));
      // Zero interior-point iterations end the solve before any solution, hence the Unknown
      // status.
      M.setSolverParam("intpntMaxIterations", 0);
      M.solve();
      assertEquals(SolutionStatus.Unknown, M.getPrimalSolutionStatus());
      // The integer parameter also takes its value as a string, and the second solve on the same
      // model uses the new settings.
      M.setSolverParam("intpntMaxIterations", "400");
      M.setSolverParam("intpntTolPfeas", 1e-8);
      M.solve();
      assertEquals(SolutionStatus.Optimal, M.getPrimalSolutionStatus());
      // A cost of 1 on x0 is cheaper than 2 on x1, so the whole of sum(x) >= 1 goes to x0.
      assertValues(new double[] { 1, 0 }, x.level());
    } finally {
      M.dispose();
    }
  }

  /**
   * Each overload of setSolverParam rejects an unknown name, and known names reject negative or
   * out-of-range values, non-numeric strings and unknown option values, all with ParameterError.
   */
  @Test
  void parameterErrors() {
    Model M = new Model("badparams");
    try {
      assertThrows(ParameterError.class, () -> M.setSolverParam("noSuchParameter", 1));
      assertThrows(ParameterError.class, () -> M.setSolverParam("noSuchParameter", "1"));
      assertThrows(ParameterError.class, () -> M.setSolverParam("noSuchParameter", 1.0));
      assertThrows(ParameterError.class, () -> M.setSolverParam("intpntMaxIterations", -1));
      assertThrows(ParameterError.class, () -> M.setSolverParam("intpntMaxIterations", "-1"));
      assertThrows(ParameterError.class, () -> M.setSolverParam("intpntMaxIterations", "many"));
      assertThrows(ParameterError.class, () -> M.setSolverParam("intpntTolPfeas", 2.0));
      assertThrows(ParameterError.class, () -> M.setSolverParam("optimizer", "noSuchOptimizer"));
    } finally {
      M.dispose();
    }
  }

  // ---- writing the task

  @Test
  void writeTaskWritesTheModelAsLp(@TempDir Path dir) throws Exception {
    // Nothing here is named: the file calls the variables x1 and x2 and the constraint c1, writes
    // the objective constant 5, and gives the one-sided constraint a -inf lower end. The text is
    // compared in full, including the final newline.
    Model M = new Model();
    try {
      Variable x = M.variable(2, Domain.inRange(0.0, 4.0));
      M.constraint(Expr.dot(new double[] { 1, -2 }, x), Domain.lessThan(3.0));
      M.objective(ObjectiveSense.Maximize, Expr.add(Expr.sum(x), 5.0));
      Path file = dir.resolve("model.lp");
      M.writeTask(file.toString());
      assertEquals(String.join("\n",
          "Maximize",
          " obj: 1 x1 + 1 x2 + 5",
          "Subject To",
          " c1: -inf <= 1 x1 - 2 x2 <= 3",
          "Bounds",
          " 0 <= x1 <= 4",
          " 0 <= x2 <= 4",
          "End", ""), Files.readString(file));
    } finally {
      M.dispose();
    }
  }

  // ---- the solver log

  @Test
  void logHandlerReceivesOptimizerLogAndSummary() throws Exception {
    // A writer passed to setLogHandler collects the optimizer output followed by a status summary;
    // passing null detaches it, so the second solve leaves the text unchanged.
    Model M = new Model("log");
    try {
      Variable x = M.variable("x", 1, Domain.greaterThan(1.0));
      M.objective(ObjectiveSense.Minimize, x);
      StringWriter log = new StringWriter();
      M.setLogHandler(log);
      M.solve();
      String text = log.toString();
      int summary = text.indexOf("Solution status");
      assertTrue(summary > 0, text);
      // the optimizer's own output comes before the summary, which reports the status
      assertFalse(text.substring(0, summary).isBlank(), text);
      assertTrue(text.substring(summary).contains("optimal"), text);
      M.setLogHandler(null);
      M.solve();
      assertEquals(text, log.toString());
    } finally {
      M.dispose();
    }
  }

  // ---- names

  @Test
  void namesFindItemsAndReachTheTask(@TempDir Path dir) throws Exception {
    Model M = new Model("names");
    try {
      Variable x = M.variable("x", 2, Domain.greaterThan(0.0));
      Variable r = M.variable("r", new NDSet(1, 2), Domain.inRange(0.0, 1.0));
      Constraint c = M.constraint("c", Expr.sum(x), Domain.greaterThan(1.0));
      Constraint d = M.constraint("d", Expr.sum(r), Domain.inRange(0.0, 1.5));
      // Lookups return the very instances created and give null for an unknown name or a name that
      // belongs to the other kind.
      assertSame(x, M.getVariable("x"));
      assertSame(r, M.getVariable("r"));
      assertSame(c, M.getConstraint("c"));
      assertSame(d, M.getConstraint("d"));
      assertNull(M.getVariable("c"));
      assertNull(M.getConstraint("nothing"));
      Path file = dir.resolve("names.lp");
      M.writeTask(file.toString());
      String lp = Files.readString(file);
      // Each element name carries its index, r gets two indices from its 1x2 shape, and the ranged
      // constraint d is written with both ends.
      assertTrue(lp.contains(" c[0]: 1 x[0] + 1 x[1] >= 1"), lp);
      assertTrue(lp.contains(" d[0]: 0 <= 1 r[0,0] + 1 r[0,1] <= 1.5"), lp);
      assertTrue(lp.contains(" x[1] >= 0"), lp);
    } finally {
      M.dispose();
    }
  }

  /**
   * Reusing a name within the same kind fails whatever the size or domain, ranged or not.
   */
  @Test
  void duplicateNamesRaiseNameError() {
    Model M = new Model("dup");
    try {
      Variable x = M.variable("x", 1, Domain.unbounded());
      M.constraint("c", x, Domain.lessThan(1.0));
      assertThrows(NameError.class, () -> M.variable("x", 2, Domain.greaterThan(0.0)));
      assertThrows(NameError.class, () -> M.variable("x", 1, Domain.inRange(0.0, 1.0)));
      assertThrows(NameError.class, () -> M.constraint("c", x, Domain.greaterThan(0.0)));
      assertThrows(NameError.class, () -> M.constraint("c", x, Domain.inRange(0.0, 1.0)));
      // the same name may serve a variable and a constraint
      assertNotNull(M.constraint("x", x, Domain.greaterThan(-1.0)));
    } finally {
      M.dispose();
    }
  }

  // ---- life cycle

  @Test
  void severalModelsShareTheEnvironment() throws Exception {
    // Two models may each hold a variable with the same name. Disposing B twice raises nothing, A
    // can still be solved afterwards, and a model created after a dispose also works.
    Model A = new Model("a");
    Model B = new Model("b");
    try {
      Variable x = A.variable("x", 1, Domain.greaterThan(1.0));
      Variable y = B.variable("x", 1, Domain.lessThan(2.0));
      A.objective(ObjectiveSense.Minimize, x);
      B.objective(ObjectiveSense.Maximize, y);
      A.solve();
      B.solve();
      assertValues(new double[] { 1 }, x.level());
      assertValues(new double[] { 2 }, y.level());
      B.dispose();
      B.dispose();
      A.solve();
      assertEquals(1, A.primalObjValue(), TOL);
      Model C = new Model("c");
      try {
        Variable z = C.variable(Domain.equalsTo(3.0));
        C.objective(ObjectiveSense.Minimize, z);
        C.solve();
        assertValues(new double[] { 3 }, z.level());
      } finally {
        C.dispose();
      }
    } finally {
      A.dispose();
      B.dispose();
    }
  }

  /** c: x in [0,2]^2, max x0 + x1, and a constant 1 added to row 1 alone: x = (2, 1). */
  @Test
  void rangedAddOfAFixedTerm() throws Exception {
    // add_l runs after the objective and before solve and changes only row 1 of c: row 0 reaches
    // x0 = 2, while row 1 reaches x1 + 1 = 2 with x1 = 1.
    Model M = new Model("rangedadd");
    try {
      Variable x = M.variable("x", 2, Domain.unbounded());
      RangedConstraint c = (RangedConstraint) M.constraint("c", x, Domain.inRange(0.0, 2.0));
      M.objective(ObjectiveSense.Maximize, Expr.sum(x));
      c.add_l(new long[] { 1 }, new long[] { 0, 0 }, new int[0], new int[0], new int[0], new double[0], new double[] { 1 }, 0, 0, 1);
      M.solve();
      assertValues(new double[] { 2, 1 }, x.level());
      assertValues(new double[] { 2, 2 }, c.level());
    } finally {
      M.dispose();
    }
  }
}
