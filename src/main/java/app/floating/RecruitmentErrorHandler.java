/*
 * Error consumer of the recognition chain started by CaptureCallback. It logs the throwable, puts
 * the floating button back into WAITING so a later tap can start a capture, and replaces any toast
 * still showing with the analysis error message.
 */
package app.floating;

import android.widget.Toast;

import io.reactivex.rxjava3.functions.Consumer;

import timber.log.Timber;

import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.floating.FloatingButtonServices;

public final class RecruitmentErrorHandler<T> implements Consumer {
    public final CaptureCallback capture;

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Timber.e(throwable);
        // Without this reset CaptureClickListener would keep ignoring taps after a failed
        // analysis.
        capture.service.floatingView.setState(FloatingButton.ButtonState.WAITING);
        Toast toast = capture.service.toast;
        if (toast != null) {
            toast.cancel();
        }
        FloatingButtonServices service = capture.service;
        service.toast = Toast.makeText(service.getApplicationContext(), R.string.toast_recruitment_analysis_error,
                Toast.LENGTH_SHORT);
        Toast shownToast = capture.service.toast;
        if (shownToast != null) {
            shownToast.show();
        }
    }

    public RecruitmentErrorHandler(CaptureCallback capture) {
        this.capture = capture;
    }
}
