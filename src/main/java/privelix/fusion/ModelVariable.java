/*
 * Represents a named decision variable with a fixed shape and an id. A slice is made by handing a
 * SliceVariable a linear offset and row-major strides that are computed from this variable's
 * shape. Element names and the summary string are built from the name and the shape's index
 * strings.
 */
package privelix.fusion;

import privelix.fusion.Utils.StringBuffer;
import privelix.fusion.Utils.Tools;

abstract public class ModelVariable extends Variable
{
  protected String name;
  protected long varid;

  protected ModelVariable(Model model_,String name,Set shape_,long varid) 
  {
    super(model_,shape_);
    this.name = name;
    this.varid = varid;
  }

  public Variable slice(int begin,int stop)
  {
    long[] shape_delta;

    // A single pair of bounds can only slice a one-dimensional variable, so the stride along that
    // one axis is 1.
    if (shape.nd != 1) throw new DimensionError("Wrong size of slice");

    shape_delta = new long[1];
    shape_delta[0] = 1;

    return new SliceVariable(this,
                             shape.slice(begin,stop),
                             begin,
                             shape_delta);
  }

  public Variable slice(int begin[],int stop[])
  {
    if (begin.length != stop.length)
      throw new LengthError("Mismatching array lengths");

    Set shape  = this.shape.slice(begin,stop);
    long[] shape_delta = new long[this.shape.nd];
    long offset;

    // Row-major strides: for shape 3x4 they are {4,1}, so begin {1,2} yields offset 1*4+2*1 = 6.
    shape_delta[this.shape.nd-1] = 1;
    for (int i = this.shape.nd-1; i > 0; --i)
      shape_delta[i-1] = shape_delta[i]*this.shape.dim(i);

    offset = 0;
    for (int i = 0; i < shape_delta.length; ++i)
      offset += shape_delta[i]*begin[i];

    return new SliceVariable(this,
                             shape,
                             offset,
                             shape_delta);
    
  }

  protected void elementName(long idx,StringBuffer bufstr) {
    // A variable with a null name prints as "_" followed by its index.
    if (Tools.equals(name,null)) bufstr.a("_");
    else                         bufstr.a(name);
    bufstr.a("[").a(shape.indexToString(idx)).a("]");
  }
  
  public String toString()
  {
    StringBuffer bufstr = new StringBuffer();
    bufstr.a("Variable(");
    if (name != null)
      bufstr.a("name='").a(name).a("'; ");
    bufstr.a("dimensions=").a(shape.dim(0));
    for (int d = 1; d < shape.nd; ++d)
      bufstr.a(",").a(shape.dim(d));
    bufstr.a("; size=").a(shape.size);

    bufstr.a(")");

    return bufstr.toString();
  }
}
