// Stand-in for the Brightcove Player SDK's event emitter (com.brightcove.player.event.EventEmitterImpl):
// listeners per event type ("*" hears every type); events are delivered on the main thread.
package com.brightcove.player.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private static final class Registration {
        final EventListener listener;
        final boolean once;

        Registration(EventListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }
    }

    private final Map<String, Map<Integer, Registration>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextToken = 0;

    @Override
    public synchronized int on(String type, EventListener listener) {
        return register(type, listener, false);
    }

    @Override
    public synchronized int once(String type, EventListener listener) {
        return register(type, listener, true);
    }

    private int register(String type, EventListener listener, boolean once) {
        int token = nextToken++;
        Map<Integer, Registration> forType = listeners.get(type);
        if (forType == null) {
            forType = new LinkedHashMap<>();
            listeners.put(type, forType);
        }
        forType.put(token, new Registration(listener, once));
        return token;
    }

    @Override
    public synchronized void off(String type, int token) {
        Map<Integer, Registration> forType = listeners.get(type);
        if (forType != null) forType.remove(token);
    }

    @Override
    public synchronized void off() {
        listeners.clear();
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchEvent(this, type, properties);
        } else {
            handler.post(() -> dispatchEvent(this, type, properties));
        }
    }

    /** Delivers one event to the listeners of its type and to those of "*". */
    public static void dispatchEvent(EventEmitterImpl emitter, String type, Map<String, Object> properties) {
        if (emitter == null || type == null) return;
        Event event = new Event(type);
        if (properties != null) event.properties.putAll(properties);
        List<EventListener> targets = new ArrayList<>();
        synchronized (emitter) {
            for (String key : new String[] {type, "*"}) {
                Map<Integer, Registration> forType = emitter.listeners.get(key);
                if (forType == null) continue;
                Iterator<Registration> it = forType.values().iterator();
                while (it.hasNext()) {
                    Registration r = it.next();
                    targets.add(r.listener);
                    if (r.once) it.remove();
                }
            }
        }
        for (EventListener listener : targets) listener.processEvent(event);
    }
}
