// Stand-in for the VWO feature-management service, run on 127.0.0.1 only:
//   GET  /settings?a=ACCOUNT&i=SDK_KEY  the account's settings file (data folder's settings.json),
//                                       404 for another account or key
//   POST /events/t?a=ACCOUNT&env=KEY    takes a batch of events {"ev": [...]}; kept for events()
package com.vwo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class VwoServer {
    private final File dataFolder;
    private final Gson gson = new Gson();
    private final List<JsonObject> events = new ArrayList<>();
    private HttpServer server;

    public VwoServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** Starts on a free port of 127.0.0.1 and returns the server's base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The events received so far, in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        if ("GET".equals(exchange.getRequestMethod()) && "/settings".equals(path)) {
            String settings = new String(Files.readAllBytes(new File(dataFolder, "settings.json").toPath()), StandardCharsets.UTF_8);
            JsonObject file = gson.fromJson(settings, JsonObject.class);
            boolean ours = query.contains("a=" + file.get("accountId").getAsString())
                    && query.contains("i=" + file.get("sdkKey").getAsString());
            send(exchange, ours ? 200 : 404, ours ? settings : "{\"error\":\"unknown account\"}");
        } else if ("POST".equals(exchange.getRequestMethod()) && "/events/t".equals(path)) {
            JsonObject body;
            try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = gson.fromJson(reader, JsonObject.class);
            } catch (RuntimeException e) {
                body = null;
            }
            JsonArray batch = body == null ? null : body.getAsJsonArray("ev");
            if (batch == null) {
                send(exchange, 400, "{\"error\":\"no events\"}");
                return;
            }
            synchronized (this) {
                for (JsonElement event : batch) events.add(event.getAsJsonObject());
            }
            send(exchange, 200, "{\"received\":" + batch.size() + "}");
        } else {
            send(exchange, 404, "{\"error\":\"unknown request\"}");
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
