package mlkit.vision.text.aidl;

/** A message's field layout: its default instance, its field info string and its objects. */
public final class MessageSchemaInfo {
  public final LiteMessage<?, ?> defaultInstance;
  public final String info;
  public final Object[] objects;

  public MessageSchemaInfo(LiteMessage<?, ?> defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    // The array is kept, not copied, so changes to it show through here.
    this.objects = objects;
  }
}
