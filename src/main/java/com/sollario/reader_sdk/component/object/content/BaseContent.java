/*
 * Base record for each stored item: plain fields with getters and setters, plus getFullPath, which
 * joins the content dir and the file name into the file's path. Pages, editions and feeds inherit
 * these columns. PageCollection's merge treats a null field or a lastModified of 0 as unset.
 * Boolean setters are named setIsX, not setX.
 */
package com.sollario.reader_sdk.component.object.content;

import android.text.TextUtils;

/**
 * The columns every stored piece of content has: its id, where its file lives, its url and key,
 * and the bookmarked/downloaded/zip/encrypted flags. isFromCache is not stored: it says whether
 * this copy was read from the local cache.
 */
public class BaseContent implements IContent {
    /**
     * PageCollection uses this id as the edition guid, and BaseReaderPage returns it as the page
     * id.
     */
    private String id;
    private String displayName;
    private String contentDir;
    private String contentType;
    private String fileName;
    private boolean bookmarked;
    private boolean downloaded;
    private String pageType;
    private String url;
    private String key;
    private boolean fromZip;
    private boolean encrypted;
    /**
     * 0 means unknown: PageCollection's addContent and mergeWith do not copy a 0 over an existing
     * value.
     */
    private long lastModified;
    /**
     * transient keeps this flag out of Java serialization, so it only describes the copy held in
     * memory.
     */
    private transient boolean fromCache;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getContentDir() {
        return contentDir;
    }

    public void setContentDir(String contentDir) {
        this.contentDir = contentDir;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setIsBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setIsDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFromZip() {
        return fromZip;
    }

    public void setIsFromZip(boolean fromZip) {
        this.fromZip = fromZip;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setIsEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setIsFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** The content's file under its content dir, or null while either part is unknown. */
    public String getFullPath() {
        // If either part is null or empty the result is null, so no path like "dir/null" is ever
        // built.
        if (TextUtils.isEmpty(contentDir) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // A separator is added only when the dir has no trailing one: "/data/ed" and "/data/ed/"
        // with "p1.html" both give "/data/ed/p1.html".
        return contentDir.endsWith("/") ? contentDir + fileName : contentDir + "/" + fileName;
    }
}
