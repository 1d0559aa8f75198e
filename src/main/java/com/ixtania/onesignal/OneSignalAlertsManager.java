/*
 * Maps alert topics onto OneSignal tags: a subscribed topic is a tag keyed by the topic key with
 * the value "true", and unsubscribing deletes the tag. Default topics are subscribed once, guarded
 * by a BasePrefUtils flag. getAlertsTopics builds one entry per configured push topic, all off,
 * and then overlays the tags the server reports. When no tags exist, it subscribes the defaults
 * and marks them on locally. The config manager's push topic list is the shared source for
 * entries, display names and default matching.
 */
package com.ixtania.onesignal;

import android.content.Context;

import com.onesignal.OneSignal;
import com.selrator.ReachabilityUtil;
import com.selrator.config.DefaultConfigManager;
import com.selrator.notifications.AlertsManager;
import com.selrator.notifications.NotificationService;
import com.selrator.settings.BasePrefUtils;
import com.evrerel.flagship.content.notifications.SubscriptionTopicModel;
import com.evrerel.flagship.features.notification.AlertDataStore;
import com.evrerel.flagship.features.notification.AlertsSettings.AlertTopicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class OneSignalAlertsManager extends AlertsManager {

    private final DefaultConfigManager configManager;
    private final Context context;

    public OneSignalAlertsManager(Context context, AlertDataStore alertsStorage, DefaultConfigManager configManager) {
        super(context, alertsStorage);
        this.configManager = configManager;
        // Holds the application context, which is used later inside asynchronous tag callbacks.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs at most once per configured flag. The flag is set only after the loop, so a null
     * auto-subscribe list or push topic list returns without setting it, and a later call tries
     * again. Topics are matched by display name but tagged by key.
     */
    public void subscribeToDefaults() {
        if (BasePrefUtils.alertTopicsConfigured(context, true)) {
            return;
        }

        List<String> topics = NotificationService.getAutoSubscribeTopics(context);
        if (topics == null) {
            return;
        }

        List<SubscriptionTopicModel> pushTopics = configManager.getAppConfig().getPushTopics();
        if (pushTopics == null) {
            return;
        }

        for (SubscriptionTopicModel pushTopic : pushTopics) {
            if (topics.contains(pushTopic.getDisplayName())) {
                processTopic(pushTopic.getTopicKey(), true);
            }
        }

        BasePrefUtils.setAlertTopicsConfigured(context, true, true);
    }

    @Override
    public void enableAlertsTopic(String topic, boolean enabled) {
        processTopic(topic, enabled);
    }

    @Override
    public void enableAlertsTopics(Map<String, Boolean> topicsMap) {

        for (Map.Entry<String, Boolean> topic : topicsMap.entrySet()) {
            processTopic(topic.getKey(), topic.getValue());
        }

    }

    /**
     * Enabling sends the tag value String.valueOf(true), which is "true". Disabling removes the
     * tag, so this code never stores a false value.
     */
    private void processTopic(String topic, boolean value) {
        if (value)
            OneSignal.sendTag(topic, String.valueOf(value));
        else
            OneSignal.deleteTag(topic);
    }

    @Override
    public Observable<List<AlertTopicInfo>> getAlertsTopics() {
        // Nothing runs until subscription. Each subscriber triggers its own connectivity check and
        // tag fetch, then receives one onNext or one onError but no onCompleted.
        return Observable.create(new Observable.OnSubscribe<List<AlertTopicInfo>>() {
            @Override
            public void call(Subscriber<? super List<AlertTopicInfo>> subscriber) {

                if (!ReachabilityUtil.isConnectedOrConnecting(context)) {
                    subscriber.onError(new Throwable(context.getString(R.string.network_is_disabled_message_live_blog)));
                    return;
                }

                OneSignal.getTags(new OneSignal.GetTagsHandler() {
                    @Override
                    public void tagsAvailable(JSONObject tagsJson) {

                        List<AlertTopicInfo> infos = getInfos();

                        if (tagsJson != null) {
                            try {
                                Iterator<String> keys = tagsJson.keys();


                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // getBoolean accepts the stored "true" or "false" strings. Any
                                    // other tag value throws JSONException, which turns the whole
                                    // result into an error.
                                    boolean value = tagsJson.getBoolean(key);
                                    AlertTopicInfo info;
                                    // Tags whose key matches no configured push topic are skipped,
                                    // so unrelated tags add no entries.
                                    if (getDisplayNameOfPushTopic(key) != null) {
                                        info = new AlertTopicInfo(new SubscriptionTopicModel(getDisplayNameOfPushTopic(key), key), value);

                                        // The key is configured, so this index points at its
                                        // default entry. Replacing it in place keeps the config
                                        // order: for example, tags {b:true} over topics [a,b,c]
                                        // give [a off, b on, c off].
                                        int i = getIndexFromKey(infos, key);
                                        infos.remove(i);

                                        infos.add(i, info);
                                    }
                                }

                                subscriber.onNext(infos);
                            } catch (JSONException ex) {
                                subscriber.onError(new Throwable("Something went wrong, please try again later!"));
                            }
                        } else {
                            // No tags at all: defaults are subscribed and, when configured by this
                            // call, reported as enabled without asking the server again.
                            boolean wasConfigured = BasePrefUtils.alertTopicsConfigured(context, true);
                            // wasConfigured is read before this call, so the overlay below applies
                            // only when this very call set the flag. If defaults were configured
                            // earlier, the plain all-off list is sent.
                            subscribeToDefaults();

                            List<String> topics = NotificationService.getAutoSubscribeTopics(context);
                            if (topics != null && !wasConfigured && BasePrefUtils.alertTopicsConfigured(context, true)) {
                                for (AlertTopicInfo topicInfo : getInfos()) {
                                    String topic = topicInfo.getTopic().getTopicKey();
                                    if (topics.contains(topicInfo.getTopic().getDisplayName())) {
                                        AlertTopicInfo info = new AlertTopicInfo(new SubscriptionTopicModel(getDisplayNameOfPushTopic(topic), topic), true);

                                        int i = getIndexFromKey(infos, topic);
                                        infos.remove(i);

                                        infos.add(i, info);
                                    }
                                }
                            }

                            subscriber.onNext(infos);
                        }
                    }
                });
            }
        });
    }

    /**
     * Linear search by topic key that returns infos.size() when no entry has the key.
     */
    private int getIndexFromKey(List<AlertTopicInfo> infos, String key) {
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getTopic().getTopicKey().equals(key)) {
                return i;
            }
        }
        return infos.size();
    }

    /**
     * Builds a new list on each call, copying each configured topic with enabled set to false.
     * Returns an empty list when the config has no push topics.
     */
    public List<AlertTopicInfo> getInfos() {
        List<AlertTopicInfo> infos = new ArrayList<AlertTopicInfo>();
        List<SubscriptionTopicModel> topics = configManager.getAppConfig().getPushTopics();

        if (topics != null) {
            for (SubscriptionTopicModel topic : topics) {
                infos.add(new AlertTopicInfo(new SubscriptionTopicModel(topic.getDisplayName(), topic.getTopicKey()), false));
            }
        }

        return infos;
    }

    /**
     * Returns null when no configured topic has this key or the config has no push topics. Callers
     * treat null as meaning the key is not a configured topic.
     */
    private String getDisplayNameOfPushTopic(String key) {
        List<SubscriptionTopicModel> pushTopics = configManager.getAppConfig().getPushTopics();
        if (pushTopics != null) {
            for (SubscriptionTopicModel pushTopic : pushTopics) {
                if (pushTopic.getTopicKey().equals(key)) {
                    return pushTopic.getDisplayName();
                }
            }
        }

        return null;
    }
}
