/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: loads an image off the main
 * thread and sets it on the view, showing the configured loading image meanwhile and the failed
 * image when it cannot be had. A view reused for another address before the load ends keeps the
 * newer one.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-bitmap");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The cache holds at most 32 bitmaps, counted one per entry because sizeOf is not overridden,
     * and only in memory, whereas xUtils 2 also keeps loaded images in a disk cache.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);
    private static final Map<ImageView, String> BOUND = new WeakHashMap<ImageView, String>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private int loadingImage;
    private int failedImage;

    /**
     * The context is ignored in this stub; xUtils 2 uses it to find the directory for its disk
     * cache.
     */
    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
        return this;
    }

    public <T extends View> void display(T container, final String url) {
        if (!(container instanceof ImageView)) {
            return;
        }
        final ImageView view = (ImageView) container;
        BOUND.put(view, url);
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        final int failed = failedImage;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url == null || !url.equals(BOUND.get(view))) {
                            return;
                        }
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                            view.setImageBitmap(bitmap);
                        } else if (failed != 0) {
                            view.setImageResource(failed);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
