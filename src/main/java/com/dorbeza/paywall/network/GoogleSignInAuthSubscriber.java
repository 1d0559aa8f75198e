/*
 * Reacts to the outcome of the LATAPIManager authentication started after a Google sign-in,
 * showing a toast and notifying the IResponseListener reached through parent.parent, which is the
 * GoogleSignInOnSubscribe that began the flow.
 */
package com.dorbeza.paywall.network;

import android.util.Log;
import android.widget.Toast;

import com.freerange360.mpp.NYDN.R;
import com.main.paywall.PaywallHelper;

import rx.SingleSubscriber;

class GoogleSignInAuthSubscriber extends SingleSubscriber<LATAPIManager.AuthResponse> {

    public GoogleSignInAuthSubscriber(GoogleSignInResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(LATAPIManager.AuthResponse response) {
        Log.i("zl9", "onSuccess " + response);
        // Any ordinal other than 0, 1 or 3 shows nothing and calls no listener, and ordinal 1
        // shows its toast but leaves the listener uncalled.
        int ordinal = response.ordinal();
        // Ordinal 1 reports an existing account, ordinals 0 and 3 a successful login
        if (ordinal == 1) {
            Toast.makeText(parent.parent.activity, "Account Exists", Toast.LENGTH_LONG).show();
        } else if (ordinal == 0 || ordinal == 3) {
            Toast.makeText(parent.parent.activity, "Login Successful", Toast.LENGTH_LONG).show();
            parent.parent.listener.onSuccess(((LATAPIManager) PaywallHelper.getInstance().getAPIManager()).loggedInUser);
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(parent.parent.activity, parent.parent.activity.getString(R.string.app_name) + " account configuration failed", Toast.LENGTH_LONG).show();
        // The listener receives only the throwable's message, which may be null.
        parent.parent.listener.onFailure(e.getMessage());
    }

    public final GoogleSignInResponseListener parent;
}
