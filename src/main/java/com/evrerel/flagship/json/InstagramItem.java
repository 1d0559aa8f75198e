package com.evrerel.flagship.json;


/**
 * An Instagram post, type "instagram": its picture and caption, those of its mobile version, and its address.
 */
public class InstagramItem extends Item {
    private String imageURL;
    private String caption;
    private String mobileImageURL;
    private String mobileCaption;
    private String url;

    public String getImageURL() { return imageURL; }
    public String getCaption() { return caption; }
    public String getMobileImageURL() { return mobileImageURL; }
    public String getMobileCaption() { return mobileCaption; }
    public String getUrl() { return url; }
}
