/*
 * Turns one HTTP response into a listener call, and also holds stream-copy and hashing helpers.
 * onTaskStateChanged decodes buffer with ByteCodec, parses it with a ProtoReader registered under
 * requestId, and calls listener exactly once for each terminal state: true with an IPR built from
 * the payload, or false with null. The public fields requestId, listener and buffer must be set
 * before the task finishes. The static helpers copy or read streams with optional progress
 * callbacks and rethrow checked exceptions unchecked through sneakyThrow.
 */
package sdk.session;

import aaa.bbb.ccc.ddd.eee.fff.bbb.IHttpListener;
import aaa.bbb.ccc.ddd.eee.fff.bbb.IPR;
import aaa.bbb.ccc.ddd.eee.fff.proto.LoginResponse;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoMessage;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoReader;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoParser;
import aaa.bbb.ccc.ddd.eee.fff.http.HttpClient;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskEvent;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskListener;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskState;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteCodec;
import aaa.bbb.ccc.ddd.eee.fff.util.ProgressListener;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OrderFetcher implements TaskListener {
	public HttpClient httpClient = new HttpClient();
	public int requestId;
	public IHttpListener listener;
	public ByteBuffer buffer = new ByteBuffer();

	@Override
	public final void onTaskStateChanged(TaskEvent event) {
		TaskState state = event.getState();
		if (state == null) {
			return;
		}
		switch (state) {
		case Started:
			break;
		case Canceled:
		case Error:
		case Stopped:
			this.listener.response(false, null, "");
			break;
		case Finished:
			try {
				byte[] bufferbytes = ByteCodec.decode(buffer.toByteArray(), 7);
				ProtoParser protoParser = new ProtoParser();
				protoParser.register(requestId, new ProtoReader(requestId));
				ProtoMessage message = protoParser.parse(bufferbytes);
				if (message != null) {
					LoginResponse response = (LoginResponse) message.get(requestId);
					// A missing message, response or payload, or any exception during decoding or
					// parsing, ends in the single failure call below.
					if (response != null && response.payload != null) {
						IPR ipr = new IPR(response.payload.getValue());
						this.listener.response(true, ipr, "");
						return;
					}
				}
			} catch (Throwable t) {
				Log.d("ga", t.toString());
			}
			this.listener.response(false, null, "");
			break;
		}
	}

	/**
	 * Returns upper-case hex of the MD5 of the string's bytes in the platform default charset. The
	 * 16 digest bytes give 32 characters, and the method returns null if hashing throws.
	 */
	public static String md5Hex(String message) {
		char hex[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] input = message.getBytes();
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(input);
			byte digest[] = md.digest();
			int len = digest.length;
			char str[] = new char[len * 2];
			int i = 0;
			for (int j = 0; j < len; ++j) {
				byte b = digest[j];
				// The high nibble comes first. The & 0x0f mask drops sign extension, so byte -1
				// gives index 15 twice, which is "FF".
				str[i++] = hex[(b >>> 4) & 0x0f];
				str[i++] = hex[b & 0x0f];
			}
			return new String(str);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * A negative length copies until end of stream. A positive length copies exactly that many
	 * bytes and throws if the stream ends early. Zero copies nothing.
	 */
	public static void copyStream(InputStream in, long length, OutputStream out, int bufferSize,
			ProgressListener progressListener) {
		try {
			if (length == 0) {
				return;
			}
			if (bufferSize <= 0) {
				bufferSize = 4096;
			}
			// Shrinks the buffer for short known lengths: length 100 with the default 4096
			// allocates 100 bytes.
			if (length > 0 && length < bufferSize) {
				bufferSize = (int) length;
			}
			byte[] buffer = new byte[bufferSize];
			if (length < 0) {
				int read;
				while ((read = in.read(buffer, 0, bufferSize)) >= 0) {
					if (read > 0) {
						out.write(buffer, 0, read);
						if (progressListener != null) {
							progressListener.onProgress(read);
						}
					}
				}
			} else {
				int read;
				// Each read asks for no more than what is left, so the copy never reads past
				// length.
				while (length > 0 && (read = in.read(buffer, 0, Math.min((int) length, bufferSize))) >= 0) {
					if (read > 0) {
						out.write(buffer, 0, read);
						if (progressListener != null) {
							progressListener.onProgress(read);
						}
						length -= read;
					}
				}
				if (length > 0) {
					throw new IOException("unexpected end of stream");
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public static void copyStreamToEnd(InputStream in, OutputStream out, int bufferSize,
			ProgressListener progressListener) {
		copyStream(in, -1, out, bufferSize, progressListener);
	}

	/**
	 * A positive length fills a fixed array directly. A negative length copies to end of stream
	 * into a ByteArrayOutputStream.
	 */
	public static byte[] readFully(InputStream in, int length, int bufferSize, ProgressListener progressListener) {
		try {
			if (length == 0) {
				return new byte[0];
			}
			if (length > 0) {
				byte[] buffer = new byte[length];
				int offset = 0;
				// Loops because read may return fewer bytes than asked for. End of stream before
				// the array is full throws.
				while (offset < length) {
					int read = in.read(buffer, offset, length - offset);
					if (read < 0) {
						throw new IOException("unpected end of stream");
					}
					offset += read;
					if (progressListener != null) {
						progressListener.onProgress(read);
					}
				}
				return buffer;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				OrderFetcher.copyStream(in, -1, baos, bufferSize, progressListener);
			} finally {
				baos.close();
			}
			return baos.toByteArray();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
