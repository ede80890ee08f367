/*
 * Immutable purchase handed to a channel's billing calls. OrderData writes its first five fields
 * into an order, in declaration order. payCallback is never serialized; it stays in memory for the
 * result.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlinePayResultListener;

public final class PayInfo {
	public final String productName;
	public final int amount;
	public final int cpProductId;
	public final String orderId;
	public final String propName;
	public final SFOnlinePayResultListener payCallback;

	public PayInfo(String productName, int amount, int cpProductId, String orderId, String propName,
			SFOnlinePayResultListener payCallback) {
		this.productName = productName;
		this.amount = amount;
		this.cpProductId = cpProductId;
		this.orderId = orderId;
		this.propName = propName;
		this.payCallback = payCallback;
	}
}
