/*
 * Sends debug text to the Android log under the given tag.
 */
package aaa.bbb.ccc.ddd.eee.fff.util;

import android.util.Log;

public final class Log2 {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
