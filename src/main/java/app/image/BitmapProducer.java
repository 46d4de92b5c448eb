/*
 * Adapts a synchronous produce step into an RxJava Observable. Each subscription calls produce
 * again and emits its single result, then completes. Any exception thrown by produce is delivered
 * as an error instead.
 */
package app.image;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public abstract class BitmapProducer<O> {

    @NonNull
    public abstract O produce();

    @NonNull
    public Observable<O> toObservable() {
        ObservableOnSubscribe onSubscribe = new ObservableOnSubscribe<O>() {
            @Override
            public final void subscribe(@NonNull ObservableEmitter<O> emitter) {
                try {
                    Object result = produce();
                    emitter.onNext((O) result);
                } catch (Exception exception) {
                    // After onError, the later onComplete is dropped by the emitter, so
                    // subscribers see only the error.
                    emitter.onError(exception);
                }
                emitter.onComplete();
            }
        };

        Observable<O> observable = Observable.create(onSubscribe);

        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { emit\u2026er.onComplete()\n        }");

        return observable;
    }
}
