/*
 * Part of the stand-in for the native optimizer library (see README): what Optimizer returns for
 * one solution type (interior or integer).
 */
package standin;

final class Result {
  privelix.Env.prosta prosta;
  privelix.Env.solsta solsta;
  double[] xx, xc, y, slc, suc, slx, sux, snx;
  double[][] barx, bars;           // per semidefinite variable: lower triangle, column by column
  double pobj, dobj;
  privelix.Env.rescode trm = privelix.Env.rescode.ok;   // termination code
}
