/*
 * Base for read-only list iterators: remove, set and add are final and always throw
 * UnsupportedOperationException.
 */
package mlkit.vision.text.aidl;

import java.util.ListIterator;

/** A list iterator that cannot change its list. */
public abstract class FixedListIterator<E> implements ListIterator<E> {
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }
}
