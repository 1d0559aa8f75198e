// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: asks an ad tag for its
// VAST answer (following wrappers) and hands an AdsManager for the first media file to the loaded
// listeners, or an AdErrorEvent to the error listeners, on the main thread
// (com.google.ads.interactivemedia.v3.api.AdsLoader).
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the IMA SDK, which plays ad pods and fires the VAST impression and tracking URLs, this
 * stub fetches the tag on a thread of its own, plays the answer as one single ad and pings
 * nothing.
 */
public class AdsLoader {
    private static final int MAX_WRAPPERS = 5;
    private static final AdPodInfo SINGLE_AD = new AdPodInfo() {
    };

    private final AdDisplayContainer adDisplayContainer;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    AdsLoader(AdDisplayContainer adDisplayContainer) {
        this.adDisplayContainer = adDisplayContainer;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    /** Asks the request's ad tag; the ad plays in the request's display container, else the loader's. */
    public void requestAds(AdsRequest request) {
        String tag = request.getAdTagUrl();
        AdDisplayContainer display = request.getAdDisplayContainer() != null ? request.getAdDisplayContainer() : adDisplayContainer;
        new Thread(() -> {
            try {
                String mediaUrl = null;
                String url = tag;
                for (int i = 0; i < MAX_WRAPPERS && mediaUrl == null && url != null; i++) {
                    String[] found = readVast(url);
                    mediaUrl = found[0];
                    url = found[1];
                }
                if (mediaUrl == null) throw new AdError("No media file in the VAST answer of " + tag);
                AdsManager manager = new AdsManager(display.getPlayer(), new AdMediaInfo(mediaUrl), SINGLE_AD);
                mainHandler.post(() -> {
                    if (released) return;
                    for (AdsLoadedListener l : loadedListeners) l.onAdsManagerLoaded(new AdsManagerLoadedEvent(manager));
                });
            } catch (Exception e) {
                AdError error = e instanceof AdError ? (AdError) e : new AdError("Ad request failed: " + e);
                mainHandler.post(() -> {
                    if (released) return;
                    for (AdErrorEvent.AdErrorListener l : errorListeners) l.onAdError(new AdErrorEvent(error));
                });
            }
        }, "AdsLoader").start();
    }

    /** Returns {first MediaFile URL, wrapped VASTAdTagURI}; either may be null. */
    private static String[] readVast(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String media = null;
            String wrapped = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                // Only the first MediaFile in document order is kept, whatever its type or
                // bitrate, where IMA picks among them by the rendering settings.
                if (media == null && "MediaFile".equals(parser.getName())) media = parser.nextText().trim();
                else if (wrapped == null && "VASTAdTagURI".equals(parser.getName())) wrapped = parser.nextText().trim();
            }
            return new String[] {media, wrapped};
        } finally {
            connection.disconnect();
        }
    }

    /** Stops delivering answers and forgets the listeners. */
    public void release() {
        released = true;
        errorListeners.clear();
        loadedListeners.clear();
        if (adDisplayContainer != null) adDisplayContainer.destroy();
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
