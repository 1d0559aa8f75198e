package com.dorbeza.paywall.network;

import com.dorbeza.paywall.network.response.LoginResponse;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Subscribing never calls the subscriber's callbacks from this method; the exception leaves call()
 * instead.
 */
class LoginOnSubscribe implements Single.OnSubscribe<LoginResponse> {
    LoginOnSubscribe() {
    }

    @Override
    public void call(SingleSubscriber subscriber) {
        // Always fails with a NullPointerException, which is logged and thrown again
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            throw null;
        }
    }
}
