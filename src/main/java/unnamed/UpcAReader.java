package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * Implements decoding of the UPC-A format.
 */
public final class UpcAReader extends UpcEanBaseReader {

    /**
     * UPC-A is read as EAN-13 with a leading 0. Every decode goes through this reader and then
     * drops that digit.
     */
    public final UpcEanBaseReader ean13Reader = new Ean13Reader();

    @Override
    public DecodeResult decodeWithGuards(int rowNumber, BinaryInformation row, int[] startGuardPattern, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(ean13Reader.decodeWithGuards(rowNumber, row, startGuardPattern, hints));
    }

    @Override
    public DecodeResult decodeRow(int rowNumber, BinaryInformation row, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        return convertToUpcA(ean13Reader.decodeRow(rowNumber, row, hints));
    }

    @Override
    public DecodeResult decode(BinaryImage image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException {
        return convertToUpcA(ean13Reader.decode(image, hints));
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_A;
    }

    @Override
    public int decodeMiddle(BinaryInformation row,
                               int[] startRange,
                               StringBuilder resultString) throws NotFoundException {
        // This is not passed through convertToUpcA, so the digits are appended as the EAN-13
        // reader produces them.
        return ean13Reader.decodeMiddle(row, startRange, resultString);
    }

    /**
     * A first digit other than 0 is valid EAN-13 but not UPC-A, so FormatException.
     * "0012345678905" becomes "012345678905", and raw bytes become null.
     */
    public static DecodeResult convertToUpcA(DecodeResult result) throws FormatException {
        String ean13Text = result.getText();
        if (ean13Text.charAt(0) != '0') {
            throw FormatException.getFormatInstance();
        }
        return new DecodeResult(ean13Text.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A);
    }
}
