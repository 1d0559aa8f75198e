/*
 * Keeps alert state in a private SharedPreferences file. That state is an enabled flag mirrored
 * into the OneSignal subscription, a player id, and received notifications stored as a string set
 * of Gson JSON. Every notification change reads the stored set into a fresh copy, edits it and
 * writes the whole set back with apply. Entries that no longer parse are dropped by the rewrites
 * that go through getAll. A separate method pushes the device's subscription to the OneSignal
 * players API with Volley.
 */
package com.ixtania.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;
import com.evrerel.flagship.content.notifications.NotificationData;
import com.evrerel.flagship.features.notification.AlertDataStore;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalAlertsStorage implements AlertDataStore {
    private static final String ONE_SIGNAL_PREFS = "ONE_SIGNAL_PREFS";
    private static final String LOG_TAG = OneSignalAlertsStorage.class.getName();

    private static final String KEY_ALERTS_ENABLED = "KEY_ALERTS_ENABLED";
    private static final String KEY_NOTIFICATIONS = "KEY_NOTIFICATIONS";
    private static final String PLAYER_ID = "PLAYER_ID";

    private final SimpleDateFormat dateFormat;
    private final Context context;
    private final Gson gson;

    public OneSignalAlertsStorage(Context context, SimpleDateFormat format) {
        // Copies only the pattern into a new SimpleDateFormat with the default locale, so the
        // caller's instance, which is not thread-safe, is not shared.
        this.dateFormat = new SimpleDateFormat(format.toPattern(), Locale.getDefault());
        this.context = context.getApplicationContext();
        // serializeNulls makes null fields appear as :null, which serialize then rewrites.
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public boolean isEnabled() {
        return getPrefs().getBoolean(KEY_ALERTS_ENABLED, false);
    }

    @Override
    public void setEnabled(boolean alertsEnabled) {
        // The OneSignal subscription is changed first, then the local flag that isEnabled reads,
        // which defaults to false.
        OneSignal.setSubscription(alertsEnabled);
        getPrefs().edit().putBoolean(KEY_ALERTS_ENABLED, alertsEnabled).apply();
    }

    @Override
    public void volleyPutSubscriptionManually(Context context, final Response.Listener listener) {
        // The user id is read from OneSignal's subscription state and appended to the players path
        // before the context null check below.
        final String url = "https://Onesignal.com/api/v1/players/"+ OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();

        if (context == null) {
            return;
        }

        // Stays as game_version when the package lookup throws; otherwise the installed
        // versionCode is sent.
        int gameVersion = 154;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            gameVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(context);

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("game_version", gameVersion);
            jsonObject.put("notification_types", 1);
            jsonObject.put("app_id", context.getString(R.string.onesignal_app_id));
        } catch (JSONException e) {
            return;
        }

        // Only a successful response reaches the caller's listener. Error responses reach no one,
        // so the listener is not called at all on failure.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() {
                try {
                    return jsonObject.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        queue.add(request);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(ONE_SIGNAL_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Date toDate(String date) {
        try {
            return this.dateFormat.parse(date);
        } catch (ParseException e) {
            Log.w(LOG_TAG, Log.getStackTraceString(e));
        }

        return new Date();
    }

    @Override
    public List<NotificationData> getAll() {
        Set<String> strings = getTopicsSet();
        List<NotificationData> topics = new ArrayList<>();
        for (String t : strings) {
            NotificationData notificationData = parseData(t);

            if (null != notificationData) {
                topics.add(notificationData);
            }
        }
        return topics;
    }

    @Override
    public void addData(NotificationData notificationData) {
        Set<String> strings = getTopicsSet();

        strings.add(serialize(notificationData));

        storeTopics(strings);
    }

    @Override
    public void remove(NotificationData notificationData) {
        List<NotificationData> data = getAll();

        int index = find(data, notificationData);
        if (index >= 0) {
            data.remove(index);
        }
        storeTopics(listToSet(data));
    }

    private int find(List<NotificationData> data, NotificationData check) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNotifId().equals(check.getNotifId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void updateAll(Map<String, NotificationData> map) {
        Set<String> topics = new HashSet<>();

        Set<String> updatables = map.keySet();
        List<NotificationData> datas = getAll();

        for (NotificationData data : datas) {
            String id = data.getNotifId();
            if (updatables.contains(id)) {
                topics.add(serialize(map.get(id)));
            } else {
                topics.add(serialize(data));
            }
        }

        storeTopics(topics);
    }

    @Override
    public void clearAll() {
        storeTopics(Collections.emptySet());
    }

    private Set<String> listToSet(List<NotificationData> datas) {
        Set<String> strings = new HashSet<>(datas.size());
        for (NotificationData data : datas) {
            strings.add(serialize(data));
        }
        return strings;
    }

    /**
     * For example, a field written as "f":null is stored as "f":"", so reading it back yields an
     * empty string instead of null.
     */
    private String serialize(NotificationData data) {
        // All nulls are written as blank strings.
        return gson.toJson(data).replace(":null", ":\"\"");
    }

    /**
     * Any failure while parsing, not just a syntax error, yields null, which getAll then skips.
     */
    private NotificationData parseData(String serialized) {
        NotificationData notificationData = null;
        try {
            notificationData = gson.fromJson(serialized, NotificationData.class);
        } catch (Throwable t) {
        }
        return notificationData;
    }

    private Set<String> getTopicsSet() {
        // The set from getStringSet is copied because it must not be modified. A missing key gives
        // an empty set.
        Set<String> topics = getPrefs().getStringSet(KEY_NOTIFICATIONS, new HashSet<String>());

        return new HashSet<>(topics);
    }

    private void storeTopics(Set<String> topics) {
        // A copy is stored so that later changes to the caller's set do not reach the preferences.
        Set<String> topicsCopy = new HashSet<>(topics);
        getPrefs().edit().putStringSet(KEY_NOTIFICATIONS, topicsCopy).apply();
    }

    @Override
    public void setPlayerId(String id) {
        getPrefs().edit().putString(PLAYER_ID, id).apply();
    }

    public String getPlayerId() {
        // Without a stored id this returns the string PLAYER_ID itself, not null.
        return getPrefs().getString(PLAYER_ID, PLAYER_ID);
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

}
