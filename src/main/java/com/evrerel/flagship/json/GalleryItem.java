package com.evrerel.flagship.json;

import java.util.List;

/**
 * A gallery, type "gallery": where the gallery is, which picture to open first, its title and its
 * pictures.
 */
public class GalleryItem extends Item {
    private String galleryUrl;
    private String selectedUrl;
    private String title;
    private List<ImageItem> images;

    public String getGalleryUrl() { return galleryUrl; }
    public String getSelectedUrl() { return selectedUrl; }
    public String getTitle() { return title; }
    public List<ImageItem> getImages() { return images; }
}
