/*
 * Builds RecognizerConfig messages, each builder starting from the config's shared default
 * instance.
 */
package mlkit.vision.text.aidl;

/** Builder of {@link RecognizerConfig}. */
public final class RecognizerConfigBuilder extends LiteMessageBuilder<RecognizerConfig, RecognizerConfigBuilder> {
  public RecognizerConfigBuilder() {
    super(RecognizerConfig.getDefaultInstance());
  }
}
