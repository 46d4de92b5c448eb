package vision.text.frame.bridge;

import android.graphics.Bitmap;

import com.google.android.libraries.vision.visionkit.pipeline.alt.NativePipelineImpl;

import java.nio.ByteBuffer;

import mlkit.vision.text.aidl.Maybe;
import mlkit.vision.text.aidl.PipelineOutput;
import mlkit.vision.text.aidl.Present;
import mlkit.vision.text.aidl.ff;
import mlkit.vision.text.aidl.pk;

/** Sets up a {@link FrameEngine} and feeds it frames; the engine's bytes become a PipelineOutput. */
public class FrameBridge {
  public final FrameEngine b;

  /** The engine handle; 0 once closed. */
  public long c;

  public final long d;
  public final long e;
  public final long f;

  /** The engine reads neither the config nor the name. */
  public FrameBridge(ff config, String name) {
    b = new NativePipelineImpl();
    d = b.initializeFrameManager();
    e = b.initializeResultsCallback();
    f = b.initializeFrameBufferReleaseCallback(d);
    c = b.initialize(new byte[0], d, e, null, f);
  }

  public Maybe<PipelineOutput> processBitmap(long timestamp, Bitmap bitmap, int rotation) {
    checkOpen();
    return output(b.processBitmap(c, d, bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, rotation));
  }

  public Maybe<PipelineOutput> processPlanes(long timestamp, ByteBuffer y, ByteBuffer u, ByteBuffer v,
      int width, int height, int yRowStride, int uvRowStride, int pixelStride, int rotation) {
    checkOpen();
    return output(b.processYuvFrame(c, d, y, u, v, yRowStride, uvRowStride, pixelStride, width,
        height, rotation));
  }

  public Maybe<PipelineOutput> processFrame(Frame frame) {
    checkOpen();
    return output(b.process(c, d, frame.timestamp, frame.data, frame.width, frame.height,
        frame.format, frame.rotation));
  }

  private void checkOpen() {
    if (c == 0) {
      throw new IllegalStateException("Pipeline has been closed or was not initialized");
    }
  }

  /** Null bytes mean the engine failed: no output. */
  @SuppressWarnings("unchecked")
  private static Maybe<PipelineOutput> output(byte[] bytes) {
    return bytes == null ? (Maybe<PipelineOutput>) pk.o : new Present<>(PipelineOutput.parse(bytes));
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
