package com.dorbeza.paywall.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the request queue of the paywall API calls. The first getInstance needs a context; later
 * calls may pass null and get the same instance.
 */
public final class LATAPIConnector {
    private static LATAPIConnector instance;

    public final RequestQueue requestQueue;

    private LATAPIConnector(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized LATAPIConnector getInstance(Context context) {
        if (instance == null) {
            instance = new LATAPIConnector(context);
        }
        return instance;
    }
}
