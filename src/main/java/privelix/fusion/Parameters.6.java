package privelix.fusion;

import privelix.fusion.Utils.Tools;

// Private static lookups that map parameter name strings to their integer codes,
// using Tools.equals for comparison; unknown names give -1.
public class Parameters {

  /**
   * Maps an info item name to its code by a linear chain of tests; the codes used run from 0 to
   * 96. The tests are not in code order, so the position of a branch says nothing about the value
   * it returns. Each name appears once here, so a name added twice would leave the later branch
   * unreachable.
   */
  private static int string_to_iinfitem_value (java.lang.String value) {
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
    // Every code above is 0 or greater, so -1 cannot be mistaken for a real item. Callers must
    // check for it before using the result as an index or code.
    return -1;
  }

  /**
   * Only two names are known here, with row as 0 and col as 1; any other string falls through to
   * -1.
   */
  private static int string_to_xmlwriteroutputtype_value (java.lang.String value) {
    if (Tools.equals(value, "col"))
      return 1;
    if (Tools.equals(value, "row"))
      return 0;
    return -1;
  }

  /**
   * Maps an optimizer name to a code from 0 to 10. Names such as mixedInt and mixedIntConic or
   * primalSimplex and networkPrimalSimplex share text, so each must be tested as a whole name and
   * never by prefix.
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
    // The name free is also used in the presolve table with a different code (2 there, 0 here), so
    // the caller must pick the table that matches the parameter being set.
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
   * Maps a presolve mode to off as 0, on as 1 and free as 2.
   */
  private static int string_to_presolvemode_value (java.lang.String value) {
    if (Tools.equals(value, "on"))
      return 1;
    if (Tools.equals(value, "off"))
      return 0;
    // The same name gives 0 in the optimizer table, so a code from one table is not valid for the
    // other.
    if (Tools.equals(value, "free"))
      return 2;
    return -1;
  }

  /**
   * Maps a double info item name to its code; the codes used run from 0 to 73. As in the integer
   * table, the order of tests is unrelated to the codes, and a new entry must use a name not
   * already listed or it will never be reached.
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
    // Unknown names give -1 here too, which lies outside the 0 to 73 range above.
    return -1;
  }

  /**
   * Maps a construct solution type to none as 0, root as 1, itg as 2 and itgRel as 3.
   */
  private static int string_to_miocontsoltype_value (java.lang.String value) {
    if (Tools.equals(value, "itg"))
      return 2;
    if (Tools.equals(value, "none"))
      return 0;
    if (Tools.equals(value, "root"))
      return 1;
    // This name starts with the earlier itg, so both rely on whole-name comparison; under prefix
    // matching this branch could never be reached.
    if (Tools.equals(value, "itgRel"))
      return 3;
    return -1;
  }

}
