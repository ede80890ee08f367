/*
 * Posted by LoginDispatcher.logout so that the adapter's user manager logs out on the UI thread.
 * run forwards the stored activity and the caller's untyped userData without looking at either.
 */
package sdk.session;

import android.app.Activity;

final class LogoutRunnable implements Runnable {

    private final Activity activity;
    private final Object userData;
    private LoginDispatcher dispatcher;

    LogoutRunnable (LoginDispatcher dispatcher, Activity activity, Object userData)
    {
    	this.dispatcher = dispatcher;
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public final void run()
    {
        this.dispatcher.getAdapterFactory(this.activity).userManager()
                       .logout(this.activity, this.userData);
    }
}
