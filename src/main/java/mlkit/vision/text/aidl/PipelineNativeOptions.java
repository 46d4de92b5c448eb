/*
 * Holds one boolean flag, false until the static enable sets it on the message it is given;
 * newBuilder starts every builder from the shared default instance.
 */
package mlkit.vision.text.aidl;

/** The pipeline's native options. */
@SuppressWarnings("rawtypes")
public final class PipelineNativeOptions extends LiteMessage<PipelineNativeOptions, LiteMessageBuilder> {
  private static final PipelineNativeOptions DEFAULT_INSTANCE = new PipelineNativeOptions();
  private boolean enabled_;

  public static LiteMessageBuilder newBuilder() {
    return new LiteMessageBuilder<PipelineNativeOptions, LiteMessageBuilder>(DEFAULT_INSTANCE);
  }

  /** Turns the native options on. */
  public static void enable(PipelineNativeOptions message) {
    // Mutates the given message in place and returns nothing.
    message.enabled_ = true;
  }
}
