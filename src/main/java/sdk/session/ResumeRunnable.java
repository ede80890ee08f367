/*
 * Posted by LoginDispatcher.resume. On the UI thread, run forwards the stored activity to the
 * activity stub's onResume, which it gets from the dispatcher's cached adapter factory.
 */
package sdk.session;

import android.app.Activity;

final class ResumeRunnable implements Runnable {
	private LoginDispatcher dispatcher;
	private final Activity activity;

    ResumeRunnable (LoginDispatcher dispatcher, Activity activity)
    {
    	this.dispatcher = dispatcher;
    	this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.dispatcher.getActivityStub(this.activity).onResume(this.activity);
    }
}
