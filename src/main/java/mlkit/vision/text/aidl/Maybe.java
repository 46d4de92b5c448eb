package mlkit.vision.text.aidl;

/** A value that may be absent ({@link pk}) or present ({@link Present}). */
public abstract class Maybe<T> {
  public abstract boolean isPresent();

  /** Returns the value; throws when it is absent. */
  public abstract T get();
}
