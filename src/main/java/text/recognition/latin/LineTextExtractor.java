package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;

import com.google.common.base.Function;

/** A {@link Function} to return text from {@link zbry} objects. */
public final class LineTextExtractor implements Function {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  public static final LineTextExtractor INSTANCE = new LineTextExtractor();

  @Override
  public final Object apply(Object input) {
    // Returns the text field; the input must be a zbry or this throws ClassCastException.
    return ((zbry) input).o;
  }
}
