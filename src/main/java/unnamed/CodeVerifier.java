/*
 * Adds and checks a two-byte check pair on short code strings, all gated by the static enabled
 * flag. appendVerifyCode fits the code to 10 bytes and appends a time-based byte from
 * computeCheckByte plus its complement to 127. extractVerifyPrefix and stripVerifyCode accept only
 * 12-byte strings whose last two bytes, read unsigned, sum to 127. With enabled false, append and
 * strip return their input and extract returns the fixed error prefix "2846".
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

public class CodeVerifier {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Each of the three string methods reads this first; it starts false.
     */
    public static boolean enabled = false;
    public static final byte[] PLACEHOLDER_BYTES = {0x3f, 0x3f, 0x3f, 0x3f, 0x3f, 0x3f, 0x3f, 0x3f, 0x3f, 0x3f};

    public static String appendVerifyCode(String hexCode) {
        if(!enabled){
            return hexCode;
        }

        // Bytes 0–9 hold the code, byte 10 the check byte and byte 11 its complement.
        byte[] data = new byte[12];
        byte[] codeBytes = hexCode.getBytes();

        // A 6-byte code fills bytes 0–5 and PLACEHOLDER_BYTES fill 6–9; a longer code keeps only
        // its first 10 bytes.
        if(codeBytes.length < 10){
            System.arraycopy(codeBytes, 0,data, 0, codeBytes.length);
            System.arraycopy(PLACEHOLDER_BYTES, 0,data, codeBytes.length, 10 - codeBytes.length);
        } else {
            //截取前几位
            System.arraycopy(codeBytes, 0,data, 0, 10);
        }

        data[10] = computeCheckByte();
        // The pair is made to sum to 127, which is what the other two methods test; a check byte
        // of 20 gives 107.
        data[11] = (byte)(127 - data[10]);

        Log.i("test_data", "verify_time==" + data[11]);
        return new String(data);
    }

    /**
     * 验证失败时返回 错误前缀
     */
    public static String extractVerifyPrefix(String hexCode) {
        if(!enabled){
            return "2846";
        }

        byte[] codeBytes = hexCode.getBytes();
        byte[] prefixBytes = new byte[6];

        if(codeBytes.length < 12 || codeBytes.length > 12) {
            return "2846";
        }

        if(((int)codeBytes[10] & 0xff) + ((int)codeBytes[11] & 0xff) != 127){
            return "2846";
        }

        // Each check byte becomes an uppercase letter via value % 26 + 65: 20 gives 'U' and 107
        // gives 'D', so the prefix is "UD" followed by the first four code bytes.
        prefixBytes[0] = (byte)((((int)codeBytes[10] & 0xff) % 26 + 65) & 0xff);
        prefixBytes[1] = (byte)((((int)codeBytes[11] & 0xff) % 26 + 65) & 0xff);
        System.arraycopy(codeBytes, 0, prefixBytes, 2, 4);

        return new String(prefixBytes);
    }

    /**
     * Null or empty input gives null. Only a 12-byte string with a valid check pair is cut: to its
     * first 10 bytes, then at its first '?'.
     */
    public static String stripVerifyCode(String data) {
        if(!enabled) {
            return data;
        }

        if(TextUtils.isEmpty(data)) {
            return null;
        }

        byte[] dataBytes = data.getBytes();

        if(dataBytes.length < 12 || dataBytes.length > 12) {
            return data;
        }

        if(((int)dataBytes[10] & 0xff) + ((int)dataBytes[11] & 0xff) == 127){
            String[] codeParts = new String(dataBytes, 0, 10).split("\\?");
            return codeParts[0];
        }

        return data;
    }

    public static byte computeCheckByte() {
        Calendar calendar = Calendar.getInstance();
        // Year modulo 100, month (Calendar months start at 0, hence +1), hour and minute are each
        // cast to byte and summed; parts 20, 3, 10 and 5 give 38.
        int total_time = (byte)((byte)(calendar.get(Calendar.YEAR) % 100)
                + (byte)(calendar.get(Calendar.MONTH) + 1)
                + (byte)(calendar.get(Calendar.HOUR_OF_DAY))
                + (byte)(calendar.get(Calendar.MINUTE)));

        if(total_time > 127) {
            total_time -= 127;
            total_time = (byte) total_time;
        }

        Log.i("test_data", "total_time==" + total_time);
        return (byte) total_time;
    }

}
