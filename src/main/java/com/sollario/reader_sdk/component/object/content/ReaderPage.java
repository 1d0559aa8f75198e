/*
 * Plain data holder for one replica page's file, thumbnail and media references, ids and flags.
 * Every accessor only reads or writes its own field, with no checks, conversions or defaults, so
 * the strings and the list stay null and the booleans stay false until something sets them.
 */
package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;
import java.util.List;

/**
 * A replica page (table ReaderPage): its page file, thumbnail and embedded media.
 */
@Entity(tableName = "ReaderPage")
public class ReaderPage extends BaseReaderPage {
    /**
     * Defaults to false, as do preview and suggestDoublePageMode, until a setter or loader sets
     * them.
     */
    private boolean loadedSafely;
    /**
     * Held by reference: setMediaObjects stores the caller's list as is, so later changes to that
     * list show through getMediaObjects. Null means no list was set; an empty list means one was
     * set with no entries.
     */
    private List<MediaObject> mediaObjects;
    private String mediaObjectsFileName;
    private String mediaObjectsUrl;
    /**
     * The file names and urls here are independent strings; setting one never fills or clears
     * another.
     */
    private String pageFileName;
    private boolean preview;
    private boolean suggestDoublePageMode;
    private String thumbnailFileName;
    private String thumbnailUrl;
    private String thumbsPageId;
    private String viewId;

    public boolean isLoadedSafely() {
        return loadedSafely;
    }

    public void setLoadedSafely(boolean loadedSafely) {
        this.loadedSafely = loadedSafely;
    }

    public List<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    public String getMediaObjectsFileName() {
        return mediaObjectsFileName;
    }

    public void setMediaObjectsFileName(String mediaObjectsFileName) {
        this.mediaObjectsFileName = mediaObjectsFileName;
    }

    public String getMediaObjectsUrl() {
        return mediaObjectsUrl;
    }

    public void setMediaObjectsUrl(String mediaObjectsUrl) {
        this.mediaObjectsUrl = mediaObjectsUrl;
    }

    public String getPageFileName() {
        return pageFileName;
    }

    public void setPageFileName(String pageFileName) {
        this.pageFileName = pageFileName;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isSuggestDoublePageMode() {
        return suggestDoublePageMode;
    }

    public void setSuggestDoublePageMode(boolean suggestDoublePageMode) {
        this.suggestDoublePageMode = suggestDoublePageMode;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.thumbnailFileName = thumbnailFileName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbsPageId() {
        return thumbsPageId;
    }

    public void setThumbsPageId(String thumbsPageId) {
        this.thumbsPageId = thumbsPageId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
