package app.floating;

import android.graphics.Bitmap;
import android.widget.Toast;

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

/**
 * Receives the captured screen; null means the capture failed, otherwise the bitmap is sent
 * through text recognition and the result handlers.
 */
public final class CaptureCallback extends Lambda implements Function1<Bitmap, Unit> {
    public final FloatingButtonServices service;

    @Override
    public Unit invoke(Bitmap bitmap) {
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
            this.service.floatingView.setState(CaptureController.State.WAITING);
        } else {
            // Disposes of the previous recognition subscription so an older result cannot arrive
            // after a newer capture.
            n.a.a.c.b previous = this.service.overlayHelper;
            if (previous != null) {
                previous.f();
            }
            FloatingButtonServices service = this.service;
            long currentTimeMillis = System.currentTimeMillis();
            // Holds a value shared by the chained recognition steps; it starts null for each
            // capture.
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            objectRef.element = null;
            n.a.a.b.d recognition = TextRecognitionKt.recognizeText(bitmap)
                    .b(new RecognizeTextStep<>(objectRef, currentTimeMillis))
                    .b(new SpeedUpLevel1Function<>(objectRef, bitmap))
                    .b(new SpeedUpLevel2Function<>(objectRef, bitmap));
            RecruitmentResultHandler resultHandler = new RecruitmentResultHandler<>(this);
            RecruitmentErrorHandler errorHandler = new RecruitmentErrorHandler<>(this);
            n.a.a.e.a completeAction = n.a.a.f.b.a.b;
            n.a.a.f.d.c observer = new n.a.a.f.d.c<>(resultHandler, errorHandler, completeAction, n.a.a.f.b.a.c);
            recognition.a(observer);
            // Kept so the next capture can cancel this one.
            service.overlayHelper = observer;
        }
        return Unit.INSTANCE;
    }

    public CaptureCallback(FloatingButtonServices service) {
        super(1);
        this.service = service;
    }
}
