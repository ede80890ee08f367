/*
 * Exit outcome: either the user's choice, or notice that no exiter was provided.
 */
package aaa.bbb.ccc.ddd.eee.fff.hhh;

public interface SFOnlineExitListener {
	void onSDKExit(boolean isExit);

	void onNoExiterProvide();
}
