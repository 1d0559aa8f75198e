package com.evrerel.android.commons.config;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Base of the JSON configs that ship with the app.
 */
public class BaseConfig {

    /**
     * Parses a config of the given type from its JSON text.
     */
    public static Object configFromJsonString(Context context, String json, Class<? extends BaseConfig> type) {
        return new Gson().fromJson(json, type);
    }
}
