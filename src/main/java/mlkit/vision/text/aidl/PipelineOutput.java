package mlkit.vision.text.aidl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of one pipeline run, read from the engine's bytes: UTF-8 text, one record a line,
 * fields split by tabs. {@code L block line left top width height text} is a line,
 * {@code W left top width height text} a word of the line before it.
 */
public final class PipelineOutput {
  private final TextOutput textOutput;

  public PipelineOutput(TextOutput textOutput) {
    this.textOutput = textOutput;
  }

  public TextOutput getTextOutput() {
    return textOutput;
  }

  public static PipelineOutput parse(byte[] bytes) {
    List<RecognizedLine> lines = new ArrayList<>();
    List<RecognizedWord> words = null;
    // A trailing newline yields an empty record, which is skipped like any unknown tag.
    for (String record : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
      // Limit -1 keeps trailing empty fields, so an empty text is still present as f[7] or f[5].
      String[] f = record.split("\t", -1);
      if (f[0].equals("L")) {
        // Each line gets its own word list, which later W records fill after the line is built.
        words = new ArrayList<>();
        lines.add(new RecognizedLine(Integer.parseInt(f[1]), Integer.parseInt(f[2]), box(f, 3), f[7],
            null, words));
      } else if (f[0].equals("W")) {
        // A W record must follow an L record.
        words.add(new RecognizedWord(box(f, 1), f[5], null));
      }
    }
    return new PipelineOutput(new TextOutput(lines));
  }

  private static RotatedBox box(String[] f, int i) {
    // The text format has no angle, so every box is upright. For example, fields 10 20 100 30 give
    // a box at (10, 20) that is 100 wide and 30 high. Non-numeric fields throw
    // NumberFormatException.
    return new RotatedBox(Integer.parseInt(f[i]), Integer.parseInt(f[i + 1]),
        Integer.parseInt(f[i + 2]), Integer.parseInt(f[i + 3]), 0f);
  }

  /** The recognized lines in engine order. */
  public static final class TextOutput {
    private final List<RecognizedLine> lines;

    public TextOutput(List<RecognizedLine> lines) {
      this.lines = lines;
    }

    public List<RecognizedLine> getLines() {
      return lines;
    }
  }
}
