package com.velsarix.android.extensions;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonHolder {
    /**
     * Shared Json instance built once, when the class loads, from JsonDefaults.DEFAULT_INSTANCE.
     */
    public static final Json json = JsonKt.a(JsonDefaults.DEFAULT_INSTANCE);
}
