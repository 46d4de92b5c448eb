/*
 * Hides the floating result window when its close button is pressed. The view is removed and
 * onHide runs only while the view is attached, because WindowManager rejects removing a view it
 * does not hold.
 */
package app.floating;

import android.view.View;
import android.widget.FrameLayout;

import app.network.AppGlobals;

public final class CloseClickListener implements View.OnClickListener {
    public final FloatingWindow window;

    @Override
    public final void onClick(View view) {
        FloatingWindow window = this.window;
        FrameLayout root = window.binding.root;
        if (root.isAttachedToWindow()) {
            AppGlobals.windowManager.removeView(window.binding.root);
            window.onHide.invoke();
        }
    }

    public CloseClickListener(FloatingWindow window) {
        this.window = window;
    }
}
