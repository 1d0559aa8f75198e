// Stand-in for the Brightcove Player SDK's event emitter interface
// (com.brightcove.player.event.EventEmitter).
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    /** Registers a listener for events of this type; returns a token for {@link #off(String, int)}. */
    int on(String type, EventListener listener);

    /** Registers a listener that is removed after the first event of this type. */
    int once(String type, EventListener listener);

    void off(String type, int token);

    /** Removes every listener. */
    void off();

    void emit(String type, Map<String, Object> properties);
}
