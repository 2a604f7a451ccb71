/*
 * Part of the stand-in for the native optimizer library (see README): the problem that a task
 * holds, in the plain form that Optimizer solves. TaskData fills it when optimize is called.
 */
package standin;

import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;
import java.util.function.ToIntFunction;

final class Problem {
  int numvar, numcon;
  boolean maximize;
  double[] c;                      // numvar
  double cfix;
  int[] ai, aj; double[] av;       // A as triplets (row, column, value), no repeated (row, column)
  privelix.Env.boundkey[] bkc; double[] blc, buc;   // numcon
  privelix.Env.boundkey[] bkx; double[] blx, bux;   // numvar
  privelix.Env.conetype[] conetype; int[][] conemembers;   // one entry per cone, members in order
  int[] bardim;                    // one entry per semidefinite variable
  double[][] barc;                 // per semidefinite variable j: dim*dim full symmetric, row-major; null = zero
  int[] barai, baraj; double[][] baramat;   // entries (i, j, dim_j*dim_j full symmetric, row-major)
  boolean[] isint;                 // numvar
  int maxIterations = 400;         // iparam intpnt_max_iterations
  int maxBranches = -1;            // iparam mio_max_num_branches, -1 = no limit
  Consumer<String> log;            // null = no log stream attached
  IntUnaryOperator progress;       // called with an Env.callbackcode value; non-zero = stop; null = none
  ToIntFunction<double[]> solution;   // called with each new integer solution's xx; non-zero = stop; null = none
  // Info items by Env.dinfitem and Env.iinfitem value, set before each progress call
  double[] dinf = new double[privelix.Env.dinfitem.values().length];
  int[] iinf = new int[privelix.Env.iinfitem.values().length];
}
