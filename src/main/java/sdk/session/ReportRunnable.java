/*
 * Sends one login report. run() writes the product code, channel id and channel user id into a
 * body. It encodes the body with ByteCodec type 7 under the device key and posts it to
 * LoginReporter.reportUrl on the reporter's HTTP client, passing the reporter to the HttpTask.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.LoginInfo;
import aaa.bbb.ccc.ddd.eee.fff.http.HttpTask;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteCodec;
import aaa.bbb.ccc.ddd.eee.fff.util.DeviceInfo;

final class ReportRunnable implements Runnable {
	private final LoginReporter reporter;
	private final LoginInfo info;

    ReportRunnable (LoginReporter reporter, LoginInfo info)
    {
    	this.reporter = reporter;
    	this.info = info;
    }

    @Override
    public final void run()
    {
        ByteBuffer body = new ByteBuffer();
        // SdkServer's answer() reads these three strings back in this order with readString(in, 2)
        // and joins them with '|'.
        body.writeString(this.info.productCode, 2);
        body.writeString(this.info.channelId, 2);
        body.writeString(this.info.channelUserId, 2);
        HttpTask httpTask = new HttpTask(new String(LoginReporter.reportUrl), new ByteBuffer(), this.reporter,
                DeviceInfo.getRequestParams());
        httpTask.setBody(HttpTask.METHOD_POST, ByteCodec.encode(body.toByteArray(), 7, DeviceInfo.getEncodeKey()));
        this.reporter.httpClient.execute(httpTask, false);
    }
}
