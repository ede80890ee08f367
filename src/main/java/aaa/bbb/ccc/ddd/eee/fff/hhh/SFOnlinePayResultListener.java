/*
 * Payment result callbacks, plus one that delivers the created order's id.
 */
package aaa.bbb.ccc.ddd.eee.fff.hhh;

public interface SFOnlinePayResultListener {
	void onSuccess(String remain);

	void onFailed(String remain);

	void onOderNo(String orderId);
}
