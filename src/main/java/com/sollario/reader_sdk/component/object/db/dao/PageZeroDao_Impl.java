/*
 * Stores and loads PageZero rows in a Room database, writing the 23 entity properties to columns
 * by placeholder position and reading them back by column name. The constructor builds four
 * statement adapters: insert-or-ignore, delete by id, update-or-replace by id, and an
 * insert-then-update upsert pair. The methods that take entities reuse these adapters through
 * DBUtil.performBlocking inside a write transaction. The query methods take a SupportSQLiteQuery
 * built by the caller, replay its SQL and arguments on a connection, and turn each result row into
 * a PageZero through the shared row converter at the end of the class. The LiveData variants
 * register with the database's invalidation tracker, so their query runs again when any watched
 * table changes.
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

import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * All state is final and set in the constructor, so one instance can serve every call against its
 * database and holds nothing between calls except the prepared adapter definitions.
 */
public final class PageZeroDao_Impl extends PageZeroDao {
  /**
   * Database every method runs against. performBlocking takes connections from it, and the
   * LiveData methods use its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads. Its SQL skips rows that would break a uniqueness constraint
   * instead of failing.
   */
  private final EntityInsertAdapter<PageZero> __insertAdapterOfPageZero;

  /**
   * Used by both delete overloads that take entities. It matches on id only.
   */
  private final EntityDeleteOrUpdateAdapter<PageZero> __deleteAdapterOfPageZero;

  /**
   * Used by both replace overloads. It overwrites every column of the row whose id matches.
   */
  private final EntityDeleteOrUpdateAdapter<PageZero> __updateAdapterOfPageZero;

  /**
   * Used only by upsert(List). It pairs a plain insert with a plain update so that a duplicate key
   * falls back to an update.
   */
  private final EntityUpsertAdapter<PageZero> __upsertAdapterOfPageZero;

  public PageZeroDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Room prepares the statement from createQuery and then calls bind once per entity. The column
    // list in the SQL fixes which value each placeholder number must receive.
    this.__insertAdapterOfPageZero = new EntityInsertAdapter<PageZero>() {
      @Override
      @NonNull
      public String createQuery() {
        // With OR IGNORE, a row that would collide with an existing key is silently skipped. Room
        // then reports -1 for it instead of a row id, so callers must treat -1 as "not inserted".
        return "INSERT OR IGNORE INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PageZero entity) {
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWebviewUrl());
        }
        // The sections list is stored as one text value produced by Converters. A null result from
        // the converter is stored as SQL NULL, and the row converter below turns the text back
        // into a list through the other Converters method.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        // pageCount, pageNum and parentPage are bound as integers with no null branch, so rows
        // written here always hold a number in these columns.
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        // The value from getPubGuid goes into the column named uniqueId at position 9. The row
        // converter reads uniqueId back into setPubGuid, so a rename must change both places.
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getFileName());
        }
        // Booleans are stored as the integers 1 and 0. On read, any nonzero value counts as true.
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        // lastModified is bound as a full long with no narrowing, unlike the int page fields.
        statement.bindLong(23, entity.getLastModified());
      }
    };
    // Only the id is bound, so every other field of the passed entity is ignored. A null id binds
    // NULL, and because `id = NULL` is never true in SQL, no row is deleted in that case.
    this.__deleteAdapterOfPageZero = new EntityDeleteOrUpdateAdapter<PageZero>() {
      @Override
      @NonNull
      public String createQuery() {
        // A single placeholder, bound from getId in bind below.
        return "DELETE FROM `PageZero` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PageZero entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    // Used by replace. Its statement rewrites all 23 columns and locates the row by the entity's
    // current id.
    this.__updateAdapterOfPageZero = new EntityDeleteOrUpdateAdapter<PageZero>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values collide with a uniqueness constraint held by a
        // different row, SQLite deletes that other row and then applies the update. When no row
        // has this id, nothing changes and nothing is inserted.
        return "UPDATE OR REPLACE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PageZero entity) {
        // Positions 1 to 23 are bound exactly as in the insert adapter. Position 24 is the extra
        // placeholder in the WHERE clause.
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWebviewUrl());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // Position 24 repeats the id already bound at position 11, so the statement sets id to its
        // own value while finding the row by it. For example, id "p1" produces SET id='p1' ...
        // WHERE id='p1'.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getId());
        }
      }
    };
    // Room's upsert adapter first runs the insert statement below for an entity. If that fails
    // with a uniqueness-constraint error, it runs the update statement for the same entity.
    this.__upsertAdapterOfPageZero = new EntityUpsertAdapter<PageZero>(new EntityInsertAdapter<PageZero>() {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the insert adapter, this INSERT has no conflict clause. A duplicate key therefore
        // raises a constraint error, which is the signal the upsert adapter needs to switch to the
        // update.
        return "INSERT INTO `PageZero` (`offlineImage`,`webviewUrl`,`sections`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 23 values in the same order as the insert adapter, so a change to one bind
      // method must be repeated in the other three.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PageZero entity) {
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWebviewUrl());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<PageZero>() {
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE with no OR REPLACE, used only as the fallback path of the upsert adapter
        // after the insert hit a duplicate.
        return "UPDATE `PageZero` SET `offlineImage` = ?,`webviewUrl` = ?,`sections` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds the same 24 positions as the update adapter's bind, ending with the id for the WHERE
      // clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, final PageZero entity) {
        if (entity.getOfflineImage() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getOfflineImage());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWebviewUrl());
        }
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        statement.bindLong(6, entity.getPageCount());
        statement.bindLong(7, entity.getPageNum());
        statement.bindLong(8, entity.getParentPage());
        if (entity.getPubGuid() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(21, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(22, _tmp_4);
        statement.bindLong(23, entity.getLastModified());
        // This id must match the one at position 11, or the fallback update would look for a
        // different row than the one whose insert failed.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getId());
        }
      }
    });
  }

  @Override
  public long insert(final PageZero entry) {
    // The arguments false and true request a writable connection inside a transaction. The calling
    // thread blocks until the block finishes, and the result is the new row id, or -1 when OR
    // IGNORE skipped the row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final long _result = __insertAdapterOfPageZero.insertAndReturnId(_connection, entry);
      return _result;
    });
  }

  @Override
  public long[] insert(final List<PageZero> entries) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns one id per entry in list order, with -1 for skipped entries. The whole list runs
      // in one transaction, so an exception rolls back the rows already inserted in this call.
      final long[] _result = __insertAdapterOfPageZero.insertAndReturnIdsArray(_connection, entries);
      return _result;
    });
  }

  @Override
  public void delete(final PageZero entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns the number of rows changed, which is discarded here. The block returns null
      // because the method returns nothing.
      __deleteAdapterOfPageZero.handle(_connection, entry);
      return null;
    });
  }

  @Override
  public void delete(final List<PageZero> entries) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the delete statement once per entry inside the same transaction. Entries whose id
      // matches no row simply change nothing.
      __deleteAdapterOfPageZero.handleMultiple(_connection, entries);
      return null;
    });
  }

  @Override
  public void replace(final PageZero entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Updates the row matching the entry's id. A missing row leaves the table unchanged rather
      // than creating one.
      __updateAdapterOfPageZero.handle(_connection, entry);
      return null;
    });
  }

  @Override
  public void replace(final List<PageZero> entries) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All updates share one transaction, so a failure part way through undoes the earlier
      // updates in the list.
      __updateAdapterOfPageZero.handleMultiple(_connection, entries);
      return null;
    });
  }

  // Runs the base class implementation inside a transaction.
  @Override
  public void upsert(final PageZero entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.upsert(entry);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void upsert(final List<PageZero> entries) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entry is inserted, or updated if its key already exists. Any other error rolls back
      // the whole list.
      __upsertAdapterOfPageZero.upsert(_connection, entries);
      return null;
    });
  }

  // Runs the base class implementation inside a transaction.
  @Override
  public void upsertPage(final PageZero entry) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.upsertPage(entry);
      return Unit.INSTANCE;
    });
  }

  // Runs the base class implementation inside a transaction.
  @Override
  public void insertPages(final List<? extends PageZero> entries) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.insertPages(entries);
      return Unit.INSTANCE;
    });
  }

  @Override
  public PageZero get(final SupportSQLiteQuery query) {
    // copyFrom copies the caller's SQL and bound arguments into Room's form. This lets them be
    // replayed later on whichever connection the block receives.
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // The arguments true and false request a read connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Replays the caller's arguments onto the statement. This must happen before step, or the
        // placeholders would still be unbound when the query runs.
        _internalQuery.getBindingFunction().invoke(_stmt);
        final PageZero _result;
        // Only the first result row is converted. No row gives null, and any further rows are
        // ignored.
        if (_stmt.step()) {
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero(_stmt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or row conversion throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<PageZero> getLive(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // The query runs again whenever one of these seven tables changes, and only then. The false
    // argument means the computation does not open a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection",
        "TemplatePullout"}, false, (_connection) -> {
      // Same bind, step and convert sequence as get, so the emitted value is the first row or
      // null.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _internalQuery.getBindingFunction().invoke(_stmt);
        final PageZero _result;
        if (_stmt.step()) {
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero(_stmt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PageZero> getList(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // Reads on a plain read connection. No rows yields an empty list, never null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _internalQuery.getBindingFunction().invoke(_stmt);
        final List<PageZero> _result = new ArrayList<PageZero>();
        // Each successful step advances to the next row, and the same statement is converted once
        // per row, in result order.
        while (_stmt.step()) {
          final PageZero _item;
          _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<PageZero>> getLiveList(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // Watches six tables: the same ones as getLive except TemplatePullout, so a change to that
    // table alone does not trigger a refresh here.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition",
        "ReaderPage",
        "PopupPage",
        "TemplatePage",
        "TemplateEdition",
        "TemplateSection"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _internalQuery.getBindingFunction().invoke(_stmt);
        final List<PageZero> _result = new ArrayList<PageZero>();
        while (_stmt.step()) {
          final PageZero _item;
          _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // Runs the caller's SQL on a read connection without a transaction. The result is the first
    // column of the first row read as a flag: nonzero gives true, and no row gives false. For
    // example, a query returning 3 yields true.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _internalQuery.getBindingFunction().invoke(_stmt);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          // The long is cast to int before the test, so only the low 32 bits count. A stored
          // 4294967296 narrows to 0 and yields false.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs the base class implementation inside a transaction.
  @Override
  public List<LiveData<PageZero>> getDistinctPages(final String key, final String id) {
    // Returns whatever list the base class builds. The transaction ends when this call returns.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> super.getDistinctPages(key, id));
  }

  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery finalSQL) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(finalSQL).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // Same flag logic as delete(SupportSQLiteQuery): the first column of the first row, where
    // nonzero is true, and no row is false.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _internalQuery.getBindingFunction().invoke(_stmt);
        final boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          // NULL in that column reads as 0 in SQLite, so a NULL result also yields false.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up every column by name on each call, so a raw query may select the columns in any order
   * or select only some of them. A column the query lacks has index -1, and its setter is skipped,
   * leaving whatever the new PageZero starts with.
   */
  PageZero __entityStatementConverter_comSollarioReaderSdkComponentObjectContentPageZero(
      @NonNull final SQLiteStatement statement) {
    final int _columnIndexOfOfflineImage = SQLiteStatementUtil.getColumnIndex(statement, "offlineImage");
    final int _columnIndexOfWebviewUrl = SQLiteStatementUtil.getColumnIndex(statement, "webviewUrl");
    final int _columnIndexOfSections = SQLiteStatementUtil.getColumnIndex(statement, "sections");
    final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndex(statement, "editionGuid");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(statement, "name");
    final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndex(statement, "pageCount");
    final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndex(statement, "pageNum");
    final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndex(statement, "parentPage");
    // The uniqueId column fills pubGuid, mirroring position 9 in the bind methods.
    final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndex(statement, "uniqueId");
    final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndex(statement, "iosPid");
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(statement, "id");
    final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(statement, "displayName");
    final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndex(statement, "contentDir");
    final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndex(statement, "contentType");
    final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(statement, "fileName");
    final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndex(statement, "isBookmarked");
    final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndex(statement, "isDownloaded");
    final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndex(statement, "pageType");
    final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndex(statement, "url");
    final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndex(statement, "key");
    final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndex(statement, "isFromZip");
    final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndex(statement, "isEncrypted");
    final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndex(statement, "lastModified");
    // Fields are filled through setters after construction, so PageZero needs a no-argument
    // constructor and a setter for each mapped column.
    final PageZero _entity = new PageZero();
    if (_columnIndexOfOfflineImage != -1) {
      final String _tmpOfflineImage;
      if (statement.isNull(_columnIndexOfOfflineImage)) {
        _tmpOfflineImage = null;
      } else {
        _tmpOfflineImage = statement.getText(_columnIndexOfOfflineImage);
      }
      _entity.setOfflineImage(_tmpOfflineImage);
    }
    if (_columnIndexOfWebviewUrl != -1) {
      final String _tmpWebviewUrl;
      if (statement.isNull(_columnIndexOfWebviewUrl)) {
        _tmpWebviewUrl = null;
      } else {
        _tmpWebviewUrl = statement.getText(_columnIndexOfWebviewUrl);
      }
      _entity.setWebviewUrl(_tmpWebviewUrl);
    }
    if (_columnIndexOfSections != -1) {
      final String _tmp;
      if (statement.isNull(_columnIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = statement.getText(_columnIndexOfSections);
      }
      // The stored text is turned back into the sections list. A NULL column passes null into the
      // converter.
      _entity.setSections(Converters.fromReaderSectionListToString(_tmp));
    }
    if (_columnIndexOfEditionGuid != -1) {
      final String _tmpEditionGuid;
      if (statement.isNull(_columnIndexOfEditionGuid)) {
        _tmpEditionGuid = null;
      } else {
        _tmpEditionGuid = statement.getText(_columnIndexOfEditionGuid);
      }
      _entity.setEditionGuid(_tmpEditionGuid);
    }
    if (_columnIndexOfName != -1) {
      final String _tmpName;
      if (statement.isNull(_columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = statement.getText(_columnIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // Integer columns have no null check. SQLite returns 0 for NULL, and the long is cast to int,
    // so values outside the int range wrap.
    if (_columnIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = (int) (statement.getLong(_columnIndexOfPageCount));
      _entity.setPageCount(_tmpPageCount);
    }
    if (_columnIndexOfPageNum != -1) {
      final int _tmpPageNum;
      _tmpPageNum = (int) (statement.getLong(_columnIndexOfPageNum));
      _entity.setPageNum(_tmpPageNum);
    }
    if (_columnIndexOfParentPage != -1) {
      final int _tmpParentPage;
      _tmpParentPage = (int) (statement.getLong(_columnIndexOfParentPage));
      _entity.setParentPage(_tmpParentPage);
    }
    if (_columnIndexOfPubGuid != -1) {
      final String _tmpPubGuid;
      if (statement.isNull(_columnIndexOfPubGuid)) {
        _tmpPubGuid = null;
      } else {
        _tmpPubGuid = statement.getText(_columnIndexOfPubGuid);
      }
      _entity.setPubGuid(_tmpPubGuid);
    }
    if (_columnIndexOfIosPid != -1) {
      final String _tmpIosPid;
      if (statement.isNull(_columnIndexOfIosPid)) {
        _tmpIosPid = null;
      } else {
        _tmpIosPid = statement.getText(_columnIndexOfIosPid);
      }
      _entity.setIosPid(_tmpIosPid);
    }
    if (_columnIndexOfId != -1) {
      final String _tmpId;
      if (statement.isNull(_columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = statement.getText(_columnIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_columnIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (statement.isNull(_columnIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = statement.getText(_columnIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_columnIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (statement.isNull(_columnIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = statement.getText(_columnIndexOfContentDir);
      }
      _entity.setContentDir(_tmpContentDir);
    }
    if (_columnIndexOfContentType != -1) {
      final String _tmpContentType;
      if (statement.isNull(_columnIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = statement.getText(_columnIndexOfContentType);
      }
      _entity.setContentType(_tmpContentType);
    }
    if (_columnIndexOfFileName != -1) {
      final String _tmpFileName;
      if (statement.isNull(_columnIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = statement.getText(_columnIndexOfFileName);
      }
      _entity.setFileName(_tmpFileName);
    }
    // Any nonzero stored value becomes true. For example, both 1 and 5 read as bookmarked.
    if (_columnIndexOfIsBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = (int) (statement.getLong(_columnIndexOfIsBookmarked));
      _tmpIsBookmarked = _tmp_1 != 0;
      _entity.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_columnIndexOfIsDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = (int) (statement.getLong(_columnIndexOfIsDownloaded));
      _tmpIsDownloaded = _tmp_2 != 0;
      _entity.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_columnIndexOfPageType != -1) {
      final String _tmpPageType;
      if (statement.isNull(_columnIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = statement.getText(_columnIndexOfPageType);
      }
      _entity.setPageType(_tmpPageType);
    }
    if (_columnIndexOfUrl != -1) {
      final String _tmpUrl;
      if (statement.isNull(_columnIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = statement.getText(_columnIndexOfUrl);
      }
      _entity.setUrl(_tmpUrl);
    }
    if (_columnIndexOfKey != -1) {
      final String _tmpKey;
      if (statement.isNull(_columnIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = statement.getText(_columnIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (_columnIndexOfIsFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = (int) (statement.getLong(_columnIndexOfIsFromZip));
      _tmpIsFromZip = _tmp_3 != 0;
      _entity.setIsFromZip(_tmpIsFromZip);
    }
    if (_columnIndexOfIsEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = (int) (statement.getLong(_columnIndexOfIsEncrypted));
      _tmpIsEncrypted = _tmp_4 != 0;
      _entity.setIsEncrypted(_tmpIsEncrypted);
    }
    // Read as a full long, matching how it is bound, so no narrowing happens here.
    if (_columnIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = statement.getLong(_columnIndexOfLastModified);
      _entity.setLastModified(_tmpLastModified);
    }
    return _entity;
  }

  /**
   * Returns an empty list because the Converters methods are called statically. No converter
   * instance has to be handed to the database builder for this DAO.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
