// Stand-in for the paywall API (the account and subscription service the app signs in to). It runs
// on 127.0.0.1 only and keeps its users and their followed topics in memory. No subscription can be
// bought here: every account it hands out has no active subscription.
//   POST /google-signin  form id_token (a Google id token, see the sign-in stand-in), product_code:
//                        answers {"masterId"} of the token's account, made on first sign-in
//   POST /authenticate   form masterId, provider: answers the account {"userId", "uuid",
//                        "displayName", "accessLevel", "subscriptionProvider"}; 404 for an unknown id
//   POST /topics         JSON {"userId", "topics", "market", "merge"}: keeps the user's topics
//                        (merged with the kept ones when merge is true) and answers {"topics"}
//   GET  /topics?userId=U  answers {"topics"} kept for U
package com.dorbeza.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PaywallServer {
    private final Gson gson = new Gson();
    /** masterId by account e-mail, and e-mail by masterId. */
    private final Map<String, String> masterIds = new ConcurrentHashMap<>();
    private final Map<String, String> emails = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
    private HttpServer server;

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

    /** The topics kept for the user, or null when none were posted. */
    public Set<String> topicsOf(String userId) {
        return topics.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if ("POST".equals(method) && endpoint.equals("/google-signin")) {
                String email = emailOf(parseForm(body).get("id_token"));
                if (email == null) {
                    send(exchange, 401, "{\"error\":\"invalid id token\"}");
                    return;
                }
                String masterId = masterIds.computeIfAbsent(email, e -> "user-" + (masterIds.size() + 1));
                emails.put(masterId, email);
                JsonObject answer = new JsonObject();
                answer.addProperty("masterId", masterId);
                send(exchange, 200, gson.toJson(answer));
            } else if ("POST".equals(method) && endpoint.equals("/authenticate")) {
                String masterId = parseForm(body).get("masterId");
                String email = masterId == null ? null : emails.get(masterId);
                if (email == null) {
                    send(exchange, 404, "{\"error\":\"unknown account\"}");
                    return;
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", masterId);
                user.addProperty("uuid", masterId);
                user.addProperty("displayName", email);
                user.addProperty("accessLevel", "registered");
                send(exchange, 200, gson.toJson(user));
            } else if ("POST".equals(method) && endpoint.equals("/topics")) {
                JsonObject request = gson.fromJson(body, JsonObject.class);
                String userId = request.get("userId").getAsString();
                Set<String> kept = new LinkedHashSet<>();
                if (request.has("merge") && request.get("merge").getAsBoolean() && topics.containsKey(userId)) {
                    kept.addAll(topics.get(userId));
                }
                request.getAsJsonArray("topics").forEach(topic -> kept.add(topic.getAsString()));
                topics.put(userId, kept);
                send(exchange, 200, topicsAnswer(kept));
            } else if ("GET".equals(method) && endpoint.equals("/topics")) {
                String query = exchange.getRequestURI().getRawQuery();
                Set<String> kept = topics.get(parseForm(query == null ? "" : query).get("userId"));
                send(exchange, 200, topicsAnswer(kept == null ? Set.of() : kept));
            } else {
                send(exchange, 404, "{\"error\":\"unknown request\"}");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"" + e + "\"}");
        }
    }

    private String topicsAnswer(Set<String> kept) {
        JsonObject answer = new JsonObject();
        answer.add("topics", gson.toJsonTree(List.copyOf(kept)));
        return gson.toJson(answer);
    }

    /** The id token is the account's e-mail in URL-safe Base64; null when it is not one. */
    private static String emailOf(String idToken) {
        if (idToken == null) return null;
        try {
            String email = new String(Base64.getUrlDecoder().decode(idToken), StandardCharsets.UTF_8);
            return email.contains("@") ? email : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Form or query pairs, decoded. */
    private static Map<String, String> parseForm(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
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
