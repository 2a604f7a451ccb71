/*
 * Part of the stand-in for the native optimizer library (see README): the data of one task, kept
 * behind the handle that createTask returns, with its edits, its LP writer and its solutions.
 */
package standin;

import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.stream.IntStream;
import privelix.ArrayLengthException;
import privelix.Env;
import privelix.Task;

final class TaskData {
  /** A variable, a constraint, a cone or a semidefinite variable; each kind uses its own fields. */
  static final class Item implements Cloneable {
    String name = "";
    Env.boundkey bk; double bl, bu;                          // variable, constraint
    double c; boolean isint;                                 // variable
    TreeMap<Integer, Double> row = new TreeMap<>();          // constraint: A's row by column
    TreeMap<Integer, Weighted> bara = new TreeMap<>();       // constraint: barA by semidefinite variable
    Env.conetype ct; int[] members;                          // cone
    int dim; Weighted barc;                                  // semidefinite variable

    Item copy() {
      try {
        Item t = (Item) clone();
        t.row = new TreeMap<>(row);
        t.bara = new TreeMap<>(bara);
        return t;
      } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
  }

  /** A weighted sum of stored symmetric matrices. */
  record Weighted(long[] sub, double[] w) {}

  /** A stored symmetric matrix, given by its lower-triangular triplets. */
  record SymMat(int dim, int[] subi, int[] subj, double[] val) {}

  final ArrayList<Item> vars = new ArrayList<>(), cons = new ArrayList<>(),
                        cones = new ArrayList<>(), barvars = new ArrayList<>();
  final ArrayList<SymMat> symmats = new ArrayList<>();
  String taskname = "", objname = "";
  boolean maximize;
  double cfix;
  final EnumMap<Env.iparam, Integer> ipar = new EnumMap<>(Env.iparam.class);
  final EnumMap<Env.dparam, Double> dpar = new EnumMap<>(Env.dparam.class);
  final EnumMap<Env.sparam, String> spar = new EnumMap<>(Env.sparam.class);
  Result itr, itg;
  // What the calling Task attached; a copy starts without any of it.
  final boolean[] streams = new boolean[4];
  boolean progress;
  final HashMap<Long, Object[]> sceval = new HashMap<>();

  TaskData copy() {
    TaskData t = new TaskData();
    for (Item i : vars) t.vars.add(i.copy());
    for (Item i : cons) t.cons.add(i.copy());
    for (Item i : cones) t.cones.add(i.copy());
    for (Item i : barvars) t.barvars.add(i.copy());
    t.symmats.addAll(symmats);
    t.taskname = taskname; t.objname = objname; t.maximize = maximize; t.cfix = cfix;
    t.ipar.putAll(ipar); t.dpar.putAll(dpar); t.spar.putAll(spar);
    t.itr = itr; t.itg = itg;
    return t;
  }

  static privelix.Error error(Env.rescode code, String msg) { return new privelix.Error(code, msg); }

  static void index(long i, int n, String what) {
    if (i < 0 || i >= n)
      throw error(i < 0 ? Env.rescode.err_index_is_too_small : Env.rescode.err_index_is_too_large,
                  "Index " + i + " of a " + what + " is out of range: the task has " + n);
  }

  /** Raises ArrayLengthException(method, its name in names) for the first given array shorter than n. */
  static void lengths(String method, long n, String names, Object... arrays) {
    for (int k = 0; k < arrays.length; k++)
      if (arrays[k] != null && Array.getLength(arrays[k]) < n) throw new ArrayLengthException(method, names.split(" ")[k]);
  }

  static int[] range(int first, int last) { return IntStream.range(first, last).toArray(); }

  Item var(int j) { index(j, vars.size(), "variable"); return vars.get(j); }
  Item con(int i) { index(i, cons.size(), "constraint"); return cons.get(i); }
  Item cone(int k) { index(k, cones.size(), "cone"); return cones.get(k); }
  Item barvar(int j) { index(j, barvars.size(), "semidefinite variable"); return barvars.get(j); }
  Item item(Env.accmode accmode, int i) { return accmode == Env.accmode.var ? var(i) : con(i); }

  void putbound(Env.accmode accmode, int i, Env.boundkey bk, double bl, double bu) {
    Item t = item(accmode, i);
    t.bk = bk; t.bl = bl; t.bu = bu;
  }

  void putboundlist(String method, Env.accmode accmode, int[] sub, Env.boundkey[] bk, double[] bl, double[] bu) {
    lengths(method, sub.length, "bk bl bu", bk, bl, bu);
    for (int k = 0; k < sub.length; k++) putbound(accmode, sub[k], bk[k], bl[k], bu[k]);
  }

  void putclist(String method, int[] subj, double[] val) {
    lengths(method, subj.length, "val", val);
    for (int k = 0; k < subj.length; k++) var(subj[k]).c = val[k];
  }

  void putvartypelist(String method, int[] subj, Env.variabletype[] type) {
    lengths(method, subj.length, "vartype", (Object) type);
    for (int k = 0; k < subj.length; k++) var(subj[k]).isint = type[k] == Env.variabletype.type_int;
  }

  void appendvars(int num) {
    for (int k = 0; k < num; k++) { Item v = new Item(); v.bk = Env.boundkey.fx; vars.add(v); }
  }

  void appendcons(int num) {
    for (int k = 0; k < num; k++) { Item c = new Item(); c.bk = Env.boundkey.fr; cons.add(c); }
  }

  void appendcone(Env.conetype ct, int[] members) {
    for (int j : members) var(j);
    Item c = new Item();
    c.ct = ct;
    c.members = members.clone();
    cones.add(c);
  }

  void appendconesseq(Env.conetype[] ct, int[] nummem, int j) {
    for (int k = 0; k < ct.length; j += nummem[k++]) appendcone(ct[k], range(j, j + nummem[k]));
  }

  long appendsparsesymmat(int dim, int[] subi, int[] subj, double[] val) {
    for (int k = 0; k < subi.length; k++) {
      if (subi[k] < 0 || subi[k] >= dim)
        throw error(Env.rescode.err_sym_mat_invalid_row_index, "Row " + subi[k] + " is outside a symmetric matrix of dimension " + dim);
      if (subj[k] < 0 || subj[k] > subi[k])
        throw error(Env.rescode.err_sym_mat_not_lower_tringular, "Entry (" + subi[k] + "," + subj[k] + ") is not in the lower triangle");
    }
    symmats.add(new SymMat(dim, subi.clone(), subj.clone(), val.clone()));
    return symmats.size() - 1;
  }

  Weighted weighted(String method, long[] sub, double[] w) {
    lengths(method, sub.length, "weights", w);
    for (long s : sub) index(s, symmats.size(), "symmetric matrix");
    return new Weighted(sub.clone(), w.clone());
  }

  void putarowlist(String method, int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval) {
    lengths(method, sub.length, "ptrb ptre", ptrb, ptre);
    lengths(method, Arrays.stream(ptre, 0, sub.length).max().orElse(0), "asub aval", asub, aval);
    for (int k = 0; k < sub.length; k++) {
      TreeMap<Integer, Double> row = new TreeMap<>();
      for (int p = ptrb[k]; p < ptre[k]; p++) { var(asub[p]); row.merge(asub[p], aval[p], Double::sum); }
      con(sub[k]).row = row;
    }
  }

  void putaijlist(String method, int[] subi, int[] subj, double[] valij) {
    lengths(method, subi.length, "subj valij", subj, valij);
    for (int k = 0; k < subi.length; k++) { var(subj[k]); con(subi[k]).row.put(subj[k], valij[k]); }
  }

  /** Replaces column j of A. */
  void putacol(int j, int[] subi, double[] valj) {
    lengths("putacol", subi.length, "valj", valj);
    var(j);
    for (int i : subi) con(i);
    for (Item c : cons) c.row.remove(j);
    int[] col = new int[subi.length];
    Arrays.fill(col, j);
    putaijlist("putacol", subi, col, valj);
  }

  /** The parameter that Parameters (fusion) names by prefix + the constant's upper-case name. */
  static <E extends Enum<E>> E named(E[] values, String prefix, String name, Env.rescode code) {
    for (E e : values)
      if ((prefix + e.name().toUpperCase()).equals(name))
        return e;
    throw error(code, "No parameter of this kind is named " + name);
  }

  /** Removes the listed items; returns each old index's new one, -1 for a removed item. */
  private static int[] remove(ArrayList<Item> list, int[] sub, String what) {
    int[] map = new int[list.size()];
    for (int k : sub) { index(k, map.length, what); map[k] = -1; }
    ArrayList<Item> kept = new ArrayList<>();
    for (int i = 0; i < map.length; i++)
      if (map[i] != -1) { map[i] = kept.size(); kept.add(list.get(i)); }
    list.clear();
    list.addAll(kept);
    return map;
  }

  private static <V> TreeMap<Integer, V> renumber(TreeMap<Integer, V> m, int[] map) {
    TreeMap<Integer, V> r = new TreeMap<>();
    m.forEach((k, v) -> { if (map[k] >= 0) r.put(map[k], v); });
    return r;
  }

  void removevars(int[] sub) {
    int[] map = remove(vars, sub, "variable");
    for (Item c : cons) c.row = renumber(c.row, map);
    for (Item c : cones) c.members = Arrays.stream(c.members).map(j -> map[j]).filter(j -> j >= 0).toArray();
  }

  void removecons(int[] sub) { remove(cons, sub, "constraint"); }

  void removecones(int[] sub) { remove(cones, sub, "cone"); }

  void removebarvars(int[] sub) {
    int[] map = remove(barvars, sub, "semidefinite variable");
    for (Item c : cons) c.bara = renumber(c.bara, map);
  }

  // ---- The LP file -------------------------------------------------------------------------

  void writedata(String filename) {
    // Only the LP format is written in this stub; the native library also writes other data file
    // formats.
    if (!filename.endsWith(".lp"))
      throw error(Env.rescode.err_data_file_ext, "The stand-in writes only the LP format (.lp), not " + filename);
    if ((!cones.isEmpty() || !barvars.isEmpty()) && ipar.getOrDefault(Env.iparam.write_ignore_incompatible_items, 0) != 1)
      throw error(Env.rescode.err_lp_write_conic_problem,
                  "The LP format holds no cones and no semidefinite variables; the task has some");
    StringBuilder s = new StringBuilder(maximize ? "Maximize\n" : "Minimize\n");
    TreeMap<Integer, Double> obj = new TreeMap<>();
    for (int j = 0; j < vars.size(); j++)
      if (vars.get(j).c != 0) obj.put(j, vars.get(j).c);
    String objective = terms(obj) + (cfix == 0 ? "" : (cfix < 0 ? " - " : " + ") + num(Math.abs(cfix)));
    s.append(' ').append(objname.isEmpty() ? "obj" : objname).append(": ").append(objective.isEmpty() ? "0" : objective).append('\n');
    s.append("Subject To\n");
    for (int i = 0; i < cons.size(); i++) {
      Item c = cons.get(i);
      String row = c.row.isEmpty() ? "0" : terms(c.row);
      s.append(' ').append(c.name.isEmpty() ? "c" + (i + 1) : c.name).append(": ").append(bounded(row, c)).append('\n');
    }
    s.append("Bounds\n");
    for (int j = 0; j < vars.size(); j++)
      s.append(' ').append(bounded(varname(j), vars.get(j))).append('\n');
    if (vars.stream().anyMatch(v -> v.isint)) {
      s.append("General\n");
      for (int j = 0; j < vars.size(); j++)
        if (vars.get(j).isint) s.append(' ').append(varname(j)).append('\n');
    }
    s.append("End\n");
    try {
      Files.writeString(Path.of(filename), s);
    } catch (IOException e) {
      throw error(Env.rescode.err_file_write, "Could not write " + filename + ": " + e.getMessage());
    }
  }

  private String varname(int j) { return vars.get(j).name.isEmpty() ? "x" + (j + 1) : vars.get(j).name; }

  private String terms(TreeMap<Integer, Double> row) {
    StringBuilder s = new StringBuilder();
    row.forEach((j, v) -> s.append(s.length() == 0 ? (v < 0 ? "- " : "") : (v < 0 ? " - " : " + "))
                           .append(num(Math.abs(v))).append(' ').append(varname(j)));
    return s.toString();
  }

  private static String bounded(String e, Item t) {
    switch (t.bk) {
      case fr: return e + " free";
      case lo: return e + " >= " + num(t.bl);
      case up: return "-inf <= " + e + " <= " + num(t.bu);
      case fx: return e + " = " + num(t.bl);
      default: return num(t.bl) + " <= " + e + " <= " + num(t.bu);
    }
  }

  private static String num(double v) {
    return v == Math.rint(v) && Math.abs(v) < 1e15 ? Long.toString((long) v) : Double.toString(v);
  }

  // ---- Optimizing and the solutions ----------------------------------------------------------

  Env.rescode optimize(Task self) {
    // Any operator registered with putSCeval makes optimize fail in this stub, whereas the native
    // library solves such problems.
    if (!sceval.isEmpty())
      throw error(Env.rescode.err_nonlinear_functions_not_allowed,
                  "The stand-in optimizes no nonlinear operators; clear those registered with putSCeval");
    Problem p = new Problem();
    p.numvar = vars.size();
    p.numcon = cons.size();
    p.maximize = maximize;
    p.cfix = cfix;
    p.c = new double[p.numvar];
    p.bkx = new Env.boundkey[p.numvar]; p.blx = new double[p.numvar]; p.bux = new double[p.numvar];
    p.isint = new boolean[p.numvar];
    for (int j = 0; j < p.numvar; j++) {
      Item v = vars.get(j);
      p.c[j] = v.c; p.bkx[j] = v.bk; p.blx[j] = v.bl; p.bux[j] = v.bu; p.isint[j] = v.isint;
    }
    p.bkc = new Env.boundkey[p.numcon]; p.blc = new double[p.numcon]; p.buc = new double[p.numcon];
    int nz = 0, nbar = 0;
    for (int i = 0; i < p.numcon; i++) {
      Item c = cons.get(i);
      p.bkc[i] = c.bk; p.blc[i] = c.bl; p.buc[i] = c.bu;
      nz += c.row.size(); nbar += c.bara.size();
    }
    p.ai = new int[nz]; p.aj = new int[nz]; p.av = new double[nz];
    p.barai = new int[nbar]; p.baraj = new int[nbar]; p.baramat = new double[nbar][];
    nz = 0; nbar = 0;
    for (int i = 0; i < p.numcon; i++) {
      for (var e : cons.get(i).row.entrySet()) { p.ai[nz] = i; p.aj[nz] = e.getKey(); p.av[nz++] = e.getValue(); }
      for (var e : cons.get(i).bara.entrySet()) {
        p.barai[nbar] = i; p.baraj[nbar] = e.getKey();
        p.baramat[nbar++] = dense(e.getValue(), barvars.get(e.getKey()).dim);
      }
    }
    p.conetype = new Env.conetype[cones.size()]; p.conemembers = new int[cones.size()][];
    for (int k = 0; k < cones.size(); k++) { p.conetype[k] = cones.get(k).ct; p.conemembers[k] = cones.get(k).members.clone(); }
    p.bardim = new int[barvars.size()]; p.barc = new double[barvars.size()][];
    for (int j = 0; j < barvars.size(); j++) {
      p.bardim[j] = barvars.get(j).dim;
      p.barc[j] = barvars.get(j).barc == null ? null : dense(barvars.get(j).barc, p.bardim[j]);
    }
    // Of all the parameters, only these two iteration and branch limits reach the stub's solver;
    // the other entries in ipar, dpar and spar are kept but ignored.
    if (ipar.containsKey(Env.iparam.intpnt_max_iterations)) p.maxIterations = ipar.get(Env.iparam.intpnt_max_iterations);
    if (ipar.containsKey(Env.iparam.mio_max_num_branches)) p.maxBranches = ipar.get(Env.iparam.mio_max_num_branches);
    if (streams[Env.streamtype.log.value]) p.log = text -> Jni.stream(self, Env.streamtype.log.value, text);
    if (progress) {
      p.progress = code -> Jni.progress(self, code);
      p.solution = xx -> Jni.solution(self, xx);
      p.dinf = (double[]) Jni.field(self, "callback_dinf");
      p.iinf = (int[]) Jni.field(self, "callback_iinf");
      Arrays.fill(p.dinf, 0);
      Arrays.fill(p.iinf, 0);
    }
    Result[] r = Optimizer.solve(p);
    itr = r[0];
    itg = r[1];
    return (itg != null ? itg : itr).trm;
  }

  /** The weighted sum w of stored matrices as a dim*dim full symmetric matrix, row-major. */
  private double[] dense(Weighted w, int dim) {
    double[] m = new double[dim * dim];
    for (int k = 0; k < w.sub().length; k++) {
      SymMat s = symmats.get((int) w.sub()[k]);
      for (int e = 0; e < s.val().length; e++) {
        double v = w.w()[k] * s.val()[e];
        m[s.subi()[e] * dim + s.subj()[e]] += v;
        if (s.subi()[e] != s.subj()[e]) m[s.subj()[e] * dim + s.subi()[e]] += v;
      }
    }
    return m;
  }

  boolean solutiondef(Env.soltype which) {
    return (which == Env.soltype.itr ? itr : which == Env.soltype.itg ? itg : null) != null;
  }

  Result solution(Env.soltype which) {
    if (!solutiondef(which))
      throw error(Env.rescode.err_undef_solution, "The task has no " + which + " solution");
    return which == Env.soltype.itr ? itr : itg;
  }

  void getsolution(Env.soltype which, Env.prosta[] prosta, Env.solsta[] solsta,
                   Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx,
                   double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx) {
    Result r = solution(which);
    lengths("getsolution", 1, "prosta solsta", prosta, solsta);
    lengths("getsolution", cons.size(), "skc xc y slc suc", skc, xc, y, slc, suc);
    lengths("getsolution", vars.size(), "skx skn xx slx sux snx", skx, skn, xx, slx, sux, snx);
    if (prosta != null) prosta[0] = r.prosta;
    if (solsta != null) solsta[0] = r.solsta;
    // Status keys are always unk in this stub; the native library reports a status for each
    // constraint and variable.
    for (Env.stakey[] sk : new Env.stakey[][] { skc, skx, skn })
      if (sk != null) Arrays.fill(sk, Env.stakey.unk);
    copy(r.xc, xc); copy(r.xx, xx); copy(r.y, y); copy(r.slc, slc); copy(r.suc, suc);
    copy(r.slx, slx); copy(r.sux, sux); copy(r.snx, snx);
  }

  /** Reads entries first to last - 1 of a solution item (getxx, getxxslice and the like) into out. */
  void getsolitem(String method, Env.soltype which, Env.solitem item, int first, int last, double[] out) {
    Result r = solution(which);
    double[] v = new double[][] { r.xc, r.xx, r.y, r.slc, r.suc, r.slx, r.sux, r.snx }[item.value];
    for (int k = first; k < last; k++) index(k, v.length, item.value == 1 || item.value > 4 ? "variable" : "constraint");
    lengths(method, last - first, item.name(), out);
    if (last > first) System.arraycopy(v, first, out, 0, last - first);
  }

  void getbarj(Env.soltype which, int j, double[] out, boolean dual) {
    Result r = solution(which);
    int d = barvar(j).dim;
    lengths(dual ? "getbarsj" : "getbarxj", d * (d + 1) / 2, dual ? "barsj" : "barxj", out);
    double[][] bar = dual ? r.bars : r.barx;
    copy(bar == null ? null : bar[j], out);
  }

  static void copy(double[] from, double[] to) {
    if (from != null && to != null) System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
  }

  void solutionsummary(Task self, Env.streamtype whichstream) {
    // The summary gives only statuses and objective values, far less than the native library's
    // solution summary.
    StringBuilder s = new StringBuilder();
    for (Env.soltype t : new Env.soltype[] { Env.soltype.itr, Env.soltype.itg }) {
      if (!solutiondef(t)) continue;
      Result r = solution(t);
      s.append(t == Env.soltype.itr ? "Interior solution\n" : "Integer solution\n")
       .append("  Problem status  : ").append(r.prosta).append('\n')
       .append("  Solution status : ").append(r.solsta).append('\n')
       .append("  Primal objective: ").append(r.pobj).append('\n');
      if (t == Env.soltype.itr) s.append("  Dual objective  : ").append(r.dobj).append('\n');
    }
    Jni.stream(self, whichstream.value, s.toString());
  }
}
