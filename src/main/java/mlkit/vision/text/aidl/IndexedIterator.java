/*
 * Walks a list by index, where position is the index next() returns; previous() steps back first,
 * so next followed by previous returns the same element.
 */
package mlkit.vision.text.aidl;

import java.util.List;
import java.util.NoSuchElementException;

/** A {@link FixedListIterator} that walks a list by index. */
public final class IndexedIterator<E> extends FixedListIterator<E> {
  private final List<E> list;
  private int position;

  /**
   * The start position is not checked here; a value past the list size makes hasNext false, and a
   * negative one surfaces at the next get.
   */
  public IndexedIterator(List<E> list, int position) {
    this.list = list;
    this.position = position;
  }

  @Override
  public boolean hasNext() {
    return position < list.size();
  }

  @Override
  public E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return list.get(position++);
  }

  @Override
  public boolean hasPrevious() {
    return position > 0;
  }

  @Override
  public E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return list.get(--position);
  }

  @Override
  public int nextIndex() {
    return position;
  }

  @Override
  public int previousIndex() {
    return position - 1;
  }
}
