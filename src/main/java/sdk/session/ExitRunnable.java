/*
 * Defers an exit request to the UI thread. run gets the adapter factory from the dispatcher and
 * passes the activity and the caller's exit listener to the factory's exiter, so the caller hears
 * the outcome only through that listener.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlineExitListener;

import android.app.Activity;

final class ExitRunnable implements Runnable {
	private LoginDispatcher dispatcher;
	private final Activity activity;
	private final SFOnlineExitListener listener;

    ExitRunnable (LoginDispatcher dispatcher, Activity activity, SFOnlineExitListener listener)
    {
    	this.dispatcher = dispatcher;
    	this.activity = activity;
    	this.listener = listener;
    }

    @Override
    public final void run()
    {
        this.dispatcher.getAdapterFactory(this.activity).exiter().exit(this.activity, this.listener);
    }
}
