package text.recognition.latin;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;

import java.util.List;

import m.e.b.b.f.f.u_2;
import mlkit.vision.text.aidl.jo;
import mlkit.vision.text.aidl.qk;

/** Maps a native text block to a {@link zbry}, transforming its corner points with the matrix. */
public final class BlockMapper implements qk {
  public final Matrix matrix;

  public BlockMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object a(Object input) {
    Matrix matrix = this.matrix;
    jo block = (jo) input;
    // Corner points are kept raw and also mapped through the matrix; both go into the result.
    List<Point> cornerPoints = m.e.b.d.a.d0(block.u());
    return new zbry(
        block.A() ? block.x() : "",
        m.e.b.d.a.a0(cornerPoints, matrix),
        cornerPoints,
        block.z() ? block.w() : "und",
        u_2.j(
            block.y(), new LineMapper(matrix)));
  }
}
