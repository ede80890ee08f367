/*
 * Stand-in for the SDK's server (test scope), on 127.0.0.1: it answers an order request with a new
 * order in the SDK's wire format, logs each login report, and answers bytes it cannot read with
 * status 400.
 */
package host;

import aaa.bbb.ccc.ddd.eee.fff.proto.OrderData;
import aaa.bbb.ccc.ddd.eee.fff.proto.OrderRequest;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoMessage;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoReader;
import aaa.bbb.ccc.ddd.eee.fff.proto.ProtoParser;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteBuffer;
import aaa.bbb.ccc.ddd.eee.fff.util.ByteCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.session.OrderFetcher;

public final class SdkServer {
	public final List<String> received = new CopyOnWriteArrayList<>();
	// When set, sent back as it is instead of an answer.
	public volatile byte[] reply;
	private final AtomicInteger orders = new AtomicInteger();
	private final HttpServer server;

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String origin() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		try {
			answer = reply != null ? reply : answer(OrderFetcher.readFully(exchange.getRequestBody(), -1, 0, null));
		} catch (Exception e) {
			log(exchange.getRequestURI().getPath() + ": unreadable request, " + e);
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private byte[] answer(byte[] body) throws IOException {
		byte[] request = ByteCodec.decode(body, 7);
		ProtoParser parser = new ProtoParser();
		parser.register(OrderData.ID, new ProtoReader(OrderData.ID) {
			@Override
			public Object read(DataInputStream in) throws IOException {
				return readString(in, 2) + ", amount " + in.readInt() + ", product " + in.readInt();
			}
		});
		ProtoMessage message = parser.parse(request);
		if (message != null && message.get(OrderData.ID) != null) {
			String orderId = "SF" + System.currentTimeMillis() + "-" + orders.incrementAndGet();
			log("order " + orderId + " for " + message.get(OrderData.ID));
			ByteBuffer part = new ByteBuffer();
			part.writeInt(OrderData.ID);
			part.writeString(orderId, 2);
			OrderRequest response = new OrderRequest();
			response.add(part);
			return ByteCodec.encode(response.encode(), 7, orderId);
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
		String report = "login report " + ProtoReader.readString(in, 2) + "|" + ProtoReader.readString(in, 2) + "|"
				+ ProtoReader.readString(in, 2);
		if (in.available() > 0)
			throw new IOException("not a login report");
		log(report);
		return new byte[0];
	}

	private void log(String line) {
		received.add(line);
		System.out.println("[sdk-server] " + line);
	}
}
