/*
 * Abstract result pairing a status, a text parcel and a cold-call flag.
 */
package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;

import mlkit.vision.text.aidl.ArrayFixedList;
import mlkit.vision.text.aidl.FixedList;
import mlkit.vision.text.aidl.FixedListIterator;

/**
 * The output of recognition.
 */
public abstract class RecognitionResult {

  public abstract RecognizerStatus getStatus();

  public abstract zbsa getTextParcel();

  public abstract boolean isFromColdCall();

  /**
   * Wraps the given status in a result with an empty text parcel and fromColdCall false, so
   * callers get a result even when no text was recognized.
   */
  public static RecognitionResult fromStatus(RecognizerStatus status) {
    FixedListIterator<Object> listIterator = FixedList.EMPTY_ITERATOR;
    FixedList emptyList = ArrayFixedList.EMPTY;
    return new TextRecognitionResult(
        status, new zbsa("", emptyList), false);
  }
}
