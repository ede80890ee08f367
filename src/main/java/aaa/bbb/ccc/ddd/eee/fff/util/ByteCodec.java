package aaa.bbb.ccc.ddd.eee.fff.util;

import java.util.Arrays;

/**
 * The SDK's transport encoding: a type byte, the key with a one-byte length, then the data masked
 * with the key. Decoding reads the key from the block itself.
 */
public final class ByteCodec {

	public static byte[] encode(byte[] data, int type, String key) {
		byte[] keyBytes = key == null ? new byte[0] : key.getBytes();
		ByteBuffer out = new ByteBuffer();
		out.write(type);
		out.write(keyBytes.length);
		out.write(keyBytes, 0, keyBytes.length);
		out.write(data, 0, data.length);
		return mask(out.toByteArray());
	}

	public static byte[] decode(byte[] data, int type) {
		if (data.length < 2 || data[0] != type || data.length < 2 + (data[1] & 0xff))
			throw new IllegalArgumentException("not a block of type " + type);
		byte[] block = mask(data.clone());
		return Arrays.copyOfRange(block, 2 + (block[1] & 0xff), block.length);
	}

	// Masks, or unmasks, the body of a block with the key the block carries.
	private static byte[] mask(byte[] block) {
		int keyLength = block[1] & 0xff;
		for (int i = 2 + keyLength; keyLength > 0 && i < block.length; i++)
			block[i] ^= block[2 + (i - 2 - keyLength) % keyLength];
		return block;
	}
}
