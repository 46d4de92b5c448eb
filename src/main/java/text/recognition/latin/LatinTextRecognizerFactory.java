/*
 * Unwraps the client's Context from the dynamic object wrapper and returns a new LatinRecognizer
 * bound to that context and a fixed model name.
 */
package text.recognition.latin;

import android.content.Context;

import java.util.Objects;

import mlkit.vision.text.aidl.TextRecognizerApi;
import mlkit.vision.text.aidl.TextRecognizerCreator;

/**
 * Abstract factory for making {@link LatinRecognizer} instances.
 *
 */
public abstract class LatinTextRecognizerFactory extends TextRecognizerCreator {
  @Override
  public final TextRecognizerApi zbb(com.google.android.gms.dynamic.IObjectWrapper clientContextParcelable) {
    Context context = (Context) com.google.android.gms.dynamic.ObjectWrapper.unwrap(clientContextParcelable);
    // A wrapper holding null fails here with a NullPointerException.
    Objects.requireNonNull(context, "null reference");
    return new LatinRecognizer(context, "latin_and_chinese_script_tflite");
  }
}
