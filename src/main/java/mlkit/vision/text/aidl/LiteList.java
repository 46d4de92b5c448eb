package mlkit.vision.text.aidl;

import java.util.List;

/** A list of message values that can be copied into a mutable list of a given capacity. */
public interface LiteList<E> extends List<E> {
  /**
   * Returns a new mutable list with these values, sized for capacity.
   */
  LiteList<E> mutableCopyWithCapacity(int capacity);
}
