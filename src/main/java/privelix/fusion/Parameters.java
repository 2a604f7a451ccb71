package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Turns parameter and option names into the integer codes used for them. Every lookup returns -1
 * for a name it does not list instead of throwing, so the caller decides how to handle an unknown
 * name.
 *
 * Maps symbolic names to the integer codes of one enumeration per method. Each lookup tests the
 * names one after another and returns on the first match. Order among the tests has no effect as
 * long as a name appears only once within a method.
 *
 * Each lookup below turns a parameter or enum name into its integer code and returns -1 when no
 * name matches, so callers must test for -1 before using the result. All of them are private, so
 * only code in this class calls them.
 *
 * Maps named parameters onto the matching task parameters of a model.
 */
public class Parameters {
  /**
   * Values permissible for certain parameters
   */
   private static int string_to_solveform_value (String s) {
      // Codes are free 0, primal 1 and dual 2. setParameter sends both simSolveForm and
      // intpntSolveForm through this one table, so the two parameters accept the same three words
      // and store the same numbers, and a change here changes both. Any other word falls through
      // to -1, which those branches catch with parvalue < 0 and turn into a ParameterError before
      // the model is touched.
      if (Tools.equals(s, "primal")) return 1;
      if (Tools.equals(s, "dual")) return 2;
      if (Tools.equals(s, "free")) return 0;
      // Every listed code is 0 or more, so -1 can never be mistaken for a real code; each caller
      // that tests for a negative result depends on this.
      return -1;
    }
   /**
    * Returns var 0, con 1 and cone 2. The tests run var, cone, con, and because each word appears
    * once the order only sets how many comparisons a lookup needs: three for "con", and three
    * before -1 comes back for a word that is not listed.
    */
   private static int string_to_problemitem_value (String s) {
      if (Tools.equals(s, "var")) return 0;
      if (Tools.equals(s, "cone")) return 2;
      if (Tools.equals(s, "con")) return 1;
      return -1;
    }
   /**
    * Uses the same var 0 and con 1 codes as string_to_problemitem_value but has no cone entry, so
    * "cone" gives 2 there and -1 here, and the two tables cannot stand in for each other.
    */
   private static int string_to_accmode_value (String s) {
      if (Tools.equals(s, "var")) return 0;
      if (Tools.equals(s, "con")) return 1;
      return -1;
    }
   /**
    * basis maps to 0 and optimalPartition to 1. Since optimalPartition is tested first, a lookup
    * for "basis" takes two comparisons; swapping the tests would change only that count, not the
    * result.
    */
   private static int string_to_sensitivitytype_value (String s) {
      if (Tools.equals(s, "optimalPartition")) return 1;
      if (Tools.equals(s, "basis")) return 0;
      return -1;
    }
   /**
    * Codes run none 0, primal 1, dual 2 and primalDual 3. The intpntHotstart branch of
    * setParameter stores the code unchanged, so "primalDual" reaches the model as 3, and a word
    * not listed becomes a ParameterError through the -1 test.
    */
   private static int string_to_intpnthotstart_value (String s) {
      if (Tools.equals(s, "primal")) return 1;
      if (Tools.equals(s, "none")) return 0;
      if (Tools.equals(s, "dual")) return 2;
      if (Tools.equals(s, "primalDual")) return 3;
      return -1;
    }
   /**
    * Covers 26 names whose codes are 0 through 25, each used once, so no two names share a code
    * and every value in that range has a name. A match returns at once: "basSolFileName", the
    * fourth test, costs four comparisons and gives 0, while a name not listed costs all 26
    * comparisons before -1.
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
      // Reached only after all 26 comparisons have failed.
      return -1;
    }
   /**
    * The longest name table in the file, with codes such as allocAddQnz 0 and writeXmlMode 202.
    * The setParameter overloads below never call it: they pass MSK_IPAR_ key strings straight to
    * the model, so editing a code here does not change what setParameter stores. The scan is
    * linear, so a name that is not listed is compared with every entry before -1 is returned.
    */
   private static int string_to_iparam_value (String s) {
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
      // The optimizer parameter gets 109 from this table, while the optimizer branch of
      // setParameter stores a code from string_to_optimizertype_value, such as 1 for "intpnt".
      // This table numbers the parameter's own name and that one numbers its value word, so the
      // two results must never be mixed.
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
      // A name that is not listed reaches this line only after the whole list has been compared.
      return -1;
    }

	/**
	 * Returns codes 0 to 15, but no listed word gives 7, so a reverse table built from this one
	 * has no name for 7. Most near-prefixed forms sit 7 above their plain form, from optimal 1 and
	 * nearOptimal 8 through dualInfeasCer 6 and nearDualInfeasCer 13. integerOptimal 14 and
	 * nearIntegerOptimal 15 differ by only 1, so no single offset derives every near code from its
	 * plain code.
	 */
	private static int string_to_solsta_value (String par) {
	  if (Tools.equals(par,"dualInfeasCer")) { return 6; }
	  if (Tools.equals(par,"primInfeasCer")) { return 5; }
	  if (Tools.equals(par,"unknown")) { return 0; }
	  if (Tools.equals(par,"nearOptimal")) { return 8; }
	  if (Tools.equals(par,"nearPrimInfeasCer")) { return 12; }
	  if (Tools.equals(par,"primFeas")) { return 2; }
	  if (Tools.equals(par,"nearIntegerOptimal")) { return 15; }
	  if (Tools.equals(par,"nearDualFeas")) { return 10; }
	  if (Tools.equals(par,"integerOptimal")) { return 14; }
	  if (Tools.equals(par,"nearDualInfeasCer")) { return 13; }
	  if (Tools.equals(par,"nearPrimAndDualFeas")) { return 11; }
	  if (Tools.equals(par,"optimal")) { return 1; }
	  if (Tools.equals(par,"primAndDualFeas")) { return 4; }
	  if (Tools.equals(par,"nearPrimFeas")) { return 9; }
	  if (Tools.equals(par,"dualFeas")) { return 3; }
	  return -1;
	} // method

	/**
	 * minimize is 0 and maximize is 1. A caller that treats the result as a 0 or 1 flag must first
	 * rule out -1, which every other word produces.
	 */
	private static int string_to_objsense_value (String par) {
	  if (Tools.equals(par,"minimize")) { return 0; }
	  if (Tools.equals(par,"maximize")) { return 1; }
	  return -1;
	} // method


	/**
	 * Eight names map onto 0 to 7 with no gap and no repeat: xc 0, xx 1, y 2, slc 3, suc 4, slx 5,
	 * sux 6, snx 7. The test order differs from the code order, which does no harm because each
	 * name occurs once.
	 */
	private static int string_to_solitem_value (String par) {
	  if (Tools.equals(par,"suc")) { return 4; }
	  if (Tools.equals(par,"xc")) { return 0; }
	  if (Tools.equals(par,"xx")) { return 1; }
	  if (Tools.equals(par,"y")) { return 2; }
	  if (Tools.equals(par,"slx")) { return 5; }
	  if (Tools.equals(par,"sux")) { return 6; }
	  if (Tools.equals(par,"snx")) { return 7; }
	  if (Tools.equals(par,"slc")) { return 3; }
	  return -1;
	} // method


	/**
	 * Five keys map onto 0 to 4: lo 0, up 1, fx 2, fr 3, ra 4. lo and up get the same codes in
	 * string_to_mark_value, so the two tables agree on those words.
	 */
	private static int string_to_boundkey_value (String par) {
	  if (Tools.equals(par,"fx")) { return 2; }
	  if (Tools.equals(par,"lo")) { return 0; }
	  if (Tools.equals(par,"fr")) { return 3; }
	  if (Tools.equals(par,"up")) { return 1; }
	  if (Tools.equals(par,"ra")) { return 4; }
	  return -1;
	} // method


	/**
	 * The concurrentOptimizerThreadN names follow one offset, N plus 4, so Thread0 gives 4 and
	 * Thread5 gives 9. Words that also occur in other tables get unrelated codes here:
	 * concurrentNumOptimizers is 2 in this table but 13 in string_to_iparam_value. A code
	 * therefore means something only next to the table that produced it.
	 */
	private static int string_to_internal_iinf_value (String par) {
	  if (Tools.equals(par,"presolveNumvar")) { return 75; }
	  if (Tools.equals(par,"presolveNumnza")) { return 74; }
	  if (Tools.equals(par,"presolveFnumnza")) { return 47; }
	  if (Tools.equals(par,"presolveForceConNum")) { return 55; }
	  if (Tools.equals(par,"intpntFactorNum")) { return 11; }
	  if (Tools.equals(par,"presolveForceVarNumCon")) { return 58; }
	  if (Tools.equals(par,"presolveFnumvlo")) { return 51; }
	  if (Tools.equals(par,"simNetworkDualHotstartBasisRank")) { return 88; }
	  if (Tools.equals(par,"simNumNetworkVar")) { return 96; }
	  if (Tools.equals(par,"simNumDualIntegerPivots")) { return 93; }
	  if (Tools.equals(par,"presolveEliminatorSkippedSpace")) { return 39; }
	  if (Tools.equals(par,"presolveFnumcup")) { return 46; }
	  if (Tools.equals(par,"intpntNumqcones")) { return 28; }
	  if (Tools.equals(par,"presolveLindepWork")) { return 64; }
	  if (Tools.equals(par,"presolveOutofspace")) { return 82; }
	  if (Tools.equals(par,"intpntFactorDim")) { return 10; }
	  if (Tools.equals(par,"presolveLindepPivots")) { return 62; }
	  if (Tools.equals(par,"presolveNumvra")) { return 80; }
	  if (Tools.equals(par,"simNumDualBoundswaps")) { return 92; }
	  if (Tools.equals(par,"presolveNumclo")) { return 69; }
	  if (Tools.equals(par,"simPrimalTrust")) { return 106; }
	  if (Tools.equals(par,"presolveNumDouChains")) { return 66; }
	  if (Tools.equals(par,"intpntNumvar")) { return 30; }
	  if (Tools.equals(par,"presolveForceVarNum")) { return 57; }
	  if (Tools.equals(par,"simNumPrimalBoundswaps")) { return 97; }
	  if (Tools.equals(par,"simPrimalDualHotstartNumBasics")) { return 100; }
	  if (Tools.equals(par,"concurrentNumThreads")) { return 3; }
	  if (Tools.equals(par,"presolveFnumcon")) { return 44; }
	  if (Tools.equals(par,"presolveLindepNum")) { return 59; }
	  if (Tools.equals(par,"simPrimalHotstartBasisRank")) { return 103; }
	  if (Tools.equals(par,"presolveNumcra")) { return 72; }
	  if (Tools.equals(par,"numLuFactorizations")) { return 32; }
	  if (Tools.equals(par,"intpntNumbndconevar")) { return 23; }
	  if (Tools.equals(par,"concurrentOptimizerThread5")) { return 9; }
	  if (Tools.equals(par,"concurrentOptimizerThread2")) { return 6; }
	  if (Tools.equals(par,"concurrentOptimizerThread3")) { return 7; }
	  if (Tools.equals(par,"concurrentOptimizerThread0")) { return 4; }
	  if (Tools.equals(par,"concurrentOptimizerThread1")) { return 5; }
	  if (Tools.equals(par,"simPrimalHotstartNumBasics")) { return 104; }
	  if (Tools.equals(par,"simDualHotstartBasisRank")) { return 84; }
	  if (Tools.equals(par,"intpntNumcon")) { return 25; }
	  if (Tools.equals(par,"presolveFnumcfx")) { return 41; }
	  if (Tools.equals(par,"simDualTrust")) { return 87; }
	  if (Tools.equals(par,"presolveFnumcfr")) { return 40; }
	  if (Tools.equals(par,"presolveFnumvra")) { return 53; }
	  if (Tools.equals(par,"presolveNumcfr")) { return 67; }
	  if (Tools.equals(par,"presolveNumcnl")) { return 70; }
	  if (Tools.equals(par,"presolveNumcfx")) { return 68; }
	  if (Tools.equals(par,"intpntMaxbarvardim")) { return 15; }
	  if (Tools.equals(par,"simNetworkPrimalHotstartNumBasics")) { return 91; }
	  if (Tools.equals(par,"simNetworkPrimalHotstartBasisRank")) { return 90; }
	  if (Tools.equals(par,"presolveNumcup")) { return 73; }
	  if (Tools.equals(par,"simPrimalDualDoPrimalLog")) { return 98; }
	  if (Tools.equals(par,"presolvePivOnConNum")) { return 83; }
	  if (Tools.equals(par,"concurrentOptimizerThread4")) { return 8; }
	  if (Tools.equals(par,"concurrentNumOptimizers")) { return 2; }
	  if (Tools.equals(par,"intpntFactorNumSolve")) { return 12; }
	  if (Tools.equals(par,"intpntMinconedim")) { return 17; }
	  if (Tools.equals(par,"presolveNumvup")) { return 81; }
	  if (Tools.equals(par,"intpntNumblo")) { return 22; }
	  if (Tools.equals(par,"presolveFnumcra")) { return 45; }
	  if (Tools.equals(par,"intpntMaxconedim")) { return 16; }
	  if (Tools.equals(par,"presolveLindepSkipped")) { return 63; }
	  if (Tools.equals(par,"optObjectiveSense")) { return 33; }
	  if (Tools.equals(par,"presolveNumvnl")) { return 79; }
	  if (Tools.equals(par,"presolveNumvfr")) { return 76; }
	  if (Tools.equals(par,"presolveNumvfx")) { return 77; }
	  if (Tools.equals(par,"intpntNumcone")) { return 26; }
	  if (Tools.equals(par,"simDualHotstartNumBasics")) { return 85; }
	  if (Tools.equals(par,"presolveFnumvar")) { return 48; }
	  if (Tools.equals(par,"intpntNumbarvar")) { return 19; }
	  if (Tools.equals(par,"simNumDupvec")) { return 94; }
	  if (Tools.equals(par,"intpntFirRefIter")) { return 13; }
	  if (Tools.equals(par,"presolveFnumclo")) { return 42; }
	  if (Tools.equals(par,"simNetworkDualHotstartNumBasics")) { return 89; }
	  if (Tools.equals(par,"biDualInfo")) { return 0; }
	  if (Tools.equals(par,"presolveForceConNumVar")) { return 56; }
	  if (Tools.equals(par,"intpntNumbfr")) { return 20; }
	  if (Tools.equals(par,"nonconvexIter")) { return 31; }
	  if (Tools.equals(par,"intpntNumrqcones")) { return 29; }
	  if (Tools.equals(par,"intpntNumbfx")) { return 21; }
	  if (Tools.equals(par,"presolveFnumvup")) { return 54; }
	  if (Tools.equals(par,"intpntNumbup")) { return 24; }
	  if (Tools.equals(par,"simPrimalDualTrust")) { return 102; }
	  if (Tools.equals(par,"presolveFnumvnl")) { return 52; }
	  if (Tools.equals(par,"presolveLindepNumTries")) { return 60; }
	  if (Tools.equals(par,"biPrimalInfo")) { return 1; }
	  if (Tools.equals(par,"presolveNumvlo")) { return 78; }
	  if (Tools.equals(par,"optimizer")) { return 34; }
	  if (Tools.equals(par,"simNumNetworkCon")) { return 95; }
	  if (Tools.equals(par,"presolveNumcon")) { return 71; }
	  if (Tools.equals(par,"simDualNumSetbacks")) { return 86; }
	  if (Tools.equals(par,"presolveFnumvfr")) { return 49; }
	  if (Tools.equals(par,"simPrimalNumSetbacks")) { return 105; }
	  if (Tools.equals(par,"simPrimalDualHotstartBasisRank")) { return 99; }
	  if (Tools.equals(par,"presolveFnumvfx")) { return 50; }
	  if (Tools.equals(par,"simPrimalDualNumSetbacks")) { return 101; }
	  if (Tools.equals(par,"intpntGpOrderEmployed")) { return 14; }
	  if (Tools.equals(par,"presolveLindepNumTruncTries")) { return 61; }
	  if (Tools.equals(par,"presolveNumConsInDouChains")) { return 65; }
	  if (Tools.equals(par,"intpntNumRefSteps")) { return 18; }
	  if (Tools.equals(par,"presolveFnumcnl")) { return 43; }
	  if (Tools.equals(par,"intpntNumconevar")) { return 27; }
	  if (Tools.equals(par,"presolveEliNumTries")) { return 38; }
	  if (Tools.equals(par,"presolveEliNum")) { return 37; }
	  if (Tools.equals(par,"presolveCompressedStackSize")) { return 36; }
	  if (Tools.equals(par,"presolveBadPrecision")) { return 35; }
	  // Reached once every comparison has failed; none of the codes above is negative, so -1 stays
	  // distinct.
	  return -1;
	} // method


	/**
	 * Codes are never 0, always 1, noError 2, ifFeasible 3 and reservered 4. The intpntBasis
	 * branch of setParameter is the caller in this file, and the word must match one of these
	 * literals exactly as written for a code to come back.
	 */
	private static int string_to_basindtype_value (String par) {
	  if (Tools.equals(par,"always")) { return 1; }
	  if (Tools.equals(par,"noError")) { return 2; }
	  if (Tools.equals(par,"never")) { return 0; }
	  if (Tools.equals(par,"ifFeasible")) { return 3; }
	  if (Tools.equals(par,"reservered")) { return 4; }
	  return -1;
	} // method


	/**
	 * free 0, up 1, down 2. The mioBranchDir branch stores the code as it is, so "down" reaches
	 * the model as 2, and a word not listed becomes a ParameterError through the -1 test.
	 */
	private static int string_to_branchdir_value (String par) {
	  if (Tools.equals(par,"down")) { return 2; }
	  if (Tools.equals(par,"up")) { return 1; }
	  if (Tools.equals(par,"free")) { return 0; }
	  return -1;
	} // method


	/**
	 * Fourteen names map onto 0 to 13, each code used once. biCleanDualDegIter, code 0, is only
	 * the twelfth test, which shows that test order and code order are unrelated.
	 */
	private static int string_to_liinfitem_value (String par) {
	  if (Tools.equals(par,"biCleanPrimalIter")) { return 6; }
	  if (Tools.equals(par,"intpntFactorNumNz")) { return 9; }
	  if (Tools.equals(par,"mioIntpntIter")) { return 10; }
	  if (Tools.equals(par,"biCleanPrimalDualIter")) { return 4; }
	  if (Tools.equals(par,"biCleanPrimalDualDegIter")) { return 3; }
	  if (Tools.equals(par,"biCleanPrimalDegIter")) { return 2; }
	  if (Tools.equals(par,"biCleanDualIter")) { return 1; }
	  if (Tools.equals(par,"rdNumqnz")) { return 13; }
	  if (Tools.equals(par,"rdNumanz")) { return 12; }
	  if (Tools.equals(par,"biPrimalIter")) { return 8; }
	  if (Tools.equals(par,"biDualIter")) { return 7; }
	  if (Tools.equals(par,"biCleanDualDegIter")) { return 0; }
	  if (Tools.equals(par,"mioSimplexIter")) { return 11; }
	  if (Tools.equals(par,"biCleanPrimalDualSubIter")) { return 5; }
	  return -1;
	} // method


	/**
	 * log 0, msg 1, err 2, wrn 3. wrn and err also occur in string_to_rescodetype_value, but there
	 * they give 1 and 3, so one word can mean different numbers depending on which table is asked.
	 */
	private static int string_to_streamtype_value (String par) {
	  if (Tools.equals(par,"msg")) { return 1; }
	  if (Tools.equals(par,"wrn")) { return 3; }
	  if (Tools.equals(par,"log")) { return 0; }
	  if (Tools.equals(par,"err")) { return 2; }
	  return -1;
	} // method


	/**
	 * none 0, free 1, statusKeys 2; the simHotstart branch reads it. free is 1 here, 2 in
	 * string_to_presolvemode_value and 0 in string_to_optimizertype_value, which is why each
	 * parameter branch must call its own table.
	 */
	private static int string_to_simhotstart_value (String par) {
	  if (Tools.equals(par,"none")) { return 0; }
	  if (Tools.equals(par,"statusKeys")) { return 2; }
	  if (Tools.equals(par,"free")) { return 1; }
	  return -1;
	} // method

    // Private static helpers that map string names to their integer codes, returning -1 for unknown names.

    private static int string_to_callbackcode_value(String s) {
      // Each code is a Java binary literal, and the block comment after each return only repeats
      // the name in lower case. The int returned is the literal's plain value: 0b000000 for
      // beginBi is 0, and 0b1110001 for writeOpf is 64+32+16+1 = 113. Leading zeros change
      // nothing, so 0b000011 equals 3.
      if (Tools.equals(s,"endIntpnt"               )) return /*endintpnt              */ 0b101101;
      if (Tools.equals(s,"beginPrimalDualSimplexBi")) return /*beginprimaldualsimplexbi*/ 0b010101;
      if (Tools.equals(s,"endNetworkPrimalSimplex" )) return /*endnetworkprimalsimplex*/ 0b110001;
      if (Tools.equals(s,"updatePrimalSimplexBi"   )) return /*updateprimalsimplexbi  */ 0b1110000;
      if (Tools.equals(s,"endMio"                  )) return /*endmio                 */ 0b101111;
      if (Tools.equals(s,"beginNetworkDualSimplex" )) return /*beginnetworkdualsimplex*/ 0b001101;
      if (Tools.equals(s,"endPrimalRepair"         )) return /*endprimalrepair        */ 0b111001;
      if (Tools.equals(s,"endConcurrent"           )) return /*endconcurrent          */ 0b100100;
      if (Tools.equals(s,"newIntMio"               )) return /*newintmio              */ 0b1100000;
      if (Tools.equals(s,"imPrimalSimplex"         )) return /*imprimalsimplex        */ 0b1011010;
      if (Tools.equals(s,"endSimplexNetworkDetect" )) return /*endsimplexnetworkdetect*/ 0b1000010;
      if (Tools.equals(s,"endNetworkDualSimplex"   )) return /*endnetworkdualsimplex  */ 0b110000;
      if (Tools.equals(s,"imIntpnt"                )) return /*imintpnt               */ 0b1001010;
      if (Tools.equals(s,"imDualBi"                )) return /*imdualbi               */ 0b1000110;
      if (Tools.equals(s,"beginFullConvexityCheck" )) return /*beginfullconvexitycheck*/ 0b001000;
      if (Tools.equals(s,"beginDualBi"             )) return /*begindualbi            */ 0b000011;
      if (Tools.equals(s,"beginDualSensitivity"    )) return /*begindualsensitivity   */ 0b000100;
      if (Tools.equals(s,"imMioPrimalSimplex"      )) return /*immioprimalsimplex     */ 0b1010001;
      if (Tools.equals(s,"beginPrimalBi"           )) return /*beginprimalbi          */ 0b010011;
      if (Tools.equals(s,"beginConcurrent"         )) return /*beginconcurrent        */ 0b000001;
      if (Tools.equals(s,"updateDualBi"            )) return /*updatedualbi           */ 0b1100101;
      if (Tools.equals(s,"imDualSimplex"           )) return /*imdualsimplex          */ 0b1001000;
      if (Tools.equals(s,"beginPrimalRepair"       )) return /*beginprimalrepair      */ 0b010110;
      if (Tools.equals(s,"beginLicenseWait"        )) return /*beginlicensewait       */ 0b001011;
      if (Tools.equals(s,"imNetworkPrimalSimplex"  )) return /*imnetworkprimalsimplex */ 0b1010011;
      if (Tools.equals(s,"endNetworkSimplex"       )) return /*endnetworksimplex      */ 0b110010;
      if (Tools.equals(s,"conic"                   )) return /*conic                  */ 0b100001;
      if (Tools.equals(s,"imQoReformulate"         )) return /*imqoreformulate        */ 0b1011011;
      if (Tools.equals(s,"beginConic"              )) return /*beginconic             */ 0b000010;
      if (Tools.equals(s,"updateDualSimplexBi"     )) return /*updatedualsimplexbi    */ 0b1100111;
      if (Tools.equals(s,"endOptimizer"            )) return /*endoptimizer           */ 0b110100;
      if (Tools.equals(s,"updatePresolve"          )) return /*updatepresolve         */ 0b1101011;
      if (Tools.equals(s,"imSimplex"               )) return /*imsimplex              */ 0b1011101;
      if (Tools.equals(s,"readOpf"                 )) return /*readopf                */ 0b1100011;
      if (Tools.equals(s,"imLicenseWait"           )) return /*imlicensewait          */ 0b1001011;
      if (Tools.equals(s,"beginNetworkSimplex"     )) return /*beginnetworksimplex    */ 0b001111;
      if (Tools.equals(s,"endConic"                )) return /*endconic               */ 0b100101;
      if (Tools.equals(s,"updateNetworkDualSimplex")) return /*updatenetworkdualsimplex*/ 0b1101000;
      if (Tools.equals(s,"beginQcqoReformulate"    )) return /*beginqcqoreformulate   */ 0b011011;
      if (Tools.equals(s,"endDualSensitivity"      )) return /*enddualsensitivity     */ 0b100111;
      if (Tools.equals(s,"endPrimalSimplexBi"      )) return /*endprimalsimplexbi     */ 0b111101;
      if (Tools.equals(s,"readOpfSection"          )) return /*readopfsection         */ 0b1100100;
      if (Tools.equals(s,"imLu"                    )) return /*imlu                   */ 0b1001100;
      if (Tools.equals(s,"endDualSimplexBi"        )) return /*enddualsimplexbi       */ 0b101010;
      if (Tools.equals(s,"endLicenseWait"          )) return /*endlicensewait         */ 0b101110;
      if (Tools.equals(s,"imPresolve"              )) return /*impresolve             */ 0b1010110;
      if (Tools.equals(s,"beginDualSetupBi"        )) return /*begindualsetupbi       */ 0b000101;
      if (Tools.equals(s,"endInfeasAna"            )) return /*endinfeasana           */ 0b101100;
      if (Tools.equals(s,"intpnt"                  )) return /*intpnt                 */ 0b1011111;
      if (Tools.equals(s,"updatePrimalBi"          )) return /*updateprimalbi         */ 0b1101100;
      if (Tools.equals(s,"noncovex"                )) return /*noncovex               */ 0b1100001;
      if (Tools.equals(s,"updatePrimalDualSimplexBi")) return /*updateprimaldualsimplexbi*/ 0b1101110;
      if (Tools.equals(s,"updateNonconvex"         )) return /*updatenonconvex        */ 0b1101010;
      if (Tools.equals(s,"endDualBi"               )) return /*enddualbi              */ 0b100110;
      if (Tools.equals(s,"endRead"                 )) return /*endread                */ 0b111111;
      if (Tools.equals(s,"beginPrimalSimplexBi"    )) return /*beginprimalsimplexbi   */ 0b011010;
      if (Tools.equals(s,"beginSimplexNetworkDetect")) return /*beginsimplexnetworkdetect*/ 0b011111;
      if (Tools.equals(s,"imPrimalDualSimplex"     )) return /*imprimaldualsimplex    */ 0b1011000;
      if (Tools.equals(s,"updatePrimalSimplex"     )) return /*updateprimalsimplex    */ 0b1101111;
      if (Tools.equals(s,"dualSimplex"             )) return /*dualsimplex            */ 0b100010;
      if (Tools.equals(s,"imFullConvexityCheck"    )) return /*imfullconvexitycheck   */ 0b1001001;
      if (Tools.equals(s,"primalSimplex"           )) return /*primalsimplex          */ 0b1100010;
      if (Tools.equals(s,"beginNonconvex"          )) return /*beginnonconvex         */ 0b010000;
      if (Tools.equals(s,"imSimplexBi"             )) return /*imsimplexbi            */ 0b1011110;
      if (Tools.equals(s,"beginDualSimplex"        )) return /*begindualsimplex       */ 0b000110;
      if (Tools.equals(s,"beginPrimalSimplex"      )) return /*beginprimalsimplex     */ 0b011001;
      if (Tools.equals(s,"endNonconvex"            )) return /*endnonconvex           */ 0b110011;
      if (Tools.equals(s,"beginPrimalSetupBi"      )) return /*beginprimalsetupbi     */ 0b011000;
      if (Tools.equals(s,"imRead"                  )) return /*imread                 */ 0b1011100;
      if (Tools.equals(s,"beginOptimizer"          )) return /*beginoptimizer         */ 0b010001;
      if (Tools.equals(s,"beginRead"               )) return /*beginread              */ 0b011100;
      if (Tools.equals(s,"imNonconvex"             )) return /*imnonconvex            */ 0b1010100;
      if (Tools.equals(s,"endPrimalSimplex"        )) return /*endprimalsimplex       */ 0b111100;
      if (Tools.equals(s,"endPrimalDualSimplexBi"  )) return /*endprimaldualsimplexbi */ 0b111000;
      if (Tools.equals(s,"imBi"                    )) return /*imbi                   */ 0b1000100;
      if (Tools.equals(s,"imNetworkDualSimplex"    )) return /*imnetworkdualsimplex   */ 0b1010010;
      if (Tools.equals(s,"endDualSetupBi"          )) return /*enddualsetupbi         */ 0b101000;
      if (Tools.equals(s,"endBi"                   )) return /*endbi                  */ 0b100011;
      if (Tools.equals(s,"endPrimalSetupBi"        )) return /*endprimalsetupbi       */ 0b111011;
      if (Tools.equals(s,"beginWrite"              )) return /*beginwrite             */ 0b100000;
      if (Tools.equals(s,"endSimplexBi"            )) return /*endsimplexbi           */ 0b1000001;
      if (Tools.equals(s,"endPrimalSensitivity"    )) return /*endprimalsensitivity   */ 0b111010;
      if (Tools.equals(s,"beginSimplex"            )) return /*beginsimplex           */ 0b011101;
      if (Tools.equals(s,"endPresolve"             )) return /*endpresolve            */ 0b110101;
      if (Tools.equals(s,"beginInfeasAna"          )) return /*begininfeasana         */ 0b001001;
      if (Tools.equals(s,"beginPrimalDualSimplex"  )) return /*beginprimaldualsimplex */ 0b010100;
      if (Tools.equals(s,"beginPrimalSensitivity"  )) return /*beginprimalsensitivity */ 0b010111;
      if (Tools.equals(s,"beginDualSimplexBi"      )) return /*begindualsimplexbi     */ 0b000111;
      if (Tools.equals(s,"endQcqoReformulate"      )) return /*endqcqoreformulate     */ 0b111110;
      if (Tools.equals(s,"imPrimalSensivity"       )) return /*imprimalsensivity      */ 0b1011001;
      if (Tools.equals(s,"endWrite"                )) return /*endwrite               */ 0b1000011;
      if (Tools.equals(s,"endDualSimplex"          )) return /*enddualsimplex         */ 0b101001;
      if (Tools.equals(s,"updatePrimalDualSimplex" )) return /*updateprimaldualsimplex*/ 0b1101101;
      if (Tools.equals(s,"beginSimplexBi"          )) return /*beginsimplexbi         */ 0b011110;
      if (Tools.equals(s,"beginIntpnt"             )) return /*beginintpnt            */ 0b001010;
      if (Tools.equals(s,"imDualSensivity"         )) return /*imdualsensivity        */ 0b1000111;
      if (Tools.equals(s,"endSimplex"              )) return /*endsimplex             */ 0b1000000;
      if (Tools.equals(s,"endPrimalBi"             )) return /*endprimalbi            */ 0b110110;
      if (Tools.equals(s,"imMio"                   )) return /*immio                  */ 0b1001101;
      if (Tools.equals(s,"updateDualSimplex"       )) return /*updatedualsimplex      */ 0b1100110;
      if (Tools.equals(s,"imMioIntpnt"             )) return /*immiointpnt            */ 0b1001111;
      if (Tools.equals(s,"endPrimalDualSimplex"    )) return /*endprimaldualsimplex   */ 0b110111;
      if (Tools.equals(s,"imConic"                 )) return /*imconic                */ 0b1000101;
      if (Tools.equals(s,"imMioPresolve"           )) return /*immiopresolve          */ 0b1010000;
      // beginBi returns 0b000000, which is 0. That is a valid code, distinct from the -1 returned
      // below for names that are not listed.
      if (Tools.equals(s,"beginBi"                 )) return /*beginbi                */ 0b000000;
      if (Tools.equals(s,"imMioDualSimplex"        )) return /*immiodualsimplex       */ 0b1001110;
      if (Tools.equals(s,"writeOpf"                )) return /*writeopf               */ 0b1110001;
      if (Tools.equals(s,"updateNetworkPrimalSimplex")) return /*updatenetworkprimalsimplex*/ 0b1101001;
      if (Tools.equals(s,"endFullConvexityCheck"   )) return /*endfullconvexitycheck  */ 0b101011;
      if (Tools.equals(s,"imOrder"                 )) return /*imorder                */ 0b1010101;
      if (Tools.equals(s,"imPrimalBi"              )) return /*imprimalbi             */ 0b1010111;
      if (Tools.equals(s,"beginPresolve"           )) return /*beginpresolve          */ 0b010010;
      if (Tools.equals(s,"beginMio"                )) return /*beginmio               */ 0b001100;
      if (Tools.equals(s,"beginNetworkPrimalSimplex")) return /*beginnetworkprimalsimplex*/ 0b001110;
      // No literal above has more than seven binary digits, so every real code lies between 0 and
      // 127 and cannot collide with this -1.
      return -1;
    }
  /**
   * Only sparse is listed, so the result is either 0 or -1.
   */
  private static int string_to_symmattype_value(String s) {
    if (Tools.equals(s,"sparse")) return 0;
    return -1;
  }
  /**
   * pts 0, pton 1, ptom 2, ptox 3. They are tested as ptom, pton, pts, ptox; since each word
   * appears once, the order does not affect the result.
   */
  private static int string_to_feature_value(String s) {
    if (Tools.equals(s,"ptom")) return 2;
    if (Tools.equals(s,"pton")) return 1;
    if (Tools.equals(s,"pts")) return 0;
    if (Tools.equals(s,"ptox")) return 3;
    return -1;
  }
  /**
   * lo 0 and up 1, the same codes string_to_boundkey_value gives these words; any other word gives
   * -1.
   */
  private static int string_to_mark_value(String s) {
    if (Tools.equals(s,"lo")) return 0;
    if (Tools.equals(s,"up")) return 1;
    return -1;
  }
  /**
   * quad 0 and rquad 1; any other word gives -1.
   */
  private static int string_to_conetype_value(String s) {
    if (Tools.equals(s,"quad")) return 0;
    if (Tools.equals(s,"rquad")) return 1;
    return -1;
  }
  /**
   * optimizeNone 0, optimizePenalty 1, optimizeCombined 2. They are tested out of code order,
   * which is harmless because each word appears once.
   */
  private static int string_to_feasrepairtype_value(String s) {
    if (Tools.equals(s,"optimizeNone")) return 0;
    if (Tools.equals(s,"optimizeCombined")) return 2;
    if (Tools.equals(s,"optimizePenalty")) return 1;
    return -1;
  }
  /**
   * read 0, write 1, readwrite 2. readwrite has its own code and is not built from the other two:
   * 0 plus 1 would be 1, but readwrite returns 2.
   */
  private static int string_to_iomode_value(String s) {
    if (Tools.equals(s,"read")) return 0;
    if (Tools.equals(s,"write")) return 1;
    if (Tools.equals(s,"readwrite")) return 2;
    return -1;
  }
  /**
   * Seven names map onto 0 to 6, each code once; presolveStackSize is the highest at 6.
   */
  private static int string_to_internal_liinf_value(String s) {
    if (Tools.equals(s,"intpntLenbarvar")) return 5;
    if (Tools.equals(s,"intpntFactorNumNzBefore")) return 2;
    if (Tools.equals(s,"intpntFactorGpOrderSparseLNz")) return 0;
    if (Tools.equals(s,"intpntFactorMlOrderSparseLNz")) return 1;
    if (Tools.equals(s,"intpntFactorUpdatedVNz")) return 3;
    if (Tools.equals(s,"intpntFactorVNz")) return 4;
    if (Tools.equals(s,"presolveStackSize")) return 6;
    return -1;
  }
  /**
   * free 0, full 1, ase 2, devex 3, se 4, partial 5. The simPrimalSelection and simDualSelection
   * branches of setParameter both call this table, so they accept the same six words and store the
   * same codes.
   */
  private static int string_to_simseltype_value(String s) {
    if (Tools.equals(s,"full")) return 1;
    if (Tools.equals(s,"partial")) return 5;
    if (Tools.equals(s,"free")) return 0;
    if (Tools.equals(s,"ase")) return 2;
    if (Tools.equals(s,"devex")) return 3;
    if (Tools.equals(s,"se")) return 4;
    return -1;
  }
  /**
   * Three keys: readingFile 1000, writingFile 1001 and mpsSelected 1100. The codes are not a run
   * from 0, so a result cannot index a small array; -1 still marks a key that is not listed.
   */
  private static int string_to_msgkey_value(String s) {
    if (Tools.equals(s,"readingFile")) return 1000;
    if (Tools.equals(s,"writingFile")) return 1001;
    if (Tools.equals(s,"mpsSelected")) return 1100;
    return -1;
  }
  /**
   * ignored 0, satisfied 1, lazy 2; the mioMode branch stores these codes as they are.
   */
  private static int string_to_miomode_value(String s) {
    if (Tools.equals(s,"ignored")) return 0;
    if (Tools.equals(s,"lazy")) return 2;
    if (Tools.equals(s,"satisfied")) return 1;
    return -1;
  }
  /**
   * Names of times, objective values and violation measures share one numbering here, with
   * biCleanDualTime 0 and solItrPviolvar 64 as examples. A name near the end of the chain, such as
   * biCleanPrimalTime with code 2, costs almost the whole scan despite its low code.
   */
  private static int string_to_dinfitem_value(String s) {
    if (Tools.equals(s,"solItgPviolcones")) return 52;
    if (Tools.equals(s,"intpntPrimalFeas")) return 13;
    if (Tools.equals(s,"solItrDviolbarvar")) return 56;
    if (Tools.equals(s,"solBasDviolvar")) return 45;
    if (Tools.equals(s,"presolveEliTime")) return 28;
    if (Tools.equals(s,"mioOptimizerTime")) return 22;
    if (Tools.equals(s,"intpntFactorNumFlops")) return 10;
    if (Tools.equals(s,"mioTime")) return 25;
    if (Tools.equals(s,"biDualTime")) return 4;
    if (Tools.equals(s,"simNetworkTime")) return 38;
    if (Tools.equals(s,"presolveTime")) return 30;
    if (Tools.equals(s,"presolveLindepTime")) return 29;
    if (Tools.equals(s,"simDualTime")) return 34;
    if (Tools.equals(s,"simObj")) return 39;
    if (Tools.equals(s,"mioObjRelGap")) return 21;
    if (Tools.equals(s,"solBasPrimalObj")) return 46;
    if (Tools.equals(s,"mioHeuristicTime")) return 17;
    if (Tools.equals(s,"solItrPviolcon")) return 62;
    if (Tools.equals(s,"solItgPviolbarvar")) return 50;
    if (Tools.equals(s,"optimizerTime")) return 27;
    if (Tools.equals(s,"mioRootPresolveTime")) return 24;
    if (Tools.equals(s,"solItgPviolcon")) return 51;
    if (Tools.equals(s,"intpntDualObj")) return 9;
    if (Tools.equals(s,"intpntTime")) return 15;
    if (Tools.equals(s,"mioConstructSolutionObj")) return 16;
    if (Tools.equals(s,"simFeas")) return 35;
    if (Tools.equals(s,"simPrimalTime")) return 41;
    if (Tools.equals(s,"simTime")) return 42;
    if (Tools.equals(s,"simNetworkPrimalTime")) return 37;
    if (Tools.equals(s,"concurrentTime")) return 7;
    if (Tools.equals(s,"biCleanTime")) return 3;
    if (Tools.equals(s,"qcqoReformulateTime")) return 32;
    if (Tools.equals(s,"solItrDualObj")) return 55;
    if (Tools.equals(s,"solItrPviolcones")) return 63;
    if (Tools.equals(s,"intpntDualFeas")) return 8;
    if (Tools.equals(s,"solItrPviolbarvar")) return 61;
    if (Tools.equals(s,"rdTime")) return 33;
    if (Tools.equals(s,"solBasDviolcon")) return 44;
    if (Tools.equals(s,"solItrPrimalObj")) return 60;
    if (Tools.equals(s,"solItrPviolvar")) return 64;
    if (Tools.equals(s,"solItrDviolcon")) return 57;
    if (Tools.equals(s,"simNetworkDualTime")) return 36;
    if (Tools.equals(s,"solItgPrimalObj")) return 49;
    if (Tools.equals(s,"mioObjInt")) return 20;
    if (Tools.equals(s,"mioUserObjCut")) return 26;
    if (Tools.equals(s,"solItgPviolitg")) return 53;
    if (Tools.equals(s,"intpntOptStatus")) return 11;
    if (Tools.equals(s,"primalRepairPenaltyObj")) return 31;
    if (Tools.equals(s,"mioObjBound")) return 19;
    if (Tools.equals(s,"biCleanDualTime")) return 0;
    if (Tools.equals(s,"biTime")) return 6;
    if (Tools.equals(s,"solBasDualObj")) return 43;
    if (Tools.equals(s,"biCleanPrimalDualTime")) return 1;
    if (Tools.equals(s,"solItgPviolvar")) return 54;
    if (Tools.equals(s,"intpntPrimalObj")) return 14;
    if (Tools.equals(s,"intpntOrderTime")) return 12;
    if (Tools.equals(s,"biPrimalTime")) return 5;
    if (Tools.equals(s,"solBasPviolcon")) return 47;
    if (Tools.equals(s,"mioObjAbsGap")) return 18;
    if (Tools.equals(s,"solItrDviolvar")) return 59;
    if (Tools.equals(s,"solItrDviolcones")) return 58;
    if (Tools.equals(s,"solBasPviolvar")) return 48;
    if (Tools.equals(s,"simPrimalDualTime")) return 40;
    if (Tools.equals(s,"biCleanPrimalTime")) return 2;
    if (Tools.equals(s,"mioRootOptimizerTime")) return 23;
    // Reached after every name has been compared without a match.
    return -1;
  }
  /**
   * invalidType 0, douType 1, intType 2, strType 3. string_to_inftype_value also knows douType and
   * intType but gives them 0 and 1, so the two tables disagree about the same words.
   */
  private static int string_to_parametertype_value(String s) {
    if (Tools.equals(s,"invalidType")) return 0;
    if (Tools.equals(s,"strType")) return 3;
    if (Tools.equals(s,"douType")) return 1;
    if (Tools.equals(s,"intType")) return 2;
    return -1;
  }
  /**
   * ok 0, wrn 1, trm 2, err 3, unk 4. These five words name only the class of a result;
   * string_to_rescode_value holds the individual codes.
   */
  private static int string_to_rescodetype_value(String s) {
    if (Tools.equals(s,"wrn")) return 1;
    if (Tools.equals(s,"trm")) return 2;
    if (Tools.equals(s,"unk")) return 4;
    if (Tools.equals(s,"ok")) return 0;
    if (Tools.equals(s,"err")) return 3;
    return -1;
  }
  /**
   * Twelve words map onto 0 to 11, each once. Some words match string_to_solsta_value in both
   * spelling and code (unknown 0, primFeas 2, dualFeas 3), but primAndDualFeas is 1 here and 4
   * there, so a status word must not be looked up in the wrong table.
   */
  private static int string_to_prosta_value(String s) {
    if (Tools.equals(s,"primAndDualInfeas")) return 6;
    if (Tools.equals(s,"primInfeas")) return 4;
    if (Tools.equals(s,"illPosed")) return 7;
    if (Tools.equals(s,"unknown")) return 0;
    if (Tools.equals(s,"primFeas")) return 2;
    if (Tools.equals(s,"nearPrimAndDualFeas")) return 8;
    if (Tools.equals(s,"nearDualFeas")) return 10;
    if (Tools.equals(s,"primInfeasOrUnbounded")) return 11;
    if (Tools.equals(s,"primAndDualFeas")) return 1;
    if (Tools.equals(s,"dualInfeas")) return 5;
    if (Tools.equals(s,"nearPrimFeas")) return 9;
    if (Tools.equals(s,"dualFeas")) return 3;
    return -1;
  }
  /**
   * free 0, none 1, moderate 2, aggressive 3. The simScaling and intpntScaling branches share it.
   * string_to_simdegen_value uses the same words with other codes (none 0, aggressive 2, moderate
   * 3), so the two tables must not be swapped.
   */
  private static int string_to_scalingtype_value(String s) {
    if (Tools.equals(s,"none")) return 1;
    if (Tools.equals(s,"moderate")) return 2;
    if (Tools.equals(s,"aggressive")) return 3;
    if (Tools.equals(s,"free")) return 0;
    return -1;
  }

  /**
   * Holds a name-to-number table for response codes. The only member here is a private static
   * lookup, so no instance state is involved.
   */
  // Maps a response code name to its numeric value; -1 if the name is unknown.
  private static int string_to_rescode_value(String str) {
    // In this table, names starting with wrn map below 1000, names starting with err map to 1000
    // or more, names starting with trm map to 10000 or more, and ok is 0. The scan is linear, so
    // errNameIsNull, the last entry, is reached only after every other name has been compared.
    if (Tools.equals(str,"errParamType")) { return 1218; }
    if (Tools.equals(str,"errInvSkx")) { return 1268; }
    if (Tools.equals(str,"errMulAElement")) { return 1254; }
    if (Tools.equals(str,"errInvalidNameInSolFile")) { return 1170; }
    if (Tools.equals(str,"errInvalidNetworkProblem")) { return 1504; }
    if (Tools.equals(str,"errMpsMulQsec")) { return 1113; }
    if (Tools.equals(str,"errSenIndexInvalid")) { return 3055; }
    if (Tools.equals(str,"errInvSkn")) { return 1274; }
    if (Tools.equals(str,"errInvSkc")) { return 1267; }
    if (Tools.equals(str,"errIndexIsTooLarge")) { return 1204; }
    if (Tools.equals(str,"errFeasrepairCannotRelax")) { return 1700; }
    if (Tools.equals(str,"errInvConeTypeStr")) { return 1271; }
    if (Tools.equals(str,"wrnLicenseFeatureExpire")) { return 505; }
    if (Tools.equals(str,"errInvalidCompression")) { return 1800; }
    if (Tools.equals(str,"wrnZerosInSparseRow")) { return 705; }
    if (Tools.equals(str,"wrnSolFileIgnoredCon")) { return 351; }
    if (Tools.equals(str,"errArgIsTooLarge")) { return 1227; }
    if (Tools.equals(str,"errUserNloFunc")) { return 1432; }
    if (Tools.equals(str,"wrnZeroAij")) { return 63; }
    if (Tools.equals(str,"errLpWriteConicProblem")) { return 1163; }
    if (Tools.equals(str,"errUpperBoundIsANan")) { return 1391; }
    if (Tools.equals(str,"errSymMatDuplicate")) { return 3944; }
    if (Tools.equals(str,"errIndexArrIsTooSmall")) { return 1221; }
    if (Tools.equals(str,"errLicenseMax")) { return 1016; }
    if (Tools.equals(str,"wrnDuplicateConstraintNames")) { return 850; }
    if (Tools.equals(str,"errInvalidFormatType")) { return 1283; }
    if (Tools.equals(str,"errNoPrimalInfeasCer")) { return 2000; }
    if (Tools.equals(str,"errTooManyConcurrentTasks")) { return 3090; }
    if (Tools.equals(str,"trmStall")) { return 10006; }
    if (Tools.equals(str,"errOpfPrematureEof")) { return 1172; }
    if (Tools.equals(str,"errLivingTasks")) { return 1066; }
    if (Tools.equals(str,"errMaxnumcone")) { return 1304; }
    if (Tools.equals(str,"errNumvarlim")) { return 1251; }
    if (Tools.equals(str,"wrnUsingGenericNames")) { return 503; }
    if (Tools.equals(str,"errRepairInvalidProblem")) { return 1710; }
    if (Tools.equals(str,"errParamValueStr")) { return 1217; }
    if (Tools.equals(str,"errQobjUpperTriangle")) { return 1415; }
    if (Tools.equals(str,"errLowerBoundIsANan")) { return 1390; }
    if (Tools.equals(str,"errNullPointer")) { return 1065; }
    if (Tools.equals(str,"errParamNameStr")) { return 1208; }
    if (Tools.equals(str,"errParamIsTooSmall")) { return 1216; }
    if (Tools.equals(str,"errSolverProbtype")) { return 1259; }
    if (Tools.equals(str,"errInfIntIndex")) { return 1220; }
    if (Tools.equals(str,"errUserNloEvalHessubi")) { return 1440; }
    if (Tools.equals(str,"errUserNloEvalHessubj")) { return 1441; }
    if (Tools.equals(str,"errOpenDl")) { return 1030; }
    if (Tools.equals(str,"errLast")) { return 1262; }
    if (Tools.equals(str,"errLpEmpty")) { return 1151; }
    if (Tools.equals(str,"errLicenseServerVersion")) { return 1026; }
    if (Tools.equals(str,"errThreadMutexInit")) { return 1045; }
    if (Tools.equals(str,"errInvNameItem")) { return 1280; }
    if (Tools.equals(str,"wrnLargeLoBound")) { return 52; }
    if (Tools.equals(str,"errSenBoundInvalidUp")) { return 3053; }
    if (Tools.equals(str,"errDuplicateBarvariableNames")) { return 4502; }
    if (Tools.equals(str,"errConeType")) { return 1305; }
    if (Tools.equals(str,"wrnAnaAlmostIntBounds")) { return 904; }
    if (Tools.equals(str,"wrnConstructInvalidSolItg")) { return 807; }
    if (Tools.equals(str,"errNullTask")) { return 1061; }
    if (Tools.equals(str,"wrnLicenseExpire")) { return 500; }
    if (Tools.equals(str,"errSpace")) { return 1051; }
    if (Tools.equals(str,"errNullEnv")) { return 1060; }
    if (Tools.equals(str,"errNumconlim")) { return 1250; }
    if (Tools.equals(str,"errRepairOptimizationFailed")) { return 1711; }
    if (Tools.equals(str,"errUnhandledSolutionStatus")) { return 6010; }
    if (Tools.equals(str,"wrnOpenParamFile")) { return 50; }
    if (Tools.equals(str,"errInvalidVarName")) { return 1077; }
    // ok is the only zero code; every other name in this table maps to a positive number, so a
    // zero result means ok.
    if (Tools.equals(str,"ok")) { return 0; }
    if (Tools.equals(str,"errSenSolutionStatus")) { return 3057; }
    if (Tools.equals(str,"errSizeLicenseCon")) { return 1010; }
    if (Tools.equals(str,"errReadFormat")) { return 1090; }
    if (Tools.equals(str,"wrnLargeCj")) { return 57; }
    if (Tools.equals(str,"errLicenseExpired")) { return 1001; }
    if (Tools.equals(str,"errArgumentDimension")) { return 1201; }
    if (Tools.equals(str,"errNanInBlc")) { return 1461; }
    if (Tools.equals(str,"errNanInBlx")) { return 1471; }
    if (Tools.equals(str,"errSymMatInvalidRowIndex")) { return 3940; }
    if (Tools.equals(str,"errNonUniqueArray")) { return 5000; }
    if (Tools.equals(str,"errInvalidFileFormatForSymMat")) { return 4000; }
    if (Tools.equals(str,"errMpsMulConName")) { return 1112; }
    if (Tools.equals(str,"errLicenseServer")) { return 1015; }
    if (Tools.equals(str,"wrnTooFewBasisVars")) { return 400; }
    if (Tools.equals(str,"errMpsInvBoundKey")) { return 1108; }
    if (Tools.equals(str,"errThreadCreate")) { return 1048; }
    if (Tools.equals(str,"errInvalidMaxNum")) { return 1247; }
    if (Tools.equals(str,"errInvalidIomode")) { return 1801; }
    if (Tools.equals(str,"errApiArrayTooSmall")) { return 3001; }
    if (Tools.equals(str,"errConeSize")) { return 1301; }
    if (Tools.equals(str,"errUserFuncRet")) { return 1430; }
    if (Tools.equals(str,"errNanInAij")) { return 1473; }
    if (Tools.equals(str,"errMpsConeType")) { return 1117; }
    if (Tools.equals(str,"errParamIsTooLarge")) { return 1215; }
    if (Tools.equals(str,"wrnPresolveOutofspace")) { return 802; }
    if (Tools.equals(str,"errSizeLicenseIntvar")) { return 1012; }
    if (Tools.equals(str,"errNoOptimizerVarType")) { return 1552; }
    if (Tools.equals(str,"errGlobalInvConicProblem")) { return 1503; }
    if (Tools.equals(str,"errMioNoOptimizer")) { return 1551; }
    if (Tools.equals(str,"errArgumentPermArray")) { return 1299; }
    if (Tools.equals(str,"errInvalidFileFormatForCones")) { return 4005; }
    if (Tools.equals(str,"errObjQNotPsd")) { return 1295; }
    if (Tools.equals(str,"errInternal")) { return 3000; }
    if (Tools.equals(str,"errLpInvalidVarName")) { return 1154; }
    if (Tools.equals(str,"errLpIncompatible")) { return 1150; }
    if (Tools.equals(str,"errNoSolutionInCallback")) { return 2500; }
    if (Tools.equals(str,"errInfLintIndex")) { return 1225; }
    if (Tools.equals(str,"wrnTooManyBasisVars")) { return 405; }
    if (Tools.equals(str,"errSpaceNoInfo")) { return 1081; }
    if (Tools.equals(str,"wrnNzInUprTri")) { return 200; }
    if (Tools.equals(str,"errInvQconSubi")) { return 1405; }
    if (Tools.equals(str,"errInvQconSubk")) { return 1404; }
    if (Tools.equals(str,"errInvQconSubj")) { return 1406; }
    if (Tools.equals(str,"errArgumentType")) { return 1198; }
    if (Tools.equals(str,"errEndOfFile")) { return 1059; }
    if (Tools.equals(str,"errNonlinearEquality")) { return 1290; }
    if (Tools.equals(str,"errNrArguments")) { return 1199; }
    if (Tools.equals(str,"errConQNotPsd")) { return 1293; }
    if (Tools.equals(str,"errInvalidConeName")) { return 1078; }
    if (Tools.equals(str,"errInvalidConName")) { return 1076; }
    if (Tools.equals(str,"errNonlinearRanged")) { return 1292; }
    if (Tools.equals(str,"errWriteOpfInvalidVarName")) { return 1156; }
    if (Tools.equals(str,"errSenFormat")) { return 3050; }
    if (Tools.equals(str,"errNonconvex")) { return 1291; }
    if (Tools.equals(str,"errUnbStepSize")) { return 3100; }
    if (Tools.equals(str,"errMpsUndefVarName")) { return 1106; }
    if (Tools.equals(str,"errInvalidFileName")) { return 1056; }
    if (Tools.equals(str,"errFileWrite")) { return 1054; }
    if (Tools.equals(str,"errMbtIncompatible")) { return 2550; }
    if (Tools.equals(str,"errCannotHandleNl")) { return 2506; }
    if (Tools.equals(str,"errNoBasisSol")) { return 1600; }
    if (Tools.equals(str,"errOrdInvalid")) { return 1131; }
    if (Tools.equals(str,"errApiCbConnect")) { return 3002; }
    if (Tools.equals(str,"errObjQNotNsd")) { return 1296; }
    if (Tools.equals(str,"errUnknown")) { return 1050; }
    if (Tools.equals(str,"errInfType")) { return 1232; }
    if (Tools.equals(str,"errLinkFileDll")) { return 1040; }
    if (Tools.equals(str,"wrnDuplicateVariableNames")) { return 851; }
    if (Tools.equals(str,"errParamNameDou")) { return 1206; }
    if (Tools.equals(str,"wrnDuplicateBarvariableNames")) { return 852; }
    if (Tools.equals(str,"errNoBarsForSolution")) { return 3916; }
    if (Tools.equals(str,"errThreadMutexLock")) { return 1046; }
    if (Tools.equals(str,"errNonlinearFunctionsNotAllowed")) { return 1428; }
    if (Tools.equals(str,"errLpFreeConstraint")) { return 1155; }
    if (Tools.equals(str,"errLicenseInvalidHostid")) { return 1025; }
    if (Tools.equals(str,"errInvConeType")) { return 1272; }
    if (Tools.equals(str,"errInfIntName")) { return 1231; }
    if (Tools.equals(str,"errApiInternal")) { return 3999; }
    if (Tools.equals(str,"errSenIndexRange")) { return 3052; }
    if (Tools.equals(str,"wrnParamNameDou")) { return 510; }
    if (Tools.equals(str,"errInvQobjSubi")) { return 1401; }
    if (Tools.equals(str,"errInvQobjSubj")) { return 1402; }
    if (Tools.equals(str,"trmUserCallback")) { return 10007; }
    if (Tools.equals(str,"errArgumentLenneq")) { return 1197; }
    if (Tools.equals(str,"errInArgument")) { return 1200; }
    if (Tools.equals(str,"errMaxnumvar")) { return 1241; }
    if (Tools.equals(str,"errMpsInvField")) { return 1101; }
    if (Tools.equals(str,"errAdInvalidOperand")) { return 3104; }
    if (Tools.equals(str,"errOpfFormat")) { return 1168; }
    if (Tools.equals(str,"wrnAnaLargeBounds")) { return 900; }
    if (Tools.equals(str,"errCannotCloneNl")) { return 2505; }
    if (Tools.equals(str,"errSymMatNotLowerTringular")) { return 3942; }
    if (Tools.equals(str,"errMpsMulCsec")) { return 1116; }
    if (Tools.equals(str,"errUserFuncRetData")) { return 1431; }
    if (Tools.equals(str,"errInvConicProblem")) { return 1502; }
    if (Tools.equals(str,"errInvAptre")) { return 1253; }
    if (Tools.equals(str,"errBasisFactor")) { return 1610; }
    if (Tools.equals(str,"errInvalidWchar")) { return 2901; }
    if (Tools.equals(str,"wrnRquadConesWithRootFixedAtZero")) { return 931; }
    if (Tools.equals(str,"errSizeLicense")) { return 1005; }
    if (Tools.equals(str,"errNanInC")) { return 1470; }
    if (Tools.equals(str,"errLpInvalidConName")) { return 1171; }
    if (Tools.equals(str,"errHugeAij")) { return 1380; }
    if (Tools.equals(str,"errAdMissingOperand")) { return 3105; }
    if (Tools.equals(str,"errDuplicateConeNames")) { return 4503; }
    if (Tools.equals(str,"errMbtInvalid")) { return 2551; }
    if (Tools.equals(str,"wrnConstructNoSolItg")) { return 810; }
    if (Tools.equals(str,"errObjectiveRange")) { return 1260; }
    if (Tools.equals(str,"errMpsTabInField3")) { return 1126; }
    if (Tools.equals(str,"errInfDouName")) { return 1230; }
    if (Tools.equals(str,"errNegativeAppend")) { return 1264; }
    if (Tools.equals(str,"errInvSk")) { return 1270; }
    if (Tools.equals(str,"errParamNameInt")) { return 1207; }
    if (Tools.equals(str,"errBasis")) { return 1266; }
    if (Tools.equals(str,"errMaxnumbarvar")) { return 1242; }
    if (Tools.equals(str,"wrnAnaEmptyCols")) { return 902; }
    if (Tools.equals(str,"trmInternal")) { return 10030; }
    if (Tools.equals(str,"errInvVarType")) { return 1258; }
    if (Tools.equals(str,"errOpfNewVariable")) { return 1169; }
    if (Tools.equals(str,"errFlexlm")) { return 1014; }
    if (Tools.equals(str,"errLpWriteGecoProblem")) { return 1164; }
    if (Tools.equals(str,"trmInternalStop")) { return 10031; }
    if (Tools.equals(str,"wrnParamNameInt")) { return 511; }
    if (Tools.equals(str,"errConeRepVar")) { return 1303; }
    if (Tools.equals(str,"errInvProblem")) { return 1500; }
    if (Tools.equals(str,"wrnNoDualizer")) { return 950; }
    if (Tools.equals(str,"errMpsMulQobj")) { return 1114; }
    if (Tools.equals(str,"wrnParamIgnoredCmio")) { return 516; }
    if (Tools.equals(str,"errThreadMutexUnlock")) { return 1047; }
    if (Tools.equals(str,"errInvQconVal")) { return 1407; }
    if (Tools.equals(str,"errLuMaxNumTries")) { return 2800; }
    if (Tools.equals(str,"wrnDroppedNzQobj")) { return 201; }
    if (Tools.equals(str,"errBarVarDim")) { return 3920; }
    if (Tools.equals(str,"trmMioNearRelGap")) { return 10003; }
    if (Tools.equals(str,"errSenInvalidRegexp")) { return 3056; }
    if (Tools.equals(str,"errLicenseVersion")) { return 1002; }
    if (Tools.equals(str,"errSymMatInvalidValue")) { return 3943; }
    if (Tools.equals(str,"errDataFileExt")) { return 1055; }
    if (Tools.equals(str,"wrnLpDropVariable")) { return 85; }
    if (Tools.equals(str,"errInfDouIndex")) { return 1219; }
    if (Tools.equals(str,"errFactor")) { return 1650; }
    if (Tools.equals(str,"errInvalidBranchPriority")) { return 3201; }
    if (Tools.equals(str,"wrnParamNameStr")) { return 512; }
    if (Tools.equals(str,"errMaxnumcon")) { return 1240; }
    if (Tools.equals(str,"errLicenseFeature")) { return 1018; }
    if (Tools.equals(str,"errReadLpNonexistingName")) { return 1162; }
    if (Tools.equals(str,"errMpsNullVarName")) { return 1104; }
    if (Tools.equals(str,"errMioInternal")) { return 5010; }
    if (Tools.equals(str,"errLicenseNoServerSupport")) { return 1027; }
    if (Tools.equals(str,"wrnSparMaxLen")) { return 66; }
    if (Tools.equals(str,"errLicenseNoServerLine")) { return 1028; }
    if (Tools.equals(str,"errConeIndex")) { return 1300; }
    if (Tools.equals(str,"errProItem")) { return 1281; }
    if (Tools.equals(str,"errQconSubiTooSmall")) { return 1408; }
    if (Tools.equals(str,"trmNumMaxNumIntSolutions")) { return 10015; }
    if (Tools.equals(str,"errMpsTabInField2")) { return 1125; }
    if (Tools.equals(str,"wrnMioInfeasibleFinal")) { return 270; }
    if (Tools.equals(str,"errNoSnxForBasSol")) { return 2953; }
    if (Tools.equals(str,"errMpsTabInField5")) { return 1127; }
    if (Tools.equals(str,"wrnWriteDiscardedCfix")) { return 804; }
    if (Tools.equals(str,"errInternalTestFailed")) { return 3500; }
    if (Tools.equals(str,"errFileOpen")) { return 1052; }
    if (Tools.equals(str,"wrnIgnoreInteger")) { return 250; }
    if (Tools.equals(str,"errInvalidTask")) { return 1064; }
    if (Tools.equals(str,"errDuplicateConstraintNames")) { return 4500; }
    if (Tools.equals(str,"trmNumericalProblem")) { return 10025; }
    if (Tools.equals(str,"errApiFatalError")) { return 3005; }
    if (Tools.equals(str,"errInvOptimizer")) { return 1550; }
    if (Tools.equals(str,"errRemoveConeVariable")) { return 1310; }
    if (Tools.equals(str,"errSolFileInvalidNumber")) { return 1350; }
    if (Tools.equals(str,"errFileRead")) { return 1053; }
    if (Tools.equals(str,"errUpperTriangle")) { return 6020; }
    if (Tools.equals(str,"wrnSolFilter")) { return 300; }
    if (Tools.equals(str,"errMpsNoObjective")) { return 1110; }
    if (Tools.equals(str,"errConeOverlap")) { return 1302; }
    if (Tools.equals(str,"errInvalidStream")) { return 1062; }
    if (Tools.equals(str,"errInvalidAmplStub")) { return 3700; }
    if (Tools.equals(str,"wrnLargeConFx")) { return 54; }
    if (Tools.equals(str,"wrnAnaCZero")) { return 901; }
    if (Tools.equals(str,"errTaskInvalid")) { return 2561; }
    if (Tools.equals(str,"errMpsInvConKey")) { return 1107; }
    if (Tools.equals(str,"errNoDualInfeasCer")) { return 2001; }
    if (Tools.equals(str,"errFeasrepairInconsistentBound")) { return 1702; }
    if (Tools.equals(str,"errInvalidBranchDirection")) { return 3200; }
    if (Tools.equals(str,"errInfiniteBound")) { return 1400; }
    if (Tools.equals(str,"errInvalidIdx")) { return 1246; }
    if (Tools.equals(str,"errIdenticalTasks")) { return 3101; }
    if (Tools.equals(str,"errWriteMpsInvalidName")) { return 1153; }
    if (Tools.equals(str,"errInvalidWhichsol")) { return 1228; }
    if (Tools.equals(str,"wrnLicenseServer")) { return 501; }
    if (Tools.equals(str,"errMpsInvalidObjsense")) { return 1122; }
    if (Tools.equals(str,"errInvSkStr")) { return 1269; }
    if (Tools.equals(str,"errDupName")) { return 1071; }
    if (Tools.equals(str,"wrnLargeBound")) { return 51; }
    if (Tools.equals(str,"errOptimizerLicense")) { return 1013; }
    if (Tools.equals(str,"errFileLicense")) { return 1007; }
    if (Tools.equals(str,"errSolitem")) { return 1237; }
    if (Tools.equals(str,"errPostsolve")) { return 1580; }
    if (Tools.equals(str,"errPlatformNotLicensed")) { return 1019; }
    if (Tools.equals(str,"errSenBoundInvalidLo")) { return 3054; }
    if (Tools.equals(str,"errMpsSplittedVar")) { return 1111; }
    if (Tools.equals(str,"errThreadCondInit")) { return 1049; }
    if (Tools.equals(str,"errInvalidProblemType")) { return 6000; }
    if (Tools.equals(str,"errWhichitemNotAllowed")) { return 1238; }
    if (Tools.equals(str,"errNewerDll")) { return 1036; }
    if (Tools.equals(str,"errMaxLenIsTooSmall")) { return 1289; }
    if (Tools.equals(str,"wrnEmptyName")) { return 502; }
    if (Tools.equals(str,"errProbLicense")) { return 1006; }
    if (Tools.equals(str,"wrnAnaCloseBounds")) { return 903; }
    if (Tools.equals(str,"errArgIsTooSmall")) { return 1226; }
    if (Tools.equals(str,"errWriteLpNonUniqueName")) { return 1161; }
    if (Tools.equals(str,"errMpsInvSecName")) { return 1109; }
    if (Tools.equals(str,"errLpFileFormat")) { return 1157; }
    if (Tools.equals(str,"errLicenseCannotConnect")) { return 1021; }
    if (Tools.equals(str,"errDuplicateVariableNames")) { return 4501; }
    if (Tools.equals(str,"errInvBk")) { return 1255; }
    if (Tools.equals(str,"errNanInDoubleData")) { return 1450; }
    if (Tools.equals(str,"errNameMaxLen")) { return 1750; }
    if (Tools.equals(str,"errOrdInvalidBranchDir")) { return 1130; }
    if (Tools.equals(str,"errWritingFile")) { return 1166; }
    if (Tools.equals(str,"errMpsUndefConName")) { return 1105; }
    if (Tools.equals(str,"errArgumentIsTooLarge")) { return 5005; }
    if (Tools.equals(str,"trmMaxIterations")) { return 10000; }
    if (Tools.equals(str,"wrnSolFileIgnoredVar")) { return 352; }
    if (Tools.equals(str,"errIndexIsTooSmall")) { return 1203; }
    if (Tools.equals(str,"trmMioNearAbsGap")) { return 10004; }
    if (Tools.equals(str,"errInvalidAccmode")) { return 2520; }
    if (Tools.equals(str,"errLasti")) { return 1286; }
    if (Tools.equals(str,"errNoInitEnv")) { return 1063; }
    if (Tools.equals(str,"errUndefSolution")) { return 1265; }
    if (Tools.equals(str,"errLastj")) { return 1288; }
    if (Tools.equals(str,"wrnParamStrValue")) { return 515; }
    if (Tools.equals(str,"errInfLintName")) { return 1234; }
    if (Tools.equals(str,"errMissingLicenseFile")) { return 1008; }
    if (Tools.equals(str,"errSenNumerical")) { return 3058; }
    if (Tools.equals(str,"errNoDualForItgSol")) { return 2950; }
    if (Tools.equals(str,"errOverflow")) { return 1590; }
    if (Tools.equals(str,"errFirsti")) { return 1285; }
    if (Tools.equals(str,"errMixedProblem")) { return 1501; }
    if (Tools.equals(str,"errSymMatInvalidColIndex")) { return 3941; }
    if (Tools.equals(str,"errNanInBux")) { return 1472; }
    if (Tools.equals(str,"errLicenseMoseklmDaemon")) { return 1017; }
    if (Tools.equals(str,"errConeTypeStr")) { return 1306; }
    if (Tools.equals(str,"errNanInBuc")) { return 1462; }
    if (Tools.equals(str,"errParamIndex")) { return 1210; }
    if (Tools.equals(str,"errLicense")) { return 1000; }
    if (Tools.equals(str,"errInvalidBarvarName")) { return 1079; }
    if (Tools.equals(str,"errIndex")) { return 1235; }
    if (Tools.equals(str,"errFirstj")) { return 1287; }
    if (Tools.equals(str,"errSenUnhandledProblemType")) { return 3080; }
    if (Tools.equals(str,"errSizeLicenseNumcores")) { return 3900; }
    if (Tools.equals(str,"errNoBarxForSolution")) { return 3915; }
    if (Tools.equals(str,"errInvNumi")) { return 2503; }
    if (Tools.equals(str,"errInvNumj")) { return 2504; }
    if (Tools.equals(str,"errAdInvalidOperator")) { return 3103; }
    if (Tools.equals(str,"trmMioNumBranches")) { return 10009; }
    if (Tools.equals(str,"errLpDupSlackName")) { return 1152; }
    if (Tools.equals(str,"errWriteLpFormat")) { return 1158; }
    if (Tools.equals(str,"errMpsNullConName")) { return 1103; }
    if (Tools.equals(str,"wrnEliminatorSpace")) { return 801; }
    if (Tools.equals(str,"wrnZerosInSparseCol")) { return 710; }
    if (Tools.equals(str,"wrnIncompleteLinearDependencyCheck")) { return 800; }
    if (Tools.equals(str,"errInvalidSymMatDim")) { return 3950; }
    if (Tools.equals(str,"errInvalidSurplus")) { return 1275; }
    if (Tools.equals(str,"errMaxnumqnz")) { return 1243; }
    if (Tools.equals(str,"errInvalidUtf8")) { return 2900; }
    if (Tools.equals(str,"errInvalidObjName")) { return 1075; }
    if (Tools.equals(str,"errParamName")) { return 1205; }
    if (Tools.equals(str,"errAdInvalidCodelist")) { return 3102; }
    if (Tools.equals(str,"errConcurrentOptimizer")) { return 3059; }
    if (Tools.equals(str,"wrnLargeAij")) { return 62; }
    if (Tools.equals(str,"errMpsFile")) { return 1100; }
    if (Tools.equals(str,"wrnNoGlobalOptimizer")) { return 251; }
    if (Tools.equals(str,"errFeasrepairSolvingRelaxed")) { return 1701; }
    if (Tools.equals(str,"trmMaxNumSetbacks")) { return 10020; }
    if (Tools.equals(str,"errSizeLicenseVar")) { return 1011; }
    if (Tools.equals(str,"wrnMpsSplitBouVector")) { return 72; }
    if (Tools.equals(str,"errInt64ToInt32Cast")) { return 3800; }
    if (Tools.equals(str,"errAdMissingReturn")) { return 3106; }
    if (Tools.equals(str,"wrnLargeUpBound")) { return 53; }
    if (Tools.equals(str,"errInfeasUndefined")) { return 3910; }
    if (Tools.equals(str,"wrnNoNonlinearFunctionWrite")) { return 450; }
    if (Tools.equals(str,"errQconUpperTriangle")) { return 1417; }
    if (Tools.equals(str,"errMpsInvSecOrder")) { return 1115; }
    if (Tools.equals(str,"wrnConstructSolutionInfeas")) { return 805; }
    if (Tools.equals(str,"errConQNotNsd")) { return 1294; }
    if (Tools.equals(str,"errFixedBoundValues")) { return 1425; }
    if (Tools.equals(str,"wrnMpsSplitRhsVector")) { return 70; }
    if (Tools.equals(str,"errYIsUndefined")) { return 1449; }
    if (Tools.equals(str,"errLicenseCannotAllocate")) { return 1020; }
    if (Tools.equals(str,"errMioNotLoaded")) { return 1553; }
    if (Tools.equals(str,"errTooSmallMaxnumanz")) { return 1252; }
    if (Tools.equals(str,"errTaskIncompatible")) { return 2560; }
    if (Tools.equals(str,"errInvalidObjectiveSense")) { return 1445; }
    if (Tools.equals(str,"wrnDuplicateConeNames")) { return 853; }
    if (Tools.equals(str,"wrnNameMaxLen")) { return 65; }
    if (Tools.equals(str,"wrnWriteChangedNames")) { return 803; }
    if (Tools.equals(str,"errLpFormat")) { return 1160; }
    if (Tools.equals(str,"errInvalidFileFormatForGeneralNl")) { return 4010; }
    if (Tools.equals(str,"errMpsConeOverlap")) { return 1118; }
    if (Tools.equals(str,"trmMioNumRelaxs")) { return 10008; }
    if (Tools.equals(str,"errInvalidSolFileName")) { return 1057; }
    if (Tools.equals(str,"errUserNloEval")) { return 1433; }
    if (Tools.equals(str,"errOlderDll")) { return 1035; }
    if (Tools.equals(str,"errMpsConeRepeat")) { return 1119; }
    if (Tools.equals(str,"errInvQobjVal")) { return 1403; }
    if (Tools.equals(str,"wrnMpsSplitRanVector")) { return 71; }
    if (Tools.equals(str,"errSpaceLeaking")) { return 1080; }
    if (Tools.equals(str,"errXmlInvalidProblemType")) { return 3600; }
    if (Tools.equals(str,"errReadLpMissingEndTag")) { return 1159; }
    if (Tools.equals(str,"trmMaxTime")) { return 10001; }
    if (Tools.equals(str,"wrnQuadConesWithRootFixedAtZero")) { return 930; }
    if (Tools.equals(str,"errWhichsol")) { return 1236; }
    if (Tools.equals(str,"errConeOverlapAppend")) { return 1307; }
    if (Tools.equals(str,"errBasisSingular")) { return 1615; }
    if (Tools.equals(str,"wrnTooManyThreadsConcurrent")) { return 750; }
    if (Tools.equals(str,"errQconSubiTooLarge")) { return 1409; }
    if (Tools.equals(str,"errSenUndefName")) { return 3051; }
    if (Tools.equals(str,"wrnLpOldQuadFormat")) { return 80; }
    if (Tools.equals(str,"errMpsInvMarker")) { return 1102; }
    if (Tools.equals(str,"errNegativeSurplus")) { return 1263; }
    if (Tools.equals(str,"errInvBkx")) { return 1257; }
    if (Tools.equals(str,"errMpsInvalidObjName")) { return 1128; }
    if (Tools.equals(str,"errIndexArrIsTooLarge")) { return 1222; }
    if (Tools.equals(str,"errNoDualInfoForItgSol")) { return 3300; }
    if (Tools.equals(str,"trmObjectiveRange")) { return 10002; }
    if (Tools.equals(str,"wrnUndefSolFileName")) { return 350; }
    if (Tools.equals(str,"errInvBkc")) { return 1256; }
    if (Tools.equals(str,"errBlankName")) { return 1070; }
    if (Tools.equals(str,"errFirst")) { return 1261; }
    if (Tools.equals(str,"errHugeC")) { return 1375; }
    if (Tools.equals(str,"errUndefinedObjectiveSense")) { return 1446; }
    if (Tools.equals(str,"errTooSmallMaxNumNz")) { return 1245; }
    if (Tools.equals(str,"errInvMarki")) { return 2501; }
    if (Tools.equals(str,"errInvMarkj")) { return 2502; }
    if (Tools.equals(str,"errNameIsNull")) { return 1760; }
    // Reached when no name has matched.
    return -1;
  }

    /**
     * free 0, first 1, best 2, worst 3, hybrid 4, pseudo 5; the mioNodeSelection branch reads it.
     * It is written as an else-if chain, but every branch returns, so it behaves exactly like the
     * plain if sequences above.
     */
    private static int string_to_mionodeseltype_value(String mionodeseltype) {
    	if (Tools.equals(mionodeseltype,"pseudo")) return 5;
    	else if (Tools.equals(mionodeseltype,"hybrid")) return 4;
    	else if (Tools.equals(mionodeseltype,"free")) return 0;
    	else if (Tools.equals(mionodeseltype,"worst")) return 3;
    	else if (Tools.equals(mionodeseltype,"best")) return 2;
    	else if (Tools.equals(mionodeseltype,"first")) return 1;
    	else return -1;
    }
    /**
     * off 0 and on 1. More setParameter branches read this table than any other, so "on" always
     * reaches the model as 1 and any unlisted word ends as a ParameterError. The int overload
     * refuses these same parameters outright, even for 0 or 1.
     */
    private static int string_to_onoffkey_value(String onoffkey) {
    	if (Tools.equals(onoffkey,"on")) return 1;
    	else if (Tools.equals(onoffkey,"off")) return 0;
    	else return -1;
    }
    /**
     * none 0, free 1, aggressive 2, moderate 3, minimum 4; the simDegen branch stores the result.
     * free is 1 here but 0 in string_to_scalingtype_value.
     */
    private static int string_to_simdegen_value(String simdegen) {
    	if (Tools.equals(simdegen,"none")) return 0;
    	else if (Tools.equals(simdegen,"moderate")) return 3;
    	else if (Tools.equals(simdegen,"minimum")) return 4;
    	else if (Tools.equals(simdegen,"aggressive")) return 2;
    	else if (Tools.equals(simdegen,"free")) return 1;
    	else return -1;
    }
    /**
     * extension 0, mps 1, lp 2, op 3, xml 4, freeMps 5, task 6. mps and lp have the codes 1 and 2
     * here and also in string_to_nametype_value.
     */
    private static int string_to_dataformat_value(String dataformat) {
    	if (Tools.equals(dataformat,"xml")) return 4;
    	else if (Tools.equals(dataformat,"task")) return 6;
    	else if (Tools.equals(dataformat,"extension")) return 0;
    	else if (Tools.equals(dataformat,"freeMps")) return 5;
    	else if (Tools.equals(dataformat,"lp")) return 2;
    	else if (Tools.equals(dataformat,"op")) return 3;
    	else if (Tools.equals(dataformat,"mps")) return 1;
    	else return -1;
    }
    /**
     * free 0, appminloc 1, experimental 2, tryGraphpar 3, forceGraphpar 4, none 5. The
     * intpntOrderMethod branch uses it. none is 5 here although most other tables give none 0, so
     * "none" stores 5 for that parameter.
     */
    private static int string_to_orderingtype_value(String orderingtype) {
    	if (Tools.equals(orderingtype,"none")) return 5;
    	else if (Tools.equals(orderingtype,"forceGraphpar")) return 4;
    	else if (Tools.equals(orderingtype,"appminloc")) return 1;
    	else if (Tools.equals(orderingtype,"tryGraphpar")) return 3;
    	else if (Tools.equals(orderingtype,"free")) return 0;
    	else if (Tools.equals(orderingtype,"experimental")) return 2;
    	else return -1;
    }
    /**
     * lo 0, qo 1, qcqo 2, geco 3, conic 4, mixed 5. conic is 4 here but 2 in
     * string_to_optimizertype_value.
     */
    private static int string_to_problemtype_value(String problemtype) {
    	if (Tools.equals(problemtype,"qcqo")) return 2;
    	else if (Tools.equals(problemtype,"lo")) return 0;
    	else if (Tools.equals(problemtype,"conic")) return 4;
    	else if (Tools.equals(problemtype,"geco")) return 3;
    	else if (Tools.equals(problemtype,"mixed")) return 5;
    	else if (Tools.equals(problemtype,"qo")) return 1;
    	else return -1;
    }
    /**
     * douType 0, intType 1, lintType 2, which differ from the codes string_to_parametertype_value
     * gives the first two words.
     */
    private static int string_to_inftype_value(String inftype) {
    	if (Tools.equals(inftype,"douType")) return 0;
    	else if (Tools.equals(inftype,"lintType")) return 2;
    	else if (Tools.equals(inftype,"intType")) return 1;
    	else return -1;
    }
    /**
     * Codes run from anaSolInfeasTol 0 to upperObjCutFiniteTrh 67. Many of these names also have
     * branches in setParameter, but those branches pass MSK_DPAR_ key strings, not these codes.
     * The chain follows neither name order nor code order, so a name that is not listed pays for
     * every comparison.
     */
    private static int string_to_dparam_value(String dparam) {
    	if (Tools.equals(dparam,"lowerObjCutFiniteTrh")) return 39;
    	else if (Tools.equals(dparam,"mioMaxTime")) return 42;
    	else if (Tools.equals(dparam,"basisTolS")) return 2;
    	else if (Tools.equals(dparam,"presolveTolS")) return 61;
    	else if (Tools.equals(dparam,"upperObjCut")) return 66;
    	else if (Tools.equals(dparam,"intpntCoTolDfeas")) return 15;
    	else if (Tools.equals(dparam,"dataTolAijLarge")) return 7;
    	else if (Tools.equals(dparam,"mioTolAbsGap")) return 48;
    	else if (Tools.equals(dparam,"upperObjCutFiniteTrh")) return 67;
    	else if (Tools.equals(dparam,"mioTolAbsRelaxInt")) return 49;
    	else if (Tools.equals(dparam,"anaSolInfeasTol")) return 0;
    	else if (Tools.equals(dparam,"nonconvexTolOpt")) return 56;
    	else if (Tools.equals(dparam,"nonconvexTolFeas")) return 55;
    	else if (Tools.equals(dparam,"mioTolRelDualBoundImprovement")) return 51;
    	else if (Tools.equals(dparam,"mioHeuristicTime")) return 41;
    	else if (Tools.equals(dparam,"checkConvexityRelTol")) return 4;
    	else if (Tools.equals(dparam,"presolveTolX")) return 62;
    	else if (Tools.equals(dparam,"intpntNlTolMuRed")) return 23;
    	else if (Tools.equals(dparam,"mioNearTolRelGap")) return 45;
    	else if (Tools.equals(dparam,"presolveTolRelLindep")) return 60;
    	else if (Tools.equals(dparam,"simplexAbsTolPiv")) return 65;
    	else if (Tools.equals(dparam,"dataTolAij")) return 5;
    	else if (Tools.equals(dparam,"feasrepairTol")) return 14;
    	else if (Tools.equals(dparam,"intpntTolDsafe")) return 29;
    	else if (Tools.equals(dparam,"intpntTolInfeas")) return 30;
    	else if (Tools.equals(dparam,"intpntNlTolNearRel")) return 24;
    	else if (Tools.equals(dparam,"optimizerMaxTime")) return 57;
    	else if (Tools.equals(dparam,"dataTolX")) return 13;
    	else if (Tools.equals(dparam,"mioTolFeas")) return 50;
    	else if (Tools.equals(dparam,"mioRelAddCutLimited")) return 46;
    	else if (Tools.equals(dparam,"intpntTolMuRed")) return 31;
    	else if (Tools.equals(dparam,"intpntCoTolMuRed")) return 17;
    	else if (Tools.equals(dparam,"intpntCoTolRelGap")) return 20;
    	else if (Tools.equals(dparam,"lowerObjCut")) return 38;
    	else if (Tools.equals(dparam,"mioDisableTermTime")) return 40;
    	else if (Tools.equals(dparam,"intpntTolRelStep")) return 36;
    	else if (Tools.equals(dparam,"mioTolX")) return 54;
    	else if (Tools.equals(dparam,"dataTolCHuge")) return 10;
    	else if (Tools.equals(dparam,"simLuTolRelPiv")) return 64;
    	else if (Tools.equals(dparam,"dataTolCjLarge")) return 11;
    	else if (Tools.equals(dparam,"intpntNlTolRelStep")) return 27;
    	else if (Tools.equals(dparam,"intpntTolStepSize")) return 37;
    	else if (Tools.equals(dparam,"intpntTolPfeas")) return 33;
    	else if (Tools.equals(dparam,"basisRelTolS")) return 1;
    	else if (Tools.equals(dparam,"presolveTolAbsLindep")) return 58;
    	else if (Tools.equals(dparam,"intpntCoTolInfeas")) return 16;
    	else if (Tools.equals(dparam,"mioRelGapConst")) return 47;
    	else if (Tools.equals(dparam,"presolveTolAij")) return 59;
    	else if (Tools.equals(dparam,"mioMaxTimeAprxOpt")) return 43;
    	else if (Tools.equals(dparam,"intpntTolPath")) return 32;
    	else if (Tools.equals(dparam,"intpntNlMeritBal")) return 21;
    	else if (Tools.equals(dparam,"basisTolX")) return 3;
    	else if (Tools.equals(dparam,"intpntTolRelGap")) return 35;
    	else if (Tools.equals(dparam,"dataTolAijHuge")) return 6;
    	else if (Tools.equals(dparam,"dataTolBoundWrn")) return 9;
    	else if (Tools.equals(dparam,"dataTolBoundInf")) return 8;
    	else if (Tools.equals(dparam,"intpntTolPsafe")) return 34;
    	else if (Tools.equals(dparam,"intpntCoTolNearRel")) return 18;
    	else if (Tools.equals(dparam,"intpntNlTolPfeas")) return 25;
    	else if (Tools.equals(dparam,"intpntNlTolDfeas")) return 22;
    	else if (Tools.equals(dparam,"mioTolRelGap")) return 52;
    	else if (Tools.equals(dparam,"intpntTolDfeas")) return 28;
    	else if (Tools.equals(dparam,"mioNearTolAbsGap")) return 44;
    	else if (Tools.equals(dparam,"mioTolRelRelaxInt")) return 53;
    	else if (Tools.equals(dparam,"qcqoReformulateRelDropTol")) return 63;
    	else if (Tools.equals(dparam,"dataTolQij")) return 12;
    	else if (Tools.equals(dparam,"intpntNlTolRelGap")) return 26;
    	else if (Tools.equals(dparam,"intpntCoTolPfeas")) return 19;
    	else return -1;
    }
    /**
     * off 0, on 1, free 2. It agrees with string_to_onoffkey_value on on and off and adds free, so
     * simExploitDupvec accepts one word more than the plain on and off parameters.
     */
    private static int string_to_simdupvec_value(String simdupvec) {
    	if (Tools.equals(simdupvec,"on")) return 1;
    	else if (Tools.equals(simdupvec,"off")) return 0;
    	else if (Tools.equals(simdupvec,"free")) return 2;
    	else return -1;
    }
    /**
     * none 0, free 1, gzip 2.
     */
    private static int string_to_compresstype_value(String compresstype) {
    	if (Tools.equals(compresstype,"gzip")) return 2;
    	else if (Tools.equals(compresstype,"none")) return 0;
    	else if (Tools.equals(compresstype,"free")) return 1;
    	else return -1;
    }
    /**
     * gen 0, mps 1, lp 2, with mps and lp carrying the same codes as in
     * string_to_dataformat_value.
     */
    private static int string_to_nametype_value(String nametype) {
    	if (Tools.equals(nametype,"gen")) return 0;
    	else if (Tools.equals(nametype,"lp")) return 2;
    	else if (Tools.equals(nametype,"mps")) return 1;
    	else return -1;
    }
    /**
     * strict 0, relaxed 1, free 2.
     */
    private static int string_to_mpsformat_value(String mpsformat) {
    	if (Tools.equals(mpsformat,"strict")) return 0;
    	else if (Tools.equals(mpsformat,"relaxed")) return 1;
    	else if (Tools.equals(mpsformat,"free")) return 2;
    	else return -1;
    }
    /**
     * typeCont 0, typeInt 1.
     */
    private static int string_to_variabletype_value(String variabletype) {
    	if (Tools.equals(variabletype,"typeInt")) return 1;
    	else if (Tools.equals(variabletype,"typeCont")) return 0;
    	else return -1;
    }
    /**
     * none 0, simple 1, full 2. full is 2 here but 1 in string_to_simseltype_value.
     */
    private static int string_to_checkconvexitytype_value(String checkconvexitytype) {
    	if (Tools.equals(checkconvexitytype,"simple")) return 1;
    	else if (Tools.equals(checkconvexitytype,"none")) return 0;
    	else if (Tools.equals(checkconvexitytype,"full")) return 2;
    	else return -1;
    }
    /**
     * eng 0, dan 1.
     */
    private static int string_to_language_value(String language) {
    	if (Tools.equals(language,"dan")) return 1;
    	else if (Tools.equals(language,"eng")) return 0;
    	else return -1;
    }
    /**
     * free 0, guess 1, constant 2, satisfyBounds 3; the intpntStartingPoint branch stores the
     * result.
     */
    private static int string_to_startpointtype_value(String startpointtype) {
    	if (Tools.equals(startpointtype,"guess")) return 1;
    	else if (Tools.equals(startpointtype,"satisfyBounds")) return 3;
    	else if (Tools.equals(startpointtype,"constant")) return 2;
    	else if (Tools.equals(startpointtype,"free")) return 0;
    	else return -1;
    }
    /**
     * itr 0, bas 1, itg 2. itg is 2 in string_to_miocontsoltype_value as well.
     */
    private static int string_to_soltype_value(String soltype) {
    	if (Tools.equals(soltype,"itg")) return 2;
    	else if (Tools.equals(soltype,"itr")) return 0;
    	else if (Tools.equals(soltype,"bas")) return 1;
    	else return -1;
    }
    /**
     * pow2 0, free 1; the simScalingMethod branch stores these unchanged.
     */
    private static int string_to_scalingmethod_value(String scalingmethod) {
    	if (Tools.equals(scalingmethod,"pow2")) return 0;
    	else if (Tools.equals(scalingmethod,"free")) return 1;
    	else return -1;
    }
    /**
     * Unlike the other tables, its two results are not a run from 0: maxStrLen gives 1024 and
     * licenseBufferLength gives 20. Any other name still gives -1, and no valid result is
     * negative.
     */
    private static int string_to_value_value(String value) {
    	if (Tools.equals(value,"maxStrLen")) return 1024;
    	else if (Tools.equals(value,"licenseBufferLength")) return 20;
    	else return -1;
    }
    /**
     * unk 0, bas 1, supbas 2, low 3, upr 4, fix 5, inf 6, seven codes with none skipped.
     */
    private static int string_to_stakey_value(String stakey) {
    	if (Tools.equals(stakey,"supbas")) return 2;
    	else if (Tools.equals(stakey,"bas")) return 1;
    	else if (Tools.equals(stakey,"fix")) return 5;
    	else if (Tools.equals(stakey,"low")) return 3;
    	else if (Tools.equals(stakey,"inf")) return 6;
    	else if (Tools.equals(stakey,"unk")) return 0;
    	else if (Tools.equals(stakey,"upr")) return 4;
    	else return -1;
    }
    /**
     * off 0, on 1, free 2, aggressive 3; the simReformulation branch reads it. on, off and free
     * have the same codes as in string_to_simdupvec_value.
     */
    private static int string_to_simreform_value(String simreform) {
    	if (Tools.equals(simreform,"on")) return 1;
    	else if (Tools.equals(simreform,"aggressive")) return 3;
    	else if (Tools.equals(simreform,"off")) return 0;
    	else if (Tools.equals(simreform,"free")) return 2;
    	else return -1;
    }

  // Private static lookups that map parameter name strings to their integer codes,
  // using Tools.equals for comparison; unknown names give -1.

  private static int string_to_iinfitem_value (java.lang.String value) {
    // Each test here spans two lines, the test on the if line and the return on the next. Codes
    // start at anaProNumCon 0 and go up to values such as stoNumATransposes 96. A name that is not
    // listed reaches -1 only after every test.
    if (Tools.equals(value, "rdNumintvar"))
      return 54;
    if (Tools.equals(value, "mioNumGcdCuts"))
      return 32;
    if (Tools.equals(value, "rdNumbarvar"))
      return 51;
    if (Tools.equals(value, "mioNumDisaggCuts"))
      return 30;
    if (Tools.equals(value, "solBasSolsta"))
      return 87;
    if (Tools.equals(value, "stoNumATransposes"))
      return 96;
    if (Tools.equals(value, "simSolveDual"))
      return 85;
    if (Tools.equals(value, "mioNumcon"))
      return 42;
    if (Tools.equals(value, "optNumvar"))
      return 49;
    if (Tools.equals(value, "simNumvar"))
      return 74;
    if (Tools.equals(value, "stoNumARealloc"))
      return 95;
    if (Tools.equals(value, "mioNumLatticeCuts"))
      return 37;
    if (Tools.equals(value, "simNetworkPrimalDegIter"))
      return 68;
    if (Tools.equals(value, "rdNumq"))
      return 55;
    if (Tools.equals(value, "mioNumFlowCoverCuts"))
      return 31;
    if (Tools.equals(value, "mioNumBasisCuts"))
      return 24;
    if (Tools.equals(value, "anaProNumCon"))
      return 0;
    if (Tools.equals(value, "anaProNumVarInt"))
      return 11;
    if (Tools.equals(value, "simNetworkDualInfIter"))
      return 66;
    if (Tools.equals(value, "anaProNumVarCont"))
      return 8;
    if (Tools.equals(value, "simDualIter"))
      return 62;
    if (Tools.equals(value, "simDualDegIter"))
      return 58;
    if (Tools.equals(value, "intpntIter"))
      return 17;
    if (Tools.equals(value, "simNumcon"))
      return 73;
    if (Tools.equals(value, "simPrimalDualIter"))
      return 80;
    if (Tools.equals(value, "anaProNumConUp"))
      return 5;
    if (Tools.equals(value, "mioNumKnapsurCoverCuts"))
      return 36;
    if (Tools.equals(value, "simPrimalDualHotstart"))
      return 77;
    if (Tools.equals(value, "intpntSolveDual"))
      return 19;
    if (Tools.equals(value, "simNetworkDualHotstart"))
      return 64;
    if (Tools.equals(value, "optimizeResponse"))
      return 50;
    if (Tools.equals(value, "mioNumGomoryCuts"))
      return 33;
    if (Tools.equals(value, "solItrProsta"))
      return 92;
    if (Tools.equals(value, "mioNumCoefRedcCuts"))
      return 28;
    if (Tools.equals(value, "rdProtype"))
      return 57;
    if (Tools.equals(value, "mioNumCardgubCuts"))
      return 26;
    if (Tools.equals(value, "solItrSolsta"))
      return 93;
    if (Tools.equals(value, "mioNumLiftCuts"))
      return 38;
    if (Tools.equals(value, "anaProNumConFr"))
      return 2;
    if (Tools.equals(value, "simPrimalDualHotstartLu"))
      return 78;
    if (Tools.equals(value, "mioNumint"))
      return 43;
    if (Tools.equals(value, "solItgSolsta"))
      return 91;
    if (Tools.equals(value, "simDualInfIter"))
      return 61;
    if (Tools.equals(value, "mioNumvar"))
      return 44;
    if (Tools.equals(value, "mioConstructSolution"))
      return 21;
    if (Tools.equals(value, "anaProNumVar"))
      return 6;
    if (Tools.equals(value, "stoNumACacheFlushes"))
      return 94;
    if (Tools.equals(value, "solIntProsta"))
      return 88;
    if (Tools.equals(value, "simNetworkDualDegIter"))
      return 63;
    if (Tools.equals(value, "solIntSolsta"))
      return 89;
    if (Tools.equals(value, "rdNumvar"))
      return 56;
    if (Tools.equals(value, "simPrimalDualDegIter"))
      return 76;
    if (Tools.equals(value, "anaProNumVarLo"))
      return 12;
    if (Tools.equals(value, "solBasProsta"))
      return 86;
    if (Tools.equals(value, "simNetworkPrimalIter"))
      return 72;
    if (Tools.equals(value, "anaProNumConLo"))
      return 3;
    if (Tools.equals(value, "mioNumContraCuts"))
      return 29;
    if (Tools.equals(value, "simNetworkDualHotstartLu"))
      return 65;
    if (Tools.equals(value, "simNetworkPrimalInfIter"))
      return 71;
    if (Tools.equals(value, "simPrimalHotstart"))
      return 81;
    if (Tools.equals(value, "mioNumBranch"))
      return 25;
    if (Tools.equals(value, "mioNumGubCoverCuts"))
      return 34;
    if (Tools.equals(value, "mioNumRelax"))
      return 41;
    if (Tools.equals(value, "mioNumObjCuts"))
      return 39;
    if (Tools.equals(value, "mioNumIntSolutions"))
      return 35;
    if (Tools.equals(value, "simPrimalHotstartLu"))
      return 82;
    if (Tools.equals(value, "mioConstructNumRoundings"))
      return 20;
    if (Tools.equals(value, "anaProNumConEq"))
      return 1;
    if (Tools.equals(value, "anaProNumVarRa"))
      return 13;
    if (Tools.equals(value, "mioObjBoundDefined"))
      return 45;
    if (Tools.equals(value, "simPrimalInfIter"))
      return 83;
    if (Tools.equals(value, "rdNumcon"))
      return 52;
    if (Tools.equals(value, "rdNumcone"))
      return 53;
    if (Tools.equals(value, "anaProNumVarFr"))
      return 10;
    if (Tools.equals(value, "mioNumActiveNodes"))
      return 23;
    if (Tools.equals(value, "anaProNumVarBin"))
      return 7;
    if (Tools.equals(value, "simNetworkPrimalHotstartLu"))
      return 70;
    if (Tools.equals(value, "simPrimalIter"))
      return 84;
    if (Tools.equals(value, "simDualHotstart"))
      return 59;
    if (Tools.equals(value, "mioInitialSolution"))
      return 22;
    if (Tools.equals(value, "intpntNumThreads"))
      return 18;
    if (Tools.equals(value, "simDualHotstartLu"))
      return 60;
    if (Tools.equals(value, "anaProNumVarUp"))
      return 14;
    if (Tools.equals(value, "simNetworkDualIter"))
      return 67;
    if (Tools.equals(value, "mioNumCliqueCuts"))
      return 27;
    if (Tools.equals(value, "anaProNumVarEq"))
      return 9;
    if (Tools.equals(value, "intpntFactorDimDense"))
      return 16;
    if (Tools.equals(value, "concurrentFastestOptimizer"))
      return 15;
    if (Tools.equals(value, "mioUserObjCut"))
      return 47;
    if (Tools.equals(value, "simNetworkPrimalHotstart"))
      return 69;
    if (Tools.equals(value, "simPrimalDualInfIter"))
      return 79;
    if (Tools.equals(value, "anaProNumConRa"))
      return 4;
    if (Tools.equals(value, "mioNumPlanLocCuts"))
      return 40;
    if (Tools.equals(value, "mioTotalNumCuts"))
      return 46;
    if (Tools.equals(value, "optNumcon"))
      return 48;
    if (Tools.equals(value, "solItgProsta"))
      return 90;
    if (Tools.equals(value, "simPrimalDegIter"))
      return 75;
    // Reached only when none of the tests above matched.
    return -1;
  }

  /**
   * row 0, col 1.
   */
  private static int string_to_xmlwriteroutputtype_value (java.lang.String value) {
    if (Tools.equals(value, "col"))
      return 1;
    if (Tools.equals(value, "row"))
      return 0;
    return -1;
  }

  /**
   * free 0, intpnt 1, conic 2, primalSimplex 3, dualSimplex 4, primalDualSimplex 5, freeSimplex 6,
   * networkPrimalSimplex 7, mixedIntConic 8, mixedInt 9, concurrent 10. The mioNodeOptimizer,
   * mioRootOptimizer, biCleanOptimizer and optimizer branches all call it, so those four
   * parameters accept the same eleven words.
   */
  private static int string_to_optimizertype_value (java.lang.String value) {
    if (Tools.equals(value, "intpnt"))
      return 1;
    if (Tools.equals(value, "concurrent"))
      return 10;
    if (Tools.equals(value, "mixedIntConic"))
      return 8;
    if (Tools.equals(value, "mixedInt"))
      return 9;
    if (Tools.equals(value, "dualSimplex"))
      return 4;
    if (Tools.equals(value, "free"))
      return 0;
    if (Tools.equals(value, "primalDualSimplex"))
      return 5;
    if (Tools.equals(value, "conic"))
      return 2;
    if (Tools.equals(value, "primalSimplex"))
      return 3;
    if (Tools.equals(value, "networkPrimalSimplex"))
      return 7;
    if (Tools.equals(value, "freeSimplex"))
      return 6;
    return -1;
  }

  /**
   * off 0, on 1, free 2. Only the presolveUse branch reads it, and its codes match
   * string_to_simdupvec_value for the same three words.
   */
  private static int string_to_presolvemode_value (java.lang.String value) {
    if (Tools.equals(value, "on"))
      return 1;
    if (Tools.equals(value, "off"))
      return 0;
    if (Tools.equals(value, "free"))
      return 2;
    return -1;
  }

  /**
   * Same shape as string_to_internal_iinf_value but with its own numbering, from biCrashLuTime 0
   * up to simPrimalObj 73. These codes are unrelated to those of string_to_dinfitem_value.
   */
  private static int string_to_internal_dinf_value (java.lang.String value) {
    if (Tools.equals(value, "biPrimalFeas"))
      return 8;
    if (Tools.equals(value, "presolveDupvarTime"))
      return 58;
    if (Tools.equals(value, "intpntFactorBvTime"))
      return 18;
    if (Tools.equals(value, "biPrimalObj"))
      return 9;
    if (Tools.equals(value, "biDualDone"))
      return 2;
    if (Tools.equals(value, "intpntFactorBvtbvTime"))
      return 20;
    if (Tools.equals(value, "presolveSubDomvarTime"))
      return 61;
    if (Tools.equals(value, "intpntFactorMlOrderSparseLFlops"))
      return 30;
    if (Tools.equals(value, "presolveSetupTime"))
      return 60;
    if (Tools.equals(value, "biFactorWork"))
      return 6;
    if (Tools.equals(value, "intpntFactorHatSchurFlops"))
      return 24;
    if (Tools.equals(value, "intpntGfeas"))
      return 41;
    if (Tools.equals(value, "intpntFactorHatSchurPushTime"))
      return 28;
    if (Tools.equals(value, "biPrimalDone"))
      return 7;
    if (Tools.equals(value, "intpntFactorDenseLFlops"))
      return 21;
    if (Tools.equals(value, "simPrimalObj"))
      return 73;
    if (Tools.equals(value, "nonconvexPinfe"))
      return 52;
    if (Tools.equals(value, "intpntFactorSparseLTime"))
      return 38;
    if (Tools.equals(value, "intpntCompGap"))
      return 12;
    if (Tools.equals(value, "nonconvexDobj"))
      return 51;
    if (Tools.equals(value, "simNetworkDualObj"))
      return 69;
    if (Tools.equals(value, "simNetworkPrimalObj"))
      return 71;
    if (Tools.equals(value, "presolveSubRelaxTime"))
      return 62;
    if (Tools.equals(value, "sensitivityDualTime"))
      return 64;
    if (Tools.equals(value, "biCrashTime"))
      return 1;
    if (Tools.equals(value, "intpntFactorHatSchurPushFlops"))
      return 27;
    if (Tools.equals(value, "sensitivityPrimalTime"))
      return 65;
    if (Tools.equals(value, "intpntFactorBarSchurFlops"))
      return 14;
    if (Tools.equals(value, "presolveAcoltTime"))
      return 55;
    if (Tools.equals(value, "intpntFactorSetupDetectDenseTime"))
      return 33;
    if (Tools.equals(value, "biDualFeas"))
      return 3;
    if (Tools.equals(value, "presolveDupconTime"))
      return 57;
    if (Tools.equals(value, "intpntFactorHatSchurPullTime"))
      return 26;
    if (Tools.equals(value, "concurrentWinningTime"))
      return 10;
    if (Tools.equals(value, "intpntInitIterTime"))
      return 43;
    if (Tools.equals(value, "intpntFactorSchurFlops"))
      return 31;
    if (Tools.equals(value, "nonconvexDinfe"))
      return 50;
    if (Tools.equals(value, "primalSimplexInftime"))
      return 63;
    if (Tools.equals(value, "intpntInitSearchTime"))
      return 44;
    if (Tools.equals(value, "intpntFactorSchurTime"))
      return 32;
    if (Tools.equals(value, "intpntFactorBarSchurTime"))
      return 16;
    if (Tools.equals(value, "intpntFactorBarSchurDeTabTime"))
      return 13;
    if (Tools.equals(value, "intpntFactorBvFlops"))
      return 17;
    if (Tools.equals(value, "intpntFactorBvtbvFlops"))
      return 19;
    if (Tools.equals(value, "intpntGpOrderSavedFlops"))
      return 42;
    if (Tools.equals(value, "intpntFactorTime"))
      return 39;
    if (Tools.equals(value, "intpntMu"))
      return 45;
    if (Tools.equals(value, "intpntFormSearchTime"))
      return 40;
    if (Tools.equals(value, "simDualFeas"))
      return 66;
    if (Tools.equals(value, "presolveCheckproTime"))
      return 56;
    if (Tools.equals(value, "simPrimalFeas"))
      return 72;
    if (Tools.equals(value, "biFactorTime"))
      return 5;
    if (Tools.equals(value, "intpntFactorSparseLFlops"))
      return 37;
    if (Tools.equals(value, "intpntSolveTime"))
      return 48;
    if (Tools.equals(value, "intpntFactorHatSchurPullFlops"))
      return 25;
    if (Tools.equals(value, "intpntFactorSetupMlOrderTime"))
      return 35;
    if (Tools.equals(value, "biCrashLuTime"))
      return 0;
    if (Tools.equals(value, "intpntUpdateTime"))
      return 49;
    if (Tools.equals(value, "intpntSolveSparseLTime"))
      return 47;
    if (Tools.equals(value, "intpntFactorDenseLTime"))
      return 22;
    if (Tools.equals(value, "dualSimplexInftime"))
      return 11;
    if (Tools.equals(value, "biDualObj"))
      return 4;
    if (Tools.equals(value, "intpntFactorSetupGpOrderTime"))
      return 34;
    if (Tools.equals(value, "simNetworkDualFeas"))
      return 68;
    if (Tools.equals(value, "intpntFactorSetupTime"))
      return 36;
    if (Tools.equals(value, "presolveFinalTime"))
      return 59;
    if (Tools.equals(value, "simNetworkPrimalFeas"))
      return 70;
    if (Tools.equals(value, "intpntFactorBarSchurSpTabTime"))
      return 15;
    if (Tools.equals(value, "intpntSolveDenseLTime"))
      return 46;
    if (Tools.equals(value, "simDualObj"))
      return 67;
    if (Tools.equals(value, "intpntFactorHatSchurTime"))
      return 29;
    if (Tools.equals(value, "nonconvexPobj"))
      return 53;
    if (Tools.equals(value, "nonconvexTime"))
      return 54;
    if (Tools.equals(value, "intpntFactorGpOrderSparseLFlops"))
      return 23;
    // Reached after every name has failed to match.
    return -1;
  }

  /**
   * none 0, root 1, itg 2, itgRel 3; the mioContSol branch stores the result.
   */
  private static int string_to_miocontsoltype_value (java.lang.String value) {
    if (Tools.equals(value, "itg"))
      return 2;
    if (Tools.equals(value, "none"))
      return 0;
    if (Tools.equals(value, "root"))
      return 1;
    if (Tools.equals(value, "itgRel"))
      return 3;
    return -1;
  }

	/**
	 * Maps camelCase parameter names to the solver's own parameter names, checks the value, and stores
	 * it on the model. Names beginning MSK_IPAR_ are given an int, and names beginning MSK_DPAR_ are
	 * given a double.
	 *
	 * Sets one solver parameter on model from its string form. On success, exactly one
	 * task_put_param call is made. ParameterError is thrown when the name is not in the list, when
	 * the value cannot be converted, or when it fails the range test in its branch. In each branch
	 * the store is the last step, so a rejected value never reaches the model. For example,
	 * "numThreads" with "4" stores 4, with "-1" it throws, and with "four" it throws through the
	 * conversion catch.
	 */
	public static void setParameter(Model model, String parameter, String value) {
		{
			// Integer branch with an upper bound only: "100" is stored, "101" throws, and "-5" is
			// stored because no lower limit is checked. The ParameterError from the bound test and
			// the one built in the catch carry the same text, so a caller cannot tell a number out
			// of range from a word that is not a number.
			if (Tools.equals(parameter, "simStabilityPriority")) {
				try {
					// Tools.toInt runs before task_put_param, so a ValueConversionError lands in
					// the catch while the model is still unchanged.
					int parvalue=Tools.toInt(value);
					if (parvalue > 100)
						throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
					// The MSK_IPAR_ key literal is the only link between the camelCase name and
					// the model's parameter, so renaming the branch name and changing the key are
					// separate edits that must each stay consistent.
					model.task_put_param("MSK_IPAR_SIM_STABILITY_PRIORITY", parvalue);
				}
				catch (ValueConversionError vc) {
					// Turning the conversion failure into ParameterError means a caller of this
					// overload has to handle only one exception type for a bad name, a bad number
					// or a value out of range.
					throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
				}
			}
			else if (Tools.equals(parameter, "simPrimalPhaseoneMethod")) {
				try {
					// Bound 10: "10" is stored, "11" throws, and "-1" is stored because there is
					// no floor.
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
				// Branch for an option word: no try is needed because the lookup reports an
				// unknown word by returning -1, not by throwing. Every code in
				// string_to_optimizertype_value is 0 or more, so parvalue < 0 means exactly that
				// the word was not found. For example, "intpnt" stores 1 and "concurrent" stores
				// 10.
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_NODE_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLevel")) {
				try {
					// No range test here: any number Tools.toInt accepts, negative included, is
					// stored. The conversion is an argument, so it finishes before the call and a
					// bad word never reaches the model.
					model.task_put_param("MSK_IPAR_PRESOLVE_LEVEL", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveLevel)");
				}
			}
			else if (Tools.equals(parameter, "logNonconvex")) {
				try {
					int parvalue=Tools.toInt(value);
					// 0 > parvalue rejects negatives only, so "0" is stored and "-1" throws. This
					// lower-bound form is the commonest integer check in the method.
					if (0 > parvalue)
						throw new ParameterError("Invalid value for parameter (logNonconvex)");
					model.task_put_param("MSK_IPAR_LOG_NONCONVEX", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logNonconvex)");
				}
			}
			else if (Tools.equals(parameter, "mioMtUserCb")) {
				// On/off branch: "on" stores 1, "off" stores 0, and any other word throws before
				// the model is called.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioMtUserCb)");
				else
				model.task_put_param("MSK_IPAR_MIO_MT_USER_CB", parvalue);
			}
			else if (Tools.equals(parameter, "presolveUse")) {
				// presolveUse takes three words: "off" 0, "on" 1 and "free" 2.
				int parvalue=string_to_presolvemode_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_USE", parvalue);
			}
			else if (Tools.equals(parameter, "mioBranchPrioritiesUse")) {
				// Uses the same on/off table as mioMtUserCb, so the same word gives the same code.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioBranchPrioritiesUse)");
				else
				model.task_put_param("MSK_IPAR_MIO_BRANCH_PRIORITIES_USE", parvalue);
			}
			else if (Tools.equals(parameter, "mioCutLevelTree")) {
				try {
					// Unchecked: every convertible integer is stored, so "-3" reaches the model as
					// -3.
					model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_TREE", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioCutLevelTree)");
				}
			}
			else if (Tools.equals(parameter, "logConcurrent")) {
				try {
					// Lower bound 0: "7" is stored and "-7" throws before the model is called.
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
				// Ordering words come from string_to_orderingtype_value, where "none" is 5, so
				// setting this parameter to "none" stores 5, not 0.
				int parvalue=string_to_orderingtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntOrderMethod)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_ORDER_METHOD", parvalue);
			}
			else if (Tools.equals(parameter, "logInfeasAna")) {
				try {
					// Lower bound 0, like the other log branches; there is no upper limit, so a
					// large level such as "1000" is stored.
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
				// Selection words: "devex" stores 3 and "partial" stores 5. The simDualSelection
				// branch uses the same table further down.
				int parvalue=string_to_simseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simPrimalSelection)");
				else
				model.task_put_param("MSK_IPAR_SIM_PRIMAL_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "simDualRestrictSelection")) {
				try {
					// Upper bound 100 only, the same cap as simStabilityPriority and
					// simPrimalRestrictSelection; "-10" is accepted.
					int parvalue=Tools.toInt(value);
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
					// Unchecked integer; a failed conversion is the only way this branch rejects.
					model.task_put_param("MSK_IPAR_LOG_MIO_FREQ", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (logMioFreq)");
				}
			}
			else if (Tools.equals(parameter, "mioRootOptimizer")) {
				// Same optimizer words as mioNodeOptimizer, so "free" stores 0 for either
				// parameter.
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioRootOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_ROOT_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveElimFill")) {
				try {
					// Negative fill values are rejected; zero is accepted and stored.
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
					// Unchecked integer; any convertible value, negative or positive, is stored.
					model.task_put_param("MSK_IPAR_MIO_LOCAL_BRANCH_NUMBER", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioLocalBranchNumber)");
				}
			}
			else if (Tools.equals(parameter, "warningLevel")) {
				try {
					// Negative levels are rejected and "0" is stored.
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
					// Frequencies below 0 are refused and 0 is stored; there is no upper limit.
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
					// The four concurrentPriority branches all use this same floor of 0 and no
					// upper limit.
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
					// Lower bound 0: "3" is stored and "-3" throws.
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
					// Lower bound 0 with no upper limit.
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
				// mioMode words: "ignored" stores 0, "satisfied" 1 and "lazy" 2.
				int parvalue=string_to_miomode_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioMode)");
				else
				model.task_put_param("MSK_IPAR_MIO_MODE", parvalue);
			}
			else if (Tools.equals(parameter, "logSim")) {
				try {
					// Lower bound 0 like the other log levels.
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
					// The cap 1000000000 is below int's largest value, 2147483647, so the
					// comparison is exact: "1000000000" is stored, "1000000001" throws, and
					// negatives pass because there is no floor.
					int parvalue=Tools.toInt(value);
					if (parvalue > 1000000000)
						throw new ParameterError("Invalid value for parameter (mtSpincount)");
					model.task_put_param("MSK_IPAR_MT_SPINCOUNT", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mtSpincount)");
				}
			}
			else if (Tools.equals(parameter, "simScalingMethod")) {
				// Only "pow2" (0) and "free" (1) are accepted.
				int parvalue=string_to_scalingmethod_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simScalingMethod)");
				else
				model.task_put_param("MSK_IPAR_SIM_SCALING_METHOD", parvalue);
			}
			else if (Tools.equals(parameter, "logSimFreq")) {
				try {
					// Lower bound 0.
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
					// Unchecked integer; only a failed conversion is rejected.
					model.task_put_param("MSK_IPAR_PRESOLVE_MAX_NUM_REDUCTIONS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveMaxNumReductions)");
				}
			}
			else if (Tools.equals(parameter, "logFactor")) {
				try {
					// Lower bound 0.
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
				// On/off word, with codes from string_to_onoffkey_value.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (autoUpdateSolInfo)");
				else
				model.task_put_param("MSK_IPAR_AUTO_UPDATE_SOL_INFO", parvalue);
			}
			else if (Tools.equals(parameter, "timingLevel")) {
				try {
					// Lower bound 0: "0" is stored and "-1" throws.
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
					// Lower bound 0.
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
					// Unchecked, like mioCutLevelTree; "-1" is stored as it is.
					model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_ROOT", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioCutLevelRoot)");
				}
			}
			else if (Tools.equals(parameter, "biIgnoreNumError")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biIgnoreNumError)");
				else
				model.task_put_param("MSK_IPAR_BI_IGNORE_NUM_ERROR", parvalue);
			}
			else if (Tools.equals(parameter, "mioNodeSelection")) {
				// Node selection words: "best" stores 2 and "pseudo" stores 5.
				int parvalue=string_to_mionodeseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioNodeSelection)");
				else
				model.task_put_param("MSK_IPAR_MIO_NODE_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "intpntMaxNumRefinementSteps")) {
				try {
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_REFINEMENT_STEPS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntMaxNumRefinementSteps)");
				}
			}
			else if (Tools.equals(parameter, "logSimMinor")) {
				try {
					// Lower bound 0.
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
					// The floor is 0, so "0" is accepted as an iteration limit and stored, while
					// "-1" throws.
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
					// Same floor of 0 as simMaxIterations.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (cacheLicense)");
				else
				model.task_put_param("MSK_IPAR_CACHE_LICENSE", parvalue);
			}
			else if (Tools.equals(parameter, "logBi")) {
				try {
					// Lower bound 0.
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
					// The only integer branch whose floor is -1 instead of 0: "-1" is stored and
					// "-2" throws.
					int parvalue=Tools.toInt(value);
					if (-1 > parvalue)
						throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
					model.task_put_param("MSK_IPAR_INTPNT_MAX_NUM_COR", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (intpntMaxNumCor)");
				}
			}
			else if (Tools.equals(parameter, "licenseDebug")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseDebug)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_DEBUG", parvalue);
			}
			else if (Tools.equals(parameter, "licTrhExpiryWrn")) {
				try {
					// Lower bound 0.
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
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_PRESOLVE_ELIMINATOR_MAX_NUM_TRIES", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (presolveEliminatorMaxNumTries)");
				}
			}
			else if (Tools.equals(parameter, "concurrentNumOptimizers")) {
				try {
					// Lower bound 0, so a count of "0" is stored.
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
					// Lower bound 0.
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
				// Same selection table as simPrimalSelection, so "se" stores 4 for either
				// parameter.
				int parvalue=string_to_simseltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simDualSelection)");
				else
				model.task_put_param("MSK_IPAR_SIM_DUAL_SELECTION", parvalue);
			}
			else if (Tools.equals(parameter, "simSolveForm")) {
				// Solve-form words: "free" stores 0 and "dual" stores 2.
				int parvalue=string_to_solveform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSolveForm)");
				else
				model.task_put_param("MSK_IPAR_SIM_SOLVE_FORM", parvalue);
			}
			else if (Tools.equals(parameter, "mioOptimizerMode")) {
				try {
					// Upper bound 1 only: "0" and "1" are stored, "2" throws, and "-3" is stored
					// because there is no floor.
					int parvalue=Tools.toInt(value);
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
					// Lower bound 0.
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
					// Lower bound 0.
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
				// Hotstart words: "none" 0, "free" 1, "statusKeys" 2.
				int parvalue=string_to_simhotstart_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simHotstart)");
				else
				model.task_put_param("MSK_IPAR_SIM_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "logParam")) {
				try {
					// Lower bound 0.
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
				// Accepts "off", "on" and "free", which store 0, 1 and 2; one word more than the
				// plain on/off branches.
				int parvalue=string_to_simdupvec_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simExploitDupvec)");
				else
				model.task_put_param("MSK_IPAR_SIM_EXPLOIT_DUPVEC", parvalue);
			}
			else if (Tools.equals(parameter, "mioBranchDir")) {
				// Branch directions: "free" 0, "up" 1, "down" 2.
				int parvalue=string_to_branchdir_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioBranchDir)");
				else
				model.task_put_param("MSK_IPAR_MIO_BRANCH_DIR", parvalue);
			}
			else if (Tools.equals(parameter, "intpntFactorDebugLvl")) {
				try {
					// Lower bound 0.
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
					// Upper bound 1000000 only: "1000000" is stored, "1000001" throws, and
					// negatives pass.
					int parvalue=Tools.toInt(value);
					if (parvalue > 1000000)
						throw new ParameterError("Invalid value for parameter (licensePauseTime)");
					model.task_put_param("MSK_IPAR_LICENSE_PAUSE_TIME", parvalue);
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (licensePauseTime)");
				}
			}
			else if (Tools.equals(parameter, "mioPresolveAggregate")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveAggregate)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_AGGREGATE", parvalue);
			}
			else if (Tools.equals(parameter, "biMaxIterations")) {
				try {
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simHotstartLu)");
				else
				model.task_put_param("MSK_IPAR_SIM_HOTSTART_LU", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLindepRelWorkTrh")) {
				try {
					// Lower bound 0.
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
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveLindepUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_LINDEP_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntHotstart")) {
				// Uses the interior-point hotstart table: "primalDual" stores 3.
				int parvalue=string_to_intpnthotstart_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntHotstart)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "mioContSol")) {
				// Uses the continuous-solution table: "itgRel" stores 3 and "none" 0.
				int parvalue=string_to_miocontsoltype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioContSol)");
				else
				model.task_put_param("MSK_IPAR_MIO_CONT_SOL", parvalue);
			}
			else if (Tools.equals(parameter, "intpntStartingPoint")) {
				// Starting-point words: "satisfyBounds" stores 3.
				int parvalue=string_to_startpointtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntStartingPoint)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_STARTING_POINT", parvalue);
			}
			else if (Tools.equals(parameter, "simMaxNumSetbacks")) {
				try {
					// Lower bound 0.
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
					// Same floor of 0 as the other concurrentPriority branches.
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
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntDiffStep)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_DIFF_STEP", parvalue);
			}
			else if (Tools.equals(parameter, "simScaling")) {
				// Scaling words: "aggressive" stores 3 and "free" 0.
				int parvalue=string_to_scalingtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simScaling)");
				else
				model.task_put_param("MSK_IPAR_SIM_SCALING", parvalue);
			}
			else if (Tools.equals(parameter, "biIgnoreMaxIter")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biIgnoreMaxIter)");
				else
				model.task_put_param("MSK_IPAR_BI_IGNORE_MAX_ITER", parvalue);
			}
			else if (Tools.equals(parameter, "presolveLindepAbsWorkTrh")) {
				try {
					// Lower bound 0, matching presolveLindepRelWorkTrh.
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
				// Same solve-form table as simSolveForm.
				int parvalue=string_to_solveform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntSolveForm)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_SOLVE_FORM", parvalue);
			}
			else if (Tools.equals(parameter, "simBasisFactorUse")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simBasisFactorUse)");
				else
				model.task_put_param("MSK_IPAR_SIM_BASIS_FACTOR_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntRegularizationUse")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntRegularizationUse)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_REGULARIZATION_USE", parvalue);
			}
			else if (Tools.equals(parameter, "biCleanOptimizer")) {
				// Optimizer word, read from the same table as the optimizer branch.
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (biCleanOptimizer)");
				else
				model.task_put_param("MSK_IPAR_BI_CLEAN_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "mioPresolveProbing")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveProbing)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_PROBING", parvalue);
			}
			else if (Tools.equals(parameter, "licenseAllowOveruse")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseAllowOveruse)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_ALLOW_OVERUSE", parvalue);
			}
			else if (Tools.equals(parameter, "infeasPreferPrimal")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (infeasPreferPrimal)");
				else
				model.task_put_param("MSK_IPAR_INFEAS_PREFER_PRIMAL", parvalue);
			}
			else if (Tools.equals(parameter, "logStorage")) {
				try {
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioPresolveUse)");
				else
				model.task_put_param("MSK_IPAR_MIO_PRESOLVE_USE", parvalue);
			}
			else if (Tools.equals(parameter, "intpntBasis")) {
				// Basis words: "ifFeasible" stores 3 and "never" stores 0.
				int parvalue=string_to_basindtype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (intpntBasis)");
				else
				model.task_put_param("MSK_IPAR_INTPNT_BASIS", parvalue);
			}
			else if (Tools.equals(parameter, "logCutSecondOpt")) {
				try {
					// Lower bound 0.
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
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_SOLUTIONS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumSolutions)");
				}
			}
			else if (Tools.equals(parameter, "licenseWait")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseWait)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_WAIT", parvalue);
			}
			else if (Tools.equals(parameter, "concurrentPriorityFreeSimplex")) {
				try {
					// Lower bound 0.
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
					// Lower bound 0.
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
					// Lower bound 0, the fourth concurrentPriority branch.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simNonSingular)");
				else
				model.task_put_param("MSK_IPAR_SIM_NON_SINGULAR", parvalue);
			}
			else if (Tools.equals(parameter, "simDegen")) {
				// Degeneracy words: "minimum" stores 4 and "free" stores 1.
				int parvalue=string_to_simdegen_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simDegen)");
				else
				model.task_put_param("MSK_IPAR_SIM_DEGEN", parvalue);
			}
			else if (Tools.equals(parameter, "presolveEliminatorUse")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (presolveEliminatorUse)");
				else
				model.task_put_param("MSK_IPAR_PRESOLVE_ELIMINATOR_USE", parvalue);
			}
			else if (Tools.equals(parameter, "allocAddQnz")) {
				try {
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioHotstart)");
				else
				model.task_put_param("MSK_IPAR_MIO_HOTSTART", parvalue);
			}
			else if (Tools.equals(parameter, "logOptimizer")) {
				try {
					// Lower bound 0.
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
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_BRANCHES", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumBranches)");
				}
			}
			else if (Tools.equals(parameter, "simPrimalCrash")) {
				try {
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioConstructSol)");
				else
				model.task_put_param("MSK_IPAR_MIO_CONSTRUCT_SOL", parvalue);
			}
			else if (Tools.equals(parameter, "autoSortABeforeOpt")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (autoSortABeforeOpt)");
				else
				model.task_put_param("MSK_IPAR_AUTO_SORT_A_BEFORE_OPT", parvalue);
			}
			else if (Tools.equals(parameter, "mioStrongBranch")) {
				try {
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_MIO_STRONG_BRANCH", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioStrongBranch)");
				}
			}
			else if (Tools.equals(parameter, "simDualPhaseoneMethod")) {
				try {
					// Upper bound 10, as for simPrimalPhaseoneMethod: "10" is stored and "11"
					// throws.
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
					// Upper bound 10 again: "-5" is stored because there is no floor.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (mioUseMultithreadedOptimizer)");
				else
				model.task_put_param("MSK_IPAR_MIO_USE_MULTITHREADED_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "simPrimalRestrictSelection")) {
				try {
					// Upper bound 100 only.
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
				// Optimizer words: "free" stores 0 and "mixedInt" stores 9.
				int parvalue=string_to_optimizertype_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (optimizer)");
				else
				model.task_put_param("MSK_IPAR_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "maxNumWarnings")) {
				try {
					// Lower bound 0.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (licenseSuppressExpireWrns)");
				else
				model.task_put_param("MSK_IPAR_LICENSE_SUPPRESS_EXPIRE_WRNS", parvalue);
			}
			else if (Tools.equals(parameter, "logExpand")) {
				try {
					// Lower bound 0.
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
					// Upper bound 3 only: "3" is stored, "4" throws, and "-1" is stored.
					int parvalue=Tools.toInt(value);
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
					// Lower bound 0.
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
					// Lower bound 0 for the general log level.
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
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSwitchOptimizer)");
				else
				model.task_put_param("MSK_IPAR_SIM_SWITCH_OPTIMIZER", parvalue);
			}
			else if (Tools.equals(parameter, "numThreads")) {
				try {
					// Lower bound 0, so "0" threads is stored as it is; the method puts no upper
					// limit on the thread count.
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
					// Lower bound 0.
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
					// Lower bound 0.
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
					// Lower bound 0.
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
				// Reformulation words: "aggressive" stores 3 here, the same as in
				// string_to_scalingtype_value but not string_to_simdegen_value, where it is 2.
				int parvalue=string_to_simreform_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simReformulation)");
				else
				model.task_put_param("MSK_IPAR_SIM_REFORMULATION", parvalue);
			}
			else if (Tools.equals(parameter, "simSaveLu")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (simSaveLu)");
				else
				model.task_put_param("MSK_IPAR_SIM_SAVE_LU", parvalue);
			}
			else if (Tools.equals(parameter, "intpntFactorMethod")) {
				try {
					// Lower bound 0.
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
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_MIO_MAX_NUM_RELAXS", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxNumRelaxs)");
				}
			}
			else if (Tools.equals(parameter, "solFilterKeepBasic")) {
				// On/off word.
				int parvalue=string_to_onoffkey_value(value);
				if (parvalue < 0)
				throw new ParameterError("Invalid value for parameter (solFilterKeepBasic)");
				else
				model.task_put_param("MSK_IPAR_SOL_FILTER_KEEP_BASIC", parvalue);
			}
			else if (Tools.equals(parameter, "mioHeuristicLevel")) {
				try {
					// Unchecked integer.
					model.task_put_param("MSK_IPAR_MIO_HEURISTIC_LEVEL", Tools.toInt(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioHeuristicLevel)");
				}
			}
			else if (Tools.equals(parameter, "mioKeepBasis")) {
				// On/off word.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_MIO_MAX_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioMaxTime)");
				}
			}
			else if (Tools.equals(parameter, "basisTolS")) {
				try {
					// Written as !(bound <= value), not value < bound, so that NaN is refused:
					// every comparison with NaN is false, its negation is true, and the throw
					// runs. "1e-10" throws and "1e-9" is stored.
					double parvalue=Tools.toDouble(value);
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
					// Lower bound 0.0: "-0.0" passes because 0.0 <= -0.0 is true in Java, and
					// "-1e-9" throws.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (upperObjCut)");
				}
			}
			else if (Tools.equals(parameter, "intpntCoTolDfeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Cap of 1.0 with no floor: "-1" is stored, "1.5" throws, and NaN throws
					// through the negated test.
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
					// Lower bound 0.0.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT_FINITE_TRH", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (upperObjCutFiniteTrh)");
				}
			}
			else if (Tools.equals(parameter, "mioTolAbsRelaxInt")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Threshold 1e-9, the same as basisTolS.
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
					// Lower bound 0.0.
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
					// Cap of 1.0 only.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_MIO_HEURISTIC_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioHeuristicTime)");
				}
			}
			else if (Tools.equals(parameter, "presolveTolX")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Lower bound 0.0.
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
					// Lower bound 0.0.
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
					// Lower bound 0.0.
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
					// Threshold 1e-12: "1e-13" throws and "1e-12" is stored.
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
					// Threshold 0.0001: "0.00009" throws and "0.0001" is stored.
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
					// Cap of 1.0 only.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_OPTIMIZER_MAX_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (optimizerMaxTime)");
				}
			}
			else if (Tools.equals(parameter, "mioTolFeas")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Lower bound 0.0.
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
					// Cap of 2.0, the only 2.0 bound in the method: "2" is stored and "2.1"
					// throws.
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
					// Cap of 1.0.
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
					// Cap of 1.0.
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
					// Cap of 1.0.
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
					// Unchecked double.
					model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (lowerObjCut)");
				}
			}
			else if (Tools.equals(parameter, "mioDisableTermTime")) {
				try {
					// Unchecked double.
					model.task_put_param("MSK_DPAR_MIO_DISABLE_TERM_TIME", Tools.toDouble(value));
				}
				catch (ValueConversionError vc) {
					throw new ParameterError("Invalid value for parameter (mioDisableTermTime)");
				}
			}
			else if (Tools.equals(parameter, "intpntTolRelStep")) {
				try {
					double parvalue=Tools.toDouble(value);
					// Cap of 0.999999, so "1" throws and "0.999999" is stored.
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
					// Lower bound 0.0.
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
					// Same 0.999999 cap as intpntTolRelStep.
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
					// Cap of 1.0.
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
					// Cap of 1.0.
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
					// Lower bound 0.0.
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
					// Lower bound 0.0.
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
					// Cap of 1.0.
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
					// Threshold 1e-15.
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
					// Threshold 1e-15, the same as mioRelGapConst.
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
					// Lower bound 0.0.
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
					// Cap of 0.9999: "0.99995" throws and "0.9999" is stored.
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
					// Threshold 1e-9.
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
					// Threshold 1e-14.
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
					// Threshold 0.0001, the same as intpntTolDsafe.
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
					// The int literal 1 is promoted to 1.0, so this is a floor of 1.0: "0.5"
					// throws, while "1" and "10" are stored.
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
					// Lower bound 0.0.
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
					// Cap of 1.0.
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
					// Lower bound 0.0.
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
					// Lower bound 0.0.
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
					// The last branch; any name not matched by now ends in "Unknown parameter".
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

    /**
     * Sets the parameter with the given name to an integer value. The value is range-checked
     * and passed on as an integer or a double task parameter. Some names always raise a
     * ParameterError when given an integer value; an unknown name raises one as well.
     */
    public static void setParameter(Model model, String name, int value) {
        // Java picks this overload when the value's static type is int, so a call with the literal
        // 100 lands here with no string conversion. The bounds match the string overload: 100 is
        // stored, 101 throws, and -5 is stored.
        if (Tools.equals(name, "simStabilityPriority")) {
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
            }
            model.task_put_param("MSK_IPAR_SIM_STABILITY_PRIORITY", value);
        } else if (Tools.equals(name, "simPrimalPhaseoneMethod")) {
            // Bound 10, as in the string form.
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
            }
            model.task_put_param("MSK_IPAR_SIM_PRIMAL_PHASEONE_METHOD", value);
        } else if (Tools.equals(name, "mioNodeOptimizer")) {
            // Option-valued names always throw here, whatever the int, because nothing maps an
            // integer back to a word. Even 1, the code string_to_optimizertype_value gives
            // "intpnt", is refused, so such parameters can be set only through the string
            // overload.
            throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
        } else if (Tools.equals(name, "presolveLevel")) {
            // No bound, so every int is stored.
            model.task_put_param("MSK_IPAR_PRESOLVE_LEVEL", value);
        } else if (Tools.equals(name, "logNonconvex")) {
            // value < 0 is the same test as the string form's 0 > parvalue.
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logNonconvex)");
            }
            model.task_put_param("MSK_IPAR_LOG_NONCONVEX", value);
        } else if (Tools.equals(name, "mioMtUserCb")) {
            // On/off parameters refuse ints too: passing 1 here throws even though the word "on"
            // would store 1.
            throw new ParameterError("Invalid value for parameter (mioMtUserCb)");
        } else if (Tools.equals(name, "presolveUse")) {
            // presolveUse likewise accepts only its words, through the string overload.
            throw new ParameterError("Invalid value for parameter (presolveUse)");
        } else if (Tools.equals(name, "mioBranchPrioritiesUse")) {
            throw new ParameterError("Invalid value for parameter (mioBranchPrioritiesUse)");
        } else if (Tools.equals(name, "mioCutLevelTree")) {
            // Unchecked, as in the string form.
            model.task_put_param("MSK_IPAR_MIO_CUT_LEVEL_TREE", value);
        } else if (Tools.equals(name, "logConcurrent")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logConcurrent)");
            }
            model.task_put_param("MSK_IPAR_LOG_CONCURRENT", value);
        } else if (Tools.equals(name, "intpntOrderMethod")) {
            // Ordering words cannot be given as ints, so even 5 throws here.
            throw new ParameterError("Invalid value for parameter (intpntOrderMethod)");
        } else if (Tools.equals(name, "logInfeasAna")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logInfeasAna)");
            }
            model.task_put_param("MSK_IPAR_LOG_INFEAS_ANA", value);
        } else if (Tools.equals(name, "simPrimalSelection")) {
            throw new ParameterError("Invalid value for parameter (simPrimalSelection)");
        } else if (Tools.equals(name, "simDualRestrictSelection")) {
            // Cap of 100 with no floor.
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simDualRestrictSelection)");
            }
            model.task_put_param("MSK_IPAR_SIM_DUAL_RESTRICT_SELECTION", value);
        } else if (Tools.equals(name, "logMioFreq")) {
            // Unchecked.
            model.task_put_param("MSK_IPAR_LOG_MIO_FREQ", value);
        } else if (Tools.equals(name, "mioRootOptimizer")) {
            // Refused for every int, like mioNodeOptimizer.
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
            // Cap of 1000000000: 1000000001 throws.
            if (value > 1000000000) {
                throw new ParameterError("Invalid value for parameter (mtSpincount)");
            }
            model.task_put_param("MSK_IPAR_MT_SPINCOUNT", value);
        } else if (Tools.equals(name, "simScalingMethod")) {
            // Refused even for 0 or 1, the codes of "pow2" and "free".
            throw new ParameterError("Invalid value for parameter (simScalingMethod)");
        } else if (Tools.equals(name, "logSimFreq")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logSimFreq)");
            }
            model.task_put_param("MSK_IPAR_LOG_SIM_FREQ", value);
        } else if (Tools.equals(name, "presolveMaxNumReductions")) {
            // Unchecked.
            model.task_put_param("MSK_IPAR_PRESOLVE_MAX_NUM_REDUCTIONS", value);
        } else if (Tools.equals(name, "logFactor")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logFactor)");
            }
            model.task_put_param("MSK_IPAR_LOG_FACTOR", value);
        } else if (Tools.equals(name, "autoUpdateSolInfo")) {
            // On/off parameter, refused as an int.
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
            // On/off parameter, refused as an int.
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
            // Floor of -1: -1 is stored and -2 throws.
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
            // Cap of 1: 1 is stored and 2 throws.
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
            // Hotstart words only come through the string overload.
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
            // Cap of 1000000.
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
            // Refused for every int.
            throw new ParameterError("Invalid value for parameter (intpntHotstart)");
        } else if (Tools.equals(name, "mioContSol")) {
            // Refused for every int.
            throw new ParameterError("Invalid value for parameter (mioContSol)");
        } else if (Tools.equals(name, "intpntStartingPoint")) {
            // Refused for every int.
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
            // Optimizer word parameter, refused as an int.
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
            // Refused for every int.
            throw new ParameterError("Invalid value for parameter (intpntBasis)");
        } else if (Tools.equals(name, "logCutSecondOpt")) {
            if (value < 0) {
                throw new ParameterError("Invalid value for parameter (logCutSecondOpt)");
            }
            model.task_put_param("MSK_IPAR_LOG_CUT_SECOND_OPT", value);
        } else if (Tools.equals(name, "mioMaxNumSolutions")) {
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
            // Refused for every int.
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
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simDualPhaseoneMethod)");
            }
            model.task_put_param("MSK_IPAR_SIM_DUAL_PHASEONE_METHOD", value);
        } else if (Tools.equals(name, "simInteger")) {
            if (value > 10) {
                throw new ParameterError("Invalid value for parameter (simInteger)");
            }
            model.task_put_param("MSK_IPAR_SIM_INTEGER", value);
        } else if (Tools.equals(name, "mioUseMultithreadedOptimizer")) {
            throw new ParameterError("Invalid value for parameter (mioUseMultithreadedOptimizer)");
        } else if (Tools.equals(name, "simPrimalRestrictSelection")) {
            if (value > 100) {
                throw new ParameterError("Invalid value for parameter (simPrimalRestrictSelection)");
            }
            model.task_put_param("MSK_IPAR_SIM_PRIMAL_RESTRICT_SELECTION", value);
        } else if (Tools.equals(name, "optimizer")) {
            // The optimizer parameter is refused for every int, including 0 to 10, the codes its
            // words map to.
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
            // Cap of 3: 3 is stored and 4 throws.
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
            // Refused for every int.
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
            // The last name that always throws; the branches that follow convert the int to a
            // double before storing.
            throw new ParameterError("Invalid value for parameter (intpntScaling)");
        // From here on the integer value is passed on as a double parameter.
        } else if (Tools.equals(name, "lowerObjCutFiniteTrh")) {
            // Every int converts to double exactly, because a double holds 53 bits of integer
            // precision, so 2147483647 arrives as 2147483647.0.
            model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT_FINITE_TRH", (double) value);
        } else if (Tools.equals(name, "mioMaxTime")) {
            model.task_put_param("MSK_DPAR_MIO_MAX_TIME", (double) value);
        } else if (Tools.equals(name, "basisTolS")) {
            // The int is promoted to double for the comparison with 1e-09. No int lies strictly
            // between 0 and 1e-09, so 0 and negatives throw, and 1 or more is stored.
            if (value < 1e-09) {
                throw new ParameterError("Invalid value for parameter (basisTolS)");
            }
            model.task_put_param("MSK_DPAR_BASIS_TOL_S", (double) value);
        } else if (Tools.equals(name, "presolveTolS")) {
            // 0 passes because 0 < 0.0 is false; -1 throws.
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (presolveTolS)");
            }
            model.task_put_param("MSK_DPAR_PRESOLVE_TOL_S", (double) value);
        } else if (Tools.equals(name, "upperObjCut")) {
            model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", (double) value);
        } else if (Tools.equals(name, "intpntCoTolDfeas")) {
            // A cap of 1.0 on an int: 1 and every negative pass, and 2 throws.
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
            // As with basisTolS, the smallest int accepted is 1.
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
            // 0 and 1 pass and 2 throws.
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
            // Threshold 1e-12: 0 throws and 1 passes.
            if (value < 1e-12) {
                throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
            }
            model.task_put_param("MSK_DPAR_SIMPLEX_ABS_TOL_PIV", (double) value);
        } else if (Tools.equals(name, "intpntTolDsafe")) {
            // Threshold 0.0001: 0 throws and 1 passes.
            if (value < 0.0001) {
                throw new ParameterError("Invalid value for parameter (intpntTolDsafe)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_DSAFE", (double) value);
        } else if (Tools.equals(name, "intpntTolInfeas")) {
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
            // Cap of 2.0: 2 passes and 3 throws.
            if (value > 2.0) {
                throw new ParameterError("Invalid value for parameter (mioRelAddCutLimited)");
            }
            model.task_put_param("MSK_DPAR_MIO_REL_ADD_CUT_LIMITED", (double) value);
        } else if (Tools.equals(name, "intpntTolMuRed")) {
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
            // value > 0.999999 is true for every int from 1 upward, so only 0 and negatives are
            // stored; 1 throws although it is within a millionth of the bound.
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
            // Same 0.999999 cap, so again only 0 and negative ints are accepted.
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
            // Threshold 1e-15: as with the other tiny positive thresholds, 1 is the smallest int
            // that passes.
            if (value < 1e-15) {
                throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
            }
            model.task_put_param("MSK_DPAR_MIO_REL_GAP_CONST", (double) value);
        } else if (Tools.equals(name, "presolveTolAij")) {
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
            // Cap of 0.9999: 0 passes and 1 throws.
            if (value > 0.9999) {
                throw new ParameterError("Invalid value for parameter (intpntTolPath)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_PATH", (double) value);
        } else if (Tools.equals(name, "basisTolX")) {
            if (value < 1e-09) {
                throw new ParameterError("Invalid value for parameter (basisTolX)");
            }
            model.task_put_param("MSK_DPAR_BASIS_TOL_X", (double) value);
        } else if (Tools.equals(name, "intpntTolRelGap")) {
            // Threshold 1e-14: 0 throws and 1 passes.
            if (value < 1e-14) {
                throw new ParameterError("Invalid value for parameter (intpntTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "intpntTolPsafe")) {
            if (value < 0.0001) {
                throw new ParameterError("Invalid value for parameter (intpntTolPsafe)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_TOL_PSAFE", (double) value);
        } else if (Tools.equals(name, "intpntCoTolNearRel")) {
            // Floor of 1.0: 0 throws and 1 passes.
            if (value < 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolNearRel)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_NEAR_REL", (double) value);
        } else if (Tools.equals(name, "mioTolRelGap")) {
            if (value < 0.0) {
                throw new ParameterError("Invalid value for parameter (mioTolRelGap)");
            }
            model.task_put_param("MSK_DPAR_MIO_TOL_REL_GAP", (double) value);
        } else if (Tools.equals(name, "intpntTolDfeas")) {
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
            if (value > 1.0) {
                throw new ParameterError("Invalid value for parameter (intpntCoTolPfeas)");
            }
            model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_PFEAS", (double) value);
        } else {
            // Reached for any name outside both the integer and the double lists, with the same
            // text as the fallback of the other overloads.
            throw new ParameterError("Unknown parameter");
        }
    }

  /**
   * Validates a double-valued setting by its Fusion-style name and passes it to the model under the
   * matching MSK_DPAR_ key. A rejected value never reaches the model, so the model's value for that
   * parameter stays as it was.
   *
   * Each name is matched against a fixed set, and the first match decides the outcome. Every
   * branch either calls model.task_put_param once or throws ParameterError, so a call never partly
   * applies. Any name not listed ends in "Unknown parameter".
   */
  static public void setParameter(Model model,
                                  String name,
                                  double value) {
    // Java picks this overload when the value's static type is double, so a call for numThreads
    // with 4.0 lands in this first group and throws even though 4.0 is a whole number. Every
    // integer- or option-valued name refuses any double here, so such values must come through the
    // int or String overload.
    if (Tools.equals(name, "simStabilityPriority")) {
      throw new ParameterError("Invalid value for parameter (simStabilityPriority)");
    } else if (Tools.equals(name, "simPrimalPhaseoneMethod")) {
      throw new ParameterError("Invalid value for parameter (simPrimalPhaseoneMethod)");
    } else if (Tools.equals(name, "mioNodeOptimizer")) {
      throw new ParameterError("Invalid value for parameter (mioNodeOptimizer)");
    } else if (Tools.equals(name, "presolveLevel")) {
      // presolveLevel accepts any int in the int overload but refuses every double here.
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
      // mtSpincount is refused here even for 0.0.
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
      // Refused here even though the int overload stores any value for this name.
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
      // numThreads refuses every double, 4.0 included.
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
      // The last name that always throws; from the next branch on, the value is stored, with or
      // without a check.
      throw new ParameterError("Invalid value for parameter (intpntScaling)");
    } else if (Tools.equals(name, "lowerObjCutFiniteTrh")) {
      // Unchecked double: any value, NaN and infinities included, is passed as it is.
      model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT_FINITE_TRH", value);
    } else if (Tools.equals(name, "mioMaxTime")) {
      model.task_put_param("MSK_DPAR_MIO_MAX_TIME", value);
    } else if (Tools.equals(name, "basisTolS")) {
      // The store sits in the then-part, so NaN, for which 1e-9 <= value is false, reaches the
      // else and throws; positive infinity passes and is stored.
      if ((1.00000000E-09 <= value))
        model.task_put_param("MSK_DPAR_BASIS_TOL_S", value);
      else
        throw new ParameterError("Invalid value for parameter (basisTolS)");
    } else if (Tools.equals(name, "presolveTolS")) {
      // 0.00000000E+00 is 0.0. -0.0 passes because 0.0 <= -0.0 is true in Java, while -1e-300
      // throws.
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_S", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolS)");
    } else if (Tools.equals(name, "upperObjCut")) {
      model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT", value);
    } else if (Tools.equals(name, "intpntCoTolDfeas")) {
      // Cap of 1.0 only: NaN throws, negative infinity passes, 1.0 is stored, and 1.0000001
      // throws.
      if ((value <= 1.0))
        model.task_put_param("MSK_DPAR_INTPNT_CO_TOL_DFEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (intpntCoTolDfeas)");
    } else if (Tools.equals(name, "mioTolAbsGap")) {
      // Lower bound 0.0; NaN and every negative value throw.
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_ABS_GAP", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolAbsGap)");
    } else if (Tools.equals(name, "upperObjCutFiniteTrh")) {
      model.task_put_param("MSK_DPAR_UPPER_OBJ_CUT_FINITE_TRH", value);
    } else if (Tools.equals(name, "mioTolAbsRelaxInt")) {
      // 1.00000000E-09 is 1e-9, the same threshold the other overloads use for this name.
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
      if ((1.00000000E-12 <= value))
        model.task_put_param("MSK_DPAR_SIMPLEX_ABS_TOL_PIV", value);
      else
        throw new ParameterError("Invalid value for parameter (simplexAbsTolPiv)");
    } else if (Tools.equals(name, "intpntTolDsafe")) {
      // 1.00000000E-04 is 0.0001: 0.00009 throws.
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
      model.task_put_param("MSK_DPAR_OPTIMIZER_MAX_TIME", value);
    } else if (Tools.equals(name, "mioTolFeas")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_TOL_FEAS", value);
      else
        throw new ParameterError("Invalid value for parameter (mioTolFeas)");
    } else if (Tools.equals(name, "mioRelAddCutLimited")) {
      // 2.00000000E+00 is 2.0: 2.0 is stored and 2.5 throws.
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
      model.task_put_param("MSK_DPAR_LOWER_OBJ_CUT", value);
    } else if (Tools.equals(name, "mioDisableTermTime")) {
      model.task_put_param("MSK_DPAR_MIO_DISABLE_TERM_TIME", value);
    } else if (Tools.equals(name, "intpntTolRelStep")) {
      // Cap of 0.999999: 0.9999995 throws and 0.5 is stored.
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
      // 1.00000000E-15 is 1e-15, the same floor as in the String and int overloads.
      if ((1.00000000E-15 <= value))
        model.task_put_param("MSK_DPAR_MIO_REL_GAP_CONST", value);
      else
        throw new ParameterError("Invalid value for parameter (mioRelGapConst)");
    } else if (Tools.equals(name, "presolveTolAij")) {
      if ((1.00000000E-15 <= value))
        model.task_put_param("MSK_DPAR_PRESOLVE_TOL_AIJ", value);
      else
        throw new ParameterError("Invalid value for parameter (presolveTolAij)");
    } else if (Tools.equals(name, "mioMaxTimeAprxOpt")) {
      if ((0.00000000E+00 <= value))
        model.task_put_param("MSK_DPAR_MIO_MAX_TIME_APRX_OPT", value);
      else
        throw new ParameterError("Invalid value for parameter (mioMaxTimeAprxOpt)");
    } else if (Tools.equals(name, "intpntTolPath")) {
      // 9.99900000000000000000e-01 is 0.9999, the same cap the other overloads use for
      // intpntTolPath.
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
      // 1.00000000E+00 is 1.0 and acts as a floor here: 0.99 throws.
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
      // Any name outside the list ends here, so an unknown name is reported the same way in all
      // three overloads.
      throw new ParameterError("Unknown parameter");
    }
  } // setParameter(Model, String, double)
}
