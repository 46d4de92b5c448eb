/*
 * Wraps one native pipeline behind a long handle. The constructor creates the frame manager and
 * the callbacks and initializes the engine with them. Each process method checks the handle, then
 * passes a bitmap, YUV planes or raw frame bytes to the engine along with that handle and the
 * frame manager. The engine's reply bytes go through output, which turns null into absent and
 * anything else into a parsed PipelineOutput.
 */
package vision.text.frame.bridge;

import android.graphics.Bitmap;

import com.google.android.libraries.vision.visionkit.pipeline.alt.NativePipelineImpl;

import java.nio.ByteBuffer;

import com.google.common.base.Optional;
import mlkit.vision.text.aidl.PipelineOutput;
import mlkit.vision.text.aidl.PipelineOptions;

/** Sets up a {@link FrameEngine} and feeds it frames; the engine's bytes become a PipelineOutput. */
public class FrameBridge {
  public final FrameEngine engine;

  /** The engine handle; 0 once closed. */
  public long handle;

  public final long frameManager;
  public final long resultsCallback;
  public final long releaseCallback;

  /** The engine reads neither the config nor the name. */
  public FrameBridge(PipelineOptions config, String name) {
    engine = new NativePipelineImpl();
    frameManager = engine.initializeFrameManager();
    resultsCallback = engine.initializeResultsCallback();
    // This needs the frame manager, so it must come after initializeFrameManager; all three
    // handles are then passed to initialize.
    releaseCallback = engine.initializeFrameBufferReleaseCallback(frameManager);
    handle = engine.initialize(new byte[0], frameManager, resultsCallback, null, releaseCallback);
  }

  public Optional<PipelineOutput> processBitmap(long timestamp, Bitmap bitmap, int rotation) {
    checkOpen();
    return output(engine.processBitmap(handle, frameManager, bitmap, bitmap.getWidth(),
        bitmap.getHeight(), 0, rotation));
  }

  public Optional<PipelineOutput> processPlanes(long timestamp, ByteBuffer y, ByteBuffer u, ByteBuffer v,
      int width, int height, int yRowStride, int uvRowStride, int pixelStride, int rotation) {
    checkOpen();
    // The engine takes the strides before width and height, unlike this method's parameter order.
    return output(engine.processYuvFrame(handle, frameManager, y, u, v, yRowStride, uvRowStride,
        pixelStride, width, height, rotation));
  }

  public Optional<PipelineOutput> processFrame(Frame frame) {
    checkOpen();
    return output(engine.process(handle, frameManager, frame.timestamp, frame.data, frame.width,
        frame.height, frame.format, frame.rotation));
  }

  /**
   * Every process method runs this first, so a handle of 0 fails here instead of reaching the
   * engine.
   */
  private void checkOpen() {
    if (handle == 0) {
      throw new IllegalStateException("Pipeline has been closed or was not initialized");
    }
  }

  /** Null bytes mean the engine failed: no output. */
  private static Optional<PipelineOutput> output(byte[] bytes) {
    // parse throws on a malformed record, such as a non-numeric field or a W line before any L
    // line, and that exception escapes the process method.
    return bytes == null ? Optional.absent() : Optional.of(PipelineOutput.parse(bytes));
  }

  /** One image frame: its bytes in {@link #format} and its metadata. */
  public static final class Frame {
    public final long timestamp;
    public final byte[] data;
    public final int width;
    public final int height;
    public final int format;
    public final int rotation;

    public Frame(long timestamp, byte[] data, int width, int height, int format, int rotation) {
      this.timestamp = timestamp;
      this.data = data;
      this.width = width;
      this.height = height;
      this.format = format;
      this.rotation = rotation;
    }
  }
}
