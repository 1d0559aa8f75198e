package com.dorbeza.paywall.network;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.main.paywall.network.IResponseListener;
import com.main.paywall.network.model.GetTopics;

import java.io.File;
import java.util.ArrayList;

import rx.Completable;
import rx.Single;

/**
 * Holds the request queue of the paywall API calls, and makes the calls. The first getInstance
 * needs a context; later calls may pass null and get the same instance.
 */
public final class LATAPIConnector {
    private static LATAPIConnector instance;

    public final RequestQueue requestQueue;

    private LATAPIConnector(Context context) {
        // Volley.newRequestQueue would also reach for the legacy HttpClient, which the platform no
        // longer has: the queue fetches through HttpURLConnection alone.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "paywall")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized LATAPIConnector getInstance(Context context) {
        if (instance == null) {
            instance = new LATAPIConnector(context);
        }
        return instance;
    }

    /** POSTs the user's topics for the market to url; the Single gets the topics the server keeps. */
    public static Single<GetTopics> postTopics(Context context, String url, ArrayList<String> topics, String userId,
                                               String market, boolean merge) {
        return Single.create(new TopicsPostOnSubscribe(topics, userId, market, merge, context, url));
    }

    /**
     * Google sign-in from the activity: POSTs the id token to url, then authenticates the account
     * the answer names; the listener gets the signed-in user.
     */
    public static Completable googleSignIn(Activity activity, String url, IResponseListener listener, String idToken) {
        return Completable.create(new GoogleSignInOnSubscribe(activity, url, listener, idToken));
    }
}
