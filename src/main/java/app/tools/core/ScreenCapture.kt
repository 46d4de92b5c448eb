package app.tools.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import app.network.AppGlobals

/**
 * Takes screenshots through a media projection. One virtual display and image reader serve a
 * projection until stop(); each start delivers the next frame on the main thread, or null when it
 * cannot be read. A stopped or changed projection makes start build them anew, which throws for a
 * projection that has ended.
 */
class ScreenCapture(private val context: Context) {
    /**
     * Frame callbacks and projection-stop callbacks run on the main thread through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var onResult: ((Bitmap?) -> Unit)? = null

    fun start(mediaProjection: MediaProjection, onResult: (Bitmap?) -> Unit) {
        // This is an identity check. The same projection keeps its display and reader, while a
        // different one tears the old ones down first.
        if (mediaProjection !== projection) {
            stop()
            mediaProjection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    // The check stops a late stop from a replaced projection from tearing down the
                    // display of the current one.
                    if (projection === mediaProjection) stop()
                }
            }, handler)
        }
        // The real size is read on each start, since the screen may have turned since the last one.
        val size = Point().also(AppGlobals.defaultDisplay::getRealSize)
        val reader = imageReader
        // The reader is rebuilt only when the size changes, such as after a rotation. The same
        // size reuses the reader.
        if (reader == null || reader.width != size.x || reader.height != size.y) {
            // Two buffers let acquireLatestImage drop an older frame in favour of a newer one.
            val newReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
            newReader.setOnImageAvailableListener(::onImageAvailable, handler)
            val dpi = context.resources.displayMetrics.densityDpi
            val display = virtualDisplay
            if (display == null) {
                virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", size.x, size.y, dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, newReader.surface, null, handler)
            } else {
                // Resizing keeps the existing virtual display instead of asking the projection for
                // a second one.
                display.resize(size.x, size.y, dpi)
                display.surface = newReader.surface
            }
            // The old reader is closed only after the display writes to the new surface.
            reader?.close()
            imageReader = newReader
            projection = mediaProjection
        }
        // This replaces any pending callback, which then never gets called.
        this.onResult = onResult
    }

    fun stop() {
        // A pending start loses its callback and gets no result.
        onResult = null
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        projection = null
    }

    /**
     * Frames that arrive while no start waits are dropped, so a start never gets an older one.
     */
    private fun onImageAvailable(reader: ImageReader) {
        // This is null when no frame is queued. Older queued frames are closed.
        val image = reader.acquireLatestImage() ?: return
        val callback = onResult
        // The callback is cleared before converting, so each start receives at most one frame.
        onResult = null
        // A failed conversion reaches the callback as null.
        val bitmap = if (callback == null) null else runCatching { toBitmap(image) }.getOrNull()
        // The image is closed before the callback, so its buffer in the reader is free for the
        // next frame.
        image.close()
        callback?.invoke(bitmap)
    }

    /**
     * Rows may be padded past the image width, so the copy is cut back to the image size.
     */
    private fun toBitmap(image: Image): Bitmap {
        val plane = image.planes[0]
        // The bitmap width is the row stride in pixels. For example, rowStride 4352 with
        // pixelStride 4 gives 1088 for a 1080-wide image.
        val padded = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
        padded.copyPixelsFromBuffer(plane.buffer)
        return Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
    }
}
