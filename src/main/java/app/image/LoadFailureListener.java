package app.image;

import androidx.annotation.NonNull;

import m.e.b.b.i.f_2;

/**
 * Sends the failure as an error and then calls completion on the same emitter.
 */
public final class LoadFailureListener implements f_2 {

    @NonNull
    public final n.a.a.b.e emitter;

    @Override
    public final void d(@NonNull Exception exception) {
        ((n.a.a.f.e.b.c.a) emitter).c(exception);
        ((n.a.a.f.e.b.c.a) emitter).b();
    }

    public LoadFailureListener(@NonNull n.a.a.b.e emitter) {
        this.emitter = emitter;
    }
}
