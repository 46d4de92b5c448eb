/*
 * Runs text recognition on a held bitmap and bridges the asynchronous task to an RxJava emitter.
 * Success and failure go to separate listener classes, and each of them ends the stream.
 */
package app.image;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.recognition.TextRecognitionKt;

public final class ImageLoadEmitter<T> implements ObservableOnSubscribe<Text> {

    @NonNull
    public final BitmapHolder source;

    @Override
    public final void subscribe(@NonNull ObservableEmitter<Text> emitter) {
        // The rotation value of 0 means the bitmap is treated as already upright.
        TextRecognitionKt.textRecognizer
                .process(InputImage.fromBitmap(source.bitmap, 0))
                .addOnSuccessListener(new LoadSuccessListener<>(emitter))
                .addOnFailureListener(new LoadFailureListener(emitter));
    }

    public ImageLoadEmitter(@NonNull BitmapHolder source) {
        this.source = source;
    }
}
