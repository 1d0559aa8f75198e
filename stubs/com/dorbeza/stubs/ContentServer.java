// Stand-in for the content server that the site service config names. It serves, on 127.0.0.1
// only, the articles of a data folder (one JSON file per article):
//   GET /section?path=P  the articles whose "section" is P, newest first (without their "items")
//   GET /article?id=I    the article whose "id" is I
//   GET /image?name=N    the picture N of the data folder's images
//   GET /gallery?id=G    the gallery element (type "gallery") of an article whose galleryUrl names G
//   GET /vast            the pre-roll ad tag of the site's videos: a VAST answer with no ad in it
//                        (the ad server that sells them is not rebuilt)
// "{base}" in the articles stands for this server's address.
package com.dorbeza.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    private final File dataFolder;
    private final Gson gson = new Gson();
    private HttpServer server;
    private String base;

    public ContentServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** Starts on a free port of 127.0.0.1 and returns the server's base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"GET only\"}");
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String endpoint = exchange.getRequestURI().getPath();
            if ("/image".equals(endpoint) && query.containsKey("name")) {
                File image = new File(new File(dataFolder, "images"), new File(query.get("name")).getName());
                if (!image.isFile()) {
                    send(exchange, 404, "{\"error\":\"no image\"}");
                    return;
                }
                byte[] bytes = Files.readAllBytes(image.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if ("/vast".equals(endpoint)) {
                byte[] bytes = "<VAST version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/xml");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            List<JsonObject> articles = readArticles();
            if ("/section".equals(endpoint) && query.containsKey("path")) {
                String path = query.get("path");
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject article : articles) {
                    if (!path.equals(article.get("section").getAsString())) continue;
                    // A section lists its articles without their bodies.
                    JsonObject summary = article.deepCopy();
                    summary.remove("items");
                    items.add(summary);
                }
                if (items.isEmpty()) {
                    send(exchange, 404, "{\"error\":\"no section " + path + "\"}");
                    return;
                }
                items.sort(Comparator.comparing((JsonObject a) -> a.get("published").getAsString()).reversed());
                JsonObject section = new JsonObject();
                section.addProperty("bundleName", path);
                section.add("items", gson.toJsonTree(items));
                send(exchange, 200, gson.toJson(section));
            } else if ("/gallery".equals(endpoint) && query.containsKey("id")) {
                String galleryUrl = "{base}/gallery?id=" + query.get("id");
                for (JsonObject article : articles) {
                    if (!article.has("items")) continue;
                    for (JsonElement item : article.getAsJsonArray("items")) {
                        JsonObject element = item.getAsJsonObject();
                        if (element.has("galleryUrl") && galleryUrl.equals(element.get("galleryUrl").getAsString())) {
                            send(exchange, 200, gson.toJson(element));
                            return;
                        }
                    }
                }
                send(exchange, 404, "{\"error\":\"no gallery " + query.get("id") + "\"}");
            } else if ("/article".equals(endpoint) && query.containsKey("id")) {
                for (JsonObject article : articles) {
                    if (query.get("id").equals(article.get("id").getAsString())) {
                        send(exchange, 200, gson.toJson(article));
                        return;
                    }
                }
                send(exchange, 404, "{\"error\":\"no article " + query.get("id") + "\"}");
            } else {
                send(exchange, 404, "{\"error\":\"unknown request\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private List<JsonObject> readArticles() throws IOException {
        List<JsonObject> articles = new ArrayList<>();
        File[] files = new File(dataFolder, "articles").listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return articles;
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                articles.add(gson.fromJson(reader, JsonObject.class));
            }
        }
        return articles;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
