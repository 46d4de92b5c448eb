/*
 * Declares the calls for driving a text-recognition engine that works through long handles. The
 * caller creates a frame manager, a results callback and a buffer-release callback built from that
 * frame manager, then passes all three to initialize. The handle that initialize returns is then
 * used by start, the process calls, stop and waitUntilIdle, and close takes the same three helper
 * handles.
 */
package vision.text.frame.bridge;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbc;

import java.nio.ByteBuffer;

public interface FrameEngine {
    void waitUntilIdle(long handle);

    long initialize(byte[] data, long frameManager, long resultsCallback, zbc settings, long releaseCallback);

    long initializeFrameManager();

    long initializeResultsCallback();

    /**
     * Takes the frame manager handle, so initializeFrameManager has to run before this.
     */
    long initializeFrameBufferReleaseCallback(long frameManager);

    void start(long handle);

    boolean stop(long handle);

    void close(long handle, long frameManager, long resultsCallback, long releaseCallback);

    void release();

    byte[] process(long handle, long frameManager, long frameId, byte[] frameData, int width, int height, int format, int rotation);

    byte[] processBitmap(long handle, long frameManager, Bitmap bitmap, int width, int height, int format, int rotation);

    byte[] processYuvFrame(long handle, long frameManager, ByteBuffer plane, ByteBuffer plane2, ByteBuffer plane3, int rowStride, int rowStride2, int pixelStride, int width, int height, int rotation);
}
