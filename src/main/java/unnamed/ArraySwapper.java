/*
 * Swaps the first and third ResultPoint in place, but only when swapEnabled was set at
 * construction. A null array, or one with fewer than three points, is left unchanged.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class ArraySwapper {
  
  public final boolean swapEnabled;

  public ArraySwapper(boolean swapEnabled) {
    this.swapEnabled = swapEnabled;
  }
  
  public void swapFirstAndThird(ResultPoint[] points) {
    if (swapEnabled) {
      if (points != null && points.length >= 3) {
        ResultPoint swap = points[0];
        points[0] = points[2];
        points[2] = swap;
      }
    }
  }
}
