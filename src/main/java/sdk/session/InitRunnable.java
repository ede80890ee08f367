/*
 * Does session start-up on the UI thread in a fixed order. First device info is set up from the
 * application context, then the activity stub receives onCreate, and last the dispatcher registers
 * itself with the user manager as the user listener.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.util.DeviceInfo;

import android.app.Activity;

final class InitRunnable implements Runnable {
    private LoginDispatcher dispatcher;
	private final Activity activity;

    InitRunnable (LoginDispatcher dispatcher, Activity activity)
    {
    	this.dispatcher = dispatcher;
    	this.activity = activity;
    }

    @Override
    public final void run()
    {
        DeviceInfo.init(this.activity.getApplicationContext());
        this.dispatcher.getActivityStub(this.activity).onCreate(this.activity);
        this.dispatcher.getAdapterFactory(this.activity).userManager()
                       .setUserListener(this.activity, dispatcher);
    }
}
