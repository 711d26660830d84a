package unnamed;

/**
 * Abstract source of greyscale luminance values for an image.
 */
public abstract class LuminanceSource {

  public final int width;
  public final int height;

  /**
   * @param width The width of the image in pixels.
   * @param height The height of the image in pixels.
   */
  public LuminanceSource(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Fetches one row of luminance data. Values range from 0 (black) to 255 (white); callers
   * mask each value with 0xff.
   *
   * @param y The row to fetch
   * @param row An optional preallocated array.
   * @return An array containing the luminance data.
   */
  public abstract byte[] getRow(int y, byte[] row);

  /**
   * Fetches the luminance data of the whole image.
   *
   * @return A row-major 2D array of luminance values.
   */
  public abstract byte[] getMatrix();

  /**
   * @return The width of the bitmap.
   */
  public final int getWidth() {
    return width;
  }

  /**
   * @return The height of the bitmap.
   */
  public final int getHeight() {
    return height;
  }

  /**
   * @return Whether this subclass supports rotation by 90 degrees.
   */
  public boolean isRotateSupported() {
    // Subclasses that return true must also override rotateCounterClockwise, which otherwise
    // throws.
    return false;
  }

  /**
   * @return a wrapper of this {@code LuminanceSource} which rotates the image left 90 degrees
   *   (counterclockwise).
   */
  public LuminanceSource rotateCounterClockwise() {
    throw new UnsupportedOperationException(
        "This luminance source does not support rotation by 90 degrees.");
  }

  @Override
  public final String toString() {
    // One row buffer is reused for every row. getRow's result replaces it in case getRow returns a
    // different array.
    byte[] row = new byte[width];
    // Each row adds width characters and a newline, so 3x2 gives 8.
    StringBuilder result = new StringBuilder(height * (width + 1));
    for (int y = 0; y < height; y++) {
      row = getRow(y, row);
      for (int x = 0; x < width; x++) {
        // The mask reads each byte as 0..255.
        int luminance = row[x] & 0xFF;
        char c;
        // Four bands of 64: 0..63 is '#', 64..127 is '+', 128..191 is '.', and 192..255 is a
        // space.
        if (luminance < 0x40) {
          c = '#';
        } else if (luminance < 0x80) {
          c = '+';
        } else if (luminance < 0xC0) {
          c = '.';
        } else {
          c = ' ';
        }
        result.append(c);
      }
      result.append('\n');
    }
    return result.toString();
  }

}
