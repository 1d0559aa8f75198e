/*
 * Maps a content path to a followable topic from the topics config and keeps the chosen topic ids
 * in the "GlobalAppSettings" preferences. findTopicToFollow trims the path back one segment at a
 * time and matches each prefix against topics and then sub topics. It drops excluded paths through
 * resolveExclusion and marks the match as followed when getSelectedTopics holds its id.
 * toggleTopic reads, edits and writes back the "selected_topics" set, and the other methods keep
 * boolean flags in the same preferences file.
 */
package com.selrator.settings;

import android.content.Context;
import android.text.TextUtils;

import com.selrator.config.Topic;
import com.selrator.config.YourNewsTopicsConfig;
import com.evrerel.flagship.features.articles.models.TopicToFollow;
import com.evrerel.plugins.CompositeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BasePrefUtils {

    /**
     * Walks up the path one segment at a time and returns the first topic or sub topic whose path matches.
     */
    public static TopicToFollow findTopicToFollow(CompositeActivity compositeActivity, String str, YourNewsTopicsConfig yourNewsTopicsConfig) {
        if (!TextUtils.isEmpty(str) && yourNewsTopicsConfig != null) {
            // Example: "/news/local" becomes "/news/local/", the prefixes tried are "/news/local/"
            // and "/news/", and "/" ends the loop; "news/local" tries "news/local/" and "news/",
            // then "" ends it.
            if (str.charAt(str.length() - 1) != '/') {
                str = str.concat("/");
            }
            // Read once before the search, so the followed flag reflects the saved set at call
            // time.
            final ArrayList<String> selectedTopics = getSelectedTopics(compositeActivity);
            String prefix = str;
            while (true) {
                if (prefix.isEmpty() || prefix.equals("/")) {
                    break;
                }
                Iterator<Topic> it = yourNewsTopicsConfig.getTopics().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Topic topic = it.next();
                    List<String> path = topic.getPath();
                    // The prefix must equal one of the topic's paths. Topics are checked in config order,
                    // a topic before its sub topics, and the first hit ends the search even when its
                    // exclusions give null.
                    if (path.contains(prefix)) {
                        // Exclusions are checked against the full path, not the matched prefix, so
                        // an exclusion "/news/local/" also blocks "/news/local/x/" through
                        // resolveExclusion's parent walk; sub topics are searched only when the
                        // parent's paths miss the prefix.
                        return resolveExclusion(topic.getPathExclusions(), topic.getId(), str) == null
                                ? null :
                                new TopicToFollow(topic.getName(), topic.getId(), selectedTopics.contains(topic.getId()));
                    } else if (topic.getSubTopics() != null) {
                        for (Topic subTopic : topic.getSubTopics()) {
                            if (subTopic.getPath().contains(prefix)) {
                                return resolveExclusion(subTopic.getPathExclusions(), subTopic.getId(), str) == null
                                        ? null :
                                        new TopicToFollow(subTopic.getName(), subTopic.getId(), selectedTopics.contains(subTopic.getId()));
                            }
                        }
                    }
                }
                // The prefix ends with '/' and is longer than "/", so dropping the last character
                // is always in range.
                String trimmed = prefix.substring(0, prefix.length() - 1);
                // A path with no slash trims to "" and the loop ends.
                prefix = trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
            }
        }
        return null;
    }

    /**
     * Copies the stored set into a new list, so callers may edit it without changing the set
     * SharedPreferences returned; an unset key gives an empty list.
     */
    public static ArrayList getSelectedTopics(Context context) {
        return new ArrayList(context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).getStringSet("selected_topics", new HashSet()));
    }

    /**
     * Returns the topic id, or null when the path or one of its parent paths is excluded.
     */
    public static String resolveExclusion(List<String> list, String str, String path) {
        // A null or empty exclusion list returns the id unchanged. Example: exclusions
        // ["/sports/"] and path "/sports/nba/" check "/sports/nba/", then "/sports/" matches and
        // null is returned.
        if (list != null && !list.isEmpty()) {
            while (!path.isEmpty() && !path.equals("/")) {
                if (list.contains(path)) {
                    return null;
                }
                String trimmed = path.substring(0, path.length() - 1);
                path = trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
            }
        }
        return str;
    }

    /**
     * Returns the new state: true when the topic was added, false when it was removed.
     */
    public static boolean toggleTopic(CompositeActivity compositeActivity, String str) {
        ArrayList selectedTopics = getSelectedTopics(compositeActivity);
        boolean selected = selectedTopics.contains(str);
        if (selected) {
            ArrayList updatedTopics = getSelectedTopics(compositeActivity);
            updatedTopics.remove(str);
            saveSelectedTopics(compositeActivity, updatedTopics);
        } else {
            // Adding into an empty set also sets "topics_selected"; removing the last topic leaves
            // that flag set.
            if (selectedTopics.isEmpty()) {
                markTopicsSelected(compositeActivity);
            }
            ArrayList updatedTopics = getSelectedTopics(compositeActivity);
            updatedTopics.add(str);
            saveSelectedTopics(compositeActivity, updatedTopics);
        }
        return !selected;
    }

    public static void saveSelectedTopics(Context context, ArrayList arrayList) {
        // A null list writes nothing, while an empty list stores an empty set.
        if (arrayList != null) {
            context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).edit().putStringSet("selected_topics", new HashSet(arrayList)).apply();
        }
    }

    public static void markTopicsSelected(Context context) {
        context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).edit().putBoolean("topics_selected", true).apply();
    }

    /**
     * Whether the default alert topics have been subscribed to, for push alerts (forPush) or for
     * the app's own alert list.
     */
    public static boolean alertTopicsConfigured(Context context, boolean forPush) {
        return context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).getBoolean(alertTopicsKey(forPush), false);
    }

    public static void setAlertTopicsConfigured(Context context, boolean configured, boolean forPush) {
        context.getSharedPreferences("GlobalAppSettings", Context.MODE_PRIVATE).edit().putBoolean(alertTopicsKey(forPush), configured).apply();
    }

    /**
     * Separate keys keep the push and the in-app flags independent.
     */
    private static String alertTopicsKey(boolean forPush) {
        return forPush ? "alert_topics_configured_push" : "alert_topics_configured";
    }
}
