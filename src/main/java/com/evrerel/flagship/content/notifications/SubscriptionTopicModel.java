package com.evrerel.flagship.content.notifications;

/**
 * A push topic the reader can subscribe to: the name shown and the key the push service uses.
 */
public class SubscriptionTopicModel {
    private String displayName;
    private String topicKey;

    public SubscriptionTopicModel(String displayName, String topicKey) {
        this.displayName = displayName;
        this.topicKey = topicKey;
    }

    public String getDisplayName() { return displayName; }
    public String getTopicKey() { return topicKey; }
}
