/*
 * Static logging helper. logInfo, logDebug and logDebugWithError first copy each message to the
 * optional file writer, then send it to Android's log under the tag TelinkBluetoothSDK when
 * enabled is true. The file switch and the logcat switch work independently of each other.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;

public class TelinkLog {
	public static BufferedWriter writer;
	public static boolean enabled = true;
	public static boolean fileEnabled = false;
	
	public static String stackTraceOf(Throwable t) {
		String ret;
		if (enabled == true)
			ret = Log.getStackTraceString(t);
		else
			ret = t.getMessage();
		return ret;
	}

	public static int logInfo(String msg) {
		int ret = 0;
		writeToFile(msg);
		if (enabled == true)
			ret = Log.i("TelinkBluetoothSDK", msg);

		return ret;
	}

	/**
	 * writer must be assigned before fileEnabled is set to true. Each line is flushed at once, and
	 * write errors are printed and swallowed.
	 */
	public static void writeToFile(String msg) {
		if (fileEnabled == true) {
			try {
				writer.write(msg);
				writer.newLine();
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static int logDebug(String msg) {
		int ret = 0;
		writeToFile(msg);
		if (enabled == true) 
			ret = Log.d("TelinkBluetoothSDK", msg);

		return ret;
	}

	public static int logDebugWithError(String msg, Throwable tr) {
		int ret = 0;
		writeToFile(msg);
		writeToFile(stackTraceOf(tr));
		if (enabled == true)
			ret = Log.d("TelinkBluetoothSDK", msg, tr);
		
		return ret;
	}

	public static void logInfoTag(String tag, String msg) {
		if (enabled == true) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Writes an end marker, then closes the writer even if that write fails; any exception is
	 * swallowed.
	 */
	public static void closeLog() {
		try {
			if(writer != null){
				try {
					writer.write("TelinkBluetoothSDK end : ");
				} finally {
					writer.close();
				}
			}
		} catch (Exception e) {
		}
	}
}
