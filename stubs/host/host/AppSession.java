/*
 * Stand-in for the Android device and the Unity scripts (test scope), run by Launcher under
 * Robolectric: it starts the SDK server stand-in, launches the app, prints the log, then reads one
 * call a line from standard input (see the README) and prints what happened.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlinePayResultListener;

import com.symeto.iamasinger.uc.UnityPlayerNativeActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.session.LoginDispatcher;
import sdk.session.UserHolder;

@RunWith(RobolectricTestRunner.class)
public class AppSession {
	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;
	private String shown = "";

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		System.setProperty("sdk.server", new SdkServer().origin());
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line);
			try {
				call(line.trim().split(" ", 3));
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			settle();
		}
	}

	private void call(String[] words) throws Exception {
		String arg = words.length > 1 ? words[1] : "";
		String rest = words.length > 2 ? words[2] : "";
		ShadowActivity device = shadowOf(activity);
		switch (words[0]) {
		case "pause": controller.pause(); break;
		case "resume": controller.resume(); break;
		case "stop": controller.stop(); break;
		case "restart": controller.restart(); break;
		case "destroy": controller.destroy(); break;
		case "back": activity.onBackPressed(); break;
		case "key":
			// Down and up go out back to back with no time between them and no repeat, unlike a
			// key held on a device.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(arg)));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(arg)));
			break;
		// Each touch and hover lands at the fixed point (10, 10) with event times 0, where a
		// device reports where and when it happened.
		case "touch": activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); break;
		case "motion": activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0)); break;
		case "config": activity.onConfigurationChanged(activity.getResources().getConfiguration()); break;
		case "focus": controller.windowFocusChanged(!arg.equals("0")); break;
		case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg))); break;
		case "answer":
			Intent request = device.getNextStartedActivityForResult().intent;
			// The latest activity started for a result is always answered RESULT_OK, carrying the
			// argument as a data URI or no data; a real activity could also cancel.
			device.receiveResult(request, Activity.RESULT_OK, arg.isEmpty() ? new Intent() : new Intent().setData(Uri.parse(arg)));
			break;
		case "dialog": ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); break;
		case "push": PushAgent.getInstance(activity).deliver(message(arg, rest)); break;
		case "click": PushAgent.getInstance(activity).click(message("custom", arg + (rest.isEmpty() ? "" : " " + rest))); break;
		case "LoginCheck": activity.LoginCheck(UserHolder.getInstance().currentUser); break;
		case "isLogin": System.out.println("isLogin " + LoginDispatcher.getInstance().isLogin(activity)); break;
		case "payWithIntId":
			String[] f = (arg + " " + rest).split(",");
			LoginDispatcher.getInstance().payWithIntId(activity, Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), f[3], f[4], payListener());
			break;
		default:
			for (Method method : activity.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (method.getName().equals(words[0]) && types.length > 0 && types[0] == int.class) {
					method.invoke(activity, types.length == 1 ? new Object[] { Integer.parseInt(arg) } : new Object[] { Integer.parseInt(arg), rest });
					return;
				}
			}
			System.out.println("! no such call: " + words[0]);
		}
	}

	// "custom TEXT" is a custom message; "N TITLE|TEXT" a notification of builder N.
	private static UMessage message(String kind, String text) {
		UMessage msg = new UMessage();
		if (kind.equals("custom")) {
			msg.custom = text;
		} else {
			msg.builder_id = Integer.parseInt(kind);
			msg.title = text.split("\\|", 2)[0];
			msg.text = text.contains("|") ? text.split("\\|", 2)[1] : "";
		}
		return msg;
	}

	private static SFOnlinePayResultListener payListener() {
		return new SFOnlinePayResultListener() {
			public void onSuccess(String remain) { System.out.println("payWithIntId onSuccess " + remain); }
			public void onFailed(String remain) { System.out.println("payWithIntId onFailed " + remain); }
			public void onOderNo(String orderId) { System.out.println("payWithIntId onOderNo " + orderId); }
		};
	}

	// Lets the main looper and the request threads finish, then prints what the user would see.
	private void settle() throws InterruptedException {
		// The looper is idled 20 times, 25 ms apart, so about half a second; a request that takes
		// longer shows its effect only at a later settle.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
		ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String now = "toast: " + ShadowToast.getTextOfLatestToast()
				+ "\nnotifications: " + shadowOf(notifications).getAllNotifications().size()
				+ "\nwaiting for a result: " + (started == null ? null : started.intent + " " + started.intent.getExtras())
				+ "\ndialog: " + (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())
				+ "\nfinishing: " + activity.isFinishing()
				+ "\nview: " + (container.getChildCount() == 0 ? null : container.getChildAt(0).getClass().getSimpleName());
		if (!Objects.equals(now, shown))
			System.out.println(now);
		shown = now;
	}
}
