/*
 * Singleton entry point that routes game calls to a channel adapter chosen at runtime. Lifecycle,
 * login, logout, pay and exit calls are each wrapped in a small Runnable and posted to the
 * activity's UI thread, where the Runnable calls back into getAdapterFactory or getActivityStub.
 * The factory is loaded once by reflection and then cached. The dispatcher is also the login
 * listener given to the adapter's user manager, so each result updates UserHolder's current user
 * before it reaches the game's own listener.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.IActivityStub;
import aaa.bbb.ccc.ddd.eee.fff.bbb.IAdapterFactory;
import aaa.bbb.ccc.ddd.eee.fff.bbb.IUtils;
import aaa.bbb.ccc.ddd.eee.fff.bbb.LoginInfo;
import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;
import aaa.bbb.ccc.ddd.eee.fff.util.ConfigKeys;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineExitListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineLoginListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlinePayResultListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class LoginDispatcher implements SFOnlineLoginListener {
	private SFOnlineLoginListener loginListener;

	private IAdapterFactory adapterFactory;

	private static LoginDispatcher instance;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public final static LoginDispatcher getInstance() {
		if (instance == null)
			instance = new LoginDispatcher();
		return instance;
	}

	final IActivityStub getActivityStub(Context context) {
		return getAdapterFactory(context).activityStub();
	}

	/**
	 * runOnUiThread runs the work at once when the caller is already on the UI thread, and
	 * otherwise queues it.
	 */
	public final void init(Activity activity) {
		activity.runOnUiThread(new InitRunnable(this, activity));
	}

	public final void stop(Activity activity) {
		activity.runOnUiThread(new StopRunnable(this, activity));
	}

	public final void resume(Activity activity) {
		activity.runOnUiThread(new ResumeRunnable(this, activity));
	}

	public final void pause(Activity activity) {
		activity.runOnUiThread(new PauseRunnable(this, activity));
	}

	public final void restart(final Activity activity) {
		activity.runOnUiThread(new RestartRunnable(this, activity));
	}

	public final void destroy(final Activity activity) {
		activity.runOnUiThread(new DestroyRunnable(this, activity));
	}

	public final void exit(Activity activity, SFOnlineExitListener listener) {
		activity.runOnUiThread(new ExitRunnable(this, activity, listener));
	}

	// Loads the adapter factory whose class name is returned by a holder class.
	final IAdapterFactory getAdapterFactory(Context context) {
		// Cached after the first successful load. A failed load leaves it null, so the next call
		// tries again.
		if (adapterFactory != null)
			return adapterFactory;
		try {
			ClassLoader classLoader = context.getClassLoader();
			// The holder class name and method name come from byte arrays in ConfigKeys, turned
			// into strings by IUtils.bytesToString.
			Class<?> holderClass = classLoader.loadClass(IUtils.bytesToString(ConfigKeys.holderClass));
			Method method = holderClass.getMethod(IUtils.bytesToString(ConfigKeys.holderMethod));
			// Static no-argument call. Its String result is used as the fully qualified name of
			// the adapter factory class.
			String factoryClassName = (String) method.invoke(null);
			if (factoryClassName.equalsIgnoreCase(IUtils.bytesToString(ConfigKeys.referenceClass))) {
			}
			Class<?> adapterClass = classLoader.loadClass(factoryClassName);
			// Needs a public no-argument constructor. Any exception on the way is printed and the
			// method returns null.
			adapterFactory = (IAdapterFactory) adapterClass.newInstance();
			return adapterFactory;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void pay(final Context context, final String productName, final int amount, final int cpProductId,
			final String propName, final String orderId, final SFOnlinePayResultListener callback) {
		// PayInfo takes the product id before the order id and the prop name after it, so the
		// arguments are reordered here. The context must be an Activity for the cast below.
		final PayInfo chargeInfo = new PayInfo(productName, amount, cpProductId, orderId, propName, callback);
		((Activity) context).runOnUiThread(new ChargeRunnable(this, context, chargeInfo));
	}

	public final void payWithIntId(final Context context, final int intId, String productName, int amount,
			String gamePlayerId, String gameOrderId, final SFOnlinePayResultListener callback) {
		// Same PayInfo shape as pay, with intId in the product-id slot and gamePlayerId in the
		// prop-name slot, but routed to the charger's pay instead of charge.
		final PayInfo chargeInfo = new PayInfo(productName, amount, intId, gameOrderId, gamePlayerId, callback);
		((Activity) context).runOnUiThread(new PayRunnable(this, context, chargeInfo));
	}

	public final void login(Activity activity, Object object) {
		activity.runOnUiThread(new LoginRunnable(this, activity, object));
	}

	public final void logout(Activity activity, Object object) {
		activity.runOnUiThread(new LogoutRunnable(this, activity, object));

	}

	public final void setLoginListener(SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	@Override
	public final void onLogout(Object obj) {
		// The current user is cleared before the game's listener runs, so that listener already
		// sees the logged-out state.
		UserHolder.getInstance().currentUser = null;
		if (loginListener != null)
			loginListener.onLogout(obj);
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object obj) {
		UserHolder.getInstance().currentUser = user;
		if (loginListener != null)
			loginListener.onLoginSuccess(user, obj);
		// LoginReporter does its reporting on a new thread, so this callback does not wait on the
		// network.
		new LoginReporter().report(
				new LoginInfo(user.getProductCode(), user.getChannelId(), user.getChannelUserId()));
	}

	@Override
	public final void onLoginFailed(String string, Object object) {
		UserHolder.getInstance().currentUser = null;
		if (loginListener != null)
			loginListener.onLoginFailed(string, object);
	}

	public final void submitRoleData(Context context, String roleId, String roleName, String roleLevel, String serverId,
			String gameArea) {
		// Unlike the lifecycle calls, this runs on the caller's thread without posting to the UI
		// thread.
		getAdapterFactory(context).extend().setRoleData(context, roleId, roleName, roleLevel, serverId, gameArea);
	}

	public final void setData(Context context, String key, Object value) {
		getAdapterFactory(context).extend().setData(context, key, value);
	}

	public final boolean isLogin(Activity activity) {
		IActivityStub activityStub = getActivityStub(activity);
		try {
			// Looks up a no-argument method on the stub's runtime class, by a name decoded from
			// ConfigKeys, and unboxes its Boolean result.
			return (Boolean) activityStub.getClass()
					.getMethod(IUtils.bytesToString(ConfigKeys.checkMethod))
					.invoke(activityStub);
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchMethodException e) {
		}
		return true;
	}
}
