/*
 * Immutable options value holding a config label, a model directory and a coarse-classifier flag,
 * which the pipeline manager reads when it builds its pipeline. equals compares against any
 * RecognizerOptions through its getters, so another subclass with the same three values counts as
 * equal.
 */
package text.recognition.latin;

/** The set of options for performing text recognition with a specific model configuration. */
public final class ConfiguredRecognizerOptions extends RecognizerOptions {

  /**
   * Must be non-null, as must modelDir: equals and hashCode call methods on both directly.
   */
  public final String configLabel;
  public final String modelDir;
  public final boolean disableCoarseClassifier;

  public ConfiguredRecognizerOptions(
      String configLabel, String modelDir, boolean disableCoarseClassifier) {
    this.configLabel = configLabel;
    this.modelDir = modelDir;
    this.disableCoarseClassifier = disableCoarseClassifier;
  }

  @Override
  public final String getConfigLabel() {
    return configLabel;
  }

  @Override
  public final String getModelDir() {
    return modelDir;
  }

  @Override
  public final boolean isDisableCoarseClassifier() {
    return disableCoarseClassifier;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecognizerOptions) {
      RecognizerOptions that = (RecognizerOptions) o;
      return (this.configLabel.equals(that.getConfigLabel()))
          && (this.modelDir.equals(that.getModelDir()))
          && (this.disableCoarseClassifier == that.isDisableCoarseClassifier());
    }
    return false;
  }

  /**
   * Multiplies by 1000003 before XOR-ing in each field, so field order changes the result. The
   * flag adds 1231 for true and 1237 for false, as Boolean.hashCode does.
   */
  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.configLabel.hashCode();
    h$ *= 1000003;
    h$ ^= this.modelDir.hashCode();
    h$ *= 1000003;
    h$ ^= this.disableCoarseClassifier ? 1231 : 1237;
    return h$;
  }

  @Override
  public final String toString() {
    return "VkpTextRecognizerOptions{"
        + "configLabel="
        + configLabel
        + ", "
        + "modelDir="
        + modelDir
        + ", "
        + "disableCoarseClassifier="
        + disableCoarseClassifier
        + "}";
  }
}
