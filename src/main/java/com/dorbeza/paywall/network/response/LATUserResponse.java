package com.dorbeza.paywall.network.response;

import com.main.paywall.network.IDefaultAPIResponse;

/**
 * The paywall API's account record of the signed-in user, parsed with Gson. accessLevel
 * "all_access" is an account with a subscription, which subscriptionProvider sold.
 */
public class LATUserResponse implements IDefaultAPIResponse {
    public String userId;
    public String uuid;
    public String displayName;
    public String accessLevel;
    public String subscriptionProvider;
}
