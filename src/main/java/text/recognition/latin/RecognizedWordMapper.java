/*
 * Converts one RecognizedWord into a zbrw. RecognizedLineMapper applies it lazily to each word of
 * a line, using the line's matrix.
 */
package text.recognition.latin;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbrw;

import java.util.List;

import app.ui.attrs.ImageConversions;
import mlkit.vision.text.aidl.RecognizedWord;
import com.google.common.base.Function;

/** Maps a recognized word to a {@link zbrw}, transforming its corner points with the matrix. */
public final class RecognizedWordMapper implements Function {
  public final Matrix matrix;

  public RecognizedWordMapper(Matrix matrix) {
    this.matrix = matrix;
  }

  @Override
  public final Object apply(Object input) {
    RecognizedWord word = (RecognizedWord) input;
    List<Point> cornerPoints = ImageConversions.cornerPoints(word.getBoundingBox());
    // Missing text becomes an empty string and a missing language becomes the undetermined tag
    // "und", so the zbrw never gets null for either.
    return new zbrw(
        word.hasText() ? word.getText() : "",
        ImageConversions.boundingRect(cornerPoints, matrix),
        cornerPoints,
        word.hasLanguage() ? word.getLanguage() : "und");
  }
}
