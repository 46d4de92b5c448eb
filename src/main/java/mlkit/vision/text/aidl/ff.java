package mlkit.vision.text.aidl;

/** The OCR pipeline config: the detector options and the native options. */
@SuppressWarnings("rawtypes")
public final class ff extends LiteMessage<ff, LiteMessageBuilder> {
  private static final ff DEFAULT_INSTANCE = new ff();
  private fg detector_;
  private kh nativeOptions_;

  public static LiteMessageBuilder s() {
    return new LiteMessageBuilder<ff, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the detector options. */
  public static void v(ff message, fg detector) {
    message.detector_ = detector;
  }

  /** Sets the native options. */
  public static void u(ff message, kh nativeOptions) {
    message.nativeOptions_ = nativeOptions;
  }
}
