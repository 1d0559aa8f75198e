/*
 * Room entity for an edition's download, keyed by editionGuid, so the table holds at most one row
 * per edition guid. Room maps the private fields through these getters and setters. The entry
 * itself only carries values: state changes and timestamps are written by its callers.
 */
package com.sollario.reader_sdk.component.object.content;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;

/**
 * A download of an edition (table DownloadEntry in the edition database): its state, when it
 * changed, the options it was requested with and where its zip is.
 */
@Entity(tableName = "DownloadEntry")
public class DownloadEntry {
    @PrimaryKey
    @NonNull
    private String editionGuid;
    private PSEditionManager.PSDownloadState state;
    private long timestamp;
    private ContentOptions contentOptions;
    private String zipLocation;

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public PSEditionManager.PSDownloadState getState() {
        return state;
    }

    public void setState(PSEditionManager.PSDownloadState state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ContentOptions getContentOptions() {
        return contentOptions;
    }

    public void setContentOptions(ContentOptions contentOptions) {
        this.contentOptions = contentOptions;
    }

    public String getZipLocation() {
        return zipLocation;
    }

    public void setZipLocation(String zipLocation) {
        this.zipLocation = zipLocation;
    }
}
