package aaa.bbb.ccc.ddd.eee.fff.proto;

import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;

/**
 * The order itself; the server answers with a part of the same id holding the order id.
 */
public class OrderData extends ByteBuffer {
	public static final int ID = 3;

	public OrderData(PayInfo payInfo, String productCode, String offerCode) {
		writeInt(ID);
		writeString(payInfo.productName, 2);
		writeInt(payInfo.amount);
		writeInt(payInfo.cpProductId);
		writeString(payInfo.orderId, 2);
		writeString(payInfo.propName, 2);
		writeString(productCode, 2);
		writeString(offerCode, 2);
	}
}
