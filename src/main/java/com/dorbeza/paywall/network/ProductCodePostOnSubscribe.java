/*
 * Posts a JSON object holding the email and product code with Volley when the Single is
 * subscribed, and hands the result and any failure to the subscriber through the ProductCodePost
 * listeners.
 */
package com.dorbeza.paywall.network;

import com.dorbeza.paywall.Constants;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;

class ProductCodePostOnSubscribe implements Single.OnSubscribe<JSONObject> {
    ProductCodePostOnSubscribe() {
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        JSONObject requestJson = new JSONObject();

        try {
            requestJson.put("email", null);
            requestJson.put("productCode", Constants.LATSubScription);
        } catch (JSONException e) {
            subscriber.onError(e);
        }

        // Method 1 is Volley's POST, and both listeners wrap the same subscriber.
        LATAPIConnector.getInstance(null).requestQueue.add(new JsonObjectRequest(1, "", requestJson, new ProductCodePostResponseListener(subscriber),
                new ProductCodePostErrorListener(subscriber)));
    }
}
