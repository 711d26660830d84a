/*
 * toHex does the work; toHexString and bytesToHex only delegate to it and return the same string.
 */
package unnamed;

/**
 * Bytes as upper-case hex digits, with no separators.
 */
public class HexUtils {

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops a negative byte from sign-extending, so -1 gives FF, not
            // FFFFFFFF; an empty array gives an empty string.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }
}
