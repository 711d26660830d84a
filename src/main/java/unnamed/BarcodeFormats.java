/*
 * Static groups of ZXing barcode formats are filled once in the static initializer, along with a
 * shared comma pattern for splitting lists. ONE_D_FORMATS is built after PRODUCT_FORMATS and
 * copies it, so the order inside the initializer matters.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

public final class BarcodeFormats {
    public static final Pattern COMMA = Pattern.compile(",");

    public static final Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<>(5);
    public static final Vector<BarcodeFormat> ONE_D_FORMATS;
    public static final Vector<BarcodeFormat> QR_FORMATS = new Vector<>(1);
    public static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<>(1);


    static {
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
        // The capacity covers the four product formats plus the four further 1D formats added
        // below, eight in all.
        ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS.size() + 4);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
        ONE_D_FORMATS.add(BarcodeFormat.ITF);
        QR_FORMATS.add(BarcodeFormat.QR_CODE);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }
}
