/*
 * Handles a failed Volley request in the Google sign-in flow: it shows an account-configuration
 * toast on the flow's activity, logs the error and passes it on to the Completable subscriber.
 */
package com.dorbeza.paywall.network;

import android.util.Log;
import android.widget.Toast;

import com.freerange360.mpp.NYDN.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.CompletableSubscriber;

class GoogleSignInErrorListener implements Response.ErrorListener {

    public GoogleSignInErrorListener(GoogleSignInOnSubscribe parent, CompletableSubscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(parent.activity, parent.activity.getString(R.string.app_name) + " account configuration failed", Toast.LENGTH_LONG).show();
        Log.i("zl9", "onErrorResponse " + error.getMessage());
        // Only the subscriber is told on this path; the IResponseListener held by parent is not
        // called here.
        subscriber.onError(error);
    }

    public final GoogleSignInOnSubscribe parent;
    public final CompletableSubscriber subscriber;
}
