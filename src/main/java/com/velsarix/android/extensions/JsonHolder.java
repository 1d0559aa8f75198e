package com.velsarix.android.extensions;

import com.velsarix.android.JsonConfigurator;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonHolder {
    /**
     * Shared Json instance built once, when the class loads, from JsonConfigurator.
     */
    public static final Json json = JsonKt.Json(Json.Default, JsonConfigurator.INSTANCE);
}
