/*
 * Stand-in for the app-store channel's sign-in and billing SDK (not rebuilt here). ConfigKeys names
 * it as the holder class and as the adapter factory, which is each of the channel's parts.
 * Sign-in signs in the account named by the system property channel.user and fails with none set;
 * billing creates the order through the SDK and then answers unpaid.
 */
package channel;

import aaa.bbb.ccc.ddd.eee.fff.bbb.DoAfter;
import aaa.bbb.ccc.ddd.eee.fff.bbb.IActivityStub;
import aaa.bbb.ccc.ddd.eee.fff.bbb.IAdapterFactory;
import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;
import aaa.bbb.ccc.ddd.eee.fff.bbb.SFOrder;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineExitListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineLoginListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;

import sdk.session.OrderCreator;
import sdk.session.OrderFetcher;

public final class ChannelAdapter implements IAdapterFactory, IActivityStub, IAdapterFactory.IUserManager,
		IAdapterFactory.ICharger, IAdapterFactory.IExiter, IAdapterFactory.IExtend {
	static final String TAG = "Channel";
	static final String PRODUCT_CODE = "p100";
	static final String CHANNEL_ID = "uc";
	private SFOnlineLoginListener userListener;
	private SFOnlineUser user;

	public static String adapterClassName() {
		return ChannelAdapter.class.getName();
	}

	public IActivityStub activityStub() {
		return this;
	}

	public IUserManager userManager() {
		return this;
	}

	public ICharger charger() {
		return this;
	}

	public IExiter exiter() {
		return this;
	}

	public IExtend extend() {
		return this;
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	// The login check that ConfigKeys.checkMethod names.
	public boolean isLogined() {
		return user != null;
	}

	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		userListener = listener;
	}

	public void login(Activity activity, Object customParams) {
		String account = System.getProperty("channel.user");
		if (account == null || account.isEmpty()) {
			user = null;
			userListener.onLoginFailed("no account", customParams);
			return;
		}
		String channelUserId = OrderFetcher.md5Hex(CHANNEL_ID + account).substring(0, 12);
		user = new SFOnlineUser(Long.parseLong(channelUserId.substring(0, 8), 16), account, PRODUCT_CODE, CHANNEL_ID,
				channelUserId, OrderFetcher.md5Hex(channelUserId + System.currentTimeMillis()));
		userListener.onLoginSuccess(user, customParams);
	}

	public void logout(Activity activity, Object customParams) {
		user = null;
		userListener.onLogout(customParams);
	}

	public void charge(Context context, PayInfo payInfo) {
		createOrder(context, payInfo, "charge");
	}

	public void pay(Context context, PayInfo payInfo) {
		createOrder(context, payInfo, "pay");
	}

	private void createOrder(Context context, final PayInfo payInfo, String offerCode) {
		new OrderCreator().createOrder(context, new DoAfter() {
			public void afterSuccess(SFOrder order) {
				Log.i(TAG, "order " + order.orderId + " not paid");
				// Each order ends unpaid: once the SDK has made it, the pay callback gets
				// onFailed("unpaid"), so no purchase through this adapter succeeds.
				payInfo.payCallback.onFailed("unpaid");
			}

			public void afterFailed(String message, Exception exception) {
				payInfo.payCallback.onFailed(message);
			}
		}, payInfo, PRODUCT_CODE, offerCode,
				Collections.singletonMap(1, user == null ? null : user.getChannelUserId()));
	}

	public void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String serverId,
			String gameArea) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + gameArea);
	}

	public void setData(Context context, String key, Object value) {
		Log.i(TAG, "setData " + key + " " + value);
	}
}
