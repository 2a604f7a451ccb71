package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * Each lookup below turns a parameter or enum name into its integer code and returns -1 when no
 * name matches, so callers must test for -1 before using the result. All of them are private, so
 * only code in this class calls them.
 */
public class Parameters {
    /**
     * The codes 0..5 are each used once. "free" gives 0 here, but the same word gives 1 in the
     * simdegen lookup and 2 in the simdupvec and mpsformat lookups, so a name must go through the
     * lookup for its own type.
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
     * Only the exact names "on" and "off" are accepted. Anything else, such as "free", gives -1,
     * whereas the simdupvec and simreform lookups accept "free" as 2.
     */
    private static int string_to_onoffkey_value(String onoffkey) {
    	if (Tools.equals(onoffkey,"on")) return 1;
    	else if (Tools.equals(onoffkey,"off")) return 0;
    	else return -1;
    }
    /**
     * "none" gives 0 here but 5 in the orderingtype lookup, and "aggressive" gives 2 here but 3 in
     * the simreform lookup.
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
     * Codes run 0..6. "lp" and "mps" give 2 and 1 here, the same codes they get in the nametype
     * lookup.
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
    private static int string_to_orderingtype_value(String orderingtype) {
    	if (Tools.equals(orderingtype,"none")) return 5;
    	else if (Tools.equals(orderingtype,"forceGraphpar")) return 4;
    	else if (Tools.equals(orderingtype,"appminloc")) return 1;
    	else if (Tools.equals(orderingtype,"tryGraphpar")) return 3;
    	else if (Tools.equals(orderingtype,"free")) return 0;
    	else if (Tools.equals(orderingtype,"experimental")) return 2;
    	else return -1;
    }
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
     * The names are case-sensitive camel case, as written. "lintType" gives 2 and "intType" gives
     * 1.
     */
    private static int string_to_inftype_value(String inftype) {
    	if (Tools.equals(inftype,"douType")) return 0;
    	else if (Tools.equals(inftype,"lintType")) return 2;
    	else if (Tools.equals(inftype,"intType")) return 1;
    	else return -1;
    }
    /**
     * The 68 names here map one-to-one onto 0..67 with no gaps or repeats. Any result other than
     * -1 is therefore a valid index into a table of 68 entries, and a new name needs the next free
     * number (68) to keep that true.
     */
    private static int string_to_dparam_value(String dparam) {
    	// The branches are not in numeric order, and each name appears once, so reordering them
    	// changes nothing.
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
     * This has the same "on"/"off" codes as the onoffkey lookup, plus "free" as 2.
     */
    private static int string_to_simdupvec_value(String simdupvec) {
    	if (Tools.equals(simdupvec,"on")) return 1;
    	else if (Tools.equals(simdupvec,"off")) return 0;
    	else if (Tools.equals(simdupvec,"free")) return 2;
    	else return -1;
    }
    private static int string_to_compresstype_value(String compresstype) {
    	if (Tools.equals(compresstype,"gzip")) return 2;
    	else if (Tools.equals(compresstype,"none")) return 0;
    	else if (Tools.equals(compresstype,"free")) return 1;
    	else return -1;
    }
    private static int string_to_nametype_value(String nametype) {
    	if (Tools.equals(nametype,"gen")) return 0;
    	else if (Tools.equals(nametype,"lp")) return 2;
    	else if (Tools.equals(nametype,"mps")) return 1;
    	else return -1;
    }
    private static int string_to_mpsformat_value(String mpsformat) {
    	if (Tools.equals(mpsformat,"strict")) return 0;
    	else if (Tools.equals(mpsformat,"relaxed")) return 1;
    	else if (Tools.equals(mpsformat,"free")) return 2;
    	else return -1;
    }
    private static int string_to_variabletype_value(String variabletype) {
    	if (Tools.equals(variabletype,"typeInt")) return 1;
    	else if (Tools.equals(variabletype,"typeCont")) return 0;
    	else return -1;
    }
    private static int string_to_checkconvexitytype_value(String checkconvexitytype) {
    	if (Tools.equals(checkconvexitytype,"simple")) return 1;
    	else if (Tools.equals(checkconvexitytype,"none")) return 0;
    	else if (Tools.equals(checkconvexitytype,"full")) return 2;
    	else return -1;
    }
    private static int string_to_language_value(String language) {
    	if (Tools.equals(language,"dan")) return 1;
    	else if (Tools.equals(language,"eng")) return 0;
    	else return -1;
    }
    private static int string_to_startpointtype_value(String startpointtype) {
    	if (Tools.equals(startpointtype,"guess")) return 1;
    	else if (Tools.equals(startpointtype,"satisfyBounds")) return 3;
    	else if (Tools.equals(startpointtype,"constant")) return 2;
    	else if (Tools.equals(startpointtype,"free")) return 0;
    	else return -1;
    }
    /**
     * Codes run 0..2: "itr" gives 0, "bas" gives 1 and "itg" gives 2.
     */
    private static int string_to_soltype_value(String soltype) {
    	if (Tools.equals(soltype,"itg")) return 2;
    	else if (Tools.equals(soltype,"itr")) return 0;
    	else if (Tools.equals(soltype,"bas")) return 1;
    	else return -1;
    }
    /**
     * Only two codes exist here. "free" gives 1, not 0 as in several other lookups.
     */
    private static int string_to_scalingmethod_value(String scalingmethod) {
    	if (Tools.equals(scalingmethod,"pow2")) return 0;
    	else if (Tools.equals(scalingmethod,"free")) return 1;
    	else return -1;
    }
    /**
     * Unlike the other lookups, these results are sizes (1024 and 20), not positions in a dense
     * 0..n range, so they must not be used as indexes. -1 still means the name is unknown.
     */
    private static int string_to_value_value(String value) {
    	if (Tools.equals(value,"maxStrLen")) return 1024;
    	else if (Tools.equals(value,"licenseBufferLength")) return 20;
    	else return -1;
    }
    /**
     * Codes run 0..6, with "unk" at 0. The name "bas" gives 1 here and also 1 in the soltype
     * lookup, but the two codes belong to different enums.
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
     * "on" and "off" share the onoffkey codes. "free" and "aggressive" extend the range to 0..3.
     */
    private static int string_to_simreform_value(String simreform) {
    	if (Tools.equals(simreform,"on")) return 1;
    	else if (Tools.equals(simreform,"aggressive")) return 3;
    	else if (Tools.equals(simreform,"off")) return 0;
    	else if (Tools.equals(simreform,"free")) return 2;
    	else return -1;
    }
}
