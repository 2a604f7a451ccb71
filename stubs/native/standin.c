/*
 * Part of the stand-in for the native optimizer library (see README): the JNI functions of Env and
 * Task. Each one forwards its arguments, after the calling object for instance methods, to the
 * static method of the same name in standin.Jni (stubs/java/standin/Jni.java).
 */
#include "privelix_Env.h"
#include "privelix_Task.h"

/* Type signatures used in the method descriptors below. */
#define E "Lprivelix/Env;"
#define T "Lprivelix/Task;"
#define EN(x) "Lprivelix/Env$" #x ";"
#define S "Ljava/lang/String;"

static jclass jni(JNIEnv *env)
{
  return (*env)->FindClass(env, "standin/Jni");
}

/* Calls standin.Jni.name(args), whose descriptor is sig, with CallStatic<kind>Method. */
#define CALL(kind, name, sig, ...) \
  (*env)->CallStatic##kind##Method(env, jni(env), (*env)->GetStaticMethodID(env, jni(env), name, sig), ##__VA_ARGS__)

/* ---- Env ---- */

JNIEXPORT jlong JNICALL Java_privelix_Env_createEnv(JNIEnv *env, jclass cls, jstring dbgfile)
{ return CALL(Long, "createEnv", "(" S ")J", dbgfile); }

JNIEXPORT void JNICALL Java_privelix_Env_deleteEnv(JNIEnv *env, jclass cls, jlong e)
{ CALL(Void, "deleteEnv", "(J)V", e); }

JNIEXPORT void JNICALL Java_privelix_Env_init(JNIEnv *env, jobject self)
{ CALL(Void, "init", "(" E ")V", self); }

JNIEXPORT void JNICALL Java_privelix_Env_initPrivelixAPI(JNIEnv *env, jclass cls)
{ CALL(Void, "initPrivelixAPI", "()V"); }

JNIEXPORT void JNICALL Java_privelix_Env_attachStream(JNIEnv *env, jobject self, jlong e, jint i)
{ CALL(Void, "attachStream", "(" E "JI)V", self, e, i); }

JNIEXPORT void JNICALL Java_privelix_Env_detachStream(JNIEnv *env, jobject self, jlong e, jint i)
{ CALL(Void, "detachStream", "(" E "JI)V", self, e, i); }

JNIEXPORT void JNICALL Java_privelix_Env_checkinlicense(JNIEnv *env, jobject self, jobject f)
{ CALL(Void, "checkinlicense", "(" E EN(feature) ")V", self, f); }

JNIEXPORT void JNICALL Java_privelix_Env_checkoutlicense(JNIEnv *env, jobject self, jobject f)
{ CALL(Void, "checkoutlicense", "(" E EN(feature) ")V", self, f); }

/* ---- Task: life cycle and callbacks ---- */

JNIEXPORT jlong JNICALL Java_privelix_Task_createTask(JNIEnv *env, jobject self, jobject e, jint maxnumcon, jint maxnumvar)
{ return CALL(Long, "createTask", "(" T E "II)J", self, e, maxnumcon, maxnumvar); }

JNIEXPORT void JNICALL Java_privelix_Task_deleteTask(JNIEnv *env, jobject self, jlong task)
{ CALL(Void, "deleteTask", "(" T "J)V", self, task); }

JNIEXPORT jlong JNICALL Java_privelix_Task_cloneTask(JNIEnv *env, jobject self, jlong task)
{ return CALL(Long, "cloneTask", "(" T "J)J", self, task); }

JNIEXPORT void JNICALL Java_privelix_Task_attachStream(JNIEnv *env, jobject self, jlong task, jint sid)
{ CALL(Void, "attachStream", "(" T "JI)V", self, task, sid); }

JNIEXPORT void JNICALL Java_privelix_Task_detachStream(JNIEnv *env, jobject self, jlong task, jint sid)
{ CALL(Void, "detachStream", "(" T "JI)V", self, task, sid); }

JNIEXPORT void JNICALL Java_privelix_Task_attachProgress(JNIEnv *env, jobject self, jlong task)
{ CALL(Void, "attachProgress", "(" T "J)V", self, task); }

JNIEXPORT void JNICALL Java_privelix_Task_detachProgress(JNIEnv *env, jobject self, jlong task)
{ CALL(Void, "detachProgress", "(" T "J)V", self, task); }

JNIEXPORT jlong JNICALL Java_privelix_Task__1_1putSCeval(JNIEnv *env, jobject self, jlong task,
    jintArray opro, jintArray oprjo, jdoubleArray oproterm1, jdoubleArray oproterm2, jdoubleArray oproterm3,
    jintArray oprc, jintArray opric, jintArray oprjc, jdoubleArray oprcterm1, jdoubleArray oprcterm2, jdoubleArray oprcterm3)
{ return CALL(Long, "__putSCeval", "(" T "J[I[I[D[D[D[I[I[I[D[D[D)J", self, task,
              opro, oprjo, oproterm1, oproterm2, oproterm3, oprc, opric, oprjc, oprcterm1, oprcterm2, oprcterm3); }

JNIEXPORT void JNICALL Java_privelix_Task__1_1clearSCeval(JNIEnv *env, jobject self, jlong task, jlong schandle)
{ CALL(Void, "__clearSCeval", "(" T "JJ)V", self, task, schandle); }

/* ---- Task: data ---- */

JNIEXPORT jint JNICALL Java_privelix_Task_p_1getnumvar__J(JNIEnv *env, jobject self, jlong task)
{ return CALL(Int, "p_getnumvar", "(" T "J)I", self, task); }

JNIEXPORT jint JNICALL Java_privelix_Task_p_1getnumcon__J(JNIEnv *env, jobject self, jlong task)
{ return CALL(Int, "p_getnumcon", "(" T "J)I", self, task); }

JNIEXPORT jint JNICALL Java_privelix_Task_p_1getnumcone__J(JNIEnv *env, jobject self, jlong task)
{ return CALL(Int, "p_getnumcone", "(" T "J)I", self, task); }

JNIEXPORT jint JNICALL Java_privelix_Task_p_1getnumbarvar__J(JNIEnv *env, jobject self, jlong task)
{ return CALL(Int, "p_getnumbarvar", "(" T "J)I", self, task); }

JNIEXPORT jint JNICALL Java_privelix_Task_p_1getdimbarvarj__JI(JNIEnv *env, jobject self, jlong task, jint j)
{ return CALL(Int, "p_getdimbarvarj", "(" T "JI)I", self, task, j); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendvars(JNIEnv *env, jobject self, jlong task, jint num)
{ CALL(Void, "p_appendvars", "(" T "JI)V", self, task, num); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendcons(JNIEnv *env, jobject self, jlong task, jint num)
{ CALL(Void, "p_appendcons", "(" T "JI)V", self, task, num); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendbarvars(JNIEnv *env, jobject self, jlong task, jintArray dim)
{ CALL(Void, "p_appendbarvars", "(" T "J[I)V", self, task, dim); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendconesseq(JNIEnv *env, jobject self, jlong task,
    jobjectArray contype, jdoubleArray conepar, jintArray nummem, jint j)
{ CALL(Void, "p_appendconesseq", "(" T "J[" EN(conetype) "[D[II)V", self, task, contype, conepar, nummem, j); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendconeseq(JNIEnv *env, jobject self, jlong task, jobject contype,
    jdouble conepar, jint nummem, jint j)
{ CALL(Void, "p_appendconeseq", "(" T "J" EN(conetype) "DII)V", self, task, contype, conepar, nummem, j); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1appendcone(JNIEnv *env, jobject self, jlong task, jobject contype,
    jdouble conepar, jintArray submem)
{ CALL(Void, "p_appendcone", "(" T "J" EN(conetype) "D[I)V", self, task, contype, conepar, submem); }

JNIEXPORT jlong JNICALL Java_privelix_Task_p_1appendsparsesymmat__JI_3I_3I_3D(JNIEnv *env, jobject self, jlong task,
    jint dim, jintArray subi, jintArray subj, jdoubleArray valij)
{ return CALL(Long, "p_appendsparsesymmat", "(" T "JI[I[I[D)J", self, task, dim, subi, subj, valij); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putvarname(JNIEnv *env, jobject self, jlong task, jint j, jstring name)
{ CALL(Void, "p_putvarname", "(" T "JI" S ")V", self, task, j, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putconname(JNIEnv *env, jobject self, jlong task, jint i, jstring name)
{ CALL(Void, "p_putconname", "(" T "JI" S ")V", self, task, i, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putconename(JNIEnv *env, jobject self, jlong task, jint i, jstring name)
{ CALL(Void, "p_putconename", "(" T "JI" S ")V", self, task, i, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putbarvarname(JNIEnv *env, jobject self, jlong task, jint j, jstring name)
{ CALL(Void, "p_putbarvarname", "(" T "JI" S ")V", self, task, j, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1puttaskname(JNIEnv *env, jobject self, jlong task, jstring name)
{ CALL(Void, "p_puttaskname", "(" T "J" S ")V", self, task, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putobjname(JNIEnv *env, jobject self, jlong task, jstring name)
{ CALL(Void, "p_putobjname", "(" T "J" S ")V", self, task, name); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putbound(JNIEnv *env, jobject self, jlong task, jobject accmode, jint i,
    jobject bk, jdouble bl, jdouble bu)
{ CALL(Void, "p_putbound", "(" T "J" EN(accmode) "I" EN(boundkey) "DD)V", self, task, accmode, i, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putboundslice(JNIEnv *env, jobject self, jlong task, jobject accmode,
    jint first, jint last, jobjectArray bk, jdoubleArray bl, jdoubleArray bu)
{ CALL(Void, "p_putboundslice", "(" T "J" EN(accmode) "II[" EN(boundkey) "[D[D)V", self, task, accmode, first, last, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putvarbound(JNIEnv *env, jobject self, jlong task, jint j, jobject bk,
    jdouble bl, jdouble bu)
{ CALL(Void, "p_putvarbound", "(" T "JI" EN(boundkey) "DD)V", self, task, j, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putconbound(JNIEnv *env, jobject self, jlong task, jint i, jobject bk,
    jdouble bl, jdouble bu)
{ CALL(Void, "p_putconbound", "(" T "JI" EN(boundkey) "DD)V", self, task, i, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putvarboundslice(JNIEnv *env, jobject self, jlong task, jint first,
    jint last, jobjectArray bk, jdoubleArray bl, jdoubleArray bu)
{ CALL(Void, "p_putvarboundslice", "(" T "JII[" EN(boundkey) "[D[D)V", self, task, first, last, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putconboundslice(JNIEnv *env, jobject self, jlong task, jint first,
    jint last, jobjectArray bk, jdoubleArray bl, jdoubleArray bu)
{ CALL(Void, "p_putconboundslice", "(" T "JII[" EN(boundkey) "[D[D)V", self, task, first, last, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putboundlist(JNIEnv *env, jobject self, jlong task, jobject accmode,
    jintArray sub, jobjectArray bk, jdoubleArray bl, jdoubleArray bu)
{ CALL(Void, "p_putboundlist", "(" T "J" EN(accmode) "[I[" EN(boundkey) "[D[D)V", self, task, accmode, sub, bk, bl, bu); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putarowlist(JNIEnv *env, jobject self, jlong task, jintArray sub,
    jintArray ptrb, jintArray ptre, jintArray asub, jdoubleArray aval)
{ CALL(Void, "p_putarowlist", "(" T "J[I[I[I[I[D)V", self, task, sub, ptrb, ptre, asub, aval); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putarow(JNIEnv *env, jobject self, jlong task, jint i, jintArray subj,
    jdoubleArray vali)
{ CALL(Void, "p_putarow", "(" T "JI[I[D)V", self, task, i, subj, vali); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putacol(JNIEnv *env, jobject self, jlong task, jint j, jintArray subi,
    jdoubleArray valj)
{ CALL(Void, "p_putacol", "(" T "JI[I[D)V", self, task, j, subi, valj); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putaij(JNIEnv *env, jobject self, jlong task, jint i, jint j, jdouble aij)
{ CALL(Void, "p_putaij", "(" T "JIID)V", self, task, i, j, aij); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putaijlist(JNIEnv *env, jobject self, jlong task, jintArray subi,
    jintArray subj, jdoubleArray valij)
{ CALL(Void, "p_putaijlist", "(" T "J[I[I[D)V", self, task, subi, subj, valij); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putclist(JNIEnv *env, jobject self, jlong task, jintArray subj, jdoubleArray val)
{ CALL(Void, "p_putclist", "(" T "J[I[D)V", self, task, subj, val); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putcj(JNIEnv *env, jobject self, jlong task, jint j, jdouble cj)
{ CALL(Void, "p_putcj", "(" T "JID)V", self, task, j, cj); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putcslice(JNIEnv *env, jobject self, jlong task, jint first, jint last,
    jdoubleArray c)
{ CALL(Void, "p_putcslice", "(" T "JII[D)V", self, task, first, last, c); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putcfix(JNIEnv *env, jobject self, jlong task, jdouble cfix)
{ CALL(Void, "p_putcfix", "(" T "JD)V", self, task, cfix); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putobjsense(JNIEnv *env, jobject self, jlong task, jobject sense)
{ CALL(Void, "p_putobjsense", "(" T "J" EN(objsense) ")V", self, task, sense); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putbaraij(JNIEnv *env, jobject self, jlong task, jint i, jint j,
    jlongArray sub, jdoubleArray weights)
{ CALL(Void, "p_putbaraij", "(" T "JII[J[D)V", self, task, i, j, sub, weights); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putbarcj(JNIEnv *env, jobject self, jlong task, jint j,
    jlongArray sub, jdoubleArray weights)
{ CALL(Void, "p_putbarcj", "(" T "JI[J[D)V", self, task, j, sub, weights); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putvartypelist(JNIEnv *env, jobject self, jlong task, jintArray subj,
    jobjectArray vartype)
{ CALL(Void, "p_putvartypelist", "(" T "J[I[" EN(variabletype) ")V", self, task, subj, vartype); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putvartype(JNIEnv *env, jobject self, jlong task, jint j, jobject vartype)
{ CALL(Void, "p_putvartype", "(" T "JI" EN(variabletype) ")V", self, task, j, vartype); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putintparam(JNIEnv *env, jobject self, jlong task, jobject param, jint v)
{ CALL(Void, "p_putintparam", "(" T "J" EN(iparam) "I)V", self, task, param, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putdouparam(JNIEnv *env, jobject self, jlong task, jobject param, jdouble v)
{ CALL(Void, "p_putdouparam", "(" T "J" EN(dparam) "D)V", self, task, param, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putstrparam(JNIEnv *env, jobject self, jlong task, jobject param, jstring v)
{ CALL(Void, "p_putstrparam", "(" T "J" EN(sparam) S ")V", self, task, param, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putnaintparam(JNIEnv *env, jobject self, jlong task, jstring name, jint v)
{ CALL(Void, "p_putnaintparam", "(" T "J" S "I)V", self, task, name, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putnadouparam(JNIEnv *env, jobject self, jlong task, jstring name, jdouble v)
{ CALL(Void, "p_putnadouparam", "(" T "J" S "D)V", self, task, name, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1putnastrparam(JNIEnv *env, jobject self, jlong task, jstring name, jstring v)
{ CALL(Void, "p_putnastrparam", "(" T "J" S S ")V", self, task, name, v); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1removevars(JNIEnv *env, jobject self, jlong task, jintArray sub)
{ CALL(Void, "p_removevars", "(" T "J[I)V", self, task, sub); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1removecons(JNIEnv *env, jobject self, jlong task, jintArray sub)
{ CALL(Void, "p_removecons", "(" T "J[I)V", self, task, sub); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1removecones(JNIEnv *env, jobject self, jlong task, jintArray sub)
{ CALL(Void, "p_removecones", "(" T "J[I)V", self, task, sub); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1removebarvars(JNIEnv *env, jobject self, jlong task, jintArray sub)
{ CALL(Void, "p_removebarvars", "(" T "J[I)V", self, task, sub); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1writedata(JNIEnv *env, jobject self, jlong task, jstring filename)
{ CALL(Void, "p_writedata", "(" T "J" S ")V", self, task, filename); }

/* ---- Task: optimizing and the solutions ---- */

JNIEXPORT void JNICALL Java_privelix_Task_p_1optimize__J_3Lprivelix_Env_00024rescode_2(JNIEnv *env, jobject self,
    jlong task, jobjectArray trmcode)
{ CALL(Void, "p_optimize", "(" T "J[" EN(rescode) ")V", self, task, trmcode); }

JNIEXPORT jobject JNICALL Java_privelix_Task_p_1optimize__J(JNIEnv *env, jobject self, jlong task)
{ return CALL(Object, "p_optimize", "(" T "J)" EN(rescode), self, task); }

JNIEXPORT jboolean JNICALL Java_privelix_Task_p_1solutiondef__JLprivelix_Env_00024soltype_2(JNIEnv *env, jobject self,
    jlong task, jobject whichsol)
{ return CALL(Boolean, "p_solutiondef", "(" T "J" EN(soltype) ")Z", self, task, whichsol); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getsolution(JNIEnv *env, jobject self, jlong task, jobject whichsol,
    jobjectArray prosta, jobjectArray solsta, jobjectArray skc, jobjectArray skx, jobjectArray skn,
    jdoubleArray xc, jdoubleArray xx, jdoubleArray y, jdoubleArray slc, jdoubleArray suc,
    jdoubleArray slx, jdoubleArray sux, jdoubleArray snx)
{ CALL(Void, "p_getsolution", "(" T "J" EN(soltype) "[" EN(prosta) "[" EN(solsta) "[" EN(stakey) "[" EN(stakey)
       "[" EN(stakey) "[D[D[D[D[D[D[D[D)V", self, task, whichsol, prosta, solsta, skc, skx, skn,
       xc, xx, y, slc, suc, slx, sux, snx); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getsolsta(JNIEnv *env, jobject self, jlong task, jobject whichsol,
    jobjectArray solsta)
{ CALL(Void, "p_getsolsta", "(" T "J" EN(soltype) "[" EN(solsta) ")V", self, task, whichsol, solsta); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getprosta(JNIEnv *env, jobject self, jlong task, jobject whichsol,
    jobjectArray prosta)
{ CALL(Void, "p_getprosta", "(" T "J" EN(soltype) "[" EN(prosta) ")V", self, task, whichsol, prosta); }

/* The reads of one solution item whole, p_getxx(task, whichsol, xx) and the like. */
#define GETITEM(name) \
  JNIEXPORT void JNICALL Java_privelix_Task_p_1##name(JNIEnv *env, jobject self, jlong task, jobject whichsol, \
      jdoubleArray v) \
  { CALL(Void, "p_" #name, "(" T "J" EN(soltype) "[D)V", self, task, whichsol, v); }

GETITEM(getxc)
GETITEM(getxx)
GETITEM(gety)
GETITEM(getslc)
GETITEM(getsuc)
GETITEM(getslx)
GETITEM(getsux)
GETITEM(getsnx)

JNIEXPORT void JNICALL Java_privelix_Task_p_1getxxslice(JNIEnv *env, jobject self, jlong task, jobject whichsol,
    jint first, jint last, jdoubleArray xx)
{ CALL(Void, "p_getxxslice", "(" T "J" EN(soltype) "II[D)V", self, task, whichsol, first, last, xx); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getbarxj(JNIEnv *env, jobject self, jlong task, jobject whichsol, jint j,
    jdoubleArray barxj)
{ CALL(Void, "p_getbarxj", "(" T "J" EN(soltype) "I[D)V", self, task, whichsol, j, barxj); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getbarsj(JNIEnv *env, jobject self, jlong task, jobject whichsol, jint j,
    jdoubleArray barsj)
{ CALL(Void, "p_getbarsj", "(" T "J" EN(soltype) "I[D)V", self, task, whichsol, j, barsj); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getprimalobj__JLprivelix_Env_00024soltype_2_3D(JNIEnv *env, jobject self,
    jlong task, jobject whichsol, jdoubleArray probj)
{ CALL(Void, "p_getprimalobj", "(" T "J" EN(soltype) "[D)V", self, task, whichsol, probj); }

JNIEXPORT jdouble JNICALL Java_privelix_Task_p_1getprimalobj__JLprivelix_Env_00024soltype_2(JNIEnv *env, jobject self,
    jlong task, jobject whichsol)
{ return CALL(Double, "p_getprimalobj", "(" T "J" EN(soltype) ")D", self, task, whichsol); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1getdualobj(JNIEnv *env, jobject self, jlong task, jobject whichsol,
    jdoubleArray dualobj)
{ CALL(Void, "p_getdualobj", "(" T "J" EN(soltype) "[D)V", self, task, whichsol, dualobj); }

JNIEXPORT void JNICALL Java_privelix_Task_p_1solutionsummary(JNIEnv *env, jobject self, jlong task, jobject whichstream)
{ CALL(Void, "p_solutionsummary", "(" T "J" EN(streamtype) ")V", self, task, whichstream); }
