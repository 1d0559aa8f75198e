// Stand-in for the Brightcove Player SDK's offline-capable catalog
// (com.brightcove.player.edge.OfflineCatalog). findVideoByID asks the Playback API
// (GET <base>/accounts/<account>/videos/<id>, policy key in the BCOV-Policy header) and hands the
// parsed video to the listener on the main thread. The system property
// "com.brightcove.player.edge.baseUrl", when set, replaces the builder's base URL (so a local
// server on 127.0.0.1 can answer). Download settings and listeners are kept for the downloads.
package com.brightcove.player.edge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.offline.MediaDownloadable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineCatalog implements MediaDownloadable {
    public static final String BASE_URL_PROPERTY = "com.brightcove.player.edge.baseUrl";

    private final EventEmitter emitter;
    private final String accountId;
    private final String policy;
    private final String baseUrl;
    private final List<DownloadEventListener> downloadListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These three flags are only stored: this stub downloads nothing and never reads them, while
     * the real catalog applies them to its video downloads.
     */
    private boolean mobileDownloadAllowed = true;
    private boolean meteredDownloadAllowed = true;
    private boolean roamingDownloadAllowed = false;

    private OfflineCatalog(Builder builder) {
        emitter = builder.emitter;
        accountId = builder.accountId;
        policy = builder.policy;
        String override = System.getProperty(BASE_URL_PROPERTY);
        baseUrl = override != null ? override : builder.baseUrl;
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        mobileDownloadAllowed = allowed;
    }

    public void setMeteredDownloadAllowed(boolean allowed) {
        meteredDownloadAllowed = allowed;
    }

    public void setRoamingDownloadAllowed(boolean allowed) {
        roamingDownloadAllowed = allowed;
    }

    @Override
    public void addDownloadEventListener(DownloadEventListener listener) {
        // Listeners are kept but never called, since no download ever starts in this stub; the
        // real catalog reports download progress and results to them.
        if (!downloadListeners.contains(listener)) downloadListeners.add(listener);
    }

    @Override
    public void removeDownloadEventListener(DownloadEventListener listener) {
        downloadListeners.remove(listener);
    }

    /** Looks the video up on a background thread; the answer comes back on the main thread. */
    public void findVideoByID(String videoId, VideoListener listener) {
        new Thread(() -> {
            try {
                Video video = fetch(videoId);
                mainHandler.post(() -> listener.onVideo(video));
            } catch (Exception e) {
                String message = "Video " + videoId + " could not be loaded: " + e;
                mainHandler.post(() -> {
                    if (emitter != null) emitter.emit("error", Collections.singletonMap("errorMessage", (Object) message));
                    listener.onError(message);
                });
            }
        }, "OfflineCatalog").start();
    }

    private Video fetch(String videoId) throws Exception {
        URL url = new URL(baseUrl + "/accounts/" + URLEncoder.encode(accountId, "UTF-8")
                + "/videos/" + URLEncoder.encode(videoId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (policy != null) connection.setRequestProperty("BCOV-Policy", policy);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + code);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return parse(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } finally {
            connection.disconnect();
        }
    }

    private static Video parse(JSONObject json) {
        Map<String, Object> properties = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (!(value instanceof JSONObject) && !(value instanceof JSONArray) && value != JSONObject.NULL) {
                properties.put(key, value);
            }
        }
        // The first source with a URL is the one the video view plays.
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            String src = sources.optJSONObject(i) != null ? sources.optJSONObject(i).optString("src", "") : "";
            if (!src.isEmpty()) {
                properties.put("src", src);
                break;
            }
        }
        return new Video(properties);
    }

    public static class Builder {
        private final EventEmitter emitter;
        private final String accountId;
        private String policy;
        private String baseUrl = "https://edge.api.brightcove.com/playback/v1";

        public Builder(Context context, EventEmitter emitter, String accountId) {
            this.emitter = emitter;
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public OfflineCatalog build() {
            return new OfflineCatalog(this);
        }
    }
}
