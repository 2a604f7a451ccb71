/*
 * Wraps a native optimization task handle in a Java object that owns it. The constructors obtain
 * the handle from native code, and nearly every public method forwards its arguments, preceded by
 * that handle, to a private native method with a p_ prefix. finalize or dispose deletes the handle
 * at most once. Progress and stream callbacks are set per task: set_Progress and set_Stream store
 * the Java object in a field before telling native code to attach, and the private bridge methods
 * read those fields. putSCeval checks index arrays in Java and keeps the returned handle in
 * schandle, so it can be released before replacement and during cleanup. Only the lifetime,
 * callback and evaluator methods lock on this; the plain forwarders take no lock.
 */
package privelix;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Owns exactly one native handle in native_task for its whole life, plus the Java-side state that
 * native callbacks need: the four stream slots, the progress object, the evaluator handle and the
 * reusable callback arrays. Every constructor sets up all of these, so a Task is never seen with
 * null stream or info arrays.
 */
public class Task
{
  /**
   * Creates a fresh native task, passing maxnumcon and maxnumvar straight to createTask as the
   * capacities to reserve. The three info arrays are allocated first, each with as many slots as
   * the matching Env list reports, so progress objects can be handed filled arrays later. All four
   * stream slots start empty and no progress object is connected.
   */
  public Task ( Env env, int maxnumcon, int maxnumvar )
  {
    callback_dinf = new double[Env.dinfitem.size()];
    callback_iinf = new int   [Env.iinfitem.size()];
    callback_liinf = new long   [Env.liinfitem.size()];
    native_task = createTask(env,maxnumcon,maxnumvar);
    stream      = new Stream[4];
    progress    = null;
  }

  /**
   * Same set-up as the sized constructor, but both capacity arguments to createTask are zero.
   */
  public Task ( Env env )
  {
    callback_dinf = new double[Env.dinfitem.size()];
    callback_iinf = new int   [Env.iinfitem.size()];
    callback_liinf = new long   [Env.liinfitem.size()];
    native_task = createTask(env,0,0);
    stream      = new Stream[4];
    progress    = null;
  }


  /**
   * Adopts a handle obtained elsewhere instead of creating or cloning one. Because finalize
   * deletes whatever native_task holds, the new object becomes the owner of ptr, and the same
   * handle must not also be deleted through another Task. Field order differs from the public
   * constructors, but every field ends in the same initial state.
   */
  private Task ( long ptr )
  {
    native_task = ptr;
    stream      = new Stream[4];
    progress    = null;
    callback_dinf = new double[Env.dinfitem.size()];
    callback_iinf = new int   [Env.iinfitem.size()];
    callback_liinf = new long   [Env.liinfitem.size()];
  }

  /**
   * Copies only the native state: cloneTask returns a new handle that this object owns,
   * independent of the source's handle. The progress object, the stream slots and schandle are not
   * copied, so callbacks and any evaluator registered on source must be set again on the copy if
   * they are wanted. A null source fails with NullPointerException when its native_task field is
   * read.
   */
  public Task ( Task source )
  {
    native_task = cloneTask(source.native_task);
    stream      = new Stream[4];
    progress    = null;
    callback_dinf = new double[Env.dinfitem.size()];
    callback_iinf = new int   [Env.iinfitem.size()];
    callback_liinf = new long   [Env.liinfitem.size()];
  }

  /**
   * Deletes the native task at most once: the zero check and the reset to zero both happen under
   * the lock, so a second call, for example dispose followed later by garbage collection, finds
   * zero and does nothing. cleanup has to run before deleteTask because it still passes
   * native_task to the native detach and release calls.
   */
  protected void finalize ( )
  {
    synchronized (this)
    {
      if ( native_task != 0 )
      {
        cleanup();
        deleteTask(native_task);
        native_task = 0;
      }
    }
  }

  /**
   * Detaches the progress object, then every stream type, then the evaluator, all under the lock.
   * The three steps share one try block whose catch discards any Exception, so such a failure
   * never reaches finalize; a failure in one step does skip the steps after it.
   */
  public void cleanup ()
  {
    synchronized (this)
    {
      try
      {
        set_Progress (null);
        // Loops over every Env.streamtype value, not just the slots that hold a stream, so
        // detachStream runs for empty slots too.
        for (Env.streamtype val : Env.streamtype.values())
          set_Stream (val,null);

        clearSCeval();
      }
      catch(Exception e) { }
    }
  }

  /**
   * Frees the native task at once instead of waiting for garbage collection. Afterwards
   * native_task is zero, so a later finalize by the collector does nothing, and every forwarder on
   * this object then passes zero as the handle.
   */
  public void dispose ()
  {
    finalize();
  }

  /**
   * Same as set_Progress; passing null disconnects the current progress object.
   */
  public void    connectProgress(Progress progress) throws Error,  Warning
  {
    set_Progress(progress);
  }

  /**
   * Same as set_Stream with the arguments in the opposite order; a null stream disconnects that
   * stream type.
   */
  public void    connectStream(Stream stream,Env.streamtype whichstream) throws Error,  Warning
  {
    set_Stream(whichstream,stream);
  }

  /**
   * Releases the evaluator registered by putSCeval, if there is one. It takes no lock itself;
   * cleanup calls it while holding the lock, and putSCeval calls the native release directly.
   * Because schandle is reset even when it was already zero, a second call makes no native call.
   */
  public void clearSCeval ( )  
  throws Error
  {
    if ( schandle != 0 )
    {
      __clearSCeval ( native_task, schandle );
    }
    // Not reached when __clearSCeval throws, so schandle then keeps its old value.
    schandle = 0;
  }

  /**
   * Registers an evaluator described by two groups of parallel arrays: the opro group of five
   * arrays with one entry per term, and the oprc group of six arrays whose entries also carry a
   * constraint index. Each group must be wholly null or wholly present, with arrays of equal
   * length and every index inside the current variable or constraint count. The previous evaluator
   * is released only after both groups pass, so a rejected call leaves the earlier registration in
   * place.
   */
  public void putSCeval ( Env.scopr[] oproOps,
                          int[]        oprjoVars, 
                          double[]     oproCoefs,
                          double[]     oproTerms1,
                          double[]     oproTerms2,
                          Env.scopr[] oprcOps,  
                          int[]        opricCons, 
                          int[]        oprjcVars, 
                          double[]     oprcCoefs,
                          double[]     oprcTerms1,
                          double[]     oprcTerms2 )
  throws ArrayLengthException, Error
  {
    synchronized (this)
    {
      // Counts are read once, under the lock, and serve as exclusive upper limits for every index
      // check below.
      int numvar = getnumvar();
      int numcon = getnumcon();
      // These stay null when their group is absent, so native code then receives null for that
      // group's operator codes as well as for its other arrays.
      int[]       oprji = null;
      int[]       oprci = null;    

      // Rejects a group that is only partly given. The first test is true when at least one of the
      // five arrays is null, the second when not all of them are. Example: oproOps and oprjoVars
      // given but oproTerms2 null gives true and true, so the call fails; all five null gives true
      // and false, and the group is skipped.
      if (   (oproOps == null || oprjoVars == null || oproCoefs == null || oproTerms1 == null || oproTerms2 == null)
           && ! (oproOps == null && oprjoVars == null && oproCoefs == null && oproTerms1 == null && oproTerms2 == null) )
        throw new ArrayLengthException ( "putSCeval", "opro" );
    
      if ( oproOps != null )
      {
        // All five arrays must match oproOps in length. For instance three operators with only two
        // coefficients fail here, before any index is looked at.
        if ( oproOps.length != oprjoVars.length || 
             oproOps.length != oproCoefs.length ||
             oproOps.length != oproTerms1.length || 
             oproOps.length != oproTerms2.length )
        {
          throw new ArrayLengthException ( "putSCeval", "opro" );
        }
        
    
        
        // Holds the integer code of each operator, since the native call takes an int array rather
        // than Env.scopr values.
        oprji    = new int[oproOps.length];
        for ( int i = 0; i < oproOps.length; ++i )
        {
          // Each variable index must lie in 0 to numvar-1; with numvar 3, entries 0, 1 and 2 pass,
          // while 3 or -1 throws. Only the index arrays are checked here; coefficients and term
          // values go to native code exactly as given.
          if ( oprjoVars[i] < 0 || oprjoVars[i] >= numvar )
            throw new SCoptException ( "Invalid variable index oprjo entry" );
          oprji[i]    = oproOps[i].getValue();
        }
      }
      
      // Same all-or-nothing rule as the opro group, applied to six arrays.
      if ( (oprcOps == null || opricCons == null || oprjcVars == null || oprcCoefs == null || oprcTerms1 == null || oprcTerms2 == null)
           && !(oprcOps == null && opricCons == null && oprjcVars == null && oprcCoefs == null && oprcTerms1 == null && oprcTerms2 == null) )
        throw new ArrayLengthException ( "putSCeval", "oprc" );

      if ( oprcOps != null )
      {
    
        // All six arrays must have the length of oprcOps.
        if ( oprcOps.length != opricCons.length || 
             oprcOps.length != oprjcVars.length ||
             oprcOps.length != oprcCoefs.length || 
             oprcOps.length != oprcTerms1.length || 
             oprcOps.length != oprcTerms2.length )
        {
          throw new ArrayLengthException ( "putSCeval", "oprc" );
        }
    
        oprci    = new int[oprcOps.length];
        for ( int i = 0; i < oprcOps.length; ++i )
        {
          // Each entry needs a constraint index below numcon and a variable index below numvar.
          // The constraint test runs first, so an entry wrong in both reports the constraint
          // message.
          if ( opricCons[i] < 0 || opricCons[i] >= numcon )
            throw new SCoptException ( "Invalid constraint index opric entry" );

          if ( oprjcVars[i] < 0 || oprjcVars[i] >= numvar )
            throw new SCoptException ( "Invalid variable index oprjc entry" );

          // Operator codes are converted as in the opro group.
          oprci[i]   = oprcOps[i].getValue();
        }
      }
    
      // Reached only after both groups pass. The old evaluator is released first, and zero is
      // stored before the new native call, so a failure in __putSCeval leaves schandle at zero
      // rather than holding a handle that was already released.
      if ( schandle != 0 )
      {
        __clearSCeval ( native_task, schandle );
        schandle = 0;
      }
    
      // The returned handle is what clearSCeval, cleanup and the next putSCeval release. Arrays
      // are passed by position: in each group, the coefficient array and the two term arrays fill
      // the three double-array slots of the native declaration in that order.
      schandle = __putSCeval ( native_task, 
                                oprji, oprjoVars, oproCoefs, oproTerms1, oproTerms2,
                                oprci, opricCons, oprjcVars, oprcCoefs, oprcTerms1, oprcTerms2 );
    }
  }

  static {
    // Runs once, when the class is initialized and before any native method of this class can be
    // called. This is the base name; the platform prefix and suffix are added below for the direct
    // load, while System.loadLibrary applies the platform naming itself when falling back.
    String libname = "mosekjava7_0";

    // Only UnsatisfiedLinkError from the direct load leads to the fallback. Errors from the
    // fallback itself are not caught, so a library found in neither place makes class
    // initialization fail.
    try {
      /* Load the native library from the directory holding the jar
       that contains Env; fall back to the library search path.
      */
      String osname = System.getProperty("os.name");
      String sys_prefix;
      String sys_postfix;

      // Picks the file name pattern from os.name: names containing OS X use the lib prefix and
      // .jnilib, names containing Windows use no prefix and .dll, and every other system uses lib
      // and .so.
      if (osname.contains("OS X"))
      {
        sys_prefix = "lib"; sys_postfix = ".jnilib";
      }
      else if (osname.contains("Windows"))
      {
        sys_prefix = ""; sys_postfix = ".dll";
      }
      else
      {
        sys_prefix = "lib"; sys_postfix = ".so";
      }


      // The location of the code source that holds Env, as a URL path. Decoding turns escapes such
      // as %20 back into spaces so the result works as a file path. UTF-8 is a charset every JVM
      // must support, so the UnsupportedEncodingException branch is not expected to run.
      String s =
              URLDecoder.decode(Env.class.getProtectionDomain().
                      getCodeSource().getLocation().getPath(), "UTF-8");

      // Keeps everything up to and including the last slash, which drops the jar file name and
      // leaves its directory. Example on Linux: a location of /opt/app/lib/app.jar gives
      // /opt/app/lib/, then lib, the base name and .so.
      System.load(s.substring(0,s.lastIndexOf('/')+1)+sys_prefix+libname+sys_postfix);
    } catch (UnsatisfiedLinkError e) {
      System.loadLibrary(libname);
    }
    catch (UnsupportedEncodingException e) {  }
  }

  /**
   * Progress bridge. It returns 0 when no progress object is connected, and otherwise whatever the
   * object's progress method returns. When the object's get_info flag is set, it also receives the
   * three info arrays owned by this task, and they are the same arrays on every call.
   */
  private int    progress_func                (int code) {
        if (progress != null)
        {
            if (progress.get_info) return progress.progress(code,callback_dinf,callback_iinf,callback_liinf);
            else                   return progress.progress(code);
        } else return (0);
  }
  /**
   * Prints msg on the stream connected for that type number. Type numbers at or beyond the four
   * slots are ignored, and a message for an empty slot is dropped.
   */
  private void   stream_func                (int streamtype,String msg)
  {
    if ( streamtype < stream.length && stream[streamtype] != null )
      stream[streamtype].print(msg);
  }

  /**
   * Supplies the buffer for integer-solution values. It returns null unless a progress object is
   * connected and its get_itgsolxx flag is set. The buffer is reused and reallocated only when its
   * length differs from the current variable count: with 5 variables and then appendvars(2), the
   * next call allocates 7 slots. If getnumvar throws, the exception is dropped and null is
   * returned.
   */
  private double[] progress_array_solxx() {
      double[] solxx = null;
      if (progress != null)
          if (progress.get_itgsolxx) {
              try {
                  if (callback_solxx == null || callback_solxx.length != getnumvar())
                      callback_solxx = new double[getnumvar()];
                  solxx = callback_solxx;
              } catch (Exception e) {}
          }
      return solxx;
  }
  /**
   * Passes the buffer to the progress object's solutionxx and returns its result, under the same
   * two conditions that let progress_array_solxx hand out a buffer; otherwise it returns 0.
   */
  private int    solxx_func                (double[] solxx) {
      if (progress  != null && progress.get_itgsolxx)
          return progress.solutionxx(solxx);
      return 0;
  }

  /**
   * Replaces the progress object under the lock. The native detach runs first in every call, even
   * when nothing is attached. The new object is stored before attachProgress, so progress_func can
   * already see it once native code is attached. Passing null leaves the task detached with the
   * progress field null.
   */
  public void set_Progress (Progress progress)
  {
    synchronized (this)
    {
      detachProgress(native_task );
      if ( this.progress != null )
        this.progress = null;

      if ( progress != null )
      {
        this.progress = progress;
        attachProgress(native_task);
      }
    }
  }

  /**
   * Same replace sequence as set_Progress, but for one stream slot. The slot number comes from
   * where.getValue() and indexes the four-element stream array, so it must be below 4. Detach runs
   * before the slot is cleared, and attach runs after the new stream is stored.
   */
  public void set_Stream  (Env.streamtype where,Stream stream)
  {
    synchronized (this)
    {
      final int stream_index = where.getValue();

      detachStream(native_task,stream_index);
      if ( this.stream[stream_index] != null )
        this.stream[stream_index] = null;

      if ( stream != null )
      {
        this.stream[stream_index] = stream;
        attachStream(native_task, stream_index );
      }
    }
  }


  /**
   * createTask returns the handle kept in native_task, and cloneTask returns a new handle for the
   * copy constructor. deleteTask releases a handle; finalize calls it at most once for the handle
   * it holds.
   */
  private native long createTask(Env env, int maxnumcon, int maxnumvar);
  private native void deleteTask(long task);
  private native long cloneTask(long task);

  /**
   * Stream ids here are the slot numbers that set_Stream computes with getValue, the same numbers
   * stream_func later receives.
   */
  private native void attachStream(long task, int sid);
  private native void detachStream(long task, int sid);
  private native void attachProgress(long task);
  private native void detachProgress(long task);
  /**
   * Returns the handle that putSCeval stores in schandle. putSCeval has already checked every
   * index array before this is called.
   */
  private native long __putSCeval(long task,
          int[]       opro, int[]       oprjo, double[]    oproterm1, double[]    oproterm2, double[]    oproterm3,
          int[]       oprc,  int[]       opric, int[]       oprjc, double[]    oprcterm1,  double[]    oprcterm2,  double[]    oprcterm3) throws Error;
  /**
   * Callers reset schandle to zero after this returns, so a released handle is not passed again.
   */
  private native void __clearSCeval(long task, long schandle) throws Error;

  /**
   * One slot per stream type number: set_Stream writes these slots and stream_func reads them.
   */
  private Stream[] stream;
  /**
   * The object that progress_func and the two solution-buffer helpers consult; null means progress
   * reports are not forwarded and those helpers return 0 or null.
   */
  private Progress progress;
  /**
   * Zero after finalize or dispose, and finalize checks for zero before deleting, so the handle is
   * not deleted twice.
   */
  private long     native_task;
  /**
   * Zero when no evaluator is registered. putSCeval, clearSCeval and cleanup all keep this rule.
   */
  private long     schandle;
  /**
   * Allocated once per Task and passed to every progress report that asks for info, so a progress
   * object sees the same array instances each time.
   */
  private double [] callback_dinf;
  private int    [] callback_iinf;
  private long   [] callback_liinf;
  /**
   * Null until progress_array_solxx first needs it; it is then kept and replaced only when the
   * variable count changes.
   */
  private double [] callback_solxx;

  //==========================================================================
  // Task methods
  //==========================================================================
  public void analyzenames           ( Env.streamtype whichstream, Env.nametype nametype ) throws Warning,  Error { p_analyzenames(native_task,whichstream,nametype); }
  /**
   * Each public method in this section forwards its arguments, preceded by native_task, to the
   * private native method of the same name with a p_ prefix. None of them checks arguments or
   * takes the lock, so any ArrayLengthException, Warning or Error comes from the native side.
   */
  private native void p_analyzenames ( long task, Env.streamtype whichstream, Env.nametype nametype ) throws Warning,  Error;
  
  public void analyzeproblem           ( Env.streamtype whichstream ) throws Warning,  Error { p_analyzeproblem(native_task,whichstream); }
  /**
   * Report calls like this take an Env.streamtype for their output. A Java Stream receives the
   * text through stream_func only when one is connected for that type with set_Stream.
   */
  private native void p_analyzeproblem ( long task, Env.streamtype whichstream ) throws Warning,  Error;
  
  public void analyzesolution           ( Env.streamtype whichstream, Env.soltype whichsol ) throws Warning,  Error { p_analyzesolution(native_task,whichstream,whichsol); }
  /**
   * Env.soltype is passed through unchanged; the same selector type appears in the solution
   * getters and setters further down.
   */
  private native void p_analyzesolution ( long task, Env.streamtype whichstream, Env.soltype whichsol ) throws Warning,  Error;
  
  public void appendbarvars           ( int[] dim ) throws Warning,  ArrayLengthException, Error { p_appendbarvars(native_task,dim); }
  /**
   * Arrays, including a null one, are handed to native code as they are; no copy or length check
   * happens in Java.
   */
  private native void p_appendbarvars ( long task, int[] dim ) throws Warning,  ArrayLengthException, Error;
  
  public void appendcone           ( Env.conetype contype, double conepar, int[] submem ) throws Warning,  ArrayLengthException, Error { p_appendcone(native_task,contype,conepar,submem); }
  /**
   * There are three cone-append forms. This one takes an explicit member index array;
   * appendconeseq takes a member count and a start index j; appendconesseq takes parallel arrays
   * of types, parameters and counts with a single j.
   */
  private native void p_appendcone ( long task, Env.conetype contype, double conepar, int[] submem ) throws Warning,  ArrayLengthException, Error;
  
  public void appendconeseq           ( Env.conetype contype, double conepar, int nummem, int j ) throws Warning,  Error { p_appendconeseq(native_task,contype,conepar,nummem,j); }
  private native void p_appendconeseq ( long task, Env.conetype contype, double conepar, int nummem, int j ) throws Warning,  Error;
  
  public void appendconesseq           ( Env.conetype[] contype, double[] conepar, int[] nummem, int j ) throws Warning,  ArrayLengthException, Error { p_appendconesseq(native_task,contype,conepar,nummem,j); }
  /**
   * contype, conepar and nummem are parallel arrays, and any mismatch is reported by native code,
   * which is the only possible source of the declared ArrayLengthException.
   */
  private native void p_appendconesseq ( long task, Env.conetype[] contype, double[] conepar, int[] nummem, int j ) throws Warning,  ArrayLengthException, Error;
  
  public void appendcons           ( int num ) throws Warning,  Error { p_appendcons(native_task,num); }
  /**
   * Count-based appends: only the number of new items is passed, unlike appendbarvars, which
   * passes one dimension per new item.
   */
  private native void p_appendcons ( long task, int num ) throws Warning,  Error;
  
  public void appendsparsesymmat           ( int dim, int[] subi, int[] subj, double[] valij, long[] idx ) throws Warning,  ArrayLengthException, Error { p_appendsparsesymmat(native_task,dim,subi,subj,valij,idx); }
  /**
   * This overload reports through the caller's idx array, while the overload below returns a long
   * instead. Both take the matrix as parallel subi, subj and valij arrays with the dimension dim.
   */
  private native void p_appendsparsesymmat ( long task, int dim, int[] subi, int[] subj, double[] valij, long[] idx ) throws Warning,  ArrayLengthException, Error;
  
  /**
   * Java tells the two native appendsparsesymmat methods apart by their parameter lists, since
   * return type alone cannot separate overloads; this one lacks the idx array.
   */
  private native long p_appendsparsesymmat ( long task, int dim, int[] subi, int[] subj, double[] valij ) throws Warning,  ArrayLengthException, Error;
  public long appendsparsesymmat ( int dim, int[] subi, int[] subj, double[] valij  ) throws Warning,  ArrayLengthException, Error { return p_appendsparsesymmat(native_task,dim,subi,subj,valij); }
  
  public void appendstat           ( ) throws Warning,  Error { p_appendstat(native_task); }
  private native void p_appendstat ( long task ) throws Warning,  Error;
  
  public void appendvars           ( int num ) throws Warning,  Error { p_appendvars(native_task,num); }
  private native void p_appendvars ( long task, int num ) throws Warning,  Error;
  
  public void basiscond           ( double[] nrmbasis, double[] nrmbasisinv ) throws Warning,  ArrayLengthException, Error { p_basiscond(native_task,nrmbasis,nrmbasisinv); }
  /**
   * Both results come back only through the two caller-supplied double arrays, because the method
   * returns nothing.
   */
  private native void p_basiscond ( long task, double[] nrmbasis, double[] nrmbasisinv ) throws Warning,  ArrayLengthException, Error;
  
  public void checkconvexity           ( ) throws Warning,  Error { p_checkconvexity(native_task); }
  private native void p_checkconvexity ( long task ) throws Warning,  Error;
  
  public void checkmem           ( String file, int line ) throws Warning,  Error { p_checkmem(native_task,file,line); }
  /**
   * The file name and line number are plain values passed to native code; nothing in Java derives
   * them.
   */
  private native void p_checkmem ( long task, String file, int line ) throws Warning,  Error;
  
  public void chgbound           ( Env.accmode accmode, int i, int islower, int isupper, double value ) throws Warning,  Error { p_chgbound(native_task,accmode,i,islower,isupper,value); }
  /**
   * islower and isupper are ints rather than booleans and are passed through unchanged, as is the
   * Env.accmode value.
   */
  private native void p_chgbound ( long task, Env.accmode accmode, int i, int islower, int isupper, double value ) throws Warning,  Error;
  
  public void commitchanges           ( ) throws Warning,  Error { p_commitchanges(native_task); }
  private native void p_commitchanges ( long task ) throws Warning,  Error;
  
  public void deletesolution           ( Env.soltype whichsol ) throws Warning,  Error { p_deletesolution(native_task,whichsol); }
  private native void p_deletesolution ( long task, Env.soltype whichsol ) throws Warning,  Error;
  
  public void dualsensitivity           ( int[] subj, double[] leftpricej, double[] rightpricej, double[] leftrangej, double[] rightrangej ) throws Warning,  ArrayLengthException, Error { p_dualsensitivity(native_task,subj,leftpricej,rightpricej,leftrangej,rightrangej); }
  /**
   * subj lists the indexes; the four double arrays are the only channel this void method has for
   * its results.
   */
  private native void p_dualsensitivity ( long task, int[] subj, double[] leftpricej, double[] rightpricej, double[] leftrangej, double[] rightrangej ) throws Warning,  ArrayLengthException, Error;
  
  public void getacol           ( int j, int[] subj, int[] subk, double[] valj ) throws Warning,  ArrayLengthException, Error { p_getacol(native_task,j,subj,subk,valj); }
  /**
   * getacol and getarow share one shape: an index, an int array subk and a value array. The count
   * getters after each come in an array-filling void form and an int-returning form.
   */
  private native void p_getacol ( long task, int j, int[] subj, int[] subk, double[] valj ) throws Warning,  ArrayLengthException, Error;
  
  public void getacolnumnz           ( int i, int[] nzj ) throws Warning,  ArrayLengthException, Error { p_getacolnumnz(native_task,i,nzj); }
  private native void p_getacolnumnz ( long task, int i, int[] nzj ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getacolnumnz ( long task, int i ) throws Warning,  Error;
  /**
   * Returns the count directly. This pairing of an array-filling void form with a value-returning
   * form recurs through most getters in this section.
   */
  public int getacolnumnz ( int i ) throws Warning,  Error { return p_getacolnumnz(native_task,i); }
  
  public void getacolslicetrip           ( int first, int last, long[] subi, int[] subj, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error { p_getacolslicetrip(native_task,first,last,subi,subj,subk,vali); }
  /**
   * The types are mixed: subi is a long array while subj and subk are int arrays. getarowslicetrip
   * below has the same signature.
   */
  private native void p_getacolslicetrip ( long task, int first, int last, long[] subi, int[] subj, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error;
  
  public void getaij           ( int i, int j, double[] aij ) throws Warning,  ArrayLengthException, Error { p_getaij(native_task,i,j,aij); }
  private native void p_getaij ( long task, int i, int j, double[] aij ) throws Warning,  ArrayLengthException, Error;
  
  private native double p_getaij ( long task, int i, int j ) throws Warning,  Error;
  /**
   * Value-returning twin of the getaij above, which writes into aij instead.
   */
  public double getaij ( int i, int j ) throws Warning,  Error { return p_getaij(native_task,i,j); }
  
  public void getapiecenumnz           ( int firsti, int lasti, int firstj, int lastj, int[] nz ) throws Warning,  ArrayLengthException, Error { p_getapiecenumnz(native_task,firsti,lasti,firstj,lastj,nz); }
  private native void p_getapiecenumnz ( long task, int firsti, int lasti, int firstj, int lastj, int[] nz ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getapiecenumnz ( long task, int firsti, int lasti, int firstj, int lastj ) throws Warning,  Error;
  /**
   * Same pair pattern, over a rectangle given by first and last row and column indexes; the count
   * comes back as an int.
   */
  public int getapiecenumnz ( int firsti, int lasti, int firstj, int lastj ) throws Warning,  Error { return p_getapiecenumnz(native_task,firsti,lasti,firstj,lastj); }
  
  public void getarow           ( int i, int[] subi, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error { p_getarow(native_task,i,subi,subk,vali); }
  private native void p_getarow ( long task, int i, int[] subi, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error;
  
  public void getarownumnz           ( int i, int[] nzi ) throws Warning,  ArrayLengthException, Error { p_getarownumnz(native_task,i,nzi); }
  private native void p_getarownumnz ( long task, int i, int[] nzi ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getarownumnz ( long task, int i ) throws Warning,  Error;
  /**
   * Row counterpart of getacolnumnz, with the same two forms.
   */
  public int getarownumnz ( int i ) throws Warning,  Error { return p_getarownumnz(native_task,i); }
  
  public void getarowslicetrip           ( int first, int last, long[] subi, int[] subj, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error { p_getarowslicetrip(native_task,first,last,subi,subj,subk,vali); }
  private native void p_getarowslicetrip ( long task, int first, int last, long[] subi, int[] subj, int[] subk, double[] vali ) throws Warning,  ArrayLengthException, Error;
  
  public void getaslice           ( Env.accmode accmode, int first, int last, int[] ptrb, int[] ptre, int[] subi, int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error { p_getaslice(native_task,accmode,first,last,ptrb,ptre,subi,subj,val); }
  /**
   * The two getaslice overloads differ only in index width: int arrays for ptrb, ptre and subi
   * here, long arrays in the next one. Java picks the overload from the argument types.
   */
  private native void p_getaslice ( long task, Env.accmode accmode, int first, int last, int[] ptrb, int[] ptre, int[] subi, int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error;
  
  public void getaslice           ( Env.accmode accmode, int first, int last, long[] ptrb, long[] ptre, long[] subi, int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error { p_getaslice(native_task,accmode,first,last,ptrb,ptre,subi,subj,val); }
  /**
   * subj stays an int array in the long overload; only ptrb, ptre and subi widen.
   */
  private native void p_getaslice ( long task, Env.accmode accmode, int first, int last, long[] ptrb, long[] ptre, long[] subi, int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error;
  
  public void getaslicenumnz           ( Env.accmode accmode, int first, int last, long[] numnz ) throws Warning,  ArrayLengthException, Error { p_getaslicenumnz(native_task,accmode,first,last,numnz); }
  private native void p_getaslicenumnz ( long task, Env.accmode accmode, int first, int last, long[] numnz ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getaslicenumnz ( long task, Env.accmode accmode, int first, int last ) throws Warning,  Error;
  /**
   * The count is a long in both forms, unlike the int counts of getacolnumnz and getarownumnz.
   */
  public long getaslicenumnz ( Env.accmode accmode, int first, int last ) throws Warning,  Error { return p_getaslicenumnz(native_task,accmode,first,last); }
  
  public void getbarablocktriplet           ( long[] num, int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException, Error { p_getbarablocktriplet(native_task,num,subi,subj,subk,subl,valijkl); }
  /**
   * The void form reports its count through num; the long-returning form below drops num and
   * returns the count instead.
   */
  private native void p_getbarablocktriplet ( long task, long[] num, int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getbarablocktriplet ( long task, int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException,  Error;
  public long getbarablocktriplet ( int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException,  Error { return p_getbarablocktriplet(native_task,subi,subj,subk,subl,valijkl); }
  
  public void getbaraidx           ( long idx, int[] i, int[] j, long[] subk, long[] subl, double[] valkl ) throws Warning,  ArrayLengthException, Error { p_getbaraidx(native_task,idx,i,j,subk,subl,valkl); }
  private native void p_getbaraidx ( long task, long idx, int[] i, int[] j, long[] subk, long[] subl, double[] valkl ) throws Warning,  ArrayLengthException, Error;
  
  /**
   * The two getbaraidx forms differ in more than the return: the void form takes subk, subl and
   * valkl, and the returning form takes sub and weights, the same types putbaraij accepts.
   */
  private native long p_getbaraidx ( long task, long idx, int[] i, int[] j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error;
  public long getbaraidx ( long idx, int[] i, int[] j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error { return p_getbaraidx(native_task,idx,i,j,sub,weights); }
  
  public void getbaraidxij           ( long idx, int[] i, int[] j ) throws Warning,  ArrayLengthException, Error { p_getbaraidxij(native_task,idx,i,j); }
  /**
   * Reports i and j through int arrays for the long index idx.
   */
  private native void p_getbaraidxij ( long task, long idx, int[] i, int[] j ) throws Warning,  ArrayLengthException, Error;
  
  public void getbaraidxinfo           ( long idx, long[] num ) throws Warning,  ArrayLengthException, Error { p_getbaraidxinfo(native_task,idx,num); }
  private native void p_getbaraidxinfo ( long task, long idx, long[] num ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getbaraidxinfo ( long task, long idx ) throws Warning,  Error;
  /**
   * The long index idx is the same type that appendsparsesymmat and getbaraidx use.
   */
  public long getbaraidxinfo ( long idx ) throws Warning,  Error { return p_getbaraidxinfo(native_task,idx); }
  
  public void getbarasparsity           ( long[] numnz, long[] idxij ) throws Warning,  ArrayLengthException, Error { p_getbarasparsity(native_task,numnz,idxij); }
  /**
   * Both outputs are long arrays.
   */
  private native void p_getbarasparsity ( long task, long[] numnz, long[] idxij ) throws Warning,  ArrayLengthException, Error;
  
  public void getbarcblocktriplet           ( long[] num, int[] subj, int[] subk, int[] subl, double[] valjkl ) throws Warning,  ArrayLengthException, Error { p_getbarcblocktriplet(native_task,num,subj,subk,subl,valjkl); }
  /**
   * Same two-form pattern as getbarablocktriplet, without the subi array.
   */
  private native void p_getbarcblocktriplet ( long task, long[] num, int[] subj, int[] subk, int[] subl, double[] valjkl ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getbarcblocktriplet ( long task, int[] subj, int[] subk, int[] subl, double[] valjkl ) throws Warning,  ArrayLengthException, Error;
  public long getbarcblocktriplet ( int[] subj, int[] subk, int[] subl, double[] valjkl ) throws Warning,  ArrayLengthException, Error { return p_getbarcblocktriplet(native_task,subj,subk,subl,valjkl); }
  
  public void getbarcidx           ( long j, int[] i, long[] subk, long[] subl, double[] valkl ) throws Warning,  ArrayLengthException, Error { p_getbarcidx(native_task,j,i,subk,subl,valkl); }
  /**
   * j is a long here, while the matching getbarcidxj takes a long i and reports j through an int
   * array.
   */
  private native void p_getbarcidx ( long task, long j, int[] i, long[] subk, long[] subl, double[] valkl ) throws Warning,  ArrayLengthException, Error;
  
  public void getbarcidxinfo           ( long idx, long[] num ) throws Warning,  ArrayLengthException, Error { p_getbarcidxinfo(native_task,idx,num); }
  private native void p_getbarcidxinfo ( long task, long idx, long[] num ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getbarcidxinfo ( long task, long idx ) throws Warning,  Error;
  /**
   * Returning twin of getbarcidxinfo, returning a long.
   */
  public long getbarcidxinfo ( long idx ) throws Warning,  Error { return p_getbarcidxinfo(native_task,idx); }
  
  public void getbarcidxj           ( long i, int[] j ) throws Warning,  ArrayLengthException, Error { p_getbarcidxj(native_task,i,j); }
  private native void p_getbarcidxj ( long task, long i, int[] j ) throws Warning,  ArrayLengthException, Error;
  
  public void getbarcsparsity           ( long[] numnz, long[] idxj ) throws Warning,  ArrayLengthException, Error { p_getbarcsparsity(native_task,numnz,idxj); }
  /**
   * Mirror of getbarasparsity with idxj in place of idxij.
   */
  private native void p_getbarcsparsity ( long task, long[] numnz, long[] idxj ) throws Warning,  ArrayLengthException, Error;
  
  public void getbarsj           ( Env.soltype whichsol, int j, double[] barsj ) throws Warning,  ArrayLengthException, Error { p_getbarsj(native_task,whichsol,j,barsj); }
  /**
   * getbarsj and getbarxj share one shape: an Env.soltype, an index j and an output double array;
   * putbarsj and putbarxj further down take the same shape.
   */
  private native void p_getbarsj ( long task, Env.soltype whichsol, int j, double[] barsj ) throws Warning,  ArrayLengthException, Error;
  
  public void getbarvarname           ( int i, StringBuffer buffer ) throws Warning,  Error { p_getbarvarname(native_task,i,buffer); }
  /**
   * Name getters come in two forms: one writes into a caller StringBuffer, and the other returns a
   * String from native code. Only the String form is needed when no buffer is being reused.
   */
  private native void p_getbarvarname ( long task, int i, StringBuffer buffer ) throws Warning,  Error;

  private native String p_getbarvarname(long task, int i) throws Warning, Error;

  /**
   * Returns a String from native code.
   */
  public String getbarvarname ( int i ) throws Warning,  Error { return p_getbarvarname(native_task,i); }
  
  public void getbarvarnameindex           ( String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error { p_getbarvarnameindex(native_task,somename,asgn,index); }
  /**
   * The two index lookups differ in where the index goes: the four-argument form writes it into an
   * int array, the three-argument form returns it. asgn is an array in both.
   */
  private native void p_getbarvarnameindex ( long task, String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getbarvarnameindex ( long task, String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error;
  public int getbarvarnameindex ( String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error { return p_getbarvarnameindex(native_task,somename,asgn); }
  
  public void getbarvarnamelen           ( int i, int[] len ) throws Warning,  ArrayLengthException, Error { p_getbarvarnamelen(native_task,i,len); }
  private native void p_getbarvarnamelen ( long task, int i, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getbarvarnamelen ( long task, int i ) throws Warning,  Error;
  /**
   * Returning twin of getbarvarnamelen above, with the length returned as an int.
   */
  public int getbarvarnamelen ( int i ) throws Warning,  Error { return p_getbarvarnamelen(native_task,i); }
  
  public void getbarxj           ( Env.soltype whichsol, int j, double[] barxj ) throws Warning,  ArrayLengthException, Error { p_getbarxj(native_task,whichsol,j,barxj); }
  private native void p_getbarxj ( long task, Env.soltype whichsol, int j, double[] barxj ) throws Warning,  ArrayLengthException, Error;
  
  public void getbound           ( Env.accmode accmode, int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getbound(native_task,accmode,i,bk,bl,bu); }
  /**
   * Generic bound getters take an Env.accmode. The getconbound and getvarbound families further
   * down have no such argument.
   */
  private native void p_getbound ( long task, Env.accmode accmode, int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getboundslice           ( Env.accmode accmode, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getboundslice(native_task,accmode,first,last,bk,bl,bu); }
  /**
   * Slice form of getbound; first and last go to native code unchanged.
   */
  private native void p_getboundslice ( long task, Env.accmode accmode, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getc           ( double[] c ) throws Warning,  ArrayLengthException, Error { p_getc(native_task,c); }
  /**
   * getc fills a caller array; getcslice further down takes first and last as well.
   */
  private native void p_getc ( long task, double[] c ) throws Warning,  ArrayLengthException, Error;
  
  public void getcfix           ( double[] cfix ) throws Warning,  ArrayLengthException, Error { p_getcfix(native_task,cfix); }
  private native void p_getcfix ( long task, double[] cfix ) throws Warning,  ArrayLengthException, Error;
  
  private native double p_getcfix ( long task ) throws Warning,  Error;
  /**
   * The returning form of getcfix gives a double instead of filling an array.
   */
  public double getcfix ( ) throws Warning,  Error { return p_getcfix(native_task); }
  
  public void getcj           ( int j, double[] cj ) throws Warning,  ArrayLengthException, Error { p_getcj(native_task,j,cj); }
  /**
   * One coefficient, reported through the caller's cj array.
   */
  private native void p_getcj ( long task, int j, double[] cj ) throws Warning,  ArrayLengthException, Error;
  
  public void getconbound           ( int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getconbound(native_task,i,bk,bl,bu); }
  /**
   * Takes no Env.accmode; the index i and the three output arrays are passed as they are.
   */
  private native void p_getconbound ( long task, int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getconboundslice           ( int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getconboundslice(native_task,first,last,bk,bl,bu); }
  private native void p_getconboundslice ( long task, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getcone           ( int k, Env.conetype[] ct, double[] conepar, int[] nummem, int[] members ) throws Warning,  ArrayLengthException, Error { p_getcone(native_task,k,ct,conepar,nummem,members); }
  /**
   * getcone and getconeinfo share their first outputs; only getcone also takes a members array.
   */
  private native void p_getcone ( long task, int k, Env.conetype[] ct, double[] conepar, int[] nummem, int[] members ) throws Warning,  ArrayLengthException, Error;
  
  public void getconeinfo           ( int k, Env.conetype[] conetype, double[] conepar, int[] nummem ) throws Warning,  ArrayLengthException, Error { p_getconeinfo(native_task,k,conetype,conepar,nummem); }
  private native void p_getconeinfo ( long task, int k, Env.conetype[] conetype, double[] conepar, int[] nummem ) throws Warning,  ArrayLengthException, Error;
  
  public void getconename           ( int i, StringBuffer buffer ) throws Warning,  Error { p_getconename(native_task,i,buffer); }
  /**
   * The cone name family follows the same two-form pattern as the barvar name family above.
   */
  private native void p_getconename ( long task, int i, StringBuffer buffer ) throws Warning,  Error;

  private native String p_getconename(long task, int i) throws Warning, Error;

  public String getconename ( int i ) throws Warning,  Error { return p_getconename(native_task,i); }
  
  public void getconenameindex           ( String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error { p_getconenameindex(native_task,somename,asgn,index); }
  private native void p_getconenameindex ( long task, String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getconenameindex ( long task, String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error;
  /**
   * Returns the index directly; asgn is still an array.
   */
  public int getconenameindex ( String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error { return p_getconenameindex(native_task,somename,asgn); }
  
  public void getconenamelen           ( int i, int[] len ) throws Warning,  ArrayLengthException, Error { p_getconenamelen(native_task,i,len); }
  private native void p_getconenamelen ( long task, int i, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getconenamelen ( long task, int i ) throws Warning,  Error;
  /**
   * Returning twin of getconenamelen, returning the length as an int.
   */
  public int getconenamelen ( int i ) throws Warning,  Error { return p_getconenamelen(native_task,i); }
  
  public void getconname           ( int i, StringBuffer buffer ) throws Warning,  Error { p_getconname(native_task,i,buffer); }
  /**
   * The constraint name family mirrors the cone name family above, member for member; the two
   * differ only in the name of the native method they reach.
   */
  private native void p_getconname ( long task, int i, StringBuffer buffer ) throws Warning,  Error;

  private native String p_getconname(long task, int i) throws Warning, Error;

  public String getconname ( int i ) throws Warning,  Error { return p_getconname(native_task,i); }
  
  public void getconnameindex           ( String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error { p_getconnameindex(native_task,somename,asgn,index); }
  private native void p_getconnameindex ( long task, String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getconnameindex ( long task, String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error;
  /**
   * Same two-form index lookup as getconenameindex.
   */
  public int getconnameindex ( String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error { return p_getconnameindex(native_task,somename,asgn); }
  
  public void getconnamelen           ( int i, int[] len ) throws Warning,  ArrayLengthException, Error { p_getconnamelen(native_task,i,len); }
  private native void p_getconnamelen ( long task, int i, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getconnamelen ( long task, int i ) throws Warning,  Error;
  /**
   * Returning twin of getconnamelen above.
   */
  public int getconnamelen ( int i ) throws Warning,  Error { return p_getconnamelen(native_task,i); }
  
  public void getcslice           ( int first, int last, double[] c ) throws Warning,  ArrayLengthException, Error { p_getcslice(native_task,first,last,c); }
  /**
   * Slice counterpart of getc, taking first and last.
   */
  private native void p_getcslice ( long task, int first, int last, double[] c ) throws Warning,  ArrayLengthException, Error;
  
  public void getdbi           ( Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] dbi ) throws Warning,  ArrayLengthException, Error { p_getdbi(native_task,whichsol,accmode,subset,dbi); }
  /**
   * getdbi takes an accmode and an index subset; unlike getdeqi, getpbi and getpeqi it has no int
   * vector argument.
   */
  private native void p_getdbi ( long task, Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] dbi ) throws Warning,  ArrayLengthException, Error;
  
  public void getdcni           ( Env.soltype whichsol, int[] subset, double[] dcni ) throws Warning,  ArrayLengthException, Error { p_getdcni(native_task,whichsol,subset,dcni); }
  /**
   * Takes an index subset and an output array, with no accmode.
   */
  private native void p_getdcni ( long task, Env.soltype whichsol, int[] subset, double[] dcni ) throws Warning,  ArrayLengthException, Error;
  
  public void getdeqi           ( Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] deqi, int vector ) throws Warning,  ArrayLengthException, Error { p_getdeqi(native_task,whichsol,accmode,subset,deqi,vector); }
  /**
   * vector is an int passed through unchanged, as in getpbi and getpeqi.
   */
  private native void p_getdeqi ( long task, Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] deqi, int vector ) throws Warning,  ArrayLengthException, Error;
  
  public void getdimbarvarj           ( int j, int[] dimbarvarj ) throws Warning,  ArrayLengthException, Error { p_getdimbarvarj(native_task,j,dimbarvarj); }
  private native void p_getdimbarvarj ( long task, int j, int[] dimbarvarj ) throws Warning,  ArrayLengthException, Error;

  /**
   * The returning overload is written over several lines but, like its neighbours, only forwards
   * native_task and j.
   */
  private native int p_getdimbarvarj(long task, int j) throws Warning, Error;

  public int getdimbarvarj (int j) throws Warning,  Error {
     return p_getdimbarvarj(native_task, j);
  }

  public void getdouinf           ( Env.dinfitem whichdinf, double[] dvalue ) throws Warning,  ArrayLengthException, Error { p_getdouinf(native_task,whichdinf,dvalue); }
  /**
   * Env.dinfitem is the same type whose size sets the length of callback_dinf.
   */
  private native void p_getdouinf ( long task, Env.dinfitem whichdinf, double[] dvalue ) throws Warning,  ArrayLengthException, Error;
  
  private native double p_getdouinf ( long task, Env.dinfitem whichdinf ) throws Warning,  Error;
  /**
   * Returns the double directly.
   */
  public double getdouinf ( Env.dinfitem whichdinf ) throws Warning,  Error { return p_getdouinf(native_task,whichdinf); }
  
  public void getdouparam           ( Env.dparam param, double[] parvalue ) throws Warning,  ArrayLengthException, Error { p_getdouparam(native_task,param,parvalue); }
  /**
   * Parameter getter with the usual two forms; the double form is below.
   */
  private native void p_getdouparam ( long task, Env.dparam param, double[] parvalue ) throws Warning,  ArrayLengthException, Error;
  
  private native double p_getdouparam ( long task, Env.dparam param ) throws Warning,  Error;
  /**
   * Returning twin of getdouparam, returning a double.
   */
  public double getdouparam ( Env.dparam param ) throws Warning,  Error { return p_getdouparam(native_task,param); }
  
  public void getdualobj           ( Env.soltype whichsol, double[] dualobj ) throws Warning,  ArrayLengthException, Error { p_getdualobj(native_task,whichsol,dualobj); }
  /**
   * Reported through the caller's one dualobj array.
   */
  private native void p_getdualobj ( long task, Env.soltype whichsol, double[] dualobj ) throws Warning,  ArrayLengthException, Error;
  
  public void getdviolbarvar           ( Env.soltype whichsol, int[] sub, double[] dviolbarvar ) throws Warning,  ArrayLengthException, Error { p_getdviolbarvar(native_task,whichsol,sub,dviolbarvar); }
  /**
   * The dual violation getters share one shape: an Env.soltype, an index array and an output
   * double array. The primal violation getters further down repeat it.
   */
  private native void p_getdviolbarvar ( long task, Env.soltype whichsol, int[] sub, double[] dviolbarvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getdviolcon           ( Env.soltype whichsol, int[] subset, double[] dviolcon ) throws Warning,  ArrayLengthException, Error { p_getdviolcon(native_task,whichsol,subset,dviolcon); }
  private native void p_getdviolcon ( long task, Env.soltype whichsol, int[] subset, double[] dviolcon ) throws Warning,  ArrayLengthException, Error;
  
  public void getdviolcones           ( Env.soltype whichsol, int[] subset, double[] dviolcones ) throws Warning,  ArrayLengthException, Error { p_getdviolcones(native_task,whichsol,subset,dviolcones); }
  private native void p_getdviolcones ( long task, Env.soltype whichsol, int[] subset, double[] dviolcones ) throws Warning,  ArrayLengthException, Error;
  
  public void getdviolvar           ( Env.soltype whichsol, int[] subset, double[] dviolvar ) throws Warning,  ArrayLengthException, Error { p_getdviolvar(native_task,whichsol,subset,dviolvar); }
  private native void p_getdviolvar ( long task, Env.soltype whichsol, int[] subset, double[] dviolvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getinfeasiblesubproblem           ( Env.soltype whichsol, Task[] inftask ) throws Warning,  ArrayLengthException, Error { p_getinfeasiblesubproblem(native_task,whichsol,inftask); }
  /**
   * The void form receives its Task through the caller's inftask array; the returning form below
   * gets a Task object back from native code.
   */
  private native void p_getinfeasiblesubproblem ( long task, Env.soltype whichsol, Task[] inftask ) throws Warning,  ArrayLengthException, Error;
  
  private native Task p_getinfeasiblesubproblem ( long task, Env.soltype whichsol ) throws Warning,  Error;
  /**
   * The Task returned is whatever object the native method supplies; this wrapper adds no set-up
   * to it.
   */
  public Task getinfeasiblesubproblem ( Env.soltype whichsol ) throws Warning,  Error { return p_getinfeasiblesubproblem(native_task,whichsol); }
  
  public void getinfindex           ( Env.inftype inftype, String infitemname, int[] infitemindex ) throws Warning,  ArrayLengthException, Error { p_getinfindex(native_task,inftype,infitemname,infitemindex); }
  /**
   * The name is a plain String, and the index comes back through infitemindex.
   */
  private native void p_getinfindex ( long task, Env.inftype inftype, String infitemname, int[] infitemindex ) throws Warning,  ArrayLengthException, Error;
  
  public void getinfmax           ( Env.inftype inftype, int[] maxinfiteritem ) throws Warning,  ArrayLengthException, Error { p_getinfmax(native_task,inftype,maxinfiteritem); }
  /**
   * Takes an Env.inftype and reports through an int array.
   */
  private native void p_getinfmax ( long task, Env.inftype inftype, int[] maxinfiteritem ) throws Warning,  ArrayLengthException, Error;
  
  public void getinfname           ( Env.inftype whichinf, int whichitem, StringBuffer name ) throws Warning,  Error { p_getinfname(native_task,whichinf,whichitem,name); }
  /**
   * Writes the item name into the caller's StringBuffer.
   */
  private native void p_getinfname ( long task, Env.inftype whichinf, int whichitem, StringBuffer name ) throws Warning,  Error;
  
  public void getinti           ( Env.soltype whichsol, int[] index, double[] dvalue ) throws Warning,  ArrayLengthException, Error { p_getinti(native_task,whichsol,index,dvalue); }
  /**
   * Takes an Env.soltype, an index array and an output double array.
   */
  private native void p_getinti ( long task, Env.soltype whichsol, int[] index, double[] dvalue ) throws Warning,  ArrayLengthException, Error;
  
  public void getintinf           ( Env.iinfitem whichiinf, int[] ivalue ) throws Warning,  ArrayLengthException, Error { p_getintinf(native_task,whichiinf,ivalue); }
  /**
   * Env.iinfitem is the same type whose size sets the length of callback_iinf.
   */
  private native void p_getintinf ( long task, Env.iinfitem whichiinf, int[] ivalue ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getintinf ( long task, Env.iinfitem whichiinf ) throws Warning,  Error;
  /**
   * Returns the int directly.
   */
  public int getintinf ( Env.iinfitem whichiinf ) throws Warning,  Error { return p_getintinf(native_task,whichiinf); }
  
  public void getintparam           ( Env.iparam param, int[] parvalue ) throws Warning,  ArrayLengthException, Error { p_getintparam(native_task,param,parvalue); }
  /**
   * Same two-form pattern as getdouparam, for Env.iparam.
   */
  private native void p_getintparam ( long task, Env.iparam param, int[] parvalue ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getintparam ( long task, Env.iparam param ) throws Warning,  Error;
  /**
   * Returning twin of getintparam above.
   */
  public int getintparam ( Env.iparam param ) throws Warning,  Error { return p_getintparam(native_task,param); }
  
  public void getlenbarvarj           ( int j, long[] lenbarvarj ) throws Warning,  ArrayLengthException, Error { p_getlenbarvarj(native_task,j,lenbarvarj); }
  /**
   * Length getter with a long result, in both forms.
   */
  private native void p_getlenbarvarj ( long task, int j, long[] lenbarvarj ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getlenbarvarj ( long task, int j ) throws Warning,  Error;
  public long getlenbarvarj ( int j ) throws Warning,  Error { return p_getlenbarvarj(native_task,j); }
  
  public void getlintinf           ( Env.liinfitem whichliinf, long[] ivalue ) throws Warning,  ArrayLengthException, Error { p_getlintinf(native_task,whichliinf,ivalue); }
  /**
   * Env.liinfitem is the same type whose size sets the length of callback_liinf; the values are
   * longs.
   */
  private native void p_getlintinf ( long task, Env.liinfitem whichliinf, long[] ivalue ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getlintinf ( long task, Env.liinfitem whichliinf ) throws Warning,  Error;
  /**
   * Returning twin of getlintinf, returning a long.
   */
  public long getlintinf ( Env.liinfitem whichliinf ) throws Warning,  Error { return p_getlintinf(native_task,whichliinf); }
  
  public void getmaxnumanz           ( long[] maxnumanz ) throws Warning,  ArrayLengthException, Error { p_getmaxnumanz(native_task,maxnumanz); }
  /**
   * Capacity getters. maxnumanz and maxnumbarvar also have value-returning forms, while maxnumcon,
   * maxnumcone, maxnumqnz and maxnumvar have only the array form. The anz and qnz capacities are
   * longs and the rest are ints, matching the putmaxnum setters.
   */
  private native void p_getmaxnumanz ( long task, long[] maxnumanz ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getmaxnumanz ( long task ) throws Warning,  Error;
  public long getmaxnumanz ( ) throws Warning,  Error { return p_getmaxnumanz(native_task); }
  
  public void getmaxnumbarvar           ( int[] maxnumbarvar ) throws Warning,  ArrayLengthException, Error { p_getmaxnumbarvar(native_task,maxnumbarvar); }
  private native void p_getmaxnumbarvar ( long task, int[] maxnumbarvar ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getmaxnumbarvar ( long task ) throws Warning,  Error;
  /**
   * Returning twin of getmaxnumbarvar, returning an int.
   */
  public int getmaxnumbarvar ( ) throws Warning,  Error { return p_getmaxnumbarvar(native_task); }
  
  public void getmaxnumcon           ( int[] maxnumcon ) throws Warning,  ArrayLengthException, Error { p_getmaxnumcon(native_task,maxnumcon); }
  /**
   * Array form only; there is no returning overload for this capacity.
   */
  private native void p_getmaxnumcon ( long task, int[] maxnumcon ) throws Warning,  ArrayLengthException, Error;
  
  public void getmaxnumcone           ( int[] maxnumcone ) throws Warning,  ArrayLengthException, Error { p_getmaxnumcone(native_task,maxnumcone); }
  private native void p_getmaxnumcone ( long task, int[] maxnumcone ) throws Warning,  ArrayLengthException, Error;
  
  public void getmaxnumqnz           ( long[] maxnumqnz ) throws Warning,  ArrayLengthException, Error { p_getmaxnumqnz(native_task,maxnumqnz); }
  /**
   * Array form only, with a long array.
   */
  private native void p_getmaxnumqnz ( long task, long[] maxnumqnz ) throws Warning,  ArrayLengthException, Error;
  
  public void getmaxnumvar           ( int[] maxnumvar ) throws Warning,  ArrayLengthException, Error { p_getmaxnumvar(native_task,maxnumvar); }
  private native void p_getmaxnumvar ( long task, int[] maxnumvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getmemusage           ( long[] meminuse, long[] maxmemuse ) throws Warning,  ArrayLengthException, Error { p_getmemusage(native_task,meminuse,maxmemuse); }
  /**
   * Both memory figures are reported through long arrays.
   */
  private native void p_getmemusage ( long task, long[] meminuse, long[] maxmemuse ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumanz           ( int[] numanz ) throws Warning,  ArrayLengthException, Error { p_getnumanz(native_task,numanz); }
  /**
   * There are int and long versions of this count. getnumanz64 below can report counts above
   * 2147483647, the largest int.
   */
  private native void p_getnumanz ( long task, int[] numanz ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getnumanz ( long task ) throws Warning,  Error;
  public int getnumanz ( ) throws Warning,  Error { return p_getnumanz(native_task); }
  
  public void getnumanz64           ( long[] numanz ) throws Warning,  ArrayLengthException, Error { p_getnumanz64(native_task,numanz); }
  /**
   * The long version of getnumanz, with its own pair of forms.
   */
  private native void p_getnumanz64 ( long task, long[] numanz ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getnumanz64 ( long task ) throws Warning,  Error;
  public long getnumanz64 ( ) throws Warning,  Error { return p_getnumanz64(native_task); }
  
  public void getnumbarablocktriplets           ( long[] num ) throws Warning,  ArrayLengthException, Error { p_getnumbarablocktriplets(native_task,num); }
  /**
   * Long count in both forms; the same pattern is used for the barc triplet count below.
   */
  private native void p_getnumbarablocktriplets ( long task, long[] num ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getnumbarablocktriplets ( long task ) throws Warning,  Error;
  public long getnumbarablocktriplets ( ) throws Warning,  Error { return p_getnumbarablocktriplets(native_task); }
  
  public void getnumbaranz           ( long[] numbaranz ) throws Warning,  ArrayLengthException, Error { p_getnumbaranz(native_task,numbaranz); }
  /**
   * Array form only, with a long array.
   */
  private native void p_getnumbaranz ( long task, long[] numbaranz ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumbarcblocktriplets           ( long[] num ) throws Warning,  ArrayLengthException, Error { p_getnumbarcblocktriplets(native_task,num); }
  /**
   * Same two forms as getnumbarablocktriplets.
   */
  private native void p_getnumbarcblocktriplets ( long task, long[] num ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getnumbarcblocktriplets ( long task ) throws Warning,  Error;
  public long getnumbarcblocktriplets ( ) throws Warning,  Error { return p_getnumbarcblocktriplets(native_task); }
  
  public void getnumbarcnz           ( long[] numbarcnz ) throws Warning,  ArrayLengthException, Error { p_getnumbarcnz(native_task,numbarcnz); }
  /**
   * Array form only.
   */
  private native void p_getnumbarcnz ( long task, long[] numbarcnz ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumbarvar           ( int[] numbarvar ) throws Warning,  ArrayLengthException, Error { p_getnumbarvar(native_task,numbarvar); }
  /**
   * Int count in both forms.
   */
  private native void p_getnumbarvar ( long task, int[] numbarvar ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getnumbarvar ( long task ) throws Warning,  Error;
  public int getnumbarvar ( ) throws Warning,  Error { return p_getnumbarvar(native_task); }
  
  public void getnumcon           ( int[] numcon ) throws Warning,  ArrayLengthException, Error { p_getnumcon(native_task,numcon); }
  private native void p_getnumcon ( long task, int[] numcon ) throws Warning,  ArrayLengthException, Error;
  
  /**
   * getnumcon is also what putSCeval calls to bound its constraint index checks.
   */
  private native int p_getnumcon ( long task ) throws Warning,  Error;
  public int getnumcon ( ) throws Warning,  Error { return p_getnumcon(native_task); }
  
  public void getnumcone           ( int[] numcone ) throws Warning,  ArrayLengthException, Error { p_getnumcone(native_task,numcone); }
  private native void p_getnumcone ( long task, int[] numcone ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getnumcone ( long task ) throws Warning,  Error;
  /**
   * Returning twin of getnumcone.
   */
  public int getnumcone ( ) throws Warning,  Error { return p_getnumcone(native_task); }
  
  public void getnumconemem           ( int k, int[] nummem ) throws Warning,  ArrayLengthException, Error { p_getnumconemem(native_task,k,nummem); }
  /**
   * Per-cone count through an int array; there is no returning form.
   */
  private native void p_getnumconemem ( long task, int k, int[] nummem ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumintvar           ( int[] numintvar ) throws Warning,  ArrayLengthException, Error { p_getnumintvar(native_task,numintvar); }
  /**
   * Array form only.
   */
  private native void p_getnumintvar ( long task, int[] numintvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumparam           ( Env.parametertype partype, int[] numparam ) throws Warning,  ArrayLengthException, Error { p_getnumparam(native_task,partype,numparam); }
  /**
   * Takes an Env.parametertype and reports through an int array.
   */
  private native void p_getnumparam ( long task, Env.parametertype partype, int[] numparam ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumqconknz           ( int k, int[] numqcnz ) throws Warning,  ArrayLengthException, Error { p_getnumqconknz(native_task,k,numqcnz); }
  /**
   * Int count for index k; getnumqconknz64 below gives the same kind of count as a long.
   */
  private native void p_getnumqconknz ( long task, int k, int[] numqcnz ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getnumqconknz ( long task, int k ) throws Warning,  Error;
  public int getnumqconknz ( int k ) throws Warning,  Error { return p_getnumqconknz(native_task,k); }
  
  public void getnumqconknz64           ( int k, long[] numqcnz ) throws Warning,  ArrayLengthException, Error { p_getnumqconknz64(native_task,k,numqcnz); }
  /**
   * Long version of getnumqconknz, with both forms.
   */
  private native void p_getnumqconknz64 ( long task, int k, long[] numqcnz ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getnumqconknz64 ( long task, int k ) throws Warning,  Error;
  public long getnumqconknz64 ( int k ) throws Warning,  Error { return p_getnumqconknz64(native_task,k); }
  
  public void getnumqobjnz           ( long[] numqonz ) throws Warning,  ArrayLengthException, Error { p_getnumqobjnz(native_task,numqonz); }
  /**
   * Long count in both forms; there is no int version.
   */
  private native void p_getnumqobjnz ( long task, long[] numqonz ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getnumqobjnz ( long task ) throws Warning,  Error;
  public long getnumqobjnz ( ) throws Warning,  Error { return p_getnumqobjnz(native_task); }
  
  public void getnumsymmat           ( long[] num ) throws Warning,  ArrayLengthException, Error { p_getnumsymmat(native_task,num); }
  /**
   * Array form only, with a long array.
   */
  private native void p_getnumsymmat ( long task, long[] num ) throws Warning,  ArrayLengthException, Error;
  
  public void getnumvar           ( int[] numvar ) throws Warning,  ArrayLengthException, Error { p_getnumvar(native_task,numvar); }
  /**
   * getnumvar sets the bound for putSCeval's variable index checks and the length of the buffer
   * from progress_array_solxx.
   */
  private native void p_getnumvar ( long task, int[] numvar ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getnumvar ( long task ) throws Warning,  Error;
  public int getnumvar ( ) throws Warning,  Error { return p_getnumvar(native_task); }
  
  public void getobjname           ( StringBuffer objname ) throws Warning,  Error { p_getobjname(native_task,objname); }
  /**
   * Objective name in the StringBuffer form; the String form follows.
   */
  private native void p_getobjname ( long task, StringBuffer objname ) throws Warning,  Error;

  private native String p_getobjname(long task) throws Warning, Error;

  public String getobjname ( ) throws Warning,  Error { return p_getobjname(native_task); }
  
  public void getobjnamelen           ( int[] len ) throws Warning,  ArrayLengthException, Error { p_getobjnamelen(native_task,len); }
  /**
   * Int length in both forms.
   */
  private native void p_getobjnamelen ( long task, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getobjnamelen ( long task ) throws Warning,  Error;
  public int getobjnamelen ( ) throws Warning,  Error { return p_getobjnamelen(native_task); }
  
  public void getobjsense           ( Env.objsense[] sense ) throws Warning,  ArrayLengthException, Error { p_getobjsense(native_task,sense); }
  /**
   * The returning form gives an Env.objsense value instead of filling a one-element array.
   */
  private native void p_getobjsense ( long task, Env.objsense[] sense ) throws Warning,  ArrayLengthException, Error;
  
  private native Env.objsense p_getobjsense ( long task ) throws Warning,  Error;
  /**
   * Returns the Env.objsense value directly.
   */
  public Env.objsense getobjsense ( ) throws Warning,  Error { return p_getobjsense(native_task); }
  
  public void getparammax           ( Env.parametertype partype, int[] parammax ) throws Warning,  ArrayLengthException, Error { p_getparammax(native_task,partype,parammax); }
  /**
   * Takes an Env.parametertype and reports through an int array.
   */
  private native void p_getparammax ( long task, Env.parametertype partype, int[] parammax ) throws Warning,  ArrayLengthException, Error;
  
  public void getparamname           ( Env.parametertype partype, int param, StringBuffer parname ) throws Warning,  Error { p_getparamname(native_task,partype,param,parname); }
  /**
   * param is a plain int here, not an Env parameter value.
   */
  private native void p_getparamname ( long task, Env.parametertype partype, int param, StringBuffer parname ) throws Warning,  Error;
  
  public void getpbi           ( Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] dpbi, int vector ) throws Warning,  ArrayLengthException, Error { p_getpbi(native_task,whichsol,accmode,subset,dpbi,vector); }
  /**
   * getpbi takes both accmode and vector; getpeqi below takes vector but no accmode.
   */
  private native void p_getpbi ( long task, Env.soltype whichsol, Env.accmode accmode, int[] subset, double[] dpbi, int vector ) throws Warning,  ArrayLengthException, Error;
  
  public void getpcni           ( Env.soltype whichsol, int[] subset, double[] pcni ) throws Warning,  ArrayLengthException, Error { p_getpcni(native_task,whichsol,subset,pcni); }
  /**
   * Takes an Env.soltype, an index subset and an output array.
   */
  private native void p_getpcni ( long task, Env.soltype whichsol, int[] subset, double[] pcni ) throws Warning,  ArrayLengthException, Error;
  
  public void getpeqi           ( Env.soltype whichsol, int[] subset, double[] dpeqi, int vector ) throws Warning,  ArrayLengthException, Error { p_getpeqi(native_task,whichsol,subset,dpeqi,vector); }
  /**
   * Takes vector but no accmode.
   */
  private native void p_getpeqi ( long task, Env.soltype whichsol, int[] subset, double[] dpeqi, int vector ) throws Warning,  ArrayLengthException, Error;
  
  public void getprimalobj           ( Env.soltype whichsol, double[] probj ) throws Warning,  ArrayLengthException, Error { p_getprimalobj(native_task,whichsol,probj); }
  /**
   * Same two-form pattern as getdualobj, with a value-returning form below.
   */
  private native void p_getprimalobj ( long task, Env.soltype whichsol, double[] probj ) throws Warning,  ArrayLengthException, Error;
  
  private native double p_getprimalobj ( long task, Env.soltype whichsol ) throws Warning,  Error;
  /**
   * Returns the double directly.
   */
  public double getprimalobj ( Env.soltype whichsol ) throws Warning,  Error { return p_getprimalobj(native_task,whichsol); }
  
  public void getprobtype           ( Env.problemtype[] probtype ) throws Warning,  ArrayLengthException, Error { p_getprobtype(native_task,probtype); }
  /**
   * The returning form gives an Env.problemtype directly.
   */
  private native void p_getprobtype ( long task, Env.problemtype[] probtype ) throws Warning,  ArrayLengthException, Error;
  
  private native Env.problemtype p_getprobtype ( long task ) throws Warning,  Error;
  public Env.problemtype getprobtype ( ) throws Warning,  Error { return p_getprobtype(native_task); }
  
  public void getprosta           ( Env.soltype whichsol, Env.prosta[] prosta ) throws Warning,  ArrayLengthException, Error { p_getprosta(native_task,whichsol,prosta); }
  /**
   * Reports through a caller Env.prosta array.
   */
  private native void p_getprosta ( long task, Env.soltype whichsol, Env.prosta[] prosta ) throws Warning,  ArrayLengthException, Error;
  
  public void getpviolbarvar           ( Env.soltype whichsol, int[] sub, double[] pviolbarvar ) throws Warning,  ArrayLengthException, Error { p_getpviolbarvar(native_task,whichsol,sub,pviolbarvar); }
  /**
   * The primal violation getters mirror the four dual ones above, argument for argument.
   */
  private native void p_getpviolbarvar ( long task, Env.soltype whichsol, int[] sub, double[] pviolbarvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getpviolcon           ( Env.soltype whichsol, int[] subset, double[] pviolcon ) throws Warning,  ArrayLengthException, Error { p_getpviolcon(native_task,whichsol,subset,pviolcon); }
  private native void p_getpviolcon ( long task, Env.soltype whichsol, int[] subset, double[] pviolcon ) throws Warning,  ArrayLengthException, Error;
  
  public void getpviolcones           ( Env.soltype whichsol, int[] subset, double[] pviolcones ) throws Warning,  ArrayLengthException, Error { p_getpviolcones(native_task,whichsol,subset,pviolcones); }
  private native void p_getpviolcones ( long task, Env.soltype whichsol, int[] subset, double[] pviolcones ) throws Warning,  ArrayLengthException, Error;
  
  public void getpviolvar           ( Env.soltype whichsol, int[] subset, double[] pviolvar ) throws Warning,  ArrayLengthException, Error { p_getpviolvar(native_task,whichsol,subset,pviolvar); }
  private native void p_getpviolvar ( long task, Env.soltype whichsol, int[] subset, double[] pviolvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getqconk           ( int k, long[] qcsubi, long[] qcsubj, int[] qcsubk, int[] qcsubl, double[] qcval ) throws Warning,  ArrayLengthException, Error { p_getqconk(native_task,k,qcsubi,qcsubj,qcsubk,qcsubl,qcval); }
  /**
   * The void getqconk takes long qcsubi and qcsubj with int qcsubk and qcsubl. The returning form
   * below takes long qcsubi, int qcsubj and qcsubk, no qcsubl, and returns a long.
   */
  private native void p_getqconk ( long task, int k, long[] qcsubi, long[] qcsubj, int[] qcsubk, int[] qcsubl, double[] qcval ) throws Warning,  ArrayLengthException, Error;
  
  private native long p_getqconk ( long task, int k, long[] qcsubi, int[] qcsubj, int[] qcsubk, double[] qcval ) throws Warning,  ArrayLengthException, Error;
  /**
   * Returns a long; its arrays differ from the void overload as noted above.
   */
  public long getqconk ( int k, long[] qcsubi, int[] qcsubj, int[] qcsubk, double[] qcval ) throws Warning,  ArrayLengthException, Error { return p_getqconk(native_task,k,qcsubi,qcsubj,qcsubk,qcval); }
  
  public void getqobj           ( int[] qosubi, int[] qosubj, int[] qoval, int[] pqosubi, double[] pqoval ) throws Warning,  ArrayLengthException, Error { p_getqobj(native_task,qosubi,qosubj,qoval,pqosubi,pqoval); }
  /**
   * Five output arrays, passed to native code in this order.
   */
  private native void p_getqobj ( long task, int[] qosubi, int[] qosubj, int[] qoval, int[] pqosubi, double[] pqoval ) throws Warning,  ArrayLengthException, Error;
  
  public void getqobj64           ( long[] qosubi, long[] qosubj, int[] qosubk, int[] qosubl, double[] qoval ) throws Warning,  ArrayLengthException, Error { p_getqobj64(native_task,qosubi,qosubj,qosubk,qosubl,qoval); }
  /**
   * Wider variant: qosubi and qosubj are long arrays, qosubk and qosubl are int arrays, and qoval
   * is a double array.
   */
  private native void p_getqobj64 ( long task, long[] qosubi, long[] qosubj, int[] qosubk, int[] qosubl, double[] qoval ) throws Warning,  ArrayLengthException, Error;
  
  public void getqobjij           ( int i, int j, double[] qoij ) throws Warning,  ArrayLengthException, Error { p_getqobjij(native_task,i,j,qoij); }
  /**
   * One entry, reported through the caller's qoij array.
   */
  private native void p_getqobjij ( long task, int i, int j, double[] qoij ) throws Warning,  ArrayLengthException, Error;
  
  public void getreducedcosts           ( Env.soltype whichsol, int first, int last, double[] redcosts ) throws Warning,  ArrayLengthException, Error { p_getreducedcosts(native_task,whichsol,first,last,redcosts); }
  /**
   * Takes an Env.soltype, first, last and an output array.
   */
  private native void p_getreducedcosts ( long task, Env.soltype whichsol, int first, int last, double[] redcosts ) throws Warning,  ArrayLengthException, Error;
  
  public void getskc           ( Env.soltype whichsol, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error { p_getskc(native_task,whichsol,skc); }
  /**
   * Status-key getters fill Env.stakey arrays, and each whole-array form has a slice form that
   * takes first and last.
   */
  private native void p_getskc ( long task, Env.soltype whichsol, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error;
  
  public void getskcslice           ( Env.soltype whichsol, int first, int last, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error { p_getskcslice(native_task,whichsol,first,last,skc); }
  private native void p_getskcslice ( long task, Env.soltype whichsol, int first, int last, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error;
  
  public void getskx           ( Env.soltype whichsol, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error { p_getskx(native_task,whichsol,skx); }
  /**
   * Variable counterpart of getskc, with the same two forms.
   */
  private native void p_getskx ( long task, Env.soltype whichsol, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error;
  
  public void getskxslice           ( Env.soltype whichsol, int first, int last, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error { p_getskxslice(native_task,whichsol,first,last,skx); }
  private native void p_getskxslice ( long task, Env.soltype whichsol, int first, int last, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error;
  
  public void getslc           ( Env.soltype whichsol, double[] slc ) throws Warning,  ArrayLengthException, Error { p_getslc(native_task,whichsol,slc); }
  /**
   * getslc, getslx, getsnx, getsuc and getsux each pair a whole-array form with a slice form of
   * the same shape.
   */
  private native void p_getslc ( long task, Env.soltype whichsol, double[] slc ) throws Warning,  ArrayLengthException, Error;
  
  public void getslcslice           ( Env.soltype whichsol, int first, int last, double[] slc ) throws Warning,  ArrayLengthException, Error { p_getslcslice(native_task,whichsol,first,last,slc); }
  private native void p_getslcslice ( long task, Env.soltype whichsol, int first, int last, double[] slc ) throws Warning,  ArrayLengthException, Error;
  
  public void getslx           ( Env.soltype whichsol, double[] slx ) throws Warning,  ArrayLengthException, Error { p_getslx(native_task,whichsol,slx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_getslx ( long task, Env.soltype whichsol, double[] slx ) throws Warning,  ArrayLengthException, Error;
  
  public void getslxslice           ( Env.soltype whichsol, int first, int last, double[] slx ) throws Warning,  ArrayLengthException, Error { p_getslxslice(native_task,whichsol,first,last,slx); }
  private native void p_getslxslice ( long task, Env.soltype whichsol, int first, int last, double[] slx ) throws Warning,  ArrayLengthException, Error;
  
  public void getsnx           ( Env.soltype whichsol, double[] snx ) throws Warning,  ArrayLengthException, Error { p_getsnx(native_task,whichsol,snx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_getsnx ( long task, Env.soltype whichsol, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void getsnxslice           ( Env.soltype whichsol, int first, int last, double[] snx ) throws Warning,  ArrayLengthException, Error { p_getsnxslice(native_task,whichsol,first,last,snx); }
  private native void p_getsnxslice ( long task, Env.soltype whichsol, int first, int last, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolsta           ( Env.soltype whichsol, Env.solsta[] solsta ) throws Warning,  ArrayLengthException, Error { p_getsolsta(native_task,whichsol,solsta); }
  /**
   * Reports through a caller Env.solsta array.
   */
  private native void p_getsolsta ( long task, Env.soltype whichsol, Env.solsta[] solsta ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolution           ( Env.soltype whichsol, Env.prosta[] prosta, Env.solsta[] solsta, Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx, double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx ) throws Warning,  ArrayLengthException, Error { p_getsolution(native_task,whichsol,prosta,solsta,skc,skx,skn,xc,xx,y,slc,suc,slx,sux,snx); }
  /**
   * Fourteen arguments follow the handle and are forwarded by position. Many share the type
   * double[], so the compiler cannot catch two swapped arrays, and the order must match the native
   * declaration exactly.
   */
  private native void p_getsolution ( long task, Env.soltype whichsol, Env.prosta[] prosta, Env.solsta[] solsta, Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx, double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolutioni           ( Env.accmode accmode, int i, Env.soltype whichsol, Env.stakey[] sk, double[] x, double[] sl, double[] su, double[] sn ) throws Warning,  ArrayLengthException, Error { p_getsolutioni(native_task,accmode,i,whichsol,sk,x,sl,su,sn); }
  /**
   * Per-item getter: accmode, index i and Env.soltype select the item, and five one-item arrays
   * receive its values. putsolutioni further down takes the same values as scalars.
   */
  private native void p_getsolutioni ( long task, Env.accmode accmode, int i, Env.soltype whichsol, Env.stakey[] sk, double[] x, double[] sl, double[] su, double[] sn ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolutioninf           ( Env.soltype whichsol, Env.prosta[] prosta, Env.solsta[] solsta, double[] primalobj, double[] maxpviolcon, double[] maxpviolvar, double[] maxpviolbarvar, double[] maxpviolcones, double[] dualobj, double[] maxdviolcon, double[] maxdviolvar, double[] maxdviolbarvar ) throws Warning,  ArrayLengthException, Error { p_getsolutioninf(native_task,whichsol,prosta,solsta,primalobj,maxpviolcon,maxpviolvar,maxpviolbarvar,maxpviolcones,dualobj,maxdviolcon,maxdviolvar,maxdviolbarvar); }
  /**
   * All results come back through the caller's arrays, forwarded in the declared order.
   */
  private native void p_getsolutioninf ( long task, Env.soltype whichsol, Env.prosta[] prosta, Env.solsta[] solsta, double[] primalobj, double[] maxpviolcon, double[] maxpviolvar, double[] maxpviolbarvar, double[] maxpviolcones, double[] dualobj, double[] maxdviolcon, double[] maxdviolvar, double[] maxdviolbarvar ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolutioninfo           ( Env.soltype whichsol, double[] pobjval, double[] pviolcon, double[] pviolvar, double[] pviolbarvar, double[] pviolcones, double[] dobjval, double[] dviolcon, double[] dviolvar, double[] dviolbarvar, double[] dviolcones, double[] xcdotsc ) throws Warning,  ArrayLengthException, Error { p_getsolutioninfo(native_task,whichsol,pobjval,pviolcon,pviolvar,pviolbarvar,pviolcones,dobjval,dviolcon,dviolvar,dviolbarvar,dviolcones,xcdotsc); }
  /**
   * Another all-array getter, forwarded in the declared order.
   */
  private native void p_getsolutioninfo ( long task, Env.soltype whichsol, double[] pobjval, double[] pviolcon, double[] pviolvar, double[] pviolbarvar, double[] pviolcones, double[] dobjval, double[] dviolcon, double[] dviolvar, double[] dviolbarvar, double[] dviolcones, double[] xcdotsc ) throws Warning,  ArrayLengthException, Error;
  
  public void getsolutionslice           ( Env.soltype whichsol, Env.solitem solitem, int first, int last, double[] values ) throws Warning,  ArrayLengthException, Error { p_getsolutionslice(native_task,whichsol,solitem,first,last,values); }
  /**
   * Env.solitem selects which item fills values; first and last are forwarded unchanged.
   */
  private native void p_getsolutionslice ( long task, Env.soltype whichsol, Env.solitem solitem, int first, int last, double[] values ) throws Warning,  ArrayLengthException, Error;
  
  public void getsparsesymmat           ( long idx, int[] subi, int[] subj, double[] valij ) throws Warning,  ArrayLengthException, Error { p_getsparsesymmat(native_task,idx,subi,subj,valij); }
  /**
   * idx is a long, the same type appendsparsesymmat returns.
   */
  private native void p_getsparsesymmat ( long task, long idx, int[] subi, int[] subj, double[] valij ) throws Warning,  ArrayLengthException, Error;
  
  public void getstrparam           ( Env.sparam param, int[] len, StringBuffer parvalue ) throws Warning,  ArrayLengthException, Error { p_getstrparam(native_task,param,len,parvalue); }
  /**
   * Both getstrparam forms take a len array; this one writes the text into a StringBuffer, and the
   * other returns a String.
   */
  private native void p_getstrparam ( long task, Env.sparam param, int[] len, StringBuffer parvalue ) throws Warning,  ArrayLengthException, Error;

  private native String p_getstrparam(long task, Env.sparam param, int[] len) throws Warning, ArrayLengthException,  Error;

  /**
   * Returns the text as a String and still takes len as an array.
   */
  public String getstrparam ( Env.sparam whichparam, int[] len ) throws Warning,  ArrayLengthException, Error { return p_getstrparam(native_task,whichparam,len); }
  
  public void getstrparamlen           ( Env.sparam param, int[] len ) throws Warning,  ArrayLengthException, Error { p_getstrparamlen(native_task,param,len); }
  /**
   * Int length in both forms.
   */
  private native void p_getstrparamlen ( long task, Env.sparam param, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getstrparamlen ( long task, Env.sparam param ) throws Warning,  Error;
  public int getstrparamlen ( Env.sparam param ) throws Warning,  Error { return p_getstrparamlen(native_task,param); }
  
  public void getsuc           ( Env.soltype whichsol, double[] suc ) throws Warning,  ArrayLengthException, Error { p_getsuc(native_task,whichsol,suc); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_getsuc ( long task, Env.soltype whichsol, double[] suc ) throws Warning,  ArrayLengthException, Error;
  
  public void getsucslice           ( Env.soltype whichsol, int first, int last, double[] suc ) throws Warning,  ArrayLengthException, Error { p_getsucslice(native_task,whichsol,first,last,suc); }
  private native void p_getsucslice ( long task, Env.soltype whichsol, int first, int last, double[] suc ) throws Warning,  ArrayLengthException, Error;
  
  public void getsux           ( Env.soltype whichsol, double[] sux ) throws Warning,  ArrayLengthException, Error { p_getsux(native_task,whichsol,sux); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_getsux ( long task, Env.soltype whichsol, double[] sux ) throws Warning,  ArrayLengthException, Error;
  
  public void getsuxslice           ( Env.soltype whichsol, int first, int last, double[] sux ) throws Warning,  ArrayLengthException, Error { p_getsuxslice(native_task,whichsol,first,last,sux); }
  private native void p_getsuxslice ( long task, Env.soltype whichsol, int first, int last, double[] sux ) throws Warning,  ArrayLengthException, Error;
  
  public void getsymmatinfo           ( long idx, int[] dim, long[] nz, Env.symmattype[] sparsetype ) throws Warning,  ArrayLengthException, Error { p_getsymmatinfo(native_task,idx,dim,nz,sparsetype); }
  /**
   * Reports dimension, count and Env.symmattype through three caller arrays for the long index
   * idx.
   */
  private native void p_getsymmatinfo ( long task, long idx, int[] dim, long[] nz, Env.symmattype[] sparsetype ) throws Warning,  ArrayLengthException, Error;
  
  public void gettaskname           ( StringBuffer taskname ) throws Warning,  Error { p_gettaskname(native_task,taskname); }
  /**
   * Task name in the StringBuffer form; the String form follows.
   */
  private native void p_gettaskname ( long task, StringBuffer taskname ) throws Warning,  Error;

  private native String p_gettaskname(long task) throws Warning,  Error;
  public String gettaskname ( ) throws Warning,  Error { return p_gettaskname(native_task); }
  
  public void gettasknamelen           ( int[] len ) throws Warning,  ArrayLengthException, Error { p_gettasknamelen(native_task,len); }
  /**
   * Int length in both forms.
   */
  private native void p_gettasknamelen ( long task, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_gettasknamelen ( long task ) throws Warning,  Error;
  public int gettasknamelen ( ) throws Warning,  Error { return p_gettasknamelen(native_task); }
  
  public void getvarbound           ( int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getvarbound(native_task,i,bk,bl,bu); }
  /**
   * Variable bound for one index, with no accmode argument.
   */
  private native void p_getvarbound ( long task, int i, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getvarboundslice           ( int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_getvarboundslice(native_task,first,last,bk,bl,bu); }
  /**
   * Slice form of getvarbound.
   */
  private native void p_getvarboundslice ( long task, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void getvarbranchdir           ( int j, Env.branchdir[] direction ) throws Warning,  ArrayLengthException, Error { p_getvarbranchdir(native_task,j,direction); }
  /**
   * The returning form gives an Env.branchdir directly.
   */
  private native void p_getvarbranchdir ( long task, int j, Env.branchdir[] direction ) throws Warning,  ArrayLengthException, Error;
  
  private native Env.branchdir p_getvarbranchdir ( long task, int j ) throws Warning,  Error;
  public Env.branchdir getvarbranchdir ( int j ) throws Warning,  Error { return p_getvarbranchdir(native_task,j); }
  
  public void getvarbranchorder           ( int j, int[] priority, Env.branchdir[] direction ) throws Warning,  ArrayLengthException, Error { p_getvarbranchorder(native_task,j,priority,direction); }
  /**
   * Reports both priority and direction through caller arrays; getvarbranchpri reports only the
   * priority.
   */
  private native void p_getvarbranchorder ( long task, int j, int[] priority, Env.branchdir[] direction ) throws Warning,  ArrayLengthException, Error;
  
  public void getvarbranchpri           ( int j, int[] priority ) throws Warning,  ArrayLengthException, Error { p_getvarbranchpri(native_task,j,priority); }
  private native void p_getvarbranchpri ( long task, int j, int[] priority ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getvarbranchpri ( long task, int j ) throws Warning,  Error;
  /**
   * Returning twin of getvarbranchpri, returning an int.
   */
  public int getvarbranchpri ( int j ) throws Warning,  Error { return p_getvarbranchpri(native_task,j); }
  
  public void getvarname           ( int j, StringBuffer buffer ) throws Warning,  Error { p_getvarname(native_task,j,buffer); }
  /**
   * Variable name family, with the same three-part pattern as the other name families.
   */
  private native void p_getvarname ( long task, int j, StringBuffer buffer ) throws Warning,  Error;

  private native String p_getvarname(long task, int j) throws Warning, Error;

  public String getvarname ( int j ) throws Warning,  Error { return p_getvarname(native_task,j); }
  
  public void getvarnameindex           ( String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error { p_getvarnameindex(native_task,somename,asgn,index); }
  private native void p_getvarnameindex ( long task, String somename, int[] asgn, int[] index ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getvarnameindex ( long task, String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error;
  /**
   * Returns the index; asgn is still an array.
   */
  public int getvarnameindex ( String somename, int[] asgn ) throws Warning,  ArrayLengthException, Error { return p_getvarnameindex(native_task,somename,asgn); }
  
  public void getvarnamelen           ( int i, int[] len ) throws Warning,  ArrayLengthException, Error { p_getvarnamelen(native_task,i,len); }
  private native void p_getvarnamelen ( long task, int i, int[] len ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_getvarnamelen ( long task, int i ) throws Warning,  Error;
  /**
   * Returning twin of getvarnamelen.
   */
  public int getvarnamelen ( int i ) throws Warning,  Error { return p_getvarnamelen(native_task,i); }
  
  public void getvartype           ( int j, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error { p_getvartype(native_task,j,vartype); }
  /**
   * The returning form gives an Env.variabletype directly.
   */
  private native void p_getvartype ( long task, int j, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error;
  
  private native Env.variabletype p_getvartype ( long task, int j ) throws Warning,  Error;
  public Env.variabletype getvartype ( int j ) throws Warning,  Error { return p_getvartype(native_task,j); }
  
  public void getvartypelist           ( int[] subj, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error { p_getvartypelist(native_task,subj,vartype); }
  /**
   * List form over the indexes in subj, with no returning twin.
   */
  private native void p_getvartypelist ( long task, int[] subj, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error;
  
  public void getxc           ( Env.soltype whichsol, double[] xc ) throws Warning,  ArrayLengthException, Error { p_getxc(native_task,whichsol,xc); }
  /**
   * getxc, getxx and gety each pair a whole-array form with a slice form.
   */
  private native void p_getxc ( long task, Env.soltype whichsol, double[] xc ) throws Warning,  ArrayLengthException, Error;
  
  public void getxcslice           ( Env.soltype whichsol, int first, int last, double[] xc ) throws Warning,  ArrayLengthException, Error { p_getxcslice(native_task,whichsol,first,last,xc); }
  private native void p_getxcslice ( long task, Env.soltype whichsol, int first, int last, double[] xc ) throws Warning,  ArrayLengthException, Error;
  
  public void getxx           ( Env.soltype whichsol, double[] xx ) throws Warning,  ArrayLengthException, Error { p_getxx(native_task,whichsol,xx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_getxx ( long task, Env.soltype whichsol, double[] xx ) throws Warning,  ArrayLengthException, Error;
  
  public void getxxslice           ( Env.soltype whichsol, int first, int last, double[] xx ) throws Warning,  ArrayLengthException, Error { p_getxxslice(native_task,whichsol,first,last,xx); }
  private native void p_getxxslice ( long task, Env.soltype whichsol, int first, int last, double[] xx ) throws Warning,  ArrayLengthException, Error;
  
  public void gety           ( Env.soltype whichsol, double[] y ) throws Warning,  ArrayLengthException, Error { p_gety(native_task,whichsol,y); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_gety ( long task, Env.soltype whichsol, double[] y ) throws Warning,  ArrayLengthException, Error;
  
  public void getyslice           ( Env.soltype whichsol, int first, int last, double[] y ) throws Warning,  ArrayLengthException, Error { p_getyslice(native_task,whichsol,first,last,y); }
  private native void p_getyslice ( long task, Env.soltype whichsol, int first, int last, double[] y ) throws Warning,  ArrayLengthException, Error;
  
  public void initbasissolve           ( int[] basis ) throws Warning,  ArrayLengthException, Error { p_initbasissolve(native_task,basis); }
  /**
   * Takes an int basis array and nothing else besides the handle.
   */
  private native void p_initbasissolve ( long task, int[] basis ) throws Warning,  ArrayLengthException, Error;
  
  public void inputdata           ( int maxnumcon, int maxnumvar, double[] c, double cfix, int[] asubptr, int[] asubcount, int[] asub, double[] a, Env.boundkey[] bkc, double[] blc, double[] buc, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error { p_inputdata(native_task,maxnumcon,maxnumvar,c,cfix,asubptr,asubcount,asub,a,bkc,blc,buc,bkx,blx,bux); }
  /**
   * There are two inputdata overloads: int asubptr and asubcount here, long ptrb and ptre in the
   * next one. The other twelve arguments are the same in both and are forwarded in order.
   */
  private native void p_inputdata ( long task, int maxnumcon, int maxnumvar, double[] c, double cfix, int[] asubptr, int[] asubcount, int[] asub, double[] a, Env.boundkey[] bkc, double[] blc, double[] buc, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error;
  
  public void inputdata           ( int maxnumcon, int maxnumvar, double[] c, double cfix, long[] ptrb, long[] ptre, int[] asub, double[] a, Env.boundkey[] bkc, double[] blc, double[] buc, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error { p_inputdata(native_task,maxnumcon,maxnumvar,c,cfix,ptrb,ptre,asub,a,bkc,blc,buc,bkx,blx,bux); }
  /**
   * Java chooses this overload when the two pointer arrays are long arrays.
   */
  private native void p_inputdata ( long task, int maxnumcon, int maxnumvar, double[] c, double cfix, long[] ptrb, long[] ptre, int[] asub, double[] a, Env.boundkey[] bkc, double[] blc, double[] buc, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error;
  
  public void isdouparname           ( String parname, Env.dparam[] param ) throws Warning,  ArrayLengthException, Error { p_isdouparname(native_task,parname,param); }
  /**
   * Reports through a one-element style Env.dparam array; there is no returning form.
   */
  private native void p_isdouparname ( long task, String parname, Env.dparam[] param ) throws Warning,  ArrayLengthException, Error;
  
  public void isintparname           ( String parname, Env.iparam[] param ) throws Warning,  ArrayLengthException, Error { p_isintparname(native_task,parname,param); }
  /**
   * Same shape for Env.iparam.
   */
  private native void p_isintparname ( long task, String parname, Env.iparam[] param ) throws Warning,  ArrayLengthException, Error;

  public void isstrparname ( String parname, Env.sparam[] param)  throws Warning,  ArrayLengthException, Error 
  { p_isstrparname(native_task,parname,param); }

  /**
   * Same shape for Env.sparam, with the declaration spread over two lines.
   */
  private native void p_isstrparname ( long task, String parname, Env.sparam[] param )
    throws Warning,  ArrayLengthException, Error;
  
  public void linkfiletostream           ( Env.streamtype whichstream, String filename, int append ) throws Warning,  Error { p_linkfiletostream(native_task,whichstream,filename,append); }
  /**
   * append is an int passed through unchanged, and the file name is a plain String.
   */
  private native void p_linkfiletostream ( long task, Env.streamtype whichstream, String filename, int append ) throws Warning,  Error;
  
  public void onesolutionsummary           ( Env.streamtype whichstream, Env.soltype whichsol) throws Warning,  Error { p_onesolutionsummary(native_task,whichstream, whichsol); }
  /**
   * Takes an Env.streamtype and an Env.soltype; the output reaches a Java Stream only through a
   * connected slot, as for the other reports.
   */
  private native void p_onesolutionsummary ( long task, Env.streamtype whichstream, Env.soltype whichsol) throws Warning,  Error;
  
  public void optimizersummary           ( Env.streamtype whichstream ) throws Warning,  Error { p_optimizersummary(native_task,whichstream); }
  /**
   * Report call on the chosen stream type.
   */
  private native void p_optimizersummary ( long task, Env.streamtype whichstream ) throws Warning,  Error;
  
  public void optimize           ( Env.rescode[] trmcode ) throws Warning,  ArrayLengthException, Error { p_optimize(native_task,trmcode); }
  /**
   * The void form reports its result through trmcode, and the other returns an Env.rescode.
   * Neither takes the lock that set_Progress and set_Stream hold, so those setters are not
   * serialized with a running call.
   */
  private native void p_optimize ( long task, Env.rescode[] trmcode ) throws Warning,  ArrayLengthException, Error;
  
  private native Env.rescode   p_optimize  ( long task ) throws Warning,  Error;
  /**
   * Returns the Env.rescode directly.
   */
  public Env.rescode optimize ( ) throws Warning,  Error { return p_optimize(native_task); }
  
  public void primalrepair           ( double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error { p_primalrepair(native_task,wlc,wuc,wlx,wux); }
  /**
   * Four weight arrays forwarded in the order wlc, wuc, wlx, wux, the same order relaxprimal uses.
   */
  private native void p_primalrepair ( long task, double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error;
  
  public void primalsensitivity           ( int[] subi, Env.mark[] marki, int[] subj, Env.mark[] markj, double[] leftpricei, double[] rightpricei, double[] leftrangei, double[] rightrangei, double[] leftpricej, double[] rightpricej, double[] leftrangej, double[] rightrangej ) throws Warning,  ArrayLengthException, Error { p_primalsensitivity(native_task,subi,marki,subj,markj,leftpricei,rightpricei,leftrangei,rightrangei,leftpricej,rightpricej,leftrangej,rightrangej); }
  /**
   * Twelve arrays follow the handle: first the index, mark and four results for the i side, then
   * the same for the j side.
   */
  private native void p_primalsensitivity ( long task, int[] subi, Env.mark[] marki, int[] subj, Env.mark[] markj, double[] leftpricei, double[] rightpricei, double[] leftrangei, double[] rightrangei, double[] leftpricej, double[] rightpricej, double[] leftrangej, double[] rightrangej ) throws Warning,  ArrayLengthException, Error;
  
  public void probtypetostr           ( Env.problemtype probtype, StringBuffer str ) throws Warning,  Error { p_probtypetostr(native_task,probtype,str); }
  /**
   * Conversion to text goes into the caller's StringBuffer; prostatostr, sktostr and solstatostr
   * follow the same shape.
   */
  private native void p_probtypetostr ( long task, Env.problemtype probtype, StringBuffer str ) throws Warning,  Error;
  
  public void prostatostr           ( Env.prosta prosta, StringBuffer str ) throws Warning,  Error { p_prostatostr(native_task,prosta,str); }
  private native void p_prostatostr ( long task, Env.prosta prosta, StringBuffer str ) throws Warning,  Error;
  
  public void putacol           ( int j, int[] subj, double[] valj ) throws Warning,  ArrayLengthException, Error { p_putacol(native_task,j,subj,valj); }
  /**
   * One column: j, then its index and value arrays.
   */
  private native void p_putacol ( long task, int j, int[] subj, double[] valj ) throws Warning,  ArrayLengthException, Error;
  
  public void putacollist           ( int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putacollist(native_task,sub,ptrb,ptre,asub,aval); }
  /**
   * List form over the indexes in sub, with int ptrb and ptre pointers into asub and aval.
   */
  private native void p_putacollist ( long task, int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putacolslice           ( int first, int last, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putacolslice(native_task,first,last,ptrb,ptre,asub,aval); }
  /**
   * As with getaslice, there are two width variants: int pointers here and long pointers in the
   * next one.
   */
  private native void p_putacolslice ( long task, int first, int last, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putacolslice           ( int first, int last, long[] ptrb, long[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putacolslice(native_task,first,last,ptrb,ptre,asub,aval); }
  private native void p_putacolslice ( long task, int first, int last, long[] ptrb, long[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putaij           ( int i, int j, double aij ) throws Warning,  Error { p_putaij(native_task,i,j,aij); }
  /**
   * Single entry, all scalars.
   */
  private native void p_putaij ( long task, int i, int j, double aij ) throws Warning,  Error;
  
  public void putaijlist           ( int[] subi, int[] subj, double[] valij ) throws Warning,  ArrayLengthException, Error { p_putaijlist(native_task,subi,subj,valij); }
  /**
   * Parallel subi, subj and valij arrays.
   */
  private native void p_putaijlist ( long task, int[] subi, int[] subj, double[] valij ) throws Warning,  ArrayLengthException, Error;
  
  public void putarow           ( int i, int[] subj, double[] vali ) throws Warning,  ArrayLengthException, Error { p_putarow(native_task,i,subj,vali); }
  /**
   * Row counterpart of putacol; putarowlist and the two putarowslice forms mirror the column
   * methods.
   */
  private native void p_putarow ( long task, int i, int[] subj, double[] vali ) throws Warning,  ArrayLengthException, Error;
  
  public void putarowlist           ( int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putarowlist(native_task,sub,ptrb,ptre,asub,aval); }
  private native void p_putarowlist ( long task, int[] sub, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putarowslice           ( int first, int last, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putarowslice(native_task,first,last,ptrb,ptre,asub,aval); }
  private native void p_putarowslice ( long task, int first, int last, int[] ptrb, int[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putarowslice           ( int first, int last, long[] ptrb, long[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error { p_putarowslice(native_task,first,last,ptrb,ptre,asub,aval); }
  private native void p_putarowslice ( long task, int first, int last, long[] ptrb, long[] ptre, int[] asub, double[] aval ) throws Warning,  ArrayLengthException, Error;
  
  public void putbarablocktriplet           ( long num, int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException, Error { p_putbarablocktriplet(native_task,num,subi,subj,subk,subl,valijkl); }
  /**
   * num is a long passed alongside the five parallel arrays.
   */
  private native void p_putbarablocktriplet ( long task, long num, int[] subi, int[] subj, int[] subk, int[] subl, double[] valijkl ) throws Warning,  ArrayLengthException, Error;
  
  public void putbaraij           ( int i, int j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error { p_putbaraij(native_task,i,j,sub,weights); }
  /**
   * sub is a long array with weights, the same types the returning getbaraidx form reports.
   */
  private native void p_putbaraij ( long task, int i, int j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error;
  
  public void putbarcblocktriplet           ( long num, int[] j, int[] k, int[] l, double[] valjkl ) throws Warning,  ArrayLengthException, Error { p_putbarcblocktriplet(native_task,num,j,k,l,valjkl); }
  /**
   * Same shape as putbarablocktriplet, without the i array.
   */
  private native void p_putbarcblocktriplet ( long task, long num, int[] j, int[] k, int[] l, double[] valjkl ) throws Warning,  ArrayLengthException, Error;
  
  public void putbarcj           ( int j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error { p_putbarcj(native_task,j,sub,weights); }
  /**
   * sub is a long array, as in putbaraij.
   */
  private native void p_putbarcj ( long task, int j, long[] sub, double[] weights ) throws Warning,  ArrayLengthException, Error;
  
  public void putbarsj           ( Env.soltype whichsol, int j, double[] barsj ) throws Warning,  ArrayLengthException, Error { p_putbarsj(native_task,whichsol,j,barsj); }
  /**
   * Same shape as getbarsj: Env.soltype, index j and a double array.
   */
  private native void p_putbarsj ( long task, Env.soltype whichsol, int j, double[] barsj ) throws Warning,  ArrayLengthException, Error;
  
  public void putbarvarname           ( int j, String varname ) throws Warning,  Error { p_putbarvarname(native_task,j,varname); }
  /**
   * The name is a plain String passed to native code.
   */
  private native void p_putbarvarname ( long task, int j, String varname ) throws Warning,  Error;
  
  public void putbarxj           ( Env.soltype whichsol, int j, double[] barxj ) throws Warning,  ArrayLengthException, Error { p_putbarxj(native_task,whichsol,j,barxj); }
  /**
   * Same shape as getbarxj.
   */
  private native void p_putbarxj ( long task, Env.soltype whichsol, int j, double[] barxj ) throws Warning,  ArrayLengthException, Error;
  
  public void putbound           ( Env.accmode accmode, int j, Env.boundkey bkj, double blj, double buj ) throws Warning,  Error { p_putbound(native_task,accmode,j,bkj,blj,buj); }
  /**
   * There are three granularities: one item with scalars, a list of indexes in sub, and a first
   * and last slice. The same trio recurs for constraint and variable bounds below.
   */
  private native void p_putbound ( long task, Env.accmode accmode, int j, Env.boundkey bkj, double blj, double buj ) throws Warning,  Error;
  
  public void putboundlist           ( Env.accmode accmode, int[] sub, Env.boundkey[] bkj, double[] blj, double[] buj ) throws Warning,  ArrayLengthException, Error { p_putboundlist(native_task,accmode,sub,bkj,blj,buj); }
  /**
   * List form: sub and the three value arrays are parallel.
   */
  private native void p_putboundlist ( long task, Env.accmode accmode, int[] sub, Env.boundkey[] bkj, double[] blj, double[] buj ) throws Warning,  ArrayLengthException, Error;
  
  public void putboundslice           ( Env.accmode accmode, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_putboundslice(native_task,accmode,first,last,bk,bl,bu); }
  /**
   * Slice form with first and last.
   */
  private native void p_putboundslice ( long task, Env.accmode accmode, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void putcfix           ( double cfix ) throws Warning,  Error { p_putcfix(native_task,cfix); }
  /**
   * Scalar setter, the counterpart of getcfix.
   */
  private native void p_putcfix ( long task, double cfix ) throws Warning,  Error;
  
  public void putcj           ( int j, double cj ) throws Warning,  Error { p_putcj(native_task,j,cj); }
  /**
   * One coefficient, all scalars.
   */
  private native void p_putcj ( long task, int j, double cj ) throws Warning,  Error;
  
  public void putclist           ( int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error { p_putclist(native_task,subj,val); }
  /**
   * Parallel subj and val arrays.
   */
  private native void p_putclist ( long task, int[] subj, double[] val ) throws Warning,  ArrayLengthException, Error;
  
  public void putconbound           ( int i, Env.boundkey bk, double bl, double bu ) throws Warning,  Error { p_putconbound(native_task,i,bk,bl,bu); }
  /**
   * One constraint, all scalars.
   */
  private native void p_putconbound ( long task, int i, Env.boundkey bk, double bl, double bu ) throws Warning,  Error;
  
  public void putconboundlist           ( int[] sub, Env.boundkey[] bkc, double[] blc, double[] buc ) throws Warning,  ArrayLengthException, Error { p_putconboundlist(native_task,sub,bkc,blc,buc); }
  /**
   * List form with parallel arrays.
   */
  private native void p_putconboundlist ( long task, int[] sub, Env.boundkey[] bkc, double[] blc, double[] buc ) throws Warning,  ArrayLengthException, Error;
  
  public void putconboundslice           ( int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_putconboundslice(native_task,first,last,bk,bl,bu); }
  /**
   * Slice form with first and last.
   */
  private native void p_putconboundslice ( long task, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void putcone           ( int k, Env.conetype ct, double conepar, int[] submem ) throws Warning,  ArrayLengthException, Error { p_putcone(native_task,k,ct,conepar,submem); }
  /**
   * Replaces cone k using the same type, parameter and member shape as appendcone.
   */
  private native void p_putcone ( long task, int k, Env.conetype ct, double conepar, int[] submem ) throws Warning,  ArrayLengthException, Error;
  
  public void putconename           ( int i, String name ) throws Warning,  Error { p_putconename(native_task,i,name); }
  /**
   * putconename and putconname reach different native methods, one for cones and one for
   * constraints; the two names differ by a single letter.
   */
  private native void p_putconename ( long task, int i, String name ) throws Warning,  Error;
  
  public void putconname           ( int i, String name ) throws Warning,  Error { p_putconname(native_task,i,name); }
  /**
   * The constraint-name setter.
   */
  private native void p_putconname ( long task, int i, String name ) throws Warning,  Error;
  
  public void putcslice           ( int first, int last, double[] c ) throws Warning,  ArrayLengthException, Error { p_putcslice(native_task,first,last,c); }
  /**
   * Slice counterpart of getcslice.
   */
  private native void p_putcslice ( long task, int first, int last, double[] c ) throws Warning,  ArrayLengthException, Error;
  
  public void putdouparam           ( Env.dparam param, double parvalue ) throws Warning,  Error { p_putdouparam(native_task,param,parvalue); }
  /**
   * Sets a parameter selected by an Env value; the putna setters below select the parameter by a
   * name String instead.
   */
  private native void p_putdouparam ( long task, Env.dparam param, double parvalue ) throws Warning,  Error;
  
  public void putintparam           ( Env.iparam param, int parvalue ) throws Warning,  Error { p_putintparam(native_task,param,parvalue); }
  /**
   * Integer parameter by Env value.
   */
  private native void p_putintparam ( long task, Env.iparam param, int parvalue ) throws Warning,  Error;
  
  public void putmaxnumanz           ( long maxnumanz ) throws Warning,  Error { p_putmaxnumanz(native_task,maxnumanz); }
  /**
   * The capacity setters use long for anz and qnz and int for the rest, matching the getters.
   */
  private native void p_putmaxnumanz ( long task, long maxnumanz ) throws Warning,  Error;
  
  public void putmaxnumbarvar           ( int maxnumbarvar ) throws Warning,  Error { p_putmaxnumbarvar(native_task,maxnumbarvar); }
  /**
   * Int capacity.
   */
  private native void p_putmaxnumbarvar ( long task, int maxnumbarvar ) throws Warning,  Error;
  
  public void putmaxnumcon           ( int maxnumcon ) throws Warning,  Error { p_putmaxnumcon(native_task,maxnumcon); }
  /**
   * Int capacity.
   */
  private native void p_putmaxnumcon ( long task, int maxnumcon ) throws Warning,  Error;
  
  public void putmaxnumcone           ( int maxnumcone ) throws Warning,  Error { p_putmaxnumcone(native_task,maxnumcone); }
  /**
   * Int capacity.
   */
  private native void p_putmaxnumcone ( long task, int maxnumcone ) throws Warning,  Error;
  
  public void putmaxnumqnz           ( long maxnumqnz ) throws Warning,  Error { p_putmaxnumqnz(native_task,maxnumqnz); }
  /**
   * Long capacity.
   */
  private native void p_putmaxnumqnz ( long task, long maxnumqnz ) throws Warning,  Error;
  
  public void putmaxnumvar           ( int maxnumvar ) throws Warning,  Error { p_putmaxnumvar(native_task,maxnumvar); }
  /**
   * Int capacity.
   */
  private native void p_putmaxnumvar ( long task, int maxnumvar ) throws Warning,  Error;
  
  public void putnadouparam           ( String paramname, double parvalue ) throws Warning,  Error { p_putnadouparam(native_task,paramname,parvalue); }
  /**
   * The parameter is named by a String, so its spelling is checked only on the native side.
   */
  private native void p_putnadouparam ( long task, String paramname, double parvalue ) throws Warning,  Error;
  
  public void putnaintparam           ( String paramname, int parvalue ) throws Warning,  Error { p_putnaintparam(native_task,paramname,parvalue); }
  /**
   * Integer parameter named by a String.
   */
  private native void p_putnaintparam ( long task, String paramname, int parvalue ) throws Warning,  Error;
  
  public void putnastrparam           ( String paramname, String parvalue ) throws Warning,  Error { p_putnastrparam(native_task,paramname,parvalue); }
  /**
   * String parameter named by a String.
   */
  private native void p_putnastrparam ( long task, String paramname, String parvalue ) throws Warning,  Error;
  
  public void putobjname           ( String objname ) throws Warning,  Error { p_putobjname(native_task,objname); }
  /**
   * Sets the name that getobjname reports.
   */
  private native void p_putobjname ( long task, String objname ) throws Warning,  Error;
  
  public void putobjsense           ( Env.objsense sense ) throws Warning,  Error { p_putobjsense(native_task,sense); }
  /**
   * Takes an Env.objsense, the type getobjsense returns.
   */
  private native void p_putobjsense ( long task, Env.objsense sense ) throws Warning,  Error;
  
  public void putparam           ( String parname, String parvalue ) throws Warning,  Error { p_putparam(native_task,parname,parvalue); }
  /**
   * Both the name and the value are Strings.
   */
  private native void p_putparam ( long task, String parname, String parvalue ) throws Warning,  Error;
  
  public void putqcon           ( int[] qcsubk, int[] qcsubi, int[] qcsubj, double[] qcval ) throws Warning,  ArrayLengthException, Error { p_putqcon(native_task,qcsubk,qcsubi,qcsubj,qcval); }
  /**
   * qcsubk comes first here, whereas putqconk takes a single k followed by three arrays.
   */
  private native void p_putqcon ( long task, int[] qcsubk, int[] qcsubi, int[] qcsubj, double[] qcval ) throws Warning,  ArrayLengthException, Error;
  
  public void putqconk           ( int k, int[] qcsubi, int[] qcsubj, double[] qcval ) throws Warning,  ArrayLengthException, Error { p_putqconk(native_task,k,qcsubi,qcsubj,qcval); }
  /**
   * Single k followed by three parallel arrays.
   */
  private native void p_putqconk ( long task, int k, int[] qcsubi, int[] qcsubj, double[] qcval ) throws Warning,  ArrayLengthException, Error;
  
  public void putqobj           ( int[] qosubi, int[] qosubj, double[] qoval ) throws Warning,  ArrayLengthException, Error { p_putqobj(native_task,qosubi,qosubj,qoval); }
  /**
   * Parallel qosubi, qosubj and qoval arrays.
   */
  private native void p_putqobj ( long task, int[] qosubi, int[] qosubj, double[] qoval ) throws Warning,  ArrayLengthException, Error;
  
  public void putqobjij           ( int i, int j, double qoij ) throws Warning,  Error { p_putqobjij(native_task,i,j,qoij); }
  /**
   * Single entry, all scalars.
   */
  private native void p_putqobjij ( long task, int i, int j, double qoij ) throws Warning,  Error;
  
  public void putskc           ( Env.soltype whichsol, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error { p_putskc(native_task,whichsol,skc); }
  /**
   * The solution setters mirror the getters: each whole-array form has a slice form taking first
   * and last.
   */
  private native void p_putskc ( long task, Env.soltype whichsol, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error;
  
  public void putskcslice           ( Env.soltype whichsol, int first, int last, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error { p_putskcslice(native_task,whichsol,first,last,skc); }
  private native void p_putskcslice ( long task, Env.soltype whichsol, int first, int last, Env.stakey[] skc ) throws Warning,  ArrayLengthException, Error;
  
  public void putskx           ( Env.soltype whichsol, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error { p_putskx(native_task,whichsol,skx); }
  /**
   * Variable counterpart of putskc.
   */
  private native void p_putskx ( long task, Env.soltype whichsol, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error;
  
  public void putskxslice           ( Env.soltype whichsol, int first, int last, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error { p_putskxslice(native_task,whichsol,first,last,skx); }
  private native void p_putskxslice ( long task, Env.soltype whichsol, int first, int last, Env.stakey[] skx ) throws Warning,  ArrayLengthException, Error;
  
  public void putslc           ( Env.soltype whichsol, double[] slc ) throws Warning,  ArrayLengthException, Error { p_putslc(native_task,whichsol,slc); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putslc ( long task, Env.soltype whichsol, double[] slc ) throws Warning,  ArrayLengthException, Error;
  
  public void putslcslice           ( Env.soltype whichsol, int first, int last, double[] slc ) throws Warning,  ArrayLengthException, Error { p_putslcslice(native_task,whichsol,first,last,slc); }
  private native void p_putslcslice ( long task, Env.soltype whichsol, int first, int last, double[] slc ) throws Warning,  ArrayLengthException, Error;
  
  public void putslx           ( Env.soltype whichsol, double[] slx ) throws Warning,  ArrayLengthException, Error { p_putslx(native_task,whichsol,slx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putslx ( long task, Env.soltype whichsol, double[] slx ) throws Warning,  ArrayLengthException, Error;
  
  public void putslxslice           ( Env.soltype whichsol, int first, int last, double[] slx ) throws Warning,  ArrayLengthException, Error { p_putslxslice(native_task,whichsol,first,last,slx); }
  private native void p_putslxslice ( long task, Env.soltype whichsol, int first, int last, double[] slx ) throws Warning,  ArrayLengthException, Error;
  
  public void putsnx           ( Env.soltype whichsol, double[] snx ) throws Warning,  ArrayLengthException, Error { p_putsnx(native_task,whichsol,snx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putsnx ( long task, Env.soltype whichsol, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void putsnxslice           ( Env.soltype whichsol, int first, int last, double[] snx ) throws Warning,  ArrayLengthException, Error { p_putsnxslice(native_task,whichsol,first,last,snx); }
  private native void p_putsnxslice ( long task, Env.soltype whichsol, int first, int last, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void putsolution           ( Env.soltype whichsol, Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx, double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx ) throws Warning,  ArrayLengthException, Error { p_putsolution(native_task,whichsol,skc,skx,skn,xc,xx,y,slc,suc,slx,sux,snx); }
  /**
   * Same order as getsolution without the prosta and solsta arrays: status keys, then the nine
   * double arrays.
   */
  private native void p_putsolution ( long task, Env.soltype whichsol, Env.stakey[] skc, Env.stakey[] skx, Env.stakey[] skn, double[] xc, double[] xx, double[] y, double[] slc, double[] suc, double[] slx, double[] sux, double[] snx ) throws Warning,  ArrayLengthException, Error;
  
  public void putsolutioni           ( Env.accmode accmode, int i, Env.soltype whichsol, Env.stakey sk, double x, double sl, double su, double sn ) throws Warning,  Error { p_putsolutioni(native_task,accmode,i,whichsol,sk,x,sl,su,sn); }
  /**
   * Scalar counterpart of getsolutioni: the same selectors, but single values instead of one-item
   * arrays.
   */
  private native void p_putsolutioni ( long task, Env.accmode accmode, int i, Env.soltype whichsol, Env.stakey sk, double x, double sl, double su, double sn ) throws Warning,  Error;
  
  public void putsolutionyi           ( int i , Env.soltype whichsol, double y ) throws Warning,  Error { p_putsolutionyi(native_task,i,whichsol,y); }
  /**
   * Sets one y value; only i, the Env.soltype and the value are passed.
   */
  private native void p_putsolutionyi ( long task, int i , Env.soltype whichsol, double y ) throws Warning,  Error;
  
  public void putstrparam           ( Env.sparam parname, String parvalue ) throws Warning,  Error { p_putstrparam(native_task,parname,parvalue); }
  /**
   * String parameter selected by Env.sparam; putnastrparam selects it by name instead.
   */
  private native void p_putstrparam ( long task, Env.sparam parname, String parvalue ) throws Warning,  Error;
  
  public void putsuc           ( Env.soltype whichsol, double[] suc ) throws Warning,  ArrayLengthException, Error { p_putsuc(native_task,whichsol,suc); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putsuc ( long task, Env.soltype whichsol, double[] suc ) throws Warning,  ArrayLengthException, Error;
  
  public void putsucslice           ( Env.soltype whichsol, int first, int last, double[] suc ) throws Warning,  ArrayLengthException, Error { p_putsucslice(native_task,whichsol,first,last,suc); }
  private native void p_putsucslice ( long task, Env.soltype whichsol, int first, int last, double[] suc ) throws Warning,  ArrayLengthException, Error;
  
  public void putsux           ( Env.soltype whichsol, double[] sux ) throws Warning,  ArrayLengthException, Error { p_putsux(native_task,whichsol,sux); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putsux ( long task, Env.soltype whichsol, double[] sux ) throws Warning,  ArrayLengthException, Error;
  
  public void putsuxslice           ( Env.soltype whichsol, int first, int last, double[] sux ) throws Warning,  ArrayLengthException, Error { p_putsuxslice(native_task,whichsol,first,last,sux); }
  private native void p_putsuxslice ( long task, Env.soltype whichsol, int first, int last, double[] sux ) throws Warning,  ArrayLengthException, Error;
  
  public void puttaskname           ( String taskname ) throws Warning,  Error { p_puttaskname(native_task,taskname); }
  /**
   * Sets the name that gettaskname reports.
   */
  private native void p_puttaskname ( long task, String taskname ) throws Warning,  Error;
  
  public void putvarbound           ( int j, Env.boundkey bk, double bl, double bu ) throws Warning,  Error { p_putvarbound(native_task,j,bk,bl,bu); }
  /**
   * One variable, all scalars.
   */
  private native void p_putvarbound ( long task, int j, Env.boundkey bk, double bl, double bu ) throws Warning,  Error;
  
  public void putvarboundlist           ( int[] sub, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error { p_putvarboundlist(native_task,sub,bkx,blx,bux); }
  /**
   * List form with parallel arrays.
   */
  private native void p_putvarboundlist ( long task, int[] sub, Env.boundkey[] bkx, double[] blx, double[] bux ) throws Warning,  ArrayLengthException, Error;
  
  public void putvarboundslice           ( int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error { p_putvarboundslice(native_task,first,last,bk,bl,bu); }
  /**
   * Slice form with first and last.
   */
  private native void p_putvarboundslice ( long task, int first, int last, Env.boundkey[] bk, double[] bl, double[] bu ) throws Warning,  ArrayLengthException, Error;
  
  public void putvarbranchorder           ( int j, int priority, Env.branchdir direction ) throws Warning,  Error { p_putvarbranchorder(native_task,j,priority,direction); }
  /**
   * Sets priority and direction in one call, while the getters split them across getvarbranchpri,
   * getvarbranchdir and getvarbranchorder.
   */
  private native void p_putvarbranchorder ( long task, int j, int priority, Env.branchdir direction ) throws Warning,  Error;
  
  public void putvarname           ( int j, String name ) throws Warning,  Error { p_putvarname(native_task,j,name); }
  /**
   * Sets the name that getvarname reports.
   */
  private native void p_putvarname ( long task, int j, String name ) throws Warning,  Error;
  
  public void putvartype           ( int j, Env.variabletype vartype ) throws Warning,  Error { p_putvartype(native_task,j,vartype); }
  /**
   * Takes an Env.variabletype, the type getvartype returns.
   */
  private native void p_putvartype ( long task, int j, Env.variabletype vartype ) throws Warning,  Error;
  
  public void putvartypelist           ( int[] subj, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error { p_putvartypelist(native_task,subj,vartype); }
  /**
   * List counterpart of getvartypelist, with parallel subj and vartype arrays.
   */
  private native void p_putvartypelist ( long task, int[] subj, Env.variabletype[] vartype ) throws Warning,  ArrayLengthException, Error;
  
  public void putxc           ( Env.soltype whichsol, double[] xc ) throws Warning,  ArrayLengthException, Error { p_putxc(native_task,whichsol,xc); }
  /**
   * putxc, putxx and puty each pair a whole-array form with a slice form.
   */
  private native void p_putxc ( long task, Env.soltype whichsol, double[] xc ) throws Warning,  ArrayLengthException, Error;
  
  public void putxcslice           ( Env.soltype whichsol, int first, int last, double[] xc ) throws Warning,  ArrayLengthException, Error { p_putxcslice(native_task,whichsol,first,last,xc); }
  private native void p_putxcslice ( long task, Env.soltype whichsol, int first, int last, double[] xc ) throws Warning,  ArrayLengthException, Error;
  
  public void putxx           ( Env.soltype whichsol, double[] xx ) throws Warning,  ArrayLengthException, Error { p_putxx(native_task,whichsol,xx); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_putxx ( long task, Env.soltype whichsol, double[] xx ) throws Warning,  ArrayLengthException, Error;
  
  public void putxxslice           ( Env.soltype whichsol, int first, int last, double[] xx ) throws Warning,  ArrayLengthException, Error { p_putxxslice(native_task,whichsol,first,last,xx); }
  private native void p_putxxslice ( long task, Env.soltype whichsol, int first, int last, double[] xx ) throws Warning,  ArrayLengthException, Error;
  
  public void puty           ( Env.soltype whichsol, double[] y ) throws Warning,  ArrayLengthException, Error { p_puty(native_task,whichsol,y); }
  /**
   * Whole-array form; the slice form follows.
   */
  private native void p_puty ( long task, Env.soltype whichsol, double[] y ) throws Warning,  ArrayLengthException, Error;
  
  public void putyslice           ( Env.soltype whichsol, int first, int last, double[] y ) throws Warning,  ArrayLengthException, Error { p_putyslice(native_task,whichsol,first,last,y); }
  private native void p_putyslice ( long task, Env.soltype whichsol, int first, int last, double[] y ) throws Warning,  ArrayLengthException, Error;
  
  public void readbranchpriorities           ( String filename ) throws Warning,  Error { p_readbranchpriorities(native_task,filename); }
  /**
   * File-based calls take a plain String file name; the Java side neither opens nor checks the
   * file.
   */
  private native void p_readbranchpriorities ( long task, String filename ) throws Warning,  Error;
  
  public void readdata           ( String filename ) throws Warning,  Error { p_readdata(native_task,filename); }
  /**
   * The file name alone is passed; readdataformat below also passes the format and compression
   * explicitly.
   */
  private native void p_readdata ( long task, String filename ) throws Warning,  Error;
  
  public void readdataformat           ( String filename, Env.dataformat format, Env.compresstype compress ) throws Warning,  Error { p_readdataformat(native_task,filename,format,compress); }
  /**
   * Env.dataformat and Env.compresstype are passed as given.
   */
  private native void p_readdataformat ( long task, String filename, Env.dataformat format, Env.compresstype compress ) throws Warning,  Error;
  
  public void readparamfile           ( ) throws Warning,  Error { p_readparamfile(native_task); }
  /**
   * Takes no file name, unlike writeparamfile, which takes one.
   */
  private native void p_readparamfile ( long task ) throws Warning,  Error;
  
  public void readsolution           ( Env.soltype whichsol, String filename ) throws Warning,  Error { p_readsolution(native_task,whichsol,filename); }
  /**
   * Env.soltype and a file name.
   */
  private native void p_readsolution ( long task, Env.soltype whichsol, String filename ) throws Warning,  Error;
  
  public void readsummary           ( Env.streamtype whichstream ) throws Warning,  Error { p_readsummary(native_task,whichstream); }
  /**
   * Report call on the chosen stream type.
   */
  private native void p_readsummary ( long task, Env.streamtype whichstream ) throws Warning,  Error;
  
  public void readtask           ( String filename ) throws Warning,  Error { p_readtask(native_task,filename); }
  /**
   * File name only.
   */
  private native void p_readtask ( long task, String filename ) throws Warning,  Error;
  
  public void relaxprimal           ( Task[] relaxedtask, double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error { p_relaxprimal(native_task,relaxedtask,wlc,wuc,wlx,wux); }
  /**
   * Same two-form pattern as getinfeasiblesubproblem: the Task goes into relaxedtask here, or
   * comes back from the returning overload below.
   */
  private native void p_relaxprimal ( long task, Task[] relaxedtask, double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error;
  
  private native Task p_relaxprimal ( long task, double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error;
  /**
   * The returned Task is the object the native method supplies.
   */
  public Task relaxprimal ( double[] wlc, double[] wuc, double[] wlx, double[] wux ) throws Warning,  ArrayLengthException, Error { return p_relaxprimal(native_task,wlc,wuc,wlx,wux); }
  
  public void removebarvars           ( int[] sub ) throws Warning,  ArrayLengthException, Error { p_removebarvars(native_task,sub); }
  /**
   * Each remove call passes only an index array.
   */
  private native void p_removebarvars ( long task, int[] sub ) throws Warning,  ArrayLengthException, Error;
  
  public void removecones           ( int[] subk ) throws Warning,  ArrayLengthException, Error { p_removecones(native_task,subk); }
  private native void p_removecones ( long task, int[] subk ) throws Warning,  ArrayLengthException, Error;
  
  public void removecons           ( int[] subi ) throws Warning,  ArrayLengthException, Error { p_removecons(native_task,subi); }
  private native void p_removecons ( long task, int[] subi ) throws Warning,  ArrayLengthException, Error;
  
  public void removevars           ( int[] subj ) throws Warning,  ArrayLengthException, Error { p_removevars(native_task,subj); }
  private native void p_removevars ( long task, int[] subj ) throws Warning,  ArrayLengthException, Error;
  
  public void resizetask           ( int maxnumcon, int maxnumvar, int maxnumcone, long maxnumanz, long maxnumqnz ) throws Warning,  Error { p_resizetask(native_task,maxnumcon,maxnumvar,maxnumcone,maxnumanz,maxnumqnz); }
  /**
   * Sets five capacities in one call: int for constraints, variables and cones, and long for anz
   * and qnz, the same types the separate putmaxnum setters use.
   */
  private native void p_resizetask ( long task, int maxnumcon, int maxnumvar, int maxnumcone, long maxnumanz, long maxnumqnz ) throws Warning,  Error;
  
  public void sensitivityreport           ( Env.streamtype whichstream ) throws Warning,  Error { p_sensitivityreport(native_task,whichstream); }
  /**
   * Report call on the chosen stream type.
   */
  private native void p_sensitivityreport ( long task, Env.streamtype whichstream ) throws Warning,  Error;
  
  public void setdefaults           ( ) throws Warning,  Error { p_setdefaults(native_task); }
  private native void p_setdefaults ( long task ) throws Warning,  Error;
  
  public void sktostr           ( Env.stakey stakey, StringBuffer str ) throws Warning,  Error { p_sktostr(native_task,stakey,str); }
  private native void p_sktostr ( long task, Env.stakey stakey, StringBuffer str ) throws Warning,  Error;
  
  public void solstatostr           ( Env.solsta solsta, StringBuffer str ) throws Warning,  Error { p_solstatostr(native_task,solsta,str); }
  private native void p_solstatostr ( long task, Env.solsta solsta, StringBuffer str ) throws Warning,  Error;
  
  public void solutiondef           ( Env.soltype whichsol, boolean[] isdef ) throws Warning,  ArrayLengthException, Error { p_solutiondef(native_task,whichsol,isdef); }
  /**
   * The void form writes into a boolean array; the returning form gives the boolean directly.
   */
  private native void p_solutiondef ( long task, Env.soltype whichsol, boolean[] isdef ) throws Warning,  ArrayLengthException, Error;
  
  private native boolean p_solutiondef ( long task, Env.soltype whichsol ) throws Warning,  Error;
  /**
   * Returns the boolean directly.
   */
  public boolean solutiondef ( Env.soltype whichsol ) throws Warning,  Error { return p_solutiondef(native_task,whichsol); }
  
  public void solutionsummary           ( Env.streamtype whichstream ) throws Warning,  Error { p_solutionsummary(native_task,whichstream); }
  private native void p_solutionsummary ( long task, Env.streamtype whichstream ) throws Warning,  Error;
  
  public void solvewithbasis           ( int transp, int[] numnz, int[] sub, double[] val ) throws Warning,  ArrayLengthException, Error { p_solvewithbasis(native_task,transp,numnz,sub,val); }
  /**
   * transp is an int passed through. The void form passes numnz as an array; the returning form
   * passes it as an int and returns an int.
   */
  private native void p_solvewithbasis ( long task, int transp, int[] numnz, int[] sub, double[] val ) throws Warning,  ArrayLengthException, Error;
  
  private native int p_solvewithbasis ( long task, int transp, int numnz, int[] sub, double[] val ) throws Warning,  ArrayLengthException, Error;
  /**
   * Returns an int; numnz goes in as a plain int.
   */
  public int solvewithbasis ( int transp, int numnz, int[] sub, double[] val ) throws Warning,  ArrayLengthException, Error { return p_solvewithbasis(native_task,transp,numnz,sub,val); }
  
  public void startstat           ( ) throws Warning,  Error { p_startstat(native_task); }
  /**
   * startstat, stopstat and appendstat take only the handle.
   */
  private native void p_startstat ( long task ) throws Warning,  Error;
  
  public void stopstat           ( ) throws Warning,  Error { p_stopstat(native_task); }
  private native void p_stopstat ( long task ) throws Warning,  Error;
  
  public void strtoconetype           ( String str, Env.conetype[] conetype ) throws Warning,  ArrayLengthException, Error { p_strtoconetype(native_task,str,conetype); }
  /**
   * Reports through an Env.conetype array.
   */
  private native void p_strtoconetype ( long task, String str, Env.conetype[] conetype ) throws Warning,  ArrayLengthException, Error;
  
  public void strtosk           ( String str, int[] sk ) throws Warning,  ArrayLengthException, Error { p_strtosk(native_task,str,sk); }
  /**
   * Reports into an int array, not an Env.stakey array.
   */
  private native void p_strtosk ( long task, String str, int[] sk ) throws Warning,  ArrayLengthException, Error;
  
  public void updatesolutioninfo           ( Env.soltype whichsol ) throws Warning,  Error { p_updatesolutioninfo(native_task,whichsol); }
  /**
   * Takes only an Env.soltype.
   */
  private native void p_updatesolutioninfo ( long task, Env.soltype whichsol ) throws Warning,  Error;
  
  public void writebranchpriorities           ( String filename ) throws Warning,  Error { p_writebranchpriorities(native_task,filename); }
  /**
   * Counterpart of readbranchpriorities.
   */
  private native void p_writebranchpriorities ( long task, String filename ) throws Warning,  Error;
  
  public void writedata           ( String filename ) throws Warning,  Error { p_writedata(native_task,filename); }
  /**
   * Counterpart of readdata, taking only the file name.
   */
  private native void p_writedata ( long task, String filename ) throws Warning,  Error;
  
  public void writeparamfile           ( String filename ) throws Warning,  Error { p_writeparamfile(native_task,filename); }
  /**
   * Takes a file name, unlike readparamfile.
   */
  private native void p_writeparamfile ( long task, String filename ) throws Warning,  Error;
  
  public void writesolution           ( Env.soltype whichsol, String filename ) throws Warning,  Error { p_writesolution(native_task,whichsol,filename); }
  /**
   * Counterpart of readsolution, with the same argument order.
   */
  private native void p_writesolution ( long task, Env.soltype whichsol, String filename ) throws Warning,  Error;
  
  public void writetask           ( String filename ) throws Warning,  Error { p_writetask(native_task,filename); }
  /**
   * Counterpart of readtask, taking only the file name.
   */
  private native void p_writetask ( long task, String filename ) throws Warning,  Error;

}
