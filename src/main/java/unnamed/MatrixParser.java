/*
 * Extracts codeword bytes from a sampled two-dimensional barcode module grid. The constructor
 * checks the size, looks up the SymbolVersion for the grid's height and width, and builds
 * remappedMatrix by dropping the one-module border around each data region. readCodewords then
 * walks remappedMatrix diagonally, packing eight modules into each byte through readModuleBlock or
 * one of four corner readers. Every module read passes through readBit, which wraps out-of-range
 * coordinates and marks readMappingMatrix; since that matrix is never cleared, readCodewords gives
 * correct results only on its first call per instance.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

public final class MatrixParser {

    /**
     * Grid with region borders removed; every codeword bit is read from here.
     */
    public final BitMatrix remappedMatrix;

    public final BitMatrix readMappingMatrix;

    public final SymbolVersion version;

    public MatrixParser(BitMatrix matrix) throws FormatException {
        int dimension = matrix.getHeight();
        // Only even values of getHeight() from 8 through 144 pass; anything else raises FormatException
        // before any other work.
        if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }

        // version must be assigned before remapMatrix runs, because remapMatrix reads the
        // symbol and region sizes from it.
        this.version = readVersion(matrix);
        this.remappedMatrix = remapMatrix(matrix);
        // readMappingMatrix matches the remapped size. readBit calls set on it for every module it reads, and
        // the sweep skips positions where get is already true.
        this.readMappingMatrix = new BitMatrix(remappedMatrix.getWidth(), remappedMatrix.getHeight());
    }

    /**
     * Looks the version up by height then width; a FormatException from the lookup propagates out
     * of the constructor.
     */
    public static SymbolVersion readVersion(BitMatrix matrix)
            throws FormatException {
        return SymbolVersion.getVersionForDimensions(
                matrix.getHeight(), matrix.getWidth());
    }

    public SymbolVersion getVersion() {
        return version;
    }

    /**
     * Packs eight fixed modules, the first read becoming the most significant bit: bottom-left,
     * bottom-right, then the last three columns of rows 0 and 1.
     */
    public final int readCornerPatternA(int numRows, int numCols) {
        int result = 0;
        result = (result << 1) | (readBit(numRows - 1, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 1, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 3, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 3, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 1, numRows, numCols) ? 1 : 0);
        return result;
    }

    /**
     * Packs the last three rows of column 0, then the last two columns of row 0 and rows 1 to 3 of
     * the last column.
     */
    public final int readCornerPatternB(int numRows, int numCols) {
        int result = 0;
        result = (result << 1) | (readBit(numRows - 3, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 2, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 1, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(2, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(3, numCols - 1, numRows, numCols) ? 1 : 0);
        return result;
    }

    /**
     * Packs the first three columns of the bottom row, then the same five top-right modules as
     * pattern B.
     */
    public final int readCornerPatternC(int numRows, int numCols) {
        int result = 0;
        result = (result << 1) | (readBit(numRows - 1, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 1, 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 1, 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(2, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(3, numCols - 1, numRows, numCols) ? 1 : 0);
        return result;
    }

    /**
     * Packs the last three rows of column 0, the last four columns of row 0 and the last column of
     * row 1.
     */
    public final int readCornerPatternD(int numRows, int numCols) {
        int result = 0;
        result = (result << 1) | (readBit(numRows - 3, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 2, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(numRows - 1, 0, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 4, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 3, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(0, numCols - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(1, numCols - 1, numRows, numCols) ? 1 : 0);
        return result;
    }

    /**
     * Implement the "two bits at a time" placement algorithm to discover "utah" characters
     */
    public byte[] readCodewords() throws FormatException {

        byte[] result = new byte[version.getTotalCodewords()];

        // The walk starts at row 4, column 0, the origin of the first upward sweep.
        int row = 4;
        int col = 0;

        int symbolRows = remappedMatrix.getHeight();
        int symbolColumns = remappedMatrix.getWidth();

        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;

        // Read all of the codewords
        int resultOffset = 0;
        do {
            // Check the four corner cases
            if ((row == symbolRows) && (col == 0) && !corner1Read) {
                // Corner C is read when the walk lands exactly one row past the bottom at column
                // 0; like every corner case it then takes one up-right step, as a sweep would.
                result[resultOffset++] = (byte) readCornerPatternC(symbolRows, symbolColumns);
                row -= 2;
                col += 2;
                corner1Read = true;
            } else if ((row == symbolRows - 2) && (col == 0) && ((symbolColumns & 0x03) != 0) && !corner2Read) {
                // Corner D applies when the column count is not a multiple of 4; since 4 & 3 == 0,
                // this case and the corner B case at the same position can never both match.
                result[resultOffset++] = (byte) readCornerPatternD(symbolRows, symbolColumns);
                row -= 2;
                col += 2;
                corner2Read = true;
            } else if ((row == symbolRows + 4) && (col == 2) && ((symbolColumns & 0x07) == 0) && !corner3Read) {
                // Corner A is reached only when the walk has overshot to four rows below the grid
                // at column 2 and the column count is a multiple of 8.
                result[resultOffset++] = (byte) readCornerPatternA(symbolRows, symbolColumns);
                row -= 2;
                col += 2;
                corner3Read = true;
            } else if ((row == symbolRows - 2) && (col == 0) && ((symbolColumns & 0x07) == 4) && !corner4Read) {
                // Corner B covers column counts with remainder 4 modulo 8, at the same position as
                // corner D.
                result[resultOffset++] = (byte) readCornerPatternB(symbolRows, symbolColumns);
                row -= 2;
                col += 2;
                corner4Read = true;
            } else {
                // Sweep upward diagonally, reading bits in turn
                do {
                    // Origins below or left of the grid are skipped, as are origins already marked
                    // by an earlier corner or block read.
                    if ((row < symbolRows) && (col >= 0) && !readMappingMatrix.get(col, row)) {
                        result[resultOffset++] = (byte) readModuleBlock(row, col, symbolRows, symbolColumns);
                    }
                    row -= 2;
                    col += 2;
                } while ((row >= 0) && (col < symbolColumns));

                // Switch sides
                row += 1;
                col += 3;

                // Sweep downward diagonally, reading bits in turn
                do {
                    // Mirrors the upward check for the top and right edges.
                    if ((row >= 0) && (col < symbolColumns) && !readMappingMatrix.get(col, row)) {
                        result[resultOffset++] = (byte) readModuleBlock(row, col, symbolRows, symbolColumns);
                    }
                    row += 2;
                    col -= 2;
                } while ((row < symbolRows) && (col >= 0));

                // Switch sides
                row += 3;
                col += 1;
            }
        } while ((row < symbolRows) || (col < symbolColumns));

        // A count different from the version's total means the placement did not match the
        // expected layout, so the grid is treated as malformed.
        if (resultOffset != version.getTotalCodewords()) {
            throw FormatException.getFormatInstance();
        }
        return result;
    }

    public final BitMatrix remapMatrix(BitMatrix matrix) {

        // Sizes come from the version, not the input; only the height is checked against
        // symbolRows.
        int symbolRows = version.getSymbolRows();
        int symbolColumns = version.getSymbolColumns();
        if (matrix.getHeight() != symbolRows) {
            throw new IllegalArgumentException("Dimension of bitMarix must match the version size");
        }

        int dataRegionSizeRows = version.getDataRegionRows();
        int dataRegionSizeColumns = version.getDataRegionColumns();

        // Integer division gives the region count per axis; for example, a 32-row symbol with
        // 14-row regions gives 32 / 14 = 2 regions and 28 remapped rows, dropping 4 border rows.
        int numDataRegionsRow = symbolRows / dataRegionSizeRows;
        int numDataRegionsColumn = symbolColumns / dataRegionSizeColumns;

        int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeRows;
        int sizeDataRegionColumn = numDataRegionsColumn * dataRegionSizeColumns;

        BitMatrix bitMatrixWithoutAlignment = new BitMatrix(sizeDataRegionColumn, sizeDataRegionRow);
        for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; dataRegionRow++) {
            int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
            for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; dataRegionColumn++) {
                int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
                for (int i = 0; i < dataRegionSizeRows; i++) {
                    // Each region takes its size plus two border modules in the source, and the +1
                    // skips its leading border; with 14-row regions, region row 1 and i = 0 read
                    // source row 1 * 16 + 1 = 17 and write row 14.
                    int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
                    int writeRowOffset = dataRegionRowOffset + i;
                    for (int j = 0; j < dataRegionSizeColumns; j++) {
                        int readColumnOffset = dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + j;
                        // Only set modules are copied, since the new matrix starts all clear.
                        if (matrix.get(readColumnOffset, readRowOffset)) {
                            int writeColumnOffset = dataRegionColumnOffset + j;
                            bitMatrixWithoutAlignment.set(writeColumnOffset, writeRowOffset);
                        }
                    }
                }
            }
        }

        return bitMatrixWithoutAlignment;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public final boolean readBit(int row, int column, int numRows, int numCols) {

        // Negative coordinates wrap to the opposite edge with a column shift of 4 - ((numRows + 4)
        // & 7); for numRows 10, (14 & 7) = 6, so row -1 becomes 9 and the column moves left by 2.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        // The column wrap applies the same rule on the other axis and can run after a row wrap.
        if (column < 0) {
            column += numCols;
            row += 4 - ((numCols + 4) & 0x07);
        }
        // Marking on every read, corner reads included, is what lets the sweeps skip origins that
        // were already consumed.
        readMappingMatrix.set(column, row);
        return remappedMatrix.get(column, row);
    }

    /**
     * Reads the eight modules ending at (row, col): two from row - 2, three from row - 1 and three
     * from row, most significant first, so only (row - 2, col - 2) set gives 128 and only (row,
     * col) set gives 1.
     */
    public final int readModuleBlock(int row, int col, int numRows, int numCols) {
        int result = 0;
        result = (result << 1) | (readBit(row - 2, col - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row - 2, col - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row - 1, col - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row - 1, col - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row - 1, col, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row, col - 2, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row, col - 1, numRows, numCols) ? 1 : 0);
        result = (result << 1) | (readBit(row, col, numRows, numCols) ? 1 : 0);
        return result;
    }
}
