package com.evrerel.android.commons.config;

/**
 * Names shared across the app: preference files and broadcast actions.
 */
public final class Constants {
    /** The preferences file that records which articles and pages were read. */
    public static final String READ_STATUS_PREFERENCES = "ReadStatusPreferences";
    /** Broadcast when the sections need to be reloaded. */
    public static final String INTENT_SECTIONS_UPDATED = "com.evrerel.intent.SECTIONS_UPDATED";

    private Constants() {}
}
