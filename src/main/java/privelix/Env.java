/*
 * Wraps a native environment handle for Java callers. Loading the class runs reload_library, which
 * loads the native library found next to the class's code source or on java.library.path and then
 * initializes the native API, so the native methods are linked before any constructor runs. Each
 * constructor takes a handle from createEnv and allocates four Stream slots indexed by streamtype
 * values; set_Stream keeps those slots in step with native attach and detach calls. dispose checks
 * in the four feature licenses and then calls finalize, which detaches the streams, deletes the
 * handle and sets it to zero. Val and the enums name the integer codes passed to and from the
 * native calls.
 */
package privelix;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Declared final, so it cannot be subclassed. Each instance is paired with one native handle held
 * in native_env. Because the static block loads the library during class initialization, a
 * constructor can never run before that load has been attempted.
 */
public final class Env {

  /**
   * Opaque handle returned by createEnv and passed as the first argument to deleteEnv,
   * attachStream and detachStream. Zero marks a handle that finalize has already deleted. Both
   * finalize and dispose test for zero, so repeated teardown calls skip the native deletion.
   */
  private long native_env;
  /**
   * Java sinks for output, with one slot for each streamtype value from 0 to 3. The length of 4
   * set in both constructors therefore has to match streamtype.size(). A null slot means no sink,
   * and stream_func then drops any message for that index.
   */
  private Stream[] stream;

  /**
   * Integer constants kept as plain ints instead of enums. Most groups carry a _min and a _max
   * entry that give the inclusive range of valid codes; for example, solve_min 0 and solve_max 2
   * span solve_free, solve_primal and solve_dual. Many groups repeat the numbers of an enum
   * further down, such as the solve_ group and solveform, so a code can be converted to the enum
   * through its fromValue.
   */
  public static final class Val {
    /**
     * solve_min and solve_free share the value 0, and solve_max and solve_dual share 2. A code is
     * in range when solve_min <= code <= solve_max, so a check against 3 fails.
     */
    public static final int solve_min                     = 0;
    public static final int solve_max                     = 2;
    public static final int solve_free                    = 0;
    public static final int solve_primal                  = 1;
    public static final int solve_dual                    = 2;
    
    /**
     * The _min and _max entries share the values 0 and 1 with basis and optimal_partition, as
     * sensitivitytype does. The range check is therefore 0 to 1 inclusive.
     */
    public static final int sensitivity_type_min                     = 0;
    public static final int sensitivity_type_max                     = 1;
    public static final int sensitivity_type_basis                   = 0;
    public static final int sensitivity_type_optimal_partition       = 1;  
    
    /**
     * bi_never through bi_reservered carry the same numbers as basindtype never through
     * reservered, so either form converts to the other by value. For example, bi_if_feasible is 3,
     * which equals basindtype.if_feasible.getValue(). The spelling reservered matches the enum
     * constant.
     */
    public static final int bi_min                        = 0;
    public static final int bi_max                        = 4;
    public static final int bi_never                      = 0;
    public static final int bi_always                     = 1;
    public static final int bi_no_error                   = 2;
    public static final int bi_if_feasible                = 3;
    public static final int bi_reservered                 = 4;
    
    /**
     * The branch_dir codes 0 to 2 equal the values of branchdir free, up and down.
     */
    public static final int branch_dir_min                = 0;
    public static final int branch_dir_max                = 2;
    public static final int branch_dir_free               = 0;
    public static final int branch_dir_up                 = 1;
    public static final int branch_dir_down               = 2;
    
    /**
     * Uses the same numbering as feasrepairtype optimize_none, optimize_penalty and
     * optimize_combined.
     */
    public static final int feasrepair_min                = 0;
    public static final int feasrepair_max                = 2;
    public static final int feasrepair_optimize_none      = 0;
    public static final int feasrepair_optimize_penalty   = 1;
    public static final int feasrepair_optimize_combined  = 2;
    
    /**
     * Uses the same numbering as the iomode enum: read is 0, write is 1 and readwrite is 2.
     */
    public static final int iomode_min                    = 0;
    public static final int iomode_max                    = 2;
    public static final int iomode_read                   = 0;
    public static final int iomode_write                  = 1;
    public static final int iomode_readwrite              = 2;
    
    /**
     * Six codes, 0 to 5, matching simseltype free through partial. sim_selection_max is the last
     * valid code, not a count.
     */
    public static final int sim_selection_min             = 0;
    public static final int sim_selection_max             = 5;
    public static final int sim_selection_free            = 0;
    public static final int sim_selection_full            = 1;
    public static final int sim_selection_ase             = 2;
    public static final int sim_selection_devex           = 3;
    public static final int sim_selection_se              = 4;
    public static final int sim_selection_partial         = 5;
    
    /**
     * Uses the same numbering as miomode ignored, satisfied and lazy.
     */
    public static final int mio_mode_min                  = 0;
    public static final int mio_mode_max                  = 2;
    public static final int mio_mode_ignored              = 0;
    public static final int mio_mode_satisfied            = 1;
    public static final int mio_mode_lazy                 = 2;
    
    
    /**
     * Matches scalingtype. free is 0 and none is 1, so a zero code here selects free, not no
     * scaling.
     */
    public static final int scaling_min                   = 0;
    public static final int scaling_max                   = 3;
    public static final int scaling_free                  = 0;
    public static final int scaling_none                  = 1;
    public static final int scaling_moderate              = 2;
    public static final int scaling_aggressive            = 3;
    
    /**
     * Matches mionodeseltype free through pseudo, with values 0 to 5.
     */
    public static final int mio_node_selection_min        = 0;
    public static final int mio_node_selection_max        = 5;
    public static final int mio_node_selection_free       = 0;
    public static final int mio_node_selection_first      = 1;
    public static final int mio_node_selection_best       = 2;
    public static final int mio_node_selection_worst      = 3;
    public static final int mio_node_selection_hybrid     = 4;
    public static final int mio_node_selection_pseudo     = 5;
    
    /**
     * A generic pair of ranges. min and max bound the on/off codes, and off 0 and on 1 equal
     * onoffkey off and on.
     */
    public static final int min                           = 0;
    public static final int max                           = 1; 
    public static final int off                           = 0;
    public static final int on                            = 1; 
    
    /**
     * The data_format codes 0 to 6 follow dataformat extension through task. Because extension is
     * 0, a zero code here means extension, not mps.
     */
    public static final int data_format_min               = 0;
    public static final int data_format_max               = 6;
    public static final int data_format_extension         = 0;
    public static final int data_format_mps               = 1;
    public static final int data_format_lp                = 2;
    public static final int data_format_op                = 3;
    public static final int data_format_xml               = 4;
    public static final int data_format_free_mps          = 5;
    public static final int data_format_task              = 6; 
    
    /**
     * Matches orderingtype free through none. Here none is the highest code, 5, not 0.
     */
    public static final int order_method_min              = 0;
    public static final int order_method_max              = 5;
    public static final int order_method_free             = 0;
    public static final int order_method_appminloc        = 1;
    public static final int order_method_experimental     = 2;
    public static final int order_method_try_graphpar     = 3;
    public static final int order_method_force_graphpar   = 4;
    public static final int order_method_none             = 5;
    
    /**
     * Matches compresstype. none is 0 and free is 1, so the zero code turns compression off.
     */
    public static final int compress_min                  = 0;
    public static final int compress_max                  = 2;
    public static final int compress_none                 = 0;
    public static final int compress_free                 = 1;
    public static final int compress_gzip                 = 2; 
    
    /**
     * Matches mpsformat strict, relaxed and free, with codes 0 to 2.
     */
    public static final int mps_format_min                = 0;
    public static final int mps_format_max                = 2;
    public static final int mps_format_strict             = 0;
    public static final int mps_format_relaxed            = 1;
    public static final int mps_format_free               = 2;
    
    /**
     * Matches checkconvexitytype none, simple and full.
     */
    public static final int check_convexity_min           = 0;
    public static final int check_convexity_max           = 2;
    public static final int check_convexity_none          = 0;
    public static final int check_convexity_simple        = 1;
    public static final int check_convexity_full          = 2;
    
    /**
     * Matches startpointtype free, guess, constant and satisfy_bounds, with codes 0 to 3.
     */
    public static final int starting_point_min            = 0;
    public static final int starting_point_max            = 3;
    public static final int starting_point_free           = 0;
    public static final int starting_point_guess          = 1;    
    public static final int starting_point_constant       = 2;    
    public static final int starting_point_satisfy_bounds = 3; 
    
    /**
     * Only two codes. pow2 is 0 and free is 1, the reverse of most groups above, where free is 0;
     * scalingmethod uses the same order.
     */
    public static final int scaling_method_min            = 0;
    public static final int scaling_method_max            = 1;
    public static final int scaling_method_pow2           = 0;
    public static final int scaling_method_free           = 1;
    
    /**
     * These two sizes repeat the value enum entries license_buffer_length 20 and max_str_len 1024.
     */
    public static final int license_buffer_length         = 20;
    public static final int max_str_len                   = 1024;
    
    /**
     * The optimizer codes 0 to 11 follow optimizertype free through nonconvex in the same order.
     */
    public static final int optimizer_min                    = 0;
    public static final int optimizer_max                    = 11;
    
    public static final int optimizer_free                   = 0;
    public static final int optimizer_intpnt                 = 1;
    public static final int optimizer_conic                  = 2;
    public static final int optimizer_primal_simplex         = 3;
    public static final int optimizer_dual_simplex           = 4;
    public static final int optimizer_primal_dual_simplex    = 5;
    public static final int optimizer_free_simplex           = 6;
    public static final int optimizer_network_primal_simplex = 7;
    public static final int optimizer_mixed_int_conic        = 8;
    public static final int optimizer_mixed_int              = 9;
    public static final int optimizer_concurrent             = 10;
    public static final int optimizer_nonconvex              = 11; 
    
    /**
     * Matches presolvemode. off is 0 and free is the highest code, 2, unlike the groups where free
     * is 0.
     */
    public static final int presolve_mode_min                = 0;
    public static final int presolve_mode_max                = 2;
    
    public static final int presolve_mode_off                = 0;
    public static final int presolve_mode_on                 = 1;
    public static final int presolve_mode_free               = 2;
    
    /**
     * Matches miocontsoltype none, root, itg and itg_rel, with codes 0 to 3.
     */
    public static final int mio_cont_sol_min                 = 0;
    public static final int mio_cont_sol_max                 = 3;
    
    public static final int mio_cont_sol_none                = 0;
    public static final int mio_cont_sol_root                = 1;
    public static final int mio_cont_sol_itg                 = 2; 
    public static final int mio_cont_sol_itg_rel             = 3; 
  }
  
  /**
   * Unlike the enums below, scopr keeps its code in a private field behind a package-private
   * getValue and has no fromValue or size. Only code in package privelix can read the number, and
   * an int cannot be mapped back to a constant.
   */
  public enum scopr { 
    ent(0), exp(1), log(2), pow(3);
    private final int value;
    scopr(int value) { this.value = value; }
    /**
     * Package-private, so callers outside privelix cannot get the int code of a scopr constant.
     */
    int getValue() { return value; }
  }
  
  /**
   * Pairs each constant with an explicit int code for native calls. Once the constants exist, the
   * static block fills valuemap so that fromValue can turn a code back into a constant. The enums
   * below repeat this layout.
   */
  public enum solveform { 
    free(0), primal(1), dual(2);
    public final int value;
    /**
     * Static, and filled in the block below instead of from the constructor. Enum constants are
     * created before the enum's other static initializers run, so valuemap would still be null
     * inside the constructor.
     */
    private static HashMap<Integer, solveform> valuemap;
    static {
      // values() returns a new array on each call, so it is read once here and reused for the
      // map's capacity and the loop.
      final solveform[] a = solveform.values();
      // Sized to the number of constants taken from values().
      valuemap = new HashMap<Integer, solveform>(a.length);
      for (solveform e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns a fixed count, 3, equal to the number of constants declared above. It is not derived
     * from values(), so adding a constant requires changing this number as well.
     */
    protected static int size() { return 3; }
    /**
     * Returns the explicit code, the same number as the public value field. For enums with gaps,
     * such as solsta, this number can differ from ordinal().
     */
    public int getValue() { return this.value; }
    /**
     * Declared private explicitly; enum constructors are private in Java either way, so this adds
     * no restriction over the other enums.
     */
    private solveform(int value) { this.value = value; }
    /**
     * Looks the code up in valuemap. A code without a constant, such as 5, returns null instead of
     * throwing, so callers must check the result.
     */
    public static solveform fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Constants var, con and cone with codes 0 to 2, using the same lookup layout as solveform.
   */
  public enum problemitem { 
    var(0), con(1), cone(2);
    public final int value;
    private static HashMap<Integer, problemitem> valuemap;
    static {
      final problemitem[] a = problemitem.values();
      valuemap = new HashMap<Integer, problemitem>(a.length);
      for (problemitem e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    problemitem(int value) { this.value = value; }
    public static problemitem fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * accmode has only the codes 0 and 1, so fromValue(2) returns null.
   */
  public enum accmode { 
    var(0), con(1);
    public final int value;
    private static HashMap<Integer, accmode> valuemap;
    static {
      final accmode[] a = accmode.values();
      valuemap = new HashMap<Integer, accmode>(a.length);
      for (accmode e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    accmode(int value) { this.value = value; }
    public static accmode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes equal Val.sensitivity_type_basis and Val.sensitivity_type_optimal_partition.
   */
  public enum sensitivitytype { 
    basis(0), optimal_partition(1);
    public final int value;
    private static HashMap<Integer, sensitivitytype> valuemap;
    static {
      final sensitivitytype[] a = sensitivitytype.values();
      valuemap = new HashMap<Integer, sensitivitytype>(a.length);
      for (sensitivitytype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    sensitivitytype(int value) { this.value = value; }
    public static sensitivitytype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Four codes, 0 to 3. fromValue returns null for any other int.
   */
  public enum intpnthotstart { 
    none(0), primal(1), dual(2), primal_dual(3);
    public final int value;
    private static HashMap<Integer, intpnthotstart> valuemap;
    static {
      final intpnthotstart[] a = intpnthotstart.values();
      valuemap = new HashMap<Integer, intpnthotstart>(a.length);
      for (intpnthotstart e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    intpnthotstart(int value) { this.value = value; }
    public static intpnthotstart fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Twenty-six constants with codes 0 to 25 in declaration order, so here each code equals the
   * constant's ordinal. Other enums in this class do not keep code and ordinal equal, so native
   * calls should be given value, not ordinal().
   */
  public enum sparam { 
    bas_sol_file_name(0), data_file_name(1), debug_file_name(2), feasrepair_name_prefix(3), feasrepair_name_separator(4), feasrepair_name_wsumviol(5), int_sol_file_name(6), itr_sol_file_name(7), mio_debug_string(8), param_comment_sign(9), param_read_file_name(10), param_write_file_name(11), read_mps_bou_name(12), read_mps_obj_name(13), read_mps_ran_name(14), read_mps_rhs_name(15), sensitivity_file_name(16), sensitivity_res_file_name(17), sol_filter_xc_low(18), sol_filter_xc_upr(19), sol_filter_xx_low(20), sol_filter_xx_upr(21), stat_file_name(22), stat_key(23),
    stat_name(24), write_lp_gen_var_name(25);
    public final int value;
    private static HashMap<Integer, sparam> valuemap;
    static {
      final sparam[] a = sparam.values();
      valuemap = new HashMap<Integer, sparam>(a.length);
      for (sparam e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Matches the 26 constants above and is one more than the largest code, 25.
     */
    protected static int size() { return 26; }
    public int getValue() { return this.value; }
    sparam(int value) { this.value = value; }
    public static sparam fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Codes run from 0 up to write_xml_mode at 202 and are spread over several source lines.
   * Inserting a constant in the middle means renumbering every later code and updating size.
   */
  public enum iparam { 
    alloc_add_qnz(0), ana_sol_basis(1), ana_sol_print_violated(2), auto_sort_a_before_opt(3), auto_update_sol_info(4), basis_solve_use_plus_one(5), bi_clean_optimizer(6), bi_ignore_max_iter(7), bi_ignore_num_error(8), bi_max_iterations(9), cache_license(10), check_convexity(11), compress_statfile(12), concurrent_num_optimizers(13), concurrent_priority_dual_simplex(14), concurrent_priority_free_simplex(15), concurrent_priority_intpnt(16),
    concurrent_priority_primal_simplex(17), feasrepair_optimize(18), infeas_generic_names(19), infeas_prefer_primal(20), infeas_report_auto(21), infeas_report_level(22), intpnt_basis(23), intpnt_diff_step(24), intpnt_factor_debug_lvl(25), intpnt_factor_method(26), intpnt_hotstart(27), intpnt_max_iterations(28), intpnt_max_num_cor(29), intpnt_max_num_refinement_steps(30), intpnt_off_col_trh(31), intpnt_order_method(32), intpnt_regularization_use(33), intpnt_scaling(34), intpnt_solve_form(35), intpnt_starting_point(36), lic_trh_expiry_wrn(37),
    license_allow_overuse(38), license_debug(39), license_pause_time(40), license_suppress_expire_wrns(41), license_wait(42), log(43), log_bi(44), log_bi_freq(45), log_check_convexity(46), log_concurrent(47), log_cut_second_opt(48), log_expand(49), log_factor(50), log_feas_repair(51), log_file(52), log_head(53), log_infeas_ana(54), log_intpnt(55), log_mio(56), log_mio_freq(57), log_nonconvex(58),
    log_optimizer(59), log_order(60), log_param(61), log_presolve(62), log_response(63), log_sensitivity(64), log_sensitivity_opt(65), log_sim(66), log_sim_freq(67), log_sim_minor(68), log_sim_network_freq(69), log_storage(70), max_num_warnings(71), mio_branch_dir(72), mio_branch_priorities_use(73), mio_construct_sol(74), mio_cont_sol(75), mio_cut_level_root(76), mio_cut_level_tree(77), mio_feaspump_level(78),
    mio_heuristic_level(79), mio_hotstart(80), mio_keep_basis(81), mio_local_branch_number(82), mio_max_num_branches(83), mio_max_num_relaxs(84), mio_max_num_solutions(85), mio_mode(86), mio_mt_user_cb(87), mio_node_optimizer(88), mio_node_selection(89), mio_optimizer_mode(90), mio_presolve_aggregate(91), mio_presolve_probing(92), mio_presolve_use(93), mio_root_optimizer(94), mio_strong_branch(95), mio_use_multithreaded_optimizer(96),
    mt_spincount(97), nonconvex_max_iterations(98), num_threads(99), opf_max_terms_per_line(100), opf_write_header(101), opf_write_hints(102), opf_write_parameters(103), opf_write_problem(104), opf_write_sol_bas(105), opf_write_sol_itg(106), opf_write_sol_itr(107), opf_write_solutions(108), optimizer(109), param_read_case_name(110), param_read_ign_error(111), presolve_elim_fill(112), presolve_eliminator_max_num_tries(113), presolve_eliminator_use(114), presolve_level(115), presolve_lindep_abs_work_trh(116),
    presolve_lindep_rel_work_trh(117), presolve_lindep_use(118), presolve_max_num_reductions(119), presolve_use(120), primal_repair_optimizer(121), qo_separable_reformulation(122), read_anz(123), read_con(124), read_cone(125), read_data_compressed(126), read_data_format(127), read_keep_free_con(128), read_lp_drop_new_vars_in_bou(129), read_lp_quoted_names(130), read_mps_format(131), read_mps_keep_int(132), read_mps_obj_sense(133), read_mps_relax(134), read_mps_width(135), read_qnz(136),
    read_task_ignore_param(137), read_var(138), sensitivity_all(139), sensitivity_optimizer(140), sensitivity_type(141), sim_basis_factor_use(142), sim_degen(143), sim_dual_crash(144), sim_dual_phaseone_method(145), sim_dual_restrict_selection(146), sim_dual_selection(147), sim_exploit_dupvec(148), sim_hotstart(149), sim_hotstart_lu(150), sim_integer(151), sim_max_iterations(152), sim_max_num_setbacks(153), sim_non_singular(154), sim_primal_crash(155), sim_primal_phaseone_method(156),
    sim_primal_restrict_selection(157), sim_primal_selection(158), sim_refactor_freq(159), sim_reformulation(160), sim_save_lu(161), sim_scaling(162), sim_scaling_method(163), sim_solve_form(164), sim_stability_priority(165), sim_switch_optimizer(166), sol_filter_keep_basic(167), sol_filter_keep_ranged(168), sol_read_name_width(169), sol_read_width(170), solution_callback(171), timing_level(172), warning_level(173), write_bas_constraints(174), write_bas_head(175), write_bas_variables(176),
    write_data_compressed(177), write_data_format(178), write_data_param(179), write_free_con(180), write_generic_names(181), write_generic_names_io(182), write_ignore_incompatible_conic_items(183), write_ignore_incompatible_items(184), write_ignore_incompatible_nl_items(185), write_ignore_incompatible_psd_items(186), write_int_constraints(187), write_int_head(188), write_int_variables(189), write_lp_line_width(190), write_lp_quoted_names(191), write_lp_strict_format(192), write_lp_terms_per_line(193), write_mps_int(194), write_precision(195), write_sol_barvariables(196),
    write_sol_constraints(197), write_sol_head(198), write_sol_ignore_invalid_names(199), write_sol_variables(200), write_task_inc_sol(201), write_xml_mode(202);
    public final int value;
    private static HashMap<Integer, iparam> valuemap;
    static {
      final iparam[] a = iparam.values();
      valuemap = new HashMap<Integer, iparam>(a.length);
      for (iparam e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 203, one more than the largest code, 202.
     */
    protected static int size() { return 203; }
    public int getValue() { return this.value; }
    iparam(int value) { this.value = value; }
    public static iparam fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Code 7 is skipped. unknown through dual_infeas_cer use 0 to 6, and near_optimal starts at 8.
   * From near_optimal on, the code is one more than ordinal(); for example, near_optimal has
   * ordinal 7 and value 8.
   */
  public enum solsta { 
    unknown(0), optimal(1), prim_feas(2), dual_feas(3), prim_and_dual_feas(4), prim_infeas_cer(5), dual_infeas_cer(6), near_optimal(8), near_prim_feas(9), near_dual_feas(10), near_prim_and_dual_feas(11), near_prim_infeas_cer(12), near_dual_infeas_cer(13), integer_optimal(14), near_integer_optimal(15);
    public final int value;
    private static HashMap<Integer, solsta> valuemap;
    static {
      final solsta[] a = solsta.values();
      valuemap = new HashMap<Integer, solsta>(a.length);
      for (solsta e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Counts the 15 constants, not the largest code plus one, which would be 16. An array indexed
     * by code therefore needs 16 slots, not size().
     */
    protected static int size() { return 15; }
    public int getValue() { return this.value; }
    solsta(int value) { this.value = value; }
    /**
     * fromValue(8) returns near_optimal, while fromValue(7) returns null because no constant
     * carries 7.
     */
    public static solsta fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Two codes: minimize is 0 and maximize is 1.
   */
  public enum objsense { 
    minimize(0), maximize(1);
    public final int value;
    private static HashMap<Integer, objsense> valuemap;
    static {
      final objsense[] a = objsense.values();
      valuemap = new HashMap<Integer, objsense>(a.length);
      for (objsense e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    objsense(int value) { this.value = value; }
    public static objsense fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Eight codes, 0 to 7, in declaration order.
   */
  public enum solitem { 
    xc(0), xx(1), y(2), slc(3), suc(4), slx(5), sux(6), snx(7);
    public final int value;
    private static HashMap<Integer, solitem> valuemap;
    static {
      final solitem[] a = solitem.values();
      valuemap = new HashMap<Integer, solitem>(a.length);
      for (solitem e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 8; }
    public int getValue() { return this.value; }
    solitem(int value) { this.value = value; }
    public static solitem fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Five codes, 0 to 4, from lo through ra.
   */
  public enum boundkey { 
    lo(0), up(1), fx(2), fr(3), ra(4);
    public final int value;
    private static HashMap<Integer, boundkey> valuemap;
    static {
      final boundkey[] a = boundkey.values();
      valuemap = new HashMap<Integer, boundkey>(a.length);
      for (boundkey e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 5; }
    public int getValue() { return this.value; }
    boundkey(int value) { this.value = value; }
    public static boundkey fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes match Val.bi_never through Val.bi_reservered one for one.
   */
  public enum basindtype { 
    never(0), always(1), no_error(2), if_feasible(3), reservered(4);
    public final int value;
    private static HashMap<Integer, basindtype> valuemap;
    static {
      final basindtype[] a = basindtype.values();
      valuemap = new HashMap<Integer, basindtype>(a.length);
      for (basindtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 5; }
    public int getValue() { return this.value; }
    basindtype(int value) { this.value = value; }
    public static basindtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes match Val.branch_dir_free, up and down.
   */
  public enum branchdir { 
    free(0), up(1), down(2);
    public final int value;
    private static HashMap<Integer, branchdir> valuemap;
    static {
      final branchdir[] a = branchdir.values();
      valuemap = new HashMap<Integer, branchdir>(a.length);
      for (branchdir e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    branchdir(int value) { this.value = value; }
    public static branchdir fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Fourteen constants with codes 0 to 13, split over two lines after code 9.
   */
  public enum liinfitem { 
    bi_clean_dual_deg_iter(0), bi_clean_dual_iter(1), bi_clean_primal_deg_iter(2), bi_clean_primal_dual_deg_iter(3), bi_clean_primal_dual_iter(4), bi_clean_primal_dual_sub_iter(5), bi_clean_primal_iter(6), bi_dual_iter(7), bi_primal_iter(8), intpnt_factor_num_nz(9),
    mio_intpnt_iter(10), mio_simplex_iter(11), rd_numanz(12), rd_numqnz(13);
    public final int value;
    private static HashMap<Integer, liinfitem> valuemap;
    static {
      final liinfitem[] a = liinfitem.values();
      valuemap = new HashMap<Integer, liinfitem>(a.length);
      for (liinfitem e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 14; }
    public int getValue() { return this.value; }
    liinfitem(int value) { this.value = value; }
    public static liinfitem fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * These codes also serve as indexes into Env.stream and as the stream_index passed to
   * attachStream and detachStream. set_Stream reads getValue, and the four codes 0 to 3 fit the
   * four-slot array.
   */
  public enum streamtype { 
    log(0), msg(1), err(2), wrn(3);
    public final int value;
    private static HashMap<Integer, streamtype> valuemap;
    static {
      final streamtype[] a = streamtype.values();
      valuemap = new HashMap<Integer, streamtype>(a.length);
      for (streamtype e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Equals the array length of 4 allocated in both constructors.
     */
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    streamtype(int value) { this.value = value; }
    public static streamtype fromValue(int value) { return valuemap.get(value); }
  }

  public enum simhotstart { 
    none(0), free(1), status_keys(2);
    public final int value;
    private static HashMap<Integer, simhotstart> valuemap;
    static {
      final simhotstart[] a = simhotstart.values();
      valuemap = new HashMap<Integer, simhotstart>(a.length);
      for (simhotstart e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    simhotstart(int value) { this.value = value; }
    public static simhotstart fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * 114 constants with codes 0 to 113, and each source line starts at a multiple of ten. For
   * example, im_dual_bi opens its line at 70, which makes a code easy to check by position.
   */
  public enum callbackcode { 
    begin_bi(0), begin_concurrent(1), begin_conic(2), begin_dual_bi(3), begin_dual_sensitivity(4), begin_dual_setup_bi(5), begin_dual_simplex(6), begin_dual_simplex_bi(7), begin_full_convexity_check(8), begin_infeas_ana(9),
    begin_intpnt(10), begin_license_wait(11), begin_mio(12), begin_network_dual_simplex(13), begin_network_primal_simplex(14), begin_network_simplex(15), begin_nonconvex(16), begin_optimizer(17), begin_presolve(18), begin_primal_bi(19),
    begin_primal_dual_simplex(20), begin_primal_dual_simplex_bi(21), begin_primal_repair(22), begin_primal_sensitivity(23), begin_primal_setup_bi(24), begin_primal_simplex(25), begin_primal_simplex_bi(26), begin_qcqo_reformulate(27), begin_read(28), begin_simplex(29),
    begin_simplex_bi(30), begin_simplex_network_detect(31), begin_write(32), conic(33), dual_simplex(34), end_bi(35), end_concurrent(36), end_conic(37), end_dual_bi(38), end_dual_sensitivity(39),
    end_dual_setup_bi(40), end_dual_simplex(41), end_dual_simplex_bi(42), end_full_convexity_check(43), end_infeas_ana(44), end_intpnt(45), end_license_wait(46), end_mio(47), end_network_dual_simplex(48), end_network_primal_simplex(49),
    end_network_simplex(50), end_nonconvex(51), end_optimizer(52), end_presolve(53), end_primal_bi(54), end_primal_dual_simplex(55), end_primal_dual_simplex_bi(56), end_primal_repair(57), end_primal_sensitivity(58), end_primal_setup_bi(59),
    end_primal_simplex(60), end_primal_simplex_bi(61), end_qcqo_reformulate(62), end_read(63), end_simplex(64), end_simplex_bi(65), end_simplex_network_detect(66), end_write(67), im_bi(68), im_conic(69),
    im_dual_bi(70), im_dual_sensivity(71), im_dual_simplex(72), im_full_convexity_check(73), im_intpnt(74), im_license_wait(75), im_lu(76), im_mio(77), im_mio_dual_simplex(78), im_mio_intpnt(79),
    im_mio_presolve(80), im_mio_primal_simplex(81), im_network_dual_simplex(82), im_network_primal_simplex(83), im_nonconvex(84), im_order(85), im_presolve(86), im_primal_bi(87), im_primal_dual_simplex(88), im_primal_sensivity(89),
    im_primal_simplex(90), im_qo_reformulate(91), im_read(92), im_simplex(93), im_simplex_bi(94), intpnt(95), new_int_mio(96), noncovex(97), primal_simplex(98), read_opf(99),
    read_opf_section(100), update_dual_bi(101), update_dual_simplex(102), update_dual_simplex_bi(103), update_network_dual_simplex(104), update_network_primal_simplex(105), update_nonconvex(106), update_presolve(107), update_primal_bi(108), update_primal_dual_simplex(109),
    update_primal_dual_simplex_bi(110), update_primal_simplex(111), update_primal_simplex_bi(112), write_opf(113);
    public final int value;
    private static HashMap<Integer, callbackcode> valuemap;
    static {
      final callbackcode[] a = callbackcode.values();
      valuemap = new HashMap<Integer, callbackcode>(a.length);
      for (callbackcode e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 114, one more than write_opf at 113.
     */
    protected static int size() { return 114; }
    public int getValue() { return this.value; }
    callbackcode(int value) { this.value = value; }
    public static callbackcode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * A single constant, sparse, with code 0. fromValue returns null for any other int.
   */
  public enum symmattype { 
    sparse(0);
    public final int value;
    private static HashMap<Integer, symmattype> valuemap;
    static {
      final symmattype[] a = symmattype.values();
      valuemap = new HashMap<Integer, symmattype>(a.length);
      for (symmattype e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 1, matching the one constant.
     */
    protected static int size() { return 1; }
    public int getValue() { return this.value; }
    symmattype(int value) { this.value = value; }
    public static symmattype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Four constants. dispose checks in each of them, in the order ptom, pton, ptox, pts instead of
   * declaration order.
   */
  public enum feature { 
    pts(0), pton(1), ptom(2), ptox(3);
    public final int value;
    private static HashMap<Integer, feature> valuemap;
    static {
      final feature[] a = feature.values();
      valuemap = new HashMap<Integer, feature>(a.length);
      for (feature e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    feature(int value) { this.value = value; }
    public static feature fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Two codes: lo is 0 and up is 1.
   */
  public enum mark { 
    lo(0), up(1);
    public final int value;
    private static HashMap<Integer, mark> valuemap;
    static {
      final mark[] a = mark.values();
      valuemap = new HashMap<Integer, mark>(a.length);
      for (mark e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    mark(int value) { this.value = value; }
    public static mark fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * quad is 0 and rquad is 1.
   */
  public enum conetype { 
    quad(0), rquad(1);
    public final int value;
    private static HashMap<Integer, conetype> valuemap;
    static {
      final conetype[] a = conetype.values();
      valuemap = new HashMap<Integer, conetype>(a.length);
      for (conetype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    conetype(int value) { this.value = value; }
    public static conetype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.feasrepair_optimize_none through Val.feasrepair_optimize_combined.
   */
  public enum feasrepairtype { 
    optimize_none(0), optimize_penalty(1), optimize_combined(2);
    public final int value;
    private static HashMap<Integer, feasrepairtype> valuemap;
    static {
      final feasrepairtype[] a = feasrepairtype.values();
      valuemap = new HashMap<Integer, feasrepairtype>(a.length);
      for (feasrepairtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    feasrepairtype(int value) { this.value = value; }
    public static feasrepairtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.iomode_read through Val.iomode_readwrite.
   */
  public enum iomode { 
    read(0), write(1), readwrite(2);
    public final int value;
    private static HashMap<Integer, iomode> valuemap;
    static {
      final iomode[] a = iomode.values();
      valuemap = new HashMap<Integer, iomode>(a.length);
      for (iomode e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    iomode(int value) { this.value = value; }
    public static iomode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.sim_selection_free through Val.sim_selection_partial.
   */
  public enum simseltype { 
    free(0), full(1), ase(2), devex(3), se(4), partial(5);
    public final int value;
    private static HashMap<Integer, simseltype> valuemap;
    static {
      final simseltype[] a = simseltype.values();
      valuemap = new HashMap<Integer, simseltype>(a.length);
      for (simseltype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 6; }
    public int getValue() { return this.value; }
    simseltype(int value) { this.value = value; }
    public static simseltype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes start at 1000 and are not contiguous (1000, 1001 and 1100), so size 3 cannot be used
   * to index by code.
   */
  public enum msgkey { 
    reading_file(1000), writing_file(1001), mps_selected(1100);
    public final int value;
    private static HashMap<Integer, msgkey> valuemap;
    static {
      final msgkey[] a = msgkey.values();
      valuemap = new HashMap<Integer, msgkey>(a.length);
      for (msgkey e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    msgkey(int value) { this.value = value; }
    /**
     * fromValue(1000) returns reading_file, and fromValue(1002) returns null.
     */
    public static msgkey fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.mio_mode_ignored, satisfied and lazy.
   */
  public enum miomode { 
    ignored(0), satisfied(1), lazy(2);
    public final int value;
    private static HashMap<Integer, miomode> valuemap;
    static {
      final miomode[] a = miomode.values();
      valuemap = new HashMap<Integer, miomode>(a.length);
      for (miomode e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    miomode(int value) { this.value = value; }
    public static miomode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Sixty-five constants with codes 0 to 64.
   */
  public enum dinfitem { 
    bi_clean_dual_time(0), bi_clean_primal_dual_time(1), bi_clean_primal_time(2), bi_clean_time(3), bi_dual_time(4), bi_primal_time(5), bi_time(6), concurrent_time(7), intpnt_dual_feas(8), intpnt_dual_obj(9),
    intpnt_factor_num_flops(10), intpnt_opt_status(11), intpnt_order_time(12), intpnt_primal_feas(13), intpnt_primal_obj(14), intpnt_time(15), mio_construct_solution_obj(16), mio_heuristic_time(17), mio_obj_abs_gap(18), mio_obj_bound(19),
    mio_obj_int(20), mio_obj_rel_gap(21), mio_optimizer_time(22), mio_root_optimizer_time(23), mio_root_presolve_time(24), mio_time(25), mio_user_obj_cut(26), optimizer_time(27), presolve_eli_time(28), presolve_lindep_time(29),
    presolve_time(30), primal_repair_penalty_obj(31), qcqo_reformulate_time(32), rd_time(33), sim_dual_time(34), sim_feas(35), sim_network_dual_time(36), sim_network_primal_time(37), sim_network_time(38), sim_obj(39),
    sim_primal_dual_time(40), sim_primal_time(41), sim_time(42), sol_bas_dual_obj(43), sol_bas_dviolcon(44), sol_bas_dviolvar(45), sol_bas_primal_obj(46), sol_bas_pviolcon(47), sol_bas_pviolvar(48), sol_itg_primal_obj(49),
    sol_itg_pviolbarvar(50), sol_itg_pviolcon(51), sol_itg_pviolcones(52), sol_itg_pviolitg(53), sol_itg_pviolvar(54), sol_itr_dual_obj(55), sol_itr_dviolbarvar(56), sol_itr_dviolcon(57), sol_itr_dviolcones(58), sol_itr_dviolvar(59),
    sol_itr_primal_obj(60), sol_itr_pviolbarvar(61), sol_itr_pviolcon(62), sol_itr_pviolcones(63), sol_itr_pviolvar(64);
    public final int value;
    private static HashMap<Integer, dinfitem> valuemap;
    static {
      final dinfitem[] a = dinfitem.values();
      valuemap = new HashMap<Integer, dinfitem>(a.length);
      for (dinfitem e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 65, one more than sol_itr_pviolvar at 64.
     */
    protected static int size() { return 65; }
    public int getValue() { return this.value; }
    dinfitem(int value) { this.value = value; }
    public static dinfitem fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * invalid_type takes 0 here, so dou_type is 1, whereas inftype below gives dou_type 0. Codes
   * from the two enums must not be mixed.
   */
  public enum parametertype { 
    invalid_type(0), dou_type(1), int_type(2), str_type(3);
    public final int value;
    private static HashMap<Integer, parametertype> valuemap;
    static {
      final parametertype[] a = parametertype.values();
      valuemap = new HashMap<Integer, parametertype>(a.length);
      for (parametertype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    parametertype(int value) { this.value = value; }
    public static parametertype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Five codes, 0 to 4: ok, wrn, trm, err and unk.
   */
  public enum rescodetype { 
    ok(0), wrn(1), trm(2), err(3), unk(4);
    public final int value;
    private static HashMap<Integer, rescodetype> valuemap;
    static {
      final rescodetype[] a = rescodetype.values();
      valuemap = new HashMap<Integer, rescodetype>(a.length);
      for (rescodetype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 5; }
    public int getValue() { return this.value; }
    rescodetype(int value) { this.value = value; }
    public static rescodetype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Twelve codes, 0 to 11, with no gap, unlike solsta.
   */
  public enum prosta { 
    unknown(0), prim_and_dual_feas(1), prim_feas(2), dual_feas(3), prim_infeas(4), dual_infeas(5), prim_and_dual_infeas(6), ill_posed(7), near_prim_and_dual_feas(8), near_prim_feas(9), near_dual_feas(10), prim_infeas_or_unbounded(11);
    public final int value;
    private static HashMap<Integer, prosta> valuemap;
    static {
      final prosta[] a = prosta.values();
      valuemap = new HashMap<Integer, prosta>(a.length);
      for (prosta e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 12; }
    public int getValue() { return this.value; }
    prosta(int value) { this.value = value; }
    public static prosta fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.scaling_free through Val.scaling_aggressive.
   */
  public enum scalingtype { 
    free(0), none(1), moderate(2), aggressive(3);
    public final int value;
    private static HashMap<Integer, scalingtype> valuemap;
    static {
      final scalingtype[] a = scalingtype.values();
      valuemap = new HashMap<Integer, scalingtype>(a.length);
      for (scalingtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    scalingtype(int value) { this.value = value; }
    public static scalingtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes are sparse and grouped by prefix. ok is 0, the wrn_ codes lie from 50 to 950, the
   * err_ codes from 1000 to 6020, and the trm_ codes from 10000 to 10031. Most ints in between
   * have no constant, so fromValue for an unlisted code such as 55 returns null.
   */
  public enum rescode { 
    ok(0), wrn_open_param_file(50), wrn_large_bound(51), wrn_large_lo_bound(52), wrn_large_up_bound(53), wrn_large_con_fx(54), wrn_large_cj(57), wrn_large_aij(62), wrn_zero_aij(63), wrn_name_max_len(65),
    wrn_spar_max_len(66), wrn_mps_split_rhs_vector(70), wrn_mps_split_ran_vector(71), wrn_mps_split_bou_vector(72), wrn_lp_old_quad_format(80), wrn_lp_drop_variable(85), wrn_nz_in_upr_tri(200), wrn_dropped_nz_qobj(201), wrn_ignore_integer(250), wrn_no_global_optimizer(251),
    wrn_mio_infeasible_final(270), wrn_sol_filter(300), wrn_undef_sol_file_name(350), wrn_sol_file_ignored_con(351), wrn_sol_file_ignored_var(352), wrn_too_few_basis_vars(400), wrn_too_many_basis_vars(405), wrn_no_nonlinear_function_write(450), wrn_license_expire(500), wrn_license_server(501),
    wrn_empty_name(502), wrn_using_generic_names(503), wrn_license_feature_expire(505), wrn_param_name_dou(510), wrn_param_name_int(511), wrn_param_name_str(512), wrn_param_str_value(515), wrn_param_ignored_cmio(516), wrn_zeros_in_sparse_row(705), wrn_zeros_in_sparse_col(710),
    wrn_too_many_threads_concurrent(750), wrn_incomplete_linear_dependency_check(800), wrn_eliminator_space(801), wrn_presolve_outofspace(802), wrn_write_changed_names(803), wrn_write_discarded_cfix(804), wrn_construct_solution_infeas(805), wrn_construct_invalid_sol_itg(807), wrn_construct_no_sol_itg(810), wrn_duplicate_constraint_names(850),
    wrn_duplicate_variable_names(851), wrn_duplicate_barvariable_names(852), wrn_duplicate_cone_names(853), wrn_ana_large_bounds(900), wrn_ana_c_zero(901), wrn_ana_empty_cols(902), wrn_ana_close_bounds(903), wrn_ana_almost_int_bounds(904), wrn_quad_cones_with_root_fixed_at_zero(930), wrn_rquad_cones_with_root_fixed_at_zero(931),
    wrn_no_dualizer(950), err_license(1000), err_license_expired(1001), err_license_version(1002), err_size_license(1005), err_prob_license(1006), err_file_license(1007), err_missing_license_file(1008), err_size_license_con(1010), err_size_license_var(1011),
    err_size_license_intvar(1012), err_optimizer_license(1013), err_flexlm(1014), err_license_server(1015), err_license_max(1016), err_license_moseklm_daemon(1017), err_license_feature(1018), err_platform_not_licensed(1019), err_license_cannot_allocate(1020), err_license_cannot_connect(1021),
    err_license_invalid_hostid(1025), err_license_server_version(1026), err_license_no_server_support(1027), err_license_no_server_line(1028), err_open_dl(1030), err_older_dll(1035), err_newer_dll(1036), err_link_file_dll(1040), err_thread_mutex_init(1045), err_thread_mutex_lock(1046),
    err_thread_mutex_unlock(1047), err_thread_create(1048), err_thread_cond_init(1049), err_unknown(1050), err_space(1051), err_file_open(1052), err_file_read(1053), err_file_write(1054), err_data_file_ext(1055), err_invalid_file_name(1056),
    err_invalid_sol_file_name(1057), err_end_of_file(1059), err_null_env(1060), err_null_task(1061), err_invalid_stream(1062), err_no_init_env(1063), err_invalid_task(1064), err_null_pointer(1065), err_living_tasks(1066), err_blank_name(1070),
    err_dup_name(1071), err_invalid_obj_name(1075), err_invalid_con_name(1076), err_invalid_var_name(1077), err_invalid_cone_name(1078), err_invalid_barvar_name(1079), err_space_leaking(1080), err_space_no_info(1081), err_read_format(1090), err_mps_file(1100),
    err_mps_inv_field(1101), err_mps_inv_marker(1102), err_mps_null_con_name(1103), err_mps_null_var_name(1104), err_mps_undef_con_name(1105), err_mps_undef_var_name(1106), err_mps_inv_con_key(1107), err_mps_inv_bound_key(1108), err_mps_inv_sec_name(1109), err_mps_no_objective(1110),
    err_mps_splitted_var(1111), err_mps_mul_con_name(1112), err_mps_mul_qsec(1113), err_mps_mul_qobj(1114), err_mps_inv_sec_order(1115), err_mps_mul_csec(1116), err_mps_cone_type(1117), err_mps_cone_overlap(1118), err_mps_cone_repeat(1119), err_mps_invalid_objsense(1122),
    err_mps_tab_in_field2(1125), err_mps_tab_in_field3(1126), err_mps_tab_in_field5(1127), err_mps_invalid_obj_name(1128), err_ord_invalid_branch_dir(1130), err_ord_invalid(1131), err_lp_incompatible(1150), err_lp_empty(1151), err_lp_dup_slack_name(1152), err_write_mps_invalid_name(1153),
    err_lp_invalid_var_name(1154), err_lp_free_constraint(1155), err_write_opf_invalid_var_name(1156), err_lp_file_format(1157), err_write_lp_format(1158), err_read_lp_missing_end_tag(1159), err_lp_format(1160), err_write_lp_non_unique_name(1161), err_read_lp_nonexisting_name(1162), err_lp_write_conic_problem(1163),
    err_lp_write_geco_problem(1164), err_writing_file(1166), err_opf_format(1168), err_opf_new_variable(1169), err_invalid_name_in_sol_file(1170), err_lp_invalid_con_name(1171), err_opf_premature_eof(1172), err_argument_lenneq(1197), err_argument_type(1198), err_nr_arguments(1199), err_in_argument(1200), err_argument_dimension(1201),
    err_index_is_too_small(1203), err_index_is_too_large(1204), err_param_name(1205), err_param_name_dou(1206), err_param_name_int(1207), err_param_name_str(1208), err_param_index(1210), err_param_is_too_large(1215), err_param_is_too_small(1216), err_param_value_str(1217),
    err_param_type(1218), err_inf_dou_index(1219), err_inf_int_index(1220), err_index_arr_is_too_small(1221), err_index_arr_is_too_large(1222), err_inf_lint_index(1225), err_arg_is_too_small(1226), err_arg_is_too_large(1227), err_invalid_whichsol(1228), err_inf_dou_name(1230),
    err_inf_int_name(1231), err_inf_type(1232), err_inf_lint_name(1234), err_index(1235), err_whichsol(1236), err_solitem(1237), err_whichitem_not_allowed(1238), err_maxnumcon(1240), err_maxnumvar(1241), err_maxnumbarvar(1242),
    err_maxnumqnz(1243), err_too_small_max_num_nz(1245), err_invalid_idx(1246), err_invalid_max_num(1247), err_numconlim(1250), err_numvarlim(1251), err_too_small_maxnumanz(1252), err_inv_aptre(1253), err_mul_a_element(1254), err_inv_bk(1255),
    err_inv_bkc(1256), err_inv_bkx(1257), err_inv_var_type(1258), err_solver_probtype(1259), err_objective_range(1260), err_first(1261), err_last(1262), err_negative_surplus(1263), err_negative_append(1264), err_undef_solution(1265),
    err_basis(1266), err_inv_skc(1267), err_inv_skx(1268), err_inv_sk_str(1269), err_inv_sk(1270), err_inv_cone_type_str(1271), err_inv_cone_type(1272), err_inv_skn(1274), err_invalid_surplus(1275), err_inv_name_item(1280),
    err_pro_item(1281), err_invalid_format_type(1283), err_firsti(1285), err_lasti(1286), err_firstj(1287), err_lastj(1288), err_max_len_is_too_small(1289), err_nonlinear_equality(1290), err_nonconvex(1291), err_nonlinear_ranged(1292),
    err_con_q_not_psd(1293), err_con_q_not_nsd(1294), err_obj_q_not_psd(1295), err_obj_q_not_nsd(1296), err_argument_perm_array(1299), err_cone_index(1300), err_cone_size(1301), err_cone_overlap(1302), err_cone_rep_var(1303), err_maxnumcone(1304),
    err_cone_type(1305), err_cone_type_str(1306), err_cone_overlap_append(1307), err_remove_cone_variable(1310), err_sol_file_invalid_number(1350), err_huge_c(1375), err_huge_aij(1380), err_lower_bound_is_a_nan(1390), err_upper_bound_is_a_nan(1391), err_infinite_bound(1400),
    err_inv_qobj_subi(1401), err_inv_qobj_subj(1402), err_inv_qobj_val(1403), err_inv_qcon_subk(1404), err_inv_qcon_subi(1405), err_inv_qcon_subj(1406), err_inv_qcon_val(1407), err_qcon_subi_too_small(1408), err_qcon_subi_too_large(1409), err_qobj_upper_triangle(1415),
    err_qcon_upper_triangle(1417), err_fixed_bound_values(1425), err_nonlinear_functions_not_allowed(1428), err_user_func_ret(1430), err_user_func_ret_data(1431), err_user_nlo_func(1432), err_user_nlo_eval(1433), err_user_nlo_eval_hessubi(1440), err_user_nlo_eval_hessubj(1441), err_invalid_objective_sense(1445),
    err_undefined_objective_sense(1446), err_y_is_undefined(1449), err_nan_in_double_data(1450), err_nan_in_blc(1461), err_nan_in_buc(1462), err_nan_in_c(1470), err_nan_in_blx(1471), err_nan_in_bux(1472), err_nan_in_aij(1473), err_inv_problem(1500),
    err_mixed_problem(1501), err_inv_conic_problem(1502), err_global_inv_conic_problem(1503), err_invalid_network_problem(1504), err_inv_optimizer(1550), err_mio_no_optimizer(1551), err_no_optimizer_var_type(1552), err_mio_not_loaded(1553), err_postsolve(1580), err_overflow(1590),
    err_no_basis_sol(1600), err_basis_factor(1610), err_basis_singular(1615), err_factor(1650), err_feasrepair_cannot_relax(1700), err_feasrepair_solving_relaxed(1701), err_feasrepair_inconsistent_bound(1702), err_repair_invalid_problem(1710), err_repair_optimization_failed(1711), err_name_max_len(1750),
    err_name_is_null(1760), err_invalid_compression(1800), err_invalid_iomode(1801), err_no_primal_infeas_cer(2000), err_no_dual_infeas_cer(2001), err_no_solution_in_callback(2500), err_inv_marki(2501), err_inv_markj(2502), err_inv_numi(2503), err_inv_numj(2504),
    err_cannot_clone_nl(2505), err_cannot_handle_nl(2506), err_invalid_accmode(2520), err_mbt_incompatible(2550), err_mbt_invalid(2551), err_task_incompatible(2560), err_task_invalid(2561), err_lu_max_num_tries(2800), err_invalid_utf8(2900), err_invalid_wchar(2901),
    err_no_dual_for_itg_sol(2950), err_no_snx_for_bas_sol(2953), err_internal(3000), err_api_array_too_small(3001), err_api_cb_connect(3002), err_api_fatal_error(3005), err_sen_format(3050), err_sen_undef_name(3051), err_sen_index_range(3052), err_sen_bound_invalid_up(3053),
    err_sen_bound_invalid_lo(3054), err_sen_index_invalid(3055), err_sen_invalid_regexp(3056), err_sen_solution_status(3057), err_sen_numerical(3058), err_concurrent_optimizer(3059), err_sen_unhandled_problem_type(3080), err_too_many_concurrent_tasks(3090), err_unb_step_size(3100), err_identical_tasks(3101),
    err_ad_invalid_codelist(3102), err_ad_invalid_operator(3103), err_ad_invalid_operand(3104), err_ad_missing_operand(3105), err_ad_missing_return(3106), err_invalid_branch_direction(3200), err_invalid_branch_priority(3201), err_no_dual_info_for_itg_sol(3300), err_internal_test_failed(3500), err_xml_invalid_problem_type(3600),
    err_invalid_ampl_stub(3700), err_int64_to_int32_cast(3800), err_size_license_numcores(3900), err_infeas_undefined(3910), err_no_barx_for_solution(3915), err_no_bars_for_solution(3916), err_bar_var_dim(3920), err_sym_mat_invalid_row_index(3940), err_sym_mat_invalid_col_index(3941), err_sym_mat_not_lower_tringular(3942),
    err_sym_mat_invalid_value(3943), err_sym_mat_duplicate(3944), err_invalid_sym_mat_dim(3950), err_api_internal(3999), err_invalid_file_format_for_sym_mat(4000), err_invalid_file_format_for_cones(4005), err_invalid_file_format_for_general_nl(4010), err_duplicate_constraint_names(4500), err_duplicate_variable_names(4501), err_duplicate_barvariable_names(4502),
    err_duplicate_cone_names(4503), err_non_unique_array(5000), err_argument_is_too_large(5005), err_mio_internal(5010), err_invalid_problem_type(6000), err_unhandled_solution_status(6010), err_upper_triangle(6020), trm_max_iterations(10000), trm_max_time(10001), trm_objective_range(10002),
    trm_mio_near_rel_gap(10003), trm_mio_near_abs_gap(10004), trm_stall(10006), trm_user_callback(10007), trm_mio_num_relaxs(10008), trm_mio_num_branches(10009), trm_num_max_num_int_solutions(10015), trm_max_num_setbacks(10020), trm_numerical_problem(10025), trm_internal(10030),
    trm_internal_stop(10031);
    public final int value;
    private static HashMap<Integer, rescode> valuemap;
    static {
      final rescode[] a = rescode.values();
      valuemap = new HashMap<Integer, rescode>(a.length);
      for (rescode e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns a fixed count, 403, which has no link to the code range that reaches 10031, so it
     * cannot size an array indexed by code.
     */
    protected static int size() { return 403; }
    public int getValue() { return this.value; }
    rescode(int value) { this.value = value; }
    /**
     * For example, fromValue(0) gives ok, fromValue(1000) gives err_license and fromValue(10000)
     * gives trm_max_iterations.
     */
    public static rescode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.mio_node_selection_free through Val.mio_node_selection_pseudo.
   */
  public enum mionodeseltype { 
    free(0), first(1), best(2), worst(3), hybrid(4), pseudo(5);
    public final int value;
    private static HashMap<Integer, mionodeseltype> valuemap;
    static {
      final mionodeseltype[] a = mionodeseltype.values();
      valuemap = new HashMap<Integer, mionodeseltype>(a.length);
      for (mionodeseltype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 6; }
    public int getValue() { return this.value; }
    mionodeseltype(int value) { this.value = value; }
    public static mionodeseltype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.off and Val.on.
   */
  public enum onoffkey { 
    off(0), on(1);
    public final int value;
    private static HashMap<Integer, onoffkey> valuemap;
    static {
      final onoffkey[] a = onoffkey.values();
      valuemap = new HashMap<Integer, onoffkey>(a.length);
      for (onoffkey e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    onoffkey(int value) { this.value = value; }
    public static onoffkey fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * none takes 0 and free takes 1, the reverse of enums such as scalingtype, where free is 0. A
   * zero code therefore means none here.
   */
  public enum simdegen { 
    none(0), free(1), aggressive(2), moderate(3), minimum(4);
    public final int value;
    private static HashMap<Integer, simdegen> valuemap;
    static {
      final simdegen[] a = simdegen.values();
      valuemap = new HashMap<Integer, simdegen>(a.length);
      for (simdegen e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 5; }
    public int getValue() { return this.value; }
    simdegen(int value) { this.value = value; }
    public static simdegen fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.data_format_extension through Val.data_format_task.
   */
  public enum dataformat { 
    extension(0), mps(1), lp(2), op(3), xml(4), free_mps(5), task(6);
    public final int value;
    private static HashMap<Integer, dataformat> valuemap;
    static {
      final dataformat[] a = dataformat.values();
      valuemap = new HashMap<Integer, dataformat>(a.length);
      for (dataformat e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 7; }
    public int getValue() { return this.value; }
    dataformat(int value) { this.value = value; }
    public static dataformat fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.order_method_free through Val.order_method_none.
   */
  public enum orderingtype { 
    free(0), appminloc(1), experimental(2), try_graphpar(3), force_graphpar(4), none(5);
    public final int value;
    private static HashMap<Integer, orderingtype> valuemap;
    static {
      final orderingtype[] a = orderingtype.values();
      valuemap = new HashMap<Integer, orderingtype>(a.length);
      for (orderingtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 6; }
    public int getValue() { return this.value; }
    orderingtype(int value) { this.value = value; }
    public static orderingtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Six codes, 0 to 5, from lo through mixed.
   */
  public enum problemtype { 
    lo(0), qo(1), qcqo(2), geco(3), conic(4), mixed(5);
    public final int value;
    private static HashMap<Integer, problemtype> valuemap;
    static {
      final problemtype[] a = problemtype.values();
      valuemap = new HashMap<Integer, problemtype>(a.length);
      for (problemtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 6; }
    public int getValue() { return this.value; }
    problemtype(int value) { this.value = value; }
    public static problemtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * dou_type is 0 here but 1 in parametertype, so the two enums' codes are not interchangeable.
   */
  public enum inftype { 
    dou_type(0), int_type(1), lint_type(2);
    public final int value;
    private static HashMap<Integer, inftype> valuemap;
    static {
      final inftype[] a = inftype.values();
      valuemap = new HashMap<Integer, inftype>(a.length);
      for (inftype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    inftype(int value) { this.value = value; }
    public static inftype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Sixty-eight constants with codes 0 to 67.
   */
  public enum dparam { 
    ana_sol_infeas_tol(0), basis_rel_tol_s(1), basis_tol_s(2), basis_tol_x(3), check_convexity_rel_tol(4), data_tol_aij(5), data_tol_aij_huge(6), data_tol_aij_large(7), data_tol_bound_inf(8), data_tol_bound_wrn(9),
    data_tol_c_huge(10), data_tol_cj_large(11), data_tol_qij(12), data_tol_x(13), feasrepair_tol(14), intpnt_co_tol_dfeas(15), intpnt_co_tol_infeas(16), intpnt_co_tol_mu_red(17), intpnt_co_tol_near_rel(18), intpnt_co_tol_pfeas(19),
    intpnt_co_tol_rel_gap(20), intpnt_nl_merit_bal(21), intpnt_nl_tol_dfeas(22), intpnt_nl_tol_mu_red(23), intpnt_nl_tol_near_rel(24), intpnt_nl_tol_pfeas(25), intpnt_nl_tol_rel_gap(26), intpnt_nl_tol_rel_step(27), intpnt_tol_dfeas(28), intpnt_tol_dsafe(29),
    intpnt_tol_infeas(30), intpnt_tol_mu_red(31), intpnt_tol_path(32), intpnt_tol_pfeas(33), intpnt_tol_psafe(34), intpnt_tol_rel_gap(35), intpnt_tol_rel_step(36), intpnt_tol_step_size(37), lower_obj_cut(38), lower_obj_cut_finite_trh(39),
    mio_disable_term_time(40), mio_heuristic_time(41), mio_max_time(42), mio_max_time_aprx_opt(43), mio_near_tol_abs_gap(44), mio_near_tol_rel_gap(45), mio_rel_add_cut_limited(46), mio_rel_gap_const(47), mio_tol_abs_gap(48), mio_tol_abs_relax_int(49),
    mio_tol_feas(50), mio_tol_rel_dual_bound_improvement(51), mio_tol_rel_gap(52), mio_tol_rel_relax_int(53), mio_tol_x(54), nonconvex_tol_feas(55), nonconvex_tol_opt(56), optimizer_max_time(57), presolve_tol_abs_lindep(58), presolve_tol_aij(59),
    presolve_tol_rel_lindep(60), presolve_tol_s(61), presolve_tol_x(62), qcqo_reformulate_rel_drop_tol(63), sim_lu_tol_rel_piv(64), simplex_abs_tol_piv(65), upper_obj_cut(66), upper_obj_cut_finite_trh(67);
    public final int value;
    private static HashMap<Integer, dparam> valuemap;
    static {
      final dparam[] a = dparam.values();
      valuemap = new HashMap<Integer, dparam>(a.length);
      for (dparam e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 68, one more than upper_obj_cut_finite_trh at 67.
     */
    protected static int size() { return 68; }
    public int getValue() { return this.value; }
    dparam(int value) { this.value = value; }
    public static dparam fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * off 0 and on 1 agree with onoffkey, and free is added as 2.
   */
  public enum simdupvec { 
    off(0), on(1), free(2);
    public final int value;
    private static HashMap<Integer, simdupvec> valuemap;
    static {
      final simdupvec[] a = simdupvec.values();
      valuemap = new HashMap<Integer, simdupvec>(a.length);
      for (simdupvec e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    simdupvec(int value) { this.value = value; }
    public static simdupvec fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.compress_none, free and gzip.
   */
  public enum compresstype { 
    none(0), free(1), gzip(2);
    public final int value;
    private static HashMap<Integer, compresstype> valuemap;
    static {
      final compresstype[] a = compresstype.values();
      valuemap = new HashMap<Integer, compresstype>(a.length);
      for (compresstype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    compresstype(int value) { this.value = value; }
    public static compresstype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Three codes, 0 to 2: gen, mps and lp.
   */
  public enum nametype { 
    gen(0), mps(1), lp(2);
    public final int value;
    private static HashMap<Integer, nametype> valuemap;
    static {
      final nametype[] a = nametype.values();
      valuemap = new HashMap<Integer, nametype>(a.length);
      for (nametype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    nametype(int value) { this.value = value; }
    public static nametype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.mps_format_strict, relaxed and free.
   */
  public enum mpsformat { 
    strict(0), relaxed(1), free(2);
    public final int value;
    private static HashMap<Integer, mpsformat> valuemap;
    static {
      final mpsformat[] a = mpsformat.values();
      valuemap = new HashMap<Integer, mpsformat>(a.length);
      for (mpsformat e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    mpsformat(int value) { this.value = value; }
    public static mpsformat fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * type_cont is 0 and type_int is 1.
   */
  public enum variabletype { 
    type_cont(0), type_int(1);
    public final int value;
    private static HashMap<Integer, variabletype> valuemap;
    static {
      final variabletype[] a = variabletype.values();
      valuemap = new HashMap<Integer, variabletype>(a.length);
      for (variabletype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    variabletype(int value) { this.value = value; }
    public static variabletype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.check_convexity_none, simple and full.
   */
  public enum checkconvexitytype { 
    none(0), simple(1), full(2);
    public final int value;
    private static HashMap<Integer, checkconvexitytype> valuemap;
    static {
      final checkconvexitytype[] a = checkconvexitytype.values();
      valuemap = new HashMap<Integer, checkconvexitytype>(a.length);
      for (checkconvexitytype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    checkconvexitytype(int value) { this.value = value; }
    public static checkconvexitytype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * eng is 0 and dan is 1.
   */
  public enum language { 
    eng(0), dan(1);
    public final int value;
    private static HashMap<Integer, language> valuemap;
    static {
      final language[] a = language.values();
      valuemap = new HashMap<Integer, language>(a.length);
      for (language e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    language(int value) { this.value = value; }
    public static language fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.starting_point_free through Val.starting_point_satisfy_bounds.
   */
  public enum startpointtype { 
    free(0), guess(1), constant(2), satisfy_bounds(3);
    public final int value;
    private static HashMap<Integer, startpointtype> valuemap;
    static {
      final startpointtype[] a = startpointtype.values();
      valuemap = new HashMap<Integer, startpointtype>(a.length);
      for (startpointtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    startpointtype(int value) { this.value = value; }
    public static startpointtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * itr is 0, bas is 1 and itg is 2.
   */
  public enum soltype { 
    itr(0), bas(1), itg(2);
    public final int value;
    private static HashMap<Integer, soltype> valuemap;
    static {
      final soltype[] a = soltype.values();
      valuemap = new HashMap<Integer, soltype>(a.length);
      for (soltype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    soltype(int value) { this.value = value; }
    public static soltype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.scaling_method_pow2 and Val.scaling_method_free.
   */
  public enum scalingmethod { 
    pow2(0), free(1);
    public final int value;
    private static HashMap<Integer, scalingmethod> valuemap;
    static {
      final scalingmethod[] a = scalingmethod.values();
      valuemap = new HashMap<Integer, scalingmethod>(a.length);
      for (scalingmethod e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    scalingmethod(int value) { this.value = value; }
    public static scalingmethod fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * The codes are the sizes 20 and 1024, also held in Val.license_buffer_length and
   * Val.max_str_len. The enum's own name is the same as its int field, value. Context decides
   * which is meant: e.value is the int, and value[] is the array type.
   */
  public enum value { 
    license_buffer_length(20), max_str_len(1024);
    public final int value;
    private static HashMap<Integer, value> valuemap;
    static {
      final value[] a = values();
      valuemap = new HashMap<Integer, value>(a.length);
      for (value e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    value(int value) { this.value = value; }
    /**
     * fromValue(20) returns license_buffer_length, and fromValue(21) returns null.
     */
    public static value fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Seven codes, 0 to 6, from unk through inf.
   */
  public enum stakey { 
    unk(0), bas(1), supbas(2), low(3), upr(4), fix(5), inf(6);
    public final int value;
    private static HashMap<Integer, stakey> valuemap;
    static {
      final stakey[] a = stakey.values();
      valuemap = new HashMap<Integer, stakey>(a.length);
      for (stakey e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 7; }
    public int getValue() { return this.value; }
    stakey(int value) { this.value = value; }
    public static stakey fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * off 0 and on 1 match onoffkey, plus free 2 and aggressive 3.
   */
  public enum simreform { 
    off(0), on(1), free(2), aggressive(3);
    public final int value;
    private static HashMap<Integer, simreform> valuemap;
    static {
      final simreform[] a = simreform.values();
      valuemap = new HashMap<Integer, simreform>(a.length);
      for (simreform e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    simreform(int value) { this.value = value; }
    public static simreform fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Ninety-seven constants with codes 0 to 96.
   */
  public enum iinfitem { 
    ana_pro_num_con(0), ana_pro_num_con_eq(1), ana_pro_num_con_fr(2), ana_pro_num_con_lo(3), ana_pro_num_con_ra(4), ana_pro_num_con_up(5), ana_pro_num_var(6), ana_pro_num_var_bin(7), ana_pro_num_var_cont(8), ana_pro_num_var_eq(9),
    ana_pro_num_var_fr(10), ana_pro_num_var_int(11), ana_pro_num_var_lo(12), ana_pro_num_var_ra(13), ana_pro_num_var_up(14), concurrent_fastest_optimizer(15), intpnt_factor_dim_dense(16), intpnt_iter(17), intpnt_num_threads(18), intpnt_solve_dual(19),
    mio_construct_num_roundings(20), mio_construct_solution(21), mio_initial_solution(22), mio_num_active_nodes(23), mio_num_basis_cuts(24), mio_num_branch(25), mio_num_cardgub_cuts(26), mio_num_clique_cuts(27), mio_num_coef_redc_cuts(28), mio_num_contra_cuts(29),
    mio_num_disagg_cuts(30), mio_num_flow_cover_cuts(31), mio_num_gcd_cuts(32), mio_num_gomory_cuts(33), mio_num_gub_cover_cuts(34), mio_num_int_solutions(35), mio_num_knapsur_cover_cuts(36), mio_num_lattice_cuts(37), mio_num_lift_cuts(38), mio_num_obj_cuts(39),
    mio_num_plan_loc_cuts(40), mio_num_relax(41), mio_numcon(42), mio_numint(43), mio_numvar(44), mio_obj_bound_defined(45), mio_total_num_cuts(46), mio_user_obj_cut(47), opt_numcon(48), opt_numvar(49),
    optimize_response(50), rd_numbarvar(51), rd_numcon(52), rd_numcone(53), rd_numintvar(54), rd_numq(55), rd_numvar(56), rd_protype(57), sim_dual_deg_iter(58), sim_dual_hotstart(59),
    sim_dual_hotstart_lu(60), sim_dual_inf_iter(61), sim_dual_iter(62), sim_network_dual_deg_iter(63), sim_network_dual_hotstart(64), sim_network_dual_hotstart_lu(65), sim_network_dual_inf_iter(66), sim_network_dual_iter(67), sim_network_primal_deg_iter(68), sim_network_primal_hotstart(69),
    sim_network_primal_hotstart_lu(70), sim_network_primal_inf_iter(71), sim_network_primal_iter(72), sim_numcon(73), sim_numvar(74), sim_primal_deg_iter(75), sim_primal_dual_deg_iter(76), sim_primal_dual_hotstart(77), sim_primal_dual_hotstart_lu(78), sim_primal_dual_inf_iter(79),
    sim_primal_dual_iter(80), sim_primal_hotstart(81), sim_primal_hotstart_lu(82), sim_primal_inf_iter(83), sim_primal_iter(84), sim_solve_dual(85), sol_bas_prosta(86), sol_bas_solsta(87), sol_int_prosta(88), sol_int_solsta(89),
    sol_itg_prosta(90), sol_itg_solsta(91), sol_itr_prosta(92), sol_itr_solsta(93), sto_num_a_cache_flushes(94), sto_num_a_realloc(95), sto_num_a_transposes(96);
    public final int value;
    private static HashMap<Integer, iinfitem> valuemap;
    static {
      final iinfitem[] a = iinfitem.values();
      valuemap = new HashMap<Integer, iinfitem>(a.length);
      for (iinfitem e : a)
        valuemap.put(e.value, e);
    }
    /**
     * Returns 97, one more than sto_num_a_transposes at 96.
     */
    protected static int size() { return 97; }
    public int getValue() { return this.value; }
    iinfitem(int value) { this.value = value; }
    public static iinfitem fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * row is 0 and col is 1.
   */
  public enum xmlwriteroutputtype { 
    row(0), col(1);
    public final int value;
    private static HashMap<Integer, xmlwriteroutputtype> valuemap;
    static {
      final xmlwriteroutputtype[] a = xmlwriteroutputtype.values();
      valuemap = new HashMap<Integer, xmlwriteroutputtype>(a.length);
      for (xmlwriteroutputtype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 2; }
    public int getValue() { return this.value; }
    xmlwriteroutputtype(int value) { this.value = value; }
    public static xmlwriteroutputtype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.optimizer_free through Val.optimizer_nonconvex, codes 0 to 11.
   */
  public enum optimizertype { 
    free(0), intpnt(1), conic(2), primal_simplex(3), dual_simplex(4), primal_dual_simplex(5), free_simplex(6), network_primal_simplex(7), mixed_int_conic(8), mixed_int(9),
    concurrent(10), nonconvex(11);
    public final int value;
    private static HashMap<Integer, optimizertype> valuemap;
    static {
      final optimizertype[] a = optimizertype.values();
      valuemap = new HashMap<Integer, optimizertype>(a.length);
      for (optimizertype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 12; }
    public int getValue() { return this.value; }
    optimizertype(int value) { this.value = value; }
    public static optimizertype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.presolve_mode_off, on and free.
   */
  public enum presolvemode { 
    off(0), on(1), free(2);
    public final int value;
    private static HashMap<Integer, presolvemode> valuemap;
    static {
      final presolvemode[] a = presolvemode.values();
      valuemap = new HashMap<Integer, presolvemode>(a.length);
      for (presolvemode e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 3; }
    public int getValue() { return this.value; }
    presolvemode(int value) { this.value = value; }
    public static presolvemode fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Matches Val.mio_cont_sol_none through Val.mio_cont_sol_itg_rel.
   */
  public enum miocontsoltype { 
    none(0), root(1), itg(2), itg_rel(3);
    public final int value;
    private static HashMap<Integer, miocontsoltype> valuemap;
    static {
      final miocontsoltype[] a = miocontsoltype.values();
      valuemap = new HashMap<Integer, miocontsoltype>(a.length);
      for (miocontsoltype e : a)
        valuemap.put(e.value, e);
    }
    protected static int size() { return 4; }
    public int getValue() { return this.value; }
    miocontsoltype(int value) { this.value = value; }
    public static miocontsoltype fromValue(int value) { return valuemap.get(value); }
  }

  /**
   * Forwards msg to the sink registered for whichstream, using the same index under which
   * set_Stream stores sinks. An index at or past the array length, or an empty slot, makes it
   * return without output, so messages for a detached stream are dropped instead of raising an
   * error.
   */
  private void stream_func(int whichstream, String msg) {
    if (whichstream < stream.length && stream[whichstream] != null)
      stream[whichstream].print(msg);
  }

  /**
   * Gets the native handle before allocating the stream slots, passing null as the debug file
   * name. If createEnv throws, the constructor fails before stream is allocated.
   */
  public Env() {
    native_env = createEnv(null);
    stream = new Stream[4];
  }

  /**
   * Same as the no-argument form, except that dbgfile is passed to createEnv.
   */
  public Env(String dbgfile) {
    native_env = createEnv(dbgfile);
    stream = new Stream[4];
  }

  /**
   * Replaces the sink for one stream type. The native side is detached first and the Java slot is
   * emptied. Only a non-null stream is then stored and attached, so passing null leaves the stream
   * detached with an empty slot. The slot is filled before attachStream runs, so the sink is in
   * place once attached. The method is synchronized on this Env, so two callers cannot interleave
   * detach and attach on one instance. A null whichstream throws NullPointerException from
   * getValue.
   */
  public synchronized void set_Stream(streamtype whichstream, Stream stream) {
    // A code from 0 to 3, used both as the array index and as the native stream index.
    int stream_index = whichstream.getValue();

    // Runs before the slot is changed, whether or not a sink was previously set.
    detachStream(native_env, stream_index);

    // Leaves the slot empty, so a null stream argument, as passed by cleanup, removes the sink.
    if (this.stream[stream_index] != null)
      this.stream[stream_index] = null;

    // Only a real sink is stored and attached; with null, the call ends after detaching.
    if (stream != null) {
      this.stream[stream_index] = stream;
      attachStream(native_env, stream_index);
    }
  }

  /**
   * The same operation as set_Stream with the two arguments in the opposite order. It gets the
   * same locking because set_Stream is synchronized.
   */
  public void connectStream(Stream stream, streamtype whichstream) {
    set_Stream(whichstream, stream);
  }

  /**
   * Overwrites the handle without deleting the previous one and without touching the stream slots.
   */
  private void set(long e) {
    native_env = e;
  }

  /**
   * Returns the raw handle, which is 0 after finalize or dispose has run.
   */
  public long get() {
    return native_env;
  }

  /**
   * Native factory for a handle. Both constructors call it, with the debug file name or null.
   */
  private static native long createEnv(String dbgfile);

  /**
   * Frees a handle. finalize calls it only when native_env is nonzero and zeroes the field
   * afterwards, so one Env never frees its handle twice.
   */
  private static native void deleteEnv(long e);

  /**
   * Native attach for stream_index, a streamtype value from 0 to 3. set_Stream calls it only after
   * storing a non-null sink in that slot.
   */
  private native void attachStream(long e, int stream_index);

  /**
   * Detach counterpart of attachStream. set_Stream calls it on every change, including when
   * cleanup empties a slot.
   */
  private native void detachStream(long e, int stream_index);

  /**
   * Teardown shared by the garbage collector and dispose. The nonzero test makes repeated calls do
   * nothing. Streams are detached through cleanup while the handle is still valid, then deleteEnv
   * frees the handle, and native_env is zeroed last to mark the Env as released for get, dispose
   * and any later finalize.
   */
  protected void finalize() {
    if (native_env != 0) {
      // Runs before deleteEnv, so each detachStream call still receives a live handle.
      cleanup();
      deleteEnv(native_env);
      // Zeroed only after deletion, which makes the guard above skip the whole block on the next
      // call.
      native_env = 0;
    }
  }

  /**
   * Passes null for each of the four stream types, which empties every slot and detaches each
   * native stream. set_Stream's locking applies to each step separately, not to the loop as a
   * whole.
   */
  public void cleanup() {
    for (streamtype s : streamtype.values())
      set_Stream(s, null);
  }

  /**
   * Explicit teardown. While the handle is live, it checks in all four feature licenses; finalize
   * then detaches the streams and deletes the handle. A second call finds native_env at zero,
   * skips the check-ins, and the finalize call does nothing.
   */
  public void dispose() {
    if (native_env != 0) {
      // The check-ins run while native_env is still nonzero, before finalize deletes the handle
      // they act on.
      checkinlicense(feature.ptom);
      checkinlicense(feature.pton);
      checkinlicense(feature.ptox);
      checkinlicense(feature.pts);
    }

    // Calls finalize directly. Because finalize zeroes native_env, a later call by the garbage
    // collector finds nothing to free.
    finalize();
  }

  /**
   * Native call taking one feature constant, not its int code; dispose calls it for each of the
   * four features.
   */
  public native void checkinlicense(feature feature);

  /**
   * Native counterpart of checkinlicense for a single feature constant.
   */
  public native void checkoutlicense(feature feature);

  public native void echointro(int longver);

  /**
   * Static native method, so it needs no Env instance. The static initializer has already loaded
   * the library by the time it can be called.
   */
  public static native boolean checkversion();

  /**
   * Static native method that takes one int array for each of the four version parts and needs no
   * Env instance.
   */
  public static native void getversion(int[] major, int[] minor, int[] revision, int[] patch);

  public native void init();

  /**
   * Native method that takes a streamtype constant instead of its int code, a file name and an int
   * append flag.
   */
  public native void linkfiletostream(streamtype whichstream, String filename, int append);

  public static native void licensecleanup();

  public native void putdllpath(String name);

  public native void putkeepdlls(int keepdlls);

  public native void putlicensecode(int[] code);

  public native void putlicensedebug(int licensedebug);

  public native void putlicensepath(String licensepath);

  public native void putlicensewait(int wait);

  /**
   * Static native method that takes a rescode constant and two StringBuffer arguments and needs no
   * Env instance.
   */
  public static native void getcodedesc(rescode code, StringBuffer symname, StringBuffer str);

  /**
   * Called only from reload_library, after one of its two load attempts.
   */
  private static native void initPrivelixAPI();
  
  /**
   * Loads the native library and initializes its API. The static block calls it during class
   * initialization; it is public, so it can also be called later. The platform prefix and suffix
   * come from os.name, and the directory comes from the code source of this class's protection
   * domain, where the library is expected as a sibling file. If System.load cannot link that file,
   * System.loadLibrary searches java.library.path for the bare name.
   */
  public static void reload_library() {
    String name;
    
    // The bare library name. The absolute path adds a prefix and suffix to it, while loadLibrary
    // maps it to the platform file name itself through System.mapLibraryName.
    name = "mosekjava7_0";
    /* Attempt to load the library using path info. If this fails, attempt to
     * load from java.library.path.
     */
    try {
      // Both are assigned on every branch below before the path is built.
      String prefix,suffix;
      // os.name selects the file name form. A value containing "OS X" gets the lib prefix and
      // .jnilib, one containing "Windows" gets no prefix and .dll, and anything else gets lib and
      // .so.
      String os = System.getProperty("os.name");
      if ( os.contains("OS X") )
        //On macs the library is always a jnilib
        { suffix = ".jnilib"; prefix = "lib";}
      else 
        if ( os.contains("Windows") )
          { suffix = ".dll"; prefix = ""; }
            else 
          { suffix = ".so"; prefix = "lib"; }
      
      // getPath returns the code source URL path with escapes, such as %20 for a space. Decoding
      // it as UTF-8 turns it back into a file system path before it is cut and passed to
      // System.load. UTF-8 is a charset every Java platform must support.
      String path = URLDecoder.decode(Env.class.getProtectionDomain().getCodeSource().getLocation().getPath(),"UTF-8");
      // Everything after the last '/' is replaced with the platform file name. For example,
      // /opt/app/lib/privelix.jar on Linux becomes /opt/app/lib/libmosekjava7_0.so, and on macOS the
      // same jar gives /opt/app/lib/libmosekjava7_0.jnilib. When the code source is a directory
      // ending in '/', the file name is added straight after it.
      path = path.substring(0,path.lastIndexOf('/')+1) + prefix + name + suffix;
      // System.load needs an absolute file name, which the code source location provides. A
      // missing or unloadable file raises UnsatisfiedLinkError, which the fallback below handles.
      java.lang.System.load(path);
    }  
    catch (java.lang.UnsatisfiedLinkError e)
    {
        // The second attempt uses the name only. If it also fails, its UnsatisfiedLinkError
        // propagates out of reload_library, and during class initialization that makes the
        // initialization of Env fail.
        java.lang.System.loadLibrary(name);
    }
    catch (java.io.UnsupportedEncodingException e) { }
	
    // Runs after the load attempts. Calling a native method before its library is loaded throws
    // UnsatisfiedLinkError, which is why this step comes last.
    initPrivelixAPI();
  }

  /**
   * Runs once, when the class is initialized and before any constructor or static native method of
   * Env, so createEnv and the other native methods are linked by the time they are called.
   */
  static
  {
    reload_library();
  }

}
