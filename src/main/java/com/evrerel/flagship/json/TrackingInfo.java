package com.evrerel.flagship.json;

/**
 * What the content server says about an article for page tracking.
 */
public class TrackingInfo {
    private String pageName;
    private String contentType;
    private String contentAuthor;
    private String contentSource;

    public String getPageName() { return pageName; }
    public String getContentType() { return contentType; }
    public String getContentAuthor() { return contentAuthor; }
    public String getContentSource() { return contentSource; }
}
