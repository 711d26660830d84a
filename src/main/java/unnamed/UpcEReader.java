package unnamed;

/**
 * UPC-E parity patterns (number system 0) by check digit, as UPCEWriter reads them; zxing keeps
 * its table package-private in com.google.zxing.oned.UPCEReader.
 */
public final class UpcEReader {
    public static final int[] checkDigitEncodings = {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25};
}
