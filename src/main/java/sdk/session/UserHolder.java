/*
 * Holds one shared logged-in user, created lazily on first access.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

public final class UserHolder {
	/**
	 * LoginDispatcher sets this on login success and sets it to null on logout or failure.
	 */
	public SFOnlineUser currentUser;

	private static UserHolder instance;

	public static UserHolder getInstance() {
		if (instance == null)
			instance = new UserHolder();
		return instance;
	}
}
