/*
 * Forwards a successful recognition result to the emitter and then completes, so subscribers get
 * exactly one value.
 */
package app.image;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LoadSuccessListener<TResult> implements OnSuccessListener {

    @NonNull
    public final io.reactivex.rxjava3.core.ObservableEmitter emitter;

    @Override
    public void onSuccess(@NonNull Object result) {
        // The cast assumes the task's result is a recognized Text object.
        emitter.onNext((com.google.mlkit.vision.text.Text) result);
        emitter.onComplete();
    }

    public LoadSuccessListener(@NonNull io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
