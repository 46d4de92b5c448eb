package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Holds the root layout and the YouTube player view for a player screen.
 */
public final class YouTubeBinding {
    public final ConstraintLayout rootView;
    public final YouTubePlayerView playerView;

    public YouTubeBinding(ConstraintLayout rootView, YouTubePlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }
}
