package com.velsarix.android.util;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonUtils {
    /**
     * Shared Json instance built once, when the class loads, from JsonSettings.
     */
    public static final Json json = JsonKt.Json(Json.Default, JsonSettings.INSTANCE);
}
