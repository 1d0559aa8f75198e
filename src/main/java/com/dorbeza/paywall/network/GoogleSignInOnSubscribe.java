/*
 * Starts the Google sign-in flow when the Completable is subscribed: it shows progress on a
 * LoginActivity, then posts the id token through GoogleSignInRequest with listeners that share
 * this object and the subscriber. The response listener parses masterId and starts authentication,
 * whose result reaches the IResponseListener kept here, while a transport failure goes to the
 * error listener instead.
 */
package com.dorbeza.paywall.network;

import android.app.Activity;

import com.main.paywall.network.IResponseListener;
import com.main.paywall.ui.LoginActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import rx.Completable;
import rx.CompletableSubscriber;

class GoogleSignInOnSubscribe implements Completable.OnSubscribe {
    public GoogleSignInOnSubscribe(Activity activity, String url, IResponseListener listener, String idToken) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        this.idToken = idToken;
    }

    @Override
    public void call(CompletableSubscriber subscriber) {
        // Progress is shown only for a LoginActivity; any other activity gets no indicator.
        if (activity instanceof LoginActivity){
            ((LoginActivity)activity).showProgress(true);
        }
        RequestQueue requestQueue = LATAPIConnector.getInstance(activity).requestQueue;
        Response.Listener responseListener = new GoogleSignInResponseListener(this, subscriber);
        Response.ErrorListener errorListener = new GoogleSignInErrorListener(this, subscriber);
        String requestUrl = url;
        requestQueue.add(new GoogleSignInRequest(this, requestUrl,
                responseListener, errorListener));

    }

    public final Activity activity;
    public final String idToken;
    public final IResponseListener listener;
    public final String url;
}
