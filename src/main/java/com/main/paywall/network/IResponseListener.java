package com.main.paywall.network;

/** Told the outcome of an account request (sign-in, sign-out). */
public interface IResponseListener {
    void onFailure(String errorMessage);

    void onSuccess(IDefaultAPIResponse response);
}
