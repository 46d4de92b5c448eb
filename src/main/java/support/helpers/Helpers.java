package support.helpers;

/** Collection sizing helpers. */
public final class Helpers {
  private Helpers() {
  }

  /** The smallest power of two not below {@code minCapacity}; negative when that overflows. */
  public static int expandCapacity(int minCapacity, int unused) {
    // For example, 5 gives 8, 8 stays 8, and 0 and negatives give 1.
    return minCapacity <= 1 ? 1 : Integer.highestOneBit(minCapacity - 1) << 1;
  }
}
