package app.floating;

import android.view.View;

/**
 * Starts a capture on click, but only while the controller is WAITING, so taps during an ongoing
 * capture or analysis are ignored.
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final CaptureController controller;

    @Override
    public final void onClick(View view) {
        CaptureController controller = this.controller;
        if (controller.state == CaptureController.State.WAITING) {
            controller.launcher.invoke();
        }
    }

    public CaptureClickListener(CaptureController controller) {
        this.controller = controller;
    }
}
