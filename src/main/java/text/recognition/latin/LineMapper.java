package text.recognition.latin;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbrw;

import java.util.List;

import app.ui.attrs.ImageConversions;
import mlkit.vision.text.aidl.op;
import mlkit.vision.text.aidl.qk;

/** Maps a native text line to a {@link zbrw}, transforming its corner points with the matrix. */
public final class LineMapper implements qk {
  public final Matrix matrix;

  public LineMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object a(Object input) {
    Matrix matrix = this.matrix;
    op line = (op) input;
    List<Point> cornerPoints = ImageConversions.cornerPoints(line.r());
    return new zbrw(
        line.w() ? line.u() : "",
        ImageConversions.boundingRect(cornerPoints, matrix),
        cornerPoints,
        line.v() ? line.t() : "und");
  }
}
