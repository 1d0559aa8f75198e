// Stand-in for the Brightcove Player SDK's video model (com.brightcove.player.model.Video): the
// properties of one catalog video (id, name, poster, duration, and "src", the URL it plays from).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
