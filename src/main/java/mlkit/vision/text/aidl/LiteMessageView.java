package mlkit.vision.text.aidl;

/** Marks a message or a builder that can be read as a message. */
public interface LiteMessageView {
}
