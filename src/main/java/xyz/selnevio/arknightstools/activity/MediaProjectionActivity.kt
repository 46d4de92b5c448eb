package xyz.selnevio.arknightstools.activity

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Bundle
import app.network.AppGlobals

/**
 * Shows nothing itself: asks for screen capture and hands the projection to projectionCallback,
 * or null when the user declines, then closes.
 */
class MediaProjectionActivity : Activity() {

    companion object {
        /**
         * Must be set before this activity starts. When it is null, the projection is dropped.
         */
        var projectionCallback: ((MediaProjection?) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request code is never checked, since this activity makes only this one request.
        startActivityForResult(AppGlobals.mediaProjectionManager.createScreenCaptureIntent(), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A declined prompt comes back without RESULT_OK, so the callback gets null.
        val projection = if (resultCode == RESULT_OK && data != null) {
            AppGlobals.mediaProjectionManager.getMediaProjection(resultCode, data)
        } else null
        projectionCallback?.invoke(projection)
        finish()
    }
}
