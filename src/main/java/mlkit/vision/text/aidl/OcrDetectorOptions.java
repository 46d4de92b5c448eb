package mlkit.vision.text.aidl;

/** The OCR detector options: model, enabled flag and native detector params. */
@SuppressWarnings("rawtypes")
public final class OcrDetectorOptions extends LiteMessage<OcrDetectorOptions, LiteMessageBuilder> {
  private static final OcrDetectorOptions DEFAULT_INSTANCE = new OcrDetectorOptions();
  /**
   * The model is null until set. The setter keeps the given message, so later changes to it show
   * here.
   */
  private ModelOptions model_;
  /**
   * The flag is false until enable is called, and nothing here clears it.
   */
  private boolean enabled_;
  private NativeDetectorParams detectorParams_;

  public static LiteMessageBuilder newBuilder() {
    return new LiteMessageBuilder<OcrDetectorOptions, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the model options. */
  public static void setModel(OcrDetectorOptions message, ModelOptions model) {
    message.model_ = model;
  }

  /** Turns the detector on. */
  public static void enable(OcrDetectorOptions message) {
    message.enabled_ = true;
  }

  /** Sets the native detector params. */
  public static void setDetectorParams(OcrDetectorOptions message, NativeDetectorParams detectorParams) {
    message.detectorParams_ = detectorParams;
  }
}
