package aaa.bbb.ccc.ddd.eee.fff.util;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte array with big-endian ints and length-prefixed UTF-8 strings.
 */
public class ByteBuffer extends ByteArrayOutputStream {

	public void writeInt(int value) {
		for (int shift = 24; shift >= 0; shift -= 8)
			write(value >>> shift);
	}

	// The string's byte length goes first, in lengthBytes bytes.
	public void writeString(String string, int lengthBytes) {
		byte[] bytes = string.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		for (int i = lengthBytes - 1; i >= 0; i--)
			write(bytes.length >>> (8 * i));
		write(bytes, 0, bytes.length);
	}
}
