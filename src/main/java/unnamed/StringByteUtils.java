/*
 * Converts strings to and from byte arrays in the default charset, and tests strings for
 * blankness.
 */
package unnamed;

import java.nio.charset.Charset;

public final class StringByteUtils {
    public static byte[] toFixedBytes(String str, int iMaxSize) {

        byte[] sBytes = null;
        // A positive size gives an array of exactly that length, truncated or zero padded, so
        // "abc" with size 5 gives a,b,c,0,0. Otherwise the bytes come back unpadded.
        if (iMaxSize > 0) {
            sBytes = new byte[iMaxSize];
            byte[] sStringBytes = str.getBytes(Charset.defaultCharset());
            if (sStringBytes.length > iMaxSize) {
                System.arraycopy(sStringBytes, 0, sBytes, 0, iMaxSize);
            } else {
                System.arraycopy(sStringBytes, 0, sBytes, 0, sStringBytes.length);
            }
        } else {
            sBytes = str.getBytes(Charset.defaultCharset());
        }

        return sBytes;
    }

    public static String bytesToString(byte[] buf) {
        String res = null;

        if (buf != null && buf.length > 0) {
            // trim drops the zero padding, so those bytes read back as "abc".
            res = new String(buf, Charset.defaultCharset()).trim();
        }

        return res;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
