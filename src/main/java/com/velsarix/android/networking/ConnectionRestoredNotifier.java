/*
 * Tells every subscribed EventTracker that the connection came back, at most once per five
 * seconds, and only while the connectionRestored flag is set.
 */
package com.velsarix.android.networking;

import com.velsarix.android.EventTracker;
import com.velsarix.android.Log2;

import java.util.Date;
import java.util.Iterator;

public abstract class ConnectionRestoredNotifier{
    public static volatile boolean connectionRestored = true;
    public static final Debouncer debouncer;
    static {
        debouncer = new Debouncer();
    }

    public static void notifySubscribers() {
        if (connectionRestored) {
            // Debounce: a call within 5000 ms of the last notification returns early. Example:
            // calls at 0 ms and 3000 ms notify only once; a call at 6000 ms goes out.
            if (new Date().getTime() - debouncer.lastTimestamp < 5000L) {
                Log2.INSTANCE.debug("[a] Debouncing - connection restored event sent less than 5000 millis");
                return;
            }
            Log2.INSTANCE.debug("[a] Notifying subscribers in progress");
            // Stamped before the loop, so a call that arrives while subscribers are being notified
            // is already debounced.
            debouncer.lastTimestamp = new Date().getTime();
            Iterator iterator = debouncer.subscribers.iterator();
            while (iterator.hasNext()) {
                EventTracker tracker = (EventTracker) iterator.next();
                // Locks each tracker while it handles the event and resumes its dispatcher, so
                // other code synchronizing on that tracker cannot interleave with these two calls.
                synchronized (tracker) {
                    tracker.onConnectionRestored();
                    tracker.dispatcher.resume();
                }
            }
            Log2.INSTANCE.debug("[a] Notifying subscribers finished");
        }
    }

}
