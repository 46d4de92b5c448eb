package mlkit.vision.text.aidl;

/** A box in image pixels, rotated by {@link #getAngle()} degrees about its top-left corner. */
public final class RotatedBox {
  private final int left;
  private final int top;
  private final int width;
  private final int height;
  private final float angle;

  /**
   * Nothing is checked here, so zero or negative sizes and any angle pass through.
   */
  public RotatedBox(int left, int top, int width, int height, float angle) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
    this.angle = angle;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public float getAngle() {
    return angle;
  }
}
