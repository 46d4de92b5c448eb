/*
 * Converts one RecognizedLine into a zbry for use with Guava transforms. Its words go through a
 * RecognizedWordMapper that shares the same matrix, and a missing text or language becomes an
 * empty string or "und".
 */
package text.recognition.latin;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;

import java.util.List;

import com.google.common.collect.Lists;
import app.ui.attrs.ImageConversions;
import mlkit.vision.text.aidl.RecognizedLine;
import com.google.common.base.Function;

/** Maps a recognized line to a {@link zbry}, transforming its corner points with the matrix. */
public final class RecognizedLineMapper implements Function {
  public final Matrix matrix;

  public RecognizedLineMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object input) {
    RecognizedLine line = (RecognizedLine) input;
    List<Point> cornerPoints = ImageConversions.cornerPoints(line.getBoundingBox());
    // Lists.transform returns a lazy view, so each word is mapped again whenever the list is read,
    // and changes to the line's word list show through.
    return new zbry(
        line.hasText() ? line.getText() : "",
        ImageConversions.boundingRect(cornerPoints, matrix),
        cornerPoints,
        line.hasLanguage() ? line.getLanguage() : "und",
        Lists.transform(
            line.getWords(), new RecognizedWordMapper(matrix)));
  }
}
