package com.torvovel.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blocking GET. It runs on a worker thread and waits for it, so it may be called on the UI thread;
 * on any failure it answers "" (never null). Raw non-ASCII text in the address is sent UTF-8 encoded.
 */
public class HttpUtils {

	/**
	 * A cached pool starts threads on demand and reuses idle ones, so concurrent calls do not
	 * queue behind each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static String getHttp(final String url, Context context) {
		try {
			return EXECUTOR.submit(new Callable<String>() {
				@Override
				public String call() throws Exception {
					return get(url);
				}
			}).get();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String get(String url) throws Exception {
		// toASCIIString percent-encodes non-ASCII characters as UTF-8. An address that URI
		// rejects, such as one with a raw space, throws, and getHttp answers "".
		HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		try {
			// The 15 s limit applies to the connection and again to each read.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// HttpURLConnection throws here for a status of 400 or above, so an error body is
			// never returned.
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				// The body is decoded as UTF-8, whatever charset the server declares.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
