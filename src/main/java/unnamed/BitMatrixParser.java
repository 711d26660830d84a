package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.qrcode.decoder.DataMask;

/**
 * <p>This class attempts to decode a black-and-white bit matrix to attempt to decode
 * the QR Code data it represents.</p>
 */
public final class BitMatrixParser {

    public final BitMatrix bitMatrix;
    /**
     * Both caches are cleared by setMirror so that the next read uses the new orientation.
     */
    public QrVersion cachedVersion;
    public FormatInformation cachedFormat;
    public boolean mirrored;

    /**
     * @throws FormatException if dimension is not >= 21 and 1 mod 4
     */
    public BitMatrixParser(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.getHeight();
        // Only the height is checked. Valid sizes are 21, 25, 29 and so on, since (dimension & 3)
        // == 1 means 1 mod 4.
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getFormatInstance();
        }
        this.bitMatrix = bitMatrix;
    }

    /**
     * <p>Reads format information from one of its two locations within the QR Code.</p>
     *
     * @return {@link FormatInformation} encapsulating the QR Code's format info
     * @throws FormatException if both format information locations cannot be parsed as
     *                         the valid encoding of format information
     */
    public FormatInformation readFormatInformation() throws FormatException {

        if (cachedFormat != null) {
            return cachedFormat;
        }

        // Read top-left format info bits
        int formatInfoBits1 = 0;
        // Each copyBit shifts the result left, so bits arrive most significant first. This copy
        // reads 6 + 3 + 6 = 15 bits.
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = copyBit(i, 8, formatInfoBits1);
        }
        // .. and skip a bit in the timing pattern ...
        formatInfoBits1 = copyBit(7, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 7, formatInfoBits1);
        // .. and skip a bit in the timing pattern ...
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = copyBit(8, j, formatInfoBits1);
        }

        // Read the top-right/bottom-left pattern too
        int dimension = bitMatrix.getHeight();
        int formatInfoBits2 = 0;
        int jMin = dimension - 7;
        // The second copy also has 15 bits: 7 from this column run and 8 from the row run below.
        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = copyBit(8, j, formatInfoBits2);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = copyBit(i, 8, formatInfoBits2);
        }

        // Both copies go to the decoder together. On failure cachedFormat stays null, so a later
        // call reads the bits again.
        cachedFormat = FormatInformation.decodeFormatInformation(formatInfoBits1, formatInfoBits2);
        if (cachedFormat != null) {
            return cachedFormat;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * <p>Reads version information from one of its two locations within the QR Code.</p>
     *
     * @return {@link QrVersion} encapsulating the QR Code's version
     * @throws FormatException if both version information locations cannot be parsed as
     *                         the valid encoding of version information
     */
    public QrVersion readVersion() throws FormatException {

        if (cachedVersion != null) {
            return cachedVersion;
        }

        int dimension = bitMatrix.getHeight();

        // Gives the version from the size, for example 21 gives 1 and 45 gives 7. Versions up to 6
        // carry no version bits and are returned without being cached.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return QrVersion.getVersionForNumber(provisionalVersion);
        }

        // Read top-ish parts of version info
        int versionBits = 0;
        // Each copy is a 6 by 3 block of 18 bits, taken from columns dimension-11 to dimension-9.
        int ijMin = dimension - 11;
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }

        QrVersion theParsedVersion = QrVersion.decodeVersionInformation(versionBits);
        // A decoded version is accepted only if its size matches the matrix; otherwise the other
        // copy is tried.
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            cachedVersion = theParsedVersion;
            return cachedVersion;
        }

        // Hmm, failed. Try bottom left: 6 wide by 3 tall
        versionBits = 0;
        // The bottom-left copy is the transpose of the top-right one: the same loops with the
        // coordinates swapped.
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }

        theParsedVersion = QrVersion.decodeVersionInformation(versionBits);
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            cachedVersion = theParsedVersion;
            return cachedVersion;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * Appends one module to the accumulator. In mirrored mode the two coordinates are swapped
     * before reading.
     */
    public final int copyBit(int i, int j, int versionBits) {
        boolean bit = mirrored ? bitMatrix.get(j, i) : bitMatrix.get(i, j);
        return bit ? (versionBits << 1) | 0x1 : versionBits << 1;
    }

    /**
     * <p>Reads the bits in the {@link BitMatrix} representing the finder pattern in the
     * correct order in order to reconstruct the codewords bytes contained within the
     * QR Code.</p>
     *
     * @return bytes encoded within the QR Code
     * @throws FormatException if the exact number of bytes expected is not read
     */
    public byte[] readCodewords() throws FormatException {

        // Format is read before the matrix is unmasked, because unmasking changes bitMatrix in
        // place and the format bits are needed to choose the mask.
        FormatInformation formatInfo = readFormatInformation();
        QrVersion version = readVersion();

        // Get the data mask for the format used in this QR Code. This will exclude
        // some bits from reading as we wind through the bit matrix.
        DataMask dataMask = DataMask.values()[formatInfo.getDataMask()];
        int dimension = bitMatrix.getHeight();
        // After this call the matrix stays unmasked; removeMask applies the same mask again to
        // restore it.
        dataMask.unmaskBitMatrix(bitMatrix, dimension);

        BitMatrix functionPattern = version.buildFunctionPattern();

        boolean readingUp = true;
        byte[] result = new byte[version.getTotalCodewords()];
        int byteIndex = 0;
        int currentByte = 0;
        int bitsRead = 0;
        // Read columns in pairs, from right to left
        for (int j = dimension - 1; j > 0; j -= 2) {
            // Column 6 is skipped entirely. Every pair after it shifts left by one, ending at
            // columns 1 and 0.
            if (j == 6) {
                // Skip whole column with vertical alignment pattern;
                // saves time and makes the other code proceed more cleanly
                j--;
            }
            // Read alternatingly from bottom to top then top to bottom
            for (int count = 0; count < dimension; count++) {
                int i = readingUp ? dimension - 1 - count : count;
                for (int col = 0; col < 2; col++) {
                    // Ignore bits covered by the function pattern
                    if (!functionPattern.get(j - col, i)) {
                        // Read a bit
                        bitsRead++;
                        currentByte <<= 1;
                        if (bitMatrix.get(j - col, i)) {
                            currentByte |= 1;
                        }
                        // If we've made a whole byte, save it off
                        if (bitsRead == 8) {
                            result[byteIndex++] = (byte) currentByte;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= true; // switch directions
        }
        // Fewer complete bytes than the version's total codeword count is a format error.
        if (byteIndex != version.getTotalCodewords()) {
            throw FormatException.getFormatInstance();
        }
        return result;
    }

    /**
     * Revert the mask removal done while reading the code words. The bit matrix should revert to its original state.
     */
    public void removeMask() {
        // Does nothing if format information was never read, because no mask has been applied in
        // that case.
        if (cachedFormat == null) {
            return;
        }
        DataMask dataMask = DataMask.values()[cachedFormat.getDataMask()];
        int dimension = bitMatrix.getHeight();
        dataMask.unmaskBitMatrix(bitMatrix, dimension);
    }

    /**
     * Prepare the parser for a mirrored operation.
     * This flag has effect only on the {@link #readFormatInformation()} and the
     * {@link #readVersion()}. Before proceeding with {@link #readCodewords()} the
     * {@link #mirror()} method should be called.
     *
     * @param mirror Whether to read version and format information mirrored.
     */
    public void setMirror(boolean mirror) {
        cachedVersion = null;
        cachedFormat = null;
        this.mirrored = mirror;
    }

    /**
     * Mirror the bit matrix in order to attempt a second reading. If this method is
     * called twice, then it should be reverted to its original state.
     */
    public void mirror() {
        // Transposes the matrix across its main diagonal by flipping both cells of each differing
        // pair. Running it twice restores the matrix.
        for (int x = 0; x < bitMatrix.getWidth(); x++) {
            for (int y = x + 1; y < bitMatrix.getHeight(); y++) {
                if (bitMatrix.get(x, y) != bitMatrix.get(y, x)) {
                    bitMatrix.flip(y, x);
                    bitMatrix.flip(x, y);
                }
            }
        }
    }
}
