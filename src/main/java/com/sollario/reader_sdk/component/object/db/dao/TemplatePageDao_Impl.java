/*
 * Stores and loads TemplatePage objects in the SQLite table `TemplatePage` through Room, as the
 * concrete form of TemplatePageDao. The constructor builds four write adapters once:
 * insert-or-ignore, delete by id, update-or-replace by id, and an insert-then-update upsert. Each
 * adapter binds the same 55 entity properties in one fixed column order. Reads either use fixed
 * SQL that maps every column by name, or run caller-built SupportSQLiteQuery objects through a
 * tolerant row converter that skips columns the result lacks. Every call reaches the database
 * through DBUtil.performBlocking, with writes and base-class helpers wrapped in a transaction. Two
 * methods return LiveData that re-run their query when any table in a listed set changes.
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

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Fills in the abstract queries of TemplatePageDao. Some methods the base class already
 * implements, such as insertPages, upsertPage and upsert(TemplatePage), are overridden only to run
 * that same base logic on a database connection inside a read-write transaction. Other methods
 * execute SQL directly through the adapters or prepared statements.
 */
public final class TemplatePageDao_Impl extends TemplatePageDao {
  /**
   * The database every operation runs against. DBUtil.performBlocking takes a connection from it
   * for each call, and getLive and getLiveList use its invalidation tracker to learn when watched
   * tables change.
   */
  private final RoomDatabase __db;

  /**
   * Shared by the single and list insert methods. Its statement tells SQLite to skip a row that
   * would break a unique or primary-key constraint, so inserting a page whose key is already
   * stored leaves the stored row as it was and raises no error.
   */
  private final EntityInsertAdapter<TemplatePage> __insertAdapterOfTemplatePage;

  /**
   * Matches rows on the `id` column alone and reads no other property of the page it is given. A
   * page object therefore needs only a correct id to remove its row.
   */
  private final EntityDeleteOrUpdateAdapter<TemplatePage> __deleteAdapterOfTemplatePage;

  /**
   * Backs both replace methods. It overwrites all 55 columns of the row whose `id` equals the
   * page's id and leaves rows with other ids alone.
   */
  private final EntityDeleteOrUpdateAdapter<TemplatePage> __updateAdapterOfTemplatePage;

  /**
   * Backs upsert(List). It pairs a plain INSERT with a plain UPDATE, so one list can mix new pages
   * with pages that are already stored.
   */
  private final EntityUpsertAdapter<TemplatePage> __upsertAdapterOfTemplatePage;

  /**
   * Builds all four adapters eagerly. They hold only SQL text and binding logic, so building them
   * needs no open connection, and the same instances serve every later call on this object.
   */
  public TemplatePageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplatePage = new EntityInsertAdapter<TemplatePage>() {
      @Override
      @NonNull
      public String createQuery() {
        // The order of the column list fixes placeholder positions 1 to 55, and the bind method
        // below must use exactly that order. Adding or moving a column means changing the SQL and
        // every bind index together, in all four adapters. OR IGNORE makes SQLite drop a
        // conflicting row silently instead of aborting the statement.
        return "INSERT OR IGNORE INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`isPage0`,`advertType`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one entity into the 55 placeholders. A missing text value goes through bindNull, so
      // the column stores SQL NULL rather than an empty string, and reads turn that NULL back into
      // a Java null.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePage entity) {
        // Plain string properties all follow one pattern. A null value binds SQL NULL, and any
        // other value binds as TEXT at the column's fixed position, here position 1 for `level`.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSection());
        }
        // List-valued properties are flattened into one TEXT value by Converters before binding.
        // If the converter returns null, the column stores NULL, and on read that null is passed
        // back to the matching fromString converter.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        // The adverts list is stored in the column `mAdverts`, not in a column named after the
        // getter. Reads look it up by that same column name and decode it with
        // fromStringToTemplateAdvertList.
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. Every read in this
        // class treats any nonzero value as true.
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // Primitive numeric properties can never be null, so they bind straight through bindLong.
        // An int such as platformId 7 widens to the long 7 without change.
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSectionColour());
        }
        // orderBy is an ordinary int column. It is separate from pageNum, which the ordered SQL
        // queries in this class sort on.
        statement.bindLong(10, entity.getOrderBy());
        // isSectionPage goes through Converters.fromSectionEnumToString and is stored as text,
        // unlike the 1/0 flag columns around it. A null from that converter stores NULL.
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_3);
        }
        // Puzzles use their own converter and the `mPuzzles` column. That converter and
        // fromStringToTemplatePuzzleList must stay inverses of each other for a page to read back
        // with the same puzzles it was saved with.
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_4);
        }
        // Hyperlinks use the general list converter, and the column is `mHyperlinks`. Reads decode
        // the column with fromStringToList under the same name.
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getAppendToUrl());
        }
        // Positions 15 to 20 are six flags in a row, all stored as 1 or 0. Their bind order must
        // follow the column list, from `external` through `isPage0`, or the values would land in
        // the wrong columns.
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        final int _tmp_11 = entity.isPage0() ? 1 : 0;
        statement.bindLong(20, _tmp_11);
        if (entity.getAdvertType() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAdvertType());
        }
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCustomArticleId());
        }
        // loadedSafely is stored like the other flags. Its position, 25, sits between the text
        // column `customArticleId` and the serialized `mediaObjects` column, so shifting either
        // neighbour shifts this one too.
        final int _tmp_12 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        // The media objects list is serialized into one TEXT value at position 26. The two plain
        // text columns for the media objects file name and URL follow at 27 and 28.
        final String _tmp_13 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_13 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_13);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageFileName());
        }
        // preview and suggestDoublePageMode are flags at 30 and 31. Like every flag here, they are
        // never NULL, because a Java boolean always binds as 1 or 0.
        final int _tmp_14 = entity.isPreview() ? 1 : 0;
        statement.bindLong(30, _tmp_14);
        final int _tmp_15 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(31, _tmp_15);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getName());
        }
        // pageCount, pageNum and parentPage are ints stored as INTEGER. pageNum is also the sort
        // key for the ordered queries further down, so its stored value decides where a page
        // appears in those results.
        statement.bindLong(38, entity.getPageCount());
        statement.bindLong(39, entity.getPageNum());
        statement.bindLong(40, entity.getParentPage());
        // Position 41 is the `uniqueId` column, but it is filled from getPubGuid. Reads put that
        // column back through setPubGuid, so the pairing holds in both directions.
        if (entity.getPubGuid() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getIosPid());
        }
        // Position 43 is the `id` column, which the delete and update statements match on. A page
        // saved with a null id gets a NULL id column.
        if (entity.getId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.getFileName());
        }
        // Storing isBookmarked as 1 or 0 is what lets the `isBookmarked == 1` filters in the
        // bookmark queries find bookmarked pages. Any other encoding here would hide bookmarks
        // from those queries.
        final int _tmp_16 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(48, _tmp_16);
        final int _tmp_17 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(49, _tmp_17);
        if (entity.getPageType() == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(51);
        } else {
          statement.bindText(51, entity.getUrl());
        }
        // Every statement in this class puts column names in backquotes. That lets names such as
        // `key` and `url` act as plain identifiers in the SQL.
        if (entity.getKey() == null) {
          statement.bindNull(52);
        } else {
          statement.bindText(52, entity.getKey());
        }
        final int _tmp_18 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(53, _tmp_18);
        final int _tmp_19 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(54, _tmp_19);
        // lastModified is a long and binds without narrowing, so its full 64-bit value survives
        // the round trip. Every read uses getLong for it with no int cast.
        statement.bindLong(55, entity.getLastModified());
      }
    };
    this.__deleteAdapterOfTemplatePage = new EntityDeleteOrUpdateAdapter<TemplatePage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are found by `id` alone. If the page's id is null, `id = NULL` is never true in
        // SQL, so nothing is deleted and no error is raised.
        return "DELETE FROM `TemplatePage` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePage entity) {
        // The statement has a single placeholder, so binding reads only the id from the entity.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTemplatePage = new EntityDeleteOrUpdateAdapter<TemplatePage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders 1 to 55 set every column, and placeholder 56 in the WHERE clause picks the
        // row. With OR REPLACE, if the new values would clash with another row on a unique
        // constraint, SQLite deletes that other row and then applies the update.
        return "UPDATE OR REPLACE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`isPage0` = ?,`advertType` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 55 exactly as the insert adapter does, then binds the id again at
      // position 56 for the WHERE clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLevel());
        }
        // A null section overwrites the stored section with NULL. The update sets every column and
        // has no way to leave a field unchanged, so callers must pass a fully populated page.
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSection());
        }
        // List columns are rewritten as well. Whatever text the converter produces for the page's
        // current articles, NULL included, replaces what was stored.
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        // Flags use the same 1/0 encoding as insert, so an updated page still matches the bookmark
        // filters whenever isBookmarked is true.
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        final int _tmp_11 = entity.isPage0() ? 1 : 0;
        statement.bindLong(20, _tmp_11);
        if (entity.getAdvertType() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAdvertType());
        }
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCustomArticleId());
        }
        final int _tmp_12 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        final String _tmp_13 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_13 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_13);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageFileName());
        }
        final int _tmp_14 = entity.isPreview() ? 1 : 0;
        statement.bindLong(30, _tmp_14);
        final int _tmp_15 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(31, _tmp_15);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getName());
        }
        // Numeric columns are overwritten without any check. A page object still holding 0 for
        // pageNum, pageCount or parentPage resets those stored values to 0.
        statement.bindLong(38, entity.getPageCount());
        statement.bindLong(39, entity.getPageNum());
        statement.bindLong(40, entity.getParentPage());
        // uniqueId is again filled from getPubGuid, the same pairing the insert binding uses.
        if (entity.getPubGuid() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getIosPid());
        }
        // The id is written into the `id` column at position 43 and also matched at position 56.
        // Both values come from the same getter, so an update always keeps the row under its
        // current id.
        if (entity.getId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.getFileName());
        }
        final int _tmp_16 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(48, _tmp_16);
        final int _tmp_17 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(49, _tmp_17);
        if (entity.getPageType() == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(51);
        } else {
          statement.bindText(51, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(52);
        } else {
          statement.bindText(52, entity.getKey());
        }
        final int _tmp_18 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(53, _tmp_18);
        final int _tmp_19 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(54, _tmp_19);
        statement.bindLong(55, entity.getLastModified());
        // Position 56 feeds `WHERE id = ?`. A page whose id has no stored row updates nothing and
        // raises no error.
        if (entity.getId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindText(56, entity.getId());
        }
      }
    };
    // EntityUpsertAdapter first runs the insert adapter given here. When that insert fails with a
    // unique-constraint error, it runs the update adapter given second for the same entity
    // instead. Either way, each page ends up as a new row or as an update of its existing row.
    this.__upsertAdapterOfTemplatePage = new EntityUpsertAdapter<TemplatePage>(new EntityInsertAdapter<TemplatePage>() {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the standalone insert, this INSERT has no OR IGNORE. A key conflict has to raise
        // an error so that the upsert adapter can detect it and switch to the update.
        return "INSERT INTO `TemplatePage` (`level`,`section`,`articles`,`mAdverts`,`isFullPage`,`platformId`,`originalTemplateName`,`templateName`,`sectionColour`,`orderBy`,`isSectionPage`,`mPuzzles`,`mHyperlinks`,`appendToUrl`,`external`,`interactive`,`disableDoubleTap`,`disableLoadInAdvance`,`pullout`,`isPage0`,`advertType`,`customUniqueId`,`author`,`customArticleId`,`loadedSafely`,`mediaObjects`,`mediaObjectsFileName`,`mediaObjectsUrl`,`pageFileName`,`preview`,`suggestDoublePageMode`,`thumbnailFileName`,`thumbnailUrl`,`thumbsPageId`,`viewId`,`editionGuid`,`name`,`pageCount`,`pageNum`,`parentPage`,`uniqueId`,`iosPid`,`id`,`displayName`,`contentDir`,`contentType`,`fileName`,`isBookmarked`,`isDownloaded`,`pageType`,`url`,`key`,`isFromZip`,`isEncrypted`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Uses the same 55-position binding as the other insert adapter. The two must stay
      // identical, or an upsert would store different values than an insert of the same page.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePage entity) {
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        // platformId binds as an int widened to long, the same as in the other three adapters.
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        final int _tmp_11 = entity.isPage0() ? 1 : 0;
        statement.bindLong(20, _tmp_11);
        if (entity.getAdvertType() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAdvertType());
        }
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCustomArticleId());
        }
        final int _tmp_12 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        final String _tmp_13 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_13 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_13);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageFileName());
        }
        final int _tmp_14 = entity.isPreview() ? 1 : 0;
        statement.bindLong(30, _tmp_14);
        final int _tmp_15 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(31, _tmp_15);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getName());
        }
        statement.bindLong(38, entity.getPageCount());
        statement.bindLong(39, entity.getPageNum());
        statement.bindLong(40, entity.getParentPage());
        // uniqueId is filled from getPubGuid here too. All four bind methods share this pairing,
        // so changing it in one place means changing it everywhere.
        if (entity.getPubGuid() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.getFileName());
        }
        final int _tmp_16 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(48, _tmp_16);
        final int _tmp_17 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(49, _tmp_17);
        if (entity.getPageType() == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(51);
        } else {
          statement.bindText(51, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(52);
        } else {
          statement.bindText(52, entity.getKey());
        }
        final int _tmp_18 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(53, _tmp_18);
        final int _tmp_19 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(54, _tmp_19);
        // lastModified closes the 55 positions. This insert has no WHERE clause, so there is no
        // position 56.
        statement.bindLong(55, entity.getLastModified());
      }
    }, new EntityDeleteOrUpdateAdapter<TemplatePage>() {
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE without OR REPLACE. It runs only after the insert has reported a
        // conflict, and it rewrites the existing row matched by id.
        return "UPDATE `TemplatePage` SET `level` = ?,`section` = ?,`articles` = ?,`mAdverts` = ?,`isFullPage` = ?,`platformId` = ?,`originalTemplateName` = ?,`templateName` = ?,`sectionColour` = ?,`orderBy` = ?,`isSectionPage` = ?,`mPuzzles` = ?,`mHyperlinks` = ?,`appendToUrl` = ?,`external` = ?,`interactive` = ?,`disableDoubleTap` = ?,`disableLoadInAdvance` = ?,`pullout` = ?,`isPage0` = ?,`advertType` = ?,`customUniqueId` = ?,`author` = ?,`customArticleId` = ?,`loadedSafely` = ?,`mediaObjects` = ?,`mediaObjectsFileName` = ?,`mediaObjectsUrl` = ?,`pageFileName` = ?,`preview` = ?,`suggestDoublePageMode` = ?,`thumbnailFileName` = ?,`thumbnailUrl` = ?,`thumbsPageId` = ?,`viewId` = ?,`editionGuid` = ?,`name` = ?,`pageCount` = ?,`pageNum` = ?,`parentPage` = ?,`uniqueId` = ?,`iosPid` = ?,`id` = ?,`displayName` = ?,`contentDir` = ?,`contentType` = ?,`fileName` = ?,`isBookmarked` = ?,`isDownloaded` = ?,`pageType` = ?,`url` = ?,`key` = ?,`isFromZip` = ?,`isEncrypted` = ?,`lastModified` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 55 as the insert half does, then repeats the id at 56 for the WHERE
      // clause.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePage entity) {
        // The level column is set to NULL when the page has no level, just as in the standalone
        // update.
        if (entity.getLevel() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLevel());
        }
        if (entity.getSection() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSection());
        }
        final String _tmp = Converters.fromTemplateArticleStubsListToString(entity.getArticles());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateAdvertListToString(entity.getAdverts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        final int _tmp_2 = entity.isFullPage() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getPlatformId());
        if (entity.getOriginalTemplateName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getOriginalTemplateName());
        }
        if (entity.getTemplateName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTemplateName());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSectionColour());
        }
        statement.bindLong(10, entity.getOrderBy());
        final String _tmp_3 = Converters.fromSectionEnumToString(entity.getIsSectionPage());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp_3);
        }
        final String _tmp_4 = Converters.fromTemplatePuzzleListToString(entity.getPuzzles());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_4);
        }
        final String _tmp_5 = Converters.fromListToString(entity.getHyperlinks());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmp_5);
        }
        if (entity.getAppendToUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getAppendToUrl());
        }
        final int _tmp_6 = entity.isExternal() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.isInteractive() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isDisableDoubleTap() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        final int _tmp_9 = entity.isDisableLoadInAdvance() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        final int _tmp_10 = entity.isPullout() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        final int _tmp_11 = entity.isPage0() ? 1 : 0;
        statement.bindLong(20, _tmp_11);
        if (entity.getAdvertType() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAdvertType());
        }
        if (entity.getCustomUniqueId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getCustomUniqueId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getAuthor());
        }
        if (entity.getCustomArticleId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCustomArticleId());
        }
        final int _tmp_12 = entity.isLoadedSafely() ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        final String _tmp_13 = Converters.fromMediaObjectListToString(entity.getMediaObjects());
        if (_tmp_13 == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, _tmp_13);
        }
        if (entity.getMediaObjectsFileName() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getMediaObjectsFileName());
        }
        if (entity.getMediaObjectsUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getMediaObjectsUrl());
        }
        if (entity.getPageFileName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getPageFileName());
        }
        final int _tmp_14 = entity.isPreview() ? 1 : 0;
        statement.bindLong(30, _tmp_14);
        final int _tmp_15 = entity.isSuggestDoublePageMode() ? 1 : 0;
        statement.bindLong(31, _tmp_15);
        if (entity.getThumbnailFileName() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getThumbnailFileName());
        }
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getThumbnailUrl());
        }
        if (entity.getThumbsPageId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getThumbsPageId());
        }
        if (entity.getViewId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getViewId());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getEditionGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getName());
        }
        statement.bindLong(38, entity.getPageCount());
        statement.bindLong(39, entity.getPageNum());
        statement.bindLong(40, entity.getParentPage());
        // The pubGuid value goes to `uniqueId`, keeping the update half consistent with the insert
        // half it falls back from.
        if (entity.getPubGuid() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getPubGuid());
        }
        if (entity.getIosPid() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getIosPid());
        }
        if (entity.getId() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getId());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getDisplayName());
        }
        if (entity.getContentDir() == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.getContentDir());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.getContentType());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.getFileName());
        }
        final int _tmp_16 = entity.isBookmarked() ? 1 : 0;
        statement.bindLong(48, _tmp_16);
        final int _tmp_17 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(49, _tmp_17);
        if (entity.getPageType() == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.getPageType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(51);
        } else {
          statement.bindText(51, entity.getUrl());
        }
        if (entity.getKey() == null) {
          statement.bindNull(52);
        } else {
          statement.bindText(52, entity.getKey());
        }
        final int _tmp_18 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(53, _tmp_18);
        final int _tmp_19 = entity.isEncrypted() ? 1 : 0;
        statement.bindLong(54, _tmp_19);
        statement.bindLong(55, entity.getLastModified());
        // Without this 56th binding, the WHERE placeholder would stay unbound. SQLite treats an
        // unbound parameter as NULL, so the update would match no row.
        if (entity.getId() == null) {
          statement.bindNull(56);
        } else {
          statement.bindText(56, entity.getId());
        }
      }
    });
  }

  /**
   * Builds one TemplatePage from the current row of a statement whose set of columns is not fixed,
   * as with the raw-query methods. Each column is looked up by name with getColumnIndex, which
   * yields -1 when the result has no such column. Those properties are skipped and keep whatever
   * value a new TemplatePage starts with. The caller must already have stepped the statement onto
   * a row.
   */
  TemplatePage __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(
      @NonNull final SQLiteStatement statement) {
    // Column indices are resolved on every call. When getList maps many rows, the lookup is
    // repeated for each row, unlike the fixed-SQL methods below, which resolve indices once before
    // their loop.
    final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndex(statement, "level");
    final int _columnIndexOfSection = SQLiteStatementUtil.getColumnIndex(statement, "section");
    final int _columnIndexOfArticles = SQLiteStatementUtil.getColumnIndex(statement, "articles");
    final int _columnIndexOfMAdverts = SQLiteStatementUtil.getColumnIndex(statement, "mAdverts");
    final int _columnIndexOfIsFullPage = SQLiteStatementUtil.getColumnIndex(statement, "isFullPage");
    final int _columnIndexOfPlatformId = SQLiteStatementUtil.getColumnIndex(statement, "platformId");
    final int _columnIndexOfOriginalTemplateName = SQLiteStatementUtil.getColumnIndex(statement, "originalTemplateName");
    final int _columnIndexOfTemplateName = SQLiteStatementUtil.getColumnIndex(statement, "templateName");
    final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndex(statement, "sectionColour");
    final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndex(statement, "orderBy");
    final int _columnIndexOfIsSectionPage = SQLiteStatementUtil.getColumnIndex(statement, "isSectionPage");
    // The puzzles property is read from the column named `mPuzzles`. The local index variable
    // drops the prefix, but the lookup uses the stored column name.
    final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndex(statement, "mPuzzles");
    final int _columnIndexOfHyperlinks = SQLiteStatementUtil.getColumnIndex(statement, "mHyperlinks");
    final int _columnIndexOfAppendToUrl = SQLiteStatementUtil.getColumnIndex(statement, "appendToUrl");
    final int _columnIndexOfExternal = SQLiteStatementUtil.getColumnIndex(statement, "external");
    final int _columnIndexOfInteractive = SQLiteStatementUtil.getColumnIndex(statement, "interactive");
    final int _columnIndexOfDisableDoubleTap = SQLiteStatementUtil.getColumnIndex(statement, "disableDoubleTap");
    final int _columnIndexOfDisableLoadInAdvance = SQLiteStatementUtil.getColumnIndex(statement, "disableLoadInAdvance");
    final int _columnIndexOfPullout = SQLiteStatementUtil.getColumnIndex(statement, "pullout");
    final int _columnIndexOfIsPage0 = SQLiteStatementUtil.getColumnIndex(statement, "isPage0");
    final int _columnIndexOfAdvertType = SQLiteStatementUtil.getColumnIndex(statement, "advertType");
    final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndex(statement, "customUniqueId");
    final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndex(statement, "author");
    final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndex(statement, "customArticleId");
    final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndex(statement, "loadedSafely");
    final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjects");
    final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjectsFileName");
    final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndex(statement, "mediaObjectsUrl");
    final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndex(statement, "pageFileName");
    final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndex(statement, "preview");
    final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndex(statement, "suggestDoublePageMode");
    final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndex(statement, "thumbnailFileName");
    final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndex(statement, "thumbnailUrl");
    final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndex(statement, "thumbsPageId");
    final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndex(statement, "viewId");
    final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndex(statement, "editionGuid");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(statement, "name");
    final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndex(statement, "pageCount");
    final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndex(statement, "pageNum");
    final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndex(statement, "parentPage");
    // The `uniqueId` column is read into the pubGuid property, mirroring binding position 41.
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
    // The page is created before any column check. Even a result with none of these columns yields
    // a non-null page holding only default values.
    final TemplatePage _result = new TemplatePage();
    // -1 means the query did not select this column. A column that is selected but holds NULL is
    // handled separately, by isNull.
    if (_columnIndexOfLevel != -1) {
      final String _tmp;
      if (statement.isNull(_columnIndexOfLevel)) {
        _tmp = null;
      } else {
        _tmp = statement.getText(_columnIndexOfLevel);
      }
      _result.setLevel(_tmp);
    }
    if (_columnIndexOfSection != -1) {
      final String _tmp_1;
      if (statement.isNull(_columnIndexOfSection)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = statement.getText(_columnIndexOfSection);
      }
      _result.setSection(_tmp_1);
    }
    if (_columnIndexOfArticles != -1) {
      final String _tmp_2;
      if (statement.isNull(_columnIndexOfArticles)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = statement.getText(_columnIndexOfArticles);
      }
      // The converter receives null when the column is NULL. What it returns for null decides
      // whether the page gets a null list or some other value.
      _result.setArticles(Converters.fromStringToTemplateArticleStubsList(_tmp_2));
    }
    if (_columnIndexOfMAdverts != -1) {
      final String _tmp_3;
      if (statement.isNull(_columnIndexOfMAdverts)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = statement.getText(_columnIndexOfMAdverts);
      }
      // Adverts are decoded from `mAdverts` by the inverse of the converter used at binding
      // position 4.
      _result.setAdverts(Converters.fromStringToTemplateAdvertList(_tmp_3));
    }
    if (_columnIndexOfIsFullPage != -1) {
      final boolean _tmp_4;
      // The value is read with getLong, cast to int and compared with zero. A stored 1 gives true,
      // 0 gives false, and another nonzero value such as 5 also gives true.
      _tmp_4 = (int) (statement.getLong(_columnIndexOfIsFullPage)) != 0;
      _result.setFullPage(_tmp_4);
    }
    if (_columnIndexOfPlatformId != -1) {
      final int _tmp_5;
      // The value is narrowed to int by a cast, so a stored number outside the int range keeps
      // only its low 32 bits. For example, 4294967303 reads back as 7.
      _tmp_5 = (int) (statement.getLong(_columnIndexOfPlatformId));
      _result.setPlatformId(_tmp_5);
    }
    if (_columnIndexOfOriginalTemplateName != -1) {
      final String _tmp_6;
      if (statement.isNull(_columnIndexOfOriginalTemplateName)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = statement.getText(_columnIndexOfOriginalTemplateName);
      }
      _result.setOriginalTemplateName(_tmp_6);
    }
    if (_columnIndexOfTemplateName != -1) {
      final String _tmp_7;
      if (statement.isNull(_columnIndexOfTemplateName)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = statement.getText(_columnIndexOfTemplateName);
      }
      _result.setTemplateName(_tmp_7);
    }
    if (_columnIndexOfSectionColour != -1) {
      final String _tmp_8;
      if (statement.isNull(_columnIndexOfSectionColour)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = statement.getText(_columnIndexOfSectionColour);
      }
      _result.setSectionColour(_tmp_8);
    }
    if (_columnIndexOfOrderBy != -1) {
      final int _tmp_9;
      // orderBy takes the same int narrowing as platformId. It has no isNull check, because a
      // primitive int cannot hold null.
      _tmp_9 = (int) (statement.getLong(_columnIndexOfOrderBy));
      _result.setOrderBy(_tmp_9);
    }
    if (_columnIndexOfIsSectionPage != -1) {
      final String _tmp_10;
      if (statement.isNull(_columnIndexOfIsSectionPage)) {
        _tmp_10 = null;
      } else {
        _tmp_10 = statement.getText(_columnIndexOfIsSectionPage);
      }
      // Text is turned back into the section value by fromStringToSectionEnum, the inverse of the
      // converter used at binding position 11.
      _result.setIsSectionPage(Converters.fromStringToSectionEnum(_tmp_10));
    }
    if (_columnIndexOfPuzzles != -1) {
      final String _tmp_11;
      if (statement.isNull(_columnIndexOfPuzzles)) {
        _tmp_11 = null;
      } else {
        _tmp_11 = statement.getText(_columnIndexOfPuzzles);
      }
      _result.setPuzzles(Converters.fromStringToTemplatePuzzleList(_tmp_11));
    }
    if (_columnIndexOfHyperlinks != -1) {
      final String _tmp_12;
      if (statement.isNull(_columnIndexOfHyperlinks)) {
        _tmp_12 = null;
      } else {
        _tmp_12 = statement.getText(_columnIndexOfHyperlinks);
      }
      // The `mHyperlinks` column feeds setHyperlinks through the general string-to-list converter.
      _result.setHyperlinks(Converters.fromStringToList(_tmp_12));
    }
    if (_columnIndexOfAppendToUrl != -1) {
      final String _tmp_13;
      if (statement.isNull(_columnIndexOfAppendToUrl)) {
        _tmp_13 = null;
      } else {
        _tmp_13 = statement.getText(_columnIndexOfAppendToUrl);
      }
      _result.setAppendToUrl(_tmp_13);
    }
    if (_columnIndexOfExternal != -1) {
      final boolean _tmp_14;
      _tmp_14 = (int) (statement.getLong(_columnIndexOfExternal)) != 0;
      _result.setExternal(_tmp_14);
    }
    if (_columnIndexOfInteractive != -1) {
      final boolean _tmp_15;
      _tmp_15 = (int) (statement.getLong(_columnIndexOfInteractive)) != 0;
      _result.setInteractive(_tmp_15);
    }
    if (_columnIndexOfDisableDoubleTap != -1) {
      final boolean _tmp_16;
      _tmp_16 = (int) (statement.getLong(_columnIndexOfDisableDoubleTap)) != 0;
      _result.setDisableDoubleTap(_tmp_16);
    }
    if (_columnIndexOfDisableLoadInAdvance != -1) {
      final boolean _tmp_17;
      _tmp_17 = (int) (statement.getLong(_columnIndexOfDisableLoadInAdvance)) != 0;
      _result.setDisableLoadInAdvance(_tmp_17);
    }
    if (_columnIndexOfPullout != -1) {
      final boolean _tmp_18;
      _tmp_18 = (int) (statement.getLong(_columnIndexOfPullout)) != 0;
      _result.setPullout(_tmp_18);
    }
    if (_columnIndexOfIsPage0 != -1) {
      final boolean _tmp_19;
      _tmp_19 = (int) (statement.getLong(_columnIndexOfIsPage0)) != 0;
      // The setter is setPage0 while the column is `isPage0`. The mapping relies on this explicit
      // pairing, not on matching names at run time.
      _result.setPage0(_tmp_19);
    }
    if (_columnIndexOfAdvertType != -1) {
      final String _tmp_20;
      if (statement.isNull(_columnIndexOfAdvertType)) {
        _tmp_20 = null;
      } else {
        _tmp_20 = statement.getText(_columnIndexOfAdvertType);
      }
      _result.setAdvertType(_tmp_20);
    }
    if (_columnIndexOfCustomUniqueId != -1) {
      final String _tmp_21;
      if (statement.isNull(_columnIndexOfCustomUniqueId)) {
        _tmp_21 = null;
      } else {
        _tmp_21 = statement.getText(_columnIndexOfCustomUniqueId);
      }
      _result.setCustomUniqueId(_tmp_21);
    }
    if (_columnIndexOfAuthor != -1) {
      final String _tmp_22;
      if (statement.isNull(_columnIndexOfAuthor)) {
        _tmp_22 = null;
      } else {
        _tmp_22 = statement.getText(_columnIndexOfAuthor);
      }
      _result.setAuthor(_tmp_22);
    }
    if (_columnIndexOfCustomArticleId != -1) {
      final String _tmp_23;
      if (statement.isNull(_columnIndexOfCustomArticleId)) {
        _tmp_23 = null;
      } else {
        _tmp_23 = statement.getText(_columnIndexOfCustomArticleId);
      }
      _result.setCustomArticleId(_tmp_23);
    }
    if (_columnIndexOfLoadedSafely != -1) {
      final boolean _tmp_24;
      _tmp_24 = (int) (statement.getLong(_columnIndexOfLoadedSafely)) != 0;
      _result.setLoadedSafely(_tmp_24);
    }
    if (_columnIndexOfMediaObjects != -1) {
      final String _tmp_25;
      if (statement.isNull(_columnIndexOfMediaObjects)) {
        _tmp_25 = null;
      } else {
        _tmp_25 = statement.getText(_columnIndexOfMediaObjects);
      }
      // The media objects text is decoded back into a list. A NULL column passes null to
      // fromStringToMediaObjectList.
      _result.setMediaObjects(Converters.fromStringToMediaObjectList(_tmp_25));
    }
    if (_columnIndexOfMediaObjectsFileName != -1) {
      final String _tmp_26;
      if (statement.isNull(_columnIndexOfMediaObjectsFileName)) {
        _tmp_26 = null;
      } else {
        _tmp_26 = statement.getText(_columnIndexOfMediaObjectsFileName);
      }
      _result.setMediaObjectsFileName(_tmp_26);
    }
    if (_columnIndexOfMediaObjectsUrl != -1) {
      final String _tmp_27;
      if (statement.isNull(_columnIndexOfMediaObjectsUrl)) {
        _tmp_27 = null;
      } else {
        _tmp_27 = statement.getText(_columnIndexOfMediaObjectsUrl);
      }
      _result.setMediaObjectsUrl(_tmp_27);
    }
    if (_columnIndexOfPageFileName != -1) {
      final String _tmp_28;
      if (statement.isNull(_columnIndexOfPageFileName)) {
        _tmp_28 = null;
      } else {
        _tmp_28 = statement.getText(_columnIndexOfPageFileName);
      }
      _result.setPageFileName(_tmp_28);
    }
    if (_columnIndexOfPreview != -1) {
      final boolean _tmp_29;
      _tmp_29 = (int) (statement.getLong(_columnIndexOfPreview)) != 0;
      _result.setPreview(_tmp_29);
    }
    if (_columnIndexOfSuggestDoublePageMode != -1) {
      final boolean _tmp_30;
      _tmp_30 = (int) (statement.getLong(_columnIndexOfSuggestDoublePageMode)) != 0;
      _result.setSuggestDoublePageMode(_tmp_30);
    }
    if (_columnIndexOfThumbnailFileName != -1) {
      final String _tmp_31;
      if (statement.isNull(_columnIndexOfThumbnailFileName)) {
        _tmp_31 = null;
      } else {
        _tmp_31 = statement.getText(_columnIndexOfThumbnailFileName);
      }
      _result.setThumbnailFileName(_tmp_31);
    }
    if (_columnIndexOfThumbnailUrl != -1) {
      final String _tmp_32;
      if (statement.isNull(_columnIndexOfThumbnailUrl)) {
        _tmp_32 = null;
      } else {
        _tmp_32 = statement.getText(_columnIndexOfThumbnailUrl);
      }
      _result.setThumbnailUrl(_tmp_32);
    }
    if (_columnIndexOfThumbsPageId != -1) {
      final String _tmp_33;
      if (statement.isNull(_columnIndexOfThumbsPageId)) {
        _tmp_33 = null;
      } else {
        _tmp_33 = statement.getText(_columnIndexOfThumbsPageId);
      }
      _result.setThumbsPageId(_tmp_33);
    }
    if (_columnIndexOfViewId != -1) {
      final String _tmp_34;
      if (statement.isNull(_columnIndexOfViewId)) {
        _tmp_34 = null;
      } else {
        _tmp_34 = statement.getText(_columnIndexOfViewId);
      }
      _result.setViewId(_tmp_34);
    }
    if (_columnIndexOfEditionGuid != -1) {
      final String _tmp_35;
      if (statement.isNull(_columnIndexOfEditionGuid)) {
        _tmp_35 = null;
      } else {
        _tmp_35 = statement.getText(_columnIndexOfEditionGuid);
      }
      _result.setEditionGuid(_tmp_35);
    }
    if (_columnIndexOfName != -1) {
      final String _tmp_36;
      if (statement.isNull(_columnIndexOfName)) {
        _tmp_36 = null;
      } else {
        _tmp_36 = statement.getText(_columnIndexOfName);
      }
      _result.setName(_tmp_36);
    }
    if (_columnIndexOfPageCount != -1) {
      final int _tmp_37;
      // pageCount, pageNum and parentPage are narrowed from long to int one after another, so each
      // keeps only the low 32 bits of its stored value.
      _tmp_37 = (int) (statement.getLong(_columnIndexOfPageCount));
      _result.setPageCount(_tmp_37);
    }
    if (_columnIndexOfPageNum != -1) {
      final int _tmp_38;
      _tmp_38 = (int) (statement.getLong(_columnIndexOfPageNum));
      _result.setPageNum(_tmp_38);
    }
    if (_columnIndexOfParentPage != -1) {
      final int _tmp_39;
      _tmp_39 = (int) (statement.getLong(_columnIndexOfParentPage));
      _result.setParentPage(_tmp_39);
    }
    if (_columnIndexOfPubGuid != -1) {
      final String _tmp_40;
      if (statement.isNull(_columnIndexOfPubGuid)) {
        _tmp_40 = null;
      } else {
        _tmp_40 = statement.getText(_columnIndexOfPubGuid);
      }
      _result.setPubGuid(_tmp_40);
    }
    if (_columnIndexOfIosPid != -1) {
      final String _tmp_41;
      if (statement.isNull(_columnIndexOfIosPid)) {
        _tmp_41 = null;
      } else {
        _tmp_41 = statement.getText(_columnIndexOfIosPid);
      }
      _result.setIosPid(_tmp_41);
    }
    if (_columnIndexOfId != -1) {
      final String _tmp_42;
      if (statement.isNull(_columnIndexOfId)) {
        _tmp_42 = null;
      } else {
        _tmp_42 = statement.getText(_columnIndexOfId);
      }
      // id can come back null when the column holds NULL. The delete and update adapters would
      // then match no row for this page.
      _result.setId(_tmp_42);
    }
    if (_columnIndexOfDisplayName != -1) {
      final String _tmp_43;
      if (statement.isNull(_columnIndexOfDisplayName)) {
        _tmp_43 = null;
      } else {
        _tmp_43 = statement.getText(_columnIndexOfDisplayName);
      }
      _result.setDisplayName(_tmp_43);
    }
    if (_columnIndexOfContentDir != -1) {
      final String _tmp_44;
      if (statement.isNull(_columnIndexOfContentDir)) {
        _tmp_44 = null;
      } else {
        _tmp_44 = statement.getText(_columnIndexOfContentDir);
      }
      _result.setContentDir(_tmp_44);
    }
    if (_columnIndexOfContentType != -1) {
      final String _tmp_45;
      if (statement.isNull(_columnIndexOfContentType)) {
        _tmp_45 = null;
      } else {
        _tmp_45 = statement.getText(_columnIndexOfContentType);
      }
      _result.setContentType(_tmp_45);
    }
    if (_columnIndexOfFileName != -1) {
      final String _tmp_46;
      if (statement.isNull(_columnIndexOfFileName)) {
        _tmp_46 = null;
      } else {
        _tmp_46 = statement.getText(_columnIndexOfFileName);
      }
      _result.setFileName(_tmp_46);
    }
    if (_columnIndexOfIsBookmarked != -1) {
      final boolean _tmp_47;
      _tmp_47 = (int) (statement.getLong(_columnIndexOfIsBookmarked)) != 0;
      // A stored 1 becomes true here, which is consistent with the `isBookmarked == 1` filters
      // used in the bookmark queries.
      _result.setIsBookmarked(_tmp_47);
    }
    if (_columnIndexOfIsDownloaded != -1) {
      final boolean _tmp_48;
      _tmp_48 = (int) (statement.getLong(_columnIndexOfIsDownloaded)) != 0;
      _result.setIsDownloaded(_tmp_48);
    }
    if (_columnIndexOfPageType != -1) {
      final String _tmp_49;
      if (statement.isNull(_columnIndexOfPageType)) {
        _tmp_49 = null;
      } else {
        _tmp_49 = statement.getText(_columnIndexOfPageType);
      }
      _result.setPageType(_tmp_49);
    }
    if (_columnIndexOfUrl != -1) {
      final String _tmp_50;
      if (statement.isNull(_columnIndexOfUrl)) {
        _tmp_50 = null;
      } else {
        _tmp_50 = statement.getText(_columnIndexOfUrl);
      }
      _result.setUrl(_tmp_50);
    }
    if (_columnIndexOfKey != -1) {
      final String _tmp_51;
      if (statement.isNull(_columnIndexOfKey)) {
        _tmp_51 = null;
      } else {
        _tmp_51 = statement.getText(_columnIndexOfKey);
      }
      _result.setKey(_tmp_51);
    }
    if (_columnIndexOfIsFromZip != -1) {
      final boolean _tmp_52;
      _tmp_52 = (int) (statement.getLong(_columnIndexOfIsFromZip)) != 0;
      _result.setIsFromZip(_tmp_52);
    }
    if (_columnIndexOfIsEncrypted != -1) {
      final boolean _tmp_53;
      _tmp_53 = (int) (statement.getLong(_columnIndexOfIsEncrypted)) != 0;
      _result.setIsEncrypted(_tmp_53);
    }
    if (_columnIndexOfLastModified != -1) {
      final long _tmp_54;
      _tmp_54 = statement.getLong(_columnIndexOfLastModified);
      // lastModified is read as a full long with no cast, matching how it was bound.
      _result.setLastModified(_tmp_54);
    }
    // The returned page reflects only the columns the query selected. Properties outside that
    // projection keep their defaults.
    return _result;
  }

  /**
   * Runs the base-class insertPages inside one read-write transaction. Any database calls it makes
   * commit together, or are rolled back together if it throws. Returning Unit.INSTANCE gives the
   * Kotlin-typed lambda a result for a method that returns nothing.
   */
  @Override
  public void insertPages(final List<? extends TemplatePage> pages) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      super.insertPages(pages);
      return Unit.INSTANCE;
    });
  }

  /**
   * Runs the delete adapter in a write transaction. handle removes at most the row whose id
   * matches, and the count of affected rows it works out is not returned to the caller.
   */
  @Override
  public void delete(final TemplatePage page) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      __deleteAdapterOfTemplatePage.handle(connection, page);
      // The lambda returns null because the delete produces no value to hand back.
      return null;
    });
  }

  /**
   * Returns the row id that SQLite reports for the insert. Because the statement is INSERT OR
   * IGNORE, a page that conflicts with a stored key is not written, and the existing row stays as
   * it was.
   */
  @Override
  public long insert(final TemplatePage page) {
    return DBUtil.performBlocking(__db, false, true, connection -> __insertAdapterOfTemplatePage.insertAndReturnId(connection, page));
  }

  /**
   * Rewrites every column of the row whose id equals page.getId(). Because of UPDATE OR REPLACE,
   * another row that would clash with the new values on a unique constraint is removed.
   */
  @Override
  public void replace(final TemplatePage page) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      __updateAdapterOfTemplatePage.handle(connection, page);
      return null;
    });
  }

  /**
   * Delegates to the base-class upsertPage inside a write transaction. Whatever reads and writes
   * it performs happen on one connection and commit as one unit.
   */
  @Override
  public void upsertPage(final TemplatePage page) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      super.upsertPage(page);
      return Unit.INSTANCE;
    });
  }

  /**
   * Inserts the pages in list order, in one transaction, and returns an array with one row id per
   * input page, in the same order. An empty list gives an empty array.
   */
  @Override
  public long[] insert(final List<TemplatePage> page) {
    return DBUtil.performBlocking(__db, false, true, connection -> __insertAdapterOfTemplatePage.insertAndReturnIdsArray(connection, page));
  }

  /**
   * Runs the id-matched delete once per page in the list, all inside one transaction. Either every
   * matching row goes, or, if an exception is thrown, none do.
   */
  @Override
  public void delete(final List<TemplatePage> pages) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      __deleteAdapterOfTemplatePage.handleMultiple(connection, pages);
      return null;
    });
  }

  /**
   * Applies the update-or-replace statement to each page in turn, within one transaction. A page
   * whose id has no stored row is passed over without error.
   */
  @Override
  public void replace(final List<TemplatePage> pages) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      __updateAdapterOfTemplatePage.handleMultiple(connection, pages);
      return null;
    });
  }

  /**
   * Runs the base-class logic on a connection held in a read-write transaction, even though the
   * method only returns data. The list holds LiveData objects produced by the base class.
   */
  @Override
  public List<LiveData<TemplatePage>> getDistinctPages(final String editionGuid, final String key) {
    return DBUtil.performBlocking(__db, false, true, connection -> super.getDistinctPages(editionGuid, key));
  }

  @Override
  public List<TemplatePage> getPages(final String editionGuid, final String originalTemplateName,
      final boolean ascending) {
    // The base class builds this query from the edition, the template name and the sort direction.
    // This override only makes it run on a database connection inside a transaction.
    return DBUtil.performBlocking(__db, false, true, connection -> super.getPages(editionGuid, originalTemplateName, ascending));
  }

  @Override
  public TemplatePage getPage(final String pageId, final String editionId, final String key) {
    // Runs the base-class lookup for the page, edition and key arguments inside a transaction on a
    // database connection, and returns whatever page that lookup produces.
    return DBUtil.performBlocking(__db, false, true, connection -> super.getPage(pageId, editionId, key));
  }

  @Override
  public TemplatePage getFirstNonAdvertPage(final String editionGuid) {
    // Keeps pages of the given edition whose originalTemplateName is none of the five excluded
    // values, then takes the one with the lowest pageNum. A row whose originalTemplateName is NULL
    // is also left out, because NULL compared with != gives NULL, not true. Example: pages
    // numbered 1 'advert', 2 'pdf' and 3 with any other name return page 3.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid` == ? AND `originalTemplateName` != 'advert_html'AND `originalTemplateName` != 'advert'AND `originalTemplateName` != 'jpeg'AND `originalTemplateName` != 'pdf' AND `originalTemplateName` != 'advert_pdf' ORDER BY pageNum LIMIT 1";
    // Reads use a read-only connection without a transaction, the pattern shared by every fixed
    // SELECT method here.
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // A null editionGuid binds SQL NULL, and `editionGuid == NULL` is never true, so the
        // method then returns null.
        if (editionGuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, editionGuid);
        }
        // getColumnIndexOrThrow fails at once if SELECT * ever stops returning one of these
        // columns, unlike the tolerant lookup used for raw queries.
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "level");
        final int _columnIndexOfSection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section");
        final int _columnIndexOfArticles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "articles");
        final int _columnIndexOfMAdverts = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mAdverts");
        final int _columnIndexOfIsFullPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullPage");
        final int _columnIndexOfPlatformId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "platformId");
        final int _columnIndexOfOriginalTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTemplateName");
        final int _columnIndexOfTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "templateName");
        final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sectionColour");
        final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orderBy");
        final int _columnIndexOfIsSectionPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSectionPage");
        final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mPuzzles");
        final int _columnIndexOfHyperlinks = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mHyperlinks");
        final int _columnIndexOfAppendToUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "appendToUrl");
        final int _columnIndexOfExternal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "external");
        final int _columnIndexOfInteractive = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interactive");
        final int _columnIndexOfDisableDoubleTap = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableDoubleTap");
        final int _columnIndexOfDisableLoadInAdvance = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableLoadInAdvance");
        final int _columnIndexOfPullout = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pullout");
        final int _columnIndexOfIsPage0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPage0");
        final int _columnIndexOfAdvertType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "advertType");
        final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customUniqueId");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
        final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customArticleId");
        final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loadedSafely");
        final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjects");
        final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsFileName");
        final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsUrl");
        final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageFileName");
        final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestDoublePageMode");
        final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailFileName");
        final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailUrl");
        final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbsPageId");
        final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "viewId");
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "editionGuid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
        final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageCount");
        final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageNum");
        final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parentPage");
        final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uniqueId");
        final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "iosPid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "displayName");
        final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentDir");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentType");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fileName");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBookmarked");
        final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDownloaded");
        final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageType");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
        final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFromZip");
        final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEncrypted");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
        // Only the first row is read. LIMIT 1 means there is at most one anyway.
        final TemplatePage _result;
        // step returns false when no row matched, and the method then returns null instead of a
        // page.
        if (statement.step()) {
          _result = new TemplatePage();
          // Each property is read with the same null and type rules as the tolerant converter, but
          // inline and without -1 checks, since every index is known to exist.
          _result.setLevel(statement.isNull(_columnIndexOfLevel) ? null : statement.getText(_columnIndexOfLevel));
          _result.setSection(statement.isNull(_columnIndexOfSection) ? null : statement.getText(_columnIndexOfSection));
          _result.setArticles(Converters.fromStringToTemplateArticleStubsList(statement.isNull(_columnIndexOfArticles) ? null : statement.getText(_columnIndexOfArticles)));
          _result.setAdverts(Converters.fromStringToTemplateAdvertList(statement.isNull(_columnIndexOfMAdverts) ? null : statement.getText(_columnIndexOfMAdverts)));
          _result.setFullPage((int) (statement.getLong(_columnIndexOfIsFullPage)) != 0);
          _result.setPlatformId((int) (statement.getLong(_columnIndexOfPlatformId)));
          _result.setOriginalTemplateName(statement.isNull(_columnIndexOfOriginalTemplateName) ? null : statement.getText(_columnIndexOfOriginalTemplateName));
          _result.setTemplateName(statement.isNull(_columnIndexOfTemplateName) ? null : statement.getText(_columnIndexOfTemplateName));
          _result.setSectionColour(statement.isNull(_columnIndexOfSectionColour) ? null : statement.getText(_columnIndexOfSectionColour));
          _result.setOrderBy((int) (statement.getLong(_columnIndexOfOrderBy)));
          // The section value is decoded from text here, while the flags nearby come from 1/0
          // integers.
          _result.setIsSectionPage(Converters.fromStringToSectionEnum(statement.isNull(_columnIndexOfIsSectionPage) ? null : statement.getText(_columnIndexOfIsSectionPage)));
          _result.setPuzzles(Converters.fromStringToTemplatePuzzleList(statement.isNull(_columnIndexOfPuzzles) ? null : statement.getText(_columnIndexOfPuzzles)));
          _result.setHyperlinks(Converters.fromStringToList(statement.isNull(_columnIndexOfHyperlinks) ? null : statement.getText(_columnIndexOfHyperlinks)));
          _result.setAppendToUrl(statement.isNull(_columnIndexOfAppendToUrl) ? null : statement.getText(_columnIndexOfAppendToUrl));
          _result.setExternal((int) (statement.getLong(_columnIndexOfExternal)) != 0);
          _result.setInteractive((int) (statement.getLong(_columnIndexOfInteractive)) != 0);
          _result.setDisableDoubleTap((int) (statement.getLong(_columnIndexOfDisableDoubleTap)) != 0);
          _result.setDisableLoadInAdvance((int) (statement.getLong(_columnIndexOfDisableLoadInAdvance)) != 0);
          _result.setPullout((int) (statement.getLong(_columnIndexOfPullout)) != 0);
          _result.setPage0((int) (statement.getLong(_columnIndexOfIsPage0)) != 0);
          _result.setAdvertType(statement.isNull(_columnIndexOfAdvertType) ? null : statement.getText(_columnIndexOfAdvertType));
          _result.setCustomUniqueId(statement.isNull(_columnIndexOfCustomUniqueId) ? null : statement.getText(_columnIndexOfCustomUniqueId));
          _result.setAuthor(statement.isNull(_columnIndexOfAuthor) ? null : statement.getText(_columnIndexOfAuthor));
          _result.setCustomArticleId(statement.isNull(_columnIndexOfCustomArticleId) ? null : statement.getText(_columnIndexOfCustomArticleId));
          _result.setLoadedSafely((int) (statement.getLong(_columnIndexOfLoadedSafely)) != 0);
          _result.setMediaObjects(Converters.fromStringToMediaObjectList(statement.isNull(_columnIndexOfMediaObjects) ? null : statement.getText(_columnIndexOfMediaObjects)));
          _result.setMediaObjectsFileName(statement.isNull(_columnIndexOfMediaObjectsFileName) ? null : statement.getText(_columnIndexOfMediaObjectsFileName));
          _result.setMediaObjectsUrl(statement.isNull(_columnIndexOfMediaObjectsUrl) ? null : statement.getText(_columnIndexOfMediaObjectsUrl));
          _result.setPageFileName(statement.isNull(_columnIndexOfPageFileName) ? null : statement.getText(_columnIndexOfPageFileName));
          _result.setPreview((int) (statement.getLong(_columnIndexOfPreview)) != 0);
          _result.setSuggestDoublePageMode((int) (statement.getLong(_columnIndexOfSuggestDoublePageMode)) != 0);
          _result.setThumbnailFileName(statement.isNull(_columnIndexOfThumbnailFileName) ? null : statement.getText(_columnIndexOfThumbnailFileName));
          _result.setThumbnailUrl(statement.isNull(_columnIndexOfThumbnailUrl) ? null : statement.getText(_columnIndexOfThumbnailUrl));
          _result.setThumbsPageId(statement.isNull(_columnIndexOfThumbsPageId) ? null : statement.getText(_columnIndexOfThumbsPageId));
          _result.setViewId(statement.isNull(_columnIndexOfViewId) ? null : statement.getText(_columnIndexOfViewId));
          _result.setEditionGuid(statement.isNull(_columnIndexOfEditionGuid) ? null : statement.getText(_columnIndexOfEditionGuid));
          _result.setName(statement.isNull(_columnIndexOfName) ? null : statement.getText(_columnIndexOfName));
          _result.setPageCount((int) (statement.getLong(_columnIndexOfPageCount)));
          // pageNum is read back as an int. It is the same value the SQL ordered by, so the
          // returned page has the lowest pageNum among the rows that qualified.
          _result.setPageNum((int) (statement.getLong(_columnIndexOfPageNum)));
          _result.setParentPage((int) (statement.getLong(_columnIndexOfParentPage)));
          _result.setPubGuid(statement.isNull(_columnIndexOfPubGuid) ? null : statement.getText(_columnIndexOfPubGuid));
          _result.setIosPid(statement.isNull(_columnIndexOfIosPid) ? null : statement.getText(_columnIndexOfIosPid));
          _result.setId(statement.isNull(_columnIndexOfId) ? null : statement.getText(_columnIndexOfId));
          _result.setDisplayName(statement.isNull(_columnIndexOfDisplayName) ? null : statement.getText(_columnIndexOfDisplayName));
          _result.setContentDir(statement.isNull(_columnIndexOfContentDir) ? null : statement.getText(_columnIndexOfContentDir));
          _result.setContentType(statement.isNull(_columnIndexOfContentType) ? null : statement.getText(_columnIndexOfContentType));
          _result.setFileName(statement.isNull(_columnIndexOfFileName) ? null : statement.getText(_columnIndexOfFileName));
          _result.setIsBookmarked((int) (statement.getLong(_columnIndexOfIsBookmarked)) != 0);
          _result.setIsDownloaded((int) (statement.getLong(_columnIndexOfIsDownloaded)) != 0);
          _result.setPageType(statement.isNull(_columnIndexOfPageType) ? null : statement.getText(_columnIndexOfPageType));
          _result.setUrl(statement.isNull(_columnIndexOfUrl) ? null : statement.getText(_columnIndexOfUrl));
          _result.setKey(statement.isNull(_columnIndexOfKey) ? null : statement.getText(_columnIndexOfKey));
          _result.setIsFromZip((int) (statement.getLong(_columnIndexOfIsFromZip)) != 0);
          _result.setIsEncrypted((int) (statement.getLong(_columnIndexOfIsEncrypted)) != 0);
          _result.setLastModified(statement.getLong(_columnIndexOfLastModified));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a
        // converter throws.
        statement.close();
      }
    });
  }

  @Override
  public List<TemplatePage> getAllBookmarks() {
    // Matches rows whose flag was stored as 1, which is how the adapters write true. Results span
    // every edition and are sorted by pageNum, so pages from different editions with equal numbers
    // sit next to each other in an order SQLite does not fix.
    final String _sql = "SELECT * FROM TemplatePage WHERE `isBookmarked`== 1 ORDER BY pageNum";
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // Indices are resolved once, before the loop, and reused for every row. That is valid
        // because one prepared statement keeps the same column layout across all its rows.
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "level");
        final int _columnIndexOfSection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section");
        final int _columnIndexOfArticles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "articles");
        final int _columnIndexOfMAdverts = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mAdverts");
        final int _columnIndexOfIsFullPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullPage");
        final int _columnIndexOfPlatformId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "platformId");
        final int _columnIndexOfOriginalTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTemplateName");
        final int _columnIndexOfTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "templateName");
        final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sectionColour");
        final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orderBy");
        final int _columnIndexOfIsSectionPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSectionPage");
        final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mPuzzles");
        final int _columnIndexOfHyperlinks = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mHyperlinks");
        final int _columnIndexOfAppendToUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "appendToUrl");
        final int _columnIndexOfExternal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "external");
        final int _columnIndexOfInteractive = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interactive");
        final int _columnIndexOfDisableDoubleTap = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableDoubleTap");
        final int _columnIndexOfDisableLoadInAdvance = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableLoadInAdvance");
        final int _columnIndexOfPullout = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pullout");
        final int _columnIndexOfIsPage0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPage0");
        final int _columnIndexOfAdvertType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "advertType");
        final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customUniqueId");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
        final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customArticleId");
        final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loadedSafely");
        final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjects");
        final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsFileName");
        final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsUrl");
        final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageFileName");
        final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestDoublePageMode");
        final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailFileName");
        final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailUrl");
        final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbsPageId");
        final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "viewId");
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "editionGuid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
        final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageCount");
        final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageNum");
        final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parentPage");
        final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uniqueId");
        final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "iosPid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "displayName");
        final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentDir");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentType");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fileName");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBookmarked");
        final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDownloaded");
        final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageType");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
        final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFromZip");
        final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEncrypted");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
        // The list starts empty, so having no bookmarks yields an empty list, never null.
        final List<TemplatePage> _result = new ArrayList<>();
        // Each row gets a new TemplatePage, so no page object is shared between list entries.
        while (statement.step()) {
          final TemplatePage _item = new TemplatePage();
          // The mapping is the same per-row mapping as in getFirstNonAdvertPage. Any change to a
          // column's encoding must be copied into each of these fixed query bodies and into the
          // tolerant converter.
          _item.setLevel(statement.isNull(_columnIndexOfLevel) ? null : statement.getText(_columnIndexOfLevel));
          _item.setSection(statement.isNull(_columnIndexOfSection) ? null : statement.getText(_columnIndexOfSection));
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(statement.isNull(_columnIndexOfArticles) ? null : statement.getText(_columnIndexOfArticles)));
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(statement.isNull(_columnIndexOfMAdverts) ? null : statement.getText(_columnIndexOfMAdverts)));
          _item.setFullPage((int) (statement.getLong(_columnIndexOfIsFullPage)) != 0);
          _item.setPlatformId((int) (statement.getLong(_columnIndexOfPlatformId)));
          _item.setOriginalTemplateName(statement.isNull(_columnIndexOfOriginalTemplateName) ? null : statement.getText(_columnIndexOfOriginalTemplateName));
          _item.setTemplateName(statement.isNull(_columnIndexOfTemplateName) ? null : statement.getText(_columnIndexOfTemplateName));
          _item.setSectionColour(statement.isNull(_columnIndexOfSectionColour) ? null : statement.getText(_columnIndexOfSectionColour));
          _item.setOrderBy((int) (statement.getLong(_columnIndexOfOrderBy)));
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(statement.isNull(_columnIndexOfIsSectionPage) ? null : statement.getText(_columnIndexOfIsSectionPage)));
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(statement.isNull(_columnIndexOfPuzzles) ? null : statement.getText(_columnIndexOfPuzzles)));
          _item.setHyperlinks(Converters.fromStringToList(statement.isNull(_columnIndexOfHyperlinks) ? null : statement.getText(_columnIndexOfHyperlinks)));
          _item.setAppendToUrl(statement.isNull(_columnIndexOfAppendToUrl) ? null : statement.getText(_columnIndexOfAppendToUrl));
          _item.setExternal((int) (statement.getLong(_columnIndexOfExternal)) != 0);
          _item.setInteractive((int) (statement.getLong(_columnIndexOfInteractive)) != 0);
          _item.setDisableDoubleTap((int) (statement.getLong(_columnIndexOfDisableDoubleTap)) != 0);
          _item.setDisableLoadInAdvance((int) (statement.getLong(_columnIndexOfDisableLoadInAdvance)) != 0);
          _item.setPullout((int) (statement.getLong(_columnIndexOfPullout)) != 0);
          _item.setPage0((int) (statement.getLong(_columnIndexOfIsPage0)) != 0);
          _item.setAdvertType(statement.isNull(_columnIndexOfAdvertType) ? null : statement.getText(_columnIndexOfAdvertType));
          _item.setCustomUniqueId(statement.isNull(_columnIndexOfCustomUniqueId) ? null : statement.getText(_columnIndexOfCustomUniqueId));
          _item.setAuthor(statement.isNull(_columnIndexOfAuthor) ? null : statement.getText(_columnIndexOfAuthor));
          _item.setCustomArticleId(statement.isNull(_columnIndexOfCustomArticleId) ? null : statement.getText(_columnIndexOfCustomArticleId));
          _item.setLoadedSafely((int) (statement.getLong(_columnIndexOfLoadedSafely)) != 0);
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(statement.isNull(_columnIndexOfMediaObjects) ? null : statement.getText(_columnIndexOfMediaObjects)));
          _item.setMediaObjectsFileName(statement.isNull(_columnIndexOfMediaObjectsFileName) ? null : statement.getText(_columnIndexOfMediaObjectsFileName));
          _item.setMediaObjectsUrl(statement.isNull(_columnIndexOfMediaObjectsUrl) ? null : statement.getText(_columnIndexOfMediaObjectsUrl));
          _item.setPageFileName(statement.isNull(_columnIndexOfPageFileName) ? null : statement.getText(_columnIndexOfPageFileName));
          _item.setPreview((int) (statement.getLong(_columnIndexOfPreview)) != 0);
          _item.setSuggestDoublePageMode((int) (statement.getLong(_columnIndexOfSuggestDoublePageMode)) != 0);
          _item.setThumbnailFileName(statement.isNull(_columnIndexOfThumbnailFileName) ? null : statement.getText(_columnIndexOfThumbnailFileName));
          _item.setThumbnailUrl(statement.isNull(_columnIndexOfThumbnailUrl) ? null : statement.getText(_columnIndexOfThumbnailUrl));
          _item.setThumbsPageId(statement.isNull(_columnIndexOfThumbsPageId) ? null : statement.getText(_columnIndexOfThumbsPageId));
          _item.setViewId(statement.isNull(_columnIndexOfViewId) ? null : statement.getText(_columnIndexOfViewId));
          _item.setEditionGuid(statement.isNull(_columnIndexOfEditionGuid) ? null : statement.getText(_columnIndexOfEditionGuid));
          _item.setName(statement.isNull(_columnIndexOfName) ? null : statement.getText(_columnIndexOfName));
          _item.setPageCount((int) (statement.getLong(_columnIndexOfPageCount)));
          _item.setPageNum((int) (statement.getLong(_columnIndexOfPageNum)));
          _item.setParentPage((int) (statement.getLong(_columnIndexOfParentPage)));
          _item.setPubGuid(statement.isNull(_columnIndexOfPubGuid) ? null : statement.getText(_columnIndexOfPubGuid));
          _item.setIosPid(statement.isNull(_columnIndexOfIosPid) ? null : statement.getText(_columnIndexOfIosPid));
          _item.setId(statement.isNull(_columnIndexOfId) ? null : statement.getText(_columnIndexOfId));
          _item.setDisplayName(statement.isNull(_columnIndexOfDisplayName) ? null : statement.getText(_columnIndexOfDisplayName));
          _item.setContentDir(statement.isNull(_columnIndexOfContentDir) ? null : statement.getText(_columnIndexOfContentDir));
          _item.setContentType(statement.isNull(_columnIndexOfContentType) ? null : statement.getText(_columnIndexOfContentType));
          _item.setFileName(statement.isNull(_columnIndexOfFileName) ? null : statement.getText(_columnIndexOfFileName));
          // The flag is read with the same nonzero test as every other flag. Every row here passed
          // `isBookmarked == 1`, so it is always true in this method.
          _item.setIsBookmarked((int) (statement.getLong(_columnIndexOfIsBookmarked)) != 0);
          _item.setIsDownloaded((int) (statement.getLong(_columnIndexOfIsDownloaded)) != 0);
          _item.setPageType(statement.isNull(_columnIndexOfPageType) ? null : statement.getText(_columnIndexOfPageType));
          _item.setUrl(statement.isNull(_columnIndexOfUrl) ? null : statement.getText(_columnIndexOfUrl));
          _item.setKey(statement.isNull(_columnIndexOfKey) ? null : statement.getText(_columnIndexOfKey));
          _item.setIsFromZip((int) (statement.getLong(_columnIndexOfIsFromZip)) != 0);
          _item.setIsEncrypted((int) (statement.getLong(_columnIndexOfIsEncrypted)) != 0);
          _item.setLastModified(statement.getLong(_columnIndexOfLastModified));
          _result.add(_item);
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  /**
   * Runs caller-supplied SQL and maps its first result row, or returns null when the query yields
   * no row.
   */
  @Override
  public TemplatePage get(final SupportSQLiteQuery supportQuery) {
    // Converts the caller's SupportSQLiteQuery into Room's raw query form before the connection is
    // taken, keeping its SQL and its argument binder for use inside the lambda.
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    return DBUtil.performBlocking(__db, true, false, connection -> {
      // The statement is prepared on the connection handed to this lambda. It belongs to that
      // connection and must not outlive the block, which is why it is closed in finally.
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // Applies the caller's arguments to the freshly prepared statement. Without this step
        // every placeholder would be read as NULL.
        query.getBindingFunction().invoke(statement);
        final TemplatePage _result;
        if (statement.step()) {
          // Uses the tolerant converter because the caller's SQL may select any subset of columns.
          // Only the first row is mapped, and any further rows are ignored.
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(statement);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  @Override
  public List<TemplatePage> getList(final SupportSQLiteQuery supportQuery) {
    // Works like get but maps every row. The converter resolves column indices again for each row.
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        query.getBindingFunction().invoke(statement);
        final List<TemplatePage> _result = new ArrayList<>();
        while (statement.step()) {
          // Each row is converted while the statement sits on it. The converter reads only the
          // current row and never advances the statement itself.
          _result.add(__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(statement));
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  @Override
  public LiveData<TemplatePage> getLive(final SupportSQLiteQuery supportQuery) {
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    // Returns LiveData that runs the query when observed and again whenever any of these seven
    // tables changes. A change to a table outside this list does not refresh the value, even if
    // the caller's SQL reads that table. The false argument keeps each run outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {
      "ReaderEdition",
      "ReaderPage",
      "PopupPage",
      "TemplatePage",
      "TemplateEdition",
      "TemplateSection",
      "TemplatePullout"
    }, false, connection -> {
      // Each run of the LiveData prepares a new statement from the SQL captured when getLive was
      // called, so the query can run any number of times.
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // The binding function from the converted query is applied on every run, so each re-run
        // uses the same arguments as the first.
        query.getBindingFunction().invoke(statement);
        final TemplatePage _result;
        if (statement.step()) {
          _result = __entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(statement);
        } else {
          _result = null;
        }
        // A query that yields no row produces null, which observers then receive as the current
        // value.
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  @Override
  public LiveData<List<TemplatePage>> getLiveList(final SupportSQLiteQuery supportQuery) {
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    // Watches six tables, one fewer than getLive. TemplatePullout is not listed, so a change to
    // that table alone does not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[] {
      "ReaderEdition",
      "ReaderPage",
      "PopupPage",
      "TemplatePage",
      "TemplateEdition",
      "TemplateSection"
    }, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        query.getBindingFunction().invoke(statement);
        // Each run builds a new list. When no row matches, observers receive an empty list, not
        // null.
        final List<TemplatePage> _result = new ArrayList<>();
        while (statement.step()) {
          _result.add(__entityStatementConverter_comSollarioReaderSdkComponentObjectContentTemplateTemplatePage(statement));
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  /**
   * Runs the base-class deletePages with these four filters inside one write transaction, so the
   * rows it removes disappear together.
   */
  @Override
  public void deletePages(final String originalTemplateName, final String editionGuid,
      final String pageGuid, final int pageNum) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      super.deletePages(originalTemplateName, editionGuid, pageGuid, pageNum);
      return Unit.INSTANCE;
    });
  }

  @Override
  public List<TemplatePage> getTemplatePagesByEditionGuid(final String editionGuid) {
    // Returns every page of one edition in ascending pageNum. Pages with equal pageNum come back
    // in an order SQLite does not guarantee.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? ORDER BY pageNum";
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // Binding null makes the filter `editionGuid = NULL`, which matches no row, so the list
        // comes back empty.
        if (editionGuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, editionGuid);
        }
        // The indices are resolved once, outside the loop. A schema change that drops a column
        // makes this method throw before any row is read.
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "level");
        final int _columnIndexOfSection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section");
        final int _columnIndexOfArticles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "articles");
        final int _columnIndexOfMAdverts = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mAdverts");
        final int _columnIndexOfIsFullPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullPage");
        final int _columnIndexOfPlatformId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "platformId");
        final int _columnIndexOfOriginalTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTemplateName");
        final int _columnIndexOfTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "templateName");
        final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sectionColour");
        final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orderBy");
        final int _columnIndexOfIsSectionPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSectionPage");
        final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mPuzzles");
        final int _columnIndexOfHyperlinks = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mHyperlinks");
        final int _columnIndexOfAppendToUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "appendToUrl");
        final int _columnIndexOfExternal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "external");
        final int _columnIndexOfInteractive = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interactive");
        final int _columnIndexOfDisableDoubleTap = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableDoubleTap");
        final int _columnIndexOfDisableLoadInAdvance = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableLoadInAdvance");
        final int _columnIndexOfPullout = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pullout");
        final int _columnIndexOfIsPage0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPage0");
        final int _columnIndexOfAdvertType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "advertType");
        final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customUniqueId");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
        final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customArticleId");
        final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loadedSafely");
        final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjects");
        final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsFileName");
        final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsUrl");
        final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageFileName");
        final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestDoublePageMode");
        final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailFileName");
        final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailUrl");
        final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbsPageId");
        final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "viewId");
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "editionGuid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
        final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageCount");
        final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageNum");
        final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parentPage");
        final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uniqueId");
        final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "iosPid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "displayName");
        final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentDir");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentType");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fileName");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBookmarked");
        final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDownloaded");
        final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageType");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
        final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFromZip");
        final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEncrypted");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
        // The result starts empty and gains one page per matched row, in the order SQLite returns
        // them.
        final List<TemplatePage> _result = new ArrayList<>();
        while (statement.step()) {
          final TemplatePage _item = new TemplatePage();
          _item.setLevel(statement.isNull(_columnIndexOfLevel) ? null : statement.getText(_columnIndexOfLevel));
          _item.setSection(statement.isNull(_columnIndexOfSection) ? null : statement.getText(_columnIndexOfSection));
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(statement.isNull(_columnIndexOfArticles) ? null : statement.getText(_columnIndexOfArticles)));
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(statement.isNull(_columnIndexOfMAdverts) ? null : statement.getText(_columnIndexOfMAdverts)));
          _item.setFullPage((int) (statement.getLong(_columnIndexOfIsFullPage)) != 0);
          _item.setPlatformId((int) (statement.getLong(_columnIndexOfPlatformId)));
          _item.setOriginalTemplateName(statement.isNull(_columnIndexOfOriginalTemplateName) ? null : statement.getText(_columnIndexOfOriginalTemplateName));
          _item.setTemplateName(statement.isNull(_columnIndexOfTemplateName) ? null : statement.getText(_columnIndexOfTemplateName));
          _item.setSectionColour(statement.isNull(_columnIndexOfSectionColour) ? null : statement.getText(_columnIndexOfSectionColour));
          _item.setOrderBy((int) (statement.getLong(_columnIndexOfOrderBy)));
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(statement.isNull(_columnIndexOfIsSectionPage) ? null : statement.getText(_columnIndexOfIsSectionPage)));
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(statement.isNull(_columnIndexOfPuzzles) ? null : statement.getText(_columnIndexOfPuzzles)));
          _item.setHyperlinks(Converters.fromStringToList(statement.isNull(_columnIndexOfHyperlinks) ? null : statement.getText(_columnIndexOfHyperlinks)));
          _item.setAppendToUrl(statement.isNull(_columnIndexOfAppendToUrl) ? null : statement.getText(_columnIndexOfAppendToUrl));
          _item.setExternal((int) (statement.getLong(_columnIndexOfExternal)) != 0);
          _item.setInteractive((int) (statement.getLong(_columnIndexOfInteractive)) != 0);
          _item.setDisableDoubleTap((int) (statement.getLong(_columnIndexOfDisableDoubleTap)) != 0);
          _item.setDisableLoadInAdvance((int) (statement.getLong(_columnIndexOfDisableLoadInAdvance)) != 0);
          _item.setPullout((int) (statement.getLong(_columnIndexOfPullout)) != 0);
          _item.setPage0((int) (statement.getLong(_columnIndexOfIsPage0)) != 0);
          _item.setAdvertType(statement.isNull(_columnIndexOfAdvertType) ? null : statement.getText(_columnIndexOfAdvertType));
          _item.setCustomUniqueId(statement.isNull(_columnIndexOfCustomUniqueId) ? null : statement.getText(_columnIndexOfCustomUniqueId));
          _item.setAuthor(statement.isNull(_columnIndexOfAuthor) ? null : statement.getText(_columnIndexOfAuthor));
          _item.setCustomArticleId(statement.isNull(_columnIndexOfCustomArticleId) ? null : statement.getText(_columnIndexOfCustomArticleId));
          _item.setLoadedSafely((int) (statement.getLong(_columnIndexOfLoadedSafely)) != 0);
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(statement.isNull(_columnIndexOfMediaObjects) ? null : statement.getText(_columnIndexOfMediaObjects)));
          _item.setMediaObjectsFileName(statement.isNull(_columnIndexOfMediaObjectsFileName) ? null : statement.getText(_columnIndexOfMediaObjectsFileName));
          _item.setMediaObjectsUrl(statement.isNull(_columnIndexOfMediaObjectsUrl) ? null : statement.getText(_columnIndexOfMediaObjectsUrl));
          _item.setPageFileName(statement.isNull(_columnIndexOfPageFileName) ? null : statement.getText(_columnIndexOfPageFileName));
          _item.setPreview((int) (statement.getLong(_columnIndexOfPreview)) != 0);
          _item.setSuggestDoublePageMode((int) (statement.getLong(_columnIndexOfSuggestDoublePageMode)) != 0);
          _item.setThumbnailFileName(statement.isNull(_columnIndexOfThumbnailFileName) ? null : statement.getText(_columnIndexOfThumbnailFileName));
          _item.setThumbnailUrl(statement.isNull(_columnIndexOfThumbnailUrl) ? null : statement.getText(_columnIndexOfThumbnailUrl));
          _item.setThumbsPageId(statement.isNull(_columnIndexOfThumbsPageId) ? null : statement.getText(_columnIndexOfThumbsPageId));
          _item.setViewId(statement.isNull(_columnIndexOfViewId) ? null : statement.getText(_columnIndexOfViewId));
          _item.setEditionGuid(statement.isNull(_columnIndexOfEditionGuid) ? null : statement.getText(_columnIndexOfEditionGuid));
          _item.setName(statement.isNull(_columnIndexOfName) ? null : statement.getText(_columnIndexOfName));
          _item.setPageCount((int) (statement.getLong(_columnIndexOfPageCount)));
          _item.setPageNum((int) (statement.getLong(_columnIndexOfPageNum)));
          _item.setParentPage((int) (statement.getLong(_columnIndexOfParentPage)));
          _item.setPubGuid(statement.isNull(_columnIndexOfPubGuid) ? null : statement.getText(_columnIndexOfPubGuid));
          _item.setIosPid(statement.isNull(_columnIndexOfIosPid) ? null : statement.getText(_columnIndexOfIosPid));
          _item.setId(statement.isNull(_columnIndexOfId) ? null : statement.getText(_columnIndexOfId));
          _item.setDisplayName(statement.isNull(_columnIndexOfDisplayName) ? null : statement.getText(_columnIndexOfDisplayName));
          _item.setContentDir(statement.isNull(_columnIndexOfContentDir) ? null : statement.getText(_columnIndexOfContentDir));
          _item.setContentType(statement.isNull(_columnIndexOfContentType) ? null : statement.getText(_columnIndexOfContentType));
          _item.setFileName(statement.isNull(_columnIndexOfFileName) ? null : statement.getText(_columnIndexOfFileName));
          _item.setIsBookmarked((int) (statement.getLong(_columnIndexOfIsBookmarked)) != 0);
          _item.setIsDownloaded((int) (statement.getLong(_columnIndexOfIsDownloaded)) != 0);
          _item.setPageType(statement.isNull(_columnIndexOfPageType) ? null : statement.getText(_columnIndexOfPageType));
          _item.setUrl(statement.isNull(_columnIndexOfUrl) ? null : statement.getText(_columnIndexOfUrl));
          _item.setKey(statement.isNull(_columnIndexOfKey) ? null : statement.getText(_columnIndexOfKey));
          _item.setIsFromZip((int) (statement.getLong(_columnIndexOfIsFromZip)) != 0);
          _item.setIsEncrypted((int) (statement.getLong(_columnIndexOfIsEncrypted)) != 0);
          _item.setLastModified(statement.getLong(_columnIndexOfLastModified));
          _result.add(_item);
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  @Override
  public List<TemplatePage> getBookmarksForEdition(final String edition) {
    // Narrows getAllBookmarks to one edition. Both conditions must hold, so an unbookmarked page
    // of this edition and a bookmarked page of another edition are both left out.
    final String _sql = "SELECT * FROM TemplatePage WHERE `editionGuid`=? AND `isBookmarked`== 1 ORDER BY pageNum";
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // A null edition binds NULL and matches nothing, giving an empty list, as the other
        // edition filters do.
        if (edition == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, edition);
        }
        // Same index resolution as the other fixed queries. SELECT * returns every column, so none
        // of these lookups is expected to fail while the table definition stays in step with the
        // entity.
        final int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "level");
        final int _columnIndexOfSection = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "section");
        final int _columnIndexOfArticles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "articles");
        final int _columnIndexOfMAdverts = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mAdverts");
        final int _columnIndexOfIsFullPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFullPage");
        final int _columnIndexOfPlatformId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "platformId");
        final int _columnIndexOfOriginalTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTemplateName");
        final int _columnIndexOfTemplateName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "templateName");
        final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sectionColour");
        final int _columnIndexOfOrderBy = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "orderBy");
        final int _columnIndexOfIsSectionPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSectionPage");
        final int _columnIndexOfPuzzles = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mPuzzles");
        final int _columnIndexOfHyperlinks = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mHyperlinks");
        final int _columnIndexOfAppendToUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "appendToUrl");
        final int _columnIndexOfExternal = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "external");
        final int _columnIndexOfInteractive = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "interactive");
        final int _columnIndexOfDisableDoubleTap = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableDoubleTap");
        final int _columnIndexOfDisableLoadInAdvance = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "disableLoadInAdvance");
        final int _columnIndexOfPullout = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pullout");
        final int _columnIndexOfIsPage0 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isPage0");
        final int _columnIndexOfAdvertType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "advertType");
        final int _columnIndexOfCustomUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customUniqueId");
        final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "author");
        final int _columnIndexOfCustomArticleId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "customArticleId");
        final int _columnIndexOfLoadedSafely = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loadedSafely");
        final int _columnIndexOfMediaObjects = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjects");
        final int _columnIndexOfMediaObjectsFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsFileName");
        final int _columnIndexOfMediaObjectsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mediaObjectsUrl");
        final int _columnIndexOfPageFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageFileName");
        final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preview");
        final int _columnIndexOfSuggestDoublePageMode = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestDoublePageMode");
        final int _columnIndexOfThumbnailFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailFileName");
        final int _columnIndexOfThumbnailUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbnailUrl");
        final int _columnIndexOfThumbsPageId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "thumbsPageId");
        final int _columnIndexOfViewId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "viewId");
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "editionGuid");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
        final int _columnIndexOfPageCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageCount");
        final int _columnIndexOfPageNum = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageNum");
        final int _columnIndexOfParentPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parentPage");
        final int _columnIndexOfPubGuid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uniqueId");
        final int _columnIndexOfIosPid = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "iosPid");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "displayName");
        final int _columnIndexOfContentDir = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentDir");
        final int _columnIndexOfContentType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "contentType");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fileName");
        final int _columnIndexOfIsBookmarked = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isBookmarked");
        final int _columnIndexOfIsDownloaded = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDownloaded");
        final int _columnIndexOfPageType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pageType");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key");
        final int _columnIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isFromZip");
        final int _columnIndexOfIsEncrypted = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEncrypted");
        final int _columnIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastModified");
        // The list is filled in pageNum order as the SQL delivers it. No sorting happens in Java.
        final List<TemplatePage> _result = new ArrayList<>();
        while (statement.step()) {
          final TemplatePage _item = new TemplatePage();
          _item.setLevel(statement.isNull(_columnIndexOfLevel) ? null : statement.getText(_columnIndexOfLevel));
          _item.setSection(statement.isNull(_columnIndexOfSection) ? null : statement.getText(_columnIndexOfSection));
          _item.setArticles(Converters.fromStringToTemplateArticleStubsList(statement.isNull(_columnIndexOfArticles) ? null : statement.getText(_columnIndexOfArticles)));
          _item.setAdverts(Converters.fromStringToTemplateAdvertList(statement.isNull(_columnIndexOfMAdverts) ? null : statement.getText(_columnIndexOfMAdverts)));
          _item.setFullPage((int) (statement.getLong(_columnIndexOfIsFullPage)) != 0);
          _item.setPlatformId((int) (statement.getLong(_columnIndexOfPlatformId)));
          _item.setOriginalTemplateName(statement.isNull(_columnIndexOfOriginalTemplateName) ? null : statement.getText(_columnIndexOfOriginalTemplateName));
          _item.setTemplateName(statement.isNull(_columnIndexOfTemplateName) ? null : statement.getText(_columnIndexOfTemplateName));
          _item.setSectionColour(statement.isNull(_columnIndexOfSectionColour) ? null : statement.getText(_columnIndexOfSectionColour));
          _item.setOrderBy((int) (statement.getLong(_columnIndexOfOrderBy)));
          _item.setIsSectionPage(Converters.fromStringToSectionEnum(statement.isNull(_columnIndexOfIsSectionPage) ? null : statement.getText(_columnIndexOfIsSectionPage)));
          _item.setPuzzles(Converters.fromStringToTemplatePuzzleList(statement.isNull(_columnIndexOfPuzzles) ? null : statement.getText(_columnIndexOfPuzzles)));
          _item.setHyperlinks(Converters.fromStringToList(statement.isNull(_columnIndexOfHyperlinks) ? null : statement.getText(_columnIndexOfHyperlinks)));
          _item.setAppendToUrl(statement.isNull(_columnIndexOfAppendToUrl) ? null : statement.getText(_columnIndexOfAppendToUrl));
          _item.setExternal((int) (statement.getLong(_columnIndexOfExternal)) != 0);
          _item.setInteractive((int) (statement.getLong(_columnIndexOfInteractive)) != 0);
          _item.setDisableDoubleTap((int) (statement.getLong(_columnIndexOfDisableDoubleTap)) != 0);
          _item.setDisableLoadInAdvance((int) (statement.getLong(_columnIndexOfDisableLoadInAdvance)) != 0);
          _item.setPullout((int) (statement.getLong(_columnIndexOfPullout)) != 0);
          _item.setPage0((int) (statement.getLong(_columnIndexOfIsPage0)) != 0);
          _item.setAdvertType(statement.isNull(_columnIndexOfAdvertType) ? null : statement.getText(_columnIndexOfAdvertType));
          _item.setCustomUniqueId(statement.isNull(_columnIndexOfCustomUniqueId) ? null : statement.getText(_columnIndexOfCustomUniqueId));
          _item.setAuthor(statement.isNull(_columnIndexOfAuthor) ? null : statement.getText(_columnIndexOfAuthor));
          _item.setCustomArticleId(statement.isNull(_columnIndexOfCustomArticleId) ? null : statement.getText(_columnIndexOfCustomArticleId));
          _item.setLoadedSafely((int) (statement.getLong(_columnIndexOfLoadedSafely)) != 0);
          _item.setMediaObjects(Converters.fromStringToMediaObjectList(statement.isNull(_columnIndexOfMediaObjects) ? null : statement.getText(_columnIndexOfMediaObjects)));
          _item.setMediaObjectsFileName(statement.isNull(_columnIndexOfMediaObjectsFileName) ? null : statement.getText(_columnIndexOfMediaObjectsFileName));
          _item.setMediaObjectsUrl(statement.isNull(_columnIndexOfMediaObjectsUrl) ? null : statement.getText(_columnIndexOfMediaObjectsUrl));
          _item.setPageFileName(statement.isNull(_columnIndexOfPageFileName) ? null : statement.getText(_columnIndexOfPageFileName));
          _item.setPreview((int) (statement.getLong(_columnIndexOfPreview)) != 0);
          _item.setSuggestDoublePageMode((int) (statement.getLong(_columnIndexOfSuggestDoublePageMode)) != 0);
          _item.setThumbnailFileName(statement.isNull(_columnIndexOfThumbnailFileName) ? null : statement.getText(_columnIndexOfThumbnailFileName));
          _item.setThumbnailUrl(statement.isNull(_columnIndexOfThumbnailUrl) ? null : statement.getText(_columnIndexOfThumbnailUrl));
          _item.setThumbsPageId(statement.isNull(_columnIndexOfThumbsPageId) ? null : statement.getText(_columnIndexOfThumbsPageId));
          _item.setViewId(statement.isNull(_columnIndexOfViewId) ? null : statement.getText(_columnIndexOfViewId));
          _item.setEditionGuid(statement.isNull(_columnIndexOfEditionGuid) ? null : statement.getText(_columnIndexOfEditionGuid));
          _item.setName(statement.isNull(_columnIndexOfName) ? null : statement.getText(_columnIndexOfName));
          _item.setPageCount((int) (statement.getLong(_columnIndexOfPageCount)));
          _item.setPageNum((int) (statement.getLong(_columnIndexOfPageNum)));
          _item.setParentPage((int) (statement.getLong(_columnIndexOfParentPage)));
          _item.setPubGuid(statement.isNull(_columnIndexOfPubGuid) ? null : statement.getText(_columnIndexOfPubGuid));
          _item.setIosPid(statement.isNull(_columnIndexOfIosPid) ? null : statement.getText(_columnIndexOfIosPid));
          _item.setId(statement.isNull(_columnIndexOfId) ? null : statement.getText(_columnIndexOfId));
          _item.setDisplayName(statement.isNull(_columnIndexOfDisplayName) ? null : statement.getText(_columnIndexOfDisplayName));
          _item.setContentDir(statement.isNull(_columnIndexOfContentDir) ? null : statement.getText(_columnIndexOfContentDir));
          _item.setContentType(statement.isNull(_columnIndexOfContentType) ? null : statement.getText(_columnIndexOfContentType));
          _item.setFileName(statement.isNull(_columnIndexOfFileName) ? null : statement.getText(_columnIndexOfFileName));
          _item.setIsBookmarked((int) (statement.getLong(_columnIndexOfIsBookmarked)) != 0);
          _item.setIsDownloaded((int) (statement.getLong(_columnIndexOfIsDownloaded)) != 0);
          _item.setPageType(statement.isNull(_columnIndexOfPageType) ? null : statement.getText(_columnIndexOfPageType));
          _item.setUrl(statement.isNull(_columnIndexOfUrl) ? null : statement.getText(_columnIndexOfUrl));
          _item.setKey(statement.isNull(_columnIndexOfKey) ? null : statement.getText(_columnIndexOfKey));
          _item.setIsFromZip((int) (statement.getLong(_columnIndexOfIsFromZip)) != 0);
          _item.setIsEncrypted((int) (statement.getLong(_columnIndexOfIsEncrypted)) != 0);
          _item.setLastModified(statement.getLong(_columnIndexOfLastModified));
          _result.add(_item);
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  /**
   * Runs the caller's SQL and reads a boolean from the first column of the first row. A value of 3
   * or 1 gives true, 0 gives false, and a statement that returns no row gives false.
   */
  @Override
  public boolean delete(final SupportSQLiteQuery supportQuery) {
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        // The caller's arguments are bound before the first step. The statement runs only once
        // step is called.
        query.getBindingFunction().invoke(statement);
        final boolean _result;
        if (statement.step()) {
          // The value is cast to int before the nonzero test, as with the boolean columns.
          _result = (int) (statement.getLong(0)) != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  /**
   * Uses the same first-row, first-column test as delete(SupportSQLiteQuery). The caller's query
   * should select one value, such as the isBookmarked flag or a count. A page with no matching row
   * reports false.
   */
  @Override
  public boolean isBookmarkedQuery(final SupportSQLiteQuery supportQuery) {
    final RoomRawQuery query = RoomSQLiteQuery.copyFrom(supportQuery).toRoomRawQuery();
    final String _sql = query.getSql();
    return DBUtil.performBlocking(__db, true, false, connection -> {
      final SQLiteStatement statement = connection.prepare(_sql);
      try {
        query.getBindingFunction().invoke(statement);
        final boolean _result;
        if (statement.step()) {
          // A nonzero first column means true. Example: a stored flag of 1 gives true, and a count
          // of 0 gives false.
          _result = (int) (statement.getLong(0)) != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        statement.close();
      }
    });
  }

  /**
   * Delegates to the base-class single-page upsert inside a write transaction. It does not call
   * the upsert adapter directly, unlike the list version below.
   */
  @Override
  public void upsert(final TemplatePage page) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      super.upsert(page);
      return Unit.INSTANCE;
    });
  }

  /**
   * For each page, the adapter tries the plain INSERT and falls back to the UPDATE when the insert
   * hits a unique-constraint conflict. The whole list runs in one transaction, so any other
   * failure rolls back every page in it.
   */
  @Override
  public void upsert(final List<TemplatePage> pages) {
    DBUtil.performBlocking(__db, false, true, connection -> {
      __upsertAdapterOfTemplatePage.upsert(connection, pages);
      return null;
    });
  }

  /**
   * Returns an empty list because the Converters methods used here are static and called directly.
   * The database builder therefore needs no converter instances registered for this DAO.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
