package com.sollario.reader_sdk.component.downloads2.cache;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.List;

/** The CachedObject table of the cache database: cached responses by key, file, etag or url. */
@Dao
public abstract class CacheDao implements BaseDao<CachedObject> {
    public abstract CachedObject getCachedObjectByKey(String key);

    public abstract CachedObject getCachedObjectByFilename(String filename);

    public abstract CachedObject getCachedObjectByEtag(String etag);

    public abstract CachedObject getCachedObjectByUrl(String url);

    public abstract CachedObject getCachedObjectByHashedUrl(String hashedUrl);

    /** How many of these keys are stored. */
    public abstract int getCachedObjectCount(List<String> keys);

    public abstract void deleteByKey(String key);

    public abstract void deleteByFilename(String filename);

    public abstract List<CachedObject> getAllCachedObjects();
}
