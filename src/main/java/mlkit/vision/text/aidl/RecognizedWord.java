package mlkit.vision.text.aidl;

/** A recognized word: its box, its text and, if known, its language. */
public final class RecognizedWord {
  private final RotatedBox box;
  private final String text;
  /**
   * The language is null when unknown. PipelineOutput.parse always passes null.
   */
  private final String language;

  public RecognizedWord(RotatedBox box, String text, String language) {
    this.box = box;
    this.text = text;
    this.language = language;
  }

  /** The word's box. */
  public final RotatedBox getBoundingBox() {
    return box;
  }

  /** Whether the word has text. */
  public final boolean hasText() {
    // An empty string still counts as text.
    return text != null;
  }

  /** The word's text. */
  public final String getText() {
    return text;
  }

  /** Whether the word's language is known. */
  public final boolean hasLanguage() {
    return language != null;
  }

  /** The word's language. */
  public final String getLanguage() {
    return language;
  }
}
