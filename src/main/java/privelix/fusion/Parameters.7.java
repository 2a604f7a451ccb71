package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Maps camelCase parameter names to the solver's own parameter names, checks the value, and stores
 * it on the model. Names beginning MSK_IPAR_ are given an int, and names beginning MSK_DPAR_ are
 * given a double.
 */
public class Parameters {
	/**
	 * Sets one solver parameter on model from its string form. On success, exactly one
	 * task_put_param call is made. ParameterError is thrown when the name is not in the list, when
	 * the value cannot be converted, or when it fails the range test in its branch. In each branch
	 * the store is the last step, so a rejected value never reaches the model. For example,
	 * "numThreads" with "4" stores 4, with "-1" it throws, and with "four" it throws through the
	 * conversion catch.
	 */
	public static void setParameter(Model model, String parameter, String value) {
		{
			// Branches are tried in order with one Tools.equals call each, so a name near the end
			// costs over a hundred comparisons. The names are all distinct, so reordering branches
			// changes only that cost, never which branch runs. A name that matches none of them
			// gets the final "Unknown parameter" error, which does not include the name.
			if (Tools.equals(parameter, "simStabilityPriority")) {
				try {
					// Conversion happens before the range test, so text such as "abc" never
					// reaches the comparison. Tools.toInt raises ValueConversionError and control
					// goes straight to the catch below.
					int parvalue=Tools.toInt(value);
					// Only the upper end is checked here. 100 passes and 101 is rejected, but any
					// negative value reaches task_put_param unchanged.
					if (parvalue > 100)
						throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
					// This line is reached only after both conversion and range test have
					// succeeded. It is the only statement in the branch that changes the model.
					model.task_put_param("MSK_IPAR_SIM_STABILITY_PRIORITY", parvalue);
				}
				catch (ValueConversionError vc) {
					// A value Tools.toInt cannot convert gets the same message as an out-of-range
					// value, so a caller cannot tell which of the two happened.
					throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
				}
			}
			else if (Tools.equals(parameter, "simPrimalPhaseoneMethod")) {
				try {
					int parvalue=Tools.toInt(value);
					if (parvalue > 10)
						throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
					model.task_put_param("MSK_IPAR_SIM_PRIMAL_PHASEONE_METHOD", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
				}
			}
			else if (Tools.equals(parameter, "mioNodeOptimizer")) {
				// mioNodeOptimizer, mioRootOptimizer, biCleanOptimizer and optimizer all read
				// their value through string_to_optimizertype_value, so they accept the same set
				// of names.
				int parvalue=string_to_optimizertype_value(value);
				// A negative result from the converter means the name was not recognised, and
				// every symbolic-value branch relies on that convention. A valid name mapped to a
				// negative code would therefore always be rejected here and could never be set.
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_NODE_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLevel")) {
				try {
					// There is no range test in this branch. Any int that Tools.toInt returns,
					// negative included, goes straight to task_put_param.
					model.task_put_param("MSK_IPAR_PRESOLVE_LEVEL", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveLevel)");
				}
			}
			else if (Tools.equals(parameter, "logNonconvex")) {
				try {
					int parvalue=Tools.toInt(value);
					// "0 > parvalue" rejects only negatives, so 0 is accepted as an ordinary
					// value.
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logNonconvex)");
					model.task_put_param("MSK_IPAR_LOG_NONCONVEX", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logNonconvex)");
				}
			}
			else if (Tools.equals(parameter, "mioMtUserCb")) {
				// All on/off parameters share string_to_onoffkey_value, so each of them accepts
				// exactly the same names.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioMtUserCb)");
				else
				model.task_put_param("MSK_IPAR_MIO_MT_USER_CB", parvalue);
			}
			else if (Tools.equals(parameter, "presolveUse")) {
				int parvalue=string_to_presolvemode_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_USE", parvalue);
			}
			else if (Tools.equals(parameter, "mioBranchPrioritiesUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioBranchPrioritiesUse)");
				else
				model.task_put_param("MSK_IPAR_MIO_BRANCH_PRIORITIES_USE", parvalue);
			}
			else if (Tools.equals(parameter, "mioCutLevelTree")) {
				try {
					// mioCutLevelTree has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_TREE", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioCutLevelTree)");
				}
			}
			else if (Tools.equals(parameter, "logConcurrent")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logConcurrent)");
					model.task_put_param("MSK_IPAR_LOG_CONCURRENT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logConcurrent)");
				}
			}
			else if (Tools.equals(parameter, "intpntOrderMethod")) {
				int parvalue=string_to_orderingtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntOrderMethod)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_ORDER_METHOD", parvalue);
			}
			else if (Tools.equals(parameter, "logInfeasAna")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logInfeasAna)");
					model.task_put_param("MSK_IPAR_LOG_INFEAS_ANA", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logInfeasAna)");
				}
			}
			else if (Tools.equals(parameter, "simPrimalSelection")) {
				// simPrimalSelection and simDualSelection use the same converter and so accept the
				// same names.
				int parvalue=string_to_simseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simPrimalSelection)");
				else
				model.task_put_param("MSK_IPAR_SIM_PRIMAL_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "simDualRestrictSelection")) {
				try {
					int parvalue=Tools.toInt(value);
					// The cap is 100, shared with simPrimalRestrictSelection and
					// simStabilityPriority. Negatives pass.
					if (parvalue > 100)
						throw new ParameterError("Invalid value for parameter (simDualRestrictSelection)");
					model.task_put_param("MSK_IPAR_SIM_DUAL_RESTRICT_SELECTION", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simDualRestrictSelection)");
				}
			}
			else if (Tools.equals(parameter, "logMioFreq")) {
				try {
					model.task_put_param("MSK_IPAR_LOG_MIO_FREQ", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logMioFreq)");
				}
			}
			else if (Tools.equals(parameter, "mioRootOptimizer")) {
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioRootOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_ROOT_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveElimFill")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (presolveElimFill)");
					model.task_put_param("MSK_IPAR_PRESOLVE_ELIM_FILL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveElimFill)");
				}
			}
			else if (Tools.equals(parameter, "mioLocalBranchNumber")) {
				try {
					// mioLocalBranchNumber has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_LOCAL_BRANCH_NUMBER", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioLocalBranchNumber)");
				}
			}
			else if (Tools.equals(parameter, "warningLevel")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (warningLevel)");
					model.task_put_param("MSK_IPAR_WARNING_LEVEL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (warningLevel)");
				}
			}
			else if (Tools.equals(parameter, "logBiFreq")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logBiFreq)");
					model.task_put_param("MSK_IPAR_LOG_BI_FREQ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logBiFreq)");
				}
			}
			else if (Tools.equals(parameter, "concurrentPriorityDualSimplex")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (concurrentPriorityDualSimplex)");
					model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_DUAL_SIMPLEX", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (concurrentPriorityDualSimplex)");
				}
			}
			else if (Tools.equals(parameter, "logPresolve")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logPresolve)");
					model.task_put_param("MSK_IPAR_LOG_PRESOLVE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logPresolve)");
				}
			}
			else if (Tools.equals(parameter, "intpntOffColTrh")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntOffColTrh)");
					model.task_put_param("MSK_IPAR_INTPNT_OFF_COL_TRH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntOffColTrh)");
				}
			}
			else if (Tools.equals(parameter, "mioMode")) {
				int parvalue=string_to_miomode_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioMode)");
				else
				model.task_put_param("MSK_IPAR_MIO_MODE", parvalue);
			}
			else if (Tools.equals(parameter, "logSim")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logSim)");
					model.task_put_param("MSK_IPAR_LOG_SIM", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logSim)");
				}
			}
			else if (Tools.equals(parameter, "mtSpincount")) {
				try {
					int parvalue=Tools.toInt(value);
					// The ceiling 1000000000 lies within int range, whose maximum is 2147483647,
					// so every converted int can be compared against it. Only values above the
					// ceiling are rejected, and negatives pass.
					if (parvalue > 1000000000)
						throw new ParameterError("Invalid value for parameter (mtSpincount)");
					model.task_put_param("MSK_IPAR_MT_SPINCOUNT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mtSpincount)");
				}
			}
			else if (Tools.equals(parameter, "simScalingMethod")) {
				int parvalue=string_to_scalingmethod_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simScalingMethod)");
				else
				model.task_put_param("MSK_IPAR_SIM_SCALING_METHOD", parvalue);
			}
			else if (Tools.equals(parameter, "logSimFreq")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logSimFreq)");
					model.task_put_param("MSK_IPAR_LOG_SIM_FREQ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logSimFreq)");
				}
			}
			else if (Tools.equals(parameter, "presolveMaxNumReductions")) {
				try {
					// presolveMaxNumReductions has no range test, so any int, negative included,
					// is stored.
					model.task_put_param("MSK_IPAR_PRESOLVE_MAX_NUM_REDUCTIONS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveMaxNumReductions)");
				}
			}
			else if (Tools.equals(parameter, "logFactor")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logFactor)");
					model.task_put_param("MSK_IPAR_LOG_FACTOR", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logFactor)");
				}
			}
			else if (Tools.equals(parameter, "autoUpdateSolInfo")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (autoUpdateSolInfo)");
				else
				model.task_put_param("MSK_IPAR_AUTO_UPDATE_SOL_INFO", parvalue);
			}
			else if (Tools.equals(parameter, "timingLevel")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (timingLevel)");
					model.task_put_param("MSK_IPAR_TIMING_LEVEL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (timingLevel)");
				}
			}
			else if (Tools.equals(parameter, "logOrder")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logOrder)");
					model.task_put_param("MSK_IPAR_LOG_ORDER", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logOrder)");
				}
			}
			else if (Tools.equals(parameter, "mioCutLevelRoot")) {
				try {
					model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_ROOT", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioCutLevelRoot)");
				}
			}
			else if (Tools.equals(parameter, "biIgnoreNumError")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biIgnoreNumError)");
				else
				model.task_put_param("MSK_IPAR_BI_IGNORE_NUM_ERROR", parvalue);
			}
			else if (Tools.equals(parameter, "mioNodeSelection")) {
				int parvalue=string_to_mionodeseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioNodeSelection)");
				else
				model.task_put_param("MSK_IPAR_MIO_NODE_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "intpntMaxNumRefinementSteps")) {
				try {
					// intpntMaxNumRefinementSteps has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_REFINEMENT_STEPS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntMaxNumRefinementSteps)");
				}
			}
			else if (Tools.equals(parameter, "logSimMinor")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logSimMinor)");
					model.task_put_param("MSK_IPAR_LOG_SIM_MINOR", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logSimMinor)");
				}
			}
			else if (Tools.equals(parameter, "simMaxIterations")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (simMaxIterations)");
					model.task_put_param("MSK_IPAR_SIM_MAX_ITERATIONS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simMaxIterations)");
				}
			}
			else if (Tools.equals(parameter, "intpntMaxIterations")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntMaxIterations)");
					model.task_put_param("MSK_IPAR_INTPNT_MAX_ITERATIONS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntMaxIterations)");
				}
			}
			else if (Tools.equals(parameter, "cacheLicense")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (cacheLicense)");
				else
				model.task_put_param("MSK_IPAR_CACHE_LICENSE", parvalue);
			}
			else if (Tools.equals(parameter, "logBi")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logBi)");
					model.task_put_param("MSK_IPAR_LOG_BI", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logBi)");
				}
			}
			else if (Tools.equals(parameter, "intpntMaxNumCor")) {
				try {
					int parvalue=Tools.toInt(value);
					// The floor here is -1 rather than 0. As a result, -1 is accepted, while -2
					// and below are rejected.
					if (-1 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
					model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_COR", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
				}
			}
			else if (Tools.equals(parameter, "licenseDebug")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseDebug)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_DEBUG", parvalue);
			}
			else if (Tools.equals(parameter, "licTrhExpiryWrn")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (licTrhExpiryWrn)");
					model.task_put_param("MSK_IPAR_LIC_TRH_EXPIRY_WRN", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (licTrhExpiryWrn)");
				}
			}
			else if (Tools.equals(parameter, "presolveEliminatorMaxNumTries")) {
				try {
					// presolveEliminatorMaxNumTries has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_PRESOLVE_ELIMINATOR_MAX_NUM_TRIES", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveEliminatorMaxNumTries)");
				}
			}
			else if (Tools.equals(parameter, "concurrentNumOptimizers")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (concurrentNumOptimizers)");
					model.task_put_param("MSK_IPAR_CONCURRENT_NUM_OPTIMIZERS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (concurrentNumOptimizers)");
				}
			}
			else if (Tools.equals(parameter, "simRefactorFreq")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (simRefactorFreq)");
					model.task_put_param("MSK_IPAR_SIM_REFACTOR_FREQ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simRefactorFreq)");
				}
			}
			else if (Tools.equals(parameter, "simDualSelection")) {
				int parvalue=string_to_simseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simDualSelection)");
				else
				model.task_put_param("MSK_IPAR_SIM_DUAL_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "simSolveForm")) {
				// simSolveForm and intpntSolveForm both read their value through
				// string_to_solveform_value.
				int parvalue=string_to_solveform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSolveForm)");
				else
				model.task_put_param("MSK_IPAR_SIM_SOLVE_FORM", parvalue);
			}
			else if (Tools.equals(parameter, "mioOptimizerMode")) {
				try {
					int parvalue=Tools.toInt(value);
					// Only 1 and values below it pass, so 2 is rejected while 0 and any negative
					// value are accepted.
					if (parvalue > 1)
						throw new ParameterError("Invalid value for parameter (mioOptimizerMode)");
					model.task_put_param("MSK_IPAR_MIO_OPTIMIZER_MODE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioOptimizerMode)");
				}
			}
			else if (Tools.equals(parameter, "logIntpnt")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logIntpnt)");
					model.task_put_param("MSK_IPAR_LOG_INTPNT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logIntpnt)");
				}
			}
			else if (Tools.equals(parameter, "logMio")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logMio)");
					model.task_put_param("MSK_IPAR_LOG_MIO", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logMio)");
				}
			}
			else if (Tools.equals(parameter, "simHotstart")) {
				int parvalue=string_to_simhotstart_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simHotstart)");
				else
				model.task_put_param("MSK_IPAR_SIM_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "logParam")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logParam)");
					model.task_put_param("MSK_IPAR_LOG_PARAM", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logParam)");
				}
			}
			else if (Tools.equals(parameter, "simExploitDupvec")) {
				int parvalue=string_to_simdupvec_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simExploitDupvec)");
				else
				model.task_put_param("MSK_IPAR_SIM_EXPLOIT_DUPVEC", parvalue);
			}
			else if (Tools.equals(parameter, "mioBranchDir")) {
				int parvalue=string_to_branchdir_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioBranchDir)");
				else
				model.task_put_param("MSK_IPAR_MIO_BRANCH_DIR", parvalue);
			}
			else if (Tools.equals(parameter, "intpntFactorDebugLvl")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntFactorDebugLvl)");
					model.task_put_param("MSK_IPAR_INTPNT_FACTOR_DEBUG_LVL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntFactorDebugLvl)");
				}
			}
			else if (Tools.equals(parameter, "licensePauseTime")) {
				try {
					int parvalue=Tools.toInt(value);
					// The ceiling is 1000000. 1000000 passes and 1000001 is rejected, while
					// negatives are not checked.
					if (parvalue > 1000000)
						throw new ParameterError("Invalid value for parameter (licensePauseTime)");
					model.task_put_param("MSK_IPAR_LICENSE_PAUSE_TIME", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (licensePauseTime)");
				}
			}
			else if (Tools.equals(parameter, "mioPresolveAggregate")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveAggregate)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_AGGREGATE", parvalue);
			}
			else if (Tools.equals(parameter, "biMaxIterations")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (biMaxIterations)");
					model.task_put_param("MSK_IPAR_BI_MAX_ITERATIONS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (biMaxIterations)");
				}
			}
			else if (Tools.equals(parameter, "simHotstartLu")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simHotstartLu)");
				else
				model.task_put_param("MSK_IPAR_SIM_HOTSTART_LU", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLindepRelWorkTrh")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (presolveLindepRelWorkTrh)");
					model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_REL_WORK_TRH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveLindepRelWorkTrh)");
				}
			}
			else if (Tools.equals(parameter, "logFeasRepair")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logFeasRepair)");
					model.task_put_param("MSK_IPAR_LOG_FEAS_REPAIR", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logFeasRepair)");
				}
			}
			else if (Tools.equals(parameter, "presolveLindepUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveLindepUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntHotstart")) {
				int parvalue=string_to_intpnthotstart_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntHotstart)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "mioContSol")) {
				int parvalue=string_to_miocontsoltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioContSol)");
				else
				model.task_put_param("MSK_IPAR_MIO_CONT_SOL", parvalue);
			}
			else if (Tools.equals(parameter, "intpntStartingPoint")) {
				int parvalue=string_to_startpointtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntStartingPoint)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_STARTING_POINT", parvalue);
			}
			else if (Tools.equals(parameter, "simMaxNumSetbacks")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (simMaxNumSetbacks)");
					model.task_put_param("MSK_IPAR_SIM_MAX_NUM_SETBACKS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simMaxNumSetbacks)");
				}
			}
			else if (Tools.equals(parameter, "concurrentPriorityPrimalSimplex")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (concurrentPriorityPrimalSimplex)");
					model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_PRIMAL_SIMPLEX", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (concurrentPriorityPrimalSimplex)");
				}
			}
			else if (Tools.equals(parameter, "logSimNetworkFreq")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logSimNetworkFreq)");
					model.task_put_param("MSK_IPAR_LOG_SIM_NETWORK_FREQ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logSimNetworkFreq)");
				}
			}
			else if (Tools.equals(parameter, "intpntDiffStep")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntDiffStep)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_DIFF_STEP", parvalue);
			}
			else if (Tools.equals(parameter, "simScaling")) {
				// simScaling and intpntScaling both read their value through
				// string_to_scalingtype_value. simScalingMethod uses a different converter.
				int parvalue=string_to_scalingtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simScaling)");
				else
				model.task_put_param("MSK_IPAR_SIM_SCALING", parvalue);
			}
			else if (Tools.equals(parameter, "biIgnoreMaxIter")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biIgnoreMaxIter)");
				else
				model.task_put_param("MSK_IPAR_BI_IGNORE_MAX_ITER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLindepAbsWorkTrh")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (presolveLindepAbsWorkTrh)");
					model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_ABS_WORK_TRH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveLindepAbsWorkTrh)");
				}
			}
			else if (Tools.equals(parameter, "intpntSolveForm")) {
				int parvalue=string_to_solveform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntSolveForm)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_SOLVE_FORM", parvalue);
			}
			else if (Tools.equals(parameter, "simBasisFactorUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simBasisFactorUse)");
				else
				model.task_put_param("MSK_IPAR_SIM_BASIS_FACTOR_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntRegularizationUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntRegularizationUse)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_REGULARIZATION_USE", parvalue);
			}
			else if (Tools.equals(parameter, "biCleanOptimizer")) {
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biCleanOptimizer)");
				else
				model.task_put_param("MSK_IPAR_BI_CLEAN_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "mioPresolveProbing")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveProbing)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_PROBING", parvalue);
			}
			else if (Tools.equals(parameter, "licenseAllowOveruse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseAllowOveruse)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_ALLOW_OVERUSE", parvalue);
			}
			else if (Tools.equals(parameter, "infeasPreferPrimal")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (infeasPreferPrimal)");
				else
				model.task_put_param("MSK_IPAR_INFEAS_PREFER_PRIMAL", parvalue);
			}
			else if (Tools.equals(parameter, "logStorage")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logStorage)");
					model.task_put_param("MSK_IPAR_LOG_STORAGE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logStorage)");
				}
			}
			else if (Tools.equals(parameter, "mioPresolveUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveUse)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntBasis")) {
				// intpntBasis takes names from string_to_basindtype_value. A negative result means
				// an unrecognised name.
				int parvalue=string_to_basindtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntBasis)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_BASIS", parvalue);
			}
			else if (Tools.equals(parameter, "logCutSecondOpt")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logCutSecondOpt)");
					model.task_put_param("MSK_IPAR_LOG_CUT_SECOND_OPT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logCutSecondOpt)");
				}
			}
			else if (Tools.equals(parameter, "mioMaxNumSolutions")) {
				try {
					// mioMaxNumSolutions has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_SOLUTIONS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumSolutions)");
				}
			}
			else if (Tools.equals(parameter, "licenseWait")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseWait)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_WAIT", parvalue);
			}
			else if (Tools.equals(parameter, "concurrentPriorityFreeSimplex")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (concurrentPriorityFreeSimplex)");
					model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_FREE_SIMPLEX", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (concurrentPriorityFreeSimplex)");
				}
			}
			else if (Tools.equals(parameter, "logFile")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logFile)");
					model.task_put_param("MSK_IPAR_LOG_FILE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logFile)");
				}
			}
			else if (Tools.equals(parameter, "concurrentPriorityIntpnt")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (concurrentPriorityIntpnt)");
					model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_INTPNT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (concurrentPriorityIntpnt)");
				}
			}
			else if (Tools.equals(parameter, "simNonSingular")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simNonSingular)");
				else
				model.task_put_param("MSK_IPAR_SIM_NON_SINGULAR", parvalue);
			}
			else if (Tools.equals(parameter, "simDegen")) {
				// simDegen has its own converter. A negative result means an unrecognised name.
				int parvalue=string_to_simdegen_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simDegen)");
				else
				model.task_put_param("MSK_IPAR_SIM_DEGEN", parvalue);
			}
			else if (Tools.equals(parameter, "presolveEliminatorUse")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveEliminatorUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_ELIMINATOR_USE", parvalue);
			}
			else if (Tools.equals(parameter, "allocAddQnz")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (allocAddQnz)");
					model.task_put_param("MSK_IPAR_ALLOC_ADD_QNZ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (allocAddQnz)");
				}
			}
			else if (Tools.equals(parameter, "mioHotstart")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioHotstart)");
				else
				model.task_put_param("MSK_IPAR_MIO_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "logOptimizer")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logOptimizer)");
					model.task_put_param("MSK_IPAR_LOG_OPTIMIZER", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logOptimizer)");
				}
			}
			else if (Tools.equals(parameter, "mioMaxNumBranches")) {
				try {
					// mioMaxNumBranches has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_BRANCHES", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumBranches)");
				}
			}
			else if (Tools.equals(parameter, "simPrimalCrash")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (simPrimalCrash)");
					model.task_put_param("MSK_IPAR_SIM_PRIMAL_CRASH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simPrimalCrash)");
				}
			}
			else if (Tools.equals(parameter, "mioConstructSol")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioConstructSol)");
				else
				model.task_put_param("MSK_IPAR_MIO_CONSTRUCT_SOL", parvalue);
			}
			else if (Tools.equals(parameter, "autoSortABeforeOpt")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (autoSortABeforeOpt)");
				else
				model.task_put_param("MSK_IPAR_AUTO_SORT_A_BEFORE_OPT", parvalue);
			}
			else if (Tools.equals(parameter, "mioStrongBranch")) {
				try {
					// mioStrongBranch has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_STRONG_BRANCH", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioStrongBranch)");
				}
			}
			else if (Tools.equals(parameter, "simDualPhaseoneMethod")) {
				// The cap is 10, the same as simPrimalPhaseoneMethod and simInteger. 10 passes and
				// 11 is rejected.
				try {
					int parvalue=Tools.toInt(value);
					if (parvalue > 10)
						throw new ParameterError("Invalid value for parameter (simDualPhaseoneMethod)");
					model.task_put_param("MSK_IPAR_SIM_DUAL_PHASEONE_METHOD", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simDualPhaseoneMethod)");
				}
			}
			else if (Tools.equals(parameter, "simInteger")) {
				try {
					int parvalue=Tools.toInt(value);
					if (parvalue > 10)
						throw new ParameterError("Invalid value for parameter (simInteger)");
					model.task_put_param("MSK_IPAR_SIM_INTEGER", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simInteger)");
				}
			}
			else if (Tools.equals(parameter, "mioUseMultithreadedOptimizer")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioUseMultithreadedOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_USE_MULTITHREADED_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "simPrimalRestrictSelection")) {
				try {
					int parvalue=Tools.toInt(value);
					if (parvalue > 100)
						throw new ParameterError("Invalid value for parameter (simPrimalRestrictSelection)");
					model.task_put_param("MSK_IPAR_SIM_PRIMAL_RESTRICT_SELECTION", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simPrimalRestrictSelection)");
				}
			}
			else if (Tools.equals(parameter, "optimizer")) {
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (optimizer)");
				else
				model.task_put_param("MSK_IPAR_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "maxNumWarnings")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (maxNumWarnings)");
					model.task_put_param("MSK_IPAR_MAX_NUM_WARNINGS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (maxNumWarnings)");
				}
			}
			else if (Tools.equals(parameter, "licenseSuppressExpireWrns")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseSuppressExpireWrns)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_SUPPRESS_EXPIRE_WRNS", parvalue);
			}
			else if (Tools.equals(parameter, "logExpand")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logExpand)");
					model.task_put_param("MSK_IPAR_LOG_EXPAND", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logExpand)");
				}
			}
			else if (Tools.equals(parameter, "mioFeaspumpLevel")) {
				try {
					int parvalue=Tools.toInt(value);
					// Values up to 3 pass and 4 is rejected. Negative values are not checked.
					if (parvalue > 3)
						throw new ParameterError("Invalid value for parameter (mioFeaspumpLevel)");
					model.task_put_param("MSK_IPAR_MIO_FEASPUMP_LEVEL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioFeaspumpLevel)");
				}
			}
			else if (Tools.equals(parameter, "logResponse")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logResponse)");
					model.task_put_param("MSK_IPAR_LOG_RESPONSE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logResponse)");
				}
			}
			else if (Tools.equals(parameter, "log")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (log)");
					model.task_put_param("MSK_IPAR_LOG", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (log)");
				}
			}
			else if (Tools.equals(parameter, "simSwitchOptimizer")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSwitchOptimizer)");
				else
				model.task_put_param("MSK_IPAR_SIM_SWITCH_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "numThreads")) {
				try {
					// A thread count of 0 passes the test. Only negative counts are rejected.
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (numThreads)");
					model.task_put_param("MSK_IPAR_NUM_THREADS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (numThreads)");
				}
			}
			else if (Tools.equals(parameter, "logCheckConvexity")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logCheckConvexity)");
					model.task_put_param("MSK_IPAR_LOG_CHECK_CONVEXITY", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logCheckConvexity)");
				}
			}
			else if (Tools.equals(parameter, "simDualCrash")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (simDualCrash)");
					model.task_put_param("MSK_IPAR_SIM_DUAL_CRASH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simDualCrash)");
				}
			}
			else if (Tools.equals(parameter, "logHead")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logHead)");
					model.task_put_param("MSK_IPAR_LOG_HEAD", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logHead)");
				}
			}
			else if (Tools.equals(parameter, "simReformulation")) {
				// simReformulation has its own converter. A negative result means an unrecognised
				// name.
				int parvalue=string_to_simreform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simReformulation)");
				else
				model.task_put_param("MSK_IPAR_SIM_REFORMULATION", parvalue);
			}
			else if (Tools.equals(parameter, "simSaveLu")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSaveLu)");
				else
				model.task_put_param("MSK_IPAR_SIM_SAVE_LU", parvalue);
			}
			else if (Tools.equals(parameter, "intpntFactorMethod")) {
				try {
					int parvalue=Tools.toInt(value);
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntFactorMethod)");
					model.task_put_param("MSK_IPAR_INTPNT_FACTOR_METHOD", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntFactorMethod)");
				}
			}
			else if (Tools.equals(parameter, "mioMaxNumRelaxs")) {
				try {
					// mioMaxNumRelaxs has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_RELAXS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumRelaxs)");
				}
			}
			else if (Tools.equals(parameter, "solFilterKeepBasic")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (solFilterKeepBasic)");
				else
				model.task_put_param("MSK_IPAR_SOL_FILTER_KEEP_BASIC", parvalue);
			}
			else if (Tools.equals(parameter, "mioHeuristicLevel")) {
				try {
					// mioHeuristicLevel has no range test, so any int is stored.
					model.task_put_param("MSK_IPAR_MIO_HEURISTIC_LEVEL", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioHeuristicLevel)");
				}
			}
			else if (Tools.equals(parameter, "mioKeepBasis")) {
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioKeepBasis)");
				else
				model.task_put_param("MSK_IPAR_MIO_KEEP_BASIS", parvalue);
			}
			else if (Tools.equals(parameter, "intpntScaling")) {
				int parvalue=string_to_scalingtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntScaling)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_SCALING", parvalue);
			}
			else if (Tools.equals(parameter, "lowerObjCutFiniteTrh")) {
				try {
					model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT_FINITE_TRH", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (lowerObjCutFiniteTrh)");
				}
			}
			else if (Tools.equals(parameter, "mioMaxTime")) {
				try {
					// mioMaxTime has no range test, so any double is stored, negatives included.
					model.task_put_param("MSK_DPAR_MIO_MAX_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxTime)");
				}
			}
			else if (Tools.equals(parameter, "basisTolS")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The test is a negated comparison so that NaN is rejected along with values
					// below 1e-9, because NaN fails every ordered comparison. A plain "parvalue <
					// 1e-9" test would let NaN through to the model.
					if (!(1e-9 <= parvalue))
						throw new ParameterError("Invalid value for parameter (basisTolS)");
					model.task_put_param("MSK_DPAR_BASIS_TOL_S", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (basisTolS)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolS")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Zero is allowed here. Only negative values and NaN are rejected.
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (presolveTolS)");
					model.task_put_param("MSK_DPAR_PRESOLVE_TOL_S", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveTolS)");
				}
			}
			else if (Tools.equals(parameter, "upperObjCut")) {
				try {
					model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (upperObjCut)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolDfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Only the upper end is checked here. 1.0 passes, while anything above it and
					// NaN are rejected. Zero and negative values go on to task_put_param
					// unchanged.
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntCoTolDfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_DFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolDfeas)");
				}
			}
			else if (Tools.equals(parameter, "mioTolAbsGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolAbsGap)");
					model.task_put_param("MSK_DPAR_MIO_TOL_ABS_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolAbsGap)");
				}
			}
			else if (Tools.equals(parameter, "upperObjCutFiniteTrh")) {
				try {
					model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT_FINITE_TRH", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (upperObjCutFiniteTrh)");
				}
			}
			else if (Tools.equals(parameter, "mioTolAbsRelaxInt")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The floor is 1e-9, the same as basisTolS and basisTolX. Zero is rejected.
					if (!(1e-9 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolAbsRelaxInt)");
					model.task_put_param("MSK_DPAR_MIO_TOL_ABS_RELAX_INT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolAbsRelaxInt)");
				}
			}
			else if (Tools.equals(parameter, "anaSolInfeasTol")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (anaSolInfeasTol)");
					model.task_put_param("MSK_DPAR_ANA_SOL_INFEAS_TOL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (anaSolInfeasTol)");
				}
			}
			else if (Tools.equals(parameter, "mioTolRelDualBoundImprovement")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (mioTolRelDualBoundImprovement)");
					model.task_put_param("MSK_DPAR_MIO_TOL_REL_DUAL_BOUND_IMPROVEMENT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolRelDualBoundImprovement)");
				}
			}
			else if (Tools.equals(parameter, "mioHeuristicTime")) {
				try {
					// mioHeuristicTime has no range test, so any double is stored, negatives
					// included.
					model.task_put_param("MSK_DPAR_MIO_HEURISTIC_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioHeuristicTime)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolX")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (presolveTolX)");
					model.task_put_param("MSK_DPAR_PRESOLVE_TOL_X", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveTolX)");
				}
			}
			else if (Tools.equals(parameter, "mioNearTolRelGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioNearTolRelGap)");
					model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_REL_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioNearTolRelGap)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolRelLindep")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (presolveTolRelLindep)");
					model.task_put_param("MSK_DPAR_PRESOLVE_TOL_REL_LINDEP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveTolRelLindep)");
				}
			}
			else if (Tools.equals(parameter, "simplexAbsTolPiv")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The minimum is 1e-12, so zero and any smaller positive value are rejected,
					// along with NaN.
					if (!(1e-12 <= parvalue))
						throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
					model.task_put_param("MSK_DPAR_SIMPLEX_ABS_TOL_PIV", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolDsafe")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The minimum is 0.0001. 0.00005 is rejected, and so is NaN.
					if (!(0.0001 <= parvalue))
						throw new ParameterError("Invalid value for parameter (intpntTolDsafe)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_DSAFE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolDsafe)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolInfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntTolInfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_INFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolInfeas)");
				}
			}
			else if (Tools.equals(parameter, "optimizerMaxTime")) {
				try {
					// optimizerMaxTime has no range test, so any double is stored, negatives
					// included.
					model.task_put_param("MSK_DPAR_OPTIMIZER_MAX_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (optimizerMaxTime)");
				}
			}
			else if (Tools.equals(parameter, "mioTolFeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolFeas)");
					model.task_put_param("MSK_DPAR_MIO_TOL_FEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolFeas)");
				}
			}
			else if (Tools.equals(parameter, "mioRelAddCutLimited")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The cap here is 2.0, not the 1.0 used by most other one-sided double caps.
					// 2.0 passes and 2.5 is rejected.
					if (!(parvalue <= 2.0))
						throw new ParameterError("Invalid value for parameter (mioRelAddCutLimited)");
					model.task_put_param("MSK_DPAR_MIO_REL_ADD_CUT_LIMITED", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioRelAddCutLimited)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolMuRed")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntTolMuRed)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_MU_RED", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolMuRed)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolMuRed")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntCoTolMuRed)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_MU_RED", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolMuRed)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolRelGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntCoTolRelGap)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_REL_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolRelGap)");
				}
			}
			else if (Tools.equals(parameter, "lowerObjCut")) {
				try {
					model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (lowerObjCut)");
				}
			}
			else if (Tools.equals(parameter, "mioDisableTermTime")) {
				try {
					// mioDisableTermTime has no range test, so any double is stored.
					model.task_put_param("MSK_DPAR_MIO_DISABLE_TERM_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioDisableTermTime)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolRelStep")) {
				try {
					double parvalue=Tools.toDouble(value);
					// 0.999999 itself is accepted, while 1.0 and NaN are rejected. There is no
					// lower bound.
					if (!(parvalue <= 0.999999))
						throw new ParameterError("Invalid value for parameter (intpntTolRelStep)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_STEP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolRelStep)");
				}
			}
			else if (Tools.equals(parameter, "mioTolX")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolX)");
					model.task_put_param("MSK_DPAR_MIO_TOL_X", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolX)");
				}
			}
			else if (Tools.equals(parameter, "simLuTolRelPiv")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 0.999999))
						throw new ParameterError("Invalid value for parameter (simLuTolRelPiv)");
					model.task_put_param("MSK_DPAR_SIM_LU_TOL_REL_PIV", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (simLuTolRelPiv)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolStepSize")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntTolStepSize)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_STEP_SIZE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolStepSize)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolPfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntTolPfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_PFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolPfeas)");
				}
			}
			else if (Tools.equals(parameter, "basisRelTolS")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Zero is allowed as a relative tolerance. Negative values and NaN are
					// rejected.
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (basisRelTolS)");
					model.task_put_param("MSK_DPAR_BASIS_REL_TOL_S", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (basisRelTolS)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolAbsLindep")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (presolveTolAbsLindep)");
					model.task_put_param("MSK_DPAR_PRESOLVE_TOL_ABS_LINDEP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveTolAbsLindep)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolInfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntCoTolInfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_INFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolInfeas)");
				}
			}
			else if (Tools.equals(parameter, "mioRelGapConst")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The floor is 1e-15, so zero is rejected even though it is not negative.
					if (!(1e-15 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
					model.task_put_param("MSK_DPAR_MIO_REL_GAP_CONST", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolAij")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The same 1e-15 floor as mioRelGapConst applies, so zero is rejected.
					if (!(1e-15 <= parvalue))
						throw new ParameterError("Invalid value for parameter (presolveTolAij)");
					model.task_put_param("MSK_DPAR_PRESOLVE_TOL_AIJ", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveTolAij)");
				}
			}
			else if (Tools.equals(parameter, "mioMaxTimeAprxOpt")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Zero is accepted here. Negative times and NaN are rejected.
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioMaxTimeAprxOpt)");
					model.task_put_param("MSK_DPAR_MIO_MAX_TIME_APRX_OPT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxTimeAprxOpt)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolPath")) {
				try {
					double parvalue=Tools.toDouble(value);
					// 0.9999 is accepted, while 1.0 and NaN are rejected. There is no lower bound.
					if (!(parvalue <= 0.9999))
						throw new ParameterError("Invalid value for parameter (intpntTolPath)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_PATH", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolPath)");
				}
			}
			else if (Tools.equals(parameter, "basisTolX")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(1e-9 <= parvalue))
						throw new ParameterError("Invalid value for parameter (basisTolX)");
					model.task_put_param("MSK_DPAR_BASIS_TOL_X", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (basisTolX)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolRelGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The floor is 1e-14. 1e-15 and zero are rejected.
					if (!(1e-14 <= parvalue))
						throw new ParameterError("Invalid value for parameter (intpntTolRelGap)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolRelGap)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolPsafe")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The floor is 0.0001, the same as intpntTolDsafe.
					if (!(0.0001 <= parvalue))
						throw new ParameterError("Invalid value for parameter (intpntTolPsafe)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_PSAFE", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolPsafe)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolNearRel")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The int literal 1 is widened to 1.0 for this comparison, so the minimum is
					// 1.0. A value such as 0.5 is rejected, and so is NaN.
					if (!(1 <= parvalue))
						throw new ParameterError("Invalid value for parameter (intpntCoTolNearRel)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_NEAR_REL", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolNearRel)");
				}
			}
			else if (Tools.equals(parameter, "mioTolRelGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Zero is allowed as the relative gap. Negative values and NaN are rejected.
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolRelGap)");
					model.task_put_param("MSK_DPAR_MIO_TOL_REL_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolRelGap)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolDfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntTolDfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_TOL_DFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntTolDfeas)");
				}
			}
			else if (Tools.equals(parameter, "mioNearTolAbsGap")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioNearTolAbsGap)");
					model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_ABS_GAP", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioNearTolAbsGap)");
				}
			}
			else if (Tools.equals(parameter, "mioTolRelRelaxInt")) {
				try {
					double parvalue=Tools.toDouble(value);
					if (!(0.0 <= parvalue))
						throw new ParameterError("Invalid value for parameter (mioTolRelRelaxInt)");
					model.task_put_param("MSK_DPAR_MIO_TOL_REL_RELAX_INT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioTolRelRelaxInt)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolPfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					// The cap is 1.0, matching the other intpnt tolerances. Negative values are
					// not checked.
					if (!(parvalue <= 1.0))
						throw new ParameterError("Invalid value for parameter (intpntCoTolPfeas)");
					model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_PFEAS", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntCoTolPfeas)");
				}
			}
			else throw new ParameterError("Unknown parameter");
		}
	}

}
