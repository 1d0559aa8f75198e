/*
 * Stand-in for the reader's content server (config.json, edition feeds, template edition feeds,
 * page images and thumbnails). It listens on 127.0.0.1 only and serves the files of a data folder
 * under the paths that PSEndpointManager builds; the app's ps_content_server_url setting points
 * the reader at it.
 */
package com.sollario.readerserver;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP/1.1 server for GET and HEAD. A path is a file under the data folder
 * (/config.json, /editions/&lt;guid&gt;/feed.json, /template/v2/editions/&lt;guid&gt;/feed.json,
 * /pages/&lt;id&gt;.jpg, /editions/&lt;guid&gt;/thumbnails/&lt;n&gt;.jpg, a domain's published template editions
 * /published/&lt;domain&gt;/editions.json). An edition feed asked for with a
 * lastModified query at or after the feed's own "lastModified" answers 304 Not Modified; a
 * publication's edition list (/publications/&lt;guid&gt;/editions.json) is cut to the month (date,
 * "MM-yyyy") and number (count) asked for. Paths
 * leaving the data folder answer 400, missing files 404, other methods 405. Each request is
 * counted, so a caller can tell whether content came from the network.
 */
public class ReaderContentServer {

	/** The data folder shipped beside this class, relative to the project directory. */
	public static final String DEFAULT_DATA_DIR = "stubs/com/sollario/readerserver/data";
	public static final int DEFAULT_PORT = 8471;

	private final File mRoot;
	private final int mPort;
	private ServerSocket mSocket;
	private ExecutorService mWorkers;
	private final AtomicInteger mRequestCount = new AtomicInteger();

	public ReaderContentServer(File root, int port) {
		mRoot = root;
		mPort = port;
	}

	public ReaderContentServer() {
		this(new File(DEFAULT_DATA_DIR), DEFAULT_PORT);
	}

	public synchronized void start() throws IOException {
		if (mSocket != null) return;
		ServerSocket bound = new ServerSocket();
		bound.setReuseAddress(true);
		bound.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort));
		mSocket = bound;
		mWorkers = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "reader-content-server-worker");
			thread.setDaemon(true);
			return thread;
		});
		ServerSocket socket = mSocket;
		ExecutorService workers = mWorkers;
		Thread acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					try {
						workers.execute(() -> handle(client));
					} catch (java.util.concurrent.RejectedExecutionException stopped) {
						client.close();
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "reader-content-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public synchronized void stop() {
		if (mSocket == null) return;
		try {
			mSocket.close();
		} catch (IOException ignored) {
		}
		mWorkers.shutdownNow();
		mSocket = null;
	}

	public int getRequestCount() {
		return mRequestCount.get();
	}

	private void handle(Socket client) {
		try (Socket socket = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			String requestLine = in.readLine();
			if (requestLine == null) return;
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				// headers are not needed
			}
			mRequestCount.incrementAndGet();
			OutputStream out = socket.getOutputStream();
			String[] parts = requestLine.split(" ");
			if (parts.length < 2) {
				respond(out, 400, "Bad Request", null, null, false);
				return;
			}
			String method = parts[0];
			boolean head = "HEAD".equals(method);
			if (!"GET".equals(method) && !head) {
				respond(out, 405, "Method Not Allowed", null, null, false);
				return;
			}
			URI uri;
			try {
				uri = new URI(parts[1]);
			} catch (URISyntaxException e) {
				respond(out, 400, "Bad Request", null, null, false);
				return;
			}
			String path = uri.getPath() == null ? "" : uri.getPath();
			File file = new File(mRoot, path).getCanonicalFile();
			if (!file.getPath().startsWith(mRoot.getCanonicalPath() + File.separator)) {
				respond(out, 400, "Bad Request", null, null, false);
				return;
			}
			if (!file.isFile()) {
				respond(out, 404, "Not Found", null, null, false);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			if (file.getName().equals("feed.json") && notModified(body, queryValue(uri.getRawQuery(), "lastModified"))) {
				respond(out, 304, "Not Modified", null, null, false);
				return;
			}
			if (file.getName().equals("editions.json")) {
				try {
					body = filterEditions(body, queryValue(uri.getRawQuery(), "date"), queryValue(uri.getRawQuery(), "count"));
				} catch (NumberFormatException e) {
					respond(out, 400, "Bad Request", null, null, false);
					return;
				}
			}
			respond(out, 200, "OK", contentType(file.getName()), body, head);
		} catch (IOException e) {
			// the client went away
		}
	}

	/**
	 * Keeps the editions of a publication list that fall in the month asked for (date "MM-yyyy",
	 * matched against each edition's "yyyy-MM-dd" date), then at most count of them.
	 */
	private static byte[] filterEditions(byte[] list, String date, String count) {
		if (date == null && count == null) return list;
		int limit = count != null ? Integer.parseInt(count) : Integer.MAX_VALUE;
		String month = null;
		if (date != null && date.matches("\\d{2}-\\d{4}")) {
			month = date.substring(3) + "-" + date.substring(0, 2);
		}
		try {
			JSONObject root = new JSONObject(new String(list, StandardCharsets.UTF_8));
			org.json.JSONArray editions = root.optJSONArray("editions");
			org.json.JSONArray kept = new org.json.JSONArray();
			for (int i = 0; editions != null && i < editions.length() && kept.length() < limit; i++) {
				JSONObject edition = editions.optJSONObject(i);
				if (edition == null) continue;
				if (month != null && !edition.optString("date").startsWith(month)) continue;
				kept.put(edition);
			}
			root.put("editions", kept);
			return root.toString().getBytes(StandardCharsets.UTF_8);
		} catch (org.json.JSONException e) {
			return list;
		}
	}

	/** True when the client's lastModified is at or after the feed's own. */
	private static boolean notModified(byte[] feed, String clientLastModified) {
		if (clientLastModified == null) return false;
		try {
			long have = Long.parseLong(clientLastModified);
			long current = new JSONObject(new String(feed, StandardCharsets.UTF_8)).optLong("lastModified");
			return have > 0 && have >= current;
		} catch (Exception e) {
			return false;
		}
	}

	private static String queryValue(String query, String name) {
		if (query == null) return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
		}
		return null;
	}

	private static String contentType(String name) {
		if (name.endsWith(".json")) return "application/json; charset=utf-8";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
		if (name.endsWith(".png")) return "image/png";
		return "application/octet-stream";
	}

	private static void respond(OutputStream out, int code, String reason, String type, byte[] body, boolean head)
			throws IOException {
		StringBuilder header = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
		int length = body == null ? 0 : body.length;
		if (type != null) header.append("Content-Type: ").append(type).append("\r\n");
		header.append("Content-Length: ").append(length).append("\r\n");
		header.append("Connection: close\r\n\r\n");
		out.write(header.toString().getBytes(StandardCharsets.ISO_8859_1));
		if (body != null && !head) out.write(body);
		out.flush();
	}

}
