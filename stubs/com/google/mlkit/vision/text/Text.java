// Stand-in for ML Kit's text-recognition result class com.google.mlkit.vision.text.Text.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbru;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbry;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbsa;

import java.util.ArrayList;
import java.util.List;

/** Recognized text: blocks of lines, each line with its text and box. */
public class Text {
  /**
   * Unlike ML Kit's Text, neither this class nor its blocks offer getText().
   */
  private final List<TextBlock> textBlocks = new ArrayList<>();

  public Text(zbsa parcel) {
    for (zbru block : parcel.p) {
      textBlocks.add(new TextBlock(block));
    }
  }

  public List<TextBlock> getTextBlocks() {
    return textBlocks;
  }

  /** A block of lines. */
  public static class TextBlock {
    private final List<Line> lines = new ArrayList<>();

    TextBlock(zbru block) {
      for (zbry line : block.s) {
        lines.add(new Line(line.o, line.p));
      }
    }

    public List<Line> getLines() {
      return lines;
    }
  }

  /** A line of text. */
  public static class Line {
    private final String text;
    private final Rect boundingBox;

    Line(String text, Rect boundingBox) {
      this.text = text;
      this.boundingBox = boundingBox;
    }

    public String getText() {
      return text;
    }

    public Rect getBoundingBox() {
      return boundingBox;
    }
  }
}
