package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvovel.backend.Backend;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in, waiting for its answers, and the app's preferences. */
final class Stand {

    private Stand() {
    }

    static void start() throws Exception {
        Backend.start();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads); fails after 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms from now. Each pass sleeps 20 ms, so the condition is tested
        // roughly 500 times before the call fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers arrive on other threads and post back to the main looper. Without idling,
            // their callbacks would never run, and the condition would stay false.
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled once before the first check, so waitFor(() -> true) simply runs
            // whatever is queued.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Sends the push broadcast that PushReceiver takes (an action and its payload) and lets it run. */
    static void push(int action, String payload) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        // getBytes() uses the platform default charset. The payloads used here are ASCII digits.
        extras.putByteArray("payload", payload.getBytes());
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app.
        app.sendBroadcast(new Intent("com.torvovel.vplatform.PUSH").setPackage(app.getPackageName()).putExtras(extras));
        // Delivery of the broadcast is queued on the main looper, so one idle pass lets the
        // receiver run before the caller checks for a started activity.
        waitFor(() -> true);
    }

    /** A table of the stand-in's data, as it shows it over HTTP. */
    static JSONArray table(String name) throws Exception {
        InputStream in = new URL(System.getProperty("vplatform.url") + "/stand-in/" + name).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The whole body is read before parsing. It is decoded as UTF-8, so Chinese text comes
            // through intact.
            return new JSONArray(out.toString("UTF-8"));
        } finally {
            // The stream is closed even when the JSON fails to parse.
            in.close();
        }
    }

    /** Writes the "login" preferences as the login screen does. */
    static void login(String user, String pwd, String name, String type, String psid, String psname) {
        // commit() writes synchronously, so an activity started right after this sees the
        // logged-in state.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("user", user).putString("pwd", pwd).putString("name", name)
                .putString("type", type).putString("psid", psid).putString("psname", psname).commit();
    }

    /** Gives the device a last known location (GPS), which the location stand-in reports. */
    static void locate(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The provider is enabled as well as given a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A finger drag on the layout from one height to another, as the touch screen sends it. */
    static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        // x stays at 100. Only the height changes.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten moves, 16 ms apart, make even steps. For example, from 100 to 600, step 5 is at 350.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        // The up event comes 200 ms after the down, later than the last move at 160 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs whatever the gesture posted before the caller checks the layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A local server that takes connections and never answers (a stalled network); close() drops them. */
    static final class Silent implements Closeable {
        /**
         * Port 0 lets the system pick a free port, which url() reports.
         */
        private final ServerSocket server = new ServerSocket(0);
        /**
         * This is a copy-on-write list, so close() can iterate over it while the accept thread is
         * still adding sockets.
         */
        private final List<Socket> taken = new CopyOnWriteArrayList<>();

        Silent() throws IOException {
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        taken.add(socket);
                        // A socket accepted while close() was iterating could miss its close, so
                        // it is closed here instead.
                        if (server.isClosed()) { // taken while close() ran
                            socket.close();
                        }
                    }
                } catch (IOException closed) {
                    // closed
                }
            });
            // The daemon thread does not keep the test JVM alive. It ends when accept throws after
            // the server closes.
            accept.setDaemon(true);
            accept.start();
        }

        /** The address of this server, to put in place of one of Constant's addresses. */
        String url() {
            return "http://127.0.0.1:" + server.getLocalPort() + "/";
        }

        @Override
        public void close() throws IOException {
            // The server is closed first, so no new connection is added after the loop below has
            // passed.
            server.close();
            for (Socket socket : taken) {
                socket.close();
            }
        }
    }
}
