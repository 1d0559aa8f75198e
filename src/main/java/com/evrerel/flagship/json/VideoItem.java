package com.evrerel.flagship.json;


/**
 * A video, type "video": who hosts it, its address, and its still and caption.
 */
public class VideoItem extends Item {
    private String provider;
    private String videoURL;
    private String imageURL;
    private String caption;

    public String getProvider() { return provider; }
    public String getVideoURL() { return videoURL; }
    public String getImageURL() { return imageURL; }
    public String getCaption() { return caption; }
}
