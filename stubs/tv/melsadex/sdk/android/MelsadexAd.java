// Stand-in for the Melsadex video ad SDK, which no registry serves: one full-screen ad
// (tv.melsadex.sdk.android.MelsadexAd). It asks the ad server that the system property
// "tv.melsadex.adServer" names (GET <server>/ad?pid=..&type=..&page=.. plus the context info;
// answer {"mediaUrl": "...", "duration": seconds}); with no server set no ad can be had.
// States: 0 idle, 1 loading, 2 loaded, 3 failed.
package tv.melsadex.sdk.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.melsadex.logger.ConsoleLog;

public class MelsadexAd {
    public static final String SERVER_PROPERTY = "tv.melsadex.adServer";

    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_LOADED = 2;
    static final int STATE_FAILED = 3;

    private static final Map<Integer, MelsadexAd> ADS = new ConcurrentHashMap<>();

    /** What the ad server answered: the video to play and its length. */
    static final class Response {
        final String mediaUrl;
        final float durationSec;

        Response(String mediaUrl, float durationSec) {
            this.mediaUrl = mediaUrl;
            this.durationSec = durationSec;
        }
    }

    private final int pid;
    private final int adType;
    private final AdSettings settings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = STATE_IDLE;
    private volatile Response response;
    private InterstitialAdListener interstitialListener;
    private RewardedVideoAdListener rewardedListener;
    private Map<String, String> contextInfo = new HashMap<>();

    /**
     * adType 2 is an interstitial, 3 a rewarded video. With loadNow the request starts once the
     * caller's current main-thread work (setting listener and context info) is done.
     */
    public MelsadexAd(Context context, int pid, int adType, AdSettings settings, boolean loadNow) {
        this.pid = pid;
        this.adType = adType;
        this.settings = settings;
        ADS.put(hashCode(), this);
        if (loadNow) mainHandler.post(this::load);
    }

    public static MelsadexAd find(int adId) {
        return ADS.get(adId);
    }

    public void setListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setListener(RewardedVideoAdListener listener) {
        rewardedListener = listener;
    }

    public void setContextInfo(HashMap<String, String> info) {
        contextInfo = new HashMap<>(info);
    }

    public int getState() {
        return state;
    }

    public boolean isReadyToDisplay() {
        return state == STATE_LOADED;
    }

    public void load() {
        if (state == STATE_LOADING) return;
        state = STATE_LOADING;
        Map<String, String> info = new HashMap<>(contextInfo);
        new Thread(() -> {
            try {
                response = request(pid, adType, settings, info);
                state = STATE_LOADED;
            } catch (Exception e) {
                state = STATE_FAILED;
                ConsoleLog.i("MelsadexAd", "No ad for placement " + pid + ": " + e.getMessage());
            }
        }, "MelsadexAd").start();
    }

    public String getMediaUrl() {
        Response r = response;
        return r == null ? null : r.mediaUrl;
    }

    public void notifyOpened() {
        if (interstitialListener != null) interstitialListener.onAdOpened();
        if (rewardedListener != null) rewardedListener.onRewardedAdOpened();
    }

    /** The ad has been shown: it is closed for its listeners and cannot be shown again. */
    public void notifyClosed() {
        ADS.remove(hashCode());
        state = STATE_IDLE;
        if (interstitialListener != null) interstitialListener.onAdClosed();
        if (rewardedListener != null) rewardedListener.onRewardedAdClosed();
    }

    static Response request(int pid, int adType, AdSettings settings, Map<String, String> info) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) throw new IllegalStateException("No ad server is configured");
        Uri.Builder uri = Uri.parse(server).buildUpon().appendPath("ad")
                .appendQueryParameter("pid", String.valueOf(pid))
                .appendQueryParameter("type", String.valueOf(adType));
        if (settings != null && settings.getPageUrl() != null) uri.appendQueryParameter("page", settings.getPageUrl());
        for (Map.Entry<String, String> e : info.entrySet()) uri.appendQueryParameter(e.getKey(), e.getValue());
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IllegalStateException("HTTP " + code);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String mediaUrl = json.optString("mediaUrl", "");
            if (mediaUrl.isEmpty()) throw new IllegalStateException("The answer names no media");
            return new Response(mediaUrl, (float) json.optDouble("duration", 0));
        } finally {
            connection.disconnect();
        }
    }
}
