package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.bbb.SFOrder;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Parses the order part of a response: the order id, empty when the server made no order.
 */
public class OrderParser extends ProtoReader {

	public OrderParser() {
		super(OrderData.ID);
	}

	@Override
	public Object read(DataInputStream in) throws IOException {
		String orderId = readString(in, 2);
		return new OrderResponse(orderId.isEmpty() ? null : new SFOrder(orderId));
	}
}
