package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Maps named parameters onto the matching task parameters of a model.
 */
public class Parameters {

    /**
     * Sets the parameter with the given name to an integer value. The value is range-checked
     * and passed on as an integer or a double task parameter. Some names always raise a
     * ParameterError when given an integer value; an unknown name raises one as well.
     */
    public static void setParameter(Model model, String name, int value) {
        // Names are tested one after another and the first match wins. Each name appears in one
        // branch only, so the order does not change the result. Each range check runs before
        // task_put_param, so a rejected value never reaches the model.
        if (Tools.equals(name, "simStabilityPriority")) {
            // Only an upper bound is checked: 100 passes and 101 throws. Negative values are not
            // checked and go to the task unchanged.
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
            }
            // The int goes to the task unchanged, as an integer parameter.
            model.task_put_param("MSK_IPAR_SIM_STABILITY_PRIORITY", value);
        } else if (Tools.equals(name, "simPrimalPhaseoneMethod")) {
            // The upper bound is inclusive: 10 passes and 11 throws. Negatives are not checked.
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
            }
            model.task_put_param("MSK_IPAR_SIM_PRIMAL_PHASEONE_METHOD", value);
        } else if (Tools.equals(name, "mioNodeOptimizer")) {
            // Every integer is rejected for this name, and the model is never touched. The branch
            // makes the error name the parameter instead of falling through to "Unknown
            // parameter".
            throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
        } else if (Tools.equals(name, "presolveLevel")) {
            // No range check: any int, negative or Integer.MAX_VALUE included, is passed on as is.
            model.task_put_param("MSK_IPAR_PRESOLVE_LEVEL", value);
        } else if (Tools.equals(name, "logNonconvex")) {
            // Only a lower bound of 0, inclusive, is checked, so any value from 0 to
            // Integer.MAX_VALUE is accepted.
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logNonconvex)");
            }
            model.task_put_param("MSK_IPAR_LOG_NONCONVEX", value);
        } else if (Tools.equals(name, "mioMtUserCb")) {
            // Rejected whatever the value, like the other branches that only throw.
            throw new ParameterError("Invalid value for parameter (mioMtUserCb)");
        } else if (Tools.equals(name, "presolveUse")) {
            throw new ParameterError("Invalid value for parameter (presolveUse)");
        } else if (Tools.equals(name, "mioBranchPrioritiesUse")) {
            throw new ParameterError("Invalid value for parameter (mioBranchPrioritiesUse)");
        } else if (Tools.equals(name, "mioCutLevelTree")) {
            model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_TREE", value);
        } else if (Tools.equals(name, "logConcurrent")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logConcurrent)");
            }
            model.task_put_param("MSK_IPAR_LOG_CONCURRENT", value);
        } else if (Tools.equals(name, "intpntOrderMethod")) {
            throw new ParameterError("Invalid value for parameter (intpntOrderMethod)");
        } else if (Tools.equals(name, "logInfeasAna")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logInfeasAna)");
            }
            model.task_put_param("MSK_IPAR_LOG_INFEAS_ANA", value);
        } else if (Tools.equals(name, "simPrimalSelection")) {
            throw new ParameterError("Invalid value for parameter (simPrimalSelection)");
        } else if (Tools.equals(name, "simDualRestrictSelection")) {
            // The upper bound is inclusive: 100 passes and 101 throws. Negative values are sent on
            // unchecked.
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simDualRestrictSelection)");
            }
            model.task_put_param("MSK_IPAR_SIM_DUAL_RESTRICT_SELECTION", value);
        } else if (Tools.equals(name, "logMioFreq")) {
            // No range check here, so negative frequencies reach the task as well.
            model.task_put_param("MSK_IPAR_LOG_MIO_FREQ", value);
        } else if (Tools.equals(name, "mioRootOptimizer")) {
            throw new ParameterError("Invalid value for parameter (mioRootOptimizer)");
        } else if (Tools.equals(name, "presolveElimFill")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (presolveElimFill)");
            }
            model.task_put_param("MSK_IPAR_PRESOLVE_ELIM_FILL", value);
        } else if (Tools.equals(name, "mioLocalBranchNumber")) {
            model.task_put_param("MSK_IPAR_MIO_LOCAL_BRANCH_NUMBER", value);
        } else if (Tools.equals(name, "warningLevel")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (warningLevel)");
            }
            model.task_put_param("MSK_IPAR_WARNING_LEVEL", value);
        } else if (Tools.equals(name, "logBiFreq")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logBiFreq)");
            }
            model.task_put_param("MSK_IPAR_LOG_BI_FREQ", value);
        } else if (Tools.equals(name, "concurrentPriorityDualSimplex")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (concurrentPriorityDualSimplex)");
            }
            model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_DUAL_SIMPLEX", value);
        } else if (Tools.equals(name, "logPresolve")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logPresolve)");
            }
            model.task_put_param("MSK_IPAR_LOG_PRESOLVE", value);
        } else if (Tools.equals(name, "intpntOffColTrh")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (intpntOffColTrh)");
            }
            model.task_put_param("MSK_IPAR_INTPNT_OFF_COL_TRH", value);
        } else if (Tools.equals(name, "mioMode")) {
            throw new ParameterError("Invalid value for parameter (mioMode)");
        } else if (Tools.equals(name, "logSim")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logSim)");
            }
            model.task_put_param("MSK_IPAR_LOG_SIM", value);
        } else if (Tools.equals(name, "mtSpincount")) {
            // The upper bound is inclusive: 1000000000 passes and 1000000001 throws. Negatives are
            // not checked.
            if (value > 1000000000) {
                throw new ParameterError("Invalid value for parameter (mtSpincount)");
            }
            model.task_put_param("MSK_IPAR_MT_SPINCOUNT", value);
        } else if (Tools.equals(name, "simScalingMethod")) {
            throw new ParameterError("Invalid value for parameter (simScalingMethod)");
        } else if (Tools.equals(name, "logSimFreq")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logSimFreq)");
            }
            model.task_put_param("MSK_IPAR_LOG_SIM_FREQ", value);
        } else if (Tools.equals(name, "presolveMaxNumReductions")) {
            // No range check: negative values are passed on as given.
            model.task_put_param("MSK_IPAR_PRESOLVE_MAX_NUM_REDUCTIONS", value);
        } else if (Tools.equals(name, "logFactor")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logFactor)");
            }
            model.task_put_param("MSK_IPAR_LOG_FACTOR", value);
        } else if (Tools.equals(name, "autoUpdateSolInfo")) {
            throw new ParameterError("Invalid value for parameter (autoUpdateSolInfo)");
        } else if (Tools.equals(name, "timingLevel")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (timingLevel)");
            }
            model.task_put_param("MSK_IPAR_TIMING_LEVEL", value);
        } else if (Tools.equals(name, "logOrder")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logOrder)");
            }
            model.task_put_param("MSK_IPAR_LOG_ORDER", value);
        } else if (Tools.equals(name, "mioCutLevelRoot")) {
            model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_ROOT", value);
        } else if (Tools.equals(name, "biIgnoreNumError")) {
            throw new ParameterError("Invalid value for parameter (biIgnoreNumError)");
        } else if (Tools.equals(name, "mioNodeSelection")) {
            throw new ParameterError("Invalid value for parameter (mioNodeSelection)");
        } else if (Tools.equals(name, "intpntMaxNumRefinementSteps")) {
            model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_REFINEMENT_STEPS", value);
        } else if (Tools.equals(name, "logSimMinor")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logSimMinor)");
            }
            model.task_put_param("MSK_IPAR_LOG_SIM_MINOR", value);
        } else if (Tools.equals(name, "simMaxIterations")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (simMaxIterations)");
            }
            model.task_put_param("MSK_IPAR_SIM_MAX_ITERATIONS", value);
        } else if (Tools.equals(name, "intpntMaxIterations")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (intpntMaxIterations)");
            }
            model.task_put_param("MSK_IPAR_INTPNT_MAX_ITERATIONS", value);
        } else if (Tools.equals(name, "cacheLicense")) {
            throw new ParameterError("Invalid value for parameter (cacheLicense)");
        } else if (Tools.equals(name, "logBi")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logBi)");
            }
            model.task_put_param("MSK_IPAR_LOG_BI", value);
        } else if (Tools.equals(name, "intpntMaxNumCor")) {
            // The lower bound here is -1, not 0: -1 is accepted and passed on, while -2 and below
            // throw.
            if (value < -1) {
                throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
            }
            model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_COR", value);
        } else if (Tools.equals(name, "licenseDebug")) {
            throw new ParameterError("Invalid value for parameter (licenseDebug)");
        } else if (Tools.equals(name, "licTrhExpiryWrn")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (licTrhExpiryWrn)");
            }
            model.task_put_param("MSK_IPAR_LIC_TRH_EXPIRY_WRN", value);
        } else if (Tools.equals(name, "presolveEliminatorMaxNumTries")) {
            model.task_put_param("MSK_IPAR_PRESOLVE_ELIMINATOR_MAX_NUM_TRIES", value);
        } else if (Tools.equals(name, "concurrentNumOptimizers")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (concurrentNumOptimizers)");
            }
            model.task_put_param("MSK_IPAR_CONCURRENT_NUM_OPTIMIZERS", value);
        } else if (Tools.equals(name, "simRefactorFreq")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (simRefactorFreq)");
            }
            model.task_put_param("MSK_IPAR_SIM_REFACTOR_FREQ", value);
        } else if (Tools.equals(name, "simDualSelection")) {
            throw new ParameterError("Invalid value for parameter (simDualSelection)");
        } else if (Tools.equals(name, "simSolveForm")) {
            throw new ParameterError("Invalid value for parameter (simSolveForm)");
        } else if (Tools.equals(name, "mioOptimizerMode")) {
            // Only values up to 1 pass. That is 0, 1 and any negative; 2 throws.
            if (value > 1) {
                throw new ParameterError("Invalid value for parameter (mioOptimizerMode)");
            }
            model.task_put_param("MSK_IPAR_MIO_OPTIMIZER_MODE", value);
        } else if (Tools.equals(name, "logIntpnt")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logIntpnt)");
            }
            model.task_put_param("MSK_IPAR_LOG_INTPNT", value);
        } else if (Tools.equals(name, "logMio")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logMio)");
            }
            model.task_put_param("MSK_IPAR_LOG_MIO", value);
        } else if (Tools.equals(name, "simHotstart")) {
            throw new ParameterError("Invalid value for parameter (simHotstart)");
        } else if (Tools.equals(name, "logParam")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logParam)");
            }
            model.task_put_param("MSK_IPAR_LOG_PARAM", value);
        } else if (Tools.equals(name, "simExploitDupvec")) {
            throw new ParameterError("Invalid value for parameter (simExploitDupvec)");
        } else if (Tools.equals(name, "mioBranchDir")) {
            throw new ParameterError("Invalid value for parameter (mioBranchDir)");
        } else if (Tools.equals(name, "intpntFactorDebugLvl")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (intpntFactorDebugLvl)");
            }
            model.task_put_param("MSK_IPAR_INTPNT_FACTOR_DEBUG_LVL", value);
        } else if (Tools.equals(name, "licensePauseTime")) {
            // The upper bound is inclusive: 1000000 passes and 1000001 throws. Negative values are
            // not checked.
            if (value > 1000000) {
                throw new ParameterError("Invalid value for parameter (licensePauseTime)");
            }
            model.task_put_param("MSK_IPAR_LICENSE_PAUSE_TIME", value);
        } else if (Tools.equals(name, "mioPresolveAggregate")) {
            throw new ParameterError("Invalid value for parameter (mioPresolveAggregate)");
        } else if (Tools.equals(name, "biMaxIterations")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (biMaxIterations)");
            }
            model.task_put_param("MSK_IPAR_BI_MAX_ITERATIONS", value);
        } else if (Tools.equals(name, "simHotstartLu")) {
            throw new ParameterError("Invalid value for parameter (simHotstartLu)");
        } else if (Tools.equals(name, "presolveLindepRelWorkTrh")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (presolveLindepRelWorkTrh)");
            }
            model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_REL_WORK_TRH", value);
        } else if (Tools.equals(name, "logFeasRepair")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logFeasRepair)");
            }
            model.task_put_param("MSK_IPAR_LOG_FEAS_REPAIR", value);
        } else if (Tools.equals(name, "presolveLindepUse")) {
            throw new ParameterError("Invalid value for parameter (presolveLindepUse)");
        } else if (Tools.equals(name, "intpntHotstart")) {
            throw new ParameterError("Invalid value for parameter (intpntHotstart)");
        } else if (Tools.equals(name, "mioContSol")) {
            throw new ParameterError("Invalid value for parameter (mioContSol)");
        } else if (Tools.equals(name, "intpntStartingPoint")) {
            throw new ParameterError("Invalid value for parameter (intpntStartingPoint)");
        } else if (Tools.equals(name, "simMaxNumSetbacks")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (simMaxNumSetbacks)");
            }
            model.task_put_param("MSK_IPAR_SIM_MAX_NUM_SETBACKS", value);
        } else if (Tools.equals(name, "concurrentPriorityPrimalSimplex")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (concurrentPriorityPrimalSimplex)");
            }
            model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_PRIMAL_SIMPLEX", value);
        } else if (Tools.equals(name, "logSimNetworkFreq")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logSimNetworkFreq)");
            }
            model.task_put_param("MSK_IPAR_LOG_SIM_NETWORK_FREQ", value);
        } else if (Tools.equals(name, "intpntDiffStep")) {
            throw new ParameterError("Invalid value for parameter (intpntDiffStep)");
        } else if (Tools.equals(name, "simScaling")) {
            throw new ParameterError("Invalid value for parameter (simScaling)");
        } else if (Tools.equals(name, "biIgnoreMaxIter")) {
            throw new ParameterError("Invalid value for parameter (biIgnoreMaxIter)");
        } else if (Tools.equals(name, "presolveLindepAbsWorkTrh")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (presolveLindepAbsWorkTrh)");
            }
            model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_ABS_WORK_TRH", value);
        } else if (Tools.equals(name, "intpntSolveForm")) {
            throw new ParameterError("Invalid value for parameter (intpntSolveForm)");
        } else if (Tools.equals(name, "simBasisFactorUse")) {
            throw new ParameterError("Invalid value for parameter (simBasisFactorUse)");
        } else if (Tools.equals(name, "intpntRegularizationUse")) {
            throw new ParameterError("Invalid value for parameter (intpntRegularizationUse)");
        } else if (Tools.equals(name, "biCleanOptimizer")) {
            throw new ParameterError("Invalid value for parameter (biCleanOptimizer)");
        } else if (Tools.equals(name, "mioPresolveProbing")) {
            throw new ParameterError("Invalid value for parameter (mioPresolveProbing)");
        } else if (Tools.equals(name, "licenseAllowOveruse")) {
            throw new ParameterError("Invalid value for parameter (licenseAllowOveruse)");
        } else if (Tools.equals(name, "infeasPreferPrimal")) {
            throw new ParameterError("Invalid value for parameter (infeasPreferPrimal)");
        } else if (Tools.equals(name, "logStorage")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logStorage)");
            }
            model.task_put_param("MSK_IPAR_LOG_STORAGE", value);
        } else if (Tools.equals(name, "mioPresolveUse")) {
            throw new ParameterError("Invalid value for parameter (mioPresolveUse)");
        } else if (Tools.equals(name, "intpntBasis")) {
            throw new ParameterError("Invalid value for parameter (intpntBasis)");
        } else if (Tools.equals(name, "logCutSecondOpt")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logCutSecondOpt)");
            }
            model.task_put_param("MSK_IPAR_LOG_CUT_SECOND_OPT", value);
        } else if (Tools.equals(name, "mioMaxNumSolutions")) {
            // No range check, so negative counts are forwarded unchanged.
            model.task_put_param("MSK_IPAR_MIO_MAX_NUM_SOLUTIONS", value);
        } else if (Tools.equals(name, "licenseWait")) {
            throw new ParameterError("Invalid value for parameter (licenseWait)");
        } else if (Tools.equals(name, "concurrentPriorityFreeSimplex")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (concurrentPriorityFreeSimplex)");
            }
            model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_FREE_SIMPLEX", value);
        } else if (Tools.equals(name, "logFile")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logFile)");
            }
            model.task_put_param("MSK_IPAR_LOG_FILE", value);
        } else if (Tools.equals(name, "concurrentPriorityIntpnt")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (concurrentPriorityIntpnt)");
            }
            model.task_put_param("MSK_IPAR_CONCURRENT_PRIORITY_INTPNT", value);
        } else if (Tools.equals(name, "simNonSingular")) {
            throw new ParameterError("Invalid value for parameter (simNonSingular)");
        } else if (Tools.equals(name, "simDegen")) {
            throw new ParameterError("Invalid value for parameter (simDegen)");
        } else if (Tools.equals(name, "presolveEliminatorUse")) {
            throw new ParameterError("Invalid value for parameter (presolveEliminatorUse)");
        } else if (Tools.equals(name, "allocAddQnz")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (allocAddQnz)");
            }
            model.task_put_param("MSK_IPAR_ALLOC_ADD_QNZ", value);
        } else if (Tools.equals(name, "mioHotstart")) {
            throw new ParameterError("Invalid value for parameter (mioHotstart)");
        } else if (Tools.equals(name, "logOptimizer")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logOptimizer)");
            }
            model.task_put_param("MSK_IPAR_LOG_OPTIMIZER", value);
        } else if (Tools.equals(name, "mioMaxNumBranches")) {
            model.task_put_param("MSK_IPAR_MIO_MAX_NUM_BRANCHES", value);
        } else if (Tools.equals(name, "simPrimalCrash")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (simPrimalCrash)");
            }
            model.task_put_param("MSK_IPAR_SIM_PRIMAL_CRASH", value);
        } else if (Tools.equals(name, "mioConstructSol")) {
            throw new ParameterError("Invalid value for parameter (mioConstructSol)");
        } else if (Tools.equals(name, "autoSortABeforeOpt")) {
            throw new ParameterError("Invalid value for parameter (autoSortABeforeOpt)");
        } else if (Tools.equals(name, "mioStrongBranch")) {
            model.task_put_param("MSK_IPAR_MIO_STRONG_BRANCH", value);
        } else if (Tools.equals(name, "simDualPhaseoneMethod")) {
            // The upper bound is inclusive: 10 passes and 11 throws. Negatives pass.
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simDualPhaseoneMethod)");
            }
            model.task_put_param("MSK_IPAR_SIM_DUAL_PHASEONE_METHOD", value);
        } else if (Tools.equals(name, "simInteger")) {
            // Same bound as above: up to 10 is accepted, and negatives are not checked.
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simInteger)");
            }
            model.task_put_param("MSK_IPAR_SIM_INTEGER", value);
        } else if (Tools.equals(name, "mioUseMultithreadedOptimizer")) {
            throw new ParameterError("Invalid value for parameter (mioUseMultithreadedOptimizer)");
        } else if (Tools.equals(name, "simPrimalRestrictSelection")) {
            // The upper bound is inclusive: 100 passes and 101 throws. Negative values go through.
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simPrimalRestrictSelection)");
            }
            model.task_put_param("MSK_IPAR_SIM_PRIMAL_RESTRICT_SELECTION", value);
        } else if (Tools.equals(name, "optimizer")) {
            throw new ParameterError("Invalid value for parameter (optimizer)");
        } else if (Tools.equals(name, "maxNumWarnings")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (maxNumWarnings)");
            }
            model.task_put_param("MSK_IPAR_MAX_NUM_WARNINGS", value);
        } else if (Tools.equals(name, "licenseSuppressExpireWrns")) {
            throw new ParameterError("Invalid value for parameter (licenseSuppressExpireWrns)");
        } else if (Tools.equals(name, "logExpand")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logExpand)");
            }
            model.task_put_param("MSK_IPAR_LOG_EXPAND", value);
        } else if (Tools.equals(name, "mioFeaspumpLevel")) {
            // Values up to 3 are accepted and 4 throws. There is no lower bound, so negative
            // levels reach the task.
            if (value > 3) {
                throw new ParameterError("Invalid value for parameter (mioFeaspumpLevel)");
            }
            model.task_put_param("MSK_IPAR_MIO_FEASPUMP_LEVEL", value);
        } else if (Tools.equals(name, "logResponse")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logResponse)");
            }
            model.task_put_param("MSK_IPAR_LOG_RESPONSE", value);
        } else if (Tools.equals(name, "log")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (log)");
            }
            model.task_put_param("MSK_IPAR_LOG", value);
        } else if (Tools.equals(name, "simSwitchOptimizer")) {
            throw new ParameterError("Invalid value for parameter (simSwitchOptimizer)");
        } else if (Tools.equals(name, "numThreads")) {
            // 0 passes the check; only negative thread counts are rejected here.
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (numThreads)");
            }
            model.task_put_param("MSK_IPAR_NUM_THREADS", value);
        } else if (Tools.equals(name, "logCheckConvexity")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logCheckConvexity)");
            }
            model.task_put_param("MSK_IPAR_LOG_CHECK_CONVEXITY", value);
        } else if (Tools.equals(name, "simDualCrash")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (simDualCrash)");
            }
            model.task_put_param("MSK_IPAR_SIM_DUAL_CRASH", value);
        } else if (Tools.equals(name, "logHead")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logHead)");
            }
            model.task_put_param("MSK_IPAR_LOG_HEAD", value);
        } else if (Tools.equals(name, "simReformulation")) {
            throw new ParameterError("Invalid value for parameter (simReformulation)");
        } else if (Tools.equals(name, "simSaveLu")) {
            throw new ParameterError("Invalid value for parameter (simSaveLu)");
        } else if (Tools.equals(name, "intpntFactorMethod")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (intpntFactorMethod)");
            }
            model.task_put_param("MSK_IPAR_INTPNT_FACTOR_METHOD", value);
        } else if (Tools.equals(name, "mioMaxNumRelaxs")) {
            model.task_put_param("MSK_IPAR_MIO_MAX_NUM_RELAXS", value);
        } else if (Tools.equals(name, "solFilterKeepBasic")) {
            throw new ParameterError("Invalid value for parameter (solFilterKeepBasic)");
        } else if (Tools.equals(name, "mioHeuristicLevel")) {
            model.task_put_param("MSK_IPAR_MIO_HEURISTIC_LEVEL", value);
        } else if (Tools.equals(name, "mioKeepBasis")) {
            throw new ParameterError("Invalid value for parameter (mioKeepBasis)");
        } else if (Tools.equals(name, "intpntScaling")) {
            throw new ParameterError("Invalid value for parameter (intpntScaling)");
        // From here on the integer value is passed on as a double parameter.
        } else if (Tools.equals(name, "lowerObjCutFiniteTrh")) {
            // From here on the int is cast to double. The cast is exact for every int, so 7
            // becomes 7.0. This name has no range check, so negatives pass as well.
            model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT_FINITE_TRH", (double) value);
        } else if (Tools.equals(name, "mioMaxTime")) {
            // No range check: a negative int becomes a negative double, for example -1 becomes
            // -1.0.
            model.task_put_param("MSK_DPAR_MIO_MAX_TIME", (double) value);
        } else if (Tools.equals(name, "basisTolS")) {
            // The int is widened to double for this test, so below 1e-09 means 0 or less: 0 and
            // every negative throw, and 1 is the smallest value accepted.
            if (value < 1e-09) {
                throw new ParameterError("Invalid value for parameter (basisTolS)");
            }
            model.task_put_param("MSK_DPAR_BASIS_TOL_S", (double) value);
        } else if (Tools.equals(name, "presolveTolS")) {
            // Against 0.0 the widened int behaves as in an integer comparison: 0 passes and -1
            // throws.
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (presolveTolS)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_S", (double) value);
        } else if (Tools.equals(name, "upperObjCut")) {
            // No range check: any int, widened to double, is sent as the cut value.
            model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", (double) value);
        } else if (Tools.equals(name, "intpntCoTolDfeas")) {
            // Only an upper bound: 0 and 1 pass, 2 throws, and negative values are not checked.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolDfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_DFEAS", (double) value);
        } else if (Tools.equals(name, "mioTolAbsGap")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolAbsGap)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_ABS_GAP", (double) value);
        } else if (Tools.equals(name, "upperObjCutFiniteTrh")) {
            model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT_FINITE_TRH", (double) value);
        } else if (Tools.equals(name, "mioTolAbsRelaxInt")) {
            // As with basisTolS, 0 and negatives throw, so 1 is the smallest accepted integer.
            if (value < 1e-09) {
                throw new ParameterError("Invalid value for parameter (mioTolAbsRelaxInt)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_ABS_RELAX_INT", (double) value);
        } else if (Tools.equals(name, "anaSolInfeasTol")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (anaSolInfeasTol)");
            }
            model.task_put_param("MSK_DPAR_ANA_SOL_INFEAS_TOL", (double) value);
        } else if (Tools.equals(name, "mioTolRelDualBoundImprovement")) {
            // 1 is the largest integer accepted. 0 and all negatives pass the check.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (mioTolRelDualBoundImprovement)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_REL_DUAL_BOUND_IMPROVEMENT", (double) value);
        } else if (Tools.equals(name, "mioHeuristicTime")) {
            model.task_put_param("MSK_DPAR_MIO_HEURISTIC_TIME", (double) value);
        } else if (Tools.equals(name, "presolveTolX")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (presolveTolX)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_X", (double) value);
        } else if (Tools.equals(name, "mioNearTolRelGap")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioNearTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "presolveTolRelLindep")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (presolveTolRelLindep)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_REL_LINDEP", (double) value);
        } else if (Tools.equals(name, "simplexAbsTolPiv")) {
            // A bound of 1e-12 admits no integer below 1: 0 throws and 1 passes.
            if (value < 1e-12) {
                throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
            }
            model.task_put_param("MSK_DPAR_SIMPLEX_ABS_TOL_PIV", (double) value);
        } else if (Tools.equals(name, "intpntTolDsafe")) {
            // Any int below 0.0001 is 0 or less, so 1 is the smallest accepted value.
            if (value < 0.0001) {
                throw new ParameterError("Invalid value for parameter (intpntTolDsafe)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_DSAFE", (double) value);
        } else if (Tools.equals(name, "intpntTolInfeas")) {
            // Only an upper bound: 1 passes and 2 throws. Negatives are not checked.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntTolInfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_INFEAS", (double) value);
        } else if (Tools.equals(name, "optimizerMaxTime")) {
            model.task_put_param("MSK_DPAR_OPTIMIZER_MAX_TIME", (double) value);
        } else if (Tools.equals(name, "mioTolFeas")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolFeas)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_FEAS", (double) value);
        } else if (Tools.equals(name, "mioRelAddCutLimited")) {
            // The upper bound is 2.0: 0, 1 and 2 pass and 3 throws. Negatives are not checked.
            if (value > 2.0) {
                throw new ParameterError("Invalid value for parameter (mioRelAddCutLimited)");
            }
            model.task_put_param("MSK_DPAR_MIO_REL_ADD_CUT_LIMITED", (double) value);
        } else if (Tools.equals(name, "intpntTolMuRed")) {
            // 1 is the largest accepted integer. There is no lower bound.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntTolMuRed)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_MU_RED", (double) value);
        } else if (Tools.equals(name, "intpntCoTolMuRed")) {
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolMuRed)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_MU_RED", (double) value);
        } else if (Tools.equals(name, "intpntCoTolRelGap")) {
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "lowerObjCut")) {
            model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT", (double) value);
        } else if (Tools.equals(name, "mioDisableTermTime")) {
            model.task_put_param("MSK_DPAR_MIO_DISABLE_TERM_TIME", (double) value);
        } else if (Tools.equals(name, "intpntTolRelStep")) {
            if (value > 0.999999) {
                throw new ParameterError("Invalid value for parameter (intpntTolRelStep)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_STEP", (double) value);
        } else if (Tools.equals(name, "mioTolX")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolX)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_X", (double) value);
        } else if (Tools.equals(name, "simLuTolRelPiv")) {
            if (value > 0.999999) {
                throw new ParameterError("Invalid value for parameter (simLuTolRelPiv)");
            }
            model.task_put_param("MSK_DPAR_SIM_LU_TOL_REL_PIV", (double) value);
        } else if (Tools.equals(name, "intpntTolStepSize")) {
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntTolStepSize)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_STEP_SIZE", (double) value);
        } else if (Tools.equals(name, "intpntTolPfeas")) {
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntTolPfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_PFEAS", (double) value);
        } else if (Tools.equals(name, "basisRelTolS")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (basisRelTolS)");
            }
            model.task_put_param("MSK_DPAR_BASIS_REL_TOL_S", (double) value);
        } else if (Tools.equals(name, "presolveTolAbsLindep")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (presolveTolAbsLindep)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_ABS_LINDEP", (double) value);
        } else if (Tools.equals(name, "intpntCoTolInfeas")) {
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolInfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_INFEAS", (double) value);
        } else if (Tools.equals(name, "mioRelGapConst")) {
            // Any int below 1e-15 is 0 or less, so 1 is the smallest accepted value.
            if (value < 1e-15) {
                throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
            }
            model.task_put_param("MSK_DPAR_MIO_REL_GAP_CONST", (double) value);
        } else if (Tools.equals(name, "presolveTolAij")) {
            // Same threshold as above: 0 throws and 1 passes.
            if (value < 1e-15) {
                throw new ParameterError("Invalid value for parameter (presolveTolAij)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_AIJ", (double) value);
        } else if (Tools.equals(name, "mioMaxTimeAprxOpt")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioMaxTimeAprxOpt)");
            }
            model.task_put_param("MSK_DPAR_MIO_MAX_TIME_APRX_OPT", (double) value);
        } else if (Tools.equals(name, "intpntTolPath")) {
            if (value > 0.9999) {
                throw new ParameterError("Invalid value for parameter (intpntTolPath)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_PATH", (double) value);
        } else if (Tools.equals(name, "basisTolX")) {
            // As with basisTolS, 0 and negatives throw and 1 is the smallest accepted value.
            if (value < 1e-09) {
                throw new ParameterError("Invalid value for parameter (basisTolX)");
            }
            model.task_put_param("MSK_DPAR_BASIS_TOL_X", (double) value);
        } else if (Tools.equals(name, "intpntTolRelGap")) {
            // Any int below 1e-14 is 0 or less, so 0 throws and 1 passes.
            if (value < 1e-14) {
                throw new ParameterError("Invalid value for parameter (intpntTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "intpntTolPsafe")) {
            // Any int below 0.0001 is 0 or less, so 1 is the smallest accepted value.
            if (value < 0.0001) {
                throw new ParameterError("Invalid value for parameter (intpntTolPsafe)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_PSAFE", (double) value);
        } else if (Tools.equals(name, "intpntCoTolNearRel")) {
            // The lower bound is inclusive at 1.0: 1 passes and 0 throws. There is no upper bound.
            if (value < 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolNearRel)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_NEAR_REL", (double) value);
        } else if (Tools.equals(name, "mioTolRelGap")) {
            // 0 passes and negatives throw. Large values are not limited.
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "intpntTolDfeas")) {
            // 0 and 1 pass and 2 throws. Negative values are not checked.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntTolDfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_DFEAS", (double) value);
        } else if (Tools.equals(name, "mioNearTolAbsGap")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioNearTolAbsGap)");
            }
            model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_ABS_GAP", (double) value);
        } else if (Tools.equals(name, "mioTolRelRelaxInt")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolRelRelaxInt)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_REL_RELAX_INT", (double) value);
        } else if (Tools.equals(name, "intpntCoTolPfeas")) {
            // 1 is the largest accepted integer. Negatives pass unchecked.
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolPfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_PFEAS", (double) value);
        } else {
            // Reached by any name not matched above. Unlike the per-name errors, this message does
            // not contain the name.
            throw new ParameterError("Unknown parameter");
        }
    }
}
