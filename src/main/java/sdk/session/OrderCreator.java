/*
 * Creates a server-side order before payment. createOrder shows a progress dialog, so it is
 * expected on the UI thread. It builds an OrderRequest from a header, optional integer-keyed
 * parameters and the order data, encodes it with ByteCodec and the device key, and posts it
 * through HttpClient. The task reports back to onTaskStateChanged, which decodes the reply buffer
 * and ends in afterSuccess or afterFailed. Both of those dismiss the dialog and forward to the
 * caller's DoAfter. Because callback, payInfo and buffer are instance fields, each instance
 * handles one order at a time.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.DoAfter;
import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;
import aaa.bbb.ccc.ddd.eee.fff.bbb.SFConst;
import aaa.bbb.ccc.ddd.eee.fff.bbb.SFOrder;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderData;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderParams;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderParser;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderRequest;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderRequestHeader;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderResponse;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoMessage;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoParser;
import aaa.bbb.ccc.ddd.eee.fff.http.HttpClient;
import aaa.bbb.ccc.ddd.eee.fff.http.HttpTask;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskEvent;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskListener;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskState;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteCodec;
import aaa.bbb.ccc.ddd.eee.fff.util.DeviceInfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class OrderCreator implements DoAfter, TaskListener {

	private ProgressDialog progressDialog;
	private DoAfter callback;
	private PayInfo payInfo;
	private HttpClient httpClient = new HttpClient();
	/**
	 * Collects the response body written by the HTTP task; onTaskStateChanged decodes it.
	 */
	private ByteBuffer buffer = new ByteBuffer();

	public final void createOrder(Context context, DoAfter callback, PayInfo payInfo, String productCode,
			String offerCode, Map<Integer, String> extraParams) {
		this.progressDialog = new ProgressDialog(context);
		// Not cancelable, so only afterSuccess or afterFailed closes it.
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("正在产生订单号");
		this.progressDialog.show();
		this.callback = callback;
		this.payInfo = payInfo;
		try {
			OrderRequest orderRequest = new OrderRequest();
			OrderRequestHeader header = new OrderRequestHeader();
			orderRequest.add(header);
			if (extraParams != null) {
				OrderParams orderParams = new OrderParams();
				for (Map.Entry<Integer, String> entry : extraParams.entrySet()) {
					int key = entry.getKey();
					String value = entry.getValue();
					// The count goes up before each entry is written, so it matches the number of
					// entries added.
					orderParams.count += 1;
					ByteBuffer byteBuffer = orderParams.newEntry();
					byteBuffer.writeInt(key);
					// Null values become empty strings, so every entry still writes a string after
					// its int key.
					if (value == null)
						value = "";
					byteBuffer.writeString(value, 2);
				}
				orderRequest.add(orderParams);
			}
			OrderData orderData = new OrderData(payInfo, productCode, offerCode);
			orderRequest.add(orderData);
			byte[] orderRequestBytes = orderRequest.encode();
			byte[] finalBytes = ByteCodec.encode(orderRequestBytes, 7, DeviceInfo.getEncodeKey());
			HttpTask httpTask = new HttpTask(new String(SFConst.ORDER_URL), buffer, this, DeviceInfo.getRequestParams());
			httpTask.setBody(HttpTask.METHOD_POST, finalBytes);
			// A non-null result means the task was accepted and the outcome will arrive through
			// onTaskStateChanged. A null result, or any exception above, falls through to
			// afterFailed.
			if (this.httpClient.execute(httpTask, true) != null)
				return;
		} catch (Exception e) {
			
		}
		this.afterFailed("", null);
	}

	@Override
	public final void afterFailed(String string, Exception exception) {
		this.progressDialog.dismiss();
		// Cleared here, so each createOrder call allows exactly one completion callback.
		this.progressDialog = null;
		Log.d("ga", "afterFailed");
		this.callback.afterFailed(string, exception);
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		this.progressDialog.dismiss();
		this.progressDialog = null;
		Log.d("ga", "afterSuccess orderid = " + order.orderId);
		// If a pay listener is present, it gets the order id before the DoAfter callback goes on
		// with the payment.
		if (this.payInfo.payCallback != null)
			this.payInfo.payCallback.onOderNo(order.orderId);
		this.callback.afterSuccess(order);
	}

	@Override
	public final void onTaskStateChanged(TaskEvent event) {
		TaskState taskState = event.getState();
		if (taskState == null) {
			return;
		}
		switch (taskState) {
		case Started:
			break;
		case Canceled:
		case Error:
		case Stopped:
			this.afterFailed("", null);
			break;
		case Finished:
			try {
				byte[] bufferbytes = ByteCodec.decode(buffer.toByteArray(), 7);
				ProtoParser protoParser = new ProtoParser();
				// Registers OrderParser under OrderData.ID, so the parsed message holds the order
				// response under that same id.
				protoParser.register(OrderData.ID, new OrderParser());
				ProtoMessage message = protoParser.parse(bufferbytes);
				if (message != null) {
					OrderResponse response = (OrderResponse) message.get(OrderData.ID);
					if (response != null && response.getOrder() != null) {
						this.afterSuccess(response.getOrder());
					} else {
						this.afterFailed("", null);
					}
				} else {
					this.afterFailed("", null);
				}
			} catch (Throwable t) {
				Log.d("ga", t.toString());
				this.afterFailed("", null);
			}
			break;
		}
	}
}
