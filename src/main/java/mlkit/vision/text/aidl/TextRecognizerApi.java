package mlkit.vision.text.aidl;

import android.os.IInterface;

/** The text recognizer service interface; clients talk to it through {@link #asBinder()}. */
public interface TextRecognizerApi extends IInterface {
}
