/*
 * Stores and loads ReaderPage rows in the ReaderPage table through Room, mapping 31 entity
 * properties to columns in one fixed order. Four adapter fields, built once in the constructor,
 * hold the SQL and parameter binding for insert-or-ignore, delete by id, update-or-replace by id,
 * and upsert; one private row reader turns a result row back into a ReaderPage. Each overridden
 * DAO method wraps its work in a function object and hands it to DBUtil.performBlocking or to the
 * invalidation tracker's LiveData, and those objects reach the private connection-level helpers
 * through the static call bridges. Raw SupportSQLiteQuery arguments are copied into a RoomRawQuery
 * so their SQL and bindings travel together to the statement helpers. Several helpers call
 * superclass bodies through super, so that logic runs inside the blocking call or transaction
 * opened here.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderPageDao_Impl extends ReaderPageDao {
  // Database handle given to every performBlocking call; its invalidation tracker also builds the
  // LiveData results.
  private final RoomDatabase __db;

  // INSERT OR IGNORE means a row that collides with an existing key or unique constraint is
  // skipped instead of raising an error.
  private final EntityInsertAdapter<ReaderPage> __insertAdapterOfReaderPage;

  // Matches rows on the id column only; no other property of the passed entity is read.
  private final EntityDeleteOrUpdateAdapter<ReaderPage> __deleteAdapterOfReaderPage;

  // Its SQL is UPDATE OR REPLACE, so when the new values collide with a unique value in another
  // row, SQLite deletes that other row rather than failing the update.
  private final EntityDeleteOrUpdateAdapter<ReaderPage> __updateAdapterOfReaderPage;

  // Pairs a plain INSERT with a plain UPDATE; Room's upsert tries the insert first and runs the
  // update when the insert hits a unique constraint conflict.
  private final EntityUpsertAdapter<ReaderPage> __upsertAdapterOfReaderPage;

  // Only stores the database and builds the adapters; no SQL runs here, statements are prepared
  // later on whatever connection each call receives.
  public ReaderPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReaderPage = new EntityInsertAdapter<ReaderPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // The column order fixes the parameter indexes in bind: 1 is loadedSafely, 17 is uniqueId,
        // 19 is id and 31 is lastModified. Adding or moving a column means changing this list and
        // all four bind methods together.
        return "INSERT OR IGNORE INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final ReaderPage entity) {
        // Booleans are stored as integers, true as 1 and false as 0, matching the non-zero test
        // used when rows are read back.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // The media object list is turned into text by the converter; a null result from the
        // converter is stored as SQL NULL.
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp_1);
        }
        // Nullable text properties bind NULL explicitly when absent, so every one of the 31
        // placeholders is always set for the statement that is reused across entities.
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getName());
        }
        // pageCount, pageNum and parentPage come from primitive getters, so they need no null
        // branch and are bound as longs.
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        // The uniqueId column is filled from the pubGuid property, and the row reader maps
        // uniqueId back into pubGuid, so the pair round-trips even though the names differ.
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIosPid());
        }
        // The id is written as an ordinary column value here; the delete and update adapters match
        // existing rows on this same id.
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getFileName());
        }
        // isBookmarked is stored as 1 or 0 like the other flags, which is what a bookmark query
        // reading its first column as a number relies on.
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        // lastModified is bound as a full long and read back with getLong without narrowing, so
        // large values survive the round trip.
        statement.bindLong(31, entity.getLastModified());
      }
    };
    this.__deleteAdapterOfReaderPage = new EntityDeleteOrUpdateAdapter<ReaderPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Deleting by id alone means two entities with equal ids remove the same row.
        return "DELETE FROM `ReaderPage` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final ReaderPage entity) {
        // A null id binds NULL, and since id = NULL is never true in SQL, such an entity deletes
        // nothing and raises no error.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfReaderPage = new EntityDeleteOrUpdateAdapter<ReaderPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all 31 columns, id included, then finds the row through a 32nd parameter; both come
        // from getId, so the id written equals the id matched and the key does not change.
        return "UPDATE OR REPLACE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final ReaderPage entity) {
        // Parameters 1 to 31 repeat the insert binding exactly, so the SET list must keep the same
        // column order as the INSERT list.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
        // Parameter 32 feeds WHERE id = ?; a null id matches no row, so the update changes nothing
        // and does not insert.
        if (entity.getId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getId());
        }
      }
    };
    // The first adapter handed to the upsert is its insert step, the second its update step; both
    // bind the same 31 values.
    this.__upsertAdapterOfReaderPage = new EntityUpsertAdapter<ReaderPage>(new EntityInsertAdapter<ReaderPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT without OR IGNORE, so a duplicate key raises the conflict that tells the
        // upsert to run the update below instead.
        return "INSERT INTO `ReaderPage` (`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final ReaderPage entity) {
        // Same 31 bindings as the insert-or-ignore adapter; both must stay in step with the shared
        // column list or values land in the wrong columns.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<ReaderPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE, unlike the update adapter's UPDATE OR REPLACE, so a unique conflict with
        // another row fails here instead of deleting that row.
        return "UPDATE `ReaderPage` SET `loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final ReaderPage entity) {
        // Parameters 1 to 31 again mirror the insert order; only parameter 32 below is extra.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getName());
        }
        statement.bindLong(14, entity.getPageCount());
        statement.bindLong(15, entity.getPageNum());
        statement.bindLong(16, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(24, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(29, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(30, _tmp_7);
        statement.bindLong(31, entity.getLastModified());
        // Index 32 binds the WHERE id value, exactly as in the update adapter.
        if (entity.getId() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getId());
        }
      }
    });
  }

  // Builds a ReaderPage from the statement's current row, looking each column up by name. A column
  // missing from the result gives index -1, and that property keeps whatever the ReaderPage
  // constructor set; a raw query selecting only id and name yields an entity with just those two
  // filled. Call only after step() has returned true.
  private ReaderPage __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderPage(
      @NonNull final SQLiteStatement statement) {
    final ReaderPage _entity = new ReaderPage();
    final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndex(statement, "loadedSafely");
    if (_columnIndexOfLoadedSafely != -1) {
      // A stored 1 reads as true and 0 as false; any other non-zero value, for example 2, also
      // reads as true. A NULL reads as 0 through getLong and so becomes false.
      final int _tmp = (int) (statement.getLong(_columnIndexOfLoadedSafely));
      _entity.setLoadedSafely(_tmp != 0);
    }
    final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjects");
    if (_columnIndexOfMediaObjects != -1) {
      final String _tmp_1;
      // NULL text is handed to the converter as null, so the converter alone decides whether the
      // property becomes null or an empty list.
      if (statement.isNull(_columnIndexOfMediaObjects)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = statement.getText(_columnIndexOfMediaObjects);
      }
      // The converter runs only when the mediaObjects column is present in the result; otherwise
      // the constructor's value stays.
      _entity.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_1));
    }
    final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjectsFileName");
    if (_columnIndexOfMediaObjectsFileName != -1) {
      final String _tmp_2;
      if (statement.isNull(_columnIndexOfMediaObjectsFileName)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = statement.getText(_columnIndexOfMediaObjectsFileName);
      }
      _entity.setMediaObjectsFileName(_tmp_2);
    }
    final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjectsUrl");
    if (_columnIndexOfMediaObjectsUrl != -1) {
      final String _tmp_3;
      if (statement.isNull(_columnIndexOfMediaObjectsUrl)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = statement.getText(_columnIndexOfMediaObjectsUrl);
      }
      _entity.setMediaObjectsUrl(_tmp_3);
    }
    final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndex(statement, "pageFileName");
    if (_columnIndexOfPageFileName != -1) {
      final String _tmp_4;
      if (statement.isNull(_columnIndexOfPageFileName)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = statement.getText(_columnIndexOfPageFileName);
      }
      _entity.setPageFileName(_tmp_4);
    }
    final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndex(statement, "preview");
    if (_columnIndexOfPreview != -1) {
      final int _tmp_5;
      // preview, like every flag column, uses the non-zero test, so NULL in the column reads as
      // false.
      _tmp_5 = (int) (statement.getLong(_columnIndexOfPreview));
      _entity.setPreview(_tmp_5 != 0);
    }
    final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndex(statement, "suggestDoublePageMode");
    if (_columnIndexOfSuggestDoublePageMode != -1) {
      final int _tmp_6;
      _tmp_6 = (int) (statement.getLong(_columnIndexOfSuggestDoublePageMode));
      _entity.setSuggestDoublePageMode(_tmp_6 != 0);
    }
    final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndex(statement, "thumbnailFileName");
    if (_columnIndexOfThumbnailFileName != -1) {
      final String _tmp_7;
      if (statement.isNull(_columnIndexOfThumbnailFileName)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = statement.getText(_columnIndexOfThumbnailFileName);
      }
      _entity.setThumbnailFileName(_tmp_7);
    }
    final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndex(statement, "thumbnailUrl");
    if (_columnIndexOfThumbnailUrl != -1) {
      final String _tmp_8;
      if (statement.isNull(_columnIndexOfThumbnailUrl)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = statement.getText(_columnIndexOfThumbnailUrl);
      }
      _entity.setThumbnailUrl(_tmp_8);
    }
    final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndex(statement, "thumbsPageId");
    if (_columnIndexOfThumbsPageId != -1) {
      final String _tmp_9;
      if (statement.isNull(_columnIndexOfThumbsPageId)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = statement.getText(_columnIndexOfThumbsPageId);
      }
      _entity.setThumbsPageId(_tmp_9);
    }
    final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndex(statement, "viewId");
    if (_columnIndexOfViewId != -1) {
      final String _tmp_10;
      if (statement.isNull(_columnIndexOfViewId)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = statement.getText(_columnIndexOfViewId);
      }
      _entity.setViewId(_tmp_10);
    }
    final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndex(statement, "editionGuid");
    if (_columnIndexOfEditionGuid != -1) {
      final String _tmp_11;
      if (statement.isNull(_columnIndexOfEditionGuid)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = statement.getText(_columnIndexOfEditionGuid);
      }
      _entity.setEditionGuid(_tmp_11);
    }
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(statement, "name");
    if (_columnIndexOfName != -1) {
      final String _tmp_12;
      if (statement.isNull(_columnIndexOfName)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = statement.getText(_columnIndexOfName);
      }
      _entity.setName(_tmp_12);
    }
    final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndex(statement, "pageCount");
    if (_columnIndexOfPageCount != -1) {
      final int _tmp_13;
      // The long value is narrowed with an int cast, so a stored value beyond int range wraps:
      // 4294967297 becomes 1. A NULL reads as 0.
      _tmp_13 = (int) (statement.getLong(_columnIndexOfPageCount));
      _entity.setPageCount(_tmp_13);
    }
    final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndex(statement, "pageNum");
    if (_columnIndexOfPageNum != -1) {
      final int _tmp_14;
      _tmp_14 = (int) (statement.getLong(_columnIndexOfPageNum));
      // pageNum follows the same cast and NULL-as-0 rule as pageCount.
      _entity.setPageNum(_tmp_14);
    }
    final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndex(statement, "parentPage");
    if (_columnIndexOfParentPage != -1) {
      final int _tmp_15;
      _tmp_15 = (int) (statement.getLong(_columnIndexOfParentPage));
      _entity.setParentPage(_tmp_15);
    }
    // The uniqueId column fills pubGuid, mirroring parameter 17 of the binders.
    final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndex(statement, "uniqueId");
    if (_columnIndexOfPubGuid != -1) {
      final String _tmp_16;
      if (statement.isNull(_columnIndexOfPubGuid)) {
        _tmp_16 = null;
      } else {
        _tmp_16 = statement.getText(_columnIndexOfPubGuid);
      }
      _entity.setPubGuid(_tmp_16);
    }
    final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndex(statement, "iosPid");
    if (_columnIndexOfIosPid != -1) {
      final String _tmp_17;
      if (statement.isNull(_columnIndexOfIosPid)) {
        _tmp_17 = null;
      } else {
        _tmp_17 = statement.getText(_columnIndexOfIosPid);
      }
      _entity.setIosPid(_tmp_17);
    }
    // A missing id column leaves the constructor's id in place, which then reaches the delete and
    // update WHERE clauses if this entity is written back.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(statement, "id");
    if (_columnIndexOfId != -1) {
      final String _tmp_18;
      if (statement.isNull(_columnIndexOfId)) {
        _tmp_18 = null;
      } else {
        _tmp_18 = statement.getText(_columnIndexOfId);
      }
      _entity.setId(_tmp_18);
    }
    final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(statement, "displayName");
    if (_columnIndexOfDisplayName != -1) {
      final String _tmp_19;
      if (statement.isNull(_columnIndexOfDisplayName)) {
        _tmp_19 = null;
      } else {
        _tmp_19 = statement.getText(_columnIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmp_19);
    }
    final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndex(statement, "contentDir");
    if (_columnIndexOfContentDir != -1) {
      final String _tmp_20;
      if (statement.isNull(_columnIndexOfContentDir)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = statement.getText(_columnIndexOfContentDir);
      }
      _entity.setContentDir(_tmp_20);
    }
    final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndex(statement, "contentType");
    if (_columnIndexOfContentType != -1) {
      final String _tmp_21;
      if (statement.isNull(_columnIndexOfContentType)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = statement.getText(_columnIndexOfContentType);
      }
      _entity.setContentType(_tmp_21);
    }
    final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(statement, "fileName");
    if (_columnIndexOfFileName != -1) {
      final String _tmp_22;
      if (statement.isNull(_columnIndexOfFileName)) {
        _tmp_22 = null;
      } else {
        _tmp_22 = statement.getText(_columnIndexOfFileName);
      }
      _entity.setFileName(_tmp_22);
    }
    final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndex(statement, "isBookmarked");
    if (_columnIndexOfIsBookmarked != -1) {
      final int _tmp_23;
      _tmp_23 = (int) (statement.getLong(_columnIndexOfIsBookmarked));
      _entity.setIsBookmarked(_tmp_23 != 0);
    }
    final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndex(statement, "isDownloaded");
    if (_columnIndexOfIsDownloaded != -1) {
      final int _tmp_24;
      _tmp_24 = (int) (statement.getLong(_columnIndexOfIsDownloaded));
      _entity.setIsDownloaded(_tmp_24 != 0);
    }
    final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndex(statement, "pageType");
    if (_columnIndexOfPageType != -1) {
      final String _tmp_25;
      if (statement.isNull(_columnIndexOfPageType)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = statement.getText(_columnIndexOfPageType);
      }
      _entity.setPageType(_tmp_25);
    }
    final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndex(statement, "url");
    if (_columnIndexOfUrl != -1) {
      final String _tmp_26;
      if (statement.isNull(_columnIndexOfUrl)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = statement.getText(_columnIndexOfUrl);
      }
      _entity.setUrl(_tmp_26);
    }
    final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndex(statement, "key");
    if (_columnIndexOfKey != -1) {
      final String _tmp_27;
      if (statement.isNull(_columnIndexOfKey)) {
        _tmp_27 = null;
      } else {
        _tmp_27 = statement.getText(_columnIndexOfKey);
      }
      _entity.setKey(_tmp_27);
    }
    final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndex(statement, "isFromZip");
    if (_columnIndexOfIsFromZip != -1) {
      final int _tmp_28;
      _tmp_28 = (int) (statement.getLong(_columnIndexOfIsFromZip));
      _entity.setIsFromZip(_tmp_28 != 0);
    }
    final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndex(statement, "isEncrypted");
    if (_columnIndexOfIsEncrypted != -1) {
      final int _tmp_29;
      _tmp_29 = (int) (statement.getLong(_columnIndexOfIsEncrypted));
      _entity.setIsEncrypted(_tmp_29 != 0);
    }
    // lastModified is the only numeric column kept as a long, so it is read without a cast.
    final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndex(statement, "lastModified");
    if (_columnIndexOfLastModified != -1) {
      final long _tmp_30;
      _tmp_30 = statement.getLong(_columnIndexOfLastModified);
      _entity.setLastModified(_tmp_30);
    }
    return _entity;
  }

  // Runs the caller's raw SQL with its bound arguments and turns the first column of the first row
  // into a boolean: a row holding 3 gives true, 0 gives false. A statement that returns no rows
  // yields false.
  private static Boolean executeDeleteQuery(final String arg,
      final RoomRawQuery query, @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Binding must come after prepare and before step; skipped binding leaves every placeholder
      // NULL.
      query.getBindingFunction().invoke(_stmt);
      final boolean _result;
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Closing in finally releases the prepared statement even when binding or stepping throws.
      _stmt.close();
    }
  }

  // Deletes the row whose id matches; returns null because the callback contract needs an Object
  // while a delete has no value.
  private Object deleteEntity(final ReaderPage entity,
      @NonNull final SQLiteConnection _connection) {
    __deleteAdapterOfReaderPage.handle(_connection, entity);
    return null;
  }

  // Deletes each listed entity by its id with the one DELETE adapter; an empty list deletes
  // nothing and is not an error.
  private Object deleteEntities(final List<? extends ReaderPage> arg,
      @NonNull final SQLiteConnection _connection) {
    __deleteAdapterOfReaderPage.handleMultiple(_connection, arg);
    return null;
  }

  // Reads only the first row, so extra matches are ignored and an empty result gives null; the
  // caller's SQL decides which row comes first.
  private ReaderPage getPageFromQuery(final String arg,
      final RoomRawQuery query, @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
        query.getBindingFunction().invoke(_stmt);
      if (_stmt.step()) {
        final ReaderPage _result;
        _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderPage(_stmt);
        return _result;
      } else {
        return null;
      }
    } finally {
      _stmt.close();
    }
  }

  // Runs the superclass getDistinctPages body; the connection is not used, the call only needs to
  // happen inside the transaction getDistinctPages opened. Calling getDistinctPages on this would
  // re-enter the override and loop.
  private List getDistinctPagesFromDao(final String arg, final String arg1,
      @NonNull final SQLiteConnection _connection) {
    return super.getDistinctPages(arg, arg1);
  }

  // Collects every row into a fresh list in result order; an empty result gives an empty list,
  // never null.
  private List getListFromQuery(final String arg, final RoomRawQuery query,
      @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
        query.getBindingFunction().invoke(_stmt);
      final List<ReaderPage> _result = new ArrayList<ReaderPage>();
      while (_stmt.step()) {
        final ReaderPage _item;
        _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderPage(_stmt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Same first-row-or-null read as getPageFromQuery, on its own prepared statement that is closed
  // before returning.
  private ReaderPage getLivePageFromQuery(final String arg, final RoomRawQuery query, @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      query.getBindingFunction().invoke(_stmt);
      if (_stmt.step()) {
        final ReaderPage _result;
        _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderPage(_stmt);
        return _result;
      } else {
        return null;
      }
    } finally {
      _stmt.close();
    }
  }

  // Same full-result read as getListFromQuery; each call builds a new list, so earlier results are
  // not altered.
  private List getLiveListFromQuery(final String arg, final RoomRawQuery query, @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
        query.getBindingFunction().invoke(_stmt);
      final List<ReaderPage> _result = new ArrayList<ReaderPage>();
      while (_stmt.step()) {
        final ReaderPage _item;
        _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderPage(_stmt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns the row id the insert-or-ignore adapter reports, boxed to Long for the
  // Object-returning callback.
  private Long insertEntity(final ReaderPage entity,
      @NonNull final SQLiteConnection _connection) {
    final long _result = __insertAdapterOfReaderPage.insertAndReturnId(_connection, entity);
    return _result;
  }

  // One id per list element, in list order, all written through the insert-or-ignore adapter.
  private long[] insertEntities(final List<? extends ReaderPage> arg,
      @NonNull final SQLiteConnection _connection) {
    return __insertAdapterOfReaderPage.insertAndReturnIdsArray(_connection, arg);
  }

  // Runs the superclass insertPages body inside the transaction opened by insertPages; returning
  // Unit fits the Kotlin function type the callback expects.
  private Unit insertPagesInTransaction(final List<? extends ReaderPage> pages,
      @NonNull final SQLiteConnection _connection) {
    super.insertPages(pages);
    return Unit.INSTANCE;
  }

  // Same first-column boolean read as executeDeleteQuery: a SELECT returning 1 gives true, and 0,
  // NULL or no row gives false.
  private static Boolean executeIsBookmarkedQuery(final String arg,
      final RoomRawQuery query, @NonNull final SQLiteConnection _connection) {
    final String _sql = arg;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
        query.getBindingFunction().invoke(_stmt);
      final boolean _result;
      if (_stmt.step()) {
        final int _tmp;
        _tmp = (int) (_stmt.getLong(0));
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Overwrites all columns of the row with the same id; if no row has that id, nothing is
  // inserted.
  private Object replaceEntity(final ReaderPage entity,
      @NonNull final SQLiteConnection _connection) {
    __updateAdapterOfReaderPage.handle(_connection, entity);
    return null;
  }

  // Applies the update-or-replace to each element in turn on the one connection; an empty list
  // changes nothing.
  private Object replaceEntities(final List<? extends ReaderPage> arg,
      @NonNull final SQLiteConnection _connection) {
    __updateAdapterOfReaderPage.handleMultiple(_connection, arg);
    return null;
  }

  // Inserts each entity, or updates its row when the insert conflicts on a unique key.
  private Object upsertEntities(final List<ReaderPage> arg,
      @NonNull final SQLiteConnection _connection) {
    __upsertAdapterOfReaderPage.upsert(_connection, arg);
    return null;
  }

  // Runs the superclass upsert body, not the upsert adapter; calling upsert on this would go back
  // through performBlocking into this helper and recurse.
  private Unit upsertEntity(final ReaderPage entity,
      @NonNull final SQLiteConnection _connection) {
    super.upsert(entity);
    return Unit.INSTANCE;
  }

  // Runs the superclass upsertPage body for the same reason: the override on this class only
  // schedules this helper.
  private Unit upsertPageEntity(final ReaderPage entity,
      @NonNull final SQLiteConnection _connection) {
    super.upsertPage(entity);
    return Unit.INSTANCE;
  }

  // Entry points called by the shared connection-function classes of this package.

  public static List callGetLiveListFromQuery(final ReaderPageDao_Impl dao, final String sql,
      final RoomRawQuery query, final SQLiteConnection connection) {
    return dao.getLiveListFromQuery(sql, query, connection);
  }

  // Unit return lets the caller pass the result straight through as a Kotlin function result.
  public static Unit callUpsertPageEntity(final ReaderPageDao_Impl dao, final ReaderPage page,
      final SQLiteConnection connection) {
    return dao.upsertPageEntity(page, connection);
  }

  public static ReaderPage callGetLivePageFromQuery(final ReaderPageDao_Impl dao, final String sql,
      final RoomRawQuery query, final SQLiteConnection connection) {
    return dao.getLivePageFromQuery(sql, query, connection);
  }

  // Passes the two strings through unchanged; the connection is forwarded but the superclass body
  // receives only the strings.
  public static List callGetDistinctPagesFromDao(final ReaderPageDao_Impl dao, final String arg,
      final String arg1, final SQLiteConnection connection) {
    return dao.getDistinctPagesFromDao(arg, arg1, connection);
  }

  public static Unit callUpsertEntity(final ReaderPageDao_Impl dao, final ReaderPage page,
      final SQLiteConnection connection) {
    return dao.upsertEntity(page, connection);
  }

  // Takes a raw List; elements must be ReaderPage, and the unchecked type means a wrong element
  // fails only when the adapter binds it.
  public static Object callUpsertEntities(final ReaderPageDao_Impl dao, final List list,
      final SQLiteConnection connection) {
    return dao.upsertEntities(list, connection);
  }

  // Returns the ids array exactly as insertEntities produced it, one entry per element.
  public static long[] callInsertEntities(final ReaderPageDao_Impl dao, final List list,
      final SQLiteConnection connection) {
    return dao.insertEntities(list, connection);
  }

  // Static with no dao argument because the boolean query helper reads nothing from the instance.
  public static Boolean callExecuteIsBookmarkedQuery(final String sql, final RoomRawQuery query,
      final SQLiteConnection connection) {
    return executeIsBookmarkedQuery(sql, query, connection);
  }

  public static Object callReplaceEntities(final ReaderPageDao_Impl dao, final List list,
      final SQLiteConnection connection) {
    return dao.replaceEntities(list, connection);
  }

  // Also needs no dao instance, since the delete query helper is static and works only on the
  // connection.
  public static Boolean callExecuteDeleteQuery(final String sql, final RoomRawQuery query,
      final SQLiteConnection connection) {
    return executeDeleteQuery(sql, query, connection);
  }

  public static ReaderPage callGetPageFromQuery(final ReaderPageDao_Impl dao, final String sql,
      final RoomRawQuery query, final SQLiteConnection connection) {
    return dao.getPageFromQuery(sql, query, connection);
  }

  public static Object callReplaceEntity(final ReaderPageDao_Impl dao, final ReaderPage page,
      final SQLiteConnection connection) {
    return dao.replaceEntity(page, connection);
  }

  public static Object callDeleteEntity(final ReaderPageDao_Impl dao, final ReaderPage page,
      final SQLiteConnection connection) {
    return dao.deleteEntity(page, connection);
  }

  public static Long callInsertEntity(final ReaderPageDao_Impl dao, final ReaderPage page,
      final SQLiteConnection connection) {
    return dao.insertEntity(page, connection);
  }

  public static Object callDeleteEntities(final ReaderPageDao_Impl dao, final List list,
      final SQLiteConnection connection) {
    return dao.deleteEntities(list, connection);
  }

  public static List callGetListFromQuery(final ReaderPageDao_Impl dao, final String sql,
      final RoomRawQuery query, final SQLiteConnection connection) {
    return dao.getListFromQuery(sql, query, connection);
  }

  public static Unit callInsertPagesInTransaction(final ReaderPageDao_Impl dao, final List list,
      final SQLiteConnection connection) {
    return dao.insertPagesInTransaction(list, connection);
  }

  // Empty because Converters is called through static methods, so Room has no converter instance
  // to provide.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LiveData<ReaderPage>> getDistinctPages(final String pubGuid,
      final String pageType) {
    // isReadOnly false and inTransaction true: the superclass body runs in one write transaction
    // and sees a single consistent state, and the calling thread blocks until it finishes.
    return (List) DBUtil.performBlocking(__db, false, true, new PublishedEditionLoadTask(2,this,pubGuid,pageType));  }

  @Override
  public List<ReaderPage> getList(final SupportSQLiteQuery query) {
    // Copying lifts the SQL and bound arguments out of the caller's query so they can be replayed
    // on whichever connection performBlocking supplies.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // Read-only and without a transaction; the unchecked List cast relies on the helper building
    // only ReaderPage items.
    return (List) DBUtil.performBlocking(__db, true, false, new ReaderPageRawQueryFunction(this,_sql,_roomRawQuery,3));
  }

  @Override
  public LiveData<ReaderPage> getLive(final SupportSQLiteQuery query) {
    // Bindings are captured now, so changing the caller's query object afterward does not change
    // what the LiveData runs.
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // The LiveData reruns the query whenever any of these seven tables changes, even if ReaderPage
    // itself did not; as with Room LiveData in general, the query runs while it is being observed,
    // not at this call.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
                        "ReaderPage",
                        "PopupPage",
                        "TemplatePage",
                        "TemplateEdition",
                        "TemplateSection",
                        "TemplatePullout"}, false, new ReaderPageRawQueryFunction(this,_sql,_roomRawQuery,0));
  }
  @Override
  public LiveData<List<ReaderPage>> getLiveList(final SupportSQLiteQuery query) {
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // Same as getLive but watching six tables; TemplatePullout is not among them, so a change only
    // there does not rerun this list query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
                        "ReaderPage",
                        "PopupPage",
                        "TemplatePage",
                        "TemplateEdition",
                        "TemplateSection"}, false, new ReaderPageRawQueryFunction(this,_sql,_roomRawQuery,1));
  }

  @Override
  public void insertPages(final List<? extends ReaderPage> pages) {
    // Write transaction around the superclass insertPages body, so if the body throws, its inserts
    // are rolled back together.
    DBUtil.performBlocking(__db, false, true, new ReaderPageListFunction(this,pages,1));
  }

  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // Read-only, no transaction; the Boolean is unboxed, and the helper never returns null, so
    // this cannot throw on unboxing.
    return (Boolean) DBUtil.performBlocking(__db, true, false, new RawQueryTask(_sql,_roomRawQuery,7));
  }

  @Override
  public void delete(final ReaderPage obj) {
    // Single-entity delete in a write transaction; an entity with a null id removes nothing.
    DBUtil.performBlocking(__db, false, true, new ReaderPageEntityFunction(this,obj,0));
  }

  @Override
  public ReaderPage get(final SupportSQLiteQuery query) {
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // Returns null when the query matches no row, and only the first row when it matches several.
    return (ReaderPage) DBUtil.performBlocking(__db, true, false, new ReaderPageRawQueryFunction(this,_sql,_roomRawQuery,2));
  }

  @Override
  public long insert(final ReaderPage obj) {
    // Unboxes the helper's Long, which is always non-null.
    return (Long) DBUtil.performBlocking(__db, false, true, new ReaderPageEntityFunction(this,obj,1));
  }

  @Override
  public void replace(final ReaderPage obj) {
    // Replaces the row by id inside a write transaction; a missing id leaves the table unchanged.
    DBUtil.performBlocking(__db, false, true, new ReaderPageEntityFunction(this,obj,3));
  }

  @Override
  public void upsertPage(final ReaderPage page) {
    // Wraps the superclass upsertPage body in a write transaction, via the upsertPageEntity
    // helper.
    DBUtil.performBlocking(__db, false, true, new ReaderPageEntityFunction(this,page,2));
  }

  @Override
  public void delete(final List<ReaderPage> obj) {
    // All listed entities are deleted inside one transaction, so a failure part-way leaves every
    // row in place.
    DBUtil.performBlocking(__db, false, true, new ReaderPageListFunction(this,obj,3));
  }

  @Override
  public long[] insert(final List<ReaderPage> obj) {
    // Inserts the whole list in one transaction and returns one id per element, in order.
    return (long[]) DBUtil.performBlocking(__db, false, true, new ReaderPageListFunction(this,obj,4));
  }

  @Override
  public void replace(final List<ReaderPage> obj) {
    // Updates the whole list in one transaction, each element matched by its own id.
    DBUtil.performBlocking(__db, false, true, new ReaderPageListFunction(this,obj,2));
  }

  @Override
  public void upsert(final ReaderPage entity) {
    // Routes to the superclass upsert body, not to the upsert adapter used by the list overload.
    DBUtil.performBlocking(__db, false, true, new ReaderPageEntityFunction(this,entity,4));
  }

  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    final RoomSQLiteQuery _internalQuery = RoomSQLiteQuery.copyFrom(query);
    final RoomRawQuery _roomRawQuery = _internalQuery.toRoomRawQuery();
    final String _sql = _roomRawQuery.getSql();
    // Opened read-only and without a transaction; the returned boolean is the first column of the
    // query's first row, false when none.
    return (Boolean) DBUtil.performBlocking(__db, true, false, new RawQueryTask(_sql,_roomRawQuery,6));
  }

  @Override
  public void upsert(final List<ReaderPage> value) {
    // The list overload uses the upsert adapter directly, inside one write transaction.
    DBUtil.performBlocking(__db, false, true, new ReaderPageListFunction(this,value,0));
  }
}
