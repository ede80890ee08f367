package aaa.bbb.ccc.ddd.eee.fff.proto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a message of {@link OrderRequest}'s format with the parsers registered for its part ids;
 * parts with no parser are skipped.
 */
public class ProtoParser {
	private final Map<Integer, ProtoReader> parsers = new HashMap<Integer, ProtoReader>();

	public void register(int id, ProtoReader parser) {
		parsers.put(id, parser);
	}

	// Returns null when the bytes are not a whole message.
	public ProtoMessage parse(byte[] bytes) {
		ProtoMessage message = new ProtoMessage();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		try {
			while (in.available() > 0) {
				int length = in.readInt();
				if (length < 4 || length > in.available())
					return null;
				byte[] part = new byte[length];
				in.readFully(part);
				DataInputStream partIn = new DataInputStream(new ByteArrayInputStream(part));
				int id = partIn.readInt();
				ProtoReader parser = parsers.get(id);
				if (parser != null)
					message.put(id, parser.read(partIn));
			}
		} catch (IOException e) {
			return null;
		}
		return message;
	}
}
