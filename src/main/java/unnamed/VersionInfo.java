package unnamed;

import com.google.zxing.ResultPoint;

public final class VersionInfo {

    public final int versionNumber;
    public final int[] alignmentPositions;
    public final ResultPoint[] ecBlocks;

    public VersionInfo(int versionNumber, int[] alignmentPatternCenters, int topLeftECBlocks, int topRightECBlocks, int bottomLeftECBlocks) {
        this.versionNumber = versionNumber;
        this.alignmentPositions = alignmentPatternCenters;
        // Builds two points that pair the top-left and the top-right value with the same
        // bottom-left value.
        this.ecBlocks = new ResultPoint[]{
                new ResultPoint(topLeftECBlocks, bottomLeftECBlocks),
                new ResultPoint(topRightECBlocks, bottomLeftECBlocks)
        };
    }

    public ResultPoint[] getEcBlocks() {
        return ecBlocks;
    }

    /**
     * Returns the stored array itself, so callers can change this instance's data.
     */
    public int[] getAlignmentPositions() {
        return alignmentPositions;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VersionInfo)) {
            return false;
        }
        VersionInfo other = (VersionInfo) o;
        return this.versionNumber == other.versionNumber;
    }

    @Override
    public int hashCode() {
        return versionNumber;
    }
}
