/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: runs a GET off the main
 * thread and hands the body (UTF-8) to the callback on the main thread. As in xUtils 2, the address
 * is read with java.net.URI, so raw non-ASCII text is sent UTF-8 encoded and %XX escapes are kept.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final int TIMEOUT = 15 * 1000;

    /**
     * The method argument is ignored and every request goes out as a GET, while xUtils 2 also
     * sends POST and the other HTTP methods.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo<T> info = null;
                HttpException error = null;
                try {
                    info = get(url);
                } catch (HttpException e) {
                    error = e;
                }
                final ResponseInfo<T> answer = info;
                final HttpException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling in this stub only drops the callback, and the request itself
                        // still runs to its end, unlike xUtils 2, where cancel aborts the running
                        // request.
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (failure == null) {
                            callBack.onSuccess(answer);
                        } else {
                            callBack.onFailure(failure, failure.getMessage());
                        }
                    }
                });
            }
        });
        return handler;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseInfo<T> get(String url) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, "HTTP " + status + " " + connection.getResponseMessage(), null);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new ResponseInfo<T>(status, (T) out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
