package com.velsarix.android.networking;

import com.velsarix.android.EventTracker;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The event trackers to tell when the connection comes back, and when they were last told.
 */
public final class Debouncer {
    public volatile long lastTimestamp;
    public final Set<EventTracker> subscribers = new CopyOnWriteArraySet<>();
}
