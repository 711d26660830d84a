/*
 * Table of thirty symbol versions, each with symbol and data-region sizes and an error-correction
 * block layout. The total codeword count is derived once per version in the constructor.
 * getVersionForDimensions scans VERSIONS for an exact row and column match. Versions 1 to 24 are
 * square and 25 to 30 rectangular.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class SymbolVersion {

  /**
   * Built once by buildVersions when the class initialises. Each row-by-column size appears once,
   * so a lookup finds at most one match.
   */
  public static final SymbolVersion[] VERSIONS = buildVersions();

  public final int versionNumber;
  public final int symbolRows;
  public final int symbolColumns;
  public final int dataRegionRows;
  public final int dataRegionColumns;
  public final EcBlocks ecBlocks;
  /**
   * Total data plus error-correction codewords across all blocks, fixed in the constructor.
   */
  public final int totalCodewords;

  public SymbolVersion(int versionNumber,
                       int symbolRows,
                       int symbolColumns,
                       int dataRegionRows,
                       int dataRegionColumns,
                       EcBlocks ecBlocks) {
    this.versionNumber = versionNumber;
    this.symbolRows = symbolRows;
    this.symbolColumns = symbolColumns;
    this.dataRegionRows = dataRegionRows;
    this.dataRegionColumns = dataRegionColumns;
    this.ecBlocks = ecBlocks;

    // Calculate the total number of codewords
    int total = 0;
    // Each block group adds count times (data codewords plus the shared EC count). Version 1 gives
    // 1 × (3 + 5) = 8. Version 24 gives 8 × (156 + 62) + 2 × (155 + 62) = 1744 + 434 = 2178.
    int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
    EcBlock[] ecbArray = ecBlocks.getEcBlocks();
    for (EcBlock ecBlock : ecbArray) {
      total += ecBlock.getCount() * (ecBlock.getDataCodewords() + ecCodewords);
    }
    this.totalCodewords = total;
  }

  public int getVersionNumber() {
    return versionNumber;
  }

  public int getSymbolRows() {
    return symbolRows;
  }

  public int getSymbolColumns() {
    return symbolColumns;
  }

  public int getDataRegionRows() {
    return dataRegionRows;
  }

  public int getDataRegionColumns() {
    return dataRegionColumns;
  }

  public int getTotalCodewords() {
    return totalCodewords;
  }

  public EcBlocks getEcBlocks() {
    return ecBlocks;
  }

  /**
   * Finds the version with the given symbol size.
   *
   * @param rows symbol rows
   * @param columns symbol columns
   * @return the matching version
   * @throws FormatException if either dimension is odd or no version matches
   */
  public static SymbolVersion getVersionForDimensions(int rows, int columns) throws FormatException {
    // An odd dimension fails before any scan. Every entry has even rows and columns, so it could
    // not match anyway.
    if ((rows & 0x01) != 0 || (columns & 0x01) != 0) {
      throw FormatException.getFormatInstance();
    }
    
    // Linear scan in table order with no swapping of rows and columns. For example, 12 by 36 finds
    // version 28, while 36 by 12 matches nothing and throws.
    for (SymbolVersion version : VERSIONS) {
      if (version.symbolRows == rows && version.symbolColumns == columns) {
        return version;
      }
    }
    throw FormatException.getFormatInstance();
  }

  @Override
  public String toString() {
    // Prints only the number, for example "24".
    return String.valueOf(versionNumber);
  }

  /**
   * Entry arguments are: number, symbol rows, symbol columns, data-region rows, data-region
   * columns, then EcBlocks(EC codewords per block, EcBlock(block count, data codewords per
   * block)). Only version 24 has two block groups.
   */
  public static SymbolVersion[] buildVersions() {
    return new SymbolVersion[] {
        new SymbolVersion(1, 10, 10, 8, 8, 
            new EcBlocks(5, new EcBlock(1,  3))),
        new SymbolVersion(2, 12, 12, 10, 10, 
            new EcBlocks(7, new EcBlock(1,  5))),
        new SymbolVersion(3, 14, 14, 12, 12, 
            new EcBlocks(10, new EcBlock(1,  8))),
        new SymbolVersion(4, 16, 16, 14, 14, 
            new EcBlocks(12, new EcBlock(1, 12))),
        new SymbolVersion(5, 18, 18, 16, 16, 
            new EcBlocks(14, new EcBlock(1, 18))),
        new SymbolVersion(6, 20, 20, 18, 18, 
            new EcBlocks(18, new EcBlock(1, 22))),
        new SymbolVersion(7, 22, 22, 20, 20, 
            new EcBlocks(20, new EcBlock(1, 30))),
        new SymbolVersion(8, 24, 24, 22, 22, 
            new EcBlocks(24, new EcBlock(1, 36))),
        new SymbolVersion(9, 26, 26, 24, 24, 
            new EcBlocks(28, new EcBlock(1, 44))),
        new SymbolVersion(10, 32, 32, 14, 14, 
            new EcBlocks(36, new EcBlock(1, 62))),
        new SymbolVersion(11, 36, 36, 16, 16, 
            new EcBlocks(42, new EcBlock(1, 86))),
        new SymbolVersion(12, 40, 40, 18, 18, 
            new EcBlocks(48, new EcBlock(1, 114))),
        new SymbolVersion(13, 44, 44, 20, 20, 
            new EcBlocks(56, new EcBlock(1, 144))),
        new SymbolVersion(14, 48, 48, 22, 22, 
            new EcBlocks(68, new EcBlock(1, 174))),
        new SymbolVersion(15, 52, 52, 24, 24, 
            new EcBlocks(42, new EcBlock(2, 102))),
        new SymbolVersion(16, 64, 64, 14, 14, 
            new EcBlocks(56, new EcBlock(2, 140))),
        new SymbolVersion(17, 72, 72, 16, 16, 
            new EcBlocks(36, new EcBlock(4, 92))),
        new SymbolVersion(18, 80, 80, 18, 18, 
            new EcBlocks(48, new EcBlock(4, 114))),
        new SymbolVersion(19, 88, 88, 20, 20, 
            new EcBlocks(56, new EcBlock(4, 144))),
        new SymbolVersion(20, 96, 96, 22, 22, 
            new EcBlocks(68, new EcBlock(4, 174))),
        new SymbolVersion(21, 104, 104, 24, 24, 
            new EcBlocks(56, new EcBlock(6, 136))),
        new SymbolVersion(22, 120, 120, 18, 18, 
            new EcBlocks(68, new EcBlock(6, 175))),
        new SymbolVersion(23, 132, 132, 20, 20, 
            new EcBlocks(62, new EcBlock(8, 163))),
        new SymbolVersion(24, 144, 144, 22, 22, 
            new EcBlocks(62, new EcBlock(8, 156), new EcBlock(2, 155))),
        new SymbolVersion(25, 8, 18, 6, 16, 
            new EcBlocks(7, new EcBlock(1, 5))),
        new SymbolVersion(26, 8, 32, 6, 14, 
            new EcBlocks(11, new EcBlock(1, 10))),
        new SymbolVersion(27, 12, 26, 10, 24, 
            new EcBlocks(14, new EcBlock(1, 16))),
        new SymbolVersion(28, 12, 36, 10, 16, 
            new EcBlocks(18, new EcBlock(1, 22))),
        new SymbolVersion(29, 16, 36, 14, 16, 
            new EcBlocks(24, new EcBlock(1, 32))),
        new SymbolVersion(30, 16, 48, 14, 22, 
            new EcBlocks(28, new EcBlock(1, 49))),
    };
  }

  /**
   * Error-correction layout: one EC codeword count applied to every block, plus one or two block
   * groups. getEcBlocks returns the array built by the constructor itself.
   */
  static final class EcBlocks {
    
    public final int ecCodewordsPerBlock;
    public final EcBlock[] ecBlocks;

    public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlock) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.ecBlocks = new EcBlock[] { ecBlock };
    }

    public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlock1, EcBlock ecBlock2) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.ecBlocks = new EcBlock[] { ecBlock1, ecBlock2 };
    }

    public int getEcCodewordsPerBlock() {
      return ecCodewordsPerBlock;
    }

    public EcBlock[] getEcBlocks() {
      return ecBlocks;
    }
  }

  /**
   * A group of count blocks, each carrying dataCodewords data codewords. For example, EcBlock(4,
   * 114) is four blocks of 114.
   */
  static final class EcBlock {
    
    public final int count;
    public final int dataCodewords;
    
    public EcBlock(int count, int dataCodewords) {
      this.count = count;
      this.dataCodewords = dataCodewords;
    }

    public int getCount() {
      return count;
    }

    public int getDataCodewords() {
      return dataCodewords;
    }

  }

}
