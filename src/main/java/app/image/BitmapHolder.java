/*
 * Wraps a non-null Bitmap so it can be passed as one value.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * The bitmap is rejected if it is null.
 */
public final class BitmapHolder {

    @NonNull
    public final Bitmap bitmap;

    public BitmapHolder(@NonNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
    }
}
