/*
 * List interface adding raw element access, mutable copies and a read-only view.
 */
package mlkit.vision.text.aidl;

import java.util.List;

public interface ProtoList extends List {
  Object getRaw(int index);

  ProtoList mutableCopy();

  List<?> asUnmodifiable();
}
