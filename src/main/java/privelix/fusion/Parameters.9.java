package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Validates a double-valued setting by its Fusion-style name and passes it to the model under the
 * matching MSK_DPAR_ key. A rejected value never reaches the model, so the model's value for that
 * parameter stays as it was.
 */
public class Parameters {

  /**
   * Each name is matched against a fixed set, and the first match decides the outcome. Every
   * branch either calls model.task_put_param once or throws ParameterError, so a call never partly
   * applies. Any name not listed ends in "Unknown parameter".
   */
  static public void setParameter(Model model,
                                  String name,
                                  double value) {
    // Every name from here through intpntScaling is rejected whatever the value, including values
    // that pass the range checks below. The message says "Invalid value" rather than "Unknown
    // parameter", so callers can tell a listed name from a misspelled one.
    if (Tools.equals(name, "simStabilityPriority")) {
      throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
    } else if (Tools.equals(name, "simPrimalPhaseoneMethod")) {
      throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
    } else if (Tools.equals(name, "mioNodeOptimizer")) {
      throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
    } else if (Tools.equals(name, "presolveLevel")) {
      throw new ParameterError("Invalid value for parameter (presolveLevel)");
    } else if (Tools.equals(name, "logNonconvex")) {
      throw new ParameterError("Invalid value for parameter (logNonconvex)");
    } else if (Tools.equals(name, "mioMtUserCb")) {
      throw new ParameterError("Invalid value for parameter (mioMtUserCb)");
    } else if (Tools.equals(name, "presolveUse")) {
      throw new ParameterError("Invalid value for parameter (presolveUse)");
    } else if (Tools.equals(name, "mioBranchPrioritiesUse")) {
      throw new ParameterError("Invalid value for parameter (mioBranchPrioritiesUse)");
    } else if (Tools.equals(name, "mioCutLevelTree")) {
      throw new ParameterError("Invalid value for parameter (mioCutLevelTree)");
    } else if (Tools.equals(name, "logConcurrent")) {
      throw new ParameterError("Invalid value for parameter (logConcurrent)");
    } else if (Tools.equals(name, "intpntOrderMethod")) {
      throw new ParameterError("Invalid value for parameter (intpntOrderMethod)");
    } else if (Tools.equals(name, "logInfeasAna")) {
      throw new ParameterError("Invalid value for parameter (logInfeasAna)");
    } else if (Tools.equals(name, "simPrimalSelection")) {
      throw new ParameterError("Invalid value for parameter (simPrimalSelection)");
    } else if (Tools.equals(name, "simDualRestrictSelection")) {
      throw new ParameterError("Invalid value for parameter (simDualRestrictSelection)");
    } else if (Tools.equals(name, "logMioFreq")) {
      throw new ParameterError("Invalid value for parameter (logMioFreq)");
    } else if (Tools.equals(name, "mioRootOptimizer")) {
      throw new ParameterError("Invalid value for parameter (mioRootOptimizer)");
    } else if (Tools.equals(name, "presolveElimFill")) {
      throw new ParameterError("Invalid value for parameter (presolveElimFill)");
    } else if (Tools.equals(name, "mioLocalBranchNumber")) {
      throw new ParameterError("Invalid value for parameter (mioLocalBranchNumber)");
    } else if (Tools.equals(name, "warningLevel")) {
      throw new ParameterError("Invalid value for parameter (warningLevel)");
    } else if (Tools.equals(name, "logBiFreq")) {
      throw new ParameterError("Invalid value for parameter (logBiFreq)");
    } else if (Tools.equals(name, "concurrentPriorityDualSimplex")) {
      throw new ParameterError("Invalid value for parameter (concurrentPriorityDualSimplex)");
    } else if (Tools.equals(name, "logPresolve")) {
      throw new ParameterError("Invalid value for parameter (logPresolve)");
    } else if (Tools.equals(name, "intpntOffColTrh")) {
      throw new ParameterError("Invalid value for parameter (intpntOffColTrh)");
    } else if (Tools.equals(name, "mioMode")) {
      throw new ParameterError("Invalid value for parameter (mioMode)");
    } else if (Tools.equals(name, "logSim")) {
      throw new ParameterError("Invalid value for parameter (logSim)");
    } else if (Tools.equals(name, "mtSpincount")) {
      throw new ParameterError("Invalid value for parameter (mtSpincount)");
    } else if (Tools.equals(name, "simScalingMethod")) {
      throw new ParameterError("Invalid value for parameter (simScalingMethod)");
    } else if (Tools.equals(name, "logSimFreq")) {
      throw new ParameterError("Invalid value for parameter (logSimFreq)");
    } else if (Tools.equals(name, "presolveMaxNumReductions")) {
      throw new ParameterError("Invalid value for parameter (presolveMaxNumReductions)");
    } else if (Tools.equals(name, "logFactor")) {
      throw new ParameterError("Invalid value for parameter (logFactor)");
    } else if (Tools.equals(name, "autoUpdateSolInfo")) {
      throw new ParameterError("Invalid value for parameter (autoUpdateSolInfo)");
    } else if (Tools.equals(name, "timingLevel")) {
      throw new ParameterError("Invalid value for parameter (timingLevel)");
    } else if (Tools.equals(name, "logOrder")) {
      throw new ParameterError("Invalid value for parameter (logOrder)");
    } else if (Tools.equals(name, "mioCutLevelRoot")) {
      throw new ParameterError("Invalid value for parameter (mioCutLevelRoot)");
    } else if (Tools.equals(name, "biIgnoreNumError")) {
      throw new ParameterError("Invalid value for parameter (biIgnoreNumError)");
    } else if (Tools.equals(name, "mioNodeSelection")) {
      throw new ParameterError("Invalid value for parameter (mioNodeSelection)");
    } else if (Tools.equals(name, "intpntMaxNumRefinementSteps")) {
      throw new ParameterError("Invalid value for parameter (intpntMaxNumRefinementSteps)");
    } else if (Tools.equals(name, "logSimMinor")) {
      throw new ParameterError("Invalid value for parameter (logSimMinor)");
    } else if (Tools.equals(name, "simMaxIterations")) {
      throw new ParameterError("Invalid value for parameter (simMaxIterations)");
    } else if (Tools.equals(name, "intpntMaxIterations")) {
      throw new ParameterError("Invalid value for parameter (intpntMaxIterations)");
    } else if (Tools.equals(name, "cacheLicense")) {
      throw new ParameterError("Invalid value for parameter (cacheLicense)");
    } else if (Tools.equals(name, "logBi")) {
      throw new ParameterError("Invalid value for parameter (logBi)");
    } else if (Tools.equals(name, "intpntMaxNumCor")) {
      throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
    } else if (Tools.equals(name, "licenseDebug")) {
      throw new ParameterError("Invalid value for parameter (licenseDebug)");
    } else if (Tools.equals(name, "licTrhExpiryWrn")) {
      throw new ParameterError("Invalid value for parameter (licTrhExpiryWrn)");
    } else if (Tools.equals(name, "presolveEliminatorMaxNumTries")) {
      throw new ParameterError("Invalid value for parameter (presolveEliminatorMaxNumTries)");
    } else if (Tools.equals(name, "concurrentNumOptimizers")) {
      throw new ParameterError("Invalid value for parameter (concurrentNumOptimizers)");
    } else if (Tools.equals(name, "simRefactorFreq")) {
      throw new ParameterError("Invalid value for parameter (simRefactorFreq)");
    } else if (Tools.equals(name, "simDualSelection")) {
      throw new ParameterError("Invalid value for parameter (simDualSelection)");
    } else if (Tools.equals(name, "simSolveForm")) {
      throw new ParameterError("Invalid value for parameter (simSolveForm)");
    } else if (Tools.equals(name, "mioOptimizerMode")) {
      throw new ParameterError("Invalid value for parameter (mioOptimizerMode)");
    } else if (Tools.equals(name, "logIntpnt")) {
      throw new ParameterError("Invalid value for parameter (logIntpnt)");
    } else if (Tools.equals(name, "logMio")) {
      throw new ParameterError("Invalid value for parameter (logMio)");
    } else if (Tools.equals(name, "simHotstart")) {
      throw new ParameterError("Invalid value for parameter (simHotstart)");
    } else if (Tools.equals(name, "logParam")) {
      throw new ParameterError("Invalid value for parameter (logParam)");
    } else if (Tools.equals(name, "simExploitDupvec")) {
      throw new ParameterError("Invalid value for parameter (simExploitDupvec)");
    } else if (Tools.equals(name, "mioBranchDir")) {
      throw new ParameterError("Invalid value for parameter (mioBranchDir)");
    } else if (Tools.equals(name, "intpntFactorDebugLvl")) {
      throw new ParameterError("Invalid value for parameter (intpntFactorDebugLvl)");
    } else if (Tools.equals(name, "licensePauseTime")) {
      throw new ParameterError("Invalid value for parameter (licensePauseTime)");
    } else if (Tools.equals(name, "mioPresolveAggregate")) {
      throw new ParameterError("Invalid value for parameter (mioPresolveAggregate)");
    } else if (Tools.equals(name, "biMaxIterations")) {
      throw new ParameterError("Invalid value for parameter (biMaxIterations)");
    } else if (Tools.equals(name, "simHotstartLu")) {
      throw new ParameterError("Invalid value for parameter (simHotstartLu)");
    } else if (Tools.equals(name, "presolveLindepRelWorkTrh")) {
      throw new ParameterError("Invalid value for parameter (presolveLindepRelWorkTrh)");
    } else if (Tools.equals(name, "logFeasRepair")) {
      throw new ParameterError("Invalid value for parameter (logFeasRepair)");
    } else if (Tools.equals(name, "presolveLindepUse")) {
      throw new ParameterError("Invalid value for parameter (presolveLindepUse)");
    } else if (Tools.equals(name, "intpntHotstart")) {
      throw new ParameterError("Invalid value for parameter (intpntHotstart)");
    } else if (Tools.equals(name, "mioContSol")) {
      throw new ParameterError("Invalid value for parameter (mioContSol)");
    } else if (Tools.equals(name, "intpntStartingPoint")) {
      throw new ParameterError("Invalid value for parameter (intpntStartingPoint)");
    } else if (Tools.equals(name, "simMaxNumSetbacks")) {
      throw new ParameterError("Invalid value for parameter (simMaxNumSetbacks)");
    } else if (Tools.equals(name, "concurrentPriorityPrimalSimplex")) {
      throw new ParameterError("Invalid value for parameter (concurrentPriorityPrimalSimplex)");
    } else if (Tools.equals(name, "logSimNetworkFreq")) {
      throw new ParameterError("Invalid value for parameter (logSimNetworkFreq)");
    } else if (Tools.equals(name, "intpntDiffStep")) {
      throw new ParameterError("Invalid value for parameter (intpntDiffStep)");
    } else if (Tools.equals(name, "simScaling")) {
      throw new ParameterError("Invalid value for parameter (simScaling)");
    } else if (Tools.equals(name, "biIgnoreMaxIter")) {
      throw new ParameterError("Invalid value for parameter (biIgnoreMaxIter)");
    } else if (Tools.equals(name, "presolveLindepAbsWorkTrh")) {
      throw new ParameterError("Invalid value for parameter (presolveLindepAbsWorkTrh)");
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
      throw new ParameterError("Invalid value for parameter (logStorage)");
    } else if (Tools.equals(name, "mioPresolveUse")) {
      throw new ParameterError("Invalid value for parameter (mioPresolveUse)");
    } else if (Tools.equals(name, "intpntBasis")) {
      throw new ParameterError("Invalid value for parameter (intpntBasis)");
    } else if (Tools.equals(name, "logCutSecondOpt")) {
      throw new ParameterError("Invalid value for parameter (logCutSecondOpt)");
    } else if (Tools.equals(name, "mioMaxNumSolutions")) {
      throw new ParameterError("Invalid value for parameter (mioMaxNumSolutions)");
    } else if (Tools.equals(name, "licenseWait")) {
      throw new ParameterError("Invalid value for parameter (licenseWait)");
    } else if (Tools.equals(name, "concurrentPriorityFreeSimplex")) {
      throw new ParameterError("Invalid value for parameter (concurrentPriorityFreeSimplex)");
    } else if (Tools.equals(name, "logFile")) {
      throw new ParameterError("Invalid value for parameter (logFile)");
    } else if (Tools.equals(name, "concurrentPriorityIntpnt")) {
      throw new ParameterError("Invalid value for parameter (concurrentPriorityIntpnt)");
    } else if (Tools.equals(name, "simNonSingular")) {
      throw new ParameterError("Invalid value for parameter (simNonSingular)");
    } else if (Tools.equals(name, "simDegen")) {
      throw new ParameterError("Invalid value for parameter (simDegen)");
    } else if (Tools.equals(name, "presolveEliminatorUse")) {
      throw new ParameterError("Invalid value for parameter (presolveEliminatorUse)");
    } else if (Tools.equals(name, "allocAddQnz")) {
      throw new ParameterError("Invalid value for parameter (allocAddQnz)");
    } else if (Tools.equals(name, "mioHotstart")) {
      throw new ParameterError("Invalid value for parameter (mioHotstart)");
    } else if (Tools.equals(name, "logOptimizer")) {
      throw new ParameterError("Invalid value for parameter (logOptimizer)");
    } else if (Tools.equals(name, "mioMaxNumBranches")) {
      throw new ParameterError("Invalid value for parameter (mioMaxNumBranches)");
    } else if (Tools.equals(name, "simPrimalCrash")) {
      throw new ParameterError("Invalid value for parameter (simPrimalCrash)");
    } else if (Tools.equals(name, "mioConstructSol")) {
      throw new ParameterError("Invalid value for parameter (mioConstructSol)");
    } else if (Tools.equals(name, "autoSortABeforeOpt")) {
      throw new ParameterError("Invalid value for parameter (autoSortABeforeOpt)");
    } else if (Tools.equals(name, "mioStrongBranch")) {
      throw new ParameterError("Invalid value for parameter (mioStrongBranch)");
    } else if (Tools.equals(name, "simDualPhaseoneMethod")) {
      throw new ParameterError("Invalid value for parameter (simDualPhaseoneMethod)");
    } else if (Tools.equals(name, "simInteger")) {
      throw new ParameterError("Invalid value for parameter (simInteger)");
    } else if (Tools.equals(name, "mioUseMultithreadedOptimizer")) {
      throw new ParameterError("Invalid value for parameter (mioUseMultithreadedOptimizer)");
    } else if (Tools.equals(name, "simPrimalRestrictSelection")) {
      throw new ParameterError("Invalid value for parameter (simPrimalRestrictSelection)");
    } else if (Tools.equals(name, "optimizer")) {
      throw new ParameterError("Invalid value for parameter (optimizer)");
    } else if (Tools.equals(name, "maxNumWarnings")) {
      throw new ParameterError("Invalid value for parameter (maxNumWarnings)");
    } else if (Tools.equals(name, "licenseSuppressExpireWrns")) {
      throw new ParameterError("Invalid value for parameter (licenseSuppressExpireWrns)");
    } else if (Tools.equals(name, "logExpand")) {
      throw new ParameterError("Invalid value for parameter (logExpand)");
    } else if (Tools.equals(name, "mioFeaspumpLevel")) {
      throw new ParameterError("Invalid value for parameter (mioFeaspumpLevel)");
    } else if (Tools.equals(name, "logResponse")) {
      throw new ParameterError("Invalid value for parameter (logResponse)");
    } else if (Tools.equals(name, "log")) {
      throw new ParameterError("Invalid value for parameter (log)");
    } else if (Tools.equals(name, "simSwitchOptimizer")) {
      throw new ParameterError("Invalid value for parameter (simSwitchOptimizer)");
    } else if (Tools.equals(name, "numThreads")) {
      throw new ParameterError("Invalid value for parameter (numThreads)");
    } else if (Tools.equals(name, "logCheckConvexity")) {
      throw new ParameterError("Invalid value for parameter (logCheckConvexity)");
    } else if (Tools.equals(name, "simDualCrash")) {
      throw new ParameterError("Invalid value for parameter (simDualCrash)");
    } else if (Tools.equals(name, "logHead")) {
      throw new ParameterError("Invalid value for parameter (logHead)");
    } else if (Tools.equals(name, "simReformulation")) {
      throw new ParameterError("Invalid value for parameter (simReformulation)");
    } else if (Tools.equals(name, "simSaveLu")) {
      throw new ParameterError("Invalid value for parameter (simSaveLu)");
    } else if (Tools.equals(name, "intpntFactorMethod")) {
      throw new ParameterError("Invalid value for parameter (intpntFactorMethod)");
    } else if (Tools.equals(name, "mioMaxNumRelaxs")) {
      throw new ParameterError("Invalid value for parameter (mioMaxNumRelaxs)");
    } else if (Tools.equals(name, "solFilterKeepBasic")) {
      throw new ParameterError("Invalid value for parameter (solFilterKeepBasic)");
    } else if (Tools.equals(name, "mioHeuristicLevel")) {
      throw new ParameterError("Invalid value for parameter (mioHeuristicLevel)");
    } else if (Tools.equals(name, "mioKeepBasis")) {
      throw new ParameterError("Invalid value for parameter (mioKeepBasis)");
    } else if (Tools.equals(name, "intpntScaling")) {
      throw new ParameterError("Invalid value for parameter (intpntScaling)");
    } else if (Tools.equals(name, "lowerObjCutFiniteTrh")) {
      // This key has no range check, so any double, including negative values, infinities and NaN,
      // is passed to the model unchanged.
      model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT_FINITE_TRH", value);
    } else if (Tools.equals(name, "mioMaxTime")) {
      // This time setting is also unchecked. A negative value or NaN is forwarded as given.
      model.task_put_param("MSK_DPAR_MIO_MAX_TIME", value);
    } else if (Tools.equals(name, "basisTolS")) {
      // The lower bound is inclusive: 1.0E-09 is accepted and 9.9E-10 throws. There is no upper
      // bound, so +Infinity passes. NaN fails the comparison and throws.
      if ((1.00000000E-09 <= value))
        model.task_put_param("MSK_DPAR_BASIS_TOL_S", value);
      else
        throw new ParameterError("Invalid value for parameter (basisTolS)");
    } else if (Tools.equals(name, "presolveTolS")) {
      // A zero lower bound accepts 0.0. It also accepts -0.0, because 0.0 <= -0.0 is true for Java
      // doubles. Any negative value below that throws.
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_S", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolS)");
    } else if (Tools.equals(name, "upperObjCut")) {
      // Unchecked, like lowerObjCut, so nothing here forces upperObjCut to be at least
      // lowerObjCut.
      model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", value);
    } else if (Tools.equals(name, "intpntCoTolDfeas")) {
      // Only an upper bound is checked. 1.0 is accepted and 1.0000001 throws, but 0, negative
      // values and -Infinity all pass to the model. NaN throws because the comparison is false.
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_DFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolDfeas)");
    } else if (Tools.equals(name, "mioTolAbsGap")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_ABS_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolAbsGap)");
    } else if (Tools.equals(name, "upperObjCutFiniteTrh")) {
      // Unchecked, like its lower counterpart.
      model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT_FINITE_TRH", value);
    } else if (Tools.equals(name, "mioTolAbsRelaxInt")) {
      if ((1.00000000E-09 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_ABS_RELAX_INT", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolAbsRelaxInt)");
    } else if (Tools.equals(name, "anaSolInfeasTol")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_ANA_SOL_INFEAS_TOL", value);
      else
        throw new ParameterError("Invalid value for parameter (anaSolInfeasTol)");
    } else if (Tools.equals(name, "mioTolRelDualBoundImprovement")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_MIO_TOL_REL_DUAL_BOUND_IMPROVEMENT", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolRelDualBoundImprovement)");
    } else if (Tools.equals(name, "mioHeuristicTime")) {
      // Unchecked time setting, like mioMaxTime.
      model.task_put_param("MSK_DPAR_MIO_HEURISTIC_TIME", value);
    } else if (Tools.equals(name, "presolveTolX")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_X", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolX)");
    } else if (Tools.equals(name, "mioNearTolRelGap")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_REL_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (mioNearTolRelGap)");
    } else if (Tools.equals(name, "presolveTolRelLindep")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_REL_LINDEP", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolRelLindep)");
    } else if (Tools.equals(name, "simplexAbsTolPiv")) {
      // The inclusive floor is 1.0E-12, so 1.0E-12 passes and 5.0E-13 throws.
      if ((1.00000000E-12 <= value))
        model.task_put_param("MSK_DPAR_SIMPLEX_ABS_TOL_PIV", value);
      else
        throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
    } else if (Tools.equals(name, "intpntTolDsafe")) {
      // The inclusive floor is 1.0E-04. This matches intpntTolPsafe below, and changing one does
      // not change the other.
      if ((1.00000000E-04 <= value))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_DSAFE", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolDsafe)");
    } else if (Tools.equals(name, "intpntTolInfeas")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_INFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolInfeas)");
    } else if (Tools.equals(name, "optimizerMaxTime")) {
      // Unchecked, so any double, including negative values and NaN, reaches the model.
      model.task_put_param("MSK_DPAR_OPTIMIZER_MAX_TIME", value);
    } else if (Tools.equals(name, "mioTolFeas")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_FEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolFeas)");
    } else if (Tools.equals(name, "mioRelAddCutLimited")) {
      // This is the only check with an upper bound of 2.0: 2.0 passes and 2.0000001 throws. There
      // is no lower bound.
      if ((value <= 2.00000000E+00))
        model.task_put_param("MSK_DPAR_MIO_REL_ADD_CUT_LIMITED", value);
      else
        throw new ParameterError("Invalid value for parameter (mioRelAddCutLimited)");
    } else if (Tools.equals(name, "intpntTolMuRed")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_MU_RED", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolMuRed)");
    } else if (Tools.equals(name, "intpntCoTolMuRed")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_MU_RED", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolMuRed)");
    } else if (Tools.equals(name, "intpntCoTolRelGap")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_REL_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolRelGap)");
    } else if (Tools.equals(name, "lowerObjCut")) {
      // Unchecked, so it is not compared against upperObjCut.
      model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT", value);
    } else if (Tools.equals(name, "mioDisableTermTime")) {
      // Unchecked time setting.
      model.task_put_param("MSK_DPAR_MIO_DISABLE_TERM_TIME", value);
    } else if (Tools.equals(name, "intpntTolRelStep")) {
      // The upper bound is strictly below 1: 0.999999 passes and 1.0 throws. Negative values still
      // pass.
      if ((value <= 0.999999))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_STEP", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolRelStep)");
    } else if (Tools.equals(name, "mioTolX")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_X", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolX)");
    } else if (Tools.equals(name, "simLuTolRelPiv")) {
      // Same bound as intpntTolRelStep: 0.999999 passes and 0.9999995 throws.
      if ((value <= 0.999999))
        model.task_put_param("MSK_DPAR_SIM_LU_TOL_REL_PIV", value);
      else
        throw new ParameterError("Invalid value for parameter (simLuTolRelPiv)");
    } else if (Tools.equals(name, "intpntTolStepSize")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_STEP_SIZE", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolStepSize)");
    } else if (Tools.equals(name, "intpntTolPfeas")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_PFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolPfeas)");
    } else if (Tools.equals(name, "basisRelTolS")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_BASIS_REL_TOL_S", value);
      else
        throw new ParameterError("Invalid value for parameter (basisRelTolS)");
    } else if (Tools.equals(name, "presolveTolAbsLindep")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_ABS_LINDEP", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolAbsLindep)");
    } else if (Tools.equals(name, "intpntCoTolInfeas")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_INFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolInfeas)");
    } else if (Tools.equals(name, "mioRelGapConst")) {
      // The inclusive floor is 1.0E-15. Zero and negative values throw.
      if ((1.00000000E-15 <= value))
        model.task_put_param("MSK_DPAR_MIO_REL_GAP_CONST", value);
      else
        throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
    } else if (Tools.equals(name, "presolveTolAij")) {
      // Same floor as mioRelGapConst. Each branch keeps its own literal, so changing one bound
      // does not change the other.
      if ((1.00000000E-15 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_AIJ", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolAij)");
    } else if (Tools.equals(name, "mioMaxTimeAprxOpt")) {
      // This time limit, unlike mioMaxTime, rejects negative values. 0.0 passes.
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_MAX_TIME_APRX_OPT", value);
      else
        throw new ParameterError("Invalid value for parameter (mioMaxTimeAprxOpt)");
    } else if (Tools.equals(name, "intpntTolPath")) {
      // Upper bound 0.9999, written with full precision: 0.9999 passes and 0.99991 throws.
      if ((value <= 9.99900000000000000000e-01))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_PATH", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolPath)");
    } else if (Tools.equals(name, "basisTolX")) {
      if ((1.00000000E-09 <= value))
        model.task_put_param("MSK_DPAR_BASIS_TOL_X", value);
      else
        throw new ParameterError("Invalid value for parameter (basisTolX)");
    } else if (Tools.equals(name, "intpntTolRelGap")) {
      // The inclusive floor is 1.0E-14, so 1.0E-15 throws here even though mioRelGapConst accepts
      // it.
      if ((1.00000000E-14 <= value))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolRelGap)");
    } else if (Tools.equals(name, "intpntTolPsafe")) {
      if ((1.00000000E-04 <= value))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_PSAFE", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolPsafe)");
    } else if (Tools.equals(name, "intpntCoTolNearRel")) {
      // This is the only check with a floor of 1.0: values below 1 throw, and 1.0 and anything
      // larger, including +Infinity, pass.
      if ((1.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_NEAR_REL", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolNearRel)");
    } else if (Tools.equals(name, "mioTolRelGap")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_REL_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolRelGap)");
    } else if (Tools.equals(name, "intpntTolDfeas")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_TOL_DFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntTolDfeas)");
    } else if (Tools.equals(name, "mioNearTolAbsGap")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_NEAR_TOL_ABS_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (mioNearTolAbsGap)");
    } else if (Tools.equals(name, "mioTolRelRelaxInt")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_REL_RELAX_INT", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolRelRelaxInt)");
    } else if (Tools.equals(name, "intpntCoTolPfeas")) {
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_PFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolPfeas)");
    } else {
      // Reached only when no listed name matches. The message does not include the name that was
      // given.
      throw new ParameterError("Unknown parameter");
    }
  } // setParameter(Model, String, double)



}
