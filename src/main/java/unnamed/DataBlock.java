package unnamed;

/**
 * <p>Encapsulates a block of data within a Data Matrix Code. Data Matrix Codes may split their data into
 * multiple blocks, each of which is a unit of data and error-correction codewords. Each
 * is represented by an instance of this class.</p>
 */
public final class DataBlock {

    public final int blockNumber;
    public final byte[] data;

    public DataBlock(int blockNumber, byte[] data) {
        this.blockNumber = blockNumber;
        this.data = data;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * <p>When Data Matrix Codes use multiple data blocks, they are actually interleaved.
     * That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
     * method will separate the data into original blocks.</p>
     */
    public static DataBlock[] deinterleave(byte[] rawCodewords, SymbolVersion symbolVersion) {

        // Now off to deinterleave!
        SymbolVersion.EcBlocks ecBlocks = symbolVersion.getEcBlocks();
        // The total block count is the sum of the counts of all EC block groups.
        int numResultBlocks = 0;
        SymbolVersion.EcBlock[] ecBlockArray = ecBlocks.getEcBlocks();
        for (SymbolVersion.EcBlock ecBlock : ecBlockArray) {
            numResultBlocks += ecBlock.getCount();
        }
        DataBlock[] result = new DataBlock[numResultBlocks];
        int numDataCodewords;
        int numBlocks = 0;
        for (SymbolVersion.EcBlock ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                numDataCodewords = ecBlock.getDataCodewords();
                int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataCodewords;
                // The first argument is the block's data codeword count, so that is what
                // getBlockNumber returns.
                result[numBlocks] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
                numBlocks++;
            }
        }

        // Takes the shorter data length from result[0], so the groups must list shorter blocks
        // first. For example, a length of 33 with 18 EC codewords gives 15.
        int shorterBlocksNumDataCodewords = result[0].data.length - ecBlocks.getEcCodewordsPerBlock();
        int lastDataIndex = shorterBlocksNumDataCodewords - 1;
        int rawCodewordsOffset = 0;
        // Positions that every block has are filled round-robin, one codeword per block at a time.
        for (int i = 0; i < lastDataIndex; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].data[i] = rawCodewords[rawCodewordsOffset++];
            }
        }
        int max = numResultBlocks;
        boolean specialVersion = symbolVersion.getVersionNumber() == 24;
        if (specialVersion) {
            // Only the first 8 blocks get a codeword at the last data position here
            max = 8;
        }
        for (int j = 0; j < max; j++) {
            result[j].data[lastDataIndex] = rawCodewords[rawCodewordsOffset++];
        }

        // Fill in the remaining codewords through the last block
        int dataBlocks = result.length;
        for (int i = shorterBlocksNumDataCodewords, length = result[0].data.length; i < length; i++) {
            for (int j = 0; j < dataBlocks; j++) {
                int iOffset = j;
                if (specialVersion) {
                    // For version 24 the round starts at block 8 and wraps, and blocks 8 and above
                    // write one position earlier.
                    iOffset = (j + 8) % dataBlocks;
                }
                int jOffset = i;
                if (specialVersion && iOffset > 7) {
                    jOffset = i - 1;
                }
                result[iOffset].data[jOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }

        // Every raw codeword must be consumed exactly. Leftover input throws here, and too little
        // input fails earlier on the array index.
        if (rawCodewordsOffset != rawCodewords.length) {
            throw new IllegalArgumentException();
        }

        return result;
    }

}
