package mlkit.vision.text.aidl;

import java.util.AbstractList;

/** Base of {@link LiteList}s that can be frozen: changes throw once {@link #mutable} is false. */
public abstract class AbstractLiteList<E> extends AbstractList<E> implements LiteList<E> {
  public boolean mutable = true;

  /**
   * Every mutating method must call this first. It throws once mutable is false.
   */
  protected void ensureMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }
}
