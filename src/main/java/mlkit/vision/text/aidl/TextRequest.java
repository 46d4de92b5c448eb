package mlkit.vision.text.aidl;

/** A text request message; it has no fields of its own. */
public final class TextRequest extends LiteMessage<TextRequest, TextRequestBuilder> implements LiteMessageView {
  private static final TextRequest DEFAULT_INSTANCE = new TextRequest();

  public static TextRequest getDefaultInstance() {
    // There is one shared instance. With no fields, every request carries the same content.
    return DEFAULT_INSTANCE;
  }
}
