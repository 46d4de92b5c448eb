package mlkit.vision.text.aidl;

/** The absent {@link Maybe}; {@link #o} is its one instance. */
public final class pk<T> extends Maybe<T> {
  /** Raw, so it can be cast to any {@code Maybe<X>}. */
  @SuppressWarnings("rawtypes")
  public static final pk o = new pk();

  private pk() {
  }

  @Override
  public boolean isPresent() {
    return false;
  }

  @Override
  public T get() {
    throw new IllegalStateException("Maybe.get() cannot be called on an absent value");
  }
}
