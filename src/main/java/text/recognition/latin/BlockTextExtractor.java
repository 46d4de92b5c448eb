package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru;

import com.google.common.base.Function;

/** A {@link Function} to return text from {@link zbru} objects. */
public final class BlockTextExtractor implements Function {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  public static final BlockTextExtractor INSTANCE = new BlockTextExtractor();

  @Override
  public final Object apply(Object input) {
    // Returns the text field; the input must be a zbru or this throws ClassCastException.
    return ((zbru) input).o;
  }
}
