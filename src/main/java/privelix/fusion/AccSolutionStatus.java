package privelix.fusion;

/**
 * The least solution status accepted when reading solution values.
 */
public enum AccSolutionStatus { 
  /**
   * Anything sets no requirement on the status of the solution read.
   */
  Anything, Optimal, NearOptimal, Feasible, Certificate
}
