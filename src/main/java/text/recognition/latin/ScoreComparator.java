package text.recognition.latin;

import java.util.Comparator;
import java.util.Map;

/** A {@link Comparator} to sort {@link Map.Entry} objects by their values. */
public final class ScoreComparator implements Comparator {
  public static final ScoreComparator INSTANCE = new ScoreComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    // Sorts ascending by value; values must be non-null Integers or this throws.
    return ((Integer) ((Map.Entry) o1).getValue()).compareTo((Integer) ((Map.Entry) o2).getValue());
  }
}
