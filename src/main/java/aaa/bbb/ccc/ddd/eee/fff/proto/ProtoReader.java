package aaa.bbb.ccc.ddd.eee.fff.proto;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Parses the part of a response with the given id: one string, the payload.
 */
public class ProtoReader {
	protected final int id;

	public ProtoReader(int id) {
		this.id = id;
	}

	public Object read(DataInputStream in) throws IOException {
		return new LoginResponse(readString(in, 2));
	}

	// Reads what ByteBuffer.writeString wrote with the same lengthBytes.
	public static String readString(DataInputStream in, int lengthBytes) throws IOException {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++)
			length = (length << 8) | in.readUnsignedByte();
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
	}
}
