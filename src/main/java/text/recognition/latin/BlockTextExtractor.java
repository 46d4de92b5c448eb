package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;

import mlkit.vision.text.aidl.qk;

/** An {@link qk} to return text from {@link zbry} objects. */
public final class BlockTextExtractor implements qk {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  public static final BlockTextExtractor INSTANCE = new BlockTextExtractor();

  @Override
  public final Object a(Object input) {
    // Returns the text field; the input must be a zbry or this throws ClassCastException.
    return ((zbry) input).o;
  }
}
