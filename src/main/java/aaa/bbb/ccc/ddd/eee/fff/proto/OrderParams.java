package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;

/**
 * Extra key-value pairs of an order: the caller raises count and writes each entry into the
 * buffer that newEntry gives; the part is the count, then the entries.
 */
public class OrderParams extends ByteBuffer {
	public static final int ID = 2;
	public int count;
	private final ByteBuffer entries = new ByteBuffer();

	public ByteBuffer newEntry() {
		return entries;
	}

	@Override
	public synchronized byte[] toByteArray() {
		ByteBuffer part = new ByteBuffer();
		part.writeInt(ID);
		part.writeInt(count);
		byte[] bytes = entries.toByteArray();
		part.write(bytes, 0, bytes.length);
		return part.toByteArray();
	}
}
