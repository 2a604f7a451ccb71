package privelix.fusion;

/**
 * Expression. An abstract class for expressions
 *
 */
public abstract class Expression {
  /**
   * Associated model.
   */
  protected Model model;

  /**
   * Expression shape.
   */
  protected Set shape;

  /**
   * Create expression with associated model and shape.
   *
   * @param model Associated model
   * @param s     Expression shape
   */
  public Expression(Model model, Set s) {
    this.model = model;
    this.shape = s;
  }

  /**
   * Create expression with associated model, implied from variable.
   *
   * @param x Associated variable
   * @param s Expression shape
   */
  public Expression(Variable x, Set s) {
    // A null variable gives an expression with no model.
    if (x == null)
      this.model = null;
    else
      this.model = x.model;
    this.shape = s;
  }

  /**
   * Obtain expression shape
   *
   * @return Expression shape
   */
  public Set getShape() {
    return shape;
  }

  /**
   * Obtain expression parent
   *
   * @return Expression parent
   */
  public Model getModel() {
    return model;
  }

  /**
   * Evaluate expression to flatten sparse form.
   *
   * @return Evaluated expression
   */
  public abstract FlatExpr eval();

  /**
   * Return expression size.
   *
   * @return Expression size
   */
  public abstract long size();

  /**
   * Return number of nonzeros in expression. Used for resource calculation
   *
   * @return Number of non-zeros in expression
   */
  public abstract long numNonzeros();

  /**
   * Stringify the expression
   *
   * @return String presentation of the expression
   */
  @Override
  public String toString() {
    privelix.fusion.Utils.StringBuffer sb = new privelix.fusion.Utils.StringBuffer();
    sb.a("Expression(size=");
    // Calls the abstract size(), so a subclass must be usable by then.
    sb.a(size());
    sb.a(")");
    return sb.toString();
  }


}
