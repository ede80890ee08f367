/*
 * Stand-in for the push service's client library (not rebuilt here).
 */
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
