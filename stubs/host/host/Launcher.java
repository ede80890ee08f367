/*
 * The start command's main (test scope): Robolectric plays the Android host, so this boots it on
 * AppSession, which launches the app and reads the calls Unity and the device would make.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Launcher {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(AppSession.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Robolectric's main thread is no daemon: without this the JVM would wait for ever.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
