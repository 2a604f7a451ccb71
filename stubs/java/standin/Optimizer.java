/*
 * Part of the stand-in for the native optimizer library (see README): the optimizer. A continuous
 * problem is put in the conic form  min c'x  s.t.  A x = b,  G x + s = h,  s in K  (x free, K a
 * product of second-order cones, dimension-one cones being the nonnegative ones, and semidefinite
 * cones in svec form) and solved by a homogeneous self-dual interior-point method with
 * Nesterov-Todd scaling and Mehrotra's predictor-corrector. Integer variables are handled by
 * depth-first branch and bound over that relaxation.
 */
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.CholeskyDecomposition;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import privelix.Env;
import privelix.Env.boundkey;

/**
 * solve scans isint and sends the problem either to relax alone or to branchAndBound, which pops
 * bound sets from a stack, calls relax on each with the incumbent's objective as cutoff, and
 * pushes two children from child for the integer variable farthest from an integer. relax builds
 * equality and inequality rows in a Model, adds negated rows tying each cone member and svec entry
 * to its block, and runs hsd. It then rescales x, y and z by tau, or by a certificate's
 * normalizer, to fill the Result's values, bound duals and objectives.
 */
final class Optimizer {
  private Optimizer() {}

  private static final double INF = 1e30, R2 = Math.sqrt(2), TOL = 1e-9, LOOSE = 1e-6;

  /** Returns {itr, itg}: itr the interior solution (null when p has integer variables), itg the integer solution (null without integer variables). */
  static Result[] solve(Problem p) {
    boolean mip = false;
    if (p.isint != null) for (boolean b : p.isint) mip |= b;
    return mip ? new Result[] {null, branchAndBound(p)} : new Result[] {relax(p, p.bkx, p.blx, p.bux, true, Double.POSITIVE_INFINITY), null};
  }

  // ---- the continuous problem in conic form, and back

  private static final class Model {
    final List<double[]> a = new ArrayList<>(), g = new ArrayList<>();
    final List<Double> b = new ArrayList<>(), h = new ArrayList<>();
    final List<Integer> am = new ArrayList<>(), gm = new ArrayList<>();   // constraint, or numcon + variable (gm: times 2, + 1 for an upper bound; -1 in a cone)

    /** Adds the rows for l <= f'x <= u by its key: an equality, or G rows -f (h = -l) and f (h = u). */
    void bound(boundkey k, double l, double u, double[] f, int idx) {
      if (k == boundkey.fx || k == boundkey.ra && l == u) {
        a.add(f); b.add(l); am.add(idx);
        return;
      }
      if (hasLo(k, l)) { g.add(scale(-1, f)); h.add(-l); gm.add(2 * idx); }
      if (hasUp(k, u)) { g.add(f); h.add(u); gm.add(2 * idx + 1); }
    }
  }

  private static boolean hasLo(boundkey k, double l) {
    return (k == boundkey.lo || k == boundkey.ra || k == boundkey.fx) && l > -INF;
  }

  private static boolean hasUp(boundkey k, double u) {
    return (k == boundkey.up || k == boundkey.ra) && u < INF || k == boundkey.fx;
  }

  private static int nbar(Problem p) { return p.bardim == null ? 0 : p.bardim.length; }

  private static int tri(int q) { return q * (q + 1) / 2; }

  /**
   * Solves the continuous relaxation with the given variable bounds; top = log and call back. It stops
   * with solution status dual_feas at a dual-feasible point (within LOOSE) whose objective, times -1
   * for a maximization, is at or past cutoff: no point of the relaxation does better.
   */
  private static Result relax(Problem p, boundkey[] bkx, double[] blx, double[] bux, boolean top, double cutoff) {
    int nv = p.numvar, nc = p.numcon, nb = nbar(p), ncone = p.conetype == null ? 0 : p.conetype.length;
    double sgn = p.maximize ? -1 : 1;
    int[] off = new int[nb + 1];
    off[0] = nv;
    for (int j = 0; j < nb; j++) off[j + 1] = off[j] + tri(p.bardim[j]);
    int n = off[nb];
    double[] c = new double[n];
    for (int k = 0; k < nv; k++) c[k] = sgn * p.c[k];
    for (int j = 0; j < nb; j++)
      if (p.barc != null && p.barc[j] != null) svec(full(p.barc[j], p.bardim[j]), c, off[j], sgn);
    double[][] row = rows(p, off);
    Model md = new Model();
    for (int i = 0; i < nc; i++) md.bound(p.bkc[i], p.blc[i], p.buc[i], row[i], i);
    for (int k = 0; k < nv; k++) {
      double[] e = new double[n];
      e[k] = 1;
      md.bound(bkx[k], blx[k], bux[k], e, nc + k);
    }
    int nlin = md.g.size(), nblk = nlin + ncone + nb;
    int[] bdim = new int[nblk], bord = new int[nblk];
    for (int k = 0; k < nlin; k++) bdim[k] = 1;
    for (int q = 0; q < ncone; q++) {
      int[] mem = p.conemembers[q];
      bdim[nlin + q] = mem.length;
      for (int i = 0; i < mem.length; i++) {
        double[] f = new double[n];
        if (p.conetype[q] == Env.conetype.rquad && i < 2) {   // (x1 + x2, x1 - x2) / sqrt 2
          f[mem[0]] = -1 / R2;
          f[mem[1]] = i == 0 ? -1 / R2 : 1 / R2;
        } else f[mem[i]] = -1;
        md.g.add(f); md.h.add(0.0); md.gm.add(-1);
      }
    }
    for (int j = 0; j < nb; j++) {
      bdim[nlin + ncone + j] = tri(p.bardim[j]);
      bord[nlin + ncone + j] = p.bardim[j];
      for (int i = off[j]; i < off[j + 1]; i++) {
        double[] f = new double[n];
        f[i] = -1;
        md.g.add(f); md.h.add(0.0); md.gm.add(-1);
      }
    }
    double[][] A = md.a.toArray(new double[0][]), G = md.g.toArray(new double[0][]);
    double[] b = unbox(md.b), h = unbox(md.h);
    Problem lg = top ? p : null;
    if (lg != null && p.log != null)
      p.log.accept(String.format("Interior-point optimizer: %d variables, %d constraints, %d cones, %d semidefinite variables\n"
          + "conic form: %d variables, %d equalities, %d cone rows\n"
          + "ITE  PFEAS      DFEAS      GAP        POBJ              DOBJ              MU\n",
          nv, nc, ncone, nb, n, b.length, h.length));
    Hsd s = hsd(c, A, b, G, h, bdim, bord, p.maxIterations, lg, sgn, p.cfix, cutoff - sgn * p.cfix);

    // back to the problem's terms
    Result r = new Result();
    r.trm = s.trm;
    double[] x = s.x, y = s.y, z = s.z;
    double dx = 1, dy = 1;
    if (s.status == 1) { dx = 0; dy = -1 / (dot(b, y) + dot(h, z)); }
    else if (s.status == 2) { dx = -1 / dot(c, x); dy = 0; }
    else { dx = dy = 1 / s.tau; }
    r.xx = new double[nv];
    for (int k = 0; k < nv; k++) r.xx[k] = dx * x[k];
    r.xc = new double[nc];
    for (int i = 0; i < nc; i++) r.xc[i] = dx * dot(row[i], x);
    r.barx = new double[nb][];
    r.bars = new double[nb][];
    for (int j = 0; j < nb; j++) {
      r.barx[j] = unsvec(x, off[j], p.bardim[j], dx);
      r.bars[j] = unsvec(z, h.length - n + off[j], p.bardim[j], dy * sgn);
    }
    r.y = new double[nc]; r.slc = new double[nc]; r.suc = new double[nc];
    r.slx = new double[nv]; r.sux = new double[nv]; r.snx = new double[nv];
    for (int i = 0; i < b.length; i++) {   // equality: slc - suc = -y_eq
      int idx = md.am.get(i);
      double v = -dy * y[i], lo = sgn * Math.max(v, 0), up = sgn * Math.max(-v, 0);
      if (idx < nc) { r.y[idx] = sgn * v; r.slc[idx] = lo; r.suc[idx] = up; }
      else { r.slx[idx - nc] = lo; r.sux[idx - nc] = up; }
    }
    for (int i = 0; i < nlin; i++) {
      int idx = md.gm.get(i) / 2;
      boolean upper = md.gm.get(i) % 2 == 1;
      double v = dy * sgn * z[i];
      if (idx < nc) {
        if (upper) r.suc[idx] = v; else r.slc[idx] = v;
        r.y[idx] += upper ? -v : v;
      } else if (upper) r.sux[idx - nc] = v; else r.slx[idx - nc] = v;
    }
    for (int q = 0, o = nlin; q < ncone; o += p.conemembers[q++].length) {
      int[] mem = p.conemembers[q];
      for (int i = 0; i < mem.length; i++) r.snx[mem[i]] = dy * sgn * z[o + i];
      if (p.conetype[q] == Env.conetype.rquad) {
        r.snx[mem[0]] = dy * sgn * (z[o] + z[o + 1]) / R2;
        r.snx[mem[1]] = dy * sgn * (z[o] - z[o + 1]) / R2;
      }
    }
    boolean cert = s.status == 1 || s.status == 2;
    r.pobj = sgn * dx * dot(c, x) + (cert ? 0 : p.cfix);
    r.dobj = dualObjective(p, r, bkx, blx, bux) + (cert ? 0 : p.cfix);
    Env.prosta[] ps = {Env.prosta.prim_and_dual_feas, Env.prosta.prim_infeas, Env.prosta.dual_infeas, Env.prosta.unknown, Env.prosta.dual_feas};
    Env.solsta[] ss = {Env.solsta.optimal, Env.solsta.prim_infeas_cer, Env.solsta.dual_infeas_cer, Env.solsta.unknown, Env.solsta.dual_feas};
    r.prosta = ps[s.status];
    r.solsta = ss[s.status];
    if (lg != null && p.log != null)
      p.log.accept(String.format("Interior-point optimizer terminated (%s), %d iterations\nproblem status: %s, solution status: %s\n"
          + "primal objective: %.10e, dual objective: %.10e\n", r.trm, s.iterations, r.prosta, r.solsta, r.pobj, r.dobj));
    return r;
  }

  /** Each constraint row over the conic variables: A's row, then each X̄_j's svec. */
  private static double[][] rows(Problem p, int[] off) {
    double[][] row = new double[p.numcon][off[off.length - 1]];
    if (p.ai != null) for (int t = 0; t < p.ai.length; t++) row[p.ai[t]][p.aj[t]] += p.av[t];
    if (p.barai != null)
      for (int t = 0; t < p.barai.length; t++) {
        int j = p.baraj[t];
        svec(full(p.baramat[t], p.bardim[j]), row[p.barai[t]], off[j], 1);
      }
    return row;
  }

  private static double dualObjective(Problem p, Result r, boundkey[] bkx, double[] blx, double[] bux) {
    double d = 0;
    for (int i = 0; i < p.numcon; i++) {
      if (hasLo(p.bkc[i], p.blc[i])) d += p.blc[i] * r.slc[i];
      if (hasUp(p.bkc[i], p.buc[i])) d -= (p.bkc[i] == boundkey.fx ? p.blc[i] : p.buc[i]) * r.suc[i];
    }
    for (int k = 0; k < p.numvar; k++) {
      if (hasLo(bkx[k], blx[k])) d += blx[k] * r.slx[k];
      if (hasUp(bkx[k], bux[k])) d -= (bkx[k] == boundkey.fx ? blx[k] : bux[k]) * r.sux[k];
    }
    return d;
  }

  // ---- the homogeneous self-dual interior-point method

  private static final class Hsd {
    double[] x, y, z, s;
    double tau = 1, kappa = 1;
    int status = 3, iterations;   // 0 optimal, 1 primal infeasible, 2 dual infeasible, 3 unknown, 4 cut off
    Env.rescode trm = Env.rescode.ok;
  }

  /** Blocks: bdim[k] rows each; bord[k] = 0 for a second-order cone (dimension 1 = nonnegative), else the order of a semidefinite cone. */
  private static Hsd hsd(double[] c, double[][] A, double[] b, double[][] G, double[] h, int[] bdim, int[] bord,
      int maxIter, Problem lg, double sgn, double cfix, double cutoff) {
    int n = c.length, p = b.length, m = h.length, N = n + p + m, nb = bdim.length, nu = 0;
    int[] bst = new int[nb];
    for (int k = 0, o = 0; k < nb; o += bdim[k++]) { bst[k] = o; nu += bord[k] > 0 ? bord[k] : 1; }
    Hsd r = new Hsd();
    double[] x = r.x = new double[n], y = r.y = new double[p], e = new double[m];
    for (int k = 0; k < nb; k++)
      if (bord[k] == 0) e[bst[k]] = 1;
      else for (int j = 0, o = bst[k]; j < bord[k]; o += bord[k] - j++) e[o] = 1;
    double[] s = r.s = e.clone(), z = r.z = e.clone();
    double rx0 = Math.max(1, norm(c)), ry0 = Math.max(1, norm(b)), rz0 = Math.max(1, norm(h));
    double[][] K0 = new double[N][N];
    for (int i = 0; i < p; i++) for (int j = 0; j < n; j++) K0[n + i][j] = K0[j][n + i] = A[i][j];
    for (int i = 0; i < m; i++) for (int j = 0; j < n; j++) K0[n + p + i][j] = K0[j][n + p + i] = G[i][j];
    double[] g1 = concat(scale(-1, c), b, h);
    double tol = TOL;
    boolean stalled = false;
    if (callback(lg, Env.callbackcode.begin_intpnt)) { r.trm = Env.rescode.trm_user_callback; return r; }
    for (int it = 0; ; it++) {
      double tau = r.tau, kappa = r.kappa;
      double[] Ax = mul(A, x), Gx = mul(G, x), ATy = tmul(A, y, n), GTz = tmul(G, z, n);
      double[] hx = new double[n], hy = new double[p], hz = new double[m];
      for (int i = 0; i < n; i++) hx[i] = ATy[i] + GTz[i] + c[i] * tau;
      for (int i = 0; i < p; i++) hy[i] = b[i] * tau - Ax[i];
      for (int i = 0; i < m; i++) hz[i] = s[i] + Gx[i] - h[i] * tau;
      double cx = dot(c, x), by = dot(b, y), hzv = dot(h, z), ht = kappa + cx + by + hzv, sz = dot(s, z);
      double mu = (sz + tau * kappa) / (nu + 1);
      double pres = Math.max(norm(hy) / ry0, norm(hz) / rz0) / tau, dres = norm(hx) / rx0 / tau;
      double pcost = cx / tau, dcost = -(by + hzv) / tau;
      double gap = Math.max(sz / tau / tau, Math.abs(pcost - dcost)) / Math.max(1, Math.abs(pcost));
      double pinf = by + hzv < 0 ? norm(add(ATy, GTz)) / rx0 / -(by + hzv) : INF;
      double dinf = cx < 0 ? Math.max(norm(Ax) / ry0, norm(add(Gx, s)) / rz0) / -cx : INF;
      double pobj = sgn * pcost + cfix, dobj = sgn * dcost + cfix;
      r.iterations = it;
      if (lg != null) {
        lg.iinf[Env.iinfitem.intpnt_iter.value] = it;
        lg.dinf[Env.dinfitem.intpnt_primal_obj.value] = pobj;
        lg.dinf[Env.dinfitem.intpnt_dual_obj.value] = dobj;
        if (lg.log != null)
          lg.log.accept(String.format("%-4d %-10.3e %-10.3e %-10.3e %-17.10e %-17.10e %.3e\n", it, pres, dres, gap, pobj, dobj, mu / tau / tau));
      }
      if (pres <= tol && dres <= tol && gap <= tol) r.status = 0;
      else if (pinf <= tol) r.status = 1;
      else if (dinf <= tol) r.status = 2;
      else if (dres <= LOOSE && dcost >= cutoff) r.status = 4;
      else if (stalled) r.trm = Env.rescode.trm_stall;
      else if (it >= maxIter) r.trm = Env.rescode.trm_max_iterations;
      else if (callback(lg, Env.callbackcode.intpnt)) r.trm = Env.rescode.trm_user_callback;
      if (r.status < 3 || r.trm != Env.rescode.ok) break;

      // scaling W (z -> lambda = W z, s -> lambda = W^-T s), one dense matrix per block
      double[][][] W = new double[nb][][];
      double[] lam = new double[m];
      try {
        for (int k = 0; k < nb; k++) {
          int o = bst[k], d = bdim[k];
          if (bord[k] == 0) {
            W[k] = socScaling(s, z, o, d);
            for (int i = 0; i < d; i++) for (int j = 0; j < d; j++) lam[o + i] += W[k][i][j] * z[o + j];
          } else {
            int q = bord[k];
            RealMatrix L1 = chol(smat(s, o, q)), L2 = chol(smat(z, o, q));
            SingularValueDecomposition svd = new SingularValueDecomposition(L2.transpose().multiply(L1));
            double[] sv = svd.getSingularValues();
            RealMatrix R = L1.multiply(svd.getV());
            for (int i = 0; i < q; i++) for (int j = 0; j < q; j++) R.multiplyEntry(i, j, 1 / Math.sqrt(sv[j]));
            W[k] = new double[d][d];
            double[] u = new double[d], col = new double[d];
            for (int t = 0; t < d; t++) {
              u[t] = 1;
              svec(R.transpose().multiply(new Array2DRowRealMatrix(smat(u, 0, q))).multiply(R).getData(), col, 0, 1, false);
              for (int i = 0; i < d; i++) W[k][i][t] = col[i];
              u[t] = 0;
            }
            for (int i = 0, t = o; i < q; t += q - i++) lam[t] = sv[i];
          }
        }
      } catch (RuntimeException ex) {
        stalled = true; tol = LOOSE;
        continue;
      }
      double[][] K = new double[N][];
      for (int i = 0; i < N; i++) K[i] = K0[i].clone();
      for (int k = 0; k < nb; k++) {
        int o = n + p + bst[k], d = bdim[k];
        double[][] w = W[k];
        for (int i = 0; i < d; i++)
          for (int j = 0; j < d; j++) {
            double v = 0;
            for (int l = 0; l < d; l++) v += w[l][i] * w[l][j];
            K[o + i][o + j] = -v;
          }
      }
      Kkt kkt = new Kkt(K, n, p);
      double[] u1 = kkt.solve(g1);
      double gu1 = dot(c, u1, 0) + dot(b, u1, n) + dot(h, u1, n + p);

      // predictor, then corrector
      double[] dsa = null, dza = null;
      double dta = 0, dka = 0, sigma = 0, alpha = 0;
      double[] dx = null, dy = null, dz = null, ds = null;
      double dtau = 0, dkappa = 0;
      for (int pass = 0; pass < 2; pass++) {
        double eta = pass == 0 ? 1 : 1 - sigma;
        double[] rs = new double[m];
        double rk = -tau * kappa;
        for (int k = 0; k < nb; k++) jordan(lam, lam, rs, bst[k], bdim[k], bord[k], -1);
        if (pass == 1) {
          for (int k = 0; k < nb; k++) jordan(dsa, dza, rs, bst[k], bdim[k], bord[k], -1);
          for (int i = 0; i < m; i++) rs[i] += sigma * mu * e[i];
          rk += -dta * dka + sigma * mu;
        }
        double[] dsl = new double[m];   // lambda^-1 o rs
        for (int k = 0; k < nb; k++) jordanDivide(lam, rs, dsl, bst[k], bdim[k], bord[k]);
        double[] rhs = new double[N];
        for (int i = 0; i < n; i++) rhs[i] = -eta * hx[i];
        for (int i = 0; i < p; i++) rhs[n + i] = eta * hy[i];
        double[] wtd = tmulBlocks(W, dsl, bst, bdim, m);
        for (int i = 0; i < m; i++) rhs[n + p + i] = -eta * hz[i] - wtd[i];
        double[] u2 = kkt.solve(rhs);
        double gu2 = dot(c, u2, 0) + dot(b, u2, n) + dot(h, u2, n + p);
        dtau = (-eta * ht - rk / tau - gu2) / (gu1 - kappa / tau);
        dkappa = (rk - kappa * dtau) / tau;
        dx = new double[n]; dy = new double[p]; dz = new double[m];
        for (int i = 0; i < n; i++) dx[i] = u2[i] + dtau * u1[i];
        for (int i = 0; i < p; i++) dy[i] = u2[n + i] + dtau * u1[n + i];
        for (int i = 0; i < m; i++) dz[i] = u2[n + p + i] + dtau * u1[n + p + i];
        double[] dzt = mulBlocks(W, dz, bst, bdim, m), dst = new double[m];
        for (int i = 0; i < m; i++) dst[i] = dsl[i] - dzt[i];
        ds = tmulBlocks(W, dst, bst, bdim, m);
        alpha = INF;
        if (dtau < 0) alpha = -tau / dtau;
        if (dkappa < 0) alpha = Math.min(alpha, -kappa / dkappa);
        for (int k = 0; k < nb; k++) {
          alpha = Math.min(alpha, maxStep(lam, dst, bst[k], bdim[k], bord[k]));
          alpha = Math.min(alpha, maxStep(lam, dzt, bst[k], bdim[k], bord[k]));
        }
        if (pass == 0) {
          dsa = dst; dza = dzt; dta = dtau; dka = dkappa;
          sigma = Math.pow(1 - Math.min(1, alpha), 3);
        }
      }
      alpha = Math.min(1, 0.99 * alpha);
      boolean bad = !(alpha > 1e-8) || Double.isNaN(dtau);
      for (double v : dx) bad |= Double.isNaN(v);
      if (bad) { stalled = true; tol = LOOSE; continue; }
      for (int i = 0; i < n; i++) x[i] += alpha * dx[i];
      for (int i = 0; i < p; i++) y[i] += alpha * dy[i];
      for (int i = 0; i < m; i++) { z[i] += alpha * dz[i]; s[i] += alpha * ds[i]; }
      r.tau += alpha * dtau;
      r.kappa += alpha * dkappa;
    }
    if (callback(lg, Env.callbackcode.end_intpnt) && r.trm == Env.rescode.ok && r.status == 3)
      r.trm = Env.rescode.trm_user_callback;
    return r;
  }

  private static boolean callback(Problem lg, Env.callbackcode code) {
    return lg != null && lg.progress != null && lg.progress.applyAsInt(code.value) != 0;
  }

  /** The regularized KKT matrix [0 A' G'; A 0 0; G 0 -W'W], LU-factored, solved with refinement. */
  private static final class Kkt {
    final double[][] K;
    final DecompositionSolver lu;

    Kkt(double[][] K, int n, int p) {
      this.K = K;
      int N = K.length;
      double[][] R = new double[N][];
      for (int i = 0; i < N; i++) R[i] = K[i].clone();
      for (int i = 0; i < n + p; i++) R[i][i] += i < n ? 1e-10 : -1e-10;
      lu = N == 0 ? null : new LUDecomposition(new Array2DRowRealMatrix(R, false), 0).getSolver();
    }

    double[] solve(double[] rhs) {
      if (lu == null) return new double[0];
      double[] u = lu.solve(new ArrayRealVector(rhs, false)).toArray();
      for (int t = 0; t < 3; t++) {
        double[] res = rhs.clone();
        for (int i = 0; i < K.length; i++) res[i] -= dot(K[i], u);
        double[] du = lu.solve(new ArrayRealVector(res, false)).toArray();
        for (int i = 0; i < u.length; i++) u[i] += du[i];
      }
      return u;
    }
  }

  /** Nesterov-Todd scaling of a second-order cone block: symmetric W with W'W z = s. */
  private static double[][] socScaling(double[] s, double[] z, int o, int d) {
    double sn = Math.sqrt(jnorm2(s, o, d)), zn = Math.sqrt(jnorm2(z, o, d)), sbzb = 0;
    for (int i = 0; i < d; i++) sbzb += s[o + i] / sn * z[o + i] / zn;
    double gam = Math.sqrt((1 + sbzb) / 2), beta = Math.sqrt(sn / zn);
    double[] w = new double[d];
    for (int i = 0; i < d; i++) w[i] = (s[o + i] / sn + (i == 0 ? 1 : -1) * z[o + i] / zn) / (2 * gam);
    double[][] W = new double[d][d];   // beta [w0 w1'; w1 I + w1 w1' / (1 + w0)]
    for (int i = 0; i < d; i++)
      for (int j = 0; j < d; j++)
        W[i][j] = beta * (i == 0 || j == 0 ? w[i + j] : (i == j ? 1 : 0) + w[i] * w[j] / (1 + w[0]));
    return W;
  }

  /** u0^2 - |u1|^2 for the block, computed as a product for accuracy. */
  private static double jnorm2(double[] u, int o, int d) {
    double t = 0;
    for (int i = 1; i < d; i++) t += u[o + i] * u[o + i];
    t = Math.sqrt(t);
    return (u[o] - t) * (u[o] + t);
  }

  private static RealMatrix chol(double[][] M) {
    return new CholeskyDecomposition(new Array2DRowRealMatrix(M, false), 1e-12, 0).getL();
  }

  /** out += f * (u o v) on one block (Jordan product). */
  private static void jordan(double[] u, double[] v, double[] out, int o, int d, int q, double f) {
    if (q == 0) {
      double t = 0;
      for (int i = 0; i < d; i++) t += u[o + i] * v[o + i];
      out[o] += f * t;
      for (int i = 1; i < d; i++) out[o + i] += f * (u[o] * v[o + i] + v[o] * u[o + i]);
    } else {
      RealMatrix U = new Array2DRowRealMatrix(smat(u, o, q), false), V = new Array2DRowRealMatrix(smat(v, o, q), false);
      svec(U.multiply(V).add(V.multiply(U)).getData(), out, o, f / 2, true);
    }
  }

  /** out = lambda^-1 o r on one block (lambda diagonal for a semidefinite block). */
  private static void jordanDivide(double[] l, double[] r, double[] out, int o, int d, int q) {
    if (q == 0) {
      double t = 0;
      for (int i = 1; i < d; i++) t += l[o + i] * r[o + i];
      double u0 = (l[o] * r[o] - t) / jnorm2(l, o, d);
      out[o] = u0;
      for (int i = 1; i < d; i++) out[o + i] = (r[o + i] - u0 * l[o + i]) / l[o];
    } else {
      double[] dg = new double[q];
      for (int i = 0, t = o; i < q; t += q - i++) dg[i] = l[t];
      for (int j = 0, t = o; j < q; j++) for (int i = j; i < q; i++, t++) out[t] = 2 * r[t] / (dg[i] + dg[j]);
    }
  }

  /** The largest step a with lambda + a d in the block's cone (INF if unlimited). */
  private static double maxStep(double[] l, double[] dd, int o, int d, int q) {
    if (q == 0) {
      double a = dd[o] * dd[o], bb = l[o] * dd[o], c = jnorm2(l, o, d);
      for (int i = 1; i < d; i++) { a -= dd[o + i] * dd[o + i]; bb -= l[o + i] * dd[o + i]; }
      if (a >= 0 && dd[o] >= 0) return INF;
      return c / (-bb + Math.sqrt(Math.max(bb * bb - a * c, 0)));
    }
    double[][] D = smat(dd, o, q);
    double[] dg = new double[q];
    for (int i = 0, t = o; i < q; t += q - i++) dg[i] = 1 / Math.sqrt(l[t]);
    for (int i = 0; i < q; i++) for (int j = 0; j < q; j++) D[i][j] *= dg[i] * dg[j];
    double min = INF;
    for (double v : new EigenDecomposition(new Array2DRowRealMatrix(D, false)).getRealEigenvalues()) min = Math.min(min, v);
    return min < 0 ? -1 / min : INF;
  }

  private static double[] mulBlocks(double[][][] W, double[] v, int[] bst, int[] bdim, int m) {
    double[] out = new double[m];
    for (int k = 0; k < W.length; k++)
      for (int i = 0; i < bdim[k]; i++)
        for (int j = 0; j < bdim[k]; j++) out[bst[k] + i] += W[k][i][j] * v[bst[k] + j];
    return out;
  }

  private static double[] tmulBlocks(double[][][] W, double[] v, int[] bst, int[] bdim, int m) {
    double[] out = new double[m];
    for (int k = 0; k < W.length; k++)
      for (int i = 0; i < bdim[k]; i++)
        for (int j = 0; j < bdim[k]; j++) out[bst[k] + j] += W[k][i][j] * v[bst[k] + i];
    return out;
  }

  // ---- branch and bound

  private static Result branchAndBound(Problem p) {
    int nv = p.numvar, ni = 0;
    for (boolean b : p.isint) if (b) ni++;
    double sgn = p.maximize ? -1 : 1;
    if (p.log != null)
      p.log.accept(String.format("Mixed-integer optimizer: %d variables (%d integer), %d constraints\n", nv, ni, p.numcon));
    Result best = null;
    Env.rescode trm = Env.rescode.ok;
    boolean unbounded = false, incomplete = false;
    int branches = 0, nodes = 0;
    ArrayDeque<Object[]> stack = new ArrayDeque<>();
    stack.push(new Object[] {p.bkx.clone(), p.blx.clone(), p.bux.clone()});
    if (callback(p, Env.callbackcode.begin_mio)) { trm = Env.rescode.trm_user_callback; stack.clear(); }
    while (!stack.isEmpty()) {
      Object[] node = stack.pop();
      boundkey[] bk = (boundkey[]) node[0];
      double[] bl = (double[]) node[1], bu = (double[]) node[2];
      double cut = best == null ? Double.POSITIVE_INFINITY : sgn * best.pobj - 1e-8 * Math.max(1, Math.abs(best.pobj));
      Result r = relax(p, bk, bl, bu, false, cut);
      nodes++;
      if (r.solsta == Env.solsta.dual_feas) continue;   // its dual bound reaches the incumbent's objective: pruned
      if (r.solsta != Env.solsta.optimal) {
        unbounded |= r.solsta == Env.solsta.dual_infeas_cer;
        incomplete |= r.solsta == Env.solsta.unknown;
        if (p.log != null) p.log.accept(String.format("node %d: relaxation %s\n", nodes, r.solsta));
        continue;
      }
      if (sgn * r.pobj >= cut) continue;
      int kb = -1;
      double fb = 1e-6;
      for (int k = 0; k < nv; k++) {
        double f = Math.abs(r.xx[k] - Math.rint(r.xx[k]));
        if (p.isint[k] && f > fb) { fb = f; kb = k; }
      }
      if (p.log != null)
        p.log.accept(String.format("node %d: relaxation %.8e, %s\n", nodes, r.pobj, kb < 0 ? "integral" : "branch on x" + kb));
      if (kb < 0) {
        best = integral(p, r);
        p.iinf[Env.iinfitem.mio_num_int_solutions.value]++;
        p.dinf[Env.dinfitem.mio_obj_int.value] = best.pobj;
        if (p.log != null) p.log.accept(String.format("new integer solution %.10e\n", best.pobj));
        boolean stop = p.solution != null && p.solution.applyAsInt(best.xx) != 0;
        if (callback(p, Env.callbackcode.new_int_mio) || stop) { trm = Env.rescode.trm_user_callback; break; }
        continue;
      }
      if (p.maxBranches >= 0 && branches >= p.maxBranches) { trm = Env.rescode.trm_mio_num_branches; break; }
      p.iinf[Env.iinfitem.mio_num_branch.value] = ++branches;
      double v = r.xx[kb];
      Object[] down = child(bk, bl, bu, kb, Double.NaN, Math.floor(v)), up = child(bk, bl, bu, kb, Math.ceil(v), Double.NaN);
      boolean downFirst = v - Math.floor(v) < 0.5;
      for (Object[] ch : downFirst ? new Object[][] {up, down} : new Object[][] {down, up}) if (ch != null) stack.push(ch);
    }
    callback(p, Env.callbackcode.end_mio);
    Result r = best;
    if (r == null) {
      r = integral(p, null);
      if (trm != Env.rescode.ok || incomplete) { r.prosta = Env.prosta.unknown; r.solsta = Env.solsta.unknown; }
      else if (unbounded) { r.prosta = Env.prosta.prim_infeas_or_unbounded; r.solsta = Env.solsta.unknown; }
      else { r.prosta = Env.prosta.prim_infeas; r.solsta = Env.solsta.prim_infeas_cer; }
    } else {
      r.prosta = Env.prosta.prim_feas;
      r.solsta = trm == Env.rescode.ok && !incomplete && !unbounded ? Env.solsta.integer_optimal : Env.solsta.prim_feas;
    }
    r.trm = trm;
    if (p.log != null)
      p.log.accept(String.format("Mixed-integer optimizer terminated (%s), %d nodes, %d branches\nproblem status: %s, solution status: %s\n"
          + "primal objective: %.10e\n", trm, nodes, branches, r.prosta, r.solsta, r.pobj));
    return r;
  }

  /** A node's bounds with variable k's lower bound raised to lo or upper lowered to up (NaN = unchanged); null if empty. */
  private static Object[] child(boundkey[] bk, double[] bl, double[] bu, int k, double lo, double up) {
    bk = bk.clone(); bl = bl.clone(); bu = bu.clone();
    boolean hl = hasLo(bk[k], bl[k]), hu = hasUp(bk[k], bu[k]);
    if (bk[k] == boundkey.fx) bu[k] = bl[k];
    if (!Double.isNaN(lo)) { bl[k] = hl ? Math.max(bl[k], lo) : lo; hl = true; }
    if (!Double.isNaN(up)) { bu[k] = hu ? Math.min(bu[k], up) : up; hu = true; }
    if (hl && hu && bl[k] > bu[k]) return null;
    bk[k] = hl && hu ? (bl[k] == bu[k] ? boundkey.fx : boundkey.ra) : hl ? boundkey.lo : hu ? boundkey.up : boundkey.fr;
    return new Object[] {bk, bl, bu};
  }

  /** The integer solution from a relaxation's (integral values rounded), or a zero one for r = null. */
  private static Result integral(Problem p, Result r) {
    int nb = nbar(p);
    Result s = new Result();
    s.xx = new double[p.numvar];
    s.barx = new double[nb][];
    s.bars = new double[nb][];
    int[] off = new int[nb + 1];
    off[0] = p.numvar;
    for (int j = 0; j < nb; j++) {
      off[j + 1] = off[j] + tri(p.bardim[j]);
      s.barx[j] = r == null ? new double[tri(p.bardim[j])] : r.barx[j].clone();
      s.bars[j] = new double[tri(p.bardim[j])];
    }
    for (int k = 0; k < p.numvar && r != null; k++) s.xx[k] = p.isint[k] ? Math.rint(r.xx[k]) + 0.0 : r.xx[k];   // + 0.0: no -0
    double[] v = new double[off[nb]];
    System.arraycopy(s.xx, 0, v, 0, p.numvar);
    for (int j = 0; j < nb; j++) svecPacked(s.barx[j], v, off[j], p.bardim[j]);
    double[][] row = rows(p, off);
    s.xc = new double[p.numcon];
    for (int i = 0; i < p.numcon; i++) s.xc[i] = dot(row[i], v);
    s.y = new double[p.numcon]; s.slc = new double[p.numcon]; s.suc = new double[p.numcon];
    s.slx = new double[p.numvar]; s.sux = new double[p.numvar]; s.snx = new double[p.numvar];
    s.pobj = p.cfix + dot(p.c, s.xx);
    for (int j = 0; j < nb; j++)
      if (p.barc != null && p.barc[j] != null) {
        double[] cv = new double[tri(p.bardim[j])];
        svec(full(p.barc[j], p.bardim[j]), cv, 0, 1);
        s.pobj += dot(cv, v, off[j]);
      }
    s.dobj = s.pobj;
    return s;
  }

  // ---- small dense helpers; svec = lower triangle column by column, off-diagonals times sqrt 2

  private static double[][] full(double[] rowMajor, int q) {
    double[][] M = new double[q][q];
    for (int i = 0; i < q; i++) for (int j = 0; j < q; j++) M[i][j] = rowMajor[i * q + j];
    return M;
  }

  private static double[][] smat(double[] v, int o, int q) {
    double[][] M = new double[q][q];
    for (int j = 0, t = o; j < q; j++)
      for (int i = j; i < q; i++, t++) M[i][j] = M[j][i] = i == j ? v[t] : v[t] / R2;
    return M;
  }

  /** out[o..] += f * svec(M) (M symmetrized). */
  private static void svec(double[][] M, double[] out, int o, double f) { svec(M, out, o, f, true); }

  private static void svec(double[][] M, double[] out, int o, double f, boolean add) {
    int q = M.length;
    for (int j = 0, t = o; j < q; j++)
      for (int i = j; i < q; i++, t++) {
        double v = f * (i == j ? M[i][i] : R2 * (M[i][j] + M[j][i]) / 2);
        out[t] = add ? out[t] + v : v;
      }
  }

  /** A packed lower triangle (no scaling) from svec entries v[o..], times f. */
  private static double[] unsvec(double[] v, int o, int q, double f) {
    double[] r = new double[tri(q)];
    for (int j = 0, t = 0; j < q; j++) for (int i = j; i < q; i++, t++) r[t] = f * (i == j ? v[o + t] : v[o + t] / R2);
    return r;
  }

  private static void svecPacked(double[] packed, double[] out, int o, int q) {
    for (int j = 0, t = 0; j < q; j++) for (int i = j; i < q; i++, t++) out[o + t] = i == j ? packed[t] : packed[t] * R2;
  }

  private static double[] unbox(List<Double> l) {
    double[] r = new double[l.size()];
    for (int i = 0; i < r.length; i++) r[i] = l.get(i);
    return r;
  }

  private static double[] scale(double f, double[] v) {
    double[] r = new double[v.length];
    for (int i = 0; i < v.length; i++) r[i] = f * v[i];
    return r;
  }

  private static double[] add(double[] u, double[] v) {
    double[] r = new double[u.length];
    for (int i = 0; i < u.length; i++) r[i] = u[i] + v[i];
    return r;
  }

  private static double[] concat(double[]... vs) {
    int n = 0;
    for (double[] v : vs) n += v.length;
    double[] r = new double[n];
    n = 0;
    for (double[] v : vs) { System.arraycopy(v, 0, r, n, v.length); n += v.length; }
    return r;
  }

  private static double dot(double[] u, double[] v) { return dot(u, v, 0); }

  /** u' v[o .. o + |u|). */
  private static double dot(double[] u, double[] v, int o) {
    double t = 0;
    for (int i = 0; i < u.length; i++) t += u[i] * v[o + i];
    return t;
  }

  private static double norm(double[] v) { return Math.sqrt(dot(v, v)); }

  private static double[] mul(double[][] M, double[] v) {
    double[] r = new double[M.length];
    for (int i = 0; i < M.length; i++) r[i] = dot(M[i], v);
    return r;
  }

  private static double[] tmul(double[][] M, double[] v, int n) {
    double[] r = new double[n];
    for (int i = 0; i < M.length; i++) for (int j = 0; j < n; j++) r[j] += M[i][j] * v[i];
    return r;
  }
}
