package com.evrerel.flagship.json;


/**
 * The headline of an article, type "title": its text and the topic it is filed under.
 */
public class TitleItem extends Item {
    private String content;
    private String topic;

    public String getContent() { return content; }
    public String getTopic() { return topic; }
}
