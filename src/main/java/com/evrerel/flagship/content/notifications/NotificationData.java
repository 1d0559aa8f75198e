package com.evrerel.flagship.content.notifications;

/**
 * One push alert as the app stores it: what it says, the story it opens, when it arrived and
 * whether the reader has seen it. Stored as JSON by the alert stores.
 */
public class NotificationData {
    private int id;
    private String notifId;
    private String type;
    private String kicker;
    private String headline;
    private String storyUrl;
    private String imageUrl;
    private String timestamp;
    private boolean read;

    public NotificationData(String type) {
        this.type = type;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNotifId() { return notifId; }
    public void setNotifId(String notifId) { this.notifId = notifId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getKicker() { return kicker; }
    public void setKicker(String kicker) { this.kicker = kicker; }
    public String getHeadline() { return headline; }
    public void setHeadline(String headline) { this.headline = headline; }
    public String getStoryUrl() { return storyUrl; }
    public void setStoryUrl(String storyUrl) { this.storyUrl = storyUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    /** When the alert arrived, in the format of the store that keeps it (see AlertDataStore.toDate). */
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
