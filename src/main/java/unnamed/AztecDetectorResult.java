/*
 * Detector result for an Aztec symbol. DetectorResult holds the sampled bit matrix and the found
 * points, and this class adds whether the symbol is compact plus its data-block and layer counts,
 * all fixed at construction and read through getters.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetectorResult extends DetectorResult {
  
  /**
   * Whether the symbol is a compact one.
   */
  public final boolean compact;
  /**
   * Stored as passed; nothing here checks the range.
   */
  public final int nbDatablocks;
  public final int nbLayers;
  
  public AztecDetectorResult(BitMatrix matrix,
                      ResultPoint[] identifiedPoints,
                      boolean compact,
                      int nbDatablocks,
                      int nbLayers) {
    super(matrix, identifiedPoints);
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
  }
  
  public int getNbDatablocks() {
    return nbDatablocks;
  }
  
  public int getNbLayers() {
    return nbLayers;
  }
  
  public boolean isCompact() {
    return compact;
  }
  
}
