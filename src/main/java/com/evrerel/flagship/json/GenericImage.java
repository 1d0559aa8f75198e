package com.evrerel.flagship.json;

/**
 * A single image attached to an article item.
 */
public class GenericImage {
    private String imageUrl;

    public GenericImage(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageUrl() { return imageUrl; }
}
