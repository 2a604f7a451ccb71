package privelix.fusion;

/**
 * Kind of a linear or conic domain.
 */
public enum RelationKey { 
  /**
   * The last two are the conic kinds; the first four are linear.
   */
  EqualsTo, LessThan, GreaterThan, IsFree, InQCone, InRotatedQCone
}
