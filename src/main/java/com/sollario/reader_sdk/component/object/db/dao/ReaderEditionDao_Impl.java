/*
 * Maps ReaderEdition objects to and from rows of the `ReaderEdition` table through Room's
 * SQLiteStatement API. Five write adapters are built once in the constructor, one for each kind of
 * write: insert-or-ignore, delete by `id`, update-or-replace by `id`, and a plain insert paired
 * with a plain update for upsert. Writes run through DBUtil.performBlocking inside a write
 * transaction. Reads take a caller-supplied SupportSQLiteQuery or a fixed SELECT and run it on a
 * read-only connection. Every row-to-object read goes through one converter that looks up each
 * column by name, so a query may select any subset of the columns.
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
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class ReaderEditionDao_Impl extends ReaderEditionDao {
  /**
   * Database handle shared by every adapter call and query below; the performBlocking calls and
   * the LiveData invalidation tracker both get their connections from it.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads; its SQL uses OR IGNORE, so a row that breaks a constraint is
   * skipped without raising an error.
   */
  private final EntityInsertAdapter<ReaderEdition> __insertAdapterOfReaderEdition;

  /**
   * Deletes match on `id` alone, so only the entity's id needs to be set for a delete to find its
   * row.
   */
  private final EntityDeleteOrUpdateAdapter<ReaderEdition> __deleteAdapterOfReaderEdition;

  /**
   * Backs both replace overloads; it binds every column, so fields left at their defaults on the
   * passed object overwrite the stored values.
   */
  private final EntityDeleteOrUpdateAdapter<ReaderEdition> __updateAdapterOfReaderEdition;

  /**
   * Used only by upsert(List); the single-entity upsert calls the superclass instead.
   */
  private final EntityUpsertAdapter<ReaderEdition> __upsertAdapterOfReaderEdition;

  /**
   * All adapters are created here and reused for each call, so each SQL string is fixed for the
   * life of this DAO.
   */
  public ReaderEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT text sets the bind index of each value: `lastModifiedString` is 1
    // and `lastModified` is 24. A new column needs the list, a placeholder and a bind call changed
    // together, in this adapter and in the other three that bind the full row.
    this.__insertAdapterOfReaderEdition = new EntityInsertAdapter<ReaderEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes SQLite drop a row that would break a uniqueness or NOT NULL constraint
        // and keep the existing row as it is.
        return "INSERT OR IGNORE INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 24 placeholders in column-list order; every nullable String getter that returns
      // null is written as SQL NULL instead of text.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, final ReaderEdition entity) {
        // The null checks are needed because bindText takes a non-null String; each nullable field
        // takes the same two-branch pattern.
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPublicationName());
        }
        // downloadTime, pageCount and lastModified are bound with bindLong with no null branch, so
        // the entity always supplies a number for them.
        statement.bindLong(5, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        statement.bindLong(8, entity.getPageCount());
        // The sections list is turned into one String by Converters and stored as text in column
        // 9; a null result is stored as NULL.
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getFileName());
        }
        // Booleans are stored as integers, 1 for true and 0 for false, which the row converter
        // reads back by testing for non-zero.
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        // lastModified is the last of the 24 bound values; nothing follows it because this INSERT
        // has no WHERE clause.
        statement.bindLong(24, entity.getLastModified());
      }
    };
    // Matches rows on `id` only; if the entity's id is null, `id = NULL` is never true in SQL and
    // nothing is deleted.
    this.__deleteAdapterOfReaderEdition = new EntityDeleteOrUpdateAdapter<ReaderEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ReaderEdition` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final ReaderEdition entity) {
        // Index 1 is the only placeholder here, the `id` in the WHERE clause.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    // Updates the row whose `id` matches and rewrites all 24 columns; a row that does not exist is
    // not created.
    this.__updateAdapterOfReaderEdition = new EntityDeleteOrUpdateAdapter<ReaderEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row's unique constraint,
        // SQLite deletes the clashing row and then applies the update.
        return "UPDATE OR REPLACE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPublicationName());
        }
        statement.bindLong(5, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        statement.bindLong(8, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        statement.bindLong(24, entity.getLastModified());
        // Index 25 is the WHERE `id`. Because index 12 binds the same getId() value, the id column
        // is written back unchanged and can't be renamed through this update.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
      }
    };
    // Room's upsert adapter first runs the plain INSERT below; if that fails on a unique or
    // primary-key constraint it runs the UPDATE on the same entity instead.
    this.__upsertAdapterOfReaderEdition = new EntityUpsertAdapter<ReaderEdition>(new EntityInsertAdapter<ReaderEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // No OR IGNORE here on purpose: the conflict must raise an error so the upsert adapter can
        // detect it and fall back to the update.
        return "INSERT INTO `ReaderEdition` (`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPublicationName());
        }
        statement.bindLong(5, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        statement.bindLong(8, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        statement.bindLong(24, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<ReaderEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE without OR REPLACE, unlike the replace adapter, so a clash on another
        // unique column fails rather than deleting the other row.
        return "UPDATE `ReaderEdition` SET `lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final ReaderEdition entity) {
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPublicationName());
        }
        statement.bindLong(5, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        statement.bindLong(8, entity.getPageCount());
        final String _tmp = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getZipUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getFileName());
        }
        final int _tmp_1 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        final int _tmp_2 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        if (entity.getPageType() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getKey());
        }
        final int _tmp_3 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        statement.bindLong(24, entity.getLastModified());
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
      }
    });
  }

  /**
   * Runs in a write transaction; the returned long is SQLite's row id for the insert, not the
   * entity's String `id`.
   */
  @Override
  public long insert(final ReaderEdition edition) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfReaderEdition.insertAndReturnId(_connection, edition);
    });
  }

  /**
   * Inserts all editions in one transaction and returns one id per input, in the same order as the
   * list.
   */
  @Override
  public long[] insert(final List<ReaderEdition> editions) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfReaderEdition.insertAndReturnIdsArray(_connection, editions);
    });
  }

  /**
   * Single-entity upsert defers to the superclass, so its rules are set there; this override only
   * supplies the write transaction around the call.
   */
  @Override
  public void upsert(final ReaderEdition edition) {
    // Runs the base DAO's own upsert logic inside a write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The connection passed to the lambda is not used; super.upsert reaches the database through
      // its own calls, which join this transaction.
      super.upsert(edition);
      // The lambda must return a value, so Unit.INSTANCE stands in for the void result.
      return Unit.INSTANCE;
    });
  }

  /**
   * Each edition is inserted, or updated if its key already exists, all inside one write
   * transaction.
   */
  @Override
  public void upsert(final List<ReaderEdition> editions) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfReaderEdition.upsert(_connection, editions);
      return null;
    });
  }

  /**
   * Only the entity's id is read; the other fields don't affect which row is removed.
   */
  @Override
  public void delete(final ReaderEdition editionInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfReaderEdition.handle(_connection, editionInfo);
      return null;
    });
  }

  /**
   * All rows are deleted inside one transaction, one DELETE per list element, each matched by id.
   */
  @Override
  public void delete(final List<ReaderEdition> editionInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfReaderEdition.handleMultiple(_connection, editionInfo);
      return null;
    });
  }

  /**
   * Goes through the OR REPLACE update adapter; an edition whose id has no row is left unstored.
   */
  @Override
  public void replace(final ReaderEdition editionInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfReaderEdition.handle(_connection, editionInfo);
      return null;
    });
  }

  /**
   * Applies the update to every element in one transaction; elements without a matching row are
   * skipped.
   */
  @Override
  public void replace(final List<ReaderEdition> editionInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfReaderEdition.handleMultiple(_connection, editionInfo);
      return null;
    });
  }

  /**
   * Returns a LiveData that holds the first row of the caller's query, or null when the query
   * returns no rows.
   */
  @Override
  public LiveData<ReaderEdition> getLive(final SupportSQLiteQuery query) {
    // The caller's SQL and bind arguments are captured once here; each later re-run of the query
    // reuses this captured copy.
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // The query re-runs whenever any of these seven tables changes, so the SQL may join or read
    // any of them. The second argument, false, means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection", "TemplatePullout"}, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
        final ReaderEdition _result;
        // Only the first row is read; any further rows the query returns are ignored.
        if (_stmt.step()) {
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_stmt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Same as getLive, but it collects every row into a list, which is empty rather than null when
   * nothing matches.
   */
  @Override
  public LiveData<List<ReaderEdition>> getLiveList(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // This list tracks six tables, without TemplatePullout, so a change only to that table does
    // not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition", "TemplateSection"}, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
        final List<ReaderEdition> _result = new ArrayList<ReaderEdition>();
        while (_stmt.step()) {
          final ReaderEdition _item;
          _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking, single-row variant of getLive: runs the raw query once on a read-only connection and
   * returns null when no row matches.
   */
  @Override
  public ReaderEdition get(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    // The flags are read-only and no transaction; the statement is closed in finally even if
    // binding or stepping throws.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
        final ReaderEdition _result;
        if (_stmt.step()) {
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_stmt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking list variant; it returns an empty list, never null, when the query matches nothing.
   */
  @Override
  public List<ReaderEdition> getList(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
        final List<ReaderEdition> _result = new ArrayList<ReaderEdition>();
        while (_stmt.step()) {
          final ReaderEdition _item;
          _item = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(_stmt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Reads the first column of the first row as an integer and returns true if it is non-zero. For
   * example, a query returning a single 1 gives true, returning 0 gives false, and no row gives
   * false.
   */
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
        final boolean _result;
        // Column 0 is used by position, not by name, so the caller's SELECT must put the flag
        // value first.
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
    });
  }

  /**
   * Reports its result the same way as isBookmarkedQuery: true only if the first row's first
   * column is non-zero, false on 0 or no row.
   */
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    final RoomRawQuery _internalQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _internalQuery.getSql();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final RoomRawQuery _argsQueryApi = _internalQuery;
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _argsQueryApi.getBindingFunction().invoke(_stmt);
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
    });
  }

  /**
   * Looks up one edition by `id` and returns its popupListUrl. It returns null in three cases: no
   * matching row, a NULL column, or a null argument.
   */
  @Override
  public String getPopupListUrlForEditionGuid(final String editionGuid) {
    final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null editionGuid is bound as NULL, and `id=NULL` matches no row in SQL, so the result
        // is then null.
        if (editionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, editionGuid);
        }
        final String _result;
        // Only the first matching row is read; since the lookup is by `id`, at most one row is
        // expected.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Same lookup pattern as getPopupListUrlForEditionGuid but returns publicationId; a missing row
   * and a NULL column both give null.
   */
  @Override
  public String getPubGuidForEditionGuid(final String editionGuid) {
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (editionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, editionGuid);
        }
        final String _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Builds one ReaderEdition from the statement's current row. Columns are found by name, and any
   * column the query did not select is skipped, so that field keeps the value ReaderEdition's
   * no-argument constructor gives it.
   */
  ReaderEdition __entityStatementConverter_comSollarioReaderSdkComponentObjectContentReaderEdition(@NonNull final SQLiteStatement _stmt) {
    // getColumnIndex returns -1 when the name is not among the result columns. For example, a
    // query selecting only `id, name` leaves all other setters uncalled.
    final int _columnIndexOfLastModifiedString = SQLiteStatementUtil.getColumnIndex(_stmt, "lastModifiedString");
    final int _columnIndexOfPopupListFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "popupListFileName");
    final int _columnIndexOfPopupListUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "popupListUrl");
    final int _columnIndexOfPublicationName = SQLiteStatementUtil.getColumnIndex(_stmt, "publicationName");
    final int _columnIndexOfDownloadTime = SQLiteStatementUtil.getColumnIndex(_stmt, "downloadTime");
    final int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndex(_stmt, "date");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
    final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndex(_stmt, "pageCount");
    final int _columnIndexOfSections = SQLiteStatementUtil.getColumnIndex(_stmt, "sections");
    final int _columnIndexOfPublicationId = SQLiteStatementUtil.getColumnIndex(_stmt, "publicationId");
    final int _columnIndexOfZipUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "zipUrl");
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
    final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndex(_stmt, "displayName");
    final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndex(_stmt, "contentDir");
    final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndex(_stmt, "contentType");
    final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndex(_stmt, "fileName");
    final int _columnIndexOfBookmarked = SQLiteStatementUtil.getColumnIndex(_stmt, "isBookmarked");
    final int _columnIndexOfDownloaded = SQLiteStatementUtil.getColumnIndex(_stmt, "isDownloaded");
    final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndex(_stmt, "pageType");
    final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "url");
    final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndex(_stmt, "key");
    final int _columnIndexOfFromZip = SQLiteStatementUtil.getColumnIndex(_stmt, "isFromZip");
    final int _columnIndexOfEncrypted = SQLiteStatementUtil.getColumnIndex(_stmt, "isEncrypted");
    final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndex(_stmt, "lastModified");
    final ReaderEdition _entity;
    _entity = new ReaderEdition();
    // Each nullable text column is checked with isNull before getText, so SQL NULL becomes a Java
    // null.
    if (_columnIndexOfLastModifiedString != -1) {
      final String _tmpLastModifiedString;
      if (_stmt.isNull(_columnIndexOfLastModifiedString)) {
        _tmpLastModifiedString = null;
      } else {
        _tmpLastModifiedString = _stmt.getText(_columnIndexOfLastModifiedString);
      }
      _entity.setLastModifiedString(_tmpLastModifiedString);
    }
    if (_columnIndexOfPopupListFileName != -1) {
      final String _tmpPopupListFileName;
      if (_stmt.isNull(_columnIndexOfPopupListFileName)) {
        _tmpPopupListFileName = null;
      } else {
        _tmpPopupListFileName = _stmt.getText(_columnIndexOfPopupListFileName);
      }
      _entity.setPopupListFileName(_tmpPopupListFileName);
    }
    if (_columnIndexOfPopupListUrl != -1) {
      final String _tmpPopupListUrl;
      if (_stmt.isNull(_columnIndexOfPopupListUrl)) {
        _tmpPopupListUrl = null;
      } else {
        _tmpPopupListUrl = _stmt.getText(_columnIndexOfPopupListUrl);
      }
      _entity.setPopupListUrl(_tmpPopupListUrl);
    }
    if (_columnIndexOfPublicationName != -1) {
      final String _tmpPublicationName;
      if (_stmt.isNull(_columnIndexOfPublicationName)) {
        _tmpPublicationName = null;
      } else {
        _tmpPublicationName = _stmt.getText(_columnIndexOfPublicationName);
      }
      _entity.setPublicationName(_tmpPublicationName);
    }
    // Numeric columns are read with getLong without a null check, so a NULL stored there is read
    // as 0.
    if (_columnIndexOfDownloadTime != -1) {
      final long _tmpDownloadTime;
      _tmpDownloadTime = _stmt.getLong(_columnIndexOfDownloadTime);
      _entity.setDownloadTime(_tmpDownloadTime);
    }
    if (_columnIndexOfDate != -1) {
      final String _tmpDate;
      if (_stmt.isNull(_columnIndexOfDate)) {
        _tmpDate = null;
      } else {
        _tmpDate = _stmt.getText(_columnIndexOfDate);
      }
      _entity.setDate(_tmpDate);
    }
    if (_columnIndexOfName != -1) {
      final String _tmpName;
      if (_stmt.isNull(_columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _stmt.getText(_columnIndexOfName);
      }
      _entity.setName(_tmpName);
    }
    // pageCount is read as a long and cast to int to match the setter.
    if (_columnIndexOfPageCount != -1) {
      final int _tmpPageCount;
      _tmpPageCount = (int) (_stmt.getLong(_columnIndexOfPageCount));
      _entity.setPageCount(_tmpPageCount);
    }
    // The stored text, or null, is passed to Converters to rebuild the List of ReaderSection
    // before it is set on the entity.
    if (_columnIndexOfSections != -1) {
      final List<com.sollario.reader_sdk.component.object.content.ReaderSection> _tmpSections;
      final String _tmp;
      if (_stmt.isNull(_columnIndexOfSections)) {
        _tmp = null;
      } else {
        _tmp = _stmt.getText(_columnIndexOfSections);
      }
      _tmpSections = Converters.fromReaderSectionListToString(_tmp);
      _entity.setSections(_tmpSections);
    }
    if (_columnIndexOfPublicationId != -1) {
      final String _tmpPublicationId;
      if (_stmt.isNull(_columnIndexOfPublicationId)) {
        _tmpPublicationId = null;
      } else {
        _tmpPublicationId = _stmt.getText(_columnIndexOfPublicationId);
      }
      _entity.setPublicationId(_tmpPublicationId);
    }
    if (_columnIndexOfZipUrl != -1) {
      final String _tmpZipUrl;
      if (_stmt.isNull(_columnIndexOfZipUrl)) {
        _tmpZipUrl = null;
      } else {
        _tmpZipUrl = _stmt.getText(_columnIndexOfZipUrl);
      }
      _entity.setZipUrl(_tmpZipUrl);
    }
    if (_columnIndexOfId != -1) {
      final String _tmpId;
      if (_stmt.isNull(_columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _stmt.getText(_columnIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    if (_columnIndexOfDisplayName != -1) {
      final String _tmpDisplayName;
      if (_stmt.isNull(_columnIndexOfDisplayName)) {
        _tmpDisplayName = null;
      } else {
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
      }
      _entity.setDisplayName(_tmpDisplayName);
    }
    if (_columnIndexOfContentDir != -1) {
      final String _tmpContentDir;
      if (_stmt.isNull(_columnIndexOfContentDir)) {
        _tmpContentDir = null;
      } else {
        _tmpContentDir = _stmt.getText(_columnIndexOfContentDir);
      }
      _entity.setContentDir(_tmpContentDir);
    }
    if (_columnIndexOfContentType != -1) {
      final String _tmpContentType;
      if (_stmt.isNull(_columnIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = _stmt.getText(_columnIndexOfContentType);
      }
      _entity.setContentType(_tmpContentType);
    }
    if (_columnIndexOfFileName != -1) {
      final String _tmpFileName;
      if (_stmt.isNull(_columnIndexOfFileName)) {
        _tmpFileName = null;
      } else {
        _tmpFileName = _stmt.getText(_columnIndexOfFileName);
      }
      _entity.setFileName(_tmpFileName);
    }
    // Any non-zero integer reads as true, so a stored 2 gives true the same as 1.
    if (_columnIndexOfBookmarked != -1) {
      final boolean _tmpIsBookmarked;
      final int _tmp_1;
      _tmp_1 = (int) (_stmt.getLong(_columnIndexOfBookmarked));
      _tmpIsBookmarked = _tmp_1 != 0;
      _entity.setIsBookmarked(_tmpIsBookmarked);
    }
    if (_columnIndexOfDownloaded != -1) {
      final boolean _tmpIsDownloaded;
      final int _tmp_2;
      _tmp_2 = (int) (_stmt.getLong(_columnIndexOfDownloaded));
      _tmpIsDownloaded = _tmp_2 != 0;
      _entity.setIsDownloaded(_tmpIsDownloaded);
    }
    if (_columnIndexOfPageType != -1) {
      final String _tmpPageType;
      if (_stmt.isNull(_columnIndexOfPageType)) {
        _tmpPageType = null;
      } else {
        _tmpPageType = _stmt.getText(_columnIndexOfPageType);
      }
      _entity.setPageType(_tmpPageType);
    }
    if (_columnIndexOfUrl != -1) {
      final String _tmpUrl;
      if (_stmt.isNull(_columnIndexOfUrl)) {
        _tmpUrl = null;
      } else {
        _tmpUrl = _stmt.getText(_columnIndexOfUrl);
      }
      _entity.setUrl(_tmpUrl);
    }
    if (_columnIndexOfKey != -1) {
      final String _tmpKey;
      if (_stmt.isNull(_columnIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = _stmt.getText(_columnIndexOfKey);
      }
      _entity.setKey(_tmpKey);
    }
    if (_columnIndexOfFromZip != -1) {
      final boolean _tmpIsFromZip;
      final int _tmp_3;
      _tmp_3 = (int) (_stmt.getLong(_columnIndexOfFromZip));
      _tmpIsFromZip = _tmp_3 != 0;
      _entity.setIsFromZip(_tmpIsFromZip);
    }
    if (_columnIndexOfEncrypted != -1) {
      final boolean _tmpIsEncrypted;
      final int _tmp_4;
      _tmp_4 = (int) (_stmt.getLong(_columnIndexOfEncrypted));
      _tmpIsEncrypted = _tmp_4 != 0;
      _entity.setIsEncrypted(_tmpIsEncrypted);
    }
    if (_columnIndexOfLastModified != -1) {
      final long _tmpLastModified;
      _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified);
      _entity.setLastModified(_tmpLastModified);
    }
    // Each call returns a new entity, so list results never share objects between rows.
    return _entity;
  }

  /**
   * Returns no converter classes, because Converters is only called through static methods here
   * and no converter instance has to be supplied.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
