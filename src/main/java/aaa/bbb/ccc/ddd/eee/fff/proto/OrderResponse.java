/*
 * Result of OrderParser: the created order, or null when the server sent an empty id.
 */
package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.bbb.SFOrder;

public class OrderResponse {
	private final SFOrder order;

	public OrderResponse(SFOrder order) {
		this.order = order;
	}

	public SFOrder getOrder() {
		return order;
	}
}
