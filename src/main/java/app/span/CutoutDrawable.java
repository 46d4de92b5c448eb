/*
 * Draws the Material shape of its superclass and then erases the cutoutBounds rectangle from it,
 * leaving a transparent hole. The erase only clears pixels within an offscreen buffer. A hosting
 * View is switched to a hardware layer. With any other callback, or none, draw saves a canvas
 * layer, keeps its id in layerId and restores it once the hole is cut.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Drawable that punches a rectangular hole, given by cutoutBounds, through the shape drawn by its
 * superclass.
 */
public final class CutoutDrawable extends MaterialShapeDrawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cutoutBounds;

    public int layerId;

    public CutoutDrawable(ShapeAppearanceModel shapeAppearance) {
        super(shapeAppearance);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFFFFFFFF);
        // DST_OUT removes the destination wherever this paint's alpha lands, so opaque white
        // erases fully and its color is never seen.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Starts empty, so nothing is erased until cutoutBounds is set.
        cutoutBounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // The cutout clears pixels, so drawing must happen on an offscreen layer.
        Drawable.Callback callback = getCallback();
        if (callback instanceof View) {
            final View view = (View) callback;
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            layerId = canvas.saveLayer(
                    0f,
                    0f,
                    (float) canvas.getWidth(),
                    (float) canvas.getHeight(),
                    null
            );
        }
        super.draw(canvas);
        canvas.drawRect(cutoutBounds, paint);
        if (!(getCallback() instanceof View)) {
            canvas.restoreToCount(layerId);
        }
    }
}
