package mlkit.vision.text.aidl;

/** The OCR pipeline config: the detector options and the native options. */
@SuppressWarnings("rawtypes")
public final class PipelineOptions extends LiteMessage<PipelineOptions, LiteMessageBuilder> {
  private static final PipelineOptions DEFAULT_INSTANCE = new PipelineOptions();
  /**
   * Both fields stay null until set. The setters keep the given messages, not copies, and copy()
   * shares them.
   */
  private OcrDetectorOptions detector_;
  private PipelineNativeOptions nativeOptions_;

  public static LiteMessageBuilder newBuilder() {
    return new LiteMessageBuilder<PipelineOptions, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Sets the detector options. */
  public static void setDetector(PipelineOptions message, OcrDetectorOptions detector) {
    message.detector_ = detector;
  }

  /** Sets the native options. */
  public static void setNativeOptions(PipelineOptions message, PipelineNativeOptions nativeOptions) {
    message.nativeOptions_ = nativeOptions;
  }
}
