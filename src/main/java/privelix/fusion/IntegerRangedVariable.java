package privelix.fusion;

import privelix.fusion.Utils.Tools;

/**
 * A RangedVariable whose native variables are integer: the ones given at creation and the ones
 * inst appends later.
 */
public class IntegerRangedVariable extends RangedVariable {
  protected IntegerRangedVariable(Model m, String n, Set s, RangeDomain d, int[] idxs, long varid) {
    super(m,n,s,d,idxs,varid);
    // Marks the given native variables integer; a null list marks none.
    if (idxs != null) m.task_var_putintlist(idxs);
  }

  @Override
  protected void inst(long idx,long pos,int[] subi,int[] subj,int[] cof) {
    // Marks whatever super.inst appended; with nothing appended, no call is made.
    int n = model.task_numvar();
    super.inst(idx,pos,subi,subj,cof);
    if (model.task_numvar() > n) model.task_var_putintlist(Tools.range(n,model.task_numvar()));
  }
}
