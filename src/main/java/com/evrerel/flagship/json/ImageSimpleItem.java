package com.evrerel.flagship.json;


/**
 * An image element given only by its address ("src" or "uri"), type "image".
 */
public class ImageSimpleItem extends Item {
    private String src;
    private String uri;
    private String caption;

    public String getUrl() { return src != null ? src : uri; }
    public String getCaption() { return caption; }
}
