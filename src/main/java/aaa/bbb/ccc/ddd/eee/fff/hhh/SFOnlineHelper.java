/*
 * Gives the game one static call for each SDK action: lifecycle, exit, login, logout, listener,
 * payment, role data and key-value data. Each call goes to the LoginDispatcher singleton, fetched
 * anew on every call, so no state is held here.
 */
package aaa.bbb.ccc.ddd.eee.fff.hhh;

import android.app.Activity;
import android.content.Context;

import sdk.session.LoginDispatcher;

/**
 * The SDK's static face for the game: each call goes to {@link LoginDispatcher}.
 */
public final class SFOnlineHelper {

	public static void onCreate(Activity activity) {
		LoginDispatcher.getInstance().init(activity);
	}

	public static void onStop(Activity activity) {
		LoginDispatcher.getInstance().stop(activity);
	}

	public static void onRestart(Activity activity) {
		LoginDispatcher.getInstance().restart(activity);
	}

	public static void onPause(Activity activity) {
		LoginDispatcher.getInstance().pause(activity);
	}

	public static void onResume(Activity activity) {
		LoginDispatcher.getInstance().resume(activity);
	}

	public static void onDestroy(Activity activity) {
		LoginDispatcher.getInstance().destroy(activity);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		LoginDispatcher.getInstance().exit(activity, listener);
	}

	public static void login(Activity activity, Object customParams) {
		LoginDispatcher.getInstance().login(activity, customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		LoginDispatcher.getInstance().logout(activity, customParams);
	}

	/**
	 * The context argument is dropped; only the listener reaches the dispatcher.
	 */
	public static void setLoginListener(Context context, SFOnlineLoginListener listener) {
		LoginDispatcher.getInstance().setLoginListener(listener);
	}

	/**
	 * Callers pass unitPrice before itemName, but the dispatcher takes itemName first, so the two
	 * are swapped here; change both sides together.
	 */
	public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
			String callBackUrl, SFOnlinePayResultListener listener) {
		LoginDispatcher.getInstance().pay(context, itemName, unitPrice, count, callBackInfo, callBackUrl, listener);
	}

	/**
	 * The dispatcher's method for this is submitRoleData, with the arguments in the same order.
	 */
	public static void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		LoginDispatcher.getInstance().submitRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public static void setData(Context context, String key, String value) {
		LoginDispatcher.getInstance().setData(context, key, value);
	}
}
