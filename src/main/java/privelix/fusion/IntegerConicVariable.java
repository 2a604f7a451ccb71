package privelix.fusion;

/**
 * A ConicVariable whose native variables are integer. Model marks them integer when it creates
 * them, and a conic variable never appends any later.
 */
public class IntegerConicVariable extends ConicVariable {
  /**
   * Unlike the linear and ranged kinds, this marks nothing integer and keeps inst as is.
   */
  protected IntegerConicVariable(Model model, String name, Set shape, int[] nativeidxs, int conesize, int coneidx, int numcone, long varid) {
    super(model,name,shape,nativeidxs,conesize,coneidx,numcone,varid);
  }
}
