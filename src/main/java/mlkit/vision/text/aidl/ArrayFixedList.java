/*
 * A read-only list over the start of an array; size may be smaller than the array, and slots past
 * it are never read.
 */
package mlkit.vision.text.aidl;

/** A {@link FixedList} over the first {@code size} slots of an array. */
public final class ArrayFixedList<E> extends FixedList<E> {
  @SuppressWarnings("rawtypes")
  public static final FixedList EMPTY = new ArrayFixedList<>(new Object[0], 0);

  private final Object[] array;
  private final int size;

  public ArrayFixedList(Object[] array, int size) {
    this.array = array;
    this.size = size;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    // The check uses size rather than the array length, so slots past size stay hidden.
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }
    return (E) array[index];
  }

  @Override
  public int size() {
    return size;
  }
}
