/*
 * Maps TemplateEdition objects to rows of the TemplateEdition table and back, using a RoomDatabase
 * for connections. The constructor builds four statement adapters. Each pairs one SQL string with
 * a bind method that writes an entity's 37 fields into positional parameters in one fixed column
 * order. The write methods (insert, replace, delete, upsert) hand an entity or a list to the
 * matching adapter inside a blocking transaction. Reads go the other way: a caller's
 * SupportSQLiteQuery is copied into a RoomRawQuery and run on a read-only connection, then each
 * row is rebuilt into a TemplateEdition by a converter that finds columns by name, while LiveData
 * variants rerun the query whenever the invalidation tracker reports a change to one of the listed
 * tables.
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

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The unchecked suppression covers the casts of raw List results to List<TemplateEdition> and the
 * generic cast inside rethrow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateEditionDao_Impl extends TemplateEditionDao {
  // Database that every public method runs against, either through DBUtil.performBlocking or
  // through its invalidation tracker for LiveData.
  private final RoomDatabase __db;

  // Adapter behind both insert overloads; INSERT OR IGNORE means a row that would clash with an
  // existing key is skipped rather than overwriting the stored row or raising an error.
  private final EntityInsertAdapter<TemplateEdition> __insertAdapterOfTemplateEdition;

  // Adapter behind both entity-based delete overloads; only the id of each passed entity affects
  // which row goes.
  private final EntityDeleteOrUpdateAdapter<TemplateEdition> __deleteAdapterOfTemplateEdition;

  // Adapter behind both replace overloads; it rewrites every column of the row whose id matches
  // the entity's id.
  private final EntityDeleteOrUpdateAdapter<TemplateEdition> __updateAdapterOfTemplateEdition;

  // Adapter behind upsert(List), combining a plain INSERT with a plain UPDATE so that a key
  // conflict on insert turns into an update of the existing row.
  private final EntityUpsertAdapter<TemplateEdition> __upsertAdapterOfTemplateEdition;

  // Builds all four adapters once per DAO instance; each keeps only its SQL text and binding logic
  // and is handed a connection on every call, so no statement outlives a single operation.
  public TemplateEditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplateEdition = new EntityInsertAdapter<TemplateEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // Names 37 columns against 37 placeholders, and the column order here fixes the parameter
        // numbers used in bind below, so adding or moving a column means changing this string and
        // every bind index together. OR IGNORE makes SQLite skip a row that breaks a uniqueness or
        // primary-key constraint instead of failing the statement.
        return "INSERT OR IGNORE INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every field to its 1-based parameter position in the column order above. Nullable
      // strings become SQL NULL rather than empty text, booleans become 1 or 0, and primitive long
      // or int fields are bound directly with no null branch.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the row converter
        // reads any nonzero value back as true.
        statement.bindLong(3, entity.isLive() ? 1L : 0L);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getArticleMode());
        }
        // Primitive long, so there is no null case; whatever number the entity holds is stored,
        // including 0.
        statement.bindLong(6, entity.getLastProcessed());
        statement.bindLong(7, entity.isSilentPushSent() ? 1L : 0L);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getApplicationGuid());
        }
        statement.bindLong(9, entity.isFinishedProcessing() ? 1L : 0L);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // Edition rules are turned into text through Converters before binding; if the converter
        // returns null the column is stored as SQL NULL, so a NULL column can come from a value
        // the converter mapped to null.
        final String _tmp = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        // Page browser sections are stored as text in the column mPageBrowserSections; the row
        // converter reads them back through Converters.fromStringToTemplateEditionSparseArray.
        final String _tmp_1 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPublicationName());
        }
        statement.bindLong(18, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getName());
        }
        // Page count is an int widened to long for binding; the row converter narrows it back to
        // int.
        statement.bindLong(21, entity.getPageCount());
        // Sections are written with Converters.fromStringToReaderSectionList and read back in the
        // row converter with Converters.fromReaderSectionListToString; a round trip gives equal
        // sections only while those two calls undo each other.
        final String _tmp_2 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_2 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_2);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getZipUrl());
        }
        // Parameter 25 carries the id, which the delete, replace and upsert-update statements use
        // as their match key.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getFileName());
        }
        // Two flags in a row, parameters 30 and 31, each stored as 1 or 0.
        statement.bindLong(30, entity.isBookmarked() ? 1L : 0L);
        statement.bindLong(31, entity.isDownloaded() ? 1L : 0L);
        if (entity.getPageType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getKey());
        }
        // Parameters 35 and 36 are the zip and encryption flags, again stored as 1 or 0.
        statement.bindLong(35, entity.isFromZip() ? 1L : 0L);
        statement.bindLong(36, entity.isEncrypted() ? 1L : 0L);
        // Parameter 37 is the last placeholder; binding a higher index than the statement declares
        // would raise an SQLite range error, so this count must stay equal to the column count.
        statement.bindLong(37, entity.getLastModified());
      }
    };
    this.__deleteAdapterOfTemplateEdition = new EntityDeleteOrUpdateAdapter<TemplateEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by id alone; every other field of the entity is ignored.
        return "DELETE FROM `TemplateEdition` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateEdition entity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so an entity without an id
        // deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTemplateEdition = new EntityDeleteOrUpdateAdapter<TemplateEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR REPLACE sets all 37 columns on the row whose id equals parameter 38. If the
        // new values collide with another row's unique key, SQLite removes that other row and then
        // updates, instead of failing. When no row has that id, nothing changes and no row is
        // inserted.
        return "UPDATE OR REPLACE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Parameters 1 to 37 follow exactly the same order as the insert adapter; parameter 38
      // repeats the id for the WHERE clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        statement.bindLong(3, entity.isLive() ? 1L : 0L);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        statement.bindLong(7, entity.isSilentPushSent() ? 1L : 0L);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getApplicationGuid());
        }
        statement.bindLong(9, entity.isFinishedProcessing() ? 1L : 0L);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // Same text conversion of edition rules as in the insert adapter, so updated rows read
        // back the same way as inserted ones.
        final String _tmp = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPublicationName());
        }
        statement.bindLong(18, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getName());
        }
        statement.bindLong(21, entity.getPageCount());
        // Sections use the same converter call here as on insert, keeping stored text consistent
        // whichever statement wrote the row.
        final String _tmp_2 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_2 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_2);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getZipUrl());
        }
        // The id is bound twice, once here as a SET value and once at 38 as the match key. For
        // example, an entity with id "e1" binds "e1" at 25 and 38, so row e1 is updated in place
        // and keeps its id.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getFileName());
        }
        statement.bindLong(30, entity.isBookmarked() ? 1L : 0L);
        statement.bindLong(31, entity.isDownloaded() ? 1L : 0L);
        if (entity.getPageType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getKey());
        }
        statement.bindLong(35, entity.isFromZip() ? 1L : 0L);
        statement.bindLong(36, entity.isEncrypted() ? 1L : 0L);
        statement.bindLong(37, entity.getLastModified());
        // WHERE parameter; with a null id it matches no row, so replacing an entity that has no id
        // changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getId());
        }
      }
    };
    // First argument is the insert half and second the update half; the upsert adapter tries the
    // insert for each entity and, on a uniqueness conflict, runs the update with the same entity,
    // so each entity ends as one row keyed by id.
    this.__upsertAdapterOfTemplateEdition = new EntityUpsertAdapter<TemplateEdition>(new EntityInsertAdapter<TemplateEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT with no conflict clause, so that a key clash raises an error the upsert
        // adapter can catch and turn into an update, unlike the OR IGNORE insert that would
        // silently skip it.
        return "INSERT INTO `TemplateEdition` (`flow`,`image`,`islive`,`datemode`,`articlemode`,`lastprocessed`,`silentpushsent`,`applicationguid`,`finishedprocessing`,`cache`,`epochPubDate`,`editionRules`,`mPageBrowserSections`,`lastModifiedString`,`popupListFileName`,`popupListUrl`,`publicationName`,`downloadTime`,`date`,`name`,`pageCount`,`sections`,`publicationId`,`zipUrl`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is the same as the insert-or-ignore adapter, parameter for parameter; both must
      // change together with the column list.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        statement.bindLong(3, entity.isLive() ? 1L : 0L);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        statement.bindLong(7, entity.isSilentPushSent() ? 1L : 0L);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getApplicationGuid());
        }
        statement.bindLong(9, entity.isFinishedProcessing() ? 1L : 0L);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // Edition rules converted to text the same way as in every other adapter.
        final String _tmp = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPublicationName());
        }
        statement.bindLong(18, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getName());
        }
        statement.bindLong(21, entity.getPageCount());
        // Sections converted with the same call as insert and replace, so a row written by upsert
        // reads back identically.
        final String _tmp_2 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_2 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_2);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getZipUrl());
        }
        // Id at parameter 25; when it matches an existing row the insert fails and the update half
        // below takes over.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getFileName());
        }
        statement.bindLong(30, entity.isBookmarked() ? 1L : 0L);
        statement.bindLong(31, entity.isDownloaded() ? 1L : 0L);
        if (entity.getPageType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getKey());
        }
        statement.bindLong(35, entity.isFromZip() ? 1L : 0L);
        statement.bindLong(36, entity.isEncrypted() ? 1L : 0L);
        // Last insert parameter; the insert statement ends at 37, while the update half below goes
        // to 38.
        statement.bindLong(37, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateEdition>() {
      @Override
      @NonNull
      public String createQuery() {
        // Plain UPDATE without OR REPLACE, used only as the fallback half of the upsert; it
        // matches on id at parameter 38 like the replace adapter does.
        return "UPDATE `TemplateEdition` SET `flow` = ?,`image` = ?,`islive` = ?,`datemode` = ?,`articlemode` = ?,`lastprocessed` = ?,`silentpushsent` = ?,`applicationguid` = ?,`finishedprocessing` = ?,`cache` = ?,`epochPubDate` = ?,`editionRules` = ?,`mPageBrowserSections` = ?,`lastModifiedString` = ?,`popupListFileName` = ?,`popupListUrl` = ?,`publicationName` = ?,`downloadTime` = ?,`date` = ?,`name` = ?,`pageCount` = ?,`sections` = ?,`publicationId` = ?,`zipUrl` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds the same 37 values as the insert half, then the id again at 38 for the WHERE clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateEdition entity) {
        if (entity.getFlow() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFlow());
        }
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        statement.bindLong(3, entity.isLive() ? 1L : 0L);
        if (entity.getDateMode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDateMode());
        }
        if (entity.getArticleMode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getArticleMode());
        }
        statement.bindLong(6, entity.getLastProcessed());
        statement.bindLong(7, entity.isSilentPushSent() ? 1L : 0L);
        if (entity.getApplicationGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getApplicationGuid());
        }
        statement.bindLong(9, entity.isFinishedProcessing() ? 1L : 0L);
        if (entity.getCache() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCache());
        }
        statement.bindLong(11, entity.getEpochPubDate());
        // Edition rules converted exactly as in the insert half, so the updated row matches what
        // an insert would have stored.
        final String _tmp = Converters.fromEditionRulesToString(entity.getEditionRules());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateEditionSparseArray(entity.getPageBrowserSections());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_1);
        }
        if (entity.getLastModifiedString() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getLastModifiedString());
        }
        if (entity.getPopupListFileName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPopupListFileName());
        }
        if (entity.getPopupListUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getPopupListUrl());
        }
        if (entity.getPublicationName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPublicationName());
        }
        statement.bindLong(18, entity.getDownloadTime());
        if (entity.getDate() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDate());
        }
        if (entity.getName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getName());
        }
        statement.bindLong(21, entity.getPageCount());
        final String _tmp_2 = Converters.fromStringToReaderSectionList(entity.getSections());
        if (_tmp_2 == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, _tmp_2);
        }
        if (entity.getPublicationId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getPublicationId());
        }
        if (entity.getZipUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getZipUrl());
        }
        // Id as a SET value; with the same id at 38 the key column is rewritten with its own
        // value.
        if (entity.getId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getFileName());
        }
        statement.bindLong(30, entity.isBookmarked() ? 1L : 0L);
        statement.bindLong(31, entity.isDownloaded() ? 1L : 0L);
        if (entity.getPageType() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getKey());
        }
        statement.bindLong(35, entity.isFromZip() ? 1L : 0L);
        statement.bindLong(36, entity.isEncrypted() ? 1L : 0L);
        statement.bindLong(37, entity.getLastModified());
        // Match key for the update; it is the same id that caused the insert half to conflict.
        if (entity.getId() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getId());
        }
      }
    });
  }

  // Rebuilds one TemplateEdition from the row the statement currently points at, so callers must
  // have stepped onto a row first. Columns are found by name, so a query may select any subset in
  // any order. A column absent from the result has index -1 and its setter is skipped, leaving
  // that field as the no-argument constructor set it; for example, SELECT id, name FROM
  // TemplateEdition fills only id and name.
  TemplateEdition __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(
      @NonNull final SQLiteStatement _stmt) {
    // All 37 column lookups happen before the entity is built; each yields -1 when that column
    // name is not in the result.
    final int _columnIndexOfFlow = SQLiteStatementUtil.getColumnIndex(_stmt, "flow");
    final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndex(_stmt, "image");
    final int _columnIndexOfLive = SQLiteStatementUtil.getColumnIndex(_stmt, "islive");
    final int _columnIndexOfDateMode = SQLiteStatementUtil.getColumnIndex(_stmt, "datemode");
    final int _columnIndexOfArticleMode = SQLiteStatementUtil.getColumnIndex(_stmt, "articlemode");
    final int _columnIndexOfLastProcessed = SQLiteStatementUtil.getColumnIndex(_stmt, "lastprocessed");
    final int _columnIndexOfSilentPushSent = SQLiteStatementUtil.getColumnIndex(_stmt, "silentpushsent");
    final int _columnIndexOfApplicationGuid = SQLiteStatementUtil.getColumnIndex(_stmt, "applicationguid");
    final int _columnIndexOfIsFinishedProcessing = SQLiteStatementUtil.getColumnIndex(_stmt, "finishedprocessing");
    final int _columnIndexOfCache = SQLiteStatementUtil.getColumnIndex(_stmt, "cache");
    final int _columnIndexOfEpochPubDate = SQLiteStatementUtil.getColumnIndex(_stmt, "epochPubDate");
    final int _columnIndexOfEditionRules = SQLiteStatementUtil.getColumnIndex(_stmt, "editionRules");
    final int _columnIndexOfPageBrowserSections = SQLiteStatementUtil.getColumnIndex(_stmt, "mPageBrowserSections");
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
    final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndex(_stmt, "isBookmarked");
    final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndex(_stmt, "isDownloaded");
    final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndex(_stmt, "pageType");
    final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndex(_stmt, "url");
    final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndex(_stmt, "key");
    final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndex(_stmt, "isFromZip");
    final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndex(_stmt, "isEncrypted");
    final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndex(_stmt, "lastModified");
    // Created first so that any column the query left out simply keeps its default value.
    final TemplateEdition _entity = new TemplateEdition();
    // String columns map SQL NULL to Java null rather than to empty text.
    if (_columnIndexOfFlow != -1) {
      _entity.setFlow(_stmt.isNull(_columnIndexOfFlow) ? null : _stmt.getText(_columnIndexOfFlow));
    }
    if (_columnIndexOfImage != -1) {
      _entity.setImage(_stmt.isNull(_columnIndexOfImage) ? null : _stmt.getText(_columnIndexOfImage));
    }
    if (_columnIndexOfLive != -1) {
      // The stored integer is narrowed to int and compared with 0, so 1 or 2 both read as true and
      // only 0 reads as false.
      _entity.setLive((int) _stmt.getLong(_columnIndexOfLive) != 0);
    }
    if (_columnIndexOfDateMode != -1) {
      _entity.setDateMode(_stmt.isNull(_columnIndexOfDateMode) ? null : _stmt.getText(_columnIndexOfDateMode));
    }
    if (_columnIndexOfArticleMode != -1) {
      _entity.setArticleMode(_stmt.isNull(_columnIndexOfArticleMode) ? null : _stmt.getText(_columnIndexOfArticleMode));
    }
    if (_columnIndexOfLastProcessed != -1) {
      // Primitive column with no isNull check; SQLite reports a NULL stored here as 0 when read as
      // an integer.
      _entity.setLastProcessed(_stmt.getLong(_columnIndexOfLastProcessed));
    }
    if (_columnIndexOfSilentPushSent != -1) {
      _entity.setSilentPushSent((int) _stmt.getLong(_columnIndexOfSilentPushSent) != 0);
    }
    if (_columnIndexOfApplicationGuid != -1) {
      _entity.setApplicationGuid(_stmt.isNull(_columnIndexOfApplicationGuid) ? null : _stmt.getText(_columnIndexOfApplicationGuid));
    }
    if (_columnIndexOfIsFinishedProcessing != -1) {
      _entity.setFinishedProcessing((int) _stmt.getLong(_columnIndexOfIsFinishedProcessing) != 0);
    }
    if (_columnIndexOfCache != -1) {
      _entity.setCache(_stmt.isNull(_columnIndexOfCache) ? null : _stmt.getText(_columnIndexOfCache));
    }
    if (_columnIndexOfEpochPubDate != -1) {
      _entity.setEpochPubDate(_stmt.getLong(_columnIndexOfEpochPubDate));
    }
    if (_columnIndexOfEditionRules != -1) {
      // The converter receives null when the column is NULL, so it decides what an absent rules
      // value becomes on the entity.
      _entity.setEditionRules(Converters.fromStringToEditionRules(_stmt.isNull(_columnIndexOfEditionRules) ? null : _stmt.getText(_columnIndexOfEditionRules)));
    }
    if (_columnIndexOfPageBrowserSections != -1) {
      // Sparse-array text is parsed back through Converters, again receiving null for a NULL
      // column.
      _entity.setPageBrowserSections(Converters.fromStringToTemplateEditionSparseArray(_stmt.isNull(_columnIndexOfPageBrowserSections) ? null : _stmt.getText(_columnIndexOfPageBrowserSections)));
    }
    if (_columnIndexOfLastModifiedString != -1) {
      _entity.setLastModifiedString(_stmt.isNull(_columnIndexOfLastModifiedString) ? null : _stmt.getText(_columnIndexOfLastModifiedString));
    }
    if (_columnIndexOfPopupListFileName != -1) {
      _entity.setPopupListFileName(_stmt.isNull(_columnIndexOfPopupListFileName) ? null : _stmt.getText(_columnIndexOfPopupListFileName));
    }
    if (_columnIndexOfPopupListUrl != -1) {
      _entity.setPopupListUrl(_stmt.isNull(_columnIndexOfPopupListUrl) ? null : _stmt.getText(_columnIndexOfPopupListUrl));
    }
    if (_columnIndexOfPublicationName != -1) {
      _entity.setPublicationName(_stmt.isNull(_columnIndexOfPublicationName) ? null : _stmt.getText(_columnIndexOfPublicationName));
    }
    if (_columnIndexOfDownloadTime != -1) {
      _entity.setDownloadTime(_stmt.getLong(_columnIndexOfDownloadTime));
    }
    if (_columnIndexOfDate != -1) {
      _entity.setDate(_stmt.isNull(_columnIndexOfDate) ? null : _stmt.getText(_columnIndexOfDate));
    }
    if (_columnIndexOfName != -1) {
      _entity.setName(_stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName));
    }
    if (_columnIndexOfPageCount != -1) {
      // The stored long is narrowed to int for the entity's int field.
      _entity.setPageCount((int) (_stmt.getLong(_columnIndexOfPageCount)));
    }
    if (_columnIndexOfSections != -1) {
      // Sections text is turned back into the entity's value through
      // Converters.fromReaderSectionListToString, receiving null for a NULL column.
      _entity.setSections(Converters.fromReaderSectionListToString(_stmt.isNull(_columnIndexOfSections) ? null : _stmt.getText(_columnIndexOfSections)));
    }
    if (_columnIndexOfPublicationId != -1) {
      _entity.setPublicationId(_stmt.isNull(_columnIndexOfPublicationId) ? null : _stmt.getText(_columnIndexOfPublicationId));
    }
    if (_columnIndexOfZipUrl != -1) {
      _entity.setZipUrl(_stmt.isNull(_columnIndexOfZipUrl) ? null : _stmt.getText(_columnIndexOfZipUrl));
    }
    if (_columnIndexOfId != -1) {
      // Id is read like any other text column; a NULL id yields an entity with a null id.
      _entity.setId(_stmt.isNull(_columnIndexOfId) ? null : _stmt.getText(_columnIndexOfId));
    }
    if (_columnIndexOfDisplayName != -1) {
      _entity.setDisplayName(_stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName));
    }
    if (_columnIndexOfContentDir != -1) {
      _entity.setContentDir(_stmt.isNull(_columnIndexOfContentDir) ? null : _stmt.getText(_columnIndexOfContentDir));
    }
    if (_columnIndexOfContentType != -1) {
      _entity.setContentType(_stmt.isNull(_columnIndexOfContentType) ? null : _stmt.getText(_columnIndexOfContentType));
    }
    if (_columnIndexOfFileName != -1) {
      _entity.setFileName(_stmt.isNull(_columnIndexOfFileName) ? null : _stmt.getText(_columnIndexOfFileName));
    }
    if (_columnIndexOfIsBookmarked != -1) {
      // Bookmark flag follows the same nonzero-means-true rule as the other booleans.
      _entity.setIsBookmarked((int) _stmt.getLong(_columnIndexOfIsBookmarked) != 0);
    }
    if (_columnIndexOfIsDownloaded != -1) {
      _entity.setIsDownloaded((int) _stmt.getLong(_columnIndexOfIsDownloaded) != 0);
    }
    if (_columnIndexOfPageType != -1) {
      _entity.setPageType(_stmt.isNull(_columnIndexOfPageType) ? null : _stmt.getText(_columnIndexOfPageType));
    }
    if (_columnIndexOfUrl != -1) {
      _entity.setUrl(_stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl));
    }
    if (_columnIndexOfKey != -1) {
      _entity.setKey(_stmt.isNull(_columnIndexOfKey) ? null : _stmt.getText(_columnIndexOfKey));
    }
    if (_columnIndexOfIsFromZip != -1) {
      _entity.setIsFromZip((int) _stmt.getLong(_columnIndexOfIsFromZip) != 0);
    }
    if (_columnIndexOfIsEncrypted != -1) {
      _entity.setIsEncrypted((int) _stmt.getLong(_columnIndexOfIsEncrypted) != 0);
    }
    if (_columnIndexOfLastModified != -1) {
      // Last modified time is read as a plain long; NULL reads as 0.
      _entity.setLastModified(_stmt.getLong(_columnIndexOfLastModified));
    }
    return _entity;
  }

  // Runs the insert-or-ignore statement for one entity and returns the row id that Room's adapter
  // reports for it, boxed so it can pass through the blocking lambda.
  private Long insertEntity(final TemplateEdition templateEdition, final SQLiteConnection _connection) {
    return __insertAdapterOfTemplateEdition.insertAndReturnId(_connection, templateEdition);
  }

  // Binds and runs the insert statement once per list element on the same connection and returns
  // the ids in list order, one per element.
  private long[] insertEntities(final List<TemplateEdition> templateEditions,
      final SQLiteConnection _connection) {
    return __insertAdapterOfTemplateEdition.insertAndReturnIdsArray(_connection, templateEditions);
  }

  // Returns null only because the blocking helper expects the lambda to produce a value.
  private Object deleteEntity(final TemplateEdition templateEdition,
      final SQLiteConnection _connection) {
    __deleteAdapterOfTemplateEdition.handle(_connection, templateEdition);
    return null;
  }

  // Runs the DELETE once per element; entities with a null id each match nothing.
  private Object deleteEntities(final List<TemplateEdition> templateEditions,
      final SQLiteConnection _connection) {
    __deleteAdapterOfTemplateEdition.handleMultiple(_connection, templateEditions);
    return null;
  }

  // Runs UPDATE OR REPLACE for one entity; the Object return exists only to satisfy the lambda
  // passed to the blocking helper.
  private Object replaceEntity(final TemplateEdition templateEdition,
      final SQLiteConnection _connection) {
    __updateAdapterOfTemplateEdition.handle(_connection, templateEdition);
    return null;
  }

  // Runs the replace statement once per element on the same connection, so the surrounding
  // transaction covers the whole list.
  private Object replaceEntities(final List<TemplateEdition> templateEditions,
      final SQLiteConnection _connection) {
    __updateAdapterOfTemplateEdition.handleMultiple(_connection, templateEditions);
    return null;
  }

  // Single-entity upsert hands the entity to the superclass's upsert, so its behavior is defined
  // there rather than by the upsert adapter used for lists; Unit.INSTANCE is the Kotlin no-result
  // value the lambda returns.
  private Unit upsertEntity(final TemplateEdition templateEdition,
      final SQLiteConnection _connection) {
    super.upsert(templateEdition);
    return Unit.INSTANCE;
  }

  // Passes the whole list to the upsert adapter, which tries an insert and falls back to an update
  // entity by entity.
  private Object upsertEntities(final List<TemplateEdition> templateEditions,
      final SQLiteConnection _connection) {
    __upsertAdapterOfTemplateEdition.upsert(_connection, templateEditions);
    return null;
  }

  // Prepares the SQL, lets the raw query bind its own arguments, and converts only the first row.
  // An empty result gives null and any further rows are ignored. The statement is closed in
  // finally whether binding, stepping or converting succeeds or throws.
  private TemplateEdition getEntity(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        query.getBindingFunction().invoke(_stmt);
        return _stmt.step()
            ? __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_stmt)
            : null;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      // Every failure, checked or not, leaves through rethrow with its original type.
      throw rethrow(_suppressException);
    }
  }

  // Steps through every row and converts each one, so an empty result yields an empty list, never
  // null; the raw List return is cast by the callers.
  private List getEntityList(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      final List<TemplateEdition> _result;
      try {
        query.getBindingFunction().invoke(_stmt);
        _result = new ArrayList<TemplateEdition>();
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_stmt));
        }
      } finally {
        _stmt.close();
      }
      return _result;
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Same first-row logic as getEntity; it serves as the recompute function that LiveData runs each
  // time a watched table changes.
  private TemplateEdition getLiveEntity(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        query.getBindingFunction().invoke(_stmt);
        return _stmt.step()
            ? __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_stmt)
            : null;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Same all-rows logic as getEntityList, rerun by the LiveData in getLiveList each time a watched
  // table changes.
  private List getLiveEntityList(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      final List<TemplateEdition> _result;
      try {
        query.getBindingFunction().invoke(_stmt);
        _result = new ArrayList<TemplateEdition>();
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplateEdition(_stmt));
        }
      } finally {
        _stmt.close();
      }
      return _result;
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Reads the first column of the first result row as an integer and returns true only when it is
  // nonzero; a result with no rows gives false. What the SQL itself changes is decided by the
  // caller's query, not here.
  private static Boolean deleteRawQuery(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        query.getBindingFunction().invoke(_stmt);
        return _stmt.step() && (int) _stmt.getLong(0) != 0;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Interprets the caller's query as a yes-or-no answer from the first column. For example, a
  // query returning the value 1 gives true, while 0 or no row at all gives false.
  private static Boolean isBookmarkedRawQuery(final String sql, final RoomRawQuery query,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        query.getBindingFunction().invoke(_stmt);
        return _stmt.step() && (int) _stmt.getLong(0) != 0;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Reads from the ReaderEdition table, not TemplateEdition. Returns null both when no row has
  // that id and when the row's popupListUrl is NULL, so a caller cannot tell those two cases
  // apart.
  private static String popupListUrlForEditionGuid(final String editionGuid,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT popupListUrl FROM ReaderEdition WHERE id=?";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null guid binds NULL, and id=NULL matches no row, so the result is then null.
        if (editionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, editionGuid);
        }
        final String _result;
        // Only the first matching row is read; any others are ignored.
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Also reads from ReaderEdition. Null comes back both for an unknown id and for a row whose
  // publicationId is NULL.
  private static String pubGuidForEditionGuid(final String editionGuid,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT publicationId FROM ReaderEdition WHERE id=?";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (editionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, editionGuid);
        }
        final String _result;
        // Only the first row counts, as in the popup list lookup.
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (final Throwable _suppressException) {
      throw rethrow(_suppressException);
    }
  }

  // Empty because Converters is used only through static calls here, so there is no converter
  // instance for the database to supply.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Copies the caller's query into a RoomRawQuery so its SQL and argument binding can be replayed
  // on a pooled connection. Runs read-only with no transaction and blocks the calling thread until
  // every row is converted.
  @Override
  public List<TemplateEdition> getList(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return (List<TemplateEdition>) DBUtil.performBlocking(__db, true, false,
        (_connection) -> getEntityList(_sql, _rawQuery, _connection));
  }

  // LiveData that reruns the query whenever any of the seven listed tables changes, not only
  // TemplateEdition, so queries that join or filter on those tables stay current. The false flag
  // means the rerun is not wrapped in a transaction. When the query finds no row, the computed
  // value is null.
  @Override
  public LiveData<TemplateEdition> getLive(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return __db.getInvalidationTracker()
        .createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition",
            "TemplateSection", "TemplatePullout"}, false, (_connection) -> getLiveEntity(_sql, _rawQuery, _connection));
  }

  // Watches six tables, the same ones as getLive except TemplatePullout, so a change made only to
  // TemplatePullout does not refresh this list.
  @Override
  public LiveData<List<TemplateEdition>> getLiveList(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return __db.getInvalidationTracker()
        .createLiveData(new String[] {"ReaderEdition", "ReaderPage", "PopupPage", "TemplatePage", "TemplateEdition",
            "TemplateSection"}, false, (_connection) -> (List<TemplateEdition>) getLiveEntityList(_sql, _rawQuery, _connection));
  }

  // Blocking read on a read-only connection; see popupListUrlForEditionGuid for the null cases.
  @Override
  public String getPopupListUrlForEditionGuid(final String editionGuid) {
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> popupListUrlForEditionGuid(editionGuid, _connection));
  }

  // Blocking read on a read-only connection; returns null for an unknown id or a NULL
  // publicationId.
  @Override
  public String getPubGuidForEditionGuid(final String editionGuid) {
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> pubGuidForEditionGuid(editionGuid, _connection));
  }

  // Returns the boolean that isBookmarkedRawQuery reads from the first column, with false when the
  // query yields no row.
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> isBookmarkedRawQuery(_sql, _rawQuery, _connection));
  }

  // Uses a writable connection inside a transaction and blocks until the DELETE has run.
  @Override
  public void delete(final TemplateEdition edition) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteEntity(edition, _connection));
  }

  // Returns the first matching entity or null; any extra rows from the query are ignored.
  @Override
  public TemplateEdition get(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> getEntity(_sql, _rawQuery, _connection));
  }

  // Returns the id from insertEntity, unboxed from Long to long.
  @Override
  public long insert(final TemplateEdition edition) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> insertEntity(edition, _connection));
  }

  // Rewrites the row whose id matches, inside one writable transaction.
  @Override
  public void replace(final TemplateEdition edition) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> replaceEntity(edition, _connection));
  }

  // All deletions share one transaction, so if one throws, none of them is kept.
  @Override
  public void delete(final List<TemplateEdition> list) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> deleteEntities(list, _connection));
  }

  // Inserts all elements in one transaction and returns one id per element, in list order.
  @Override
  public long[] insert(final List<TemplateEdition> list) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> insertEntities(list, _connection));
  }

  // Replaces all elements in one transaction; elements whose id matches no row change nothing.
  @Override
  public void replace(final List<TemplateEdition> list) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> replaceEntities(list, _connection));
  }

  // Opens a writable transaction and runs upsertEntity, which defers to the superclass's upsert.
  @Override
  public void upsert(final TemplateEdition edition) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> upsertEntity(edition, _connection));
  }

  // Returns true only when the first column of the first result row is nonzero; false when the
  // query yields no row.
  @Override
  public boolean delete(final SupportSQLiteQuery query) {
    final RoomRawQuery _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    final String _sql = _rawQuery.getSql();
    return DBUtil.performBlocking(__db, true, false,
        (_connection) -> deleteRawQuery(_sql, _rawQuery, _connection));
  }

  // The whole list goes through the upsert adapter in one transaction, each element inserted or,
  // on a key conflict, updated.
  @Override
  public void upsert(final List<TemplateEdition> list) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> upsertEntities(list, _connection));
  }

  // Rethrows any throwable unchecked, so checked exceptions pass through the lambdas unchanged.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as is; the
    // RuntimeException return type lets callers write throw rethrow(e) so the compiler sees that
    // branch end.
    throw (T) thrown;
  }
}
