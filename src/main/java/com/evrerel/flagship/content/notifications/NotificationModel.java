package com.evrerel.flagship.content.notifications;

import java.util.Date;

/**
 * An alert ready to show in the alerts list: its text, date, story and picture, with the stored
 * alert it came from.
 */
public class NotificationModel {
    public final String kicker;
    public final Date date;
    public final String storyUrl;
    public final NotificationData data;
    public final String imageUrl;

    public NotificationModel(String kicker, Date date, String storyUrl, NotificationData data, String imageUrl) {
        this.kicker = kicker;
        this.date = date;
        this.storyUrl = storyUrl;
        this.data = data;
        this.imageUrl = imageUrl;
    }
}
