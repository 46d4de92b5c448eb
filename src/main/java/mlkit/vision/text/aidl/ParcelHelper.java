package mlkit.vision.text.aidl;

/** Parcel reading support; only its class-init marker is read. */
public final class ParcelHelper {
  public static int marker;

  private ParcelHelper() {
  }
}
