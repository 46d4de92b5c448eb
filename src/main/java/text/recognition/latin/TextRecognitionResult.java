/*
 * Immutable RecognitionResult holding a status, a text parcel and a cold-call flag, with value
 * equality over all three.
 */
package text.recognition.latin;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;

/**
 * The output of recognition.
 */
public final class TextRecognitionResult extends RecognitionResult {

  public final RecognizerStatus status;
  public final zbsa textParcel;
  public final boolean fromColdCall;

  public TextRecognitionResult(RecognizerStatus status, zbsa textParcel, boolean fromColdCall) {
    this.status = status;
    this.textParcel = textParcel;
    this.fromColdCall = fromColdCall;
  }

  @Override
  public final zbsa getTextParcel() {
    return textParcel;
  }

  @Override
  public final RecognizerStatus getStatus() {
    return status;
  }

  @Override
  public final boolean isFromColdCall() {
    return fromColdCall;
  }

  /**
   * Accepts any RecognitionResult and compares through its getters, so results from other
   * subclasses with equal parts are equal; status and textParcel must be non-null.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecognitionResult) {
      RecognitionResult that = (RecognitionResult) o;
      return (this.status.equals(that.getStatus()))
          && (this.textParcel.equals(that.getTextParcel()))
          && (this.fromColdCall == that.isFromColdCall());
    }
    return false;
  }

  /**
   * Combines the fields in order, multiplying by 1000003 before each XOR; the flag adds 1231 for
   * true and 1237 for false, matching Boolean.hashCode.
   */
  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.status.hashCode();
    h$ *= 1000003;
    h$ ^= this.textParcel.hashCode();
    h$ *= 1000003;
    h$ ^= this.fromColdCall ? 1231 : 1237;
    return h$;
  }

  @Override
  public final String toString() {
    return "VkpResults{"
        + "status="
        + status
        + ", "
        + "textParcel="
        + textParcel
        + ", "
        + "fromColdCall="
        + fromColdCall
        + "}";
  }
}
