package mlkit.vision.text.aidl;

import java.util.List;

/** A line the pipeline recognized, with its place in the block order and its words. */
public final class RecognizedLine {
  private final int blockIndex;
  private final int lineIndex;
  private final RotatedBox boundingBox;
  private final String text;
  /**
   * The language is null when unknown. PipelineOutput.parse always passes null.
   */
  private final String language;
  /**
   * The list is kept, not copied, because PipelineOutput.parse adds the words after the line is
   * built.
   */
  private final List<RecognizedWord> words;

  public RecognizedLine(int blockIndex, int lineIndex, RotatedBox boundingBox, String text,
      String language, List<RecognizedWord> words) {
    this.blockIndex = blockIndex;
    this.lineIndex = lineIndex;
    this.boundingBox = boundingBox;
    this.text = text;
    this.language = language;
    this.words = words;
  }

  public int getBlockIndex() {
    return blockIndex;
  }

  /** Unique inside the line's block. */
  public int getLineIndex() {
    return lineIndex;
  }

  public RotatedBox getBoundingBox() {
    return boundingBox;
  }

  /** Whether the line has text. */
  public final boolean hasText() {
    // An empty string still counts as text.
    return text != null;
  }

  /** The line's text. */
  public final String getText() {
    return text;
  }

  /** Whether the line's language is known. */
  public final boolean hasLanguage() {
    return language != null;
  }

  /** The line's language. */
  public final String getLanguage() {
    return language;
  }

  /** The line's words. */
  public final List<RecognizedWord> getWords() {
    return words;
  }
}
