package com.evrerel.flagship.json;


/**
 * The byline of an article (HTML), type "byline".
 */
public class BylineItem extends Item {
    private String content;

    public String getContent() { return content; }
}
