/*
 * Robolectric tests that drive the activity as Unity and Android would: numbered U2N calls with
 * comma-separated arguments, lifecycle steps through controller, input events, push deliveries and
 * activity results. They then check what reached Unity through unity(), the tagged logs through
 * logs(tag), and the SDK server through server.received. The activity, controller, server and
 * helpers come from AppTestBase. Where work runs in the background, a test awaits a condition, or
 * sleeps briefly before asserting that something did not happen.
 */
package com.symeto.iamasinger.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeto.iamasinger.uc.view.ChargeView;
import com.symeto.iamasinger.uc.view.UserLoginView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.session.UserHolder;

public class AppTest extends AppTestBase {

	/**
	 * Counts the periodic memory lines in the SingerNative log; the tick tests compare this count
	 * before and after advancing the looper clock.
	 */
	private static long memoryLogs() {
		return logs("SingerNative").stream().filter(m -> m.startsWith("ALLOCATION MEMORY")).count();
	}

	/**
	 * Moves Robolectric's main-looper clock forward by the given seconds and runs each task that
	 * falls due, so delayed posts fire without real waiting.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void launchShowsUnityWritesNomediaStartsSdkPushAndTicks() throws Exception {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		// The .nomedia marker is polled for rather than checked once, since it need not exist when
		// onCreate returns.
		await(() -> new File(Environment.getExternalStorageDirectory(), "iamasinger/.nomedia").exists());
		assertTrue(logs("Channel").contains("onCreate"));
		String token = PushAgent.getInstance(activity).getRegistrationId();
		// The status line must end with the same registration id that PushAgent reports.
		assertTrue(logs("SingerNative").stream().anyMatch(m -> m.endsWith("enabled:true  isRegistered:true  DeviceToken:" + token)));
		// Exactly one new memory line over 15 simulated seconds: none means the tick is not
		// running, and two means it fires more than once in that span.
		long before = memoryLogs();
		idleFor(15);
		assertEquals(before + 1, memoryLogs());
	}

	@Test
	public void loginSendsRequestToUnityAndReportsToServer() throws Exception {
		login();
		SFOnlineUser user = UserHolder.getInstance().currentUser;
		assertEquals("alice", user.getUserName());
		// Unity gets the fields joined by '|' with a trailing '|': p100|uc|<channel user
		// id>|<token>|.
		assertEquals(Arrays.asList("SnowFish_LoginRequest p100|uc|" + user.getChannelUserId() + "|" + user.getToken() + "|"), unity());
		// The first server entry is the login report, with the same first three fields and no
		// token.
		assertEquals("login report p100|uc|" + user.getChannelUserId(), server.received.get(0));

		// With no channel.user property, the next code-1 login fails and Unity gets
		// SnowFish_LoginFailed with an empty argument.
		System.clearProperty("channel.user");
		activity.SnowFish_U2N_1(1, "");
		assertEquals("SnowFish_LoginFailed ", unity().get(1));

		// Unity calls twice from its own thread before the UI thread runs: each call keeps its arguments.
		System.setProperty("channel.user", "bob");
		Thread unityThread = new Thread(() -> {
			activity.SnowFish_U2N_1(1, "");
			activity.SnowFish_U2N_1(4, "Gem,6,2,info,url,");
		});
		unityThread.start();
		unityThread.join();
		// Three Unity messages: the first login, the failure and bob's login. The code-4 call adds
		// none, as nonFixedPayOnlyParses shows.
		await(() -> unity().size() == 3);
		assertEquals("bob", UserHolder.getInstance().currentUser.getUserName());
	}

	@Test
	public void loginStringWritesNullTokenAsText() {
		// String concatenation turns the null token into the text null; the message holds the
		// third to sixth constructor arguments.
		activity.onLoginSuccess(new SFOnlineUser(1, "u", "p", "c", "cu", null), null);
		assertEquals(Arrays.asList("SnowFish_LoginRequest p|c|cu|null|"), unity());
	}

	@Test
	public void debugCodesMapToUnityMessages() {
		// Five codes give four messages, so one code in 0 to 4 sends nothing to Unity; the others
		// keep the order asserted below.
		for (int code = 0; code <= 4; code++)
			activity.DebugNative_N2U_1(code, "x");
		assertEquals(Arrays.asList("SnowFish_LoginFailed x", "SnowFish_LoginRequest x", "SnowFish_PurchaseSuccess x",
				"SnowFish_PurchaseFailed x"), unity());
	}

	@Test
	public void logoutClearsUserAndPayThenOnlyShowsToast() throws Exception {
		login();
		// Code 2 logs out and clears the user held by UserHolder.
		activity.SnowFish_U2N_1(2, "");
		assertNull(UserHolder.getInstance().currentUser);
		// Paying with no user shows one toast and sends no order, so the server still holds only
		// the login report.
		activity.SnowFish_U2N_1(3, "6,Gem,2,info,url,");
		// The sleep gives background work time to run before the test asserts that nothing else
		// happened.
		Thread.sleep(300);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, server.received.size());
	}

	@Test
	public void payCreatesOrderAndTheBillingStandInAnswersUnpaid() throws Exception {
		login();
		// The fields 6, Gem, 2, info and url each end with a comma; the server logs the 6 as
		// amount 600 and the 2 as product 2.
		activity.SnowFish_U2N_1(3, "6,Gem,2,info,url,");
		await(() -> unity().contains("SnowFish_PurchaseFailed "));
		// Index 0 is the login request; the two purchase messages follow in this order.
		assertEquals(Arrays.asList("SnowFish_PurchaseSuccess ", "SnowFish_PurchaseFailed "), unity().subList(1, 3));
		assertTrue(server.received.get(1).endsWith(" for Gem, amount 600, product 2"));
	}

	@Test
	public void payWithCommaMissingIsLoggedAndNotPaid() throws Exception {
		login();
		// Without the comma after url, the argument parse throws; the exception is logged and no
		// order is sent.
		activity.SnowFish_U2N_1(3, "6,Gem,2,info,url");
		Thread.sleep(300);
		assertTrue(logs("SingerNative").stream().anyMatch(m -> m.startsWith("SnowFish_U2N_1 -->> Exception")));
		assertEquals(1, server.received.size());
	}

	@Test
	public void payFailsWhenServerAnswersGarbageOrFails() throws Exception {
		login();
		// Three raw bytes cannot be read as an order answer, so the purchase fails.
		server.reply = new byte[] { 1, 2, 3 };
		activity.SnowFish_U2N_1(3, "6,Gem,2,info,url,");
		await(() -> unity().contains("SnowFish_PurchaseFailed "));
		// The sdk.server property sends the next order request to loopback port 1, where the
		// connection is expected to fail.
		System.setProperty("sdk.server", "http://127.0.0.1:1");
		activity.SnowFish_U2N_1(3, "6,Gem,2,info,url,");
		await(() -> unity().size() == 3);
		// Neither failure produces PurchaseSuccess; each gives only PurchaseFailed.
		assertEquals(Arrays.asList("SnowFish_PurchaseFailed ", "SnowFish_PurchaseFailed "), unity().subList(1, 3));
	}

	@Test
	public void nonFixedPayOnlyParses() throws Exception {
		login();
		// Code 4 takes the item before the price (Gem,6 rather than 6,Gem). It only logs the
		// parsed fields and sends no order.
		activity.SnowFish_U2N_1(4, "Gem,6,2,info,url,");
		Thread.sleep(300);
		assertTrue(logs("SingerNative").stream().anyMatch(m -> m.endsWith("itemName:Gem unitPrice:6 count:2 callBackInfo:info callBackUrl:url")));
		assertEquals(1, server.received.size());
	}

	@Test
	public void pushSettingDisablesAndEnables() throws Exception {
		// Code 2 turns push off and code 1 turns it back on; each change appears as an
		// updateStatus line.
		activity.PushSetting_U2N(2, "");
		await(() -> logs("SingerNative").contains("UMENG PUSH SDK -> updateStatus() -> updateStatus:enabled:false  isRegistered:true"));
		activity.PushSetting_U2N(1, "");
		await(() -> logs("SingerNative").stream().filter(m -> m.endsWith("updateStatus:enabled:true  isRegistered:true")).count() == 3);
	}

	@Test
	public void pushMessagesTrackNotifyAndToast() throws Exception {
		PushAgent push = PushAgent.getInstance(activity);
		UMessage custom = new UMessage();
		custom.custom = "open-song";
		// A message with custom text is tracked as clicked and adds no notification: the first
		// notification asserted below comes from the styled message.
		push.deliver(custom);
		await(() -> logs("Push").contains("trackMsgClick open-song"));
		UMessage styled = new UMessage();
		// builder_id 1 selects the notification_view layout. The plain message below gets a
		// standard notification, whose title sits in the extras.
		styled.builder_id = 1;
		styled.title = "Hi";
		styled.text = "Come sing";
		push.deliver(styled);
		UMessage plain = new UMessage();
		plain.title = "Plain";
		push.deliver(plain);
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(R.layout.notification_view, shown.get(0).contentView.getLayoutId());
		View content = shown.get(0).contentView.apply(activity, null);
		assertEquals("Come sing", ((TextView) content.findViewById(R.id.notification_text)).getText().toString());
		assertEquals("Plain", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
		// Clicking the custom message shows its custom text as a toast.
		push.click(custom);
		assertEquals("open-song", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogButtonFinishes() {
		// The exit request only shows a dialog; the activity keeps running until the positive
		// button is pressed.
		activity.ExitRequest_U2N(1, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs any work the click queued on the main looper before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void photoCropPicksCropsAndTellsUnity() {
		ShadowActivity device = shadowOf(activity);
		activity.MyPhotoCrop(1, "");
		// Code 1 starts an image picker for a result; answering it with a content URI starts the
		// crop step.
		Intent pick = device.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.CONTENT_TYPE, pick.getType());
		device.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = device.getNextStartedActivityForResult().intent;
		String path = Environment.getExternalStorageDirectory() + "/iamasinger/myphoto.jpg";
		assertEquals("content://media/1", crop.getData().toString());
		// The crop intent keeps the picked URI, asks for an output width of 380 and writes to
		// myphoto.jpg under iamasinger on external storage.
		assertEquals(380, crop.getIntExtra("outputX", 0));
		assertEquals(Uri.parse("file://" + path), crop.getParcelableExtra("output"));
		device.receiveResult(crop, Activity.RESULT_OK, new Intent());
		// Unity gets the file path only after the crop result arrives.
		assertEquals(Arrays.asList("MyPhotoCropDone_FromAndroid " + path), unity());
	}

	@Test
	public void lifecycleReachesUnityAndChannelAndStopsTicks() {
		controller.pause();
		// The 2-second idle runs anything already due before the paused count is taken; then 30
		// seconds pass with no new memory line.
		idleFor(2);
		long paused = memoryLogs();
		idleFor(30);
		assertEquals(paused, memoryLogs());
		controller.resume();
		idleFor(15);
		// Resuming restarts the tick: one line within 15 seconds.
		assertEquals(paused + 1, memoryLogs());
		controller.pause().stop().restart().destroy();
		// Unity sees only resume, pause and quit. Stop and restart are not passed on, and destroy
		// arrives as quit; the first resume comes from launch.
		assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "quit"), logs("Unity"));
		// The channel gets every callback in call order, including onStop and onRestart.
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onResume", "onPause", "onStop", "onRestart",
				"onDestroy"), logs("Channel"));
	}

	@Test
	public void inputAndWindowEventsGoToUnity() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// This constructor builds a key event that carries characters; with the key-down, touch
		// and hover events it makes four injectEvent lines.
		activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		List<String> got = logs("Unity");
		assertEquals(4, got.stream().filter(m -> m.startsWith("injectEvent")).count());
		assertTrue(got.contains("windowFocusChanged false"));
		assertTrue(got.stream().anyMatch(m -> m.startsWith("configurationChanged")));
	}

	@Test
	public void viewSwitchShowsLoginOrChargeView() {
		// Code 0 shows the login view; code 1 replaces it with the charge view, leaving one child
		// in the container.
		activity.ChangeViewListener(0);
		assertTrue(activity.mViewContainer.getChildAt(0) instanceof UserLoginView);
		activity.ChangeViewListener(1);
		assertEquals(1, activity.mViewContainer.getChildCount());
		assertTrue(activity.mViewContainer.getChildAt(0) instanceof ChargeView);
	}

	@Test
	public void loginCheckSendsRoleDataAndShowsMessage() throws Exception {
		login();
		// The check sends role data and gameinfo JSON to the channel and shows a toast; the toast
		// is awaited because it comes later.
		activity.LoginCheck(activity.user);
		await(() -> "Verified login successed".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(logs("Channel").contains("setRoleData 1 Master 100 1 Server1"));
		assertTrue(logs("Channel").stream().anyMatch(m -> m.startsWith("setData gameinfo {") && m.contains("\"zoneName\":\"Server1\"")));
	}
}
