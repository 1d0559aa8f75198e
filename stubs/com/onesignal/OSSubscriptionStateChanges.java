// Stand-in for the OneSignal push service client: a subscription change, before and after.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public final class OSSubscriptionStateChanges {
    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    /** {"from": {...}, "to": {...}}, each with userId (left out when none) and subscribed. */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", toJson(from));
            json.put("to", toJson(to));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static JSONObject toJson(OSSubscriptionState state) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", state.getUserId());
        json.put("subscribed", state.getUserSubscriptionSetting());
        return json;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
