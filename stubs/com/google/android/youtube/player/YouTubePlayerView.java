// Stand-in for the YouTube Player API's player view (com.google.android.youtube.player), which needs
// the YouTube app's player service. The served androidyoutubeplayer view is final, so this view holds
// one as its only child and passes on the members its callers use; playback is that library's.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

/**
 * Unlike the YouTube Player API's view, nothing here is initialized with a developer key; its
 * listeners are androidyoutubeplayer's.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView(context);
        addView(player, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public boolean addYouTubePlayerListener(@NonNull YouTubePlayerListener listener) {
        return player.addYouTubePlayerListener(listener);
    }

    /**
     * Hands the lifecycle over to the wrapped view on its first event; that view resumes, pauses on
     * stop and releases itself on destroy.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        source.getLifecycle().removeObserver(this);
        source.getLifecycle().addObserver(player);
    }
}
