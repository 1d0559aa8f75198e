/*
 * Holds one article as the content server sends it: ids, text, addresses, tracking data and its
 * body elements. No constructor or setter fills the fields, so they hold whatever deserialization
 * supplies, and members absent from the response stay null.
 */
package com.evrerel.flagship.json;

import java.util.List;

/**
 * An article as the content server sends it.
 */
public class NativeContent {
    private String id;
    private String title;
    private String byline;
    private String blurb;
    private String urlPath;
    private String sourceSection;
    private String adKey;
    private String canonicalUrl;
    private String contentUrl;
    private TrackingInfo trackingInfo;
    /**
     * Returned as stored, with no null guard, unlike Section.getItems, which substitutes an empty
     * list.
     */
    private List<Item> items;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getByline() { return byline; }

    public String getBlurb() { return blurb; }

    public String getUrlPath() { return urlPath; }
    public String getSourceSection() { return sourceSection; }
    public String getAdKey() { return adKey; }
    public String getCanonicalUrl() { return canonicalUrl; }
    public String getContentUrl() { return contentUrl; }
    public TrackingInfo getTrackingInfo() { return trackingInfo; }
    /** The article's body, element by element. */
    public List<Item> getItems() { return items; }
}
