/*
 * Per-channel hooks for the activity lifecycle, one for each callback, each given the activity
 * concerned.
 */
package aaa.bbb.ccc.ddd.eee.fff.bbb;

import android.app.Activity;

public interface IActivityStub {
	void onCreate(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onDestroy(Activity activity);
}
