package mlkit.vision.text.aidl;

/**
 * Builds a message: {@link #p} is the message being filled in, {@link #q} tells that it was
 * built, so it must be copied ({@link #p()}) before the next change.
 */
public class LiteMessageBuilder<M extends LiteMessage<M, ?>, B> {
  public M p;
  public boolean q;

  public LiteMessageBuilder(M defaultInstance) {
    p = defaultInstance.copy();
  }

  /** Copies the message, so a built one stays as it was. */
  public void p() {
    p = p.copy();
  }

  /** Marks the message built and returns it. */
  public M n() {
    q = true;
    return p;
  }
}
