package com.evrerel.flagship.json;

/**
 * A gallery attached to an article item: where the gallery is and which picture to open first.
 */
public class GalleryItem extends Item {
    private String galleryUrl;
    private String selectedUrl;

    public String getGalleryUrl() { return galleryUrl; }
    public String getSelectedUrl() { return selectedUrl; }
}
