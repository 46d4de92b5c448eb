package mlkit.vision.text.aidl;

/** The native detector params: whether the coarse classifier is passed through. */
@SuppressWarnings("rawtypes")
public final class uj extends LiteMessage<uj, LiteMessageBuilder> {
  private static final uj DEFAULT_INSTANCE = new uj();
  private boolean passThroughCoarseClassifier_;

  public static LiteMessageBuilder r() {
    return new LiteMessageBuilder<uj, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Passes the coarse classifier through. */
  public static void t(uj message) {
    message.passThroughCoarseClassifier_ = true;
  }
}
