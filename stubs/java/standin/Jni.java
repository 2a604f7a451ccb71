/*
 * Part of the stand-in for the native optimizer library (see README): what its JNI functions
 * (stubs/native/standin.c) forward to, each with the native method's arguments after its caller.
 */
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import privelix.Env;
import privelix.Task;

final class Jni {
  // Environments (the streams attached, by Env.streamtype value) and tasks (TaskData) by handle.
  private static final HashMap<Long, Object> handles = new HashMap<>();
  private static long lastHandle;

  static synchronized long newHandle(Object o) {
    handles.put(++lastHandle, o);
    return lastHandle;
  }

  private static synchronized Object get(long h) { return handles.get(h); }

  private static synchronized void release(long h) { handles.remove(h); }

  private static TaskData task(long h) { return (TaskData) get(h); }

  /** Calls the private callback name of Env or Task on self. */
  private static Object callback(Class<?> c, Object self, String name, Class<?>[] types, Object... args) {
    try {
      Method m = c.getDeclaredMethod(name, types);
      m.setAccessible(true);
      return m.invoke(self, args);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static void stream(Object self, int which, String msg) {
    callback(self instanceof Task ? Task.class : Env.class, self, "stream_func", new Class<?>[] { int.class, String.class }, which, msg);
  }

  static int progress(Task self, int code) {
    return (Integer) callback(Task.class, self, "progress_func", new Class<?>[] { int.class }, code);
  }

  /** Hands xx, a new integer solution, to self's solxx_func in the buffer that Task supplies (no buffer, no call). */
  static int solution(Task self, double[] xx) {
    double[] buf = (double[]) callback(Task.class, self, "progress_array_solxx", new Class<?>[0]);
    if (buf == null) return 0;
    System.arraycopy(xx, 0, buf, 0, Math.min(xx.length, buf.length));
    return (Integer) callback(Task.class, self, "solxx_func", new Class<?>[] { double[].class }, buf);
  }

  /** The private field name of self (the info arrays that the native side fills). */
  static Object field(Task self, String name) {
    try {
      Field f = Task.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(self);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- Env ---------------------------------------------------------------------------------

  static long createEnv(String dbgfile) { return newHandle(new boolean[4]); }
  static void deleteEnv(long e) { release(e); }
  static void init(Env self) { }
  static void initPrivelixAPI() { }
  static void attachStream(Env self, long e, int i) { ((boolean[]) get(e))[i] = true; }
  static void detachStream(Env self, long e, int i) { ((boolean[]) get(e))[i] = false; }
  static void checkinlicense(Env self, Env.feature f) { }

  /**
   * Here a checkout always fails with err_license_server, after the message goes to the
   * environment's error stream if one is attached. The native library, by contrast, can grant the
   * feature when a licence is available.
   */
  static void checkoutlicense(Env self, Env.feature f) {
    String msg = "The stand-in has no licence server: feature " + f + " cannot be checked out.\n";
    if (((boolean[]) get(self.get()))[Env.streamtype.err.value])
      stream(self, Env.streamtype.err.value, msg);
    throw TaskData.error(Env.rescode.err_license_server, msg.trim());
  }

  // ---- Task: life cycle and callbacks --------------------------------------------------------

  static long createTask(Task self, Env env, int maxnumcon, int maxnumvar) { return newHandle(new TaskData()); }
  static void deleteTask(Task self, long h) { release(h); }
  static long cloneTask(Task self, long h) { return newHandle(task(h).copy()); }
  static void attachStream(Task self, long h, int i) { task(h).streams[i] = true; }
  static void detachStream(Task self, long h, int i) { task(h).streams[i] = false; }
  static void attachProgress(Task self, long h) { task(h).progress = true; }
  static void detachProgress(Task self, long h) { task(h).progress = false; }

  static long __putSCeval(Task self, long h, int[] opro, int[] oprjo, double[] oproterm1, double[] oproterm2,
                          double[] oproterm3, int[] oprc, int[] opric, int[] oprjc, double[] oprcterm1,
                          double[] oprcterm2, double[] oprcterm3) {
    long sc = newHandle(null);
    task(h).sceval.put(sc, new Object[] { opro, oprjo, oproterm1, oproterm2, oproterm3,
                                          oprc, opric, oprjc, oprcterm1, oprcterm2, oprcterm3 });
    return sc;
  }

  static void __clearSCeval(Task self, long h, long sc) {
    task(h).sceval.remove(sc);
    release(sc);
  }

  // ---- Task: data ------------------------------------------------------------------------------

  static int p_getnumvar(Task self, long h) { return task(h).vars.size(); }
  static int p_getnumcon(Task self, long h) { return task(h).cons.size(); }
  static int p_getnumcone(Task self, long h) { return task(h).cones.size(); }
  static int p_getnumbarvar(Task self, long h) { return task(h).barvars.size(); }
  static int p_getdimbarvarj(Task self, long h, int j) { return task(h).barvar(j).dim; }
  static void p_appendvars(Task self, long h, int num) { task(h).appendvars(num); }
  static void p_appendcons(Task self, long h, int num) { task(h).appendcons(num); }

  static void p_appendbarvars(Task self, long h, int[] dim) {
    for (int d : dim) {
      TaskData.Item b = new TaskData.Item();
      b.dim = d;
      task(h).barvars.add(b);
    }
  }

  static void p_appendconesseq(Task self, long h, Env.conetype[] ct, double[] conepar, int[] nummem, int j) {
    TaskData.lengths("appendconesseq", ct.length, "conepar nummem", conepar, nummem);
    task(h).appendconesseq(ct, nummem, j);
  }

  static void p_appendconeseq(Task self, long h, Env.conetype ct, double conepar, int nummem, int j) {
    task(h).appendconesseq(new Env.conetype[] { ct }, new int[] { nummem }, j);
  }

  static void p_appendcone(Task self, long h, Env.conetype ct, double conepar, int[] submem) { task(h).appendcone(ct, submem); }

  static long p_appendsparsesymmat(Task self, long h, int dim, int[] subi, int[] subj, double[] valij) {
    TaskData.lengths("appendsparsesymmat", subi.length, "subj valij", subj, valij);
    return task(h).appendsparsesymmat(dim, subi, subj, valij);
  }

  static void p_putvarname(Task self, long h, int j, String name) { task(h).var(j).name = name; }
  static void p_putconname(Task self, long h, int i, String name) { task(h).con(i).name = name; }
  static void p_putconename(Task self, long h, int k, String name) { task(h).cone(k).name = name; }
  static void p_putbarvarname(Task self, long h, int j, String name) { task(h).barvar(j).name = name; }
  static void p_puttaskname(Task self, long h, String name) { task(h).taskname = name; }
  static void p_putobjname(Task self, long h, String name) { task(h).objname = name; }

  static void p_putbound(Task self, long h, Env.accmode a, int i, Env.boundkey bk, double bl, double bu) {
    task(h).putbound(a, i, bk, bl, bu);
  }

  static void p_putvarbound(Task self, long h, int j, Env.boundkey bk, double bl, double bu) { task(h).putbound(Env.accmode.var, j, bk, bl, bu); }
  static void p_putconbound(Task self, long h, int i, Env.boundkey bk, double bl, double bu) { task(h).putbound(Env.accmode.con, i, bk, bl, bu); }

  static void p_putboundslice(Task self, long h, Env.accmode a, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu) {
    task(h).putboundlist("putboundslice", a, TaskData.range(first, last), bk, bl, bu);
  }

  static void p_putvarboundslice(Task self, long h, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu) {
    task(h).putboundlist("putvarboundslice", Env.accmode.var, TaskData.range(first, last), bk, bl, bu);
  }

  static void p_putconboundslice(Task self, long h, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu) {
    task(h).putboundlist("putconboundslice", Env.accmode.con, TaskData.range(first, last), bk, bl, bu);
  }

  static void p_putboundlist(Task self, long h, Env.accmode a, int[] sub, Env.boundkey[] bk, double[] bl, double[] bu) {
    task(h).putboundlist("putboundlist", a, sub, bk, bl, bu);
  }

  static void p_putarowlist(Task self, long h, int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval) {
    task(h).putarowlist("putarowlist", sub, ptrb, ptre, asub, aval);
  }

  static void p_putarow(Task self, long h, int i, int[] subj, double[] vali) {
    task(h).putarowlist("putarow", new int[] { i }, new int[] { 0 }, new int[] { subj.length }, subj, vali);
  }

  static void p_putacol(Task self, long h, int j, int[] subi, double[] valj) { task(h).putacol(j, subi, valj); }

  static void p_putaijlist(Task self, long h, int[] subi, int[] subj, double[] valij) {
    task(h).putaijlist("putaijlist", subi, subj, valij);
  }

  static void p_putaij(Task self, long h, int i, int j, double aij) {
    task(h).putaijlist("putaij", new int[] { i }, new int[] { j }, new double[] { aij });
  }

  static void p_putclist(Task self, long h, int[] subj, double[] val) { task(h).putclist("putclist", subj, val); }
  static void p_putcj(Task self, long h, int j, double cj) { task(h).putclist("putcj", new int[] { j }, new double[] { cj }); }

  static void p_putcslice(Task self, long h, int first, int last, double[] c) {
    task(h).putclist("putcslice", TaskData.range(first, last), c);
  }

  static void p_putcfix(Task self, long h, double cfix) { task(h).cfix = cfix; }
  static void p_putobjsense(Task self, long h, Env.objsense sense) { task(h).maximize = sense == Env.objsense.maximize; }

  static void p_putbaraij(Task self, long h, int i, int j, long[] sub, double[] weights) {
    TaskData t = task(h);
    t.barvar(j);
    t.con(i).bara.put(j, t.weighted("putbaraij", sub, weights));
  }

  static void p_putbarcj(Task self, long h, int j, long[] sub, double[] weights) {
    task(h).barvar(j).barc = task(h).weighted("putbarcj", sub, weights);
  }

  static void p_putvartypelist(Task self, long h, int[] subj, Env.variabletype[] type) {
    task(h).putvartypelist("putvartypelist", subj, type);
  }

  static void p_putvartype(Task self, long h, int j, Env.variabletype type) {
    task(h).putvartypelist("putvartype", new int[] { j }, new Env.variabletype[] { type });
  }

  static void p_putintparam(Task self, long h, Env.iparam p, int v) { task(h).ipar.put(p, v); }
  static void p_putdouparam(Task self, long h, Env.dparam p, double v) { task(h).dpar.put(p, v); }
  static void p_putstrparam(Task self, long h, Env.sparam p, String v) { task(h).spar.put(p, v); }

  static void p_putnaintparam(Task self, long h, String name, int v) {
    task(h).ipar.put(TaskData.named(Env.iparam.values(), "MSK_IPAR_", name, Env.rescode.err_param_name_int), v);
  }

  static void p_putnadouparam(Task self, long h, String name, double v) {
    task(h).dpar.put(TaskData.named(Env.dparam.values(), "MSK_DPAR_", name, Env.rescode.err_param_name_dou), v);
  }

  static void p_putnastrparam(Task self, long h, String name, String v) {
    task(h).spar.put(TaskData.named(Env.sparam.values(), "MSK_SPAR_", name, Env.rescode.err_param_name_str), v);
  }

  static void p_removevars(Task self, long h, int[] sub) { task(h).removevars(sub); }
  static void p_removecons(Task self, long h, int[] sub) { task(h).removecons(sub); }
  static void p_removecones(Task self, long h, int[] sub) { task(h).removecones(sub); }
  static void p_removebarvars(Task self, long h, int[] sub) { task(h).removebarvars(sub); }
  static void p_writedata(Task self, long h, String filename) { task(h).writedata(filename); }

  // ---- Task: optimizing and the solutions ----------------------------------------------------

  static void p_optimize(Task self, long h, Env.rescode[] trmcode) {
    TaskData.lengths("optimize", 1, "trmcode", (Object) trmcode);
    trmcode[0] = task(h).optimize(self);
  }

  static Env.rescode p_optimize(Task self, long h) { return task(h).optimize(self); }
  static boolean p_solutiondef(Task self, long h, Env.soltype which) { return task(h).solutiondef(which); }

  static void p_getsolution(Task self, long h, Env.soltype which, Env.prosta[] prosta, Env.solsta[] solsta,
                            Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx,
                            double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx) {
    task(h).getsolution(which, prosta, solsta, skc, skx, skn, xc, xx, y, slc, suc, slx, sux, snx);
  }

  static void p_getsolsta(Task self, long h, Env.soltype which, Env.solsta[] solsta) {
    TaskData.lengths("getsolsta", 1, "solsta", (Object) solsta);
    solsta[0] = task(h).solution(which).solsta;
  }

  static void p_getprosta(Task self, long h, Env.soltype which, Env.prosta[] prosta) {
    TaskData.lengths("getprosta", 1, "prosta", (Object) prosta);
    prosta[0] = task(h).solution(which).prosta;
  }

  static void p_getxc(Task self, long h, Env.soltype which, double[] xc) { task(h).getsolitem("getxc", which, Env.solitem.xc, 0, task(h).cons.size(), xc); }
  static void p_getxx(Task self, long h, Env.soltype which, double[] xx) { task(h).getsolitem("getxx", which, Env.solitem.xx, 0, task(h).vars.size(), xx); }
  static void p_gety(Task self, long h, Env.soltype which, double[] y) { task(h).getsolitem("gety", which, Env.solitem.y, 0, task(h).cons.size(), y); }
  static void p_getslc(Task self, long h, Env.soltype which, double[] slc) { task(h).getsolitem("getslc", which, Env.solitem.slc, 0, task(h).cons.size(), slc); }
  static void p_getsuc(Task self, long h, Env.soltype which, double[] suc) { task(h).getsolitem("getsuc", which, Env.solitem.suc, 0, task(h).cons.size(), suc); }
  static void p_getslx(Task self, long h, Env.soltype which, double[] slx) { task(h).getsolitem("getslx", which, Env.solitem.slx, 0, task(h).vars.size(), slx); }
  static void p_getsux(Task self, long h, Env.soltype which, double[] sux) { task(h).getsolitem("getsux", which, Env.solitem.sux, 0, task(h).vars.size(), sux); }
  static void p_getsnx(Task self, long h, Env.soltype which, double[] snx) { task(h).getsolitem("getsnx", which, Env.solitem.snx, 0, task(h).vars.size(), snx); }

  static void p_getxxslice(Task self, long h, Env.soltype which, int first, int last, double[] xx) {
    task(h).getsolitem("getxxslice", which, Env.solitem.xx, first, last, xx);
  }

  static void p_getbarxj(Task self, long h, Env.soltype which, int j, double[] barxj) { task(h).getbarj(which, j, barxj, false); }
  static void p_getbarsj(Task self, long h, Env.soltype which, int j, double[] barsj) { task(h).getbarj(which, j, barsj, true); }
  static double p_getprimalobj(Task self, long h, Env.soltype which) { return task(h).solution(which).pobj; }
  static void p_solutionsummary(Task self, long h, Env.streamtype s) { task(h).solutionsummary(self, s); }

  static void p_getprimalobj(Task self, long h, Env.soltype which, double[] obj) {
    TaskData.lengths("getprimalobj", 1, "probj", obj);
    obj[0] = task(h).solution(which).pobj;
  }

  static void p_getdualobj(Task self, long h, Env.soltype which, double[] obj) {
    TaskData.lengths("getdualobj", 1, "dualobj", obj);
    obj[0] = task(h).solution(which).dobj;
  }
}
