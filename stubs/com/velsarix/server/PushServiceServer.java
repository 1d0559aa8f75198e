/*
 * Stand-in for the push and in-app message SDK's service (com.velsarix.android.PushSDK). It
 * listens on 127.0.0.1 only and serves the application config and the in-app messages from its
 * data folder; it keeps the tracked events that the SDK posts. The app's push_service_url setting
 * points the SDK at it.
 */
package com.velsarix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /config answers config.json, GET /messages answers messages.json (with "{{server}}"
 * replaced by this server's address), GET /pages/NAME a message page; POST /events takes a JSON
 * array of tracked events and keeps each one (or refuses them: setAcceptingEvents).
 */
public class PushServiceServer {
    public static final String DEFAULT_DATA_DIR = "stubs/com/velsarix/server/data";
    public static final int DEFAULT_PORT = 8472;

    private final File root;
    private final int port;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private volatile boolean acceptingEvents = true;

    public PushServiceServer(File root, int port) {
        this.root = root;
        this.port = port;
    }

    public PushServiceServer() {
        this(new File(DEFAULT_DATA_DIR), DEFAULT_PORT);
    }

    /** Starts serving and returns the server's base URL. */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return url();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** While false, posted events are refused (503), as by a service that is down. */
    public void setAcceptingEvents(boolean accepting) {
        acceptingEvents = accepting;
    }

    /** The tracked events received so far, each as its JSON text. */
    public List<String> events() {
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            if (method.equals("POST") && path.equals("/events") && !acceptingEvents) {
                answer(exchange, 503, "text/plain", "Unavailable");
            } else if (method.equals("POST") && path.equals("/events")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONArray posted = new JSONArray(body);
                for (int i = 0; i < posted.length(); i++) events.add(posted.getJSONObject(i).toString());
                answer(exchange, 200, "application/json", "{}");
            } else if (!method.equals("GET")) {
                answer(exchange, 405, "text/plain", "Method not allowed");
            } else if (path.equals("/config")) {
                answer(exchange, 200, "application/json", read("config.json"));
            } else if (path.equals("/messages")) {
                answer(exchange, 200, "application/json", read("messages.json").replace("{{server}}", url()));
            } else if (path.matches("/pages/[\\w-]+\\.html")) {
                answer(exchange, 200, "text/html", read(path.substring(1)));
            } else {
                answer(exchange, 404, "text/plain", "Not found");
            }
        } catch (JSONException e) {
            answer(exchange, 400, "text/plain", "Not a JSON array of events");
        } catch (IOException e) {
            answer(exchange, 404, "text/plain", "Not found");
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(root, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
