package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru;

import mlkit.vision.text.aidl.qk;

/** An {@link qk} to return text from {@link zbru} objects. */
public final class LineTextExtractor implements qk {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  public static final LineTextExtractor INSTANCE = new LineTextExtractor();

  @Override
  public final Object a(Object input) {
    // Returns the text field; the input must be a zbru or this throws ClassCastException.
    return ((zbru) input).o;
  }
}
