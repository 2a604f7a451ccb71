/*
 * Builds an optimization problem in one solver Task that shares a lazily created process-wide Env,
 * and tracks the Variable and Constraint objects in lists and name maps. Callers append variables,
 * constraints, cones and semidefinite matrix variables through the task_* helpers, write bounds,
 * coefficients and the objective, then call task_solve, which copies each defined solution into
 * sol_itr, sol_bas or sol_itg. Mutating helpers clear synched, and only a task_solve that runs to
 * its end sets it true, so the flag tells whether the cached solutions match the task. Checked
 * PrivelixException is rethrown as UnexpectedError, and a solver Error during optimize becomes
 * OptimizeError. dispose sets task to null, so no helper may be called after it.
 */
package privelix.fusion;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import privelix.Env;
import privelix.Env.accmode;
import privelix.Env.boundkey;
import privelix.Env.conetype;
import privelix.Env.iparam;
import privelix.Env.objsense;
import privelix.Env.prosta;
import privelix.Env.soltype;
import privelix.Env.solsta;
import privelix.Env.streamtype;
import privelix.Env.variabletype;
import privelix.PrivelixException;
import privelix.Stream;
import privelix.Task;
import privelix.Warning;
import privelix.fusion.Utils.Tools;

public class BaseModel {
	/**
	 * Created and initialized on the first globalEnv call and then shared by every model; nothing
	 * here disposes or resets it, even when env_counter falls back to zero.
	 */
	private static Env _global_env;

	/**
	 * Incremented on each globalEnv call and decremented once per dispose; nothing in this class
	 * reads it.
	 */
	private static int env_counter;

	/**
	 * Null after dispose, or after the constructor failed past Task creation.
	 */
	private Task task;

	private final String modelname;

	private ObjectiveSense objsense_2;

	private FlatExpr objexpr;

	/**
	 * Holds every registered Variable in insertion order, named or not; numVariable counts this
	 * list, not the task's columns.
	 */
	private List<Variable> vars;

	private List<Constraint> cons;

	/**
	 * Holds only named variables; registering a name again replaces its entry here while vars
	 * keeps both objects.
	 */
	private TreeMap<String, Variable> varNameMap;

	private TreeMap<String, Constraint> conNameMap;

	/**
	 * Each of the three is set by task_solve when the task defines that solution type and is null
	 * otherwise.
	 */
	protected SolutionStruct sol_itr = null;

	protected SolutionStruct sol_bas = null;

	protected SolutionStruct sol_itg = null;

	private Writer logwriter;

	/**
	 * True only between a completed task_solve and the next helper that changes the task.
	 */
	protected boolean synched;

	protected Variable get_variable(String name) {
		return varNameMap.get(name);
	}

	protected Constraint get_constraint(String name) {
		return conNameMap.get(name);
	}

	/**
	 * The null check is needed because TreeMap.get(null) throws NullPointerException under natural
	 * ordering.
	 */
	protected boolean hasVariable(String name) {
		return name != null && varNameMap.get(name) != null;
	}

	protected boolean hasConstraint(String name) {
		return name != null && conNameMap.get(name) != null;
	}

	/**
	 * An unnamed variable is still counted in vars but can never be found through get_variable.
	 */
	protected void addVariable(String name, Variable variable) {
		if (name != null)
			varNameMap.put(name, variable);
		vars.add(variable);
	}

	protected void addConstraint(String name, Constraint constraint) {
		if (name != null)
			conNameMap.put(name, constraint);
		cons.add(constraint);
	}

	protected int numVariable() {
		return vars.size();
	}

	protected int numConstraint() {
		return cons.size();
	}

	/**
	 * Appends one column and returns its index, which is the column count read before the append,
	 * e.g. 3 existing columns give index 3. IsFree ignores bound; LessThan sets the up key with
	 * bound as the upper value; GreaterThan sets lo with bound as the lower value; any other key
	 * fixes the variable at bound.
	 */
	public int alloc_linearvar(String name, RelationKey key, double bound) {
		this.synched = false;
		try {
			int numVar = task.getnumvar();
			task.appendvars(1);
			if (name != null)
				task.putvarname(numVar, name);
			switch (key) {
			case IsFree:
				task.putbound(accmode.var, numVar, boundkey.fr, 0.0, 0.0);
				break;
			case LessThan:
				task.putbound(accmode.var, numVar, boundkey.up, 0.0, bound);
				break;
			case GreaterThan:
				task.putbound(accmode.var, numVar, boundkey.lo, bound, 0.0);
				break;
			default:
				task.putbound(accmode.var, numVar, boundkey.fx, bound, bound);
			}
			return numVar;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}

	}

	/**
	 * Appends one column with key ra and the given lower and upper values, returning its index the
	 * same way as alloc_linearvar.
	 */
	public int alloc_rangedvar(String name, double lower, double upper) {
		this.synched = false;
		try {
			int numVar = task.getnumvar();
			task.appendvars(1);
			if (name != null)
				task.putvarname(numVar, name);
			task.putbound(accmode.var, numVar, boundkey.ra, lower, upper);
			return numVar;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * The counter rises on every call, including calls after the Env already exists; if Env.init
	 * throws, _global_env keeps the uninitialized instance and later calls return it.
	 */
	static protected Env globalEnv() {
		try {
			if (_global_env == null) {
				_global_env = new Env();
				_global_env.init();
			}

			++env_counter;
			return _global_env;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * If anything after the Task is created throws, the finally block disposes the task and leaves
	 * the field null, so a half-built model holds no native task.
	 */
	protected BaseModel(String modelname, String language) {
		this.modelname = modelname;
		this.task = new Task(globalEnv(), 0, 0);
		boolean success = false;
		try {
			this.task.putintparam(iparam.log_expand, 0);
			if (modelname != null)
				this.task.puttaskname(modelname);
			this.vars = new LinkedList<Variable>();
			this.cons = new LinkedList<Constraint>();
			this.varNameMap = new TreeMap<String, Variable>();
			this.conNameMap = new TreeMap<String, Constraint>();
			this.logwriter = null;
			// The callback reads logwriter at each message, so a writer set later with
			// task_setLogHandler takes effect at once; each message is flushed, and an IOException
			// from the writer is swallowed so logging cannot interrupt the task.
			this.task.set_Stream(streamtype.log, new Stream() {
				public void stream(String msg) {
					if (logwriter != null)
						try {
							logwriter.write(msg);
							logwriter.flush();
						} catch (IOException e) {
						}
				}
			});

			success = true;
		} finally {
			if (!success) {
				this.task.dispose();
				this.task = null;
			}
		}
	}

	/**
	 * The three overloads pick the string, double or int named-parameter setter by the argument's
	 * static type.
	 */
	protected void task_put_param(String param, String value) {
		task.putnastrparam(param, value);
	}

	protected void task_put_param(String param, double value) {
		task.putnadouparam(param, value);
	}

	protected void task_put_param(String param, int value) {
		task.putnaintparam(param, value);
	}

	protected void task_setLogHandler(Writer log) {
		this.logwriter = log;
	}

	/**
	 * Rows row_first up to but excluding row_last are replaced; ptr needs nrow + 1 entries, and
	 * row i uses subj and cof from ptr[i] to ptr[i+1]. Example: row_first 4, row_last 6, ptr
	 * {0,2,5} sets row 4 from entries 0 and 1 and row 5 from entries 2 to 4. The long offsets are
	 * cast to int.
	 */
	protected void task_putarowslice(int row_first, int row_last, long[] ptr, int[] subj, double[] cof) {
		synched = false;

		try {
			int nrow = row_last - row_first;
			final int[] aptrb = new int[nrow];
			final int[] aptre = new int[nrow];
			final int[] asub = new int[nrow];
			for (int i = 0; i < nrow; ++i) {
				asub[i] = i + row_first;
				aptrb[i] = (int) ptr[i];
				aptre[i] = (int) ptr[i + 1];
			}

			task.putarowlist(asub, aptrb, aptre, subj, cof);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Only the first nelm entries of each array are used; an array of exactly nelm entries is
	 * passed as is, a longer one is copied into a trimmed array, and a shorter one makes
	 * System.arraycopy throw IndexOutOfBoundsException.
	 */
	protected void task_putaijlist(int[] subi, int[] subj, double[] cof, long nelm) {
		synched = false;
		final int[] si;
		if (subi.length != nelm) {
			si = new int[(int) nelm];
			System.arraycopy(subi, 0, si, 0, (int) nelm);
		} else {
			si = subi;
		}

		final int[] sj;
		if (subj.length != nelm) {
			sj = new int[(int) nelm];
			System.arraycopy(subj, 0, sj, 0, (int) nelm);
		} else {
			sj = subj;
		}

		final double[] c;
		if (cof.length != nelm) {
			c = new double[(int) nelm];
			System.arraycopy(cof, 0, c, 0, (int) nelm);
		} else {
			c = cof;
		}

		try {
			task.putaijlist(si, sj, c);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Returns the index of the new symmetric matrix, narrowed from long, for use with
	 * task_putbaraij and task_putbarcj.
	 */
	protected int task_append_barmatrix(int mdim, int[] subi, int[] subj, double[] cof) {
		long idx = task.appendsparsesymmat(mdim, subi, subj, cof);

		return (int) idx;
	}

	protected void task_putbaraij(int i, int j, int matidx) {
		long[] idx = new long[] { matidx };
		double[] alpha = new double[] { 1 };
		task.putbaraij(i, j, idx, alpha);
	}

	/**
	 * Every listed matrix gets weight 1.0, so entry (i, j) becomes the plain sum of those
	 * matrices.
	 */
	protected void task_putbaraij(int i, int j, int[] matidx) {
		long[] idx = new long[matidx.length];
		for (int k = 0; k < matidx.length; ++k)
			idx[k] = matidx[k];
		double[] alpha = new double[matidx.length];
		for (int k = 0; k < matidx.length; ++k)
			alpha[k] = 1.0;
		task.putbaraij(i, j, idx, alpha);
	}

	protected void task_putbarcj(int j, int matidx) {
		long[] idx = new long[] { matidx };
		double[] alpha = new double[] { 1 };
		task.putbarcj(j, idx, alpha);
	}

	/**
	 * Like the single-index overload, with weight 1.0 for each listed matrix, so the coefficient
	 * of barvar j is their sum.
	 */
	protected void task_putbarcj(int j, int[] matidx) {
		long[] idx = new long[matidx.length];
		for (int k = 0; k < matidx.length; ++k)
			idx[k] = matidx[k];
		double[] alpha = new double[matidx.length];
		for (int k = 0; k < matidx.length; ++k)
			alpha[k] = 1.0;
		task.putbarcj(j, idx, alpha);
	}

	/**
	 * A null name is stored as the empty string.
	 */
	protected void task_putobjectivename(String objectiveName) {
		try {
			if (objectiveName != null)
				task.putobjname(objectiveName);
			else
				task.putobjname("");
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Replaces every linear objective coefficient: each variable is written with 0.0 unless subj
	 * names it, so earlier coefficients never survive. Duplicate indices in subj are summed, e.g.
	 * subj {2,2} with cof {1.5,0.5} gives c[2] = 2.0. cfix becomes the constant term.
	 */
	protected void task_putobjective(boolean maximize, int[] subj, double[] cof, double cfix) {
		synched = false;

		// add linear coefficients
		try {
			// set all linear coefficients to 0.0;
			// duplicate entries in subj are summed
			double[] putc = new double[task.getnumvar()];
			int[] putSubj = Tools.range(putc.length);

			// set the elements to be put in the objective
			for (int i = 0; i < subj.length; ++i)
				putc[subj[i]] += cof[i];

			// An index in subj at or above getnumvar() throws ArrayIndexOutOfBoundsException in
			// the loop above, before any task call, so the task stays unchanged.
			task.putclist(putSubj, putc);
			task.putcfix(cfix);
			task.putobjsense(maximize ? objsense.maximize : objsense.minimize);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Shrinks the task back to the given counts: for each kind whose current count exceeds the
	 * given value, the range from that value to the count is removed; a kind already at or below
	 * its value is left alone. Cones are removed first, then variables, constraints and matrix
	 * variables.
	 */
	protected void task_cleanup(int var, int con, int cone, int barvar) {
		try {
			int numvar, numcon, numcone, numbarvar;
			numvar = task.getnumvar();
			numcon = task.getnumcon();
			numcone = task.getnumcone();
			numbarvar = task.getnumbarvar();

			if (cone < numcone)
				task.removecones(Tools.range(cone, numcone));

			if (var < numvar)
				task.removevars(Tools.range(var, numvar));

			if (con < numcon)
				task.removecons(Tools.range(con, numcon));

			if (barvar < numbarvar)
				task.removebarvars(Tools.range(barvar, numbarvar));

		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Both parameters stay switched on in the task after writing.
	 */
	protected void task_write(String filename) {
		try {
			task.putintparam(iparam.opf_write_solutions, Env.Val.on);
			task.putintparam(iparam.write_ignore_incompatible_items, Env.Val.on);
			task.writedata(filename);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Integer statuses carry no dual information, so their dual status is Unknown. An
	 * infeasibility certificate fills only the opposite side: prim_infeas_cer sets dstatus to
	 * Certificate, dual_infeas_cer sets pstatus. Any status not listed maps to Unknown for both.
	 */
	private void convertSolutionStatus(soltype which_sol, SolutionStruct sol, solsta solsta) {
		switch (solsta) {
		case optimal:
			sol.pstatus = SolutionStatus.Optimal;
			sol.dstatus = SolutionStatus.Optimal;
			break;

		case near_optimal:
			sol.pstatus = SolutionStatus.NearOptimal;
			sol.dstatus = SolutionStatus.NearOptimal;
			break;

		case integer_optimal:
			sol.pstatus = SolutionStatus.Optimal;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		case near_integer_optimal:
			sol.pstatus = SolutionStatus.NearOptimal;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		case prim_and_dual_feas:
			sol.pstatus = SolutionStatus.Feasible;
			sol.dstatus = SolutionStatus.Feasible;
			break;

		case near_prim_and_dual_feas:
			sol.pstatus = SolutionStatus.NearFeasible;
			sol.dstatus = SolutionStatus.NearFeasible;
			break;

		case prim_feas:
			sol.pstatus = SolutionStatus.Feasible;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		case near_prim_feas:
			sol.pstatus = SolutionStatus.NearFeasible;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		case dual_feas:
			sol.pstatus = SolutionStatus.Unknown;
			sol.dstatus = SolutionStatus.Feasible;
			break;

		case near_dual_feas:
			sol.pstatus = SolutionStatus.Unknown;
			sol.dstatus = SolutionStatus.NearFeasible;
			break;

		case prim_infeas_cer:
			sol.pstatus = SolutionStatus.Unknown;
			sol.dstatus = SolutionStatus.Certificate;
			break;

		case near_prim_infeas_cer:
			sol.pstatus = SolutionStatus.Unknown;
			sol.dstatus = SolutionStatus.NearCertificate;
			break;

		case near_dual_infeas_cer:
			sol.pstatus = SolutionStatus.NearCertificate;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		case dual_infeas_cer:
			sol.pstatus = SolutionStatus.Certificate;
			sol.dstatus = SolutionStatus.Unknown;
			break;

		default:
			sol.pstatus = SolutionStatus.Unknown;
			sol.dstatus = SolutionStatus.Unknown;
			break;
		}
	}

	/**
	 * A Warning from optimize is ignored and extraction still runs, while an Error becomes
	 * OptimizeError. Sizes are read after optimizing, and each solution type the task defines gets
	 * a fresh SolutionStruct. The single-entry prosta and solsta arrays are reused, so each
	 * convertSolutionStatus call sees the status fetched just before it.
	 */
	protected void task_solve() throws OptimizeError {
		boolean success = false;
		this.synched = false;
		try {
			try {
				task.optimize();
				task.solutionsummary(streamtype.log);
			} catch (privelix.Error e) {
				// privelix.Error is fatal
				throw new OptimizeError(e.toString());
			} catch (Warning warn) {
			}

			// Get sizes
			int numCon = task.getnumcon();
			int numVar = task.getnumvar();
			int numCone = task.getnumcone();
			int numBarVar = task.getnumbarvar();

			boolean hasbas, hasitr, hasitg;
			hasbas = task.solutiondef(soltype.bas);
			hasitr = task.solutiondef(soltype.itr);
			hasitg = task.solutiondef(soltype.itg);

			// Cleared first so a solution type that is no longer defined does not keep a struct
			// from an earlier solve.
			sol_itr = null;
			sol_bas = null;
			sol_itg = null;

			prosta[] prosta = new prosta[1];
			solsta[] solsta = new solsta[1];

			double[] objval = new double[1];
			if (hasitr) {
				sol_itr = new SolutionStruct(numVar, numCon, numCone, numBarVar);
				task.getsolution(soltype.itr, prosta, solsta, null, null, null, sol_itr.xc, sol_itr.xx, sol_itr.y,
						sol_itr.slc, sol_itr.suc, sol_itr.slx, sol_itr.sux, sol_itr.snx);
				if (numBarVar > 0) {
					for (int i = 0; i < numBarVar; ++i) {
						int size = task.getdimbarvarj(i);
						// A matrix variable of dimension n is fetched as n(n+1)/2 values, one per
						// entry of one triangle, e.g. 6 for n = 3.
						sol_itr.barx[i] = new double[size * (size + 1) / 2];
						sol_itr.bars[i] = new double[size * (size + 1) / 2];
						task.getbarxj(soltype.itr, i, sol_itr.barx[i]);
						task.getbarsj(soltype.itr, i, sol_itr.bars[i]);
					}
				}

				task.getprimalobj(soltype.itr, objval);
				sol_itr.pobj = objval[0];
				task.getdualobj(soltype.itr, objval);
				sol_itr.dobj = objval[0];

				convertSolutionStatus(soltype.itr, sol_itr, solsta[0]);
			}

			if (hasbas) {
				sol_bas = new SolutionStruct(numVar, numCon, numCone, numBarVar);
				task.getsolution(soltype.bas, prosta, solsta, null, null, null, sol_bas.xc, sol_bas.xx, sol_bas.y,
						sol_bas.slc, sol_bas.suc, sol_bas.slx, sol_bas.sux, sol_bas.snx);
				if (numBarVar > 0) {
					for (int i = 0; i < numBarVar; ++i) {
						int size = task.getdimbarvarj(i);
						sol_bas.barx[i] = new double[size * (size + 1) / 2];
						sol_bas.bars[i] = new double[size * (size + 1) / 2];
						task.getbarxj(soltype.bas, i, sol_bas.barx[i]);
						task.getbarsj(soltype.bas, i, sol_bas.bars[i]);
					}
				}

				task.getprimalobj(soltype.bas, objval);
				sol_bas.pobj = objval[0];
				task.getdualobj(soltype.bas, objval);
				sol_bas.dobj = objval[0];

				convertSolutionStatus(soltype.bas, sol_bas, solsta[0]);
			}

			if (hasitg) {
				sol_itg = new SolutionStruct(numVar, numCon, numCone, numBarVar);
				// The integer solution has no dual values, so only xc and xx are fetched and no
				// dual objective is read below.
				task.getsolution(soltype.itg, prosta, solsta, null, null, null, sol_itg.xc, sol_itg.xx, null, null,
						null, null, null, null);
				if (numBarVar > 0) {
					for (int i = 0; i < numBarVar; ++i) {
						int size = task.getdimbarvarj(i);
						sol_itg.barx[i] = new double[size * (size + 1) / 2];
						sol_itg.bars[i] = new double[size * (size + 1) / 2];
						task.getbarxj(soltype.itg, i, sol_itg.barx[i]);
						task.getbarsj(soltype.itg, i, sol_itg.bars[i]);
					}
				}

				task.getprimalobj(soltype.itg, objval);
				sol_itg.pobj = objval[0];

				convertSolutionStatus(soltype.itg, sol_itg, solsta[0]);
			}
			success = true;
			// synched becomes true only here, after every defined solution was copied.
			this.synched = true;

		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		} finally {
			// Any exception, including OptimizeError thrown before the clearing above, leaves all
			// three solutions null rather than stale.
			if (!success) {
				this.sol_itr = null;
				this.sol_bas = null;
				this.sol_itg = null;
			}
		}
	}

	protected int task_barvardim(int j) {
		return task.getdimbarvarj(j);
	}

	protected int task_numbarvar() {
		try {
			return task.getnumbarvar();
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected int task_numcon() {
		try {
			return task.getnumcon();
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected int task_numvar() {
		try {
			return task.getnumvar();
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected int task_numcone() {
		try {
			return task.getnumcone();
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected void task_con_name(int idx, String name) {
		try {
			task.putconname(idx, name);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected void task_var_name(int idx, String name) {
		try {
			task.putvarname(idx, name);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	private long cumtime = 0;

	protected void task_cone_name(int idx, String name) {
		try {
			task.putconename(idx, name);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected void task_barvar_name(int idx, String name) {
		try {
			task.putbarvarname(idx, name);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Like task_putobjective it writes a coefficient for every column, zero unless listed, but it
	 * leaves the objective sense alone, and a repeated index keeps its last value, e.g. subj {2,2}
	 * with cof {1.5,0.5} gives c[2] = 0.5.
	 */
	protected void task_putc(int[] subj, double[] cof, double c) {
		this.synched = false;
		try {
			int numvar = task.getnumvar();
			int[] subjs = new int[numvar];
			double[] putc = new double[numvar];

			for (int i = 0; i < numvar; ++i)
				subjs[i] = i;

			for (int i = 0; i < subj.length; ++i)
				putc[subj[i]] = cof[i]; // assuming no duplicates

			task.putclist(subjs, putc);
			task.putcfix(c);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Applies one key to the slice from first up to but excluding last. When both arrays are null,
	 * one zero array serves as both lower and upper; if only one is null it is passed on as null.
	 */
	private void task_putboundslice(accmode accmode, int first, int last, double[] lower, double[] upper,
			boundkey boundkey) {
		this.synched = false;
		int nelm = last - first;

		boundkey[] keys = new boundkey[nelm];
		for (int k = 0; k < nelm; ++k)
			keys[k] = boundkey;

		if (lower == null && upper == null) {
			upper = lower = new double[nelm];
		}

		try {
			task.putboundslice(accmode, first, last, keys, lower, upper);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	protected int numVariables() {
		return vars.size();
	}

	protected int numConstraints() {
		return cons.size();
	}

	/**
	 * Unlike the slice helper, each null side is replaced by its own zero array; every caller in
	 * this class passes accmode.con.
	 */
	private void task_putboundlist(accmode accmode, int[] finds, double[] lower, double[] upper, boundkey boundkey) {
		this.synched = false;

		int nelm = finds.length;
		if (lower == null)
			lower = new double[nelm];
		if (upper == null)
			upper = new double[nelm];

		boundkey[] keys = new boundkey[nelm];
		for (int k = 0; k < nelm; ++k)
			keys[k] = boundkey;

		try {
			task.putboundlist(accmode, finds, keys, lower, upper);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * The fx, lo and up slice helpers pass the same array as both lower and upper, and the key
	 * decides which side the task uses.
	 */
	protected void task_con_putboundslice_fx(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.con, first, last, bound, bound, boundkey.fx);
	}

	protected void task_con_putboundslice_lo(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.con, first, last, bound, bound, boundkey.lo);
	}

	protected void task_con_putboundslice_up(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.con, first, last, bound, bound, boundkey.up);
	}

	protected void task_con_putboundslice_ra(int first, int last, double[] lb, double[] ub) {
		this.synched = false;
		task_putboundslice(accmode.con, first, last, lb, ub, boundkey.ra);
	}

	/**
	 * Passes null arrays, so the free key is written with zero values on both sides.
	 */
	protected void task_con_putboundslice_fr(int first, int last) {
		this.synched = false;
		task_putboundslice(accmode.con, first, last, null, null, boundkey.fr);
	}

	protected void task_var_putboundslice_fx(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.var, first, last, bound, bound, boundkey.fx);
	}

	protected void task_var_putboundslice_lo(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.var, first, last, bound, bound, boundkey.lo);
	}

	protected void task_var_putboundslice_up(int first, int last, double[] bound) {
		this.synched = false;
		task_putboundslice(accmode.var, first, last, bound, bound, boundkey.up);
	}

	protected void task_var_putboundslice_ra(int first, int last, double[] lb, double[] ub) {
		this.synched = false;
		task_putboundslice(accmode.var, first, last, lb, ub, boundkey.ra);
	}

	protected void task_var_putboundslice_fr(int first, int last) {
		this.synched = false;
		task_putboundslice(accmode.var, first, last, null, null, boundkey.fr);
	}

	/**
	 * These list helpers rely on task_putboundlist to clear synched.
	 */
	protected void task_con_putboundlist_fx(int[] finds, double[] bound) {
		task_putboundlist(accmode.con, finds, bound, bound, boundkey.fx);
	}

	protected void task_con_putboundlist_lo(int[] finds, double[] bound) {
		task_putboundlist(accmode.con, finds, bound, bound, boundkey.lo);
	}

	protected void task_con_putboundlist_up(int[] finds, double[] bound) {
		task_putboundlist(accmode.con, finds, bound, bound, boundkey.up);
	}

	protected void task_con_putboundlist_ra(int[] finds, double[] lb, double[] ub) {
		task_putboundlist(accmode.con, finds, lb, ub, boundkey.ra);
	}

	/**
	 * Returns the index of the first new column, e.g. 7 existing columns and nelm 3 give 7, with
	 * new columns 7 to 9.
	 */
	protected int task_append_var(int nelm) {
		try {
			int nvar = task.getnumvar();
			task.appendvars(nelm);

			return nvar;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Appends nelm matrix variables, all of dimension mdim, and returns the index of the first
	 * one.
	 */
	protected int task_append_barvar(int mdim, int nelm) {
		try {
			int nbarvar = task.getnumbarvar();
			int[] dims = new int[nelm];
			for (int k = 0; k < nelm; ++k)
				dims[k] = mdim;
			task.appendbarvars(dims);
			return nbarvar;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Returns the index of the first of the nelm appended constraints.
	 */
	protected int task_append_con(int nelm) {
		try {
			int ncon = task.getnumcon();
			task.appendcons(nelm);
			return ncon;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Appends nelm quadratic cones of width members each, starting at variable firstvar, and
	 * returns the index of the first new cone. The parameter array is left at zeros.
	 */
	protected int task_append_quadcone(int width, int firstvar, int nelm) {
		try {
			int ncone = task.getnumcone();
			conetype[] ct = new conetype[nelm];
			int[] npc = new int[nelm];
			// One zero parameter per cone, passed unchanged to the task.
			double[] pars = new double[nelm];
			for (int k = 0; k < nelm; ++k)
				ct[k] = conetype.quad;
			for (int k = 0; k < nelm; ++k)
				npc[k] = width;
			task.appendconesseq(ct, pars, npc, firstvar);
			return ncone;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Same as task_append_quadcone except the cones are of rquad type.
	 */
	protected int task_append_rquadcone(int width, int firstvar, int nelm) {
		try {
			int ncone = task.getnumcone();
			conetype[] ct = new conetype[nelm];
			int[] npc = new int[nelm];
			double[] pars = new double[nelm];
			for (int k = 0; k < nelm; ++k)
				ct[k] = conetype.rquad;
			for (int k = 0; k < nelm; ++k)
				npc[k] = width;
			task.appendconesseq(ct, pars, npc, firstvar);
			return ncone;
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * Marks each listed column as integer; unlike the bound and coefficient helpers it leaves
	 * synched unchanged.
	 */
	protected void task_var_putintlist(int[] subj) {
		try {
			variabletype[] vt = new variabletype[subj.length];
			for (int k = 0; k < subj.length; ++k)
				vt[k] = variabletype.type_int;
			task.putvartypelist(subj, vt);
		} catch (PrivelixException e) {
			throw new UnexpectedError(e.toString());
		}
	}

	/**
	 * The field is cleared before the native dispose, so a second call does nothing and the field
	 * stays null even if lcl.dispose throws; the shared Env is not disposed.
	 */
	public void dispose() {
		if (this.task != null) {
			Task lcl = this.task;
			this.task = null;
			--env_counter;
			lcl.dispose();

		}
	}

	/**
	 * Releases the task when a model is collected without an explicit dispose; after dispose the
	 * null check makes this call do nothing.
	 */
	@Override
	protected void finalize() {
		dispose();
	}
}
