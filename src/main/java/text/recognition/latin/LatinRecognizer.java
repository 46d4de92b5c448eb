package text.recognition.latin;

import android.content.Context;

import mlkit.vision.text.aidl.TextRecognizerStub;

/** Text recognizer bound to a context and a model name. */
public final class LatinRecognizer extends TextRecognizerStub {

  /**
   * Not set by the constructor; stays null until assigned elsewhere.
   */
  public OcrPipelineManager detector;
  public final Context context;
  public final String modelName;

  public LatinRecognizer(Context context, String modelName) {
    this.context = context;
    this.modelName = modelName;
  }
}
