package app.image;

import androidx.annotation.NonNull;

import n.a.a.b.f_2;

import app.recognition.TextRecognitionKt;

/**
 * Runs text recognition on the held bitmap and sends its result or failure to the emitter.
 */
public final class ImageLoadEmitter<T> implements f_2<m.e.f.b.b.a> {

    @NonNull
    public final BitmapHolder source;

    @Override
    public final void a(@NonNull n.a.a.b.e<m.e.f.b.b.a> emitter) {
        // The rotation is 0, so the bitmap must already be upright.
        TextRecognitionKt.textRecognizer
                .x(m.e.f.b.a.a.a(source.bitmap, 0))
                .d(new LoadSuccessListener<>(emitter))
                .b(new LoadFailureListener(emitter));
    }

    public ImageLoadEmitter(@NonNull BitmapHolder source) {
        this.source = source;
    }
}
