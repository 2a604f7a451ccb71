/*
 * Builds small tasks through Task calls and checks what the optimizer returns: the LP of lp(env)
 * read in bulk and value by value, a copy kept apart from its source, short arrays, an infeasible
 * task, the Progress and Stream callbacks, and the separable convex operators. Each test disposes
 * its tasks before their Env.
 */
package privelix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * A task built, copied and solved through Task calls, its callbacks, and the
 * separable convex operators.
 */
class TaskTest {
  /** maximize x + 2y  s.t.  x + y <= 4,  x + 3y <= 6,  x, y >= 0; optimum x = 3, y = 1, 5. */
  static Task lp(Env env) {
    Task t = new Task(env, 0, 0);
    t.appendvars(2);
    t.appendcons(2);
    t.putboundslice(Env.accmode.var, 0, 2, new Env.boundkey[] { Env.boundkey.lo, Env.boundkey.lo }, new double[2], new double[2]);
    // Rows come in compressed form: row 0 takes list entries 0 to 2, columns 0 and 1 with values 1
    // and 1, giving x + y; row 1 takes entries 2 to 4, giving x + 3y.
    t.putarowlist(new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 2, 4 }, new int[] { 0, 1, 0, 1 }, new double[] { 1, 1, 1, 3 });
    t.putboundlist(Env.accmode.con, new int[] { 0, 1 }, new Env.boundkey[] { Env.boundkey.up, Env.boundkey.up }, new double[2], new double[] { 4, 6 });
    t.putclist(new int[] { 0, 1 }, new double[] { 1, 2 });
    t.putobjsense(Env.objsense.maximize);
    return t;
  }

  @Test
  void solvesAnLpAndCopiesIndependently() {
    Env env = new Env();
    env.init();
    Task t = lp(env);
    // The copy is taken before t gains a third variable and a new objective coefficient, so the
    // copy's two variables and its optimum of 5 show that it shares none of those later changes.
    Task copy = new Task(t);
    t.appendvars(1);
    t.putclist(new int[] { 0 }, new double[] { -1 });

    assertEquals(Env.rescode.ok, copy.optimize());
    Env.solsta[] solsta = new Env.solsta[1];
    double[] xx = new double[2];
    copy.getsolution(Env.soltype.itr, null, solsta, null, null, null, null, xx, null, null, null, null, null, null);
    assertEquals(Env.solsta.optimal, solsta[0]);
    assertArrayEquals(new double[] { 3, 1 }, xx, 1e-6);
    double[] obj = new double[1];
    copy.getprimalobj(Env.soltype.itr, obj);
    assertEquals(5, obj[0], 1e-6);
    assertEquals(2, copy.getnumvar());
    assertEquals(3, t.getnumvar());
    assertThrows(Error.class, () -> t.getprimalobj(Env.soltype.itr, obj));   // t was never solved
    copy.dispose();
    t.dispose();
    env.dispose();
  }

  @Test
  void everydayCallsBuildAndReadTheLp() {
    Env env = new Env();
    Task t = new Task(env, 0, 0);   // the LP of lp(env)
    t.appendvars(2);
    t.appendcons(2);
    t.putvarbound(0, Env.boundkey.lo, 0, 0);
    t.putvarboundslice(1, 2, new Env.boundkey[] { Env.boundkey.lo }, new double[1], new double[1]);
    // A is built three ways into the matrix of lp(env): the row sets (0,0) and (0,1), the column
    // sets (0,1) again and (1,1) = 3, and putaij sets (1,0) = 1.
    t.putarow(0, new int[] { 0, 1 }, new double[] { 1, 1 });
    t.putacol(1, new int[] { 0, 1 }, new double[] { 1, 3 });
    t.putaij(1, 0, 1);
    t.putconbound(0, Env.boundkey.up, 0, 4);
    t.putconboundslice(1, 2, new Env.boundkey[] { Env.boundkey.up }, new double[1], new double[] { 6 });
    t.putcj(0, 1);
    t.putcslice(1, 2, new double[] { 2 });
    t.putobjsense(Env.objsense.maximize);

    t.optimize();
    Env.solsta[] solsta = new Env.solsta[1];
    Env.prosta[] prosta = new Env.prosta[1];
    t.getsolsta(Env.soltype.itr, solsta);
    t.getprosta(Env.soltype.itr, prosta);
    assertEquals(Env.solsta.optimal, solsta[0]);
    assertEquals(Env.prosta.prim_and_dual_feas, prosta[0]);
    double[] xx = new double[2], xc = new double[2], y = new double[2], suc = new double[2], x1 = new double[1];
    t.getxx(Env.soltype.itr, xx);
    t.getxc(Env.soltype.itr, xc);
    t.gety(Env.soltype.itr, y);
    t.getsuc(Env.soltype.itr, suc);
    t.getxxslice(Env.soltype.itr, 1, 2, x1);
    assertArrayEquals(new double[] { 3, 1 }, xx, 1e-6);
    assertArrayEquals(new double[] { 4, 6 }, xc, 1e-6);
    // The duals solve A'y = c: y0 + y1 = 1 and y0 + 3 y1 = 2 give y1 = 0.5 and y0 = 0.5.
    assertArrayEquals(new double[] { .5, .5 }, y, 1e-6);
    assertArrayEquals(new double[] { -.5, -.5 }, suc, 1e-6);   // y = slc - suc, slc = 0
    assertArrayEquals(new double[] { 1 }, x1, 1e-6);
    t.dispose();
    env.dispose();
  }

  @Test
  void shortArraysAreRefusedBeforeAnythingChanges() {
    Env env = new Env();
    Task t = lp(env);
    // subj has one entry for two values, so the list call is refused; the optimum read later still
    // matches lp(env), so nothing from it was stored.
    assertThrows(ArrayLengthException.class, () -> t.putaijlist(new int[] { 0, 1 }, new int[] { 0 }, new double[] { 7, 8 }));
    assertThrows(ArrayLengthException.class, () -> t.putclist(new int[] { 0, 1 }, new double[] { 9 }));
    assertThrows(ArrayLengthException.class, () -> t.optimize(new Env.rescode[0]));
    assertFalse(t.solutiondef(Env.soltype.itr));

    t.optimize();
    double[] xx = new double[2];
    // An xx of length 1 is shorter than the two variables, so getsolution refuses it.
    assertThrows(ArrayLengthException.class, () -> t.getsolution(Env.soltype.itr, null, null, null, null, null, null, new double[1], null, null, null, null, null, null));
    t.getsolution(Env.soltype.itr, null, null, null, null, null, null, xx, null, null, null, null, null, null);
    assertArrayEquals(new double[] { 3, 1 }, xx, 1e-6);   // A and c as lp(env) set them
    t.dispose();
    env.dispose();
  }

  @Test
  void infeasibleTaskEndsWithACertificate() {
    Env env = new Env();
    Task t = new Task(env, 0, 0);   // x >= 0 and x <= -1
    t.appendvars(1);
    t.appendcons(1);
    // x gets lower bound 0 here, and A = [1] together with the row's upper bound of -1 below asks
    // for x <= -1.
    t.putbound(Env.accmode.var, 0, Env.boundkey.lo, 0, 0);
    t.putaijlist(new int[] { 0 }, new int[] { 0 }, new double[] { 1 });
    t.putbound(Env.accmode.con, 0, Env.boundkey.up, 0, -1);

    t.optimize();
    Env.prosta[] prosta = new Env.prosta[1];
    Env.solsta[] solsta = new Env.solsta[1];
    double[] y = new double[1], slx = new double[1];
    t.getsolution(Env.soltype.itr, prosta, solsta, null, null, null, null, null, y, null, null, slx, null, null);
    // The task is reported primal infeasible, and the interior solution holds a certificate
    // instead of a point.
    assertEquals(Env.prosta.prim_infeas, prosta[0]);
    assertEquals(Env.solsta.prim_infeas_cer, solsta[0]);
    assertTrue(y[0] < 0);
    assertEquals(-y[0], slx[0], 1e-8);   // -A'y = slx: no x >= 0 can meet the row
    t.dispose();
    env.dispose();
  }

  @Test
  void progressStopsTheOptimizerWhileTheStreamGetsTheLog() {
    Env env = new Env();
    Task t = lp(env);
    StringBuilder log = new StringBuilder();
    t.set_Stream(Env.streamtype.log, new Stream() { public void stream(String msg) { log.append(msg); } });
    int[] calls = new int[1];
    // A non-zero answer asks the optimizer to stop, so it ends at the first callback with
    // trm_user_callback and the count stays at 1.
    t.set_Progress(new Progress() { public int progress(int code) { calls[0]++; return 1; } });

    assertEquals(Env.rescode.trm_user_callback, t.optimize());
    assertEquals(1, calls[0]);
    assertFalse(log.toString().isEmpty());
    t.dispose();
    env.dispose();
  }

  @Test
  void progressGetsEachIntegerSolutionWithItsInfo() {
    Env env = new Env();
    Task t = new Task(env, 0, 0);   // knapsack: values 8, 11, 6, 4, weights 5, 7, 4, 3, capacity 14
    t.appendvars(4);
    t.appendcons(1);
    Env.boundkey ra = Env.boundkey.ra;
    // Bound key ra with lower 0 and upper 1, plus the integer type set below, makes each item a
    // 0/1 choice.
    t.putvarboundslice(0, 4, new Env.boundkey[] { ra, ra, ra, ra }, new double[4], new double[] { 1, 1, 1, 1 });
    for (int j = 0; j < 4; j++) t.putvartype(j, Env.variabletype.type_int);
    t.putarow(0, new int[] { 0, 1, 2, 3 }, new double[] { 5, 7, 4, 3 });
    t.putconbound(0, Env.boundkey.up, 0, 14);
    t.putcslice(0, 4, new double[] { 8, 11, 6, 4 });
    t.putobjsense(Env.objsense.maximize);
    List<double[]> sols = new ArrayList<>();
    List<Double> objs = new ArrayList<>();
    Progress pr = new Progress() {
      public int solutionxx(double[] xx) { sols.add(xx.clone()); return 0; }
      public int progress(int code, double[] dinf, int[] iinf, long[] liinf) {
        if (code == Env.callbackcode.new_int_mio.value) {
          // The count of integer solutions in iinf must equal the solutions already stored, so
          // each new solution has to reach solutionxx before its new_int_mio progress call.
          assertEquals(sols.size(), iinf[Env.iinfitem.mio_num_int_solutions.value]);
          assertTrue(iinf[Env.iinfitem.mio_num_branch.value] > 0);
          objs.add(dinf[Env.dinfitem.mio_obj_int.value]);
        }
        return 0;
      }
    };
    // get_info hands the info arrays to progress, and get_itgsolxx sends each new integer solution
    // to solutionxx.
    pr.get_info = pr.get_itgsolxx = true;
    t.set_Progress(pr);

    t.optimize();
    assertTrue(sols.size() > 1);
    assertEquals(sols.size(), objs.size());
    for (int k = 0; k < sols.size(); k++) {
      double[] x = sols.get(k);
      assertEquals(8 * x[0] + 11 * x[1] + 6 * x[2] + 4 * x[3], objs.get(k), 1e-9);
      assertTrue(k == 0 || objs.get(k) > objs.get(k - 1));
    }
    double[] xx = new double[4];
    t.getxx(Env.soltype.itg, xx);
    // The optimum takes items 1, 2 and 3: weight 7 + 4 + 3 = 14 and value 11 + 6 + 4 = 21.
    assertArrayEquals(new double[] { 0, 1, 1, 1 }, xx, 1e-9);
    assertArrayEquals(xx, sols.get(sols.size() - 1), 1e-9);
    t.dispose();
    env.dispose();
  }

  @Test
  void progressGetsTheInteriorPointInfo() {
    Env env = new Env();
    Task t = lp(env);
    List<Integer> iters = new ArrayList<>();
    double[] last = new double[2];
    Progress pr = new Progress() {
      public int progress(int code, double[] dinf, int[] iinf, long[] liinf) {
        if (code == Env.callbackcode.intpnt.value) iters.add(iinf[Env.iinfitem.intpnt_iter.value]);
        // The objectives are read on every callback, not only intpnt ones, so last ends up holding
        // the values from the final callback.
        last[0] = dinf[Env.dinfitem.intpnt_primal_obj.value];
        last[1] = dinf[Env.dinfitem.intpnt_dual_obj.value];
        return 0;
      }
    };
    pr.get_info = true;
    t.set_Progress(pr);

    t.optimize();
    assertTrue(iters.size() > 1);
    // The iteration counter reported by the intpnt callbacks runs 0, 1, 2 and so on, with no gaps
    // or repeats.
    for (int k = 0; k < iters.size(); k++) assertEquals(k, iters.get(k));
    assertArrayEquals(new double[] { 5, 5 }, last, 1e-6);   // at end_intpnt: the optimum
    t.dispose();
    env.dispose();
  }

  @Test
  void putSCevalValidatesRegistersAndReleases() {
    Env env = new Env();
    Task t = lp(env);
    Env.scopr[] ops = { Env.scopr.exp };
    double[] one = { 1 };
    // One objective operator needs one entry in each of its arrays, so a null last value array is
    // refused.
    assertThrows(ArrayLengthException.class, () -> t.putSCeval(ops, new int[] { 0 }, one, one, null, null, null, null, null, null, null));
    assertThrows(ArrayLengthException.class, () -> t.putSCeval(ops, new int[] { 0, 1 }, one, one, one, null, null, null, null, null, null));
    // Variable index 2 lies past the two variables of lp(env).
    assertThrows(SCoptException.class, () -> t.putSCeval(ops, new int[] { 2 }, one, one, one, null, null, null, null, null, null));
    // With no objective part given, a constraint part whose first index is 2 is still refused,
    // since lp(env) has only two constraints.
    assertThrows(SCoptException.class, () -> t.putSCeval(null, null, null, null, null, ops, new int[] { 2 }, new int[] { 0 }, one, one, one));

    // While operators are held, optimize raises an Error whose message mentions nonlinear;
    // clearSCeval releases them, and the same task then optimizes to ok.
    t.putSCeval(ops, new int[] { 1 }, one, one, one, ops, new int[] { 0 }, new int[] { 0 }, one, one, one);
    Error e = assertThrows(Error.class, t::optimize);   // held operators: the stand-in won't optimize
    assertTrue(e.getMessage().contains("nonlinear"));
    t.clearSCeval();
    assertEquals(Env.rescode.ok, t.optimize());
    t.dispose();
    env.dispose();
  }
}
