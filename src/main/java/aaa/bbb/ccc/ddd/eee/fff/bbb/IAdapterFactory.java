/*
 * Groups a channel's services behind five accessors, each returning the activity stub or one of
 * the nested interfaces. Sign-in results reach the game through the listener set on the user
 * manager. Exit choices come back through the listener passed to exit.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineExitListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineLoginListener;

import android.app.Activity;
import android.content.Context;

/**
 * What a channel provides: its activity hooks, sign-in, billing, exit dialog and extra data.
 */
public interface IAdapterFactory {
	IActivityStub activityStub();

	IUserManager userManager();

	ICharger charger();

	IExiter exiter();

	IExtend extend();

	interface IUserManager {
		void setUserListener(Activity activity, SFOnlineLoginListener listener);

		void login(Activity activity, Object customParams);

		void logout(Activity activity, Object customParams);
	}

	interface ICharger {
		/**
		 * Both billing calls take the same PayInfo, which carries the listener its result is meant
		 * for.
		 */
		void charge(Context context, PayInfo payInfo);

		void pay(Context context, PayInfo payInfo);
	}

	interface IExiter {
		void exit(Activity activity, SFOnlineExitListener listener);
	}

	interface IExtend {
		void setRoleData(Context context, String roleId, String roleName, String roleLevel, String serverId,
				String gameArea);

		/**
		 * value is an Object here, while role data has its own fixed set of string fields.
		 */
		void setData(Context context, String key, Object value);
	}
}
