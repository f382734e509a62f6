/*
 * Backend stand-in: a small working replacement of the app's server (/vplatform/mobileApp/...),
 * for tests and the start. It binds 127.0.0.1 only, answers every call with a JSON array (UTF-8)
 * computed from the data it keeps, seeded from backend-data.json beside it, and serves the static
 * files under static/. GET /stand-in/<table> lists a table of that data (the stand-in's own view,
 * e.g. the text messages it would have sent), for whoever checks on it.
 *
 * The data lives in plain java.util maps and lists held in the system properties, so that every
 * class loader of the JVM (Robolectric loads test classes once per sandbox) sees the same data;
 * a second start() finds the port taken and does nothing.
 */
package com.torvovel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /** An endpoint: the decoded query in, the rows of the JSON array out. */
    public interface Api {
        List<?> answer(Map<String, String> query) throws Exception;
    }

    private static final String DATA = "vplatform.backend.data";
    public static final String PREFIX = "/vplatform/mobileApp/";
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().create();

    private Backend() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        // the addresses the stand-in hands out (e.g. police-style pages) point at itself
        System.setProperty("vplatform.url", "http://127.0.0.1:" + port);
        if (!start(port)) {
            System.err.println("port " + port + " is taken");
            System.exit(1);
        }
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    /** Starts on the port of the setting vplatform.url (as the app reads it); false if it runs already. */
    public static boolean start() throws IOException {
        return start(URI.create(System.getProperty("vplatform.url", "http://127.0.0.1:18081")).getPort());
    }

    public static synchronized boolean start(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        Map<String, Api> endpoints = new HashMap<>();
        AppApi.register(endpoints);
        PublicityApi.register(endpoints);
        WechatApi.register(endpoints);
        AccountApi.register(endpoints);
        ManageApi.register(endpoints);
        ContentApi.register(endpoints);
        StationApi.register(endpoints);
        ReservationApi.register(endpoints);
        final Map<String, Api> apis = Collections.unmodifiableMap(endpoints);
        seed();
        server.createContext("/", exchange -> {
            try {
                serve(exchange, apis);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return true;
    }

    private static void serve(HttpExchange exchange, Map<String, Api> apis) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith(PREFIX)) {
            Api api = apis.get(path.substring(PREFIX.length()));
            if (api == null) {
                send(exchange, 404, "text/plain;charset=UTF-8", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            List<?> rows;
            synchronized (data()) {
                rows = api.answer(query);
            }
            send(exchange, 200, "application/json;charset=UTF-8", json(rows).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/stand-in/")) {
            String rows;
            synchronized (data()) {
                rows = json(table(path.substring("/stand-in/".length())));
            }
            send(exchange, 200, "application/json;charset=UTF-8", rows.getBytes(StandardCharsets.UTF_8));
        } else {
            InputStream in = path.contains("..") ? null : Backend.class.getResourceAsStream("/static" + path);
            if (in == null) {
                send(exchange, 404, "text/plain;charset=UTF-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                send(exchange, 200, contentType(path), out.toByteArray());
            } finally {
                in.close();
            }
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".html")) return "text/html;charset=UTF-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Form decoding (UTF-8, '+' a space), lenient: a bad %XX is kept as it came. */
    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(key), decode(value));
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    // ---------------------------------------------------------------- data

    @SuppressWarnings("unchecked")
    public static Map<String, List<Map<String, Object>>> data() {
        synchronized (System.getProperties()) {
            Object data = System.getProperties().get(DATA);
            if (data == null) {
                data = new HashMap<String, List<Map<String, Object>>>();
                System.getProperties().put(DATA, data);
            }
            return (Map<String, List<Map<String, Object>>>) data;
        }
    }

    private static void seed() throws IOException {
        Map<String, List<Map<String, Object>>> data = data();
        synchronized (data) {
            if (!data.isEmpty()) {
                return;
            }
            Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8);
            try {
                Map<String, List<Map<String, Object>>> seed = GSON.fromJson(reader,
                        new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> table : seed.entrySet()) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> row : table.getValue()) {
                        rows.add(new HashMap<>(row));
                    }
                    data.put(table.getKey(), Collections.synchronizedList(rows));
                }
            } finally {
                reader.close();
            }
        }
    }

    /** The rows of a table (created empty when absent). */
    public static List<Map<String, Object>> table(String name) {
        Map<String, List<Map<String, Object>>> data = data();
        synchronized (data) {
            List<Map<String, Object>> rows = data.get(name);
            if (rows == null) {
                rows = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                data.put(name, rows);
            }
            return rows;
        }
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public static Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && text(row.get(field)).equals(text(value))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field equals the value (compared as text). */
    public static List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && text(row.get(field)).equals(text(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** One more than the largest numeric id of the table. */
    public static long nextId(String table) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            Object id = row.get("id");
            if (id instanceof Number) {
                max = Math.max(max, ((Number) id).longValue());
            } else if (id != null && text(id).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(text(id)));
            }
        }
        return max + 1;
    }

    /** A value as text: whole numbers without a decimal point, null as "". */
    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    /** A parameter, null when it is absent, empty or the text "null" (a missing value on the app's side). */
    public static String param(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    public static List<Map<String, Object>> success() {
        return Collections.singletonList(row("result", "success"));
    }

    public static List<Map<String, Object>> error(String msg) {
        return Collections.singletonList(row("result", "error", "msg", msg));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }
}
