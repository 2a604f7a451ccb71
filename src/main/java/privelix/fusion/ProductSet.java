/*
 * Forms the Cartesian product of several sets as an NDSet whose dimensions are the factors'
 * dimensions laid end to end. An index is rendered by handing each factor its own slice of the
 * multi-index and joining the factor texts with commas. For factors with nd 2 and 1, index (x,y,z)
 * becomes the first factor's text for (x,y), a comma, then the second factor's text for (z).
 */
package privelix.fusion;

import privelix.fusion.Utils.StringBuffer;

// Cartesian product of sets
public class ProductSet extends NDSet {
  private Set[] sets;

  public ProductSet(Set[] sets) {
    super(computedims(sets));
    // Copies the array of references, so later changes to the caller's array leave this set
    // unchanged.
    this.sets = new Set[sets.length];
    for(int i = 0;i < sets.length; ++i) {
      this.sets[i] = sets[i];
    }
  }

  // Concatenates the dimensions of all factor sets
  private static int[] computedims(Set[] sets) {
    int nd = 0;
    for(Set s : sets)
      nd += s.nd;

    int[] dims = new int[nd]; 
    int   i = 0;
    for(int j = 0; j < sets.length; ++j) 
      for(int k = 0; k < sets[j].nd; ++k,++i) {
        dims[i] = sets[j].dim(k);
      }

    return dims;
  }

  @Override
  public String indexToString(long i) 
  {
    int[] idx = this.idxtokey(i);
    StringBuffer sb = new StringBuffer();
    
    // Split the key into the parts belonging to each factor set
    int[] idx0 = new int[sets[0].nd];
    for(int j = 0; j < idx0.length; ++j)
      idx0[j] = idx[j];
    sb.a(this.sets[0].indexToString(this.sets[0].linearidx(idx0)));
    
    // j2 marks the end of the slices taken so far; each factor's slice starts where the previous
    // one ended.
    int j2 = this.sets[0].nd;
    for(int j=1; j<sets.length; ++j) {
      int j1 = j2; j2 += sets[j].nd;
      idx0 = new int[sets[j].nd];
      for(int j0 = 0; j0 < idx0.length; ++j0)
        idx0[j0] = idx[j0+j1];
      sb.a(",").a(sets[j].indexToString(sets[j].linearidx(idx0)));
    }
    return sb.toString();
  }
}
