/*
 * init must run before anything else here. Until it runs, the parameter map is empty and the key
 * is null, and ByteCodec.encode treats a null key as an empty one. init fills the map that
 * HttpClient sends as request headers. It derives the key with OrderFetcher.md5Hex from the
 * Android id followed by the package name.
 */
package aaa.bbb.ccc.ddd.eee.fff.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import sdk.session.OrderFetcher;

/**
 * What the SDK server is told about the device, and the key its requests are encoded with.
 */
public final class DeviceInfo {
	private static final Map<String, String> requestParams = new HashMap<String, String>();
	private static String encodeKey;

	public static void init(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// String.valueOf turns a null id into the text null; the key concatenation on the last
		// line of init does the same.
		requestParams.put("device", String.valueOf(androidId));
		requestParams.put("model", Build.MODEL);
		requestParams.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		requestParams.put("package", context.getPackageName());
		encodeKey = OrderFetcher.md5Hex(androidId + context.getPackageName());
	}

	public static String getEncodeKey() {
		return encodeKey;
	}

	/**
	 * Returns the shared map itself, not a copy, so any change to it reaches every later request.
	 */
	public static Map<String, String> getRequestParams() {
		return requestParams;
	}
}
