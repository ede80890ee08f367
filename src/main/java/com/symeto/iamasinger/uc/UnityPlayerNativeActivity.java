/*
 * Hosts the Unity player as a full-screen native activity and connects it to a login and payment
 * SDK (SFOnlineHelper), push messaging (PushAgent), and the system album and crop screens. Unity
 * calls the public methods that end in _U2N and the photo methods with an integer command and a
 * string argument. Results go back through DebugNative_N2U_1 and UnitySendMessage to the object
 * "NativeManager". SDK callbacks set the shared login state (user, bLogined), and payment requests
 * are checked against it. Each activity lifecycle step is forwarded to the Unity player and the
 * SDK, and a repeating handler logs memory use while the activity is running.
 */
package com.symeto.iamasinger.uc;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineExitListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineHelper;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineLoginListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlinePayResultListener;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.symeto.iamasinger.uc.utils.LoginHelper;
import com.symeto.iamasinger.uc.view.BaseView;
import com.symeto.iamasinger.uc.view.ChargeView;
import com.symeto.iamasinger.uc.view.UserLoginView;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

/**
 * Acts as the overlay view switcher for its own views and as the SDK login listener that
 * setLoginListener registers in onCreate.
 */
public class UnityPlayerNativeActivity extends NativeActivity implements
		BaseView.ChangeViewListener, SFOnlineLoginListener
{


	protected UnityPlayer mUnityPlayer;
	FrameLayout mViewContainer;

	private Context context;

	/**
	 * Static, so it is shared across instances of this activity; onCreate replaces it each time,
	 * and the login callbacks write the current user into it.
	 */
	static LoginHelper helper = null;
	/**
	 * Set by onLoginSuccess and cleared by onLogout; bLogined follows the same pair of callbacks
	 * and is the only check made before a fixed-price payment.
	 */
	SFOnlineUser user;
	// 更换View
	private UserLoginView mUserLoginView;
	private ChargeView mChargeView;


	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; only the album
	 * pick and the crop are started in this class.
	 */
	private static final int PICK_FROM_CAMERA = 500;
	private static final int PICK_FROM_ALBUM = 501;
	private static final int CROP_FROM_CAMERA = 502;

	/**
	 * Holds the image chosen in the album so that the later crop request can open it.
	 */
	private Uri mImageCaptureUri;

	Handler handler = null;
	boolean bLogined = false;

	/**
	 * Clears the overlay and then shows one view: 0 is the login view and 1 is the charge view.
	 * Any other id leaves the overlay empty.
	 */
	@Override
	public void ChangeViewListener(int ViewId)
	{
		mViewContainer.removeAllViews();
		switch (ViewId)
		{
			case 0:
				mViewContainer.addView(mUserLoginView);
				break;
			case 1:
				mViewContainer.addView(mChargeView);
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before super.onCreate and before any content is set, or the window feature
		// request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// NativeActivity registers itself for the window surface in its own onCreate; passing null
		// undoes that, so the surface goes to the normal view hierarchy where UnityPlayer draws.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the status bar is hidden unless the Unity build turns
		// it off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Shown over the Unity view; ChangeViewListener puts one of the two views in it.
		mViewContainer = new FrameLayout(this);
		addContentView(mViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mUserLoginView = new UserLoginView(this);
		mChargeView = new ChargeView(this);
		helper = new LoginHelper();

		// 推送回调通过此 handler 回到主线程
		handler = new Handler();
		context = this;
		// Runs on a background thread, so the folder may not exist yet while onCreate continues.
		PhotoFolderCreat();

		//初始Sdk
		initSDK();
		//登陆监听
		SFOnlineHelper.setLoginListener(this, this);
		Log.d("znf", "isInitSuccess");

		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);

		// Custom messages are tracked as clicked on the main looper; notifications are built by
		// builder_id.
		UmengMessageHandler messageHandler = new UmengMessageHandler() {

			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				new Handler(getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						Log.d("SingerNative", "dealWithCustomMessage!");
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						Log.d("SingerNative", "dealWithCustomMessage!  msg.custom : " + msg.custom);
					}
				});
			}

			@Override
			public Notification getNotification(Context context, UMessage msg) {
				Log.i("SingerNative", "REW - UmengMessageHandler [3]");
				Log.d("SingerNative", "getNotification! msg.builder_id : " + msg.builder_id);
				Notification mNotification;
				// Builder id 1 uses the notification_view layout, filled with the title, the text
				// and both icons; every other id falls back to the library's default notification.
				switch (msg.builder_id)
				{
					case 1:
					{
						Log.i("SingerNative", "REW - UmengMessageHandler [4]");
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
						myNotificationView.setTextViewText(R.id.notification_title, msg.title);
						myNotificationView.setTextViewText(R.id.notification_text, msg.text);
						myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
						myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
						builder.setContent(myNotificationView);
						mNotification = builder.build();
						// The same RemoteViews is set on the built notification again, so the
						// custom layout is what gets displayed.
						mNotification.contentView = myNotificationView;
						break;
					}
					default:
					{
						Log.i("SingerNative", "REW - UmengMessageHandler [5]");
						mNotification = super.getNotification(context, msg);
						break;
					}
				}
				return mNotification;
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
		Log.e("SingerNative", "[!] mPushAgent.setMessageHandler(messageHandler)");

		// A tap on a notification with a custom action only shows a toast with its custom text.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Registration is asynchronous, so updateStatus here may log an empty token;
		// mRegisterCallback logs the state again once a token arrives.
		mPushAgent.enable(mRegisterCallback);
		updateStatus();

		Log.d("SingerNative", "Build.MODEL \t\t: " + Build.MODEL);
		Log.d("SingerNative", "TOTAL MEMORY \t\t: " + Runtime.getRuntime().totalMemory() / 1048576L + "MB -> " + Runtime.getRuntime().totalMemory() / 1024L + "KB");
		Log.d("SingerNative", "MAX MEMORY \t\t: " + Runtime.getRuntime().maxMemory() / 1048576L + "MB -> " + Runtime.getRuntime().maxMemory() / 1024L + "KB");
		Log.d("SingerNative", "FREE MEMORY \t\t: " + Runtime.getRuntime().freeMemory() / 1048576L + "MB -> " + Runtime.getRuntime().freeMemory() / 1024L + "KB");
		Log.d("SingerNative", "ALLOCATION MEMORY ( TOTAL-FREE ) : " + ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) / 1048576L + "MB -> " + ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) / 1024L + "KB");

		// The first tick is due after one second. onStart and onResume then replace this handler
		// with new ones that start after 500 ms.
		tickHandler = new TickHandler ( );
		tickHandler.sleep ( 1000L );
	}

	/**
	 * Stores the user in the helper and in the field, sends Unity a pipe-separated login string,
	 * and only then allows payments by setting bLogined.
	 */
	@Override
	public void onLoginSuccess(SFOnlineUser sfu, Object customParams)
	{
		Log.d("znf", "isOnLoginSuccess");
		// 登陆成功后更新当前用户的信息,存入LoginHelper
		if (null != helper) {
			helper.setOnlineUser(sfu);
		}
		user = sfu;

		Log.d("SingerNative", "onLoginSuccess -> user.getId() : " + user.getId());
		Log.d("SingerNative", "onLoginSuccess -> user.getUserName() : " + user.getUserName());
		Log.d("SingerNative", "onLoginSuccess -> user.toString() : " + user.toString());

		//渠道的应用编号
		Log.d("SingerNative", "onLoginSuccess -> user.getProductCode() \t: " + user.getProductCode());
		//渠道号
		Log.d("SingerNative", "onLoginSuccess -> user.getChannelId() \t: " + user.getChannelId());
		//渠道的用户编号
		Log.d("SingerNative", "onLoginSuccess -> user.getChannelUserId() : " + user.getChannelUserId());
		//渠道用户Token
		Log.d("SingerNative", "onLoginSuccess -> user.getToken() \t\t: " + (user.getToken() != null ? "***" : null));

		// Order is productCode|channelId|channelUserId|token| with a trailing pipe; a null value
		// is concatenated as the text "null", for example "p|c|u|null|".
		String StringToGameServer = "";
		StringToGameServer += ( user.getProductCode() + "|" );
		StringToGameServer += ( user.getChannelId() + "|" );
		StringToGameServer += ( user.getChannelUserId() + "|" );
		StringToGameServer += ( user.getToken() + "|" );

		// Code 1 becomes SnowFish_LoginRequest on the Unity side; the token is in this string, so
		// DebugNative_N2U_1 masks it in its log.
		DebugNative_N2U_1(1,StringToGameServer);

		bLogined = true;
		Log.e("SingerNative", "1sdk - onLoginSuccess");

	}

	/**
	 * Marks the helper as logged in and reports fixed role data to the SDK on a background thread;
	 * a failure in the SDK calls or while building the JSON is only logged.
	 */
	public void LoginCheck(SFOnlineUser user)
	{
		if (null == helper) {
			Log.e("SingerNative", "1sdk - Error, helper is null");
		} else {
			Log.e("ganga", "LoginCheck user:" + user.toString());
			new Thread(new Runnable()
			{
				public void run()
				{
					try {
						// 告诉LoginHelper当前用户已经登陆成功
						if(helper!=null){
							helper.setLogin(true);
						}

						// These role values are constants and match the gameinfo JSON built below
						// field for field.
						SFOnlineHelper.setRoleData(context, "1",
								"Master", "100", "1", "Server1");

						JSONObject gameinfo = new JSONObject();
						gameinfo.put("roleId", "1");
						gameinfo.put("roleName", "Master");
						gameinfo.put("roleLevel", "100");
						gameinfo.put("zoneId", "1");
						gameinfo.put("zoneName", "Server1");

						SFOnlineHelper.setData(context,
								"gameinfo",
								gameinfo.toString());

						LoginHelper.showMessage("Verified login successed", context);
					}catch (Exception e)
					{
						Log.e("SingerNative", "LoginCheck ERROR : " + e.toString() );
					}
				}
			}).start();
		}
	}

	/**
	 * Code 0 with an empty string becomes SnowFish_LoginFailed in Unity; the SDK error code is not
	 * passed on.
	 */
	@Override
	public void onLoginFailed(String errorCode, Object customParams)
	{
		Log.d("znf", "onLoginFailed");
		DebugNative_N2U_1(0,"");
	}

	private void initSDK() {
		SFOnlineHelper.onCreate(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		SFOnlineHelper.onStop(this);
	}
	@Override
	public void onRestart()
	{
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	public void onBackPressed()
	{
		Log.d("znf", "onBackPressed");

		// The SDK decides how the app exits: onSDKExit finishes only when it reports true, and
		// onNoExiterProvide shows this game's own dialog instead.
		SFOnlineHelper.exit(this, new SFOnlineExitListener() {

			@Override
			public void onSDKExit(boolean isExit) {
				if (isExit) {
					finish();
				}
			}

			@Override
			public void onNoExiterProvide() {
				// The dialog has only an exit button; dismissing it leaves the game running.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UnityPlayerNativeActivity.this);
				builder.setTitle("game self exit ui");
				builder.setPositiveButton("exit",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {
								finish();
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Clearing bLogined makes later fixed-price payment requests stop at the not-logged-in toast.
	 */
	@Override
	public void onLogout(Object customParams)
	{
		//清空用户数据
		user = null;
		bLogined = false;
	}

	/*PushSDK*/
	private PushAgent mPushAgent;
	/**
	 * Hands the token callback to the main-thread handler from onCreate, because updateStatus
	 * reads the push agent and logs its state.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			//onRegistered方法的参数registrationId即是device_token
			Log.e("SingerNative", "mRegisterCallback -> onRegistered() : " + registrationId);
			handler.post(new Runnable() {

				@Override
				public void run() {
					Log.d("SingerNative","mRegisterCallback");
					updateStatus();
				}




			});

		}
	};
	public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

		@Override
		public void onUnregistered(String registrationId) {
			Log.d("SingerNative", "mRegisterCallback -> onUnregistered() : " + registrationId);
			handler.post(new Runnable() {

				@Override
				public void run() {
					Log.d("SingerNative","mUnregisterCallback");
					updateStatus();
				}
			});

		}
	};

	/**
	 * Logs only: the enabled flag, the registration flag and the device token, for diagnosis.
	 */
	private void updateStatus() {
		String pkgName = getApplicationContext().getPackageName();
		String info = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s",
				mPushAgent.isEnabled(), mPushAgent.isRegistered(),mPushAgent.getRegistrationId());
		Log.v("SingerNative", "UMENG PUSH SDK -> updateStatus() -> \u97fa\ue7d0\u5046\u951f\ufffd?\u6c07\u5483\u7d30" + pkgName  + "\n" +
				info);

		Log.v("SingerNative", "UMENG PUSH SDK -> updateStatus() -> updateStatus:" + String.format("enabled:%s  isRegistered:%s",
				mPushAgent.isEnabled(), mPushAgent.isRegistered()));
	}


	/**
	 * The version check guards android.content.ClipboardManager, which needs API 11; an empty
	 * token is not copied.
	 */
	@SuppressLint("NewApi")
	private void copyToClipBoard() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			String deviceToken = mPushAgent.getRegistrationId();
			if ( TextUtils.isEmpty(deviceToken) == false ) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(deviceToken);
				Log.i("SingerNative", "UMENG PUSH SDK -> copyToClipBoard() -> DeviceToken \u951f\ufffd? \u97e5\u63aa\ue789\u6c24\u63aa\u6450\u951f\ufffd? \u6c24\u5960\u5053 \u9705\u6a43\u68c3\u9780\u60e6\u5ab9\u951f\ufffd?.");
			}
		}
	}

	/**
	 * Each tick adds one to tickCount. While the count is below 300, every tenth tick logs heap
	 * use, so ticks 10, 20 … 290 give 29 lines, about one every ten seconds at the 1000 ms
	 * interval.
	 */
	public class TickHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			tickCount++;
			if ( tickCount < 300 )
			{
				if ( tickCount % 10 == 0 ) {
					Log.d ( "SingerNative", "ALLOCATION MEMORY ( TOTAL-FREE ) : " + ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) / 1048576L + "MB -> " + (Runtime.getRuntime( ).totalMemory() - Runtime.getRuntime( ).freeMemory() ) / 1024L + "KB" );
				}
			}

			// The next tick is scheduled on whichever handler the field holds now, not on this
			// one. An old handler therefore passes its chain to the newest one, and a null field
			// from onPause or onDestroy ends the chain.
			if( tickHandler != null )
			{
				tickHandler.sleep ( tickHandlerSleep );
			}
		}

		public void sleep( long delayMills )
		{
			// Dropping any pending message 0 first leaves at most one tick queued on this handler.
			removeMessages ( 0 );
			sendMessageDelayed ( obtainMessage ( 0 ) , delayMills );
		}
	}

	private TickHandler tickHandler;
	/**
	 * Shared by all TickHandler instances and never reset, so the 300-tick logging window counts
	 * across pauses and restarts.
	 */
	private int tickCount = 0;
	private int tickHandlerSleep = 1000;

	/**
	 * Starts a new tick chain 500 ms after onStart; when the older handler's queued tick fires it
	 * reschedules this one, so the chains merge.
	 */
	@Override
	protected void onStart ()
	{
		super.onStart ();
		tickHandler = new TickHandler ( );
		tickHandler.sleep ( 500L );
	}

	@Override
	protected void onDestroy()
	{
		// The Unity player is shut down before the activity is torn down, and the SDK is notified
		// afterwards.
		mUnityPlayer.quit();
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
		tickHandler = null;
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		SFOnlineHelper.onPause(this);

		// Clearing the field stops the tick chain after the next queued tick, which runs once more
		// and then finds nothing to reschedule.
		tickHandler = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		SFOnlineHelper.onResume(this);

		// Resumes Unity and the SDK and restarts the memory ticks.
		tickHandler = new TickHandler ( );
		tickHandler.sleep ( 500L );
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity, other actions take the normal dispatch path
		// into onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Key, touch and generic motion events are all passed to Unity and return its result as the
	 * consumed flag.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return mUnityPlayer.injectEvent(event);
	}
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Command 1 turns push on (mRegisterCallback reports back) and 2 turns it off
	 * (mUnregisterCallback); other values and _b are ignored.
	 */
	public void PushSetting_U2N(int _a,String _b)
	{
		if ( _a == 1 )
		{
			mPushAgent.enable(mRegisterCallback);

		}

		if ( _a == 2 )
		{
			mPushAgent.disable(mUnregisterCallback);
		}

	}

	/**
	 * Command 1 starts the same SDK exit flow as the back key.
	 */
	public void ExitRequest_U2N(int _a,String _b)
	{
		if ( _a == 1 )
		{
			onBackPressed();
		}
	}


	private int U2N_A = 0;
	private String U2N_B = "";

	/**
	 * U2N : Unity to Native
	 * 1 登入, 2 登出, 3 支付, 4 非定额支付 (只解析参数)
	 * @param _a
	 * @param _b
	 */
	public void SnowFish_U2N_1(final int _a,final String _b)
	{
		Log.d("SingerNative", "-->> \u9799\u72bd\u5ab9\u97f9\u529e\u68ce\u951f\ufffd? \u9806\u80f3\u7a16\u9803\u6a42\u59c5 \u9803\ue7cf\u57ac SnowFish_U2N_1(" + _a + "," + _b + ")" );
		// The runnable below reads the arguments of this call, so a second call made before it
		// runs on the UI thread does not change what it does.
		U2N_A = _a;
		U2N_B = _b;

		// SDK calls and the toast run on the UI thread; an exception from parsing or from the SDK
		// is caught at the end and logged.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try	{

					if ( _a == 1 )	{
						SFOnlineHelper.login(UnityPlayerNativeActivity.this, "Login");
					}

					if ( _a == 2 ) {
						SFOnlineHelper.logout(UnityPlayerNativeActivity.this,"LoginOut");
					}

					/* 购买通知 */

					if ( _a == 3 )
					{
						// Command 3 expects "unitPrice,itemName,count,callBackInfo,callBackUrl,";
						// for example "6,Gems,2,info,url," gives unitPrice 6, itemName Gems, count
						// 2, callBackInfo info, callBackUrl url.
						String rest = _b;
						String unitPrice;
						String itemName;
						String count;
						String callBackInfo;
						String callBackUrl;

						// Each step takes the text before the first comma and keeps what follows
						// it. A missing comma makes indexOf return -1 and substring throw, and the
						// catch below logs it.
						unitPrice = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						itemName = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						count = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						callBackInfo = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						// The URL is also read up to a comma, so the string has to end with a
						// comma after it.
						callBackUrl = rest.substring( 0 , rest.indexOf(",") );

						Log.d ( "SingerNative", "\u96f1\u308c\u6f8a\u97f9\u534a\u7b07 \u6593\u6ecc\ue56a \u7511\ue106\u0413\u9781\u6eca\u5f30 unitPrice:" + ((Integer.parseInt(unitPrice))*100) + " itemName:" + itemName + " count:" + count + " callBackInfo:" + callBackInfo + " callBackUrl:" + callBackUrl );

						// The price is parsed inside the log line above, so a malformed string
						// fails even when the user is not logged in; this check only stops
						// well-formed requests.
						if( bLogined == false)
						{
							Toast.makeText(UnityPlayerNativeActivity.this, "\u9422\u3126\u57db\u93c8\ue046\u6ae5\u95c4\ufffd", Toast.LENGTH_SHORT).show();
							return;
						}
						// The price is multiplied by 100 before it goes to the SDK, so 6 becomes
						// 600; a non-numeric price or count throws NumberFormatException.
						SFOnlineHelper.pay(UnityPlayerNativeActivity.this,
								(Integer.parseInt(unitPrice)) * 100,
								itemName,
								Integer.parseInt(count),
								callBackInfo,
								callBackUrl,
								new SFOnlinePayResultListener() {

									// Only the order-number callback reports success to Unity
									// (code 2); onSuccess just logs, and onFailed sends code 3.
									@Override
									public void onSuccess(String remain) {
										Log.d ( "SingerNative", "[_a==3] -->> onSuccess -> remain : " + remain );
									}

									@Override
									public void onFailed(String remain) {
										Log.d ( "SingerNative", "[_a==3] -->> onFailed -> remain : " + remain );
										DebugNative_N2U_1(3, "");
									}

									@Override
									public void onOderNo(String orderId) {
										Log.d ( "SingerNative", "[_a==3] -->> onOderNo!!!!!!!!!!!!! -> orderNo : " + orderId );
										DebugNative_N2U_1(2, "");
									}
								});


					}


					/* 2.2.2.3 The Non-fixed billing Interface, 非定额充值接口 */
					if ( _a == 4 )
					{
						// Command 4 reads the fields in a different order, with itemName before
						// unitPrice, and only parses and logs them; no payment is started.
						Log.d ( "SingerNative", "\u951f\ufffd?\u951f\ufffd? \u977e\u6a42\u713f \u7511\ue106\u0413 - 2.2.2.3 The Non-fixed billing Interface" );

						String rest = _b;
						String itemName;
						String unitPrice;
						String count;
						String callBackInfo;
						String callBackUrl;

						itemName = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						unitPrice = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						count = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						callBackInfo = rest.substring( 0 , rest.indexOf(",") );
						rest = rest.substring( rest.indexOf(",")+1 , rest.length() );

						callBackUrl = rest.substring( 0 , rest.indexOf(",") );

						Log.d ( "SingerNative", "\u96f1\u308c\u6f8a\u97f9\u534a\u7b07 \u6593\u6ecc\ue56a \u7511\ue106\u0413\u9781\u6eca\u5f30 itemName:" + itemName + " unitPrice:" + unitPrice + " count:" + count + " callBackInfo:" + callBackInfo + " callBackUrl:" + callBackUrl );

					}

				}
				catch ( Exception e )
				{
					Log.d ( "SingerNative", "SnowFish_U2N_1 -->> Exception e : " + e.toString() );
				}

			}
	 	 });
	}

	/* N2U : Native to Unity */

	public void DebugNative_N2U_1(int _a,String _b)
	{
		Log.d ( "SingerNative", "-->> \u9799\u72bd\u5ab9\u97f9\u534a\ue521 \u6c24\u63aa\u505e\u951f\ufffd? \u9803\ue7cf\u57ac DebugNative_N2U_1() ( " + _a + " , " + ( _a == 1 ? "***" : _b ) + " )" );

		// Codes 0 to 3 map to the login-failed, login, purchase-success and purchase-failed
		// methods on "NativeManager"; any other code sends nothing.
		if( _a == 0 )
		{
			UnityPlayer.UnitySendMessage("NativeManager", "SnowFish_LoginFailed", _b);
		}
		else if ( _a == 1 )
		{
			UnityPlayer.UnitySendMessage("NativeManager", "SnowFish_LoginRequest", _b);
		}
		else if ( _a == 2 )
		{
			UnityPlayer.UnitySendMessage("NativeManager", "SnowFish_PurchaseSuccess", _b);
		}
		else if ( _a == 3 )
		{
			UnityPlayer.UnitySendMessage("NativeManager", "SnowFish_PurchaseFailed", _b);
		}

	}

	/**
	 * Command 1 starts the photo flow: album pick, then crop, then MyPhotoCropDone.
	 */
	public void MyPhotoCrop(int _a,String _b)
	{
		if ( _a == 1 )
		{
			doTakeAlbumAction();
		}
	}
	/**
	 * Always sends the saved crop path to Unity; the argument is not read.
	 */
	public void MyPhotoCropDone(String _sign)
	{
		UnityPlayer.UnitySendMessage("NativeManager", "MyPhotoCropDone_FromAndroid", SaveMyPhotoPath);
	}
	/* 開啟相簿  */
	private void doTakeAlbumAction()
	{
		// Any app that handles ACTION_PICK for images can answer; the result arrives under
		// PICK_FROM_ALBUM.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		startActivityForResult(intent, PICK_FROM_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.w("SingerNative","onActivityResult -> requestCode : " + requestCode);
		Log.w("SingerNative","onActivityResult -> resultCode : " + resultCode);

		// Only the logging depends on resultCode; the cases below go by whether data is null.
		if (resultCode != RESULT_CANCELED)
		{
			Log.w("SingerNative","onActivityResult -> data : " + data);
		}

		switch (requestCode)
		{
			// There is no break here, so an album result falls through into the crop request
			// below, using the URI just stored.
			case PICK_FROM_ALBUM:
			{
				if ( data != null )
				{
					mImageCaptureUri = data.getData();
				}
			}
			case PICK_FROM_CAMERA:
			{
				if ( data != null )
				{
					Log.d("SingerNative", "PICK_FROM_CAMERA!! - A ");
					// The crop output goes into the folder that PhotoFolderCreat prepares in
					// onCreate.
					SaveMyPhotoPath= Environment.getExternalStorageDirectory()+"/iamasinger/myphoto.jpg";
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(mImageCaptureUri, "image/*");
					intent.putExtra("outputX",380);
					intent.putExtra("outputY",380);
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("scale",true);
					intent.putExtra("return-data", false);
					// Asks the crop app to write a 380 by 380 square JPEG to the file instead of
					// returning the bitmap in the intent.
					intent.putExtra("output", Uri.parse("file://" + SaveMyPhotoPath));
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					startActivityForResult(intent, CROP_FROM_CAMERA);
					Log.d("SingerNative", "PICK_FROM_CAMERA!! - B ("+SaveMyPhotoPath+")");
				}
			}
			break;

			// When the crop comes back with data, Unity gets the path of the cropped file.
			case CROP_FROM_CAMERA:
			{
				Log.d("SingerNative", "IMAGE CROP DONE!!");
				if ( data != null ) {
					MyPhotoCropDone("O.K. : " + data.toString());
				}
			}
		}
	}

	/**
	 * Set when the crop request is sent and read by MyPhotoCropDone.
	 */
	private String SaveMyPhotoPath;

	/**
	 * Creates the photo folder under external storage on a background thread and puts a .nomedia
	 * file in it, so the media scanner skips the folder.
	 */
	private void PhotoFolderCreat()
	{
		new Thread(new Runnable() {
			public void run()
			{
				String folderpath= Environment.getExternalStorageDirectory()+"/iamasinger/";
				File f = new File(folderpath);
				// mkdir also returns false when the folder already exists, so either branch only
				// logs and the method carries on.
				if(!f.mkdir()) {
					Log.i("SingerNative","(\u979a\u63aa\ue1ed \u97fd\u63aa\u5d1d\u951f\ufffd? \u81c1\u632b\u705b\u951f\ufffd?)");
				}
			else
				{
					Log.i("SingerNative","(\u97fd\u63aa\u5d1d\u951f\ufffd? \u81c1\u632b\u705b\u9803\u6a43\ue745 \u978e\u5a4c\u6f53)(\u9778\u6fce\u529a\u951f\ufffd?)");
				}
				// The file's name is what matters; it holds the serialized empty string, and a
				// write failure is only printed.
				File file = new File (folderpath+".nomedia");
				String dummi = "";

				try
				{
					FileOutputStream fos = new FileOutputStream(file);
					ObjectOutputStream oos = new ObjectOutputStream (fos);
					oos.writeObject (dummi);
					oos.close ();
					fos.close ();
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				Log.i("SingerNative","\u97fd\u63aa\u5d1d \u9778\u6fce\u529a \u951f\ufffd? \u96f2\u9e3d\ue1ed\u9710\u65cd\u67ce \u97fa\u5c87\u6f95 \u9778\u6fce\u529a");
			}
		}).start();
	}

}
