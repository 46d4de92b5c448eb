/*
 * Builder for TextRequest messages, starting from TextRequest's shared default instance.
 */
package mlkit.vision.text.aidl;

public final class TextRequestBuilder extends LiteMessageBuilder<TextRequest, TextRequestBuilder> implements LiteMessageView {
  public TextRequestBuilder() {
    super(TextRequest.getDefaultInstance());
  }
}
