package mlkit.vision.text.aidl;

/** The pipeline's native options. */
@SuppressWarnings("rawtypes")
public final class kh extends LiteMessage<kh, LiteMessageBuilder> {
  private static final kh DEFAULT_INSTANCE = new kh();
  private boolean enabled_;

  public static LiteMessageBuilder r() {
    return new LiteMessageBuilder<kh, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Turns the native options on. */
  public static void t(kh message) {
    message.enabled_ = true;
  }
}
