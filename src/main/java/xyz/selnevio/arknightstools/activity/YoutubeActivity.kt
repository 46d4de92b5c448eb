package xyz.selnevio.arknightstools.activity

import android.os.Bundle
import android.provider.Settings
import app.binding.YouTubeBinding
import app.network.AppGlobals
import app.support.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * Plays the video given as "YOUTUBE_ID". The list hides the floating helper before opening this
 * screen, so closing it shows the helper again.
 */
class YoutubeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = YouTubeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // A missing extra becomes an empty id, because loadVideo takes a non-null String.
        val videoId = intent.getStringExtra("YOUTUBE_ID").orEmpty()
        // The player follows this screen's lifecycle: it pauses on stop and is released on destroy.
        lifecycle.addObserver(binding.playerView)
        binding.playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Starts playback at 0 seconds as soon as the player is ready.
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real close shows the helper again, not a rotation, and only where it may draw.
        if (isFinishing && Settings.canDrawOverlays(this)) {
            startService(AppGlobals.floatingServiceIntent.apply { action = "ACTION_SHOW" })
        }
    }
}
