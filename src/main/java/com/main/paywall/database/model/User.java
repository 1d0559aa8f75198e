package com.main.paywall.database.model;

/** A signed-in paywall account. */
public class User {
    private final String userId;
    private final String uuid;

    public User(String userId, String uuid) {
        this.userId = userId;
        this.uuid = uuid;
    }

    public String getUserId() { return userId; }

    public String getUuid() { return uuid; }
}
