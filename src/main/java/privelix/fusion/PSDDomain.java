package privelix.fusion;

/**
 * Pairs a PSD key with the shape it applies to.
 */
public class PSDDomain
{
  protected Set shape;
  protected PSDKey key;

  protected PSDDomain(PSDKey expr,Set shape)
  {
    this.shape = shape;
    this.key   = expr;
  }
}
