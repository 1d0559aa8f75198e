/*
 * A plain holder filled by DownloadListEditionsCallback: editionGuid is empty when the feed lacks
 * it, and name and date may be null, with the date already normalized by the SDK manager.
 */
package com.sollario.timessdk.sdk.manager;

/**
 * One entry of the editions list feed.
 */
public class Edition {
    private String editionGuid;
    private String name;
    private String date;

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
