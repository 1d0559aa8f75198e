package com.dorbeza.paywall.network;

import com.main.paywall.PaywallHelper;
import com.main.paywall.ui.LoginActivity;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.CompletableSubscriber;

class GoogleSignInResponseListener implements Response.Listener<String> {

    public GoogleSignInResponseListener(GoogleSignInOnSubscribe parent, CompletableSubscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(String response) {
        if (parent.activity instanceof LoginActivity){
            ((LoginActivity)parent.activity).showProgress(true);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            ((LATAPIManager)PaywallHelper.getInstance().getAPIManager()).authenticate(jsonObject.getString("masterId"), "GOOGLE").subscribe(new GoogleSignInAuthSubscriber(this));
        } catch (JSONException e) {
            // Bad JSON or a missing masterId starts no authentication and is reported as an error.
            e.printStackTrace();
            subscriber.onError(e);
            return;
        }
       // The subscriber completes only once masterId was parsed and authentication was started.
       subscriber.onCompleted();

    }

    public final GoogleSignInOnSubscribe parent;
    public final CompletableSubscriber subscriber;
}
