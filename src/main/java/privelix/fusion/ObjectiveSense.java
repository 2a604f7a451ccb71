package privelix.fusion;

/**
 * Direction of the objective.
 */
public enum ObjectiveSense { 
  /**
   * There are two values only; the objective call takes one of them.
   */
  Minimize, Maximize
}
