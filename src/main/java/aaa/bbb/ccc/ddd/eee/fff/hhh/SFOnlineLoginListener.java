/*
 * Sign-in results for the game: success with the user, failure with a code, or logout. Each result
 * also carries a customParams object.
 */
package aaa.bbb.ccc.ddd.eee.fff.hhh;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object customParams);

	void onLoginFailed(String errorCode, Object customParams);

	void onLogout(Object customParams);
}
