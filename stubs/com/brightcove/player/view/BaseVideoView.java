// Stand-in for the Brightcove Player SDK's video view (com.brightcove.player.view.BaseVideoView):
// a frame holding a platform VideoView and a media controller, with a playlist of catalog videos.
// Playback state changes are announced on the view's event emitter ("didSetVideo",
// "videoSizeKnown", "didPlay", "didPause", "completed", "didStop").
package com.brightcove.player.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private final EventEmitterImpl eventEmitter = new EventEmitterImpl();
    private final VideoView surface;
    private final BrightcoveMediaController mediaController;
    private final List<Video> playlist = new ArrayList<>();
    private final Map<String, List<Integer>> addedListeners = new HashMap<>();
    private int currentIndex = -1;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new VideoView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surface.setOnPreparedListener(player -> {
            Map<String, Object> size = new HashMap<>();
            size.put("width", player.getVideoWidth());
            size.put("height", player.getVideoHeight());
            eventEmitter.emit("videoSizeKnown", size);
        });
        surface.setOnCompletionListener(player -> eventEmitter.emit("completed", currentProperties()));
        mediaController = new BrightcoveMediaController(this);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    /** Registers a listener on this view's emitter; {@link #removeListeners()} removes it again. */
    public int addListener(String type, EventListener listener) {
        int token = eventEmitter.on(type, listener);
        List<Integer> tokens = addedListeners.get(type);
        if (tokens == null) {
            tokens = new ArrayList<>();
            addedListeners.put(type, tokens);
        }
        tokens.add(token);
        return token;
    }

    public void removeListeners() {
        for (Map.Entry<String, List<Integer>> entry : addedListeners.entrySet()) {
            for (int token : entry.getValue()) eventEmitter.off(entry.getKey(), token);
        }
        addedListeners.clear();
    }

    /** Appends a video to the playlist; the first one becomes the current video. */
    public void add(Video video) {
        playlist.add(video);
        if (currentIndex < 0) setCurrentIndex(0);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        Object src = playlist.get(index).getProperties().get("src");
        if (src != null) surface.setVideoURI(Uri.parse(src.toString()));
        eventEmitter.emit("didSetVideo", currentProperties());
    }

    /** Empties the playlist and stops playback. */
    public void clear() {
        stopPlayback();
        playlist.clear();
        currentIndex = -1;
    }

    public void start() {
        if (currentIndex < 0) return;
        surface.start();
        // This stub announces didPlay at once. In the SDK, start() emits a play request, and
        // didPlay comes from the playback component once playing begins.
        eventEmitter.emit("didPlay", currentProperties());
    }

    public void pause() {
        if (!surface.isPlaying()) return;
        surface.pause();
        // In the SDK, pause() likewise emits a pause request, and didPause comes from the playback
        // component.
        eventEmitter.emit("didPause", currentProperties());
    }

    public void stopPlayback() {
        surface.stopPlayback();
        eventEmitter.emit("didStop", currentProperties());
    }

    public boolean isPlaying() {
        return surface.isPlaying();
    }

    public int getDuration() {
        return surface.getDuration();
    }

    public int getCurrentPosition() {
        return surface.getCurrentPosition();
    }

    private Map<String, Object> currentProperties() {
        Map<String, Object> properties = new HashMap<>();
        if (currentIndex >= 0) properties.put("video", playlist.get(currentIndex));
        return properties;
    }
}
