/*
 * Decodes bytes with the platform default charset, not the UTF-8 that the proto readers use.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

public final class IUtils {
	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}
}
