package mlkit.vision.text.aidl;

/** String checking support; only its class-init marker is read. */
public final class StringChecks {
  /**
   * The value is never written here, so it stays 0.
   */
  public static int marker;

  private StringChecks() {
  }
}
