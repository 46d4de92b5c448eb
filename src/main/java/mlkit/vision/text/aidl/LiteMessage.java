package mlkit.vision.text.aidl;

/** Base of the small config messages; {@link LiteMessageBuilder} fills in a copy of one. */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B> implements Cloneable {

  /** Message-specific operations by number; none by default. */
  public Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Null means the method number is not handled.
    return null;
  }

  /** Nothing looks default instances up, so there is nothing to record. */
  public static void registerDefaultInstance(Class<?> type, LiteMessage<?, ?> defaultInstance) {
  }

  /** A field-by-field copy. */
  @SuppressWarnings("unchecked")
  public M copy() {
    try {
      // clone is shallow, so nested messages and lists are shared with the copy.
      return (M) clone();
    } catch (CloneNotSupportedException e) {
      // This is not reached while this class implements Cloneable.
      throw new AssertionError(e);
    }
  }
}
