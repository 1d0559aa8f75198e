package com.sollario.reader_sdk.component.content;

/**
 * How a piece of content is fetched and shown: request (method, body, timeout, cache strategy,
 * last-modified), what to fetch (page type, unique id, date, count, additional url, path) and
 * where the reader opens it (layout, page, fragment and activity classes).
 */
public class ContentOptions {
    /** Request timeout in milliseconds. */
    public int timeout;
    /** 0 = GET, 1 = POST. */
    public int httpRequestMethod;
    public String postBody;
    /** "prefer_network", "prefer_cache" or "cache_only". */
    public String cacheStrategy;
    public boolean useMemCache;
    public long lastModified;
    public String pageType;
    public String uniqueId;
    public String additionalUrl;
    public String requestedPath;
    public String date;
    public int count;
    public Boolean bookmarked;
    public Boolean downloaded;
    public int layoutId;
    public String pageId;
    public int pageNum;
    /** Runtime classes only; they are not stored with the options. */
    public transient Class<?> fragmentClass;
    public transient Class<?> activityClass;
    /** False when the reader is opened from outside a running reader (such as a popup page from the newsstand). */
    public boolean wasLoadedFromReader;
}
