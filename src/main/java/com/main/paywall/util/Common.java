package com.main.paywall.util;

import java.util.HashMap;
import java.util.Map;

public class Common {
    /** What the settings screen shows for a subscription, by its seller (upper case). */
    public static final Map<String, String> AUTHORIZATION_MESSAGES = new HashMap<>();

    static {
        AUTHORIZATION_MESSAGES.put("GOOGLE", "Subscribed through Google Play");
        AUTHORIZATION_MESSAGES.put("WEB", "Subscribed on the web");
    }
}
