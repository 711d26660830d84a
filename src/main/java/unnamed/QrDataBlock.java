package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

// <p>When QR Codes use multiple data blocks, they are actually interleaved.
// That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
// method will separate the data into original blocks.</p>
public final class QrDataBlock {

    public final int dataCount;
    public final byte[] codewords;

    public QrDataBlock(int dataCount, byte[] codewords) {
        this.dataCount = dataCount;
        this.codewords = codewords;
    }

    /**
     * <p>When QR Codes use multiple data blocks, they are actually interleaved.
     * That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
     * method will separate the data into original blocks.</p>
     *
     * @param rawCodewords bytes as read directly from the QR Code
     * @param version version of the QR Code
     * @param ecLevel error-correction level of the QR Code
     * @return DataBlocks containing original bytes, "de-interleaved" from representation in the
     *         QR Code
     */
    public static QrDataBlock[] createBlocks(byte[] rawCodewords, Version version, ErrorCorrectionLevel ecLevel) {

        // Input must be exactly the version's total codeword count, otherwise this throws before
        // any work.
        if (rawCodewords.length != version.getTotalCodewords()) {
            throw new IllegalArgumentException();
        }

        // Figure out the number and size of data blocks used by this version and
        // error correction level
        Version.ECBlocks ecBlocks = version.getECBlocksForLevel(ecLevel);

        // First count the total number of data blocks
        int totalBlocks = 0;
        // Block count is the sum of the group counts. At least one block is assumed, because
        // result[0] is read below.
        Version.ECB[] ecBlockArray = ecBlocks.getECBlocks();
        for (Version.ECB ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();
        }

        // Now establish DataBlocks of the appropriate size and number of data codewords
        QrDataBlock[] result = new QrDataBlock[totalBlocks];
        int numResultBlocks = 0;
        for (Version.ECB ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                int dataCount = ecBlock.getDataCodewords();
                // Every block gets the same number of EC codewords after its data.
                int blockLength = ecBlocks.getECCodewordsPerBlock() + dataCount;
                result[numResultBlocks++] = new QrDataBlock(dataCount, new byte[blockLength]);
            }
        }

        // All blocks have the same amount of data, except that the last n
        // (where n may be 0) have 1 more byte. Figure out where these start.
        int shorterBlocksTotalCodewords = result[0].codewords.length;
        // Scans back for the last block as short as the first one. Lengths 15,15,16,16 stop at
        // index 1, and ++ gives 2. With no longer blocks it ends at result.length.
        int longerBlocksStartAt = result.length - 1;
        while (longerBlocksStartAt >= 0) {
            int numCodewords = result[longerBlocksStartAt].codewords.length;
            if (numCodewords == shorterBlocksTotalCodewords) {
                break;
            }
            longerBlocksStartAt--;
        }
        longerBlocksStartAt++;

        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.getECCodewordsPerBlock();
        // The last elements of result may be 1 element longer;
        // first fill out as many elements as all of them have
        int rawCodewordsOffset = 0;
        // Data is interleaved by column: byte i of every block in turn, then byte i+1.
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
            }
        }
        // Fill out the last data block in the longer ones
        for (int j = longerBlocksStartAt; j < numResultBlocks; j++) {
            result[j].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
        }
        // Now add in error correction blocks
        int max = result[0].codewords.length;
        // max is the shorter length, so this runs once per EC codeword. Longer blocks write one
        // slot later because their data part is one byte longer.
        for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                int iOffset = j < longerBlocksStartAt ? i : i + 1;
                result[j].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }
        return result;
    }

    public int getDataCount() {
        return dataCount;
    }

    public byte[] getCodewords() {
        return codewords;
    }
}
