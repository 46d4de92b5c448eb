package mlkit.vision.text.aidl;

/**
 * Builds a message: {@link #instance} is the message being filled in, {@link #isBuilt} tells that
 * it was built, so it must be copied ({@link #copyOnWriteInternal()}) before the next change.
 */
public class LiteMessageBuilder<M extends LiteMessage<M, ?>, B> {
  public M instance;
  public boolean isBuilt;

  public LiteMessageBuilder(M defaultInstance) {
    // The builder holds a copy, so setters never change the shared default instance.
    instance = defaultInstance.copy();
  }

  /** Copies the message, so a built one stays as it was. */
  public void copyOnWriteInternal() {
    instance = instance.copy();
  }

  /** Marks the message built and returns it. */
  public M build() {
    // Returns the live instance. Later changes reach it unless copyOnWriteInternal runs first.
    isBuilt = true;
    return instance;
  }
}
