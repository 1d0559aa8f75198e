package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * LRU Cache for Content with key-based and content-based invalidation strategies.
 *
 * KEY INVALIDATION:
 * Keys represent edition/page identifiers used to look up content in the cache.
 * For editions: key = editionGuid or editionGuid + pageType
 * For pages: key = page URL or page key
 *
 * CONTENT-BASED INVALIDATION:
 * The content object itself is inspected to determine which cache keys
 * need to be invalidated.
 */
public class LruContent extends LruCache<String, IContent>
{
    private static final String TAG = "LruContent";

    // Page types an edition may be cached under
    private static final String[] ALL_PAGE_TYPES = {
            "normal",
            "popup",
            "advert",
            "template"
    };

    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so with the default sizing,
     * size is the maximum number of entries.
     */
    public LruContent(int size)
    {
        super(size);
    }

    /**
     * Get cached content with cache strategy support.
     * Returns null if cache strategy requires network fetch.
     */
    public IContent getContent(String key, ContentOptions options)
    {
        // With null options no strategy applies: whatever is cached under key is returned, even
        // when it has no content dir.
        if (options != null)
        {
            // Only these two strategies may return a cached entry. Any other strategy, including
            // network_only and prefer_network, always gets null here.
            if ("prefer_cache".equals(options.cacheStrategy) ||
                    "cache_only".equals(options.cacheStrategy))
            {
                IContent content = get(key);

                // An entry with an empty content dir counts as a miss.
                if (content != null && !TextUtils.isEmpty(content.getContentDir()))
                {
                    // When a specific path is requested, only content from that path is returned
                    if(TextUtils.isEmpty(options.requestedPath) ||
                            (!TextUtils.isEmpty(options.requestedPath) && content.getContentDir().equals(options.requestedPath)))
                        return content;
                }

                return null; // Cache miss - caller should fetch from network
            }

            return null; // Other strategy types require network decision by caller
        }
        return get(key);
    }

    // =========================================================================
    // KEY-BASED INVALIDATION
    // These methods invalidate cache entries by edition identity, for one
    // or all page types.
    // =========================================================================

    /**
     * Invalidate all cache entries for an edition across all page types.
     *
     * This invalidates:
     * - editionGuid (base key)
     * - editionGuid + "normal"
     * - editionGuid + "popup"
     * - editionGuid + "advert"
     * - editionGuid + "template"
     */
    public synchronized void invalidateAllEditionCaches(String editionGuid)
    {
        try {
            // An empty guid returns early. Otherwise the keys would be bare page types like
            // "normal" and could remove unrelated entries.
            if (TextUtils.isEmpty(editionGuid)) return;

            // Keys are plain concatenation with no separator. For guid "abc" they are "abcnormal",
            // "abcpopup", "abcadvert" and "abctemplate", which matches how updateEditionInCache
            // builds keys.
            for (String pageType : ALL_PAGE_TYPES)
            {
                remove(editionGuid + pageType);
            }
            remove(editionGuid); // Also invalidate base key
        } catch (Exception e) {
            Log.e(TAG, "Error invalidating all edition caches", e);
        }
    }

    /**
     * Invalidate cache entries for a specific edition and page type.
     */
    public synchronized void invalidateEditionCache(String editionGuid, String pageType)
    {
        try {
            if (TextUtils.isEmpty(editionGuid)) return;

            // A missing page type maps to "normal", the same default that updateEditionInCache
            // uses.
            String typedKey = editionGuid + (TextUtils.isEmpty(pageType) ? "normal" : pageType);
            remove(typedKey);
            remove(editionGuid); // Also invalidate base key
        } catch (Exception e) {
            Log.e(TAG, "Error invalidating edition cache", e);
        }
    }

    // =========================================================================
    // CONTENT-BASED INVALIDATION
    // These methods inspect the content object to determine which cache keys
    // should be invalidated.
    // =========================================================================

    /**
     * Content-based invalidation for an edition.
     * Inspects the PageCollection object to find the keys of its pages
     * and article pages and removes them from the cache.
     */
    public synchronized void invalidateEditionRelatedPageCaches(PageCollection edition)
    {
        if (edition == null) return;

        // Keys are collected first and removed at the end, so an exception while reading pages
        // removes nothing. It is logged, not thrown.
        try {
            // The LinkedHashSet drops duplicate keys while keeping page order, so each key is
            // removed once.
            Set<String> keysToInvalidate = new LinkedHashSet<>();

            // Extract keys from pages in the edition
            List<BaseReaderPage> pages = edition.getPages();
            if (pages != null)
            {
                for (BaseReaderPage page : pages)
                {
                    if (page != null)
                    {
                        String pageUrl = page.getUrl();
                        String pageKey = page.getKey();

                        if (!TextUtils.isEmpty(pageUrl))
                            keysToInvalidate.add(pageUrl);

                        // The page key is skipped when it equals the URL, since that entry is
                        // already collected.
                        if (!TextUtils.isEmpty(pageKey) && !pageKey.equals(pageUrl))
                            keysToInvalidate.add(pageKey);
                    }
                }
            }

            // Extract keys from article pages if ReaderEdition
            if (edition instanceof ReaderEdition)
            {
                ReaderEdition readerEdition = (ReaderEdition) edition;
                if (readerEdition.getArticles() != null)
                {
                    // Article pages contribute only their URL, not their key.
                    for (BaseReaderPage page : readerEdition.getArticles().getPageList())
                    {
                        if (page != null && !TextUtils.isEmpty(page.getUrl()))
                            keysToInvalidate.add(page.getUrl());
                    }
                }
            }

            // Remove all collected keys
            for (String key : keysToInvalidate)
            {
                remove(key);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error invalidating edition-related page caches", e);
        }
    }

    /**
     * Content-based invalidation for a single page.
     * Inspects the page object to find related cache entries.
     */
    public synchronized void invalidatePageRelatedCaches(BaseReaderPage page)
    {
        if (page == null) return;

        try {
            String pageUrl = page.getUrl();
            String pageKey = page.getKey();
            String editionGuid = page.getEditionGuid();

            // Remove page-specific keys
            if (!TextUtils.isEmpty(pageUrl)) remove(pageUrl);
            // The key is removed only when it differs from the URL, which was already removed
            // above.
            if (!TextUtils.isEmpty(pageKey) && !pageKey.equals(pageUrl)) remove(pageKey);

            // Also invalidate edition-level caches if we know the edition
            if (!TextUtils.isEmpty(editionGuid))
            {
                // Java monitors are reentrant, so this synchronized call cannot block on the lock
                // already held. Any page change drops the edition's base key and all four typed
                // keys.
                invalidateAllEditionCaches(editionGuid);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Error invalidating page-related caches", e);
        }
    }

    /**
     * Put content in cache safely (synchronized, errors are logged).
     */
    public synchronized void putSafely(String key, IContent content)
    {
        try {
            // LruCache.put may evict the least recently used entries. A null key or value throws,
            // and that is only logged here.
            put(key, content);
        } catch (Throwable e) {
            Log.e(TAG, "Error putting content to cache", e);
        }
    }

    /**
     * Update an edition in the cache under its id and page type.
     */
    public synchronized void updateEditionInCache(PageCollection edition, String pageType)
    {
        if (edition == null) return;

        try {
            String type = TextUtils.isEmpty(pageType) ? "normal" : pageType;
            // The key is id plus type with no separator: id "abc" with type "popup" gives
            // "abcpopup". The base key (the id alone) is never written here.
            String key = edition.getId() + type;

            // Insert updated edition
            put(key, edition);
        } catch (Exception e) {
            Log.e(TAG, "Error updating edition in cache", e);
        }
    }
}
