package com.main.paywall.database.model;

import com.main.paywall.network.IDefaultAPIResponse;

/** A signed-in paywall account. */
public class User implements IDefaultAPIResponse {
    private final String userId;
    private final String uuid;
    private final String displayName;
    private final String accessLevel;
    private final String subscriptionProvider;
    private final String extra1;

    /**
     * accessLevel "all_access" grants premium access; subscriptionProvider names who sold it;
     * extra1 is the entitlement token the server issued, or null.
     */
    public User(String userId, String uuid, String displayName, String accessLevel,
                String subscriptionProvider, String extra1) {
        this.userId = userId;
        this.uuid = uuid;
        this.displayName = displayName;
        this.accessLevel = accessLevel;
        this.subscriptionProvider = subscriptionProvider;
        this.extra1 = extra1;
    }

    public String getUserId() { return userId; }

    public String getUuid() { return uuid; }

    public String getDisplayName() { return displayName; }

    public String getAccessLevel() { return accessLevel; }

    public String getSubscriptionProvider() { return subscriptionProvider; }

    public String getExtra1() { return extra1; }
}
