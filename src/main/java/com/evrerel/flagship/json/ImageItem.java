package com.evrerel.flagship.json;


/**
 * A full image element (with its own caption, credit and sizes), type "image".
 */
public class ImageItem extends Item {
    private String imageURL;
    private String caption;
    private String credit;
    private int width;
    private int height;

    public String getImageURL() { return imageURL; }
    public String getCaption() { return caption; }
    public String getCredit() { return credit; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
