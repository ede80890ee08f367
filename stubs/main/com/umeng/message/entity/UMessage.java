/*
 * Stand-in for the push service's client library (not rebuilt here).
 */
package com.umeng.message.entity;

// A message without a title is a custom (data) message; one with a title is shown as a notification.
public class UMessage {
	public String custom;
	public int builder_id;
	public String title;
	public String text;
}
