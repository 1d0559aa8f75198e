/*
 * A Volley POST (method 1) that sends the sign-in as form parameters, reading the id token from
 * the GoogleSignInOnSubscribe that created it.
 */
package com.dorbeza.paywall.network;

import com.dorbeza.paywall.Constants;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class GoogleSignInRequest extends StringRequest {
    public GoogleSignInRequest(GoogleSignInOnSubscribe parent, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.parent = parent;
    }

    @Override
    public Map<String, String> getParams() {

        // Volley calls this when it builds the POST body, and a new map is built on each call.
        Map<String, String> params = new HashMap<>();
        params.put("product_code", Constants.LATSubScription);
        // If UTF-8 encoding throws, id_token is left out and only product_code is sent.
        try {
            params.put("id_token", URLEncoder.encode(parent.idToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    public final GoogleSignInOnSubscribe parent;
}
