/*
 * Builds a registration JSON with nested consumerCoreProfile, products and providers objects and
 * posts it with Volley when the Single is subscribed; the Register listeners wrap the subscriber
 * and deliver the outcome.
 */
package com.dorbeza.paywall.network;

import com.dorbeza.paywall.Constants;
import com.dorbeza.paywall.network.response.LoginResponse;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;

class RegisterOnSubscribe implements Single.OnSubscribe<LoginResponse> {
    RegisterOnSubscribe() {
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        String credential = null;
        JSONObject requestJson = new JSONObject();
        JSONObject profile = new JSONObject();
        JSONObject products = new JSONObject();
        JSONObject providers = new JSONObject();

        try {
            // Each nested object is attached before it is filled. This works because requestJson
            // holds a reference to it, so later puts still show up in the posted body.
            requestJson.put("consumerCoreProfile", profile);
            profile.put("email", null);
            profile.put("userName", null);
            // tos goes out as a JSON boolean, while optout is sent as the string "false".
            profile.put("tos", true);
            profile.put("optout", "false");
            profile.put("zipCode", null);
            requestJson.put("products", products);
            products.put("code", new String(Constants.LATSubScription));
            requestJson.put("providers", providers);
            providers.put("email", credential);
            providers.put("password", credential);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LATAPIConnector.getInstance(null).requestQueue.add(new JsonObjectRequest(1, "", requestJson, new RegisterResponseListener(subscriber),
                new RegisterErrorListener(subscriber)));
    }
}
