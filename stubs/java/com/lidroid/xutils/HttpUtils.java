// Stand-in for xUtils 2's HttpUtils, which no registry serves: file downloads.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Downloads url to the file target on a background thread and reports to callBack on the main
	 * thread. autoResume continues a partial file with a Range request; the name is kept as given
	 * (autoRename is not used).
	 */
	public void download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		// Returns nothing, so a download can't be cancelled, and start and progress are never
		// reported; xUtils 2 returns an HttpHandler and calls onStart and onLoading.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					long have = autoResume && file.isFile() ? file.length() : 0;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = conn.getResponseCode();
					// 416: the range starts at the end, so the file is already whole.
					if (code == 416 && have > 0) {
						conn.disconnect();
						report(callBack, file, null);
						return;
					}
					if (code != HttpURLConnection.HTTP_OK
							&& code != HttpURLConnection.HTTP_PARTIAL) {
						conn.disconnect();
						throw new Exception("HTTP " + code);
					}
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL);
					try {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					report(callBack, file, null);
				} catch (Exception e) {
					report(callBack, null, e);
				}
			}
		}).start();
	}

	private void report(final RequestCallBack<File> callBack, final File file, final Exception error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(file);
				} else {
					callBack.onFailure(error, String.valueOf(error.getMessage()));
				}
			}
		});
	}
}
