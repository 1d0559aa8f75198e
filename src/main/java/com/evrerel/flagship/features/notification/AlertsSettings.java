package com.evrerel.flagship.features.notification;

import com.evrerel.flagship.content.notifications.SubscriptionTopicModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The alert topics the reader subscribes to. A manager without topics has none to list and
 * ignores changes.
 */
public interface AlertsSettings {

    default void enableAlertsTopic(String topic, boolean enabled) {}

    default void enableAlertsTopics(Map<String, Boolean> topics) {}

    default Observable<List<AlertTopicInfo>> getAlertsTopics() {
        return Observable.empty();
    }

    /** A topic and whether the reader gets its alerts. */
    class AlertTopicInfo {
        private final SubscriptionTopicModel topic;
        private final boolean enabled;

        public AlertTopicInfo(SubscriptionTopicModel topic, boolean enabled) {
            this.topic = topic;
            this.enabled = enabled;
        }

        public SubscriptionTopicModel getTopic() { return topic; }
        public boolean isEnabled() { return enabled; }
    }
}
