/*
 * Turns the fragment's refresh spinner off when the stream ends, whether it succeeded or failed.
 */
package app.characters.listeners;

import androidx.annotation.NonNull;

import xyz.selnevio.arknightstools.fragment.CharacterFragment;

public final class RefreshStopRunnable implements io.reactivex.rxjava3.functions.Action {

    @NonNull
    public final CharacterFragment fragment;

    @Override
    public final void run() {
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
    }

    public RefreshStopRunnable(@NonNull CharacterFragment fragment) {
        this.fragment = fragment;
    }
}
