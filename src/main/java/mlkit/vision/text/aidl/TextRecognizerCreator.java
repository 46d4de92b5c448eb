package mlkit.vision.text.aidl;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Creates text recognizers for a wrapped client context. */
public abstract class TextRecognizerCreator {
  /**
   * Returns the recognizer service for the given wrapped client context.
   */
  public abstract TextRecognizerApi zbb(IObjectWrapper clientContext);
}
