// Stand-in for the OneSignal push service client (v3 API). No push service is reached: the device
// never gets a player id, so it stays unsubscribed; tags and the subscription choice are only kept
// in memory. As the client does, getTags answers null while no tag has been sent or deleted.
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    /** Set-up options; with no push service to reach, they change nothing here. */
    public static final class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }

    private static volatile boolean subscriptionEnabled = true;
    private static final Map<String, String> tags = new ConcurrentHashMap<>();
    private static volatile boolean tagged;
    private static final List<OSSubscriptionObserver> observers = new CopyOnWriteArrayList<>();

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
    }

    public static void setSubscription(boolean enabled) {
        subscriptionEnabled = enabled;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
        tagged = true;
    }

    public static void deleteTag(String key) {
        tags.remove(key);
        tagged = true;
    }

    public static void getTags(GetTagsHandler handler) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.tagsAvailable(tagged ? json : null);
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(null, subscriptionEnabled));
    }
}
