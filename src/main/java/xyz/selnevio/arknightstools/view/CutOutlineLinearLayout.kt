/*
 * Draws a rounded outline in the primary color on top of a vertical LinearLayout's children, cut
 * where the first child sits. onLayout copies the first child's position into childBounds.
 * dispatchDraw reads it on every draw to place the outline's top edge and its cutout, so layout
 * must run before drawing for the result to be right.
 */
package xyz.selnevio.arknightstools.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout

import app.span.CutoutDrawable

import com.google.android.material.shape.ShapeAppearanceModel

import com.google.android.material.shape.RoundedCornerTreatment

import xyz.selnevio.arknightstools.R

class CutOutlineLinearLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var childBounds = Rect()
    private val dp10Px by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
    }
    private val dp10ToPx: Int
        get() = dp10Px.toInt()

    init {
        orientation = VERTICAL
        // Side and bottom padding are twice the 10dp outline inset, which keeps children inside
        // the stroke. Top padding is zero, so the first child sits at the very top, across the
        // outline's top edge.
        setPadding(
            dp10ToPx * 2,
            0, dp10ToPx * 2, dp10ToPx * 2
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the outline is painted over them.
        super.dispatchDraw(canvas)
        val shapeAppearance = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(resources.getDimensionPixelSize(R.dimen.dp_16).toFloat())
            .build()
        val shapeAppearanceDrawable = CutoutDrawable(shapeAppearance)

        shapeAppearanceDrawable.setStroke(4f, context.getColor(R.color.colorPrimary))
        shapeAppearanceDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))


        shapeAppearanceDrawable.bounds.left = dp10ToPx
        // This puts the top edge near the first child's vertical middle. For example, a child with
        // top 0 and height 40 gives 0 + (4 + 40) / 2 = 22, using integer division.
        shapeAppearanceDrawable.bounds.top = childBounds.top + (4 + childBounds.height()) / 2
        shapeAppearanceDrawable.bounds.right = canvas.width - dp10ToPx
        shapeAppearanceDrawable.bounds.bottom = canvas.height - dp10ToPx
        // The outline is cut out where the first child sits
        val concreteShape = RectF(childBounds)
        val cutout = shapeAppearanceDrawable.cutoutBounds
        // The cutout is reset, and the drawable invalidated, only when its bounds differ from the
        // child's.
        if (concreteShape.left != cutout.left ||
            concreteShape.top != cutout.top ||
            concreteShape.right != cutout.right ||
            concreteShape.bottom != cutout.bottom
        ) {
            cutout.set(
                concreteShape.left,
                concreteShape.top,
                concreteShape.right,
                concreteShape.bottom
            )
            shapeAppearanceDrawable.invalidateSelf()
        }
        shapeAppearanceDrawable.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val firstChild = getChildAt(0)
        childBounds.left = firstChild.left
        childBounds.top = firstChild.top
        childBounds.right = firstChild.right
        childBounds.bottom = firstChild.bottom
    }
}
