package privelix.fusion;

import privelix.fusion.Utils.Tools;

// Private static helpers that map string names to their integer codes, returning -1 for unknown names.
public class Parameters {

    /**
     * Linear scan over 114 distinct names; the codes are exactly 0 to 113, each used once, so a
     * new entry taking 114 keeps the range gap-free. An unmatched name pays for all 114
     * comparisons before falling through to -1.
     */
    private static int string_to_callbackcode_value(String s) {
      // The lookup key is the camel-case string; the block comment beside each code is that key in
      // lower case and is never compared against. Codes are binary literals, so 0b101101 here is
      // 32+8+4+1 = 45.
      if (Tools.equals(s,"endIntpnt"               )) return /*endintpnt              */ 0b101101;
      if (Tools.equals(s,"beginPrimalDualSimplexBi")) return /*beginprimaldualsimplexbi*/ 0b010101;
      if (Tools.equals(s,"endNetworkPrimalSimplex" )) return /*endnetworkprimalsimplex*/ 0b110001;
      // Seven-digit literals are codes 64 and up, e.g. 0b1110000 = 112; the six-digit ones stay
      // below 64.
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
      // beginBi gets code 0, so a zero result is a real match and only -1 signals an unknown name.
      if (Tools.equals(s,"beginBi"                 )) return /*beginbi                */ 0b000000;
      if (Tools.equals(s,"imMioDualSimplex"        )) return /*immiodualsimplex       */ 0b1001110;
      // writeOpf holds the highest code, 0b1110001 = 64+32+16+1 = 113.
      if (Tools.equals(s,"writeOpf"                )) return /*writeopf               */ 0b1110001;
      if (Tools.equals(s,"updateNetworkPrimalSimplex")) return /*updatenetworkprimalsimplex*/ 0b1101001;
      if (Tools.equals(s,"endFullConvexityCheck"   )) return /*endfullconvexitycheck  */ 0b101011;
      if (Tools.equals(s,"imOrder"                 )) return /*imorder                */ 0b1010101;
      if (Tools.equals(s,"imPrimalBi"              )) return /*imprimalbi             */ 0b1010111;
      if (Tools.equals(s,"beginPresolve"           )) return /*beginpresolve          */ 0b010010;
      if (Tools.equals(s,"beginMio"                )) return /*beginmio               */ 0b001100;
      if (Tools.equals(s,"beginNetworkPrimalSimplex")) return /*beginnetworkprimalsimplex*/ 0b001110;
      // Every code above is non-negative, so -1 cannot collide with a real entry; callers must
      // test for it before using the result as a code.
      return -1;
    }
  /**
   * Only one name is known here; any other string, including "dense", yields -1.
   */
  private static int string_to_symmattype_value(String s) {
    if (Tools.equals(s,"sparse")) return 0;
    return -1;
  }
  private static int string_to_feature_value(String s) {
    if (Tools.equals(s,"ptom")) return 2;
    if (Tools.equals(s,"pton")) return 1;
    if (Tools.equals(s,"pts")) return 0;
    if (Tools.equals(s,"ptox")) return 3;
    return -1;
  }
  private static int string_to_mark_value(String s) {
    if (Tools.equals(s,"lo")) return 0;
    if (Tools.equals(s,"up")) return 1;
    return -1;
  }
  private static int string_to_conetype_value(String s) {
    if (Tools.equals(s,"quad")) return 0;
    if (Tools.equals(s,"rquad")) return 1;
    return -1;
  }
  /**
   * Codes do not follow listing order: optimizeCombined is 2 and optimizePenalty is 1, so the
   * integer order is none, penalty, combined.
   */
  private static int string_to_feasrepairtype_value(String s) {
    if (Tools.equals(s,"optimizeNone")) return 0;
    if (Tools.equals(s,"optimizeCombined")) return 2;
    if (Tools.equals(s,"optimizePenalty")) return 1;
    return -1;
  }
  private static int string_to_iomode_value(String s) {
    if (Tools.equals(s,"read")) return 0;
    if (Tools.equals(s,"write")) return 1;
    if (Tools.equals(s,"readwrite")) return 2;
    return -1;
  }
  /**
   * The seven names cover 0 to 6 with no gaps.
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
   * The codes run 0 to 5 without gaps but out of listing order, with "partial" at 5. The string
   * "free" also appears in the scaling table, so the right method must be chosen by type, not by
   * string.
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
   * These codes are 1000, 1001 and 1100, so they are sparse and cannot index a small array the way
   * the other tables' codes can.
   */
  private static int string_to_msgkey_value(String s) {
    if (Tools.equals(s,"readingFile")) return 1000;
    if (Tools.equals(s,"writingFile")) return 1001;
    if (Tools.equals(s,"mpsSelected")) return 1100;
    return -1;
  }
  private static int string_to_miomode_value(String s) {
    if (Tools.equals(s,"ignored")) return 0;
    if (Tools.equals(s,"lazy")) return 2;
    if (Tools.equals(s,"satisfied")) return 1;
    return -1;
  }
  /**
   * The 65 names cover 0 to 64, each once, so an array of length 65 indexed by these codes has no
   * holes. Checks are in no particular order; the order has no effect because no name repeats.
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
    // biCleanDualTime holds code 0, so a zero result here is a match and not a failure.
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
    return -1;
  }
  /**
   * "invalidType" is a known name with code 0; it differs from an unknown string, which gets -1.
   */
  private static int string_to_parametertype_value(String s) {
    if (Tools.equals(s,"invalidType")) return 0;
    if (Tools.equals(s,"strType")) return 3;
    if (Tools.equals(s,"douType")) return 1;
    if (Tools.equals(s,"intType")) return 2;
    return -1;
  }
  /**
   * Codes 0 to 4 with no gaps; "ok" is 0 and "unk" is the highest at 4.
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
   * Twelve names cover 0 to 11 with no gaps. "unknown" is a real status with code 0, distinct from
   * the -1 returned for an unrecognised string.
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
   * Here "free" is 0 and "none" is 1, so a zero code does not mean no scaling.
   */
  private static int string_to_scalingtype_value(String s) {
    if (Tools.equals(s,"none")) return 1;
    if (Tools.equals(s,"moderate")) return 2;
    if (Tools.equals(s,"aggressive")) return 3;
    if (Tools.equals(s,"free")) return 0;
    return -1;
  }
}
