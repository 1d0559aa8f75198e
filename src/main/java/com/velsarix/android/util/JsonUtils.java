package com.velsarix.android.util;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonUtils {
    /**
     * Shared Json instance built once, when the class loads, from JsonSettings.DEFAULT_INSTANCE.
     */
    public static final Json json = JsonKt.a(JsonSettings.DEFAULT_INSTANCE);
}
