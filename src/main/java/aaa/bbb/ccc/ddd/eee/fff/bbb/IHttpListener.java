/*
 * Single callback for a server call, given the outcome flag, the payload and a message.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

public interface IHttpListener {
	void response(boolean success, IPR result, String message);
}
