package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Turns parameter and option names into the integer codes used for them. Every lookup returns -1
 * for a name it does not list instead of throwing, so the caller decides how to handle an unknown
 * name.
 */
public class Parameters {
  /**
   * Values permissible for certain parameters
   */
   private static int string_to_solveform_value (String s) {
      // All matching goes through Tools.equals, so its comparison rules decide which spellings are
      // accepted. The names listed are the only ones this method knows.
      if (Tools.equals(s, "primal")) return 1;
      if (Tools.equals(s, "dual")) return 2;
      if (Tools.equals(s, "free")) return 0;
      // -1 is the result for any string not listed. Every real code in this class is zero or
      // greater, so a negative result reliably marks an unrecognised name.
      return -1;
    }
   /**
    * Codes are 0 for "var", 1 for "con" and 2 for "cone". The tests are not in code order, which
    * has no effect because each name is distinct.
    */
   private static int string_to_problemitem_value (String s) {
      if (Tools.equals(s, "var")) return 0;
      if (Tools.equals(s, "cone")) return 2;
      if (Tools.equals(s, "con")) return 1;
      return -1;
    }
   /**
    * "var" and "con" get the same codes here, 0 and 1, as in string_to_problemitem_value. A value
    * produced by either method therefore means the same item kind for these two names. Only that
    * method also accepts "cone", as 2.
    */
   private static int string_to_accmode_value (String s) {
      if (Tools.equals(s, "var")) return 0;
      if (Tools.equals(s, "con")) return 1;
      return -1;
    }
   /**
    * Only two sensitivity kinds are known: "basis" is 0 and "optimalPartition" is 1. Any other
    * string gives -1.
    */
   private static int string_to_sensitivitytype_value (String s) {
      if (Tools.equals(s, "optimalPartition")) return 1;
      if (Tools.equals(s, "basis")) return 0;
      return -1;
    }
   /**
    * "primal" is 1 and "dual" is 2 here, the same as in string_to_solveform_value. Code 0 differs
    * between them: it is "none" here but "free" there. "primalDual" adds 3, so valid results run
    * from 0 to 3.
    */
   private static int string_to_intpnthotstart_value (String s) {
      if (Tools.equals(s, "primal")) return 1;
      if (Tools.equals(s, "none")) return 0;
      if (Tools.equals(s, "dual")) return 2;
      if (Tools.equals(s, "primalDual")) return 3;
      return -1;
    }
   /**
    * Each string parameter name has its own code. Together the 26 names cover every value from 0
    * to 25 exactly once, so the codes form an unbroken range. A new name that keeps this property
    * would take 26.
    */
   private static int string_to_sparam_value (String s) {
      if (Tools.equals(s, "paramCommentSign")) return 9;
      if (Tools.equals(s, "mioDebugString")) return 8;
      if (Tools.equals(s, "feasrepairNamePrefix")) return 3;
      if (Tools.equals(s, "basSolFileName")) return 0;
      if (Tools.equals(s, "readMpsObjName")) return 13;
      if (Tools.equals(s, "feasrepairNameWsumviol")) return 5;
      if (Tools.equals(s, "feasrepairNameSeparator")) return 4;
      if (Tools.equals(s, "paramWriteFileName")) return 11;
      if (Tools.equals(s, "intSolFileName")) return 6;
      if (Tools.equals(s, "readMpsRhsName")) return 15;
      if (Tools.equals(s, "statFileName")) return 22;
      if (Tools.equals(s, "writeLpGenVarName")) return 25;
      if (Tools.equals(s, "dataFileName")) return 1;
      if (Tools.equals(s, "readMpsRanName")) return 14;
      if (Tools.equals(s, "solFilterXcLow")) return 18;
      if (Tools.equals(s, "solFilterXcUpr")) return 19;
      if (Tools.equals(s, "readMpsBouName")) return 12;
      if (Tools.equals(s, "solFilterXxUpr")) return 21;
      if (Tools.equals(s, "statName")) return 24;
      if (Tools.equals(s, "paramReadFileName")) return 10;
      if (Tools.equals(s, "itrSolFileName")) return 7;
      if (Tools.equals(s, "sensitivityFileName")) return 16;
      if (Tools.equals(s, "debugFileName")) return 2;
      if (Tools.equals(s, "statKey")) return 23;
      if (Tools.equals(s, "sensitivityResFileName")) return 17;
      if (Tools.equals(s, "solFilterXxLow")) return 20;
      // Reaching this line means none of the 26 names matched. -1 lies outside the range 0 to 25
      // used above, so it cannot be mistaken for a real parameter code.
      return -1;
    }
   private static int string_to_iparam_value (String s) {
      // About two hundred names are tested one after another, so an unknown name is compared
      // against every entry before -1 comes back. Each name appears only once, so the order of the
      // tests never changes which code is returned. A new name must get a code not already used
      // here, or two names would become indistinguishable to the caller.
      if (Tools.equals(s, "simStabilityPriority")) return 165;
      if (Tools.equals(s, "simPrimalPhaseoneMethod")) return 156;
      if (Tools.equals(s, "infeasReportAuto")) return 21;
      if (Tools.equals(s, "mioNodeOptimizer")) return 88;
      if (Tools.equals(s, "writeIgnoreIncompatiblePsdItems")) return 186;
      if (Tools.equals(s, "presolveLevel")) return 115;
      if (Tools.equals(s, "logNonconvex")) return 58;
      if (Tools.equals(s, "mioMtUserCb")) return 87;
      if (Tools.equals(s, "presolveUse")) return 120;
      if (Tools.equals(s, "logSensitivityOpt")) return 65;
      if (Tools.equals(s, "opfWriteSolItg")) return 106;
      if (Tools.equals(s, "writeBasHead")) return 175;
      if (Tools.equals(s, "mioBranchPrioritiesUse")) return 73;
      if (Tools.equals(s, "mioCutLevelTree")) return 77;
      if (Tools.equals(s, "feasrepairOptimize")) return 18;
      if (Tools.equals(s, "readMpsRelax")) return 134;
      if (Tools.equals(s, "opfWriteParameters")) return 103;
      if (Tools.equals(s, "readCon")) return 124;
      if (Tools.equals(s, "writeIntVariables")) return 189;
      if (Tools.equals(s, "logConcurrent")) return 47;
      if (Tools.equals(s, "intpntOrderMethod")) return 32;
      if (Tools.equals(s, "opfWriteSolItr")) return 107;
      if (Tools.equals(s, "logSensitivity")) return 64;
      if (Tools.equals(s, "readQnz")) return 136;
      if (Tools.equals(s, "logInfeasAna")) return 54;
      if (Tools.equals(s, "simPrimalSelection")) return 158;
      if (Tools.equals(s, "writeIntConstraints")) return 187;
      if (Tools.equals(s, "sensitivityType")) return 141;
      if (Tools.equals(s, "simDualRestrictSelection")) return 146;
      if (Tools.equals(s, "logMioFreq")) return 57;
      if (Tools.equals(s, "opfWriteSolBas")) return 105;
      if (Tools.equals(s, "mioRootOptimizer")) return 94;
      if (Tools.equals(s, "writeFreeCon")) return 180;
      if (Tools.equals(s, "presolveElimFill")) return 112;
      if (Tools.equals(s, "nonconvexMaxIterations")) return 98;
      if (Tools.equals(s, "mioLocalBranchNumber")) return 82;
      if (Tools.equals(s, "writeGenericNames")) return 181;
      if (Tools.equals(s, "warningLevel")) return 173;
      if (Tools.equals(s, "logBiFreq")) return 45;
      if (Tools.equals(s, "concurrentPriorityDualSimplex")) return 14;
      if (Tools.equals(s, "logPresolve")) return 62;
      if (Tools.equals(s, "writeLpStrictFormat")) return 192;
      if (Tools.equals(s, "writeSolConstraints")) return 197;
      if (Tools.equals(s, "intpntOffColTrh")) return 31;
      if (Tools.equals(s, "readAnz")) return 123;
      if (Tools.equals(s, "mioMode")) return 86;
      if (Tools.equals(s, "primalRepairOptimizer")) return 121;
      if (Tools.equals(s, "readLpDropNewVarsInBou")) return 129;
      if (Tools.equals(s, "logSim")) return 66;
      if (Tools.equals(s, "mtSpincount")) return 97;
      if (Tools.equals(s, "solutionCallback")) return 171;
      if (Tools.equals(s, "simScalingMethod")) return 163;
      if (Tools.equals(s, "logSimFreq")) return 67;
      if (Tools.equals(s, "presolveMaxNumReductions")) return 119;
      if (Tools.equals(s, "writeLpQuotedNames")) return 191;
      if (Tools.equals(s, "logFactor")) return 50;
      if (Tools.equals(s, "autoUpdateSolInfo")) return 4;
      if (Tools.equals(s, "readMpsWidth")) return 135;
      if (Tools.equals(s, "timingLevel")) return 172;
      if (Tools.equals(s, "logOrder")) return 60;
      if (Tools.equals(s, "mioCutLevelRoot")) return 76;
      if (Tools.equals(s, "paramReadIgnError")) return 111;
      if (Tools.equals(s, "basisSolveUsePlusOne")) return 5;
      if (Tools.equals(s, "biIgnoreNumError")) return 8;
      if (Tools.equals(s, "mioNodeSelection")) return 89;
      if (Tools.equals(s, "anaSolPrintViolated")) return 2;
      if (Tools.equals(s, "solReadWidth")) return 170;
      if (Tools.equals(s, "intpntMaxNumRefinementSteps")) return 30;
      if (Tools.equals(s, "logSimMinor")) return 68;
      if (Tools.equals(s, "simMaxIterations")) return 152;
      if (Tools.equals(s, "intpntMaxIterations")) return 28;
      if (Tools.equals(s, "cacheLicense")) return 10;
      if (Tools.equals(s, "logBi")) return 44;
      if (Tools.equals(s, "intpntMaxNumCor")) return 29;
      if (Tools.equals(s, "writeLpLineWidth")) return 190;
      if (Tools.equals(s, "compressStatfile")) return 12;
      if (Tools.equals(s, "solReadNameWidth")) return 169;
      if (Tools.equals(s, "licenseDebug")) return 39;
      if (Tools.equals(s, "licTrhExpiryWrn")) return 37;
      if (Tools.equals(s, "anaSolBasis")) return 1;
      if (Tools.equals(s, "presolveEliminatorMaxNumTries")) return 113;
      if (Tools.equals(s, "writeGenericNamesIo")) return 182;
      if (Tools.equals(s, "concurrentNumOptimizers")) return 13;
      if (Tools.equals(s, "simRefactorFreq")) return 159;
      if (Tools.equals(s, "simDualSelection")) return 147;
      if (Tools.equals(s, "simSolveForm")) return 164;
      if (Tools.equals(s, "checkConvexity")) return 11;
      if (Tools.equals(s, "qoSeparableReformulation")) return 122;
      if (Tools.equals(s, "writeIgnoreIncompatibleItems")) return 184;
      if (Tools.equals(s, "readTaskIgnoreParam")) return 137;
      if (Tools.equals(s, "mioOptimizerMode")) return 90;
      if (Tools.equals(s, "logIntpnt")) return 55;
      if (Tools.equals(s, "logMio")) return 56;
      if (Tools.equals(s, "simHotstart")) return 149;
      if (Tools.equals(s, "logParam")) return 61;
      if (Tools.equals(s, "writeDataFormat")) return 178;
      if (Tools.equals(s, "simExploitDupvec")) return 148;
      if (Tools.equals(s, "mioBranchDir")) return 72;
      if (Tools.equals(s, "intpntFactorDebugLvl")) return 25;
      if (Tools.equals(s, "licensePauseTime")) return 40;
      if (Tools.equals(s, "mioPresolveAggregate")) return 91;
      if (Tools.equals(s, "writeTaskIncSol")) return 201;
      if (Tools.equals(s, "biMaxIterations")) return 9;
      if (Tools.equals(s, "simHotstartLu")) return 150;
      if (Tools.equals(s, "presolveLindepRelWorkTrh")) return 117;
      if (Tools.equals(s, "opfWriteSolutions")) return 108;
      if (Tools.equals(s, "logFeasRepair")) return 51;
      if (Tools.equals(s, "presolveLindepUse")) return 118;
      if (Tools.equals(s, "intpntHotstart")) return 27;
      if (Tools.equals(s, "opfWriteHeader")) return 101;
      if (Tools.equals(s, "mioContSol")) return 75;
      if (Tools.equals(s, "writeIntHead")) return 188;
      if (Tools.equals(s, "intpntStartingPoint")) return 36;
      if (Tools.equals(s, "writeSolBarvariables")) return 196;
      if (Tools.equals(s, "simMaxNumSetbacks")) return 153;
      if (Tools.equals(s, "concurrentPriorityPrimalSimplex")) return 17;
      if (Tools.equals(s, "readMpsObjSense")) return 133;
      if (Tools.equals(s, "logSimNetworkFreq")) return 69;
      if (Tools.equals(s, "intpntDiffStep")) return 24;
      if (Tools.equals(s, "simScaling")) return 162;
      if (Tools.equals(s, "writeLpTermsPerLine")) return 193;
      if (Tools.equals(s, "sensitivityAll")) return 139;
      if (Tools.equals(s, "writeIgnoreIncompatibleConicItems")) return 183;
      if (Tools.equals(s, "biIgnoreMaxIter")) return 7;
      if (Tools.equals(s, "presolveLindepAbsWorkTrh")) return 116;
      if (Tools.equals(s, "intpntSolveForm")) return 35;
      if (Tools.equals(s, "opfMaxTermsPerLine")) return 100;
      if (Tools.equals(s, "writePrecision")) return 195;
      if (Tools.equals(s, "simBasisFactorUse")) return 142;
      if (Tools.equals(s, "writeXmlMode")) return 202;
      if (Tools.equals(s, "intpntRegularizationUse")) return 33;
      if (Tools.equals(s, "biCleanOptimizer")) return 6;
      if (Tools.equals(s, "mioPresolveProbing")) return 92;
      if (Tools.equals(s, "licenseAllowOveruse")) return 38;
      if (Tools.equals(s, "infeasPreferPrimal")) return 20;
      if (Tools.equals(s, "writeIgnoreIncompatibleNlItems")) return 185;
      if (Tools.equals(s, "writeBasVariables")) return 176;
      if (Tools.equals(s, "logStorage")) return 70;
      if (Tools.equals(s, "mioPresolveUse")) return 93;
      if (Tools.equals(s, "readLpQuotedNames")) return 130;
      if (Tools.equals(s, "intpntBasis")) return 23;
      if (Tools.equals(s, "logCutSecondOpt")) return 48;
      if (Tools.equals(s, "readMpsKeepInt")) return 132;
      if (Tools.equals(s, "mioMaxNumSolutions")) return 85;
      if (Tools.equals(s, "writeSolVariables")) return 200;
      if (Tools.equals(s, "sensitivityOptimizer")) return 140;
      if (Tools.equals(s, "writeMpsInt")) return 194;
      if (Tools.equals(s, "licenseWait")) return 42;
      if (Tools.equals(s, "concurrentPriorityFreeSimplex")) return 15;
      if (Tools.equals(s, "readKeepFreeCon")) return 128;
      if (Tools.equals(s, "logFile")) return 52;
      if (Tools.equals(s, "concurrentPriorityIntpnt")) return 16;
      if (Tools.equals(s, "simNonSingular")) return 154;
      if (Tools.equals(s, "writeDataParam")) return 179;
      if (Tools.equals(s, "simDegen")) return 143;
      if (Tools.equals(s, "opfWriteHints")) return 102;
      if (Tools.equals(s, "presolveEliminatorUse")) return 114;
      if (Tools.equals(s, "allocAddQnz")) return 0;
      if (Tools.equals(s, "mioHotstart")) return 80;
      if (Tools.equals(s, "readMpsFormat")) return 131;
      if (Tools.equals(s, "paramReadCaseName")) return 110;
      if (Tools.equals(s, "logOptimizer")) return 59;
      if (Tools.equals(s, "mioMaxNumBranches")) return 83;
      if (Tools.equals(s, "simPrimalCrash")) return 155;
      if (Tools.equals(s, "mioConstructSol")) return 74;
      if (Tools.equals(s, "autoSortABeforeOpt")) return 3;
      if (Tools.equals(s, "mioStrongBranch")) return 95;
      if (Tools.equals(s, "simDualPhaseoneMethod")) return 145;
      if (Tools.equals(s, "simInteger")) return 151;
      if (Tools.equals(s, "mioUseMultithreadedOptimizer")) return 96;
      if (Tools.equals(s, "simPrimalRestrictSelection")) return 157;
      if (Tools.equals(s, "readCone")) return 125;
      if (Tools.equals(s, "optimizer")) return 109;
      if (Tools.equals(s, "maxNumWarnings")) return 71;
      if (Tools.equals(s, "licenseSuppressExpireWrns")) return 41;
      if (Tools.equals(s, "writeSolIgnoreInvalidNames")) return 199;
      if (Tools.equals(s, "writeSolHead")) return 198;
      if (Tools.equals(s, "writeBasConstraints")) return 174;
      if (Tools.equals(s, "logExpand")) return 49;
      if (Tools.equals(s, "mioFeaspumpLevel")) return 78;
      if (Tools.equals(s, "infeasGenericNames")) return 19;
      if (Tools.equals(s, "logResponse")) return 63;
      if (Tools.equals(s, "log")) return 43;
      if (Tools.equals(s, "infeasReportLevel")) return 22;
      if (Tools.equals(s, "writeDataCompressed")) return 177;
      if (Tools.equals(s, "simSwitchOptimizer")) return 166;
      if (Tools.equals(s, "readDataCompressed")) return 126;
      if (Tools.equals(s, "solFilterKeepRanged")) return 168;
      if (Tools.equals(s, "opfWriteProblem")) return 104;
      if (Tools.equals(s, "numThreads")) return 99;
      if (Tools.equals(s, "logCheckConvexity")) return 46;
      if (Tools.equals(s, "readDataFormat")) return 127;
      if (Tools.equals(s, "simDualCrash")) return 144;
      if (Tools.equals(s, "readVar")) return 138;
      if (Tools.equals(s, "logHead")) return 53;
      if (Tools.equals(s, "simReformulation")) return 160;
      if (Tools.equals(s, "simSaveLu")) return 161;
      if (Tools.equals(s, "intpntFactorMethod")) return 26;
      if (Tools.equals(s, "mioMaxNumRelaxs")) return 84;
      if (Tools.equals(s, "solFilterKeepBasic")) return 167;
      if (Tools.equals(s, "mioHeuristicLevel")) return 79;
      if (Tools.equals(s, "mioKeepBasis")) return 81;
      if (Tools.equals(s, "intpntScaling")) return 34;
      // Same -1 convention as the other lookups. The codes above run from 0 ("allocAddQnz") up to
      // 202 ("writeXmlMode"), so any non-negative result lies in that range.
      return -1;
    }
}
