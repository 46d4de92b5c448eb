package mlkit.vision.text.aidl;

import java.util.AbstractList;
import java.util.Collections;

/** An unmodifiable list whose list iterators are {@link IndexedIterator}s. */
public abstract class FixedList<E> extends AbstractList<E> {
  /** Built on an empty JDK list, not on ArrayFixedList, so the two classes init independently. */
  public static final FixedListIterator<Object> EMPTY_ITERATOR =
      new IndexedIterator<>(Collections.emptyList(), 0);

  @Override
  public FixedListIterator<E> listIterator(int index) {
    // Iterators start at index and read through get and size. They cannot change the list.
    return new IndexedIterator<>(this, index);
  }
}
