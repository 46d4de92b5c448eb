package mlkit.vision.text.aidl;

/** The OCR model options: the model folder and the config label. */
@SuppressWarnings("rawtypes")
public final class ModelOptions extends LiteMessage<ModelOptions, LiteMessageBuilder> {
  private static final ModelOptions DEFAULT_INSTANCE = new ModelOptions();
  /**
   * Empty strings, not null, mark unset fields.
   */
  private String modelDir_ = "";
  private String configLabel_ = "";

  public static LiteMessageBuilder newBuilder() {
    return new LiteMessageBuilder<ModelOptions, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the model folder. */
  public static void setModelDir(ModelOptions message, String modelDir) {
    // This sets the field in place. Pass a builder's instance, never DEFAULT_INSTANCE, which every
    // builder copies.
    message.modelDir_ = modelDir;
  }

  /** Sets the config label. */
  public static void setConfigLabel(ModelOptions message, String configLabel) {
    message.configLabel_ = configLabel;
  }
}
