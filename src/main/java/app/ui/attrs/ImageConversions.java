package app.ui.attrs;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbro;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import mlkit.vision.text.aidl.RotatedBox;
import vision.text.frame.bridge.FrameBridge;

/** Conversions between the recognizer's image metadata, boxes and frames. */
public final class ImageConversions {
  private ImageConversions() {
  }

  /** The pipeline rotation for a rotation in quarter turns (0..3). */
  public static int toRotation(int quarterTurns) {
    // Values outside 0..3 are rejected here rather than passed on to the pipeline.
    if (quarterTurns < 0 || quarterTurns > 3) {
      throw new IllegalArgumentException("Invalid rotation: " + quarterTurns);
    }
    return quarterTurns;
  }

  /** A frame holding a copy of the NV21 bytes, sized and rotated as {@code metadata} says. */
  public static FrameBridge.Frame toFrame(ByteBuffer nv21, zbro metadata) {
    // A duplicate leaves the caller's position and limit alone. Rewind makes the copy run from
    // byte 0 up to the limit.
    ByteBuffer source = nv21.duplicate();
    source.rewind();
    byte[] data = new byte[source.limit()];
    source.get(data);
    // The timestamp is elapsedRealtime converted from milliseconds to microseconds.
    return new FrameBridge.Frame(SystemClock.elapsedRealtime() * 1000L, data, metadata.p, metadata.q,
        17, toRotation(metadata.r));
  }

  /** The bounds of the points, mapped through {@code matrix} when there is one. */
  public static Rect boundingRect(List<Point> points, @Nullable Matrix matrix) {
    // The bounds start inverted so the first point sets every side. An empty list leaves them
    // inverted.
    RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
    for (Point point : points) {
      bounds.left = Math.min(bounds.left, point.x);
      bounds.top = Math.min(bounds.top, point.y);
      bounds.right = Math.max(bounds.right, point.x);
      bounds.bottom = Math.max(bounds.bottom, point.y);
    }
    if (matrix != null) {
      // mapRect returns the bounds of the mapped corners, so a rotation can enlarge the rect.
      matrix.mapRect(bounds);
    }
    Rect rect = new Rect();
    bounds.round(rect);
    return rect;
  }

  /** The four corners of the box, clockwise from its top-left, turned by its angle about it. */
  public static List<Point> cornerPoints(RotatedBox box) {
    double angle = Math.toRadians(box.getAngle());
    double cos = Math.cos(angle);
    double sin = Math.sin(angle);
    Point p0 = new Point(box.getLeft(), box.getTop());
    // Casts truncate toward zero. For example, left 0, top 0, width 10 and angle 90 give p1 at (0,
    // 10).
    Point p1 = new Point((int) (p0.x + box.getWidth() * cos), (int) (p0.y + box.getWidth() * sin));
    Point p2 = new Point((int) (p1.x - box.getHeight() * sin), (int) (p1.y + box.getHeight() * cos));
    // p3 closes the parallelogram from the other three points.
    Point p3 = new Point(p0.x + p2.x - p1.x, p0.y + p2.y - p1.y);
    return Arrays.asList(p0, p1, p2, p3);
  }
}
