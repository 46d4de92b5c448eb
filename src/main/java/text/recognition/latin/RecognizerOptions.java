package text.recognition.latin;

/**
 * The set of options for performing text recognition.
 *
 */
public abstract class RecognizerOptions {

  /**
   * Used by the pipeline manager to tell whether the running pipeline still matches these options.
   */
  public abstract String getConfigLabel();

  public abstract String getModelDir();

  public abstract boolean isDisableCoarseClassifier();
}
