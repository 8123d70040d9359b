/*
 * HTTP client for the app. post reads the handler's cache key at once, then runs send on a thread
 * pool. send writes a url-encoded or multipart body and reads the reply as UTF-8. deliver then
 * moves the result to the main thread: a code-1 answer is saved and passed to onResponeseSucess,
 * other codes go to onResponeseFail(entity), exceptions go to onResponeseFail(reason, message),
 * and onResponesefinish runs last in every case.
 */
package com.obveria.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.obveria.data.cache.DataCache;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts on a background thread and hands the answer to the handler on the main thread. A
 * successful answer to a handler bound to a cache key is saved under the key it had when posted.
 */
public class BaseHttpUtil {

	/**
	 * Cached pool: each post gets a thread, and idle threads are reused.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * This text marks the part boundaries of the multipart body, so it must not occur inside any
	 * part's content.
	 */
	private static final String BOUNDARY = "----Base64PraramsBoundary";

	public static void post(String url, HttpResponseHandler handler) {
		post(url, new Base64Prarams(), handler);
	}

	public static void post(final String url, final Base64Prarams params,
			final HttpResponseHandler handler) {
		// Read on the caller's thread before the task runs, so a later rebinding or page change
		// does not alter where this answer is saved.
		final String cacheKey = DataCache.keyOf(handler);
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				BaseJsonEntity entity = null;
				String text = null;
				Exception error = null;
				try {
					// Any IOException or parse error ends here. text can be set while entity stays
					// null, when the reply could not be parsed.
					text = send(url, params);
					entity = BaseJsonEntity.parse(text);
				} catch (Exception e) {
					error = e;
				}
				// Delivery always happens, and error is set exactly when entity is null.
				deliver(handler, cacheKey, text, entity, error);
			}
		});
	}

	private static void deliver(final HttpResponseHandler handler, final String cacheKey,
			final String text, final BaseJsonEntity entity, final Exception error) {
		MAIN.post(new Runnable() {

			@Override
			public void run() {
				if (error != null) {
					handler.onResponeseFail(error, "网络连接失败: " + error.getMessage());
				} else if (entity.getCode() == 1) {
					if (cacheKey != null) {
						// Only code-1 answers are cached, and they are saved before the handler
						// runs.
						DataCache.save(cacheKey, text);
					}
					handler.onResponeseSucess(entity.getCode(), entity);
				} else {
					handler.onResponeseFail(entity);
				}
				handler.onResponesefinish();
			}
		});
	}

	private static String send(String url, Base64Prarams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 15 s to connect and 30 s between reads.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		try {
			// Without files or streams, the texts go as a url-encoded form; e.g. texts {a: "YWI="}
			// give the body "a=YWI%3D".
			if (params.getParts().isEmpty()) {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> e : params.getTexts().entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + BOUNDARY);
				writeMultipart(new DataOutputStream(conn.getOutputStream()), params);
			}
			// getInputStream throws for an HTTP error status, so such a reply reaches the handler
			// as a failure, not as an entity.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			// disconnect runs even when writing or reading throws.
			conn.disconnect();
		}
	}

	private static void writeMultipart(DataOutputStream out, Base64Prarams params)
			throws IOException {
		// Texts are written first, each as a plain form-data part carrying its Base64 value.
		for (Map.Entry<String, String> e : params.getTexts().entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, Object> e : params.getParts().entrySet()) {
			Object value = e.getValue();
			// A stream has no name of its own, so it is sent with the key plus ".jpg" as its
			// filename.
			String fileName = value instanceof File ? ((File) value).getName() : e.getKey() + ".jpg";
			InputStream in = value instanceof File ? new FileInputStream((File) value)
					: (InputStream) value;
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ e.getKey() + "\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// The whole file or stream is read into memory before it is written.
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends in "--". Closing out also closes the connection's output
		// stream.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		// readAll closes the stream it is given, including a stream the caller put into
		// Base64Prarams.
		in.close();
		return bytes.toByteArray();
	}

}
