/*
 * Crops a bitmap to the horizontal band that covers every requirement's bounds, keeping the full
 * width. The crop runs only when produce is called, usually through toObservable.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xyz.selnevio.arknightstools.data.Requirement;

public final class CroppedBitmapProducer extends BitmapProducer<Bitmap> {

    @NonNull
    public final Bitmap bitmap;

    @NonNull
    public final List<Requirement> requirements;

    @NonNull
    @Override
    public Bitmap produce() {
        // The rectangle starts inverted, with top at the image height and bottom at zero, so the
        // first requirement sets both edges.
        Rect cropRect = new Rect(0, bitmap.getHeight(), bitmap.getWidth(), 0);

        // For example, with tops 300 and 420 and bottoms 360 and 480, the band runs from 300 to
        // 480, giving a height of 180.
        for (Requirement requirement : requirements) {
            cropRect.top = Math.min(cropRect.top, requirement.bounds.top);
            cropRect.bottom = Math.max(cropRect.bottom, requirement.bounds.bottom);
        }

        // An empty requirement list leaves a negative height, and bounds outside the bitmap are
        // also out of range, so createBitmap throws in both cases. toObservable turns that throw
        // into an error.
        Bitmap bitmap = Bitmap.createBitmap(
                this.bitmap,
                cropRect.left,
                cropRect.top,
                cropRect.width(),
                cropRect.height()
        );

        Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createBitmap(\n   \u2026opRect.height()\n        )");

        return bitmap;
    }

    public CroppedBitmapProducer(@NonNull Bitmap bitmap, @NonNull List<Requirement> requirements) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(requirements, "requirements");

        this.bitmap = bitmap;
        this.requirements = requirements;
    }
}
