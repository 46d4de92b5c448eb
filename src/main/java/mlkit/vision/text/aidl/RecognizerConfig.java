/*
 * Protobuf-lite configuration message. Its dynamicMethod serves the schema, new instances,
 * builders and the shared default instance registered at class load, and it caches an
 * initialization flag.
 */
package mlkit.vision.text.aidl;

public final class RecognizerConfig extends LiteMessage<RecognizerConfig, RecognizerConfigBuilder> implements LiteMessageView {
  private static final RecognizerConfig DEFAULT_INSTANCE;
  /**
   * The value 2 means not yet computed. Request code 1 returns the cached byte, and any unhandled
   * code stores 1 or 0 depending on whether arg0 is null, then returns null.
   */
  private byte memoizedIsInitialized = 2;
  private int flags;
  private int mode;
  private int threshold;
  private String configLabel_ = "";
  private com.google.protobuf.Internal.ProtobufList<String> langHints_ = com.google.protobuf.LazyStringArrayList.emptyList();
  private RotatedBox roiBbox_;

  public RecognizerConfig() {
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1)
  {
    switch (methodToInvoke - 1) {
      case 0:
        return memoizedIsInitialized;
      case 2: {
        Object[] messageInfo = {
            "",
            "",
            "",
            "",
            "",
            "",
            FieldValueVerifier.INSTANCE,
        };
        return new MessageSchemaInfo(DEFAULT_INSTANCE,
            "",
            messageInfo);
      }
      case 3:
        return new RecognizerConfig();
      case 4:
        return new RecognizerConfigBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
  }

  public static RecognizerConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new RecognizerConfig();
    LiteMessage.registerDefaultInstance(RecognizerConfig.class, DEFAULT_INSTANCE);
  }

}
