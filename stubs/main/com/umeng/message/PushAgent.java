/*
 * Stand-in for the push service's client library (not rebuilt here). Its registration id is made
 * once per install and kept; deliver and click play the push service's part.
 */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
	static final String TAG = "Push";
	private static PushAgent instance;
	private final Context context;
	private final SharedPreferences store;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private int notificationId;

	private PushAgent(Context context) {
		this.context = context;
		this.store = context.getSharedPreferences("push", Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new PushAgent(context.getApplicationContext());
		return instance;
	}

	/**
	 * The argument is ignored here, whereas the push library's own setDebugMode switches its debug
	 * logging.
	 */
	public void setDebugMode(boolean debug) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void onAppStart() {
		Log.i(TAG, "onAppStart");
	}

	public void enable(IUmengRegisterCallback callback) {
		if (!isRegistered())
			store.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
		store.edit().putBoolean("enabled", true).apply();
		callback.onRegistered(getRegistrationId());
	}

	public void disable(IUmengUnregisterCallback callback) {
		store.edit().putBoolean("enabled", false).apply();
		callback.onUnregistered(getRegistrationId());
	}

	public boolean isEnabled() {
		return store.getBoolean("enabled", false);
	}

	public boolean isRegistered() {
		return getRegistrationId() != null;
	}

	public String getRegistrationId() {
		return store.getString("token", null);
	}

	public void deliver(UMessage msg) {
		if (msg.title == null) {
			messageHandler.dealWithCustomMessage(context, msg);
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(++notificationId, messageHandler.getNotification(context, msg));
	}

	public void click(UMessage msg) {
		clickHandler.dealWithCustomAction(context, msg);
	}
}
