package app.image;

import androidx.annotation.NonNull;

import f.w.c.j_2;

import n.a.a.b.f_2;

/**
 * Base that turns a synchronous produce() call into a single-value stream.
 */
public abstract class BitmapProducer<O> {

    @NonNull
    public abstract O produce();

    @NonNull
    public n.a.a.b.d<O> toObservable() {
        f_2 onSubscribe = new f_2<O>() {
            @Override
            public final void a(@NonNull n.a.a.b.e<O> emitter) {
                try {
                    // produce() runs on the subscribing thread each time someone subscribes; it is
                    // not cached.
                    Object result = produce();
                    ((n.a.a.f.e.b.c.a) emitter).d((O) result);
                } catch (Exception exception) {
                    ((n.a.a.f.e.b.c.a) emitter).c(exception);
                }
                ((n.a.a.f.e.b.c.a) emitter).b();
            }
        };

        n.a.a.b.d<O> observable = n.a.a.h.a.l2(new n.a.a.f.e.b.c(onSubscribe));

        j_2.d(observable, "Observable.create { emit\u2026er.onComplete()\n        }");

        return observable;
    }
}
