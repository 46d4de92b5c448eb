package app.characters.listeners;

import androidx.annotation.NonNull;

import xyz.selnevio.arknightstools.fragment.CharacterFragment;

/**
 * Called with the subscription as a consumer; the argument is ignored and only turns the
 * pull-to-refresh spinner on.
 */
public final class RefreshStartListener<T> implements n.a.a.e.b<n.a.a.c.b> {

    @NonNull
    public final CharacterFragment fragment;

    public RefreshStartListener(@NonNull CharacterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull n.a.a.c.b unused) {
        fragment.getBinding().swipeRefreshLayout.setRefreshing(true);
    }
}
