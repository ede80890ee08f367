package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;

/**
 * A message in the SDK's wire format: each part with its byte length first; a part starts with its
 * int id. {@link ProtoParser#parse(byte[])} reads it back.
 */
public class OrderRequest extends ByteBuffer {

	public void add(ByteBuffer part) {
		byte[] bytes = part.toByteArray();
		writeInt(bytes.length);
		write(bytes, 0, bytes.length);
	}

	public byte[] encode() {
		return toByteArray();
	}
}
