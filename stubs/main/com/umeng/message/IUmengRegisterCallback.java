/*
 * Stand-in for the push service's client library (not rebuilt here).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
