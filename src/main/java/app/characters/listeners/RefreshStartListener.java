/*
 * Turns on the fragment's pull-to-refresh spinner when the stream is subscribed, receiving the
 * subscription's Disposable.
 */
package app.characters.listeners;

import androidx.annotation.NonNull;

import xyz.selnevio.arknightstools.fragment.CharacterFragment;

public final class RefreshStartListener<T> implements io.reactivex.rxjava3.functions.Consumer<io.reactivex.rxjava3.disposables.Disposable> {

    @NonNull
    public final CharacterFragment fragment;

    public RefreshStartListener(@NonNull CharacterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull io.reactivex.rxjava3.disposables.Disposable unused) {
        // The fragment's binding must exist here, so subscribing before its view is created would
        // fail.
        fragment.getBinding().swipeRefreshLayout.setRefreshing(true);
    }
}
