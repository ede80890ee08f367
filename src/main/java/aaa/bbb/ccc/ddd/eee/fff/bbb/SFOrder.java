/*
 * An order created by the server; OrderParser builds one only when the id it reads is not empty.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

public final class SFOrder {
	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
