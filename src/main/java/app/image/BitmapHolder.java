package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import f.w.c.j_2;

/**
 * Wraps a non-null bitmap so it can be passed to ImageLoadEmitter.
 */
public final class BitmapHolder {

    @NonNull
    public final Bitmap bitmap;

    public BitmapHolder(@NonNull Bitmap bitmap) {
        j_2.e(bitmap, "bitmap");
        this.bitmap = bitmap;
    }
}
