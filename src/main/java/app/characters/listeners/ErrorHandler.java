package app.characters.listeners;

import androidx.annotation.NonNull;

import xyz.selnevio.arknightstools.fragment.CharacterFragment;

/**
 * Consumer for stream errors: logs the throwable, then shows the fragment's error message.
 */
public final class ErrorHandler<T> implements n.a.a.e.b<Throwable> {

    public final CharacterFragment fragment;

    public ErrorHandler(CharacterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull Throwable throwable) {
        t.a.a.d.b(throwable);
        fragment.showErrorMessage();
    }
}
