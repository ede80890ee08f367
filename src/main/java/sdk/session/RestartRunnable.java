/*
 * Posted by LoginDispatcher.restart. On the UI thread, run forwards the stored activity to the
 * activity stub's onRestart, which it gets from the dispatcher's cached adapter factory.
 */
package sdk.session;

import android.app.Activity;

final class RestartRunnable implements Runnable {
	private LoginDispatcher dispatcher;
	private final Activity activity;

    RestartRunnable (LoginDispatcher dispatcher, Activity activity)
    {
    	this.dispatcher = dispatcher;
    	this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.dispatcher.getActivityStub(this.activity).onRestart(this.activity);
    }
}
