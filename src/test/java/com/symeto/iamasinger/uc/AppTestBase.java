/*
 * Before each test, builds and sets up UnityPlayerNativeActivity, with system properties pointing
 * it at one shared SdkServer and naming a channel account. Tests then wait for asynchronous work
 * with await, and read results from ShadowLog or from the server's received lines.
 */
package com.symeto.iamasinger.uc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import host.SdkServer;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdk.session.UserHolder;

/** Launches the app as Android does, with the SDK server stand-in on 127.0.0.1 and a channel account. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server and its port are reused across tests; launch creates it only once.
	 */
	static SdkServer server;
	ActivityController<UnityPlayerNativeActivity> controller;
	UnityPlayerNativeActivity activity;

	@Before
	public void launch() throws IOException {
		if (server == null)
			server = new SdkServer();
		// Both are reset for each test, so a reply forced earlier is gone and counts in received
		// start from zero.
		server.reply = null;
		server.received.clear();
		System.setProperty("sdk.server", server.origin());
		System.setProperty("channel.user", "alice");
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	/** Runs the main looper while request threads work, until the condition holds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of at least 10 ms give about three seconds of sleep before the final
		// assertion fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** The messages sent to Unity, as "method arg". */
	static List<String> unity() {
		// 31 is the length of this prefix, so a line ending in "X y" after it yields "X y".
		return logs("Unity").stream().filter(m -> m.startsWith("UnitySendMessage NativeManager "))
				.map(m -> m.substring(31)).collect(Collectors.toList());
	}

	void login() throws InterruptedException {
		activity.SnowFish_U2N_1(1, "");
		// received was cleared in launch, so size 1 means the server has logged exactly the line
		// for this login.
		await(() -> UserHolder.getInstance().currentUser != null && server.received.size() == 1);
	}
}
