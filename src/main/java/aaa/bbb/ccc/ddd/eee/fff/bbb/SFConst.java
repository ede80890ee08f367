package aaa.bbb.ccc.ddd.eee.fff.bbb;

public final class SFConst {
	// The SDK server's order address; a run points every request at its own server with the
	// system property sdk.server.
	public static final byte[] ORDER_URL = "http://sdk.server.invalid/order/create".getBytes();
}
