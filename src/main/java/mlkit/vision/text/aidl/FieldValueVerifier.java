package mlkit.vision.text.aidl;

/** Accepts every enum value of a message field. */
public enum FieldValueVerifier {
  /**
   * A single stateless instance is shared by every field.
   */
  INSTANCE
}
