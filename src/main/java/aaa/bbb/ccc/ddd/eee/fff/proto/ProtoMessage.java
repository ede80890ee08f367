package aaa.bbb.ccc.ddd.eee.fff.proto;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts of a parsed message, by id.
 */
public class ProtoMessage {
	private final Map<Integer, Object> parts = new HashMap<Integer, Object>();

	public Object get(int id) {
		return parts.get(id);
	}

	void put(int id, Object part) {
		parts.put(id, part);
	}
}
