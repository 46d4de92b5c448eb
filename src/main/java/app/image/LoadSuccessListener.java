package app.image;

import androidx.annotation.NonNull;

import m.e.b.b.i.g;

/**
 * Sends the recognition result and then completes the stream.
 */
public final class LoadSuccessListener<TResult> implements g {

    @NonNull
    public final n.a.a.b.e emitter;

    @Override
    public void a(@NonNull Object result) {
        ((n.a.a.f.e.b.c.a) emitter).d((m.e.f.b.b.a) result);
        ((n.a.a.f.e.b.c.a) emitter).b();
    }

    public LoadSuccessListener(@NonNull n.a.a.b.e emitter) {
        this.emitter = emitter;
    }
}
