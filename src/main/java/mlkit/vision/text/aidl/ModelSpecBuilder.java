/*
 * Builds a ModelSpec, starting from a copy of its default instance.
 */
package mlkit.vision.text.aidl;

/** Builder of {@link ModelSpec}. */
public final class ModelSpecBuilder extends LiteMessageBuilder<ModelSpec, ModelSpecBuilder> {
  public ModelSpecBuilder() {
    super(ModelSpec.getDefaultInstance());
  }
}
