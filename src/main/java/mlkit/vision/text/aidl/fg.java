package mlkit.vision.text.aidl;

/** The OCR detector options: model, enabled flag and native detector params. */
@SuppressWarnings("rawtypes")
public final class fg extends LiteMessage<fg, LiteMessageBuilder> {
  private static final fg DEFAULT_INSTANCE = new fg();
  private q9 model_;
  private boolean enabled_;
  private uj detectorParams_;

  public static LiteMessageBuilder r() {
    return new LiteMessageBuilder<fg, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the model options. */
  public static void t(fg message, q9 model) {
    message.model_ = model;
  }

  /** Turns the detector on. */
  public static void v(fg message) {
    message.enabled_ = true;
  }

  /** Sets the native detector params. */
  public static void u(fg message, uj detectorParams) {
    message.detectorParams_ = detectorParams;
  }
}
