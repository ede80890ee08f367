/*
 * Unit tests of the SDK layer below the activity. They cover LoginDispatcher's payWithIntId and
 * isLogin, OrderFetcher's handling of finished and failed tasks, its stream and MD5 helpers, and
 * ByteCodec's round trip. They also cover the part format that OrderRequest writes and ProtoParser
 * reads. Response bytes are built by hand the same way SdkServer builds its answers, so both sides
 * are held to one format.
 */
package com.symeto.iamasinger.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import aaa.bbb.ccc.ddd.eee.fff.bbb.PayInfo;
import aaa.bbb.ccc.ddd.eee.fff.hhh.SFOnlinePayResultListener;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskEvent;
import aaa.bbb.ccc.ddd.eee.fff.http.TaskState;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderData;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderParams;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderParser;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderRequest;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderRequestHeader;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderResponse;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoMessage;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoReader;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoParser;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteCodec;
import aaa.bbb.ccc.ddd.eee.fff.util.ConfigKeys;

import com.umeng.socom.a.d;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import sdk.session.LoginDispatcher;
import sdk.session.OrderFetcher;

public class SdkTest extends AppTestBase {

	@Test
	public void payWithIntIdChargesTheAmountForTheIntId() throws Exception {
		login();
		List<String> answers = new ArrayList<>();
		// Unlike Unity's code-3 pay, where price 6 becomes amount 600, the 600 here reaches the
		// server unchanged and the int id 7 becomes the product.
		LoginDispatcher.getInstance().payWithIntId(activity, 7, "Gem", 600, "player", "order", new SFOnlinePayResultListener() {
			public void onSuccess(String remain) {}
			public void onFailed(String remain) { answers.add("failed " + remain); }
			public void onOderNo(String orderId) { answers.add("order"); }
		});
		await(() -> answers.size() == 2);
		// The order callback comes first, then a failure with the text unpaid.
		assertEquals(Arrays.asList("order", "failed unpaid"), answers);
		assertTrue(server.received.get(1).endsWith(" for Gem, amount 600, product 7"));
	}

	@Test
	public void isLoginAsksTheChannelAndIsTrueWhenItsMethodIsMissing() throws Exception {
		login();
		assertTrue(LoginDispatcher.getInstance().isLogin(activity));
		activity.SnowFish_U2N_1(2, "");
		assertFalse(LoginDispatcher.getInstance().isLogin(activity));
		// ConfigKeys.checkMethod is shared static state, so the old bytes are saved and restored
		// in finally for the other tests.
		byte[] checkMethod = ConfigKeys.checkMethod;
		ConfigKeys.checkMethod = "noSuchCheck".getBytes();
		try {
			// When the channel has no method of that name, isLogin gives true.
			assertTrue(LoginDispatcher.getInstance().isLogin(activity));
		} finally {
			ConfigKeys.checkMethod = checkMethod;
		}
	}

	@Test
	public void orderFetcherHandsThePayloadOnAndFailsOnErrorsAndBadBytes() {
		List<String> answers = new ArrayList<>();
		OrderFetcher fetcher = new OrderFetcher();
		// requestId 9 matches the id written at the start of the part below.
		fetcher.requestId = 9;
		fetcher.listener = (success, result, message) -> answers.add(success + " " + (result == null ? null : result.value));
		ByteBuffer part = new ByteBuffer();
		part.writeInt(9);
		part.writeString("payload", 2);
		OrderRequest response = new OrderRequest();
		response.add(part);
		// decode takes only the type, not the key, so any key works here.
		byte[] bytes = ByteCodec.encode(response.encode(), 7, "key");
		fetcher.buffer.write(bytes, 0, bytes.length);
		fetcher.onTaskStateChanged(new TaskEvent(TaskState.Finished));
		// Error fails even though the buffer still holds valid bytes.
		fetcher.onTaskStateChanged(new TaskEvent(TaskState.Error));
		fetcher.buffer.reset();
		// A single byte is not a whole encoded message, so Finished now fails as well.
		fetcher.buffer.write(9);
		fetcher.onTaskStateChanged(new TaskEvent(TaskState.Finished));
		assertEquals(Arrays.asList("true payload", "false null", "false null"), answers);
	}

	@Test
	public void streamHelpersCopyWhatIsAskedAndFailAtAShortStream() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies exactly the 3 bytes asked for and leaves the fourth in the stream.
		OrderFetcher.copyStream(new ByteArrayInputStream(new byte[] { 1, 2, 3, 4 }), 3, out, 2, null);
		assertArrayEquals(new byte[] { 1, 2, 3 }, out.toByteArray());
		// Adds the remaining 2 bytes to the 3 already in out, giving 5.
		OrderFetcher.copyStreamToEnd(new ByteArrayInputStream(new byte[] { 5, 6 }), out, 0, null);
		assertEquals(5, out.size());
		// A length of -1 reads to the end of the stream.
		assertArrayEquals(new byte[] { 7, 8 }, OrderFetcher.readFully(new ByteArrayInputStream(new byte[] { 7, 8 }), -1, 1, null));
		// Asking for more bytes than the stream holds throws rather than returning a short array.
		assertThrows(IOException.class, () -> OrderFetcher.readFully(new ByteArrayInputStream(new byte[2]), 3, 0, null));
		assertThrows(IOException.class, () -> OrderFetcher.copyStream(new ByteArrayInputStream(new byte[2]), 3, out, 0, null));
		// md5Hex gives upper-case hexadecimal.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", OrderFetcher.md5Hex("abc"));
	}

	@Test
	public void requestDescriptionWorksForASubclass() {
		d request = new d("http://a/1") {
			public JSONObject d() { return new JSONObject(); }
			public String e() { return f() + " " + i(); }
		};
		request.b("http://a/2");
		assertEquals("POST http://a/2", request.e());
		assertNull(request.c());
	}

	@Test
	public void byteCodecRoundTripsWithAnyKeyAndRejectsAnotherType() {
		byte[] data = "order data".getBytes();
		assertArrayEquals(data, ByteCodec.decode(ByteCodec.encode(data, 7, "k3y"), 7));
		// A null key also round-trips, since decode does not take the key.
		assertArrayEquals(data, ByteCodec.decode(ByteCodec.encode(data, 7, null), 7));
		// The 10 bytes from offset 5 differ from the 10 plain bytes, so the plain text does not
		// appear unchanged at that offset.
		assertFalse(Arrays.equals(data, Arrays.copyOfRange(ByteCodec.encode(data, 7, "k3y"), 5, 15)));
		// Type 6 is rejected when decoding as type 7, and so is a 3-byte input.
		assertThrows(IllegalArgumentException.class, () -> ByteCodec.decode(ByteCodec.encode(data, 6, "k"), 7));
		assertThrows(IllegalArgumentException.class, () -> ByteCodec.decode(new byte[] { 7, 9, 1 }, 7));
	}

	@Test
	public void wireFormatReadsBackAndRejectsATruncatedMessage() throws Exception {
		OrderParams params = new OrderParams();
		params.count = 1;
		// The reader below yields '1 1 uid': the count comes first, then each entry's bytes in
		// order.
		params.newEntry().writeInt(1);
		params.newEntry().writeString("uid", 2);
		OrderRequest request = new OrderRequest();
		request.add(new OrderRequestHeader());
		request.add(params);
		request.add(new OrderData(new PayInfo("Gem", 600, 2, "url", "info", null), "p100", "charge"));
		byte[] bytes = request.encode();
		ProtoParser parser = new ProtoParser();
		parser.register(OrderParams.ID, new ProtoReader(OrderParams.ID) {
			public Object read(DataInputStream in) throws IOException {
				return in.readInt() + " " + in.readInt() + " " + readString(in, 2);
			}
		});
		parser.register(OrderData.ID, new ProtoReader(OrderData.ID));
		ProtoMessage message = parser.parse(bytes);
		assertEquals("1 1 uid", message.get(OrderParams.ID));
		// The header has no registered reader, so its part is skipped and is absent from the
		// message.
		assertNull(message.get(OrderRequestHeader.ID));
		// Without its last byte, the final part's length exceeds the bytes left, so parse returns
		// null.
		assertNull(parser.parse(Arrays.copyOf(bytes, bytes.length - 1)));

		ByteBuffer part = new ByteBuffer();
		part.writeInt(OrderData.ID);
		part.writeString("", 2);
		OrderRequest empty = new OrderRequest();
		empty.add(part);
		// Registering the same id again replaces the earlier reader, since readers are kept in a
		// map by id.
		parser.register(OrderData.ID, new OrderParser());
		// An empty order string gives an OrderResponse whose order is null.
		assertNull(((OrderResponse) parser.parse(empty.encode()).get(OrderData.ID)).getOrder());
	}
}
