package privelix.fusion;

/**
 * Status of a primal or dual solution.
 */
public enum SolutionStatus { 
  /**
   * Each Near value follows the status it loosens; Undefined and Unknown have none.
   */
  Undefined, Unknown, Optimal, NearOptimal, Feasible, NearFeasible, Certificate, NearCertificate
}
