package com.sollario.reader_sdk.component.downloads2.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.android.volley.Cache;

/**
 * A cached response (table CachedObject in the cache database): the Volley cache entry's headers
 * and times, plus where its bytes were written (dirPath/filename), the download that fetched it,
 * its key, url and hashed url, and whether it came from the cache or from a zip. The bytes
 * themselves (Cache.Entry.data) are not stored in the table.
 */
@Entity(tableName = "CachedObject",
        ignoredColumns = {"data"})
public class CachedObject extends Cache.Entry {
    private String dirPath;
    private String filename;
    private long downloadId = -1;
    @PrimaryKey
    @NonNull
    private String key;
    private String type;
    private String url;
    private String hashedUrl;
    private boolean fromCache;
    private boolean fromZip;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHashedUrl() {
        return hashedUrl;
    }

    public void setHashedUrl(String hashedUrl) {
        this.hashedUrl = hashedUrl;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setIsFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromZip() {
        return fromZip;
    }

    public void setIsFromZip(boolean fromZip) {
        this.fromZip = fromZip;
    }
}
