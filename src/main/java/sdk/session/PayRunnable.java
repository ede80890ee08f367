/*
 * Posted by LoginDispatcher.payWithIntId. On the UI thread, run passes the context and the
 * prepared PayInfo to the charger's pay method, the counterpart of the charge path in
 * ChargeRunnable.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;

import android.content.Context;

final class PayRunnable implements Runnable {
    private LoginDispatcher dispatcher;
	private final Context context;
	private final PayInfo info;

    PayRunnable (LoginDispatcher dispatcher, Context context, PayInfo info)
    {
    	this.dispatcher = dispatcher;
    	this.context = context;
    	this.info = info;
    }

    @Override
    public final void run()
    {
        this.dispatcher.getAdapterFactory(this.context).charger()
        			   .pay(this.context, this.info);
    }
}
