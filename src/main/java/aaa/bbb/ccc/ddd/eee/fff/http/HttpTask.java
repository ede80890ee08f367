package aaa.bbb.ccc.ddd.eee.fff.http;

import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;

import java.util.Map;

/**
 * One request: where it goes, the headers it carries, and the buffer its response body is written to.
 */
public final class HttpTask {
	public static final String METHOD_POST = "POST";

	final String url;
	final ByteBuffer buffer;
	final TaskListener listener;
	final Map<String, String> requestParams;
	String method = "GET";
	byte[] body;

	public HttpTask(String url, ByteBuffer buffer, TaskListener listener, Map<String, String> requestParams) {
		this.url = url;
		this.buffer = buffer;
		this.listener = listener;
		this.requestParams = requestParams;
	}

	public void setBody(String method, byte[] body) {
		this.method = method;
		this.body = body;
	}
}
