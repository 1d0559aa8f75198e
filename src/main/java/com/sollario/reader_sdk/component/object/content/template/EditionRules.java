package com.sollario.reader_sdk.component.object.content.template;

/**
 * Rules an edition is built with; the placeholder image is shown while a page image loads.
 */
public class EditionRules {
    private String placeholderImage;

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }
}
