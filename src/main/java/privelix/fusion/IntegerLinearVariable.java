/*
 * Keeps the native variables of a linear variable integer: the constructor marks the indices it is
 * given, and each inst overload marks the block of native variables that the superclass call
 * appended.
 */
package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * A LinearVariable whose native variables are integer: the ones given at creation and the ones
 * inst appends later.
 */
public class IntegerLinearVariable extends LinearVariable {
  protected IntegerLinearVariable(Model mdl, String varname, Domain dom, Set vshape, int[] nativeidxs, long varid) {
    super(mdl,varname,dom,vshape,nativeidxs,varid);
    if (nativeidxs != null) mdl.task_var_putintlist(nativeidxs);
  }

  protected void inst(long i,long base,int[] idx,int[] subj,int[] subk) {
    // Counting before and after finds that block: 5 variables before and 7 after marks range(5,7)
    // = {5,6}, and no growth marks nothing.
    int n = model.task_numvar();
    super.inst(i,base,idx,subj,subk);
    if (model.task_numvar() > n) model.task_var_putintlist(Tools.range(n,model.task_numvar()));
  }

  protected void inst(long[] idxs,int offs,int limit,long stride,long base,int[] idx,int[] subj,int[] subk) {
    int n = model.task_numvar();
    super.inst(idxs,offs,limit,stride,base,idx,subj,subk);
    if (model.task_numvar() > n) model.task_var_putintlist(Tools.range(n,model.task_numvar()));
  }
}
