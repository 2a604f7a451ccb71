package privelix.fusion;

/**
 * Which of the optimizer's solutions to read.
 */
public enum SolutionType { 
  /**
   * Default names no particular solution; the other three each name one.
   */
  Default, Basic, Interior, Integer
}
