package aaa.bbb.ccc.ddd.eee.fff.bbb;

/**
 * The payload of a server response.
 */
public final class IPR {
	public final String value;

	public IPR(String value) {
		this.value = value;
	}
}
