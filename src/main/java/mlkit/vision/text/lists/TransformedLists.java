package mlkit.vision.text.lists;

import java.util.ArrayList;
import java.util.List;

import mlkit.vision.text.aidl.qk;

/** List helpers. */
public final class TransformedLists {
  private TransformedLists() {
  }

  /** Returns a new list holding {@code function} applied to each element, in order. */
  public static List transform(List list, qk function) {
    List result = new ArrayList(list.size());
    for (Object element : list) {
      result.add(function.a(element));
    }
    return result;
  }
}
