package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Maps symbolic names to the integer codes of one enumeration per method. Each lookup tests the
 * names one after another and returns on the first match. Order among the tests has no effect as
 * long as a name appears only once within a method.
 */
public class Parameters {

	/**
	 * Solution status names map to codes between 0 and 15. Any other name returns -1, which lies
	 * outside every range here, so a caller must test for -1 before using the result as a code or
	 * index.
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
	 * Only "minimize" (0) and "maximize" (1) are recognised. Every other name returns -1.
	 */
	private static int string_to_objsense_value (String par) {
	  if (Tools.equals(par,"minimize")) { return 0; }
	  if (Tools.equals(par,"maximize")) { return 1; }
	  return -1;
	} // method


	/**
	 * Solution item names map to codes 0 through 7. The tests run in a different order from the
	 * codes, for example "suc" gives 4 and "slc" gives 3. Only the pairing of each name with its
	 * code matters.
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
	 * Bound key names map to codes 0 through 4: "lo" 0, "up" 1, "fx" 2, "fr" 3, "ra" 4.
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
	 * Information item names map to codes 0 through 106, each code used exactly once. A name added
	 * here needs a code not yet taken. Otherwise two names would map to the same item and could no
	 * longer be told apart.
	 */
	private static int string_to_internal_iinf_value (String par) {
	  // Tests are not sorted by name or by code. A lookup that misses, for example on a misspelled
	  // name, runs through every comparison before returning -1.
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
	  // -1 signals an unmatched name here just as in the smaller lookups.
	  return -1;
	} // method


	/**
	 * Names are matched exactly as written, so "reservered" must be passed with this spelling to
	 * get 4. Any other spelling falls through to -1.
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
	 * "free" returns 0 here but 1 in the hot-start lookup. "up" returns 1 here and in the bound
	 * key lookup. The result therefore depends on which enumeration is asked, and the name alone
	 * does not fix the code.
	 */
	private static int string_to_branchdir_value (String par) {
	  if (Tools.equals(par,"down")) { return 2; }
	  if (Tools.equals(par,"up")) { return 1; }
	  if (Tools.equals(par,"free")) { return 0; }
	  return -1;
	} // method


	/**
	 * Long integer information names map to codes 0 through 13, each used once.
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
	 * Stream names map to codes 0 through 3: "log" 0, "msg" 1, "err" 2, "wrn" 3.
	 */
	private static int string_to_streamtype_value (String par) {
	  if (Tools.equals(par,"msg")) { return 1; }
	  if (Tools.equals(par,"wrn")) { return 3; }
	  if (Tools.equals(par,"log")) { return 0; }
	  if (Tools.equals(par,"err")) { return 2; }
	  return -1;
	} // method


	/**
	 * "free" returns 1 here, unlike the branch direction lookup where it returns 0.
	 */
	private static int string_to_simhotstart_value (String par) {
	  if (Tools.equals(par,"none")) { return 0; }
	  if (Tools.equals(par,"statusKeys")) { return 2; }
	  if (Tools.equals(par,"free")) { return 1; }
	  return -1;
	} // method


} // class
