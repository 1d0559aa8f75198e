package com.evrerel.flagship.json;

/**
 * An article as the content server sends it.
 */
public class NativeContent {
    private String id;
    private String title;
    private String byline;
    private String blurb;
    private String urlPath;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getByline() { return byline; }

    public String getBlurb() { return blurb; }

    public String getUrlPath() { return urlPath; }
}
