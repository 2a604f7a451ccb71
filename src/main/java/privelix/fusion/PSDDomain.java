package privelix.fusion;

/**
 * Pairs a PSD key with the shape it applies to.
 */
public class PSDDomain
{
  protected Set shape;
  protected PSDKey key;

  protected PSDDomain(PSDKey key,Set shape)
  {
    this.shape = shape;
    this.key   = key;
  }
}
