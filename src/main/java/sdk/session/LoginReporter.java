/*
 * Sends a login record away from the calling thread. report starts a new Thread running a
 * ReportRunnable, which is given this reporter and the LoginInfo. The reporter itself is the task
 * listener that receives the HTTP task's state changes.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.LoginInfo;
import aaa.bbb.ccc.ddd.eee.fff.http.HttpClient;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskEvent;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskListener;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskState;

public final class LoginReporter implements TaskListener {
	public final static byte[] reportUrl = new byte[] { 104, 116, 116, 112, 58, 47, 47, 115, 101, 114, 118, 105, 99, 101,
			46, 49, 115, 100, 107, 46, 99, 110, 47, 102, 115, 47, 111, 114, 100, 101, 114 };
	HttpClient httpClient = new HttpClient();

	public final void report(LoginInfo info) {
		new Thread(new ReportRunnable(this, info)).start();
	}

	@Override
	public final void onTaskStateChanged(TaskEvent event) {
		TaskState taskState = event.getState();
		if (taskState == null) {
			return;
		}
		switch (taskState) {
		case Finished:
			break;
		case Canceled:
		case Error:
		case Stopped:
			break;
		}
	}
}
