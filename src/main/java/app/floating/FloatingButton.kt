/*
 * Shows a draggable button in a system overlay window, plus a strip along the bottom of the screen
 * that appears while the button is dragged. The button's touch listener moves the window by the
 * pointer's change on each move event and clamps it to the screen. On release it either treats a
 * nearly still gesture as a click or animates the window sideways to the nearer edge; a release
 * within the strip's height from the bottom also calls onDrop. show and hide add and remove the
 * button through the shared window manager in AppGlobals, and hide also removes the strip.
 */
package app.floating

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import app.binding.ComponentFloatButtonBinding
import app.binding.ComponentFloatButtonCloseAreaBinding
import app.network.AppGlobals
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.math.abs
import kotlin.math.roundToInt
import xyz.selnevio.arknightstools.MainApplication
import xyz.selnevio.arknightstools.R

@SuppressLint("ClickableViewAccessibility")
class FloatingButton(private val context: Context, var onClick: () -> Unit = {}) : View.OnTouchListener {

    private val buttonRootView = AppGlobals.layoutInflater.inflate(R.layout.component_float_button, null, false)
    // Binding the root sets this instance as the touch listener and a CaptureClickListener as the
    // click listener; onTouch calls performClick for taps, which reaches that click listener.
    val buttonBinding = ComponentFloatButtonBinding.bind(buttonRootView).apply {
        root.setOnTouchListener(this@FloatingButton)
        root.setOnClickListener(CaptureClickListener(this@FloatingButton))
    }
    private val closeAreaView = AppGlobals.layoutInflater.inflate(R.layout.component_float_button_close_area, null, false)
    private val closeAreaBinding = ComponentFloatButtonCloseAreaBinding.bind(closeAreaView)
    // Full screen width and one sixth of the screen height, anchored to the bottom. onTouch uses
    // the same height as its drop threshold: on a display 2400 px tall the strip is 400 px, and a
    // release with rawY above 2000 counts as a drop.
    val closeAreaLayoutParams = WindowManager.LayoutParams(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels / 6,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.BOTTOM
    }
    // Size in pixels, used for both the width and the height of the button window.
    private val buttonSize = R.dimen.dp_48.dimen
    val buttonRadius = (buttonSize / 2)
    private var screenWidth = MainApplication.instances.resources.displayMetrics.widthPixels
    private var screenHeight = MainApplication.instances.resources.displayMetrics.heightPixels
    // The button window uses CENTER gravity, so its x and y are offsets from the screen centre and
    // the bounds are symmetric. For a 1080 px wide screen and a 144 px button, centerX is 540, the
    // radius is 72 and x runs from -468 to 468, which keeps the whole button on screen. The bounds
    // are computed once, at construction.
    var centerX = screenWidth / 2
    var centerY = screenHeight / 2
    var minX = buttonRadius - centerX
    var maxX = centerX - buttonRadius
    var minY = buttonRadius - centerY
    var maxY = centerY - buttonRadius

    val layoutParams = WindowManager.LayoutParams(
            buttonSize,
            buttonSize,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.CENTER
        // Starts at the right edge, 16dp below the highest allowed position.
        x = maxX
        y = minY + R.dimen.dp_16.dimen
    }

    // Placeholder animator that lets the isRunning check in onTouch work before the first snap;
    // each release that snaps replaces it.
    private var snapAnimator: ValueAnimator = ObjectAnimator()
    // Called from onTouch when a release lands within the bottom strip's height.
    var onDrop = {}

    // Pointer state for one gesture. The down position and time decide between tap and drag and
    // when the strip appears; the last position gives the movement since the previous event.
    private var downTime = System.currentTimeMillis()
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    @JvmField var state: ButtonState = ButtonState.WAITING

    enum class ButtonState {
        PROGRESS, WAITING
    }

    // Does nothing if the button is already attached. Otherwise it adds the button only when the
    // button has no parent, and logs an analytics event each time it does so.
    fun show() {
        if (buttonBinding.root.isAttachedToWindow)
            return
        if (buttonBinding.root.parent == null) {
            AppGlobals.windowManager.addView(buttonBinding.root, layoutParams)
            Firebase.analytics.logEvent("FloatingButton", null)
        }
    }

    // After removal, a posted task moves x to the nearer edge so the next show starts at a side,
    // and removes the strip in case hide was called mid-drag.
    fun hide() {
        if (buttonBinding.root.isAttachedToWindow) {
            AppGlobals.windowManager.removeView(buttonBinding.root)
            buttonBinding.root.post {
                layoutParams.x = if (layoutParams.x < 0) minX else maxX
                hideCloseArea()
            }
        }
    }

    // PROGRESS hides the focus image and WAITING shows it; the field and the view are updated
    // together.
    fun setState(state: ButtonState) {
        this.state = state
        when (state) {
            ButtonState.PROGRESS -> {
                buttonBinding.focusImage.gone()
            }
            ButtonState.WAITING -> {
                buttonBinding.focusImage.visible()
            }
        }
    }

    // Returns false while detached so that events are not consumed; otherwise each handled action
    // returns true.
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!buttonBinding.root.isAttachedToWindow)
            return false
        var handle = false
        val rawX = event.rawX
        val rawY = event.rawY
        // These changes are measured from the previous event, whose position is stored at the end
        // of every call. They are applied only on move events, which come after a down event that
        // has already refreshed lastRawX and lastRawY.
        var xOffset = rawX - lastRawX
        var yOffset = rawY - lastRawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = rawX
                downRawY = rawY
                downTime = System.currentTimeMillis()
                handle = true
            }
            MotionEvent.ACTION_MOVE -> {
                layoutParams.apply {
                    x += xOffset.roundToInt()
                    y += yOffset.roundToInt()

                    // Clamps to the symmetric bounds so the button cannot leave the screen; the
                    // window is redrawn on every move.
                    if (x < minX)
                        x = minX
                    if (x > maxX)
                        x = maxX
                    if (y < minY)
                        y = minY
                    if (y > maxY)
                        y = maxY

                    AppGlobals.windowManager.updateViewLayout(buttonBinding.root, this)

                    // 拖动一段时间和距离后才显示底部关闭区域
                    if (System.currentTimeMillis() - downTime > 100 && (abs(rawX - downRawX) > 100 || abs(rawY - downRawY) > 100)) {
                        // Adds the strip only if it is neither attached nor already added, so
                        // continued moves during one drag never add the same view twice.
                        if (!closeAreaBinding.root.isAttachedToWindow && closeAreaBinding.root.parent == null) {
                            AppGlobals.windowManager.addView(closeAreaBinding.root, closeAreaLayoutParams)
                        }
                    }
                    handle = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // The strip is removed on every release, before the outcome is decided.
                hideCloseArea()
                // Movement under 5 px on both axes from the down point counts as a tap. For
                // example, a release 3 px right and 4 px down clicks, while 6 px on either axis
                // snaps instead.
                if (abs(downRawX - rawX) < 5 && abs(downRawY - rawY) < 5) {
                    v.performClick()
                } else {
                    // 松手后贴靠到最近的屏幕边缘
                    val target = if (layoutParams.x < 0) minX else maxX
                    // Cancels any snap still running from an earlier release, so two animators
                    // never write layoutParams.x at the same time.
                    if (snapAnimator.isRunning)
                        snapAnimator.cancel()
                    snapAnimator = ValueAnimator.ofPropertyValuesHolder(
                            PropertyValuesHolder.ofInt("x", layoutParams.x, target)
                    ).apply {
                        // Each frame writes the animated x back, and redraws only while the button
                        // is attached, since hide may remove the window during the 300 ms
                        // animation.
                        addUpdateListener {
                            layoutParams.x = it.getAnimatedValue("x") as Int
                            if (buttonBinding.root.isAttachedToWindow) {
                                AppGlobals.windowManager.updateViewLayout(buttonBinding.root, layoutParams)
                            }
                        }
                        interpolator = DecelerateInterpolator()
                        duration = 300
                        start()
                    }
                }

                val rect = Rect()
                closeAreaBinding.root.getLocalVisibleRect(rect)
                // 在底部关闭区域内松手
                if (event.rawY > AppGlobals.windowManager.defaultDisplay.height - closeAreaLayoutParams.height) {
                    // The drop test looks only at rawY, compared with the display height minus the
                    // strip height, and runs whether the gesture was a tap or a snap.
                    onDrop()
                }
                handle = true
            }
        }
        // Stored for every action, including down, so the next move measures its change from this
        // event.
        lastRawX = rawX
        lastRawY = rawY
        return handle
    }

    // Removes the strip only when it is attached, so calling this repeatedly, or before any drag,
    // has no effect.
    private fun hideCloseArea() {
        if (closeAreaBinding.root.isAttachedToWindow) {
            AppGlobals.windowManager.removeView(closeAreaBinding.root)
        }
    }

}

// Shared view helpers of the floating package.
val Int.dimen: Int
    get() = MainApplication.instances.resources.getDimensionPixelSize(this)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
