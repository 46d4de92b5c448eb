/*
 * Protobuf-lite message holding a text string and a byte payload. dynamicMethod answers runtime
 * requests for its schema, new instances, builders and the shared default instance, which is
 * created and registered when the class loads.
 */
package mlkit.vision.text.aidl;

public final class ModelSpec extends LiteMessage<ModelSpec, ModelSpecBuilder> implements LiteMessageView {
  private static final ModelSpec DEFAULT_INSTANCE;
  private String text = "";
  private com.google.protobuf.ByteString payload_ = com.google.protobuf.ByteString.EMPTY;

  public ModelSpec() {
  }

  @Override
  public final Object dynamicMethod(int arg1, Object arg2, Object arg3) {
    // The request code is shifted down by one before the switch. Code 1 returns the constant
    // initialized flag 1, code 3 the schema, 4 a new message, 5 a builder and 6 the default
    // instance; any other code returns null.
    arg1--;

    switch (arg1) {
      case 0: {
        return (byte) (1);
      }
      case 2: {
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
      }
      case 3: {
        return new ModelSpec();
      }
      case 4: {
        return new ModelSpecBuilder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

  public static ModelSpec getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new ModelSpec();
    LiteMessage.registerDefaultInstance(ModelSpec.class, DEFAULT_INSTANCE);
  }

}
