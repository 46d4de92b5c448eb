package app.recognition

import android.graphics.Bitmap
import app.image.BitmapHolder
import app.image.ImageLoadEmitter
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import io.reactivex.rxjava3.core.Observable
import text.recognition.latin.LatinTextRecognizerFactory
import xyz.selnevio.arknightstools.MainApplication

/**
 * The app's one text recognizer, built on first use. ML Kit's context is set up first, since
 * InputImage needs it.
 */
@JvmField
val textRecognizer: TextRecognizer = MainApplication.getInstance().let { context ->
    try {
        // getInstance throws IllegalStateException until initialized, and that is the only failure
        // caught.
        MlKitContext.getInstance()
    } catch (e: IllegalStateException) {
        MlKitContext.initialize(context, listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
    }
    TextRecognizer(object : LatinTextRecognizerFactory() {}.zbb(ObjectWrapper.wrap(context)).asBinder())
}

/**
 * Recognizes the text of an upright bitmap.
 */
fun recognizeText(bitmap: Bitmap): Observable<Text> =
    Observable.create(ImageLoadEmitter<Unit>(BitmapHolder(bitmap)))
