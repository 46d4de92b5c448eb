package mlkit.vision.text.aidl;

/** The OCR model options: the model folder and the config label. */
@SuppressWarnings("rawtypes")
public final class q9 extends LiteMessage<q9, LiteMessageBuilder> {
  private static final q9 DEFAULT_INSTANCE = new q9();
  private String modelDir_ = "";
  private String configLabel_ = "";

  public static LiteMessageBuilder r() {
    return new LiteMessageBuilder<q9, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the model folder. */
  public static void t(q9 message, String modelDir) {
    message.modelDir_ = modelDir;
  }

  /** Sets the config label. */
  public static void u(q9 message, String configLabel) {
    message.configLabel_ = configLabel;
  }
}
