package privelix.fusion;

/**
 * Kind of a semidefinite domain.
 */
public enum PSDKey { 
  /**
   * IsTrilPSD reads only the lower triangle, as the tests check.
   */
  IsSymPSD, IsTrilPSD, IsLinPSD
}
