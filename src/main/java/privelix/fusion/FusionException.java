package privelix.fusion;

/**
 * Keeps its own copy of the message so toString returns only the message text.
 */
public class FusionException extends privelix.fusion.Utils.FusionException {

  /**
   * String message.
   */
  private String msg;

  /**
   * Create a self sufficient exception with stringified message.
   *
   * @param m Given stringified message.
   */
  public FusionException(final String m) {
    super(m);
    msg = m;
  }

  /**
   * Obtain stringified
   *
   * @return Stringified message
   */
  @Override
  public String toString() {
    return msg;
  }
}
