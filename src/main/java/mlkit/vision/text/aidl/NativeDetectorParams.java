package mlkit.vision.text.aidl;

/** The native detector params: whether the coarse classifier is passed through. */
@SuppressWarnings("rawtypes")
public final class NativeDetectorParams extends LiteMessage<NativeDetectorParams, LiteMessageBuilder> {
  private static final NativeDetectorParams DEFAULT_INSTANCE = new NativeDetectorParams();
  /**
   * The flag is false until enabled, and nothing here turns it off again.
   */
  private boolean passThroughCoarseClassifier_;

  public static LiteMessageBuilder newBuilder() {
    return new LiteMessageBuilder<NativeDetectorParams, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Passes the coarse classifier through. */
  public static void enablePassThroughCoarseClassifier(NativeDetectorParams message) {
    // This changes the message in place. Use a builder's instance, since every builder copies
    // DEFAULT_INSTANCE.
    message.passThroughCoarseClassifier_ = true;
  }
}
