/*
 * Stand-in for the push service's client library (not rebuilt here).
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
	private static final UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		Log.i(PushAgent.TAG, "trackMsgClick " + msg.custom);
	}
}
