/*
 * Handles a failed character request by logging the throwable and then showing the fragment's
 * network error state.
 */
package app.characters.listeners;

import androidx.annotation.NonNull;

import xyz.selnevio.arknightstools.fragment.CharacterFragment;

public final class ErrorHandler<T> implements io.reactivex.rxjava3.functions.Consumer<Throwable> {

    public final CharacterFragment fragment;

    public ErrorHandler(CharacterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Throwable throwable) {
        timber.log.Timber.e(throwable);
        fragment.showNetworkError();
    }
}
