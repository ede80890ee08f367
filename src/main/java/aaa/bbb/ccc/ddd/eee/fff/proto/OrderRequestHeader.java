/*
 * Header part of an order request: id 1, then version 1, each written as a four-byte big-endian
 * int.
 */
package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;

public class OrderRequestHeader extends ByteBuffer {
	public static final int ID = 1;
	public static final int VERSION = 1;

	public OrderRequestHeader() {
		writeInt(ID);
		writeInt(VERSION);
	}
}
