package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class SymbolInfo2 extends DetectorResult {
  
  /**
   * Holds the smooth constructor argument.
   */
  public final boolean undisputed;
  public final int width;
  public final int height;
  
  public SymbolInfo2(BitMatrix matrix,
                      ResultPoint[] identifiedPoints,
                      boolean smooth,
                      int width,
                      int height) {
    super(matrix, identifiedPoints);
    this.undisputed = smooth;
    this.width = width;
    this.height = height;
  }
  
  public int getWidth() {
    return width;
  }
  
  public int getHeight() {
    return height;
  }
  
  public boolean isUndisputed() {
    return undisputed;
  }
  
}
