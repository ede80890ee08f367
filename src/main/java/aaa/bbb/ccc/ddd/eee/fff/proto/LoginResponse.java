/*
 * Wraps the single string that ProtoReader's default read takes from a response part, exposed
 * through payload.
 */
package aaa.bbb.ccc.ddd.eee.fff.proto;

public class LoginResponse {
	public final Payload payload;

	public LoginResponse(String value) {
		this.payload = new Payload(value);
	}

	public static final class Payload {
		private final String value;

		Payload(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
