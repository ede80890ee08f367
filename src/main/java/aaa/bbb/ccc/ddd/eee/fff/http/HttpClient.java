package aaa.bbb.ccc.ddd.eee.fff.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import sdk.session.OrderFetcher;

/**
 * Runs an {@link HttpTask} and tells its listener Started, then Finished with the response body in
 * the task's buffer, or Error. When the system property sdk.server is set, every request goes to
 * that origin with its own path.
 */
public final class HttpClient {

	// Returns what runs the task, or null when the task was not taken.
	public Object execute(final HttpTask task, boolean async) {
		final URL url;
		try {
			url = new URL(task.url);
			String server = System.getProperty("sdk.server");
			final URL target = server == null ? url : new URL(server + url.getFile());
			Runnable request = new Runnable() {
				@Override
				public void run() {
					send(task, target);
				}
			};
			if (!async) {
				request.run();
				return task;
			}
			Thread thread = new Thread(request);
			thread.start();
			return thread;
		} catch (MalformedURLException e) {
			return null;
		}
	}

	private void send(HttpTask task, URL url) {
		task.listener.onTaskStateChanged(new TaskEvent(TaskState.Started));
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod(task.method);
			if (task.requestParams != null)
				for (Map.Entry<String, String> param : task.requestParams.entrySet())
					connection.setRequestProperty(param.getKey(), param.getValue());
			if (task.body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(task.body);
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			task.buffer.reset();
			OrderFetcher.copyStream(in, connection.getContentLength(), task.buffer, 0, null);
			in.close();
		} catch (Exception e) {
			task.listener.onTaskStateChanged(new TaskEvent(TaskState.Error));
			return;
		}
		task.listener.onTaskStateChanged(new TaskEvent(TaskState.Finished));
	}
}
