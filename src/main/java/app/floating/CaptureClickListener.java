/*
 * Starts a capture when the floating button is tapped, but only while it is WAITING; taps in any
 * other state are dropped.
 */
package app.floating;

import android.view.View;

public final class CaptureClickListener implements View.OnClickListener {
    public final FloatingButton controller;

    @Override
    public final void onClick(View view) {
        FloatingButton controller = this.controller;
        if (controller.state == FloatingButton.ButtonState.WAITING) {
            controller.getOnClick().invoke();
        }
    }

    public CaptureClickListener(FloatingButton controller) {
        this.controller = controller;
    }
}
