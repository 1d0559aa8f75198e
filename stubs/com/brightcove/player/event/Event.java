// Stand-in for the Brightcove Player SDK's event (com.brightcove.player.event.Event): a named
// event with its properties, as the player's event emitter delivers it.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String type;
    public final Map<String, Object> properties = new HashMap<>();

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
