/*
 * Holds the video player screen's root and player view, inflated from activity_youtube or bound to
 * a given root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.youtube.player.YouTubePlayerView;

import xyz.selnevio.arknightstools.R;

public final class YouTubeBinding {
    public final ConstraintLayout rootView;
    public final YouTubePlayerView playerView;

    public YouTubeBinding(ConstraintLayout rootView, YouTubePlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    public static YouTubeBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach rootView itself.
        return bind(inflater.inflate(R.layout.activity_youtube, null, false));
    }

    /**
     * The root must be a ConstraintLayout; the player view is looked up by id through
     * RequiredViews.find.
     */
    public static YouTubeBinding bind(View root) {
        return new YouTubeBinding((ConstraintLayout) root, RequiredViews.find(root, R.id.playerView));
    }
}
