package text.recognition.latin;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;

import java.util.List;

import mlkit.vision.text.lists.TransformedLists;
import app.ui.attrs.ImageConversions;
import mlkit.vision.text.aidl.RecognizedLine;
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
    RecognizedLine block = (RecognizedLine) input;
    // Corner points are kept raw and also mapped through the matrix; both go into the result.
    List<Point> cornerPoints = ImageConversions.cornerPoints(block.getBoundingBox());
    return new zbry(
        block.A() ? block.x() : "",
        ImageConversions.boundingRect(cornerPoints, matrix),
        cornerPoints,
        block.z() ? block.w() : "und",
        TransformedLists.transform(
            block.y(), new LineMapper(matrix)));
  }
}
