package com.sollario.reader_sdk.component.object.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;

import java.util.List;

/** The DownloadEntry table of the edition database: one entry per edition download. */
@Dao
public abstract class EditionDao implements BaseDao<DownloadEntry> {
    public abstract DownloadEntry deleteDownloadEntry(String editionGuid);

    public abstract DownloadEntry getDownloadEntry(String editionGuid);

    public abstract List<DownloadEntry> getDownloadEntries();

    public abstract LiveData<List<DownloadEntry>> getAllEntries();
}
