/*
 * Receives the screenshot taken for a capture and starts tag recognition on it. A null bitmap
 * means the capture failed, so an error toast replaces any current one and the floating button
 * goes back to WAITING. Otherwise recognizeText and three flatMap stages run as one Observable
 * chain. Its list result goes to RecruitmentResultHandler and its errors go to
 * RecruitmentErrorHandler, and both reach the service back through this callback. The subscription
 * is kept in service.overlayHelper, so the next capture disposes it first.
 */
package app.floating;

import android.graphics.Bitmap;
import android.widget.Toast;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.recognition.RecognizeTextStep;
import app.recognition.SpeedUpLevel1Function;
import app.recognition.SpeedUpLevel2Function;
import app.recognition.TextRecognitionKt;
import xyz.selnevio.arknightstools.R;
import xyz.selnevio.arknightstools.floating.FloatingButtonServices;

public final class CaptureCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final FloatingButtonServices service;

    @Override
    public Unit invoke(Bitmap bitmap) {
        // Cancelling the stored toast before making a new one keeps only one toast on screen; the
        // handlers share service.toast for the same purpose.
        if (bitmap == null) {
            Toast toast = this.service.toast;
            if (toast != null) {
                toast.cancel();
            }
            FloatingButtonServices service = this.service;
            service.toast = Toast.makeText(service.getApplicationContext(), R.string.toast_capture_error,
                    Toast.LENGTH_SHORT);
            Toast shownToast = this.service.toast;
            if (shownToast != null) {
                shownToast.show();
            }
            this.service.floatingView.setState(FloatingButton.ButtonState.WAITING);
        } else {
            // Disposing the previous observer stops a recognition that is still running from
            // delivering an older result after this one.
            Disposable previous = this.service.overlayHelper;
            if (previous != null) {
                previous.dispose();
            }
            FloatingButtonServices service = this.service;
            long currentTimeMillis = System.currentTimeMillis();
            // The three stages share this holder, which starts as null; the first stage also gets
            // the capture's start time.
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            objectRef.element = null;
            Observable recognition = TextRecognitionKt.recognizeText(bitmap)
                    .flatMap(new RecognizeTextStep<>(objectRef, currentTimeMillis))
                    .flatMap(new SpeedUpLevel1Function<>(objectRef, bitmap))
                    .flatMap(new SpeedUpLevel2Function<>(objectRef, bitmap));
            RecruitmentResultHandler resultHandler = new RecruitmentResultHandler<>(this);
            RecruitmentErrorHandler errorHandler = new RecruitmentErrorHandler<>(this);
            Action completeAction = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver<>(resultHandler, errorHandler, completeAction, Functions.emptyConsumer());
            recognition.subscribe(observer);
            service.overlayHelper = observer;
        }
        return Unit.INSTANCE;
    }

    public CaptureCallback(FloatingButtonServices service) {
        super(1);
        this.service = service;
    }
}
