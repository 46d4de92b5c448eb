package mlkit.vision.text.aidl;

/** A function from one object to another. */
public interface qk {
  Object a(Object input);
}
