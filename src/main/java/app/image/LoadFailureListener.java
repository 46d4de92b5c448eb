/*
 * Forwards a failed recognition task's exception to the emitter as an error.
 */
package app.image;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoadFailureListener implements OnFailureListener {

    @NonNull
    public final io.reactivex.rxjava3.core.ObservableEmitter emitter;

    @Override
    public final void onFailure(@NonNull Exception exception) {
        emitter.onError(exception);
        // This call has no effect, because the emitter has already terminated with the error.
        emitter.onComplete();
    }

    public LoadFailureListener(@NonNull io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
