package com.main.paywall.network;

/** A result the paywall's account API hands to an {@link IResponseListener} on success. */
public interface IDefaultAPIResponse {
}
