/*
 * Ends an order request one of two ways: failure with its cause, or success with the created
 * order.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

public interface DoAfter {
	void afterFailed(String message, Exception exception);

	void afterSuccess(SFOrder order);
}
