import java.util.Arrays;

import privelix.fusion.*;

/**
 * A small linear model: maximize x + 2y subject to x + y <= 4, x + 3y <= 6, x, y >= 0.
 * It prints the levels, the duals of the two constraints and the objective value.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    Model M = new Model("example");
    try {
      // Two nonnegative levels: x[0] is x and x[1] is y of the model above.
      Variable x = M.variable("x", 2, Domain.greaterThan(0.0));
      Constraint c1 = M.constraint("c1", Expr.dot(new double[] { 1.0, 1.0 }, x), Domain.lessThan(4.0));
      Constraint c2 = M.constraint("c2", Expr.dot(new double[] { 1.0, 3.0 }, x), Domain.lessThan(6.0));
      M.objective("obj", ObjectiveSense.Maximize, Expr.dot(new double[] { 1.0, 2.0 }, x));
      // Both rows are tight at the optimum x = 3, y = 1, with objective 5.
      M.solve();

      System.out.println("status:    " + M.getPrimalSolutionStatus());
      System.out.println("x:         " + Arrays.toString(x.level()));
      System.out.println("dual c1:   " + Arrays.toString(c1.dual()));
      System.out.println("dual c2:   " + Arrays.toString(c2.dual()));
      System.out.println("objective: " + M.primalObjValue());
    } finally {
      // In finally so the model is released even when solve or a read throws.
      M.dispose();
    }
  }
}
