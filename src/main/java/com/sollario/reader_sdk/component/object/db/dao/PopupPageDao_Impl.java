/*
 * Stores PopupPage objects in the PopupPage SQLite table and reads them back, implementing the
 * abstract PopupPageDao on top of Room's connection API. The constructor builds four statement
 * adapters: insert-or-ignore, delete by id, update-or-replace by id, and an insert-then-update
 * upsert pair. The insert, update and upsert ones bind the same 34 columns in one fixed order.
 * Most public methods hand a private run helper to DBUtil.performBlocking, whose flags choose
 * read-only access or a write transaction, and raw SupportSQLiteQuery arguments are first copied
 * into RoomRawQuery form so their bindings can be replayed on the statement prepared there. Rows
 * are turned into objects by readPopupPage, which maps columns by name, while the two LiveData
 * methods re-run their query whenever the invalidation tracker reports a change to any table they
 * list.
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

import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Silences the unchecked warnings raised by the raw List parameters and List casts in the private
 * helpers further down, as well as deprecation warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupPageDao_Impl extends PopupPageDao {
  // The database whose connections, transactions and invalidation tracker every operation here
  // goes through; it is assigned once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Used by insert(PopupPage) and insert(List). Because the statement is INSERT OR IGNORE, a row
  // that would break a primary-key or uniqueness constraint is skipped instead of raising an error
  // or overwriting the stored row.
  private final EntityInsertAdapter<PopupPage> __insertAdapterOfPopupPage;

  // Deletes by the id column alone. Only the entity's id is read, so every other field of the
  // object passed in is ignored.
  private final EntityDeleteOrUpdateAdapter<PopupPage> __deleteAdapterOfPopupPage;

  // Used by both replace overloads. It changes an existing row matched by id and never inserts a
  // row that is missing.
  private final EntityDeleteOrUpdateAdapter<PopupPage> __updateAdapterOfPopupPage;

  // Used only by upsert(List). It pairs a plain INSERT with a plain UPDATE keyed by id, and both
  // inner adapters bind their columns exactly like the adapters above.
  private final EntityUpsertAdapter<PopupPage> __upsertAdapterOfPopupPage;

  // All adapters are built eagerly here and hold nothing but their SQL text and binding logic, so
  // one instance of each serves every later call.
  public PopupPageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPopupPage = new EntityInsertAdapter<PopupPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Column names and placeholders must match bind below position for position: the n-th name
        // receives parameter n. Adding a column means adding it to all three column lists, both
        // SET lists and every bind method, at the same index each time.
        return "INSERT OR IGNORE INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PopupPage entity) {
        // Each text field follows one pattern: a null getter value is bound as SQL NULL, otherwise
        // the string is bound as TEXT at its fixed parameter index.
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomArticleId());
        }
        // Booleans are stored as the integers 1 and 0. When a row is read back, readPopupPage
        // treats any non-zero value as true.
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // The media object list is serialised into a single string by Converters and kept in the
        // mediaObjects column. A null result from the converter is stored as SQL NULL.
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getName());
        }
        // pageCount, pageNum and parentPage are primitives, so they are always bound and can never
        // be NULL. For example, a page with pageCount 12 binds the integer 12 as parameter 17.
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        // Parameter 20 fills the column named uniqueId, but its value comes from getPubGuid.
        // readPopupPage reverses this by reading uniqueId into setPubGuid, so renaming either side
        // means changing both.
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getIosPid());
        }
        // id is bound here as an ordinary column value. The delete and update adapters also use it
        // as their WHERE key.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        // lastModified is bound as a long with no conversion and read back with getLong, so its
        // full range survives the round trip.
        statement.bindLong(34, entity.getLastModified());
      }
    };
    this.__deleteAdapterOfPopupPage = new EntityDeleteOrUpdateAdapter<PopupPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // If the entity's id is null, the parameter binds NULL. Since `id = NULL` is never true in
        // SQL, the delete then removes nothing.
        return "DELETE FROM `PopupPage` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PopupPage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfPopupPage = new EntityDeleteOrUpdateAdapter<PopupPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, if the new values collide with a unique constraint held by a different
        // row, SQLite deletes that other row before updating this one. If no row has the entity's
        // id, nothing changes. Parameter 35 repeats the id, so the id column is rewritten with the
        // same value it is matched on.
        return "UPDATE OR REPLACE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PopupPage entity) {
        // Parameters 1 to 34 repeat the insert binding exactly. The only addition is parameter 35,
        // the WHERE key, at the end.
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
        // Binds the WHERE key. A null id matches no row, so the update changes nothing. For
        // example, an entity with id "p1" binds "p1" both as parameter 22 and as parameter 35.
        if (entity.getId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getId());
        }
      }
    };
    // Upsert: plain insert first, falling back to an update on conflict
    this.__upsertAdapterOfPopupPage = new EntityUpsertAdapter<PopupPage>(new EntityInsertAdapter<PopupPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the first insert adapter, this INSERT has no conflict clause. A duplicate key
        // must raise the constraint error so that the upsert adapter switches to the UPDATE below.
        return "INSERT INTO `PopupPage` (`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PopupPage entity) {
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<PopupPage>() {
      @Override
      @NonNull
      public String createQuery() {
        // This is a plain UPDATE without OR REPLACE. A clash on some other unique constraint
        // therefore fails the statement instead of deleting the other row, which differs from the
        // adapter used by replace().
        return "UPDATE `PopupPage` SET `customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Uses the same 35-parameter layout as the replace adapter: the 34 column values, then the
      // id for the WHERE clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PopupPage entity) {
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomArticleId());
        }
        final int _tmp = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPageFileName());
        }
        final int _tmp_2 = entity.isPreview() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getName());
        }
        statement.bindLong(17, entity.getPageCount());
        statement.bindLong(18, entity.getPageNum());
        statement.bindLong(19, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getFileName());
        }
        final int _tmp_4 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(27, _tmp_4);
        final int _tmp_5 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(28, _tmp_5);
        if (entity.getPageType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getKey());
        }
        final int _tmp_6 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(32, _tmp_6);
        final int _tmp_7 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(33, _tmp_7);
        statement.bindLong(34, entity.getLastModified());
        if (entity.getId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getId());
        }
      }
    });
  }

  // Runs the superclass's own getDistinctPages on a write connection inside one transaction.
  // Whatever statements that method issues therefore run together in that transaction.
  @Override
  public List<LiveData<PopupPage>> getDistinctPages(final String column, final String ascending) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> runGetDistinctPages(column, ascending, _connection));
  }

  // The caller's query is copied into a RoomRawQuery first, so its SQL and argument bindings can
  // be replayed on the statement prepared inside performBlocking. The read is read-only and runs
  // outside a transaction. If no row matches, the result is an empty list, never null.
  @Override
  public List<PopupPage> getList(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> runGetListQuery(_sql, _rawQuery, _connection));
  }

  // The LiveData re-runs the query each time the invalidation tracker reports a change to any of
  // the seven listed tables, not only PopupPage, so a raw query that joins those tables still
  // refreshes. The false flag means no re-run is wrapped in a transaction. When the query yields
  // no row, the emitted value is null.
  @Override
  public LiveData<PopupPage> getLive(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, (_connection) -> runGetLiveQuery(_sql, _rawQuery, _connection));
  }

  // Observes six tables: the same set as getLive without TemplatePullout. A change confined to
  // TemplatePullout therefore does not refresh this list. Each refresh builds its result through
  // runGetLiveListQuery.
  @Override
  public LiveData<List<PopupPage>> getLiveList(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, (_connection) -> runGetLiveListQuery(_sql, _rawQuery, _connection));
  }

  // Delegates to the superclass's insertPages inside a single write transaction, so everything
  // that method writes is committed together or rolled back together if it throws.
  @Override
  public void insertPages(final List<? extends PopupPage> pages) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runInsertPagesAll(pages, _connection));
  }

  // Runs the caller's query read-only and turns its first cell into a boolean through
  // runIsBookmarkedQuery.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> runIsBookmarkedQuery(_sql, _rawQuery, _connection));
  }

  // Deletes by id only, in its own write transaction. An id that is not in the table changes
  // nothing and raises no error.
  @Override
  public void delete(final PopupPage page) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runDeletePage(page, _connection));
  }

  // Returns the first row mapped through readPopupPage, or null when the query yields no row. Any
  // further rows are ignored.
  @Override
  public PopupPage get(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> runGetQuery(_sql, _rawQuery, _connection));
  }

  // Returns the row id that insertAndReturnId reports for the statement. Because the statement is
  // INSERT OR IGNORE, a conflicting page is skipped rather than raising an error.
  @Override
  public long insert(final PopupPage entity) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> runInsertPage(entity, _connection));
  }

  // Updates one entity through UPDATE OR REPLACE matched by id. A page that is not yet stored is
  // not inserted.
  @Override
  public void replace(final PopupPage entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runReplacePage(entity, _connection));
  }

  // Runs the superclass's upsertPage in a write transaction. This is a separate entry point from
  // upsert(PopupPage), which calls the superclass's upsert instead; neither uses the upsert
  // adapter field directly.
  @Override
  public void upsertPage(final PopupPage page) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runUpsertPageEntity(page, _connection));
  }

  // All deletes in the list share one transaction, so a failure partway through rolls back the
  // earlier deletes of the same call.
  @Override
  public void delete(final List<PopupPage> pages) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runDeleteList(pages, _connection));
  }

  // The returned array has one entry per entity, in list order, and all inserts run in a single
  // transaction.
  @Override
  public long[] insert(final List<PopupPage> entities) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> runInsertAllReturnIds(entities, _connection));
  }

  // Each entity is updated in turn within one transaction, with the same OR REPLACE conflict
  // behaviour as the single-entity replace.
  @Override
  public void replace(final List<PopupPage> entities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runReplaceList(entities, _connection));
  }

  // Delegates to the superclass's upsert(PopupPage) inside a write transaction. Only the list
  // overload below uses the upsert adapter.
  @Override
  public void upsert(final PopupPage page) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runUpsertPage(page, _connection));
  }

  // The boolean comes from the first column of the first row the statement yields (see
  // runDeleteQuery), not from a count of rows removed.
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> runDeleteQuery(_sql, _rawQuery, _connection));
  }

  // Uses the upsert adapter: each entity is inserted, and one whose key already exists is updated
  // instead. The whole list runs in a single transaction.
  @Override
  public void upsert(final List<PopupPage> entities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> runUpsertList(entities, _connection));
  }

  // Returns an empty list because Converters is called only through static methods here, so no
  // converter instances need to be supplied for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the result set are skipped and leave the field at its default
  PopupPage readPopupPage(@NonNull final SQLiteStatement _stmt) {
    // Creates one PopupPage per row and fills it by column name rather than by position, so a raw
    // query may select its columns in any order. The name lookups are repeated for every row read.
    final PopupPage _result = new PopupPage();
    final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndex(_stmt, "customUniqueId");
    if (_columnIndexOfCustomUniqueId != -1) {
      // Text columns turn SQL NULL into a null field. Any other value is read with getText.
      _result.setCustomUniqueId(_stmt.isNull(_columnIndexOfCustomUniqueId) ? null : _stmt.getText(_columnIndexOfCustomUniqueId));
    }
    final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndex(_stmt, "author");
    if (_columnIndexOfAuthor != -1) {
      _result.setAuthor(_stmt.isNull(_columnIndexOfAuthor) ? null : _stmt.getText(_columnIndexOfAuthor));
    }
    final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndex(_stmt, "customArticleId");
    if (_columnIndexOfCustomArticleId != -1) {
      _result.setCustomArticleId(_stmt.isNull(_columnIndexOfCustomArticleId) ? null : _stmt.getText(_columnIndexOfCustomArticleId));
    }
    // Boolean columns are read with getLong and then tested for non-zero. So 1, or any other
    // non-zero integer, gives true, and 0 gives false. SQL NULL reads as 0 and therefore as false.
    final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndex(_stmt, "loadedSafely");
    if (_columnIndexOfLoadedSafely != -1) {
      final boolean _tmp;
      final int _tmp_1;
      _tmp_1 = (int) (_stmt.getLong(_columnIndexOfLoadedSafely));
      _tmp = _tmp_1 != 0;
      _result.setLoadedSafely(_tmp);
    }
    final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndex(_stmt, "mediaObjects");
    if (_columnIndexOfMediaObjects != -1) {
      final String _tmp_2;
      if (_stmt.isNull(_columnIndexOfMediaObjects)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _stmt.getText(_columnIndexOfMediaObjects);
      }
      // The stored string, which may be null, is turned back into the media object list by
      // Converters, reversing the conversion done when binding.
      _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_2));
    }
    final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "mediaObjectsFileName");
    if (_columnIndexOfMediaObjectsFileName != -1) {
      _result.setMediaObjectsFileName(_stmt.isNull(_columnIndexOfMediaObjectsFileName) ? null : _stmt.getText(_columnIndexOfMediaObjectsFileName));
    }
    final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "mediaObjectsUrl");
    if (_columnIndexOfMediaObjectsUrl != -1) {
      _result.setMediaObjectsUrl(_stmt.isNull(_columnIndexOfMediaObjectsUrl) ? null : _stmt.getText(_columnIndexOfMediaObjectsUrl));
    }
    final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "pageFileName");
    if (_columnIndexOfPageFileName != -1) {
      _result.setPageFileName(_stmt.isNull(_columnIndexOfPageFileName) ? null : _stmt.getText(_columnIndexOfPageFileName));
    }
    final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndex(_stmt, "preview");
    if (_columnIndexOfPreview != -1) {
      final boolean _tmp_3;
      final int _tmp_4;
      _tmp_4 = (int) (_stmt.getLong(_columnIndexOfPreview));
      _tmp_3 = _tmp_4 != 0;
      _result.setPreview(_tmp_3);
    }
    final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndex(_stmt, "suggestDoublePageMode");
    if (_columnIndexOfSuggestDoublePageMode != -1) {
      final boolean _tmp_5;
      final int _tmp_6;
      _tmp_6 = (int) (_stmt.getLong(_columnIndexOfSuggestDoublePageMode));
      _tmp_5 = _tmp_6 != 0;
      _result.setSuggestDoublePageMode(_tmp_5);
    }
    final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "thumbnailFileName");
    if (_columnIndexOfThumbnailFileName != -1) {
      _result.setThumbnailFileName(_stmt.isNull(_columnIndexOfThumbnailFileName) ? null : _stmt.getText(_columnIndexOfThumbnailFileName));
    }
    final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "thumbnailUrl");
    if (_columnIndexOfThumbnailUrl != -1) {
      _result.setThumbnailUrl(_stmt.isNull(_columnIndexOfThumbnailUrl) ? null : _stmt.getText(_columnIndexOfThumbnailUrl));
    }
    final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndex(_stmt, "thumbsPageId");
    if (_columnIndexOfThumbsPageId != -1) {
      _result.setThumbsPageId(_stmt.isNull(_columnIndexOfThumbsPageId) ? null : _stmt.getText(_columnIndexOfThumbsPageId));
    }
    final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndex(_stmt, "viewId");
    if (_columnIndexOfViewId != -1) {
      _result.setViewId(_stmt.isNull(_columnIndexOfViewId) ? null : _stmt.getText(_columnIndexOfViewId));
    }
    final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndex(_stmt, "editionGuid");
    if (_columnIndexOfEditionGuid != -1) {
      _result.setEditionGuid(_stmt.isNull(_columnIndexOfEditionGuid) ? null : _stmt.getText(_columnIndexOfEditionGuid));
    }
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
    if (_columnIndexOfName != -1) {
      _result.setName(_stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName));
    }
    final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndex(_stmt, "pageCount");
    if (_columnIndexOfPageCount != -1) {
      // Integer columns are read as long and narrowed with an int cast. SQL NULL reads as 0.
      _result.setPageCount((int) (_stmt.getLong(_columnIndexOfPageCount)));
    }
    final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndex(_stmt, "pageNum");
    if (_columnIndexOfPageNum != -1) {
      _result.setPageNum((int) (_stmt.getLong(_columnIndexOfPageNum)));
    }
    final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndex(_stmt, "parentPage");
    if (_columnIndexOfParentPage != -1) {
      _result.setParentPage((int) (_stmt.getLong(_columnIndexOfParentPage)));
    }
    // The uniqueId column feeds setPubGuid, mirroring parameter 20 of the insert and update
    // bindings.
    final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndex(_stmt, "uniqueId");
    if (_columnIndexOfUniqueId != -1) {
      _result.setPubGuid(_stmt.isNull(_columnIndexOfUniqueId) ? null : _stmt.getText(_columnIndexOfUniqueId));
    }
    final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndex(_stmt, "iosPid");
    if (_columnIndexOfIosPid != -1) {
      _result.setIosPid(_stmt.isNull(_columnIndexOfIosPid) ? null : _stmt.getText(_columnIndexOfIosPid));
    }
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
    if (_columnIndexOfId != -1) {
      _result.setId(_stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId));
    }
    final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(_stmt, "displayName");
    if (_columnIndexOfDisplayName != -1) {
      _result.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
    }
    final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndex(_stmt, "contentDir");
    if (_columnIndexOfContentDir != -1) {
      _result.setContentDir(_stmt.isNull(_columnIndexOfContentDir) ? null : _stmt.getText(_columnIndexOfContentDir));
    }
    final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndex(_stmt, "contentType");
    if (_columnIndexOfContentType != -1) {
      _result.setContentType(_stmt.isNull(_columnIndexOfContentType) ? null : _stmt.getText(_columnIndexOfContentType));
    }
    final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "fileName");
    if (_columnIndexOfFileName != -1) {
      _result.setFileName(_stmt.isNull(_columnIndexOfFileName) ? null : _stmt.getText(_columnIndexOfFileName));
    }
    final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndex(_stmt, "isBookmarked");
    if (_columnIndexOfIsBookmarked != -1) {
      final boolean _tmp_7;
      final int _tmp_8;
      _tmp_8 = (int) (_stmt.getLong(_columnIndexOfIsBookmarked));
      _tmp_7 = _tmp_8 != 0;
      _result.setIsBookmarked(_tmp_7);
    }
    final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndex(_stmt, "isDownloaded");
    if (_columnIndexOfIsDownloaded != -1) {
      final boolean _tmp_9;
      final int _tmp_10;
      _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsDownloaded));
      _tmp_9 = _tmp_10 != 0;
      _result.setIsDownloaded(_tmp_9);
    }
    final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndex(_stmt, "pageType");
    if (_columnIndexOfPageType != -1) {
      _result.setPageType(_stmt.isNull(_columnIndexOfPageType) ? null : _stmt.getText(_columnIndexOfPageType));
    }
    final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "url");
    if (_columnIndexOfUrl != -1) {
      _result.setUrl(_stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl));
    }
    final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndex(_stmt, "key");
    if (_columnIndexOfKey != -1) {
      _result.setKey(_stmt.isNull(_columnIndexOfKey) ? null : _stmt.getText(_columnIndexOfKey));
    }
    final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndex(_stmt, "isFromZip");
    if (_columnIndexOfIsFromZip != -1) {
      final boolean _tmp_11;
      final int _tmp_12;
      _tmp_12 = (int) (_stmt.getLong(_columnIndexOfIsFromZip));
      _tmp_11 = _tmp_12 != 0;
      _result.setIsFromZip(_tmp_11);
    }
    final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndex(_stmt, "isEncrypted");
    if (_columnIndexOfIsEncrypted != -1) {
      final boolean _tmp_13;
      final int _tmp_14;
      _tmp_14 = (int) (_stmt.getLong(_columnIndexOfIsEncrypted));
      _tmp_13 = _tmp_14 != 0;
      _result.setIsEncrypted(_tmp_13);
    }
    final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndex(_stmt, "lastModified");
    if (_columnIndexOfLastModified != -1) {
      // lastModified is read as a full long with no narrowing. A NULL value here becomes 0.
      _result.setLastModified(_stmt.getLong(_columnIndexOfLastModified));
    }
    // Any field whose column was absent from the result keeps whatever value PopupPage's
    // no-argument constructor gave it.
    return _result;
  }

  private Object runDeletePage(final PopupPage page, final SQLiteConnection _connection) {
    // handle binds the entity's id into the DELETE and runs it once on the connection that
    // performBlocking supplied.
    __deleteAdapterOfPopupPage.handle(_connection, page);
    return null;
  }

  private Object runDeleteList(final List pages, final SQLiteConnection _connection) {
    // handleMultiple binds each list element in turn into the DELETE, all on the same connection
    // and transaction.
    __deleteAdapterOfPopupPage.handleMultiple(_connection, pages);
    return null;
  }

  private Long runInsertPage(final PopupPage page, final SQLiteConnection _connection) {
    // Runs inside the write transaction opened by insert(PopupPage), and the boxed row id becomes
    // that method's return value.
    return __insertAdapterOfPopupPage.insertAndReturnId(_connection, page);
  }

  private Unit runInsertPagesAll(final List pages, final SQLiteConnection _connection) {
    // Calls the superclass implementation rather than an adapter. Unit.INSTANCE is returned
    // because the callback is a Kotlin function that must produce a value.
    PopupPageDao_Impl.super.insertPages((List<? extends PopupPage>) pages);
    return Unit.INSTANCE;
  }

  private long[] runInsertAllReturnIds(final List pages, final SQLiteConnection _connection) {
    // insertAndReturnIdsArray runs the INSERT OR IGNORE once for each element and collects the
    // reported ids into the array.
    return __insertAdapterOfPopupPage.insertAndReturnIdsArray(_connection, pages);
  }

  private Object runReplacePage(final PopupPage page, final SQLiteConnection _connection) {
    // Runs the UPDATE OR REPLACE for a single entity, matched by its id.
    __updateAdapterOfPopupPage.handle(_connection, page);
    return null;
  }

  private Object runReplaceList(final List pages, final SQLiteConnection _connection) {
    // Runs one UPDATE OR REPLACE per element, in list order.
    __updateAdapterOfPopupPage.handleMultiple(_connection, pages);
    return null;
  }

  private Object runUpsertList(final List pages, final SQLiteConnection _connection) {
    // Each element takes the insert-then-update path on its own, so one list can mix pages that
    // are new with pages already stored.
    __upsertAdapterOfPopupPage.upsert(_connection, pages);
    return null;
  }

  private Unit runUpsertPage(final PopupPage page, final SQLiteConnection _connection) {
    // The connection argument is unused. The superclass method does its work inside the
    // transaction that performBlocking opened around this call.
    PopupPageDao_Impl.super.upsert(page);
    return Unit.INSTANCE;
  }

  private Unit runUpsertPageEntity(final PopupPage page, final SQLiteConnection _connection) {
    // As with runUpsertPage, the superclass performs the work; only the surrounding transaction
    // comes from here.
    PopupPageDao_Impl.super.upsertPage(page);
    return Unit.INSTANCE;
  }

  private PopupPage runGetLiveQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    final PopupPage _result;
    // A statement is prepared for each run and closed in finally, so it is released even when
    // binding or reading throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Replays the caller's original arguments onto the freshly prepared statement before the
      // first step.
      query.getBindingFunction().invoke(_stmt);
      // Only the first row is read. Any further rows stay unread and are discarded when the
      // statement closes.
      if (_stmt.step()) {
        _result = readPopupPage(_stmt);
      } else {
        _result = null;
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  private PopupPage runGetQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    final PopupPage _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Identical to the live variant: bind, step once, and map the row or return null when there
      // is none.
      query.getBindingFunction().invoke(_stmt);
      if (_stmt.step()) {
        _result = readPopupPage(_stmt);
      } else {
        _result = null;
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  private List runGetDistinctPages(final String column, final String ascending,
      final SQLiteConnection _connection) {
    // The connection argument is not used here. The call relies only on the transaction that
    // performBlocking opened in getDistinctPages.
    return PopupPageDao_Impl.super.getDistinctPages(column, ascending);
  }

  private List runGetListQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    final List _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      query.getBindingFunction().invoke(_stmt);
      // The list is created before stepping, so a query with no rows returns an empty list rather
      // than null.
      _result = new ArrayList<PopupPage>();
      // Each step advances to the next row, and readPopupPage reads from the row currently under
      // the statement.
      while (_stmt.step()) {
        final PopupPage _item;
        _item = readPopupPage(_stmt);
        _result.add(_item);
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  private List runGetLiveListQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    final List _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      query.getBindingFunction().invoke(_stmt);
      // Each invalidation of the observed tables runs this again and builds a new list object for
      // observers, instead of changing the one delivered earlier.
      _result = new ArrayList<PopupPage>();
      while (_stmt.step()) {
        final PopupPage _item;
        _item = readPopupPage(_stmt);
        _result.add(_item);
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  // True only when the first column of the first row is non-zero
  private static Boolean runIsBookmarkedQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    // For example, a first cell of 1 gives true, a first cell of 0 or NULL gives false, and a
    // query that returns no row gives false through the else branch.
    final Boolean _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      query.getBindingFunction().invoke(_stmt);
      // Only the first row is examined, and any other rows or columns do not affect the answer.
      if (_stmt.step()) {
        final Boolean _tmp;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(0));
        _tmp = _tmp_1 != 0;
        _result = _tmp;
      } else {
        _result = false;
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }

  // True only when the first column of the first row is non-zero
  private static Boolean runDeleteQuery(final String _sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    // Same mapping as runIsBookmarkedQuery: no row gives false, otherwise the first cell decides.
    final Boolean _result;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      query.getBindingFunction().invoke(_stmt);
      if (_stmt.step()) {
        final Boolean _tmp;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(0));
        _tmp = _tmp_1 != 0;
        _result = _tmp;
      } else {
        _result = false;
      }
    } finally {
      _stmt.close();
    }
    return _result;
  }
}
