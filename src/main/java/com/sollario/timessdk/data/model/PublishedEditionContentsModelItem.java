package com.sollario.timessdk.data.model;

/**
 * One entry of an edition's contents: a titled file (a publication logo, a media item) and its url.
 */
public class PublishedEditionContentsModelItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
