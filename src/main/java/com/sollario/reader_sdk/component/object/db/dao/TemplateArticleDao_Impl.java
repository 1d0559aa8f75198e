/*
 * Stores and loads TemplateArticle rows in one SQLite table through Room, as the implementation of
 * the abstract TemplateArticleDao. The constructor builds four statement adapters that share one
 * column order, with byline first and articleGuid last. Each public method passes a lambda to
 * DBUtil.performBlocking, which gets a connection from __db and calls a private helper ending in
 * Body. Writes run with read-only false and inside a transaction, while the two queries run
 * read-only and outside one. Delete, update and upsert find rows by articleGuid, and the image and
 * video lists pass through Converters to and from single text columns.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method blocks until its statement has finished, so Room's main-thread check applies
 * to each call. The adapters are created once in the constructor and reused by every later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateArticleDao_Impl extends TemplateArticleDao {
  // The database all calls go through; performBlocking takes its connections from it.
  private final RoomDatabase __db;

  // Backs both insert overloads. Because of OR IGNORE, a row whose key already exists is skipped
  // rather than raising an error, so insert never overwrites a stored article.
  private final EntityInsertAdapter<TemplateArticle> __insertAdapter;

  // Removes the one row whose articleGuid equals the entity's; no other field takes part in the
  // match.
  private final EntityDeleteOrUpdateAdapter<TemplateArticle> __deleteAdapter;

  // An UPDATE OR REPLACE keyed on articleGuid that backs both replace overloads. It never adds a
  // row, so replacing an article that is not yet stored changes nothing.
  private final EntityDeleteOrUpdateAdapter<TemplateArticle> __updateAdapter;

  // Pairs a plain INSERT with a plain UPDATE. Room tries the insert first and runs the update only
  // when the insert fails on a unique constraint, such as a stored articleGuid.
  private final EntityUpsertAdapter<TemplateArticle> __upsertAdapter;

  // Builds all adapters eagerly. Each createQuery and bind pair must agree on placeholder
  // positions, because bind addresses parameters by a 1-based index and not by column name.
  public TemplateArticleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<TemplateArticle>() {
      @Override
      @NonNull
      public String createQuery() {
        // Lists 25 columns with 25 placeholders, in the order bind fills them. Adding a column
        // means changing this list, the count of question marks and every later bind index in all
        // four adapters together.
        return "INSERT OR IGNORE INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`authorCredit`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateArticle entity) {
        // Each nullable text field takes an explicit NULL branch, so a missing value is stored as
        // SQL NULL instead of being passed to bindText.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getByline());
        }
        // Converters folds the image list into one string. A null result is stored as NULL, and on
        // read that NULL goes back through the reverse converter.
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        // Handled the same way as images, through a separate converter, so the two lists live in
        // separate columns.
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSectionColour());
        }
        // orderInSection is read through a primitive getter, so it is bound every time, widened to
        // long, with no NULL branch.
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAuthoremail());
        }
        if (entity.getAuthorCredit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getAuthorCredit());
        }
        // SQLite has no boolean type. true is stored as 1 and false as 0, and both readers treat
        // any nonzero value as true.
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getSectionName());
        }
        // articleGuid is bound last, at 25, matching its last place in the column list.
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getArticleGuid());
        }
      }
    };
    // Only the key is bound, so the delete adapter depends on nothing but articleGuid.
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<TemplateArticle>() {
      @Override
      @NonNull
      public String createQuery() {
        // A null articleGuid binds NULL, and NULL = NULL is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `TemplateArticle` WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateArticle entity) {
        if (entity.getArticleGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getArticleGuid());
        }
      }
    };
    this.__updateAdapter = new EntityDeleteOrUpdateAdapter<TemplateArticle>() {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all 25 columns, articleGuid included, then uses a 26th placeholder for the key. The
        // key is rewritten to its own value, so it never moves. OR REPLACE means that if the new
        // values clash with another row on a unique column, that other row is deleted and the
        // update goes ahead.
        return "UPDATE OR REPLACE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`authorCredit` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateArticle entity) {
        // Positions 1 to 25 repeat the insert binding exactly, which keeps the SET list and the
        // column list in step.
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSectionColour());
        }
        // Always bound, as in the insert adapter; a default of 0 on the entity is written as 0.
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAuthoremail());
        }
        if (entity.getAuthorCredit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getAuthorCredit());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          // Position 25 is the new value for the SET clause; position 26 below is the old value
          // for WHERE, and both are taken from the same getter.
          statement.bindText(25, entity.getArticleGuid());
        }
        // Key for the WHERE clause
        if (entity.getArticleGuid() == null) {
          // With a null guid the WHERE clause compares against NULL and matches no row, so the
          // whole update becomes a no-op.
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getArticleGuid());
        }
      }
    };
    // Room's upsert wrapper takes an insert half and an update half. The insert half has no
    // conflict clause, so a duplicate key raises an error, which the wrapper catches in order to
    // switch to the update half.
    this.__upsertAdapter = new EntityUpsertAdapter<TemplateArticle>(new EntityInsertAdapter<TemplateArticle>() {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the statement in __insertAdapter, this is a bare INSERT. An OR IGNORE here would
        // swallow the very conflict that makes the wrapper fall back to UPDATE.
        return "INSERT INTO `TemplateArticle` (`byline`,`images`,`videos`,`headline`,`uniqueId`,`shareLink`,`dateCreated`,`description`,`shortDescription`,`subHeadline`,`label`,`shortHeadline`,`articleTemplate`,`textDescription`,`descriptionNoScript`,`editionGuid`,`sectionColour`,`orderInSection`,`publishDatetime`,`author`,`authoremail`,`authorCredit`,`dropcapsDisabled`,`sectionName`,`articleGuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateArticle entity) {
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getByline());
        }
        // Same conversion as in the other adapters, so a row written by upsert reads back
        // identically to one written by insert.
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSectionColour());
        }
        // As in the other write paths, the int is bound without a NULL check.
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAuthoremail());
        }
        if (entity.getAuthorCredit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getAuthorCredit());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getArticleGuid());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplateArticle>() {
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE without OR REPLACE. If another unique column clashes during the fallback,
        // the statement fails instead of deleting the other row, unlike replace.
        return "UPDATE `TemplateArticle` SET `byline` = ?,`images` = ?,`videos` = ?,`headline` = ?,`uniqueId` = ?,`shareLink` = ?,`dateCreated` = ?,`description` = ?,`shortDescription` = ?,`subHeadline` = ?,`label` = ?,`shortHeadline` = ?,`articleTemplate` = ?,`textDescription` = ?,`descriptionNoScript` = ?,`editionGuid` = ?,`sectionColour` = ?,`orderInSection` = ?,`publishDatetime` = ?,`author` = ?,`authoremail` = ?,`authorCredit` = ?,`dropcapsDisabled` = ?,`sectionName` = ?,`articleGuid` = ? WHERE `articleGuid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplateArticle entity) {
        if (entity.getByline() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getByline());
        }
        final String _tmp = Converters.fromTemplateImageListToString(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        final String _tmp_1 = Converters.fromTemplateVideoListToString(entity.getVideos());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        if (entity.getHeadline() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHeadline());
        }
        if (entity.getUniqueId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUniqueId());
        }
        if (entity.getShareLink() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getShareLink());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateCreated());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDescription());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getShortDescription());
        }
        if (entity.getSubHeadline() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getSubHeadline());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLabel());
        }
        if (entity.getShortHeadline() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getShortHeadline());
        }
        if (entity.getArticleTemplate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getArticleTemplate());
        }
        if (entity.getTextDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getTextDescription());
        }
        if (entity.getDescriptionNoScript() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDescriptionNoScript());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getEditionGuid());
        }
        if (entity.getSectionColour() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getSectionColour());
        }
        // The update half binds the same 25 values as the insert half, so the stored row ends up
        // the same whichever branch runs.
        statement.bindLong(18, entity.getOrderInSection());
        if (entity.getPublishDatetime() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getPublishDatetime());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getAuthor());
        }
        if (entity.getAuthoremail() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAuthoremail());
        }
        if (entity.getAuthorCredit() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getAuthorCredit());
        }
        final int _tmp_2 = entity.isDropcapsDisabled() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        if (entity.getSectionName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getSectionName());
        }
        if (entity.getArticleGuid() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getArticleGuid());
        }
        // Key for the WHERE clause
        if (entity.getArticleGuid() == null) {
          // A null key matches nothing, but in practice the insert half would already have stored
          // such an entity, so this branch is seldom reached.
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getArticleGuid());
        }
      }
    });
  }

  // Builds the IN list at call time because its length depends on the input. For three guids the
  // SQL ends in (?,?,?), and deleteArticlesByGuidsBody binds positions 1 to 3.
  @Override
  public void deleteByGuid(final List<String> articleGuids) {
    final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM TemplateArticle WHERE `articleGuid` in (");
    // A null list still gets one placeholder, which the body binds to NULL, so the SQL stays valid
    // and matches no row. An empty list gives IN (), which SQLite accepts and which also matches
    // nothing.
    final int _inputSize = articleGuids == null ? 1 : articleGuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The arguments are read-only false and in-transaction true, so the multi-row delete commits
    // or rolls back as one unit.
    DBUtil.performBlocking(__db, false, true,
        _connection -> deleteArticlesByGuidsBody(_sql, articleGuids, _connection));
  }

  // Has no ORDER BY, so rows come back in whatever order SQLite returns them; callers that need an
  // order must sort.
  @Override
  public List<TemplateArticle> getAllArticlesUnordered() {
    // Read-only and outside a transaction, since a single SELECT has nothing to roll back.
    return DBUtil.performBlocking(__db, true, false,
        _connection -> queryAllArticlesBody(_connection));
  }

  // Uses the same placeholder scheme as deleteByGuid. A guid listed twice still yields its row
  // once, because IN is a membership test, not a join.
  @Override
  public List<TemplateArticle> getArticlesUnordered(final List<String> articleGuids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM TemplateArticle WHERE `articleGuid` in (");
    final int _inputSize = articleGuids == null ? 1 : articleGuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false,
        _connection -> queryArticlesByGuidsBody(_sql, articleGuids, _connection));
  }

  // Deletes by the article's articleGuid only; the passed entity's other fields can differ from
  // what is stored.
  @Override
  public void delete(final TemplateArticle article) {
    DBUtil.performBlocking(__db, false, true, _connection -> deleteArticleBody(article, _connection));
  }

  // Returns the new rowid, or -1 when OR IGNORE skipped the row because its key was already
  // present.
  @Override
  public long insert(final TemplateArticle article) {
    return DBUtil.performBlocking(__db, false, true,
        _connection -> insertArticleReturnIdBody(article, _connection));
  }

  // Overwrites the stored row that has the same articleGuid. Nothing is added when no row matches,
  // and the caller is not told.
  @Override
  public void replace(final TemplateArticle article) {
    DBUtil.performBlocking(__db, false, true, _connection -> replaceArticleBody(article, _connection));
  }

  // Inserts the article, or updates it in place when its articleGuid is already stored. Either way
  // the row ends up holding the passed values.
  @Override
  public void upsert(final TemplateArticle article) {
    DBUtil.performBlocking(__db, false, true, _connection -> upsertArticleBody(article, _connection));
  }

  // All deletions share one transaction, so a failure partway through undoes the ones before it.
  @Override
  public void delete(final List<TemplateArticle> article) {
    DBUtil.performBlocking(__db, false, true,
        _connection -> deleteArticleListBody(article, _connection));
  }

  // Returns one id per article in input order, with -1 for each skipped duplicate. For [a, b, a]
  // with none stored, the third entry gets -1 because the first a was inserted in the same
  // transaction.
  @Override
  public long[] insert(final List<TemplateArticle> article) {
    return DBUtil.performBlocking(__db, false, true,
        _connection -> insertArticleListReturnIdsBody(article, _connection));
  }

  // Updates each article by its own guid within one transaction; entries with no stored row are
  // skipped silently.
  @Override
  public void replace(final List<TemplateArticle> article) {
    DBUtil.performBlocking(__db, false, true,
        _connection -> replaceArticleListBody(article, _connection));
  }

  // Runs the insert-then-update decision once per article, all inside a single transaction.
  @Override
  public void upsert(final List<TemplateArticle> article) {
    DBUtil.performBlocking(__db, false, true,
        _connection -> upsertArticleListBody(article, _connection));
  }

  // Returns null only because performBlocking needs a value. The changed-row count from handle is
  // discarded, so callers cannot tell whether a row existed.
  private Object deleteArticleBody(final TemplateArticle templateArticle,
      final SQLiteConnection _connection) {
    __deleteAdapter.handle(_connection, templateArticle);
    return null;
  }

  // handleMultiple runs the same prepared delete once for each entity in the list.
  private Object deleteArticleListBody(final List<TemplateArticle> templateArticle,
      final SQLiteConnection _connection) {
    __deleteAdapter.handleMultiple(_connection, templateArticle);
    return null;
  }

  // Static because it needs only the prebuilt SQL and the guids. It binds exactly as many values
  // as deleteByGuid wrote placeholders, since both counts come from the same list size.
  private static Object deleteArticlesByGuidsBody(final String _sql,
      final List<String> articleGuids, final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null list is bound as a single NULL placeholder
      if (articleGuids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The position starts at 1 and advances for every entry, null or not, so the k-th guid
        // always lands on the k-th placeholder.
        for (String _item : articleGuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // A single step runs the DELETE, which produces no result rows.
      _stmt.step();
      return null;
    } finally {
      // Closed in finally, so the statement is released even when binding or stepping throws.
      _stmt.close();
    }
  }

  // Maps every row of the table to a new TemplateArticle by calling one setter per column.
  private static List<TemplateArticle> queryAllArticlesBody(final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM TemplateArticle");
    try {
      // Each column index is looked up by name once, before the loop. A column missing from the
      // table throws here rather than producing a half-filled entity.
      final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
      final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
      final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
      final int _columnIndexOfHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headline");
      final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uniqueId");
      final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
      final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateCreated");
      final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
      final int _columnIndexOfSubHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subHeadline");
      final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
      final int _columnIndexOfShortHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortHeadline");
      final int _columnIndexOfArticleTemplate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleTemplate");
      final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
      final int _columnIndexOfDescriptionNoScript = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descriptionNoScript");
      final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
      final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionColour");
      final int _columnIndexOfOrderInSection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderInSection");
      final int _columnIndexOfPublishDatetime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishDatetime");
      final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
      final int _columnIndexOfAuthoremail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authoremail");
      final int _columnIndexOfAuthorCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorCredit");
      final int _columnIndexOfDropcapsDisabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropcapsDisabled");
      final int _columnIndexOfSectionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionName");
      final int _columnIndexOfArticleGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleGuid");
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>();
      // step returns false after the last row, so an empty table gives an empty list, never null.
      while (_stmt.step()) {
        final TemplateArticle _item;
        _item = new TemplateArticle();
        // The explicit null branch keeps getText from being called on a NULL column.
        if (_stmt.isNull(_columnIndexOfByline)) {
          _item.setByline(null);
        } else {
          _item.setByline(_stmt.getText(_columnIndexOfByline));
        }
        // A NULL column is passed to the converter as null, and the converter decides what list,
        // if any, the field receives.
        _item.setImages(Converters.fromStringToTemplateImageList(_stmt.isNull(_columnIndexOfImages) ? null : _stmt.getText(_columnIndexOfImages)));
        _item.setVideos(Converters.fromStringToTemplateVideoList(_stmt.isNull(_columnIndexOfVideos) ? null : _stmt.getText(_columnIndexOfVideos)));
        if (_stmt.isNull(_columnIndexOfHeadline)) {
          _item.setHeadline(null);
        } else {
          _item.setHeadline(_stmt.getText(_columnIndexOfHeadline));
        }
        if (_stmt.isNull(_columnIndexOfUniqueId)) {
          _item.setUniqueId(null);
        } else {
          _item.setUniqueId(_stmt.getText(_columnIndexOfUniqueId));
        }
        if (_stmt.isNull(_columnIndexOfShareLink)) {
          _item.setShareLink(null);
        } else {
          _item.setShareLink(_stmt.getText(_columnIndexOfShareLink));
        }
        if (_stmt.isNull(_columnIndexOfDateCreated)) {
          _item.setDateCreated(null);
        } else {
          _item.setDateCreated(_stmt.getText(_columnIndexOfDateCreated));
        }
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _item.setDescription(null);
        } else {
          _item.setDescription(_stmt.getText(_columnIndexOfDescription));
        }
        if (_stmt.isNull(_columnIndexOfShortDescription)) {
          _item.setShortDescription(null);
        } else {
          _item.setShortDescription(_stmt.getText(_columnIndexOfShortDescription));
        }
        if (_stmt.isNull(_columnIndexOfSubHeadline)) {
          _item.setSubHeadline(null);
        } else {
          _item.setSubHeadline(_stmt.getText(_columnIndexOfSubHeadline));
        }
        if (_stmt.isNull(_columnIndexOfLabel)) {
          _item.setLabel(null);
        } else {
          _item.setLabel(_stmt.getText(_columnIndexOfLabel));
        }
        if (_stmt.isNull(_columnIndexOfShortHeadline)) {
          _item.setShortHeadline(null);
        } else {
          _item.setShortHeadline(_stmt.getText(_columnIndexOfShortHeadline));
        }
        if (_stmt.isNull(_columnIndexOfArticleTemplate)) {
          _item.setArticleTemplate(null);
        } else {
          _item.setArticleTemplate(_stmt.getText(_columnIndexOfArticleTemplate));
        }
        if (_stmt.isNull(_columnIndexOfTextDescription)) {
          _item.setTextDescription(null);
        } else {
          _item.setTextDescription(_stmt.getText(_columnIndexOfTextDescription));
        }
        if (_stmt.isNull(_columnIndexOfDescriptionNoScript)) {
          _item.setDescriptionNoScript(null);
        } else {
          _item.setDescriptionNoScript(_stmt.getText(_columnIndexOfDescriptionNoScript));
        }
        if (_stmt.isNull(_columnIndexOfEditionGuid)) {
          _item.setEditionGuid(null);
        } else {
          _item.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
        }
        if (_stmt.isNull(_columnIndexOfSectionColour)) {
          _item.setSectionColour(null);
        } else {
          _item.setSectionColour(_stmt.getText(_columnIndexOfSectionColour));
        }
        // Read without an isNull check, so a NULL reads as 0. The cast keeps only the low 32 bits,
        // so a stored 4294967297 becomes 1.
        _item.setOrderInSection((int) (_stmt.getLong(_columnIndexOfOrderInSection)));
        if (_stmt.isNull(_columnIndexOfPublishDatetime)) {
          _item.setPublishDatetime(null);
        } else {
          _item.setPublishDatetime(_stmt.getText(_columnIndexOfPublishDatetime));
        }
        if (_stmt.isNull(_columnIndexOfAuthor)) {
          _item.setAuthor(null);
        } else {
          _item.setAuthor(_stmt.getText(_columnIndexOfAuthor));
        }
        if (_stmt.isNull(_columnIndexOfAuthoremail)) {
          _item.setAuthoremail(null);
        } else {
          _item.setAuthoremail(_stmt.getText(_columnIndexOfAuthoremail));
        }
        if (_stmt.isNull(_columnIndexOfAuthorCredit)) {
          _item.setAuthorCredit(null);
        } else {
          _item.setAuthorCredit(_stmt.getText(_columnIndexOfAuthorCredit));
        }
        final int _tmp;
        // Any nonzero stored value, such as 2, reads back as true; NULL reads as 0 and therefore
        // as false.
        _tmp = (int) (_stmt.getLong(_columnIndexOfDropcapsDisabled));
        _item.setDropcapsDisabled(_tmp != 0);
        if (_stmt.isNull(_columnIndexOfSectionName)) {
          _item.setSectionName(null);
        } else {
          _item.setSectionName(_stmt.getText(_columnIndexOfSectionName));
        }
        if (_stmt.isNull(_columnIndexOfArticleGuid)) {
          _item.setArticleGuid(null);
        } else {
          _item.setArticleGuid(_stmt.getText(_columnIndexOfArticleGuid));
        }
        _result.add(_item);
      }
      // A freshly built, mutable list that no other code in this class keeps a reference to.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Binds the guids first and then reads the column indices, all on one prepared statement.
  private static List<TemplateArticle> queryArticlesByGuidsBody(final String _sql,
      final List<String> articleGuids, final SQLiteConnection _connection) {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Binding mirrors deleteByGuid. For ["a", null] the SQL has (?,?): position 1 gets "a" and
      // position 2 gets NULL, which matches no row.
      int _argIndex = 1;
      // A null list is bound as a single NULL placeholder
      if (articleGuids == null) {
        _stmt.bindNull(_argIndex);
      } else {
        for (String _item : articleGuids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
      }
      // The column lookup works before the first step because the shape of the SELECT * result is
      // fixed once the statement is prepared.
      final int _columnIndexOfByline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "byline");
      final int _columnIndexOfImages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "images");
      final int _columnIndexOfVideos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videos");
      final int _columnIndexOfHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "headline");
      final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uniqueId");
      final int _columnIndexOfShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shareLink");
      final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateCreated");
      final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfShortDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortDescription");
      final int _columnIndexOfSubHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subHeadline");
      final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
      final int _columnIndexOfShortHeadline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shortHeadline");
      final int _columnIndexOfArticleTemplate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleTemplate");
      final int _columnIndexOfTextDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textDescription");
      final int _columnIndexOfDescriptionNoScript = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descriptionNoScript");
      final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
      final int _columnIndexOfSectionColour = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionColour");
      final int _columnIndexOfOrderInSection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orderInSection");
      final int _columnIndexOfPublishDatetime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "publishDatetime");
      final int _columnIndexOfAuthor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "author");
      final int _columnIndexOfAuthoremail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authoremail");
      final int _columnIndexOfAuthorCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorCredit");
      final int _columnIndexOfDropcapsDisabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropcapsDisabled");
      final int _columnIndexOfSectionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionName");
      final int _columnIndexOfArticleGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "articleGuid");
      final List<TemplateArticle> _result = new ArrayList<TemplateArticle>();
      // A guid with no stored row produces nothing, so the result can be shorter than the input
      // list.
      while (_stmt.step()) {
        final TemplateArticle _item_1;
        _item_1 = new TemplateArticle();
        if (_stmt.isNull(_columnIndexOfByline)) {
          _item_1.setByline(null);
        } else {
          _item_1.setByline(_stmt.getText(_columnIndexOfByline));
        }
        _item_1.setImages(Converters.fromStringToTemplateImageList(_stmt.isNull(_columnIndexOfImages) ? null : _stmt.getText(_columnIndexOfImages)));
        _item_1.setVideos(Converters.fromStringToTemplateVideoList(_stmt.isNull(_columnIndexOfVideos) ? null : _stmt.getText(_columnIndexOfVideos)));
        if (_stmt.isNull(_columnIndexOfHeadline)) {
          _item_1.setHeadline(null);
        } else {
          _item_1.setHeadline(_stmt.getText(_columnIndexOfHeadline));
        }
        if (_stmt.isNull(_columnIndexOfUniqueId)) {
          _item_1.setUniqueId(null);
        } else {
          _item_1.setUniqueId(_stmt.getText(_columnIndexOfUniqueId));
        }
        if (_stmt.isNull(_columnIndexOfShareLink)) {
          _item_1.setShareLink(null);
        } else {
          _item_1.setShareLink(_stmt.getText(_columnIndexOfShareLink));
        }
        if (_stmt.isNull(_columnIndexOfDateCreated)) {
          _item_1.setDateCreated(null);
        } else {
          _item_1.setDateCreated(_stmt.getText(_columnIndexOfDateCreated));
        }
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _item_1.setDescription(null);
        } else {
          _item_1.setDescription(_stmt.getText(_columnIndexOfDescription));
        }
        if (_stmt.isNull(_columnIndexOfShortDescription)) {
          _item_1.setShortDescription(null);
        } else {
          _item_1.setShortDescription(_stmt.getText(_columnIndexOfShortDescription));
        }
        if (_stmt.isNull(_columnIndexOfSubHeadline)) {
          _item_1.setSubHeadline(null);
        } else {
          _item_1.setSubHeadline(_stmt.getText(_columnIndexOfSubHeadline));
        }
        if (_stmt.isNull(_columnIndexOfLabel)) {
          _item_1.setLabel(null);
        } else {
          _item_1.setLabel(_stmt.getText(_columnIndexOfLabel));
        }
        if (_stmt.isNull(_columnIndexOfShortHeadline)) {
          _item_1.setShortHeadline(null);
        } else {
          _item_1.setShortHeadline(_stmt.getText(_columnIndexOfShortHeadline));
        }
        if (_stmt.isNull(_columnIndexOfArticleTemplate)) {
          _item_1.setArticleTemplate(null);
        } else {
          _item_1.setArticleTemplate(_stmt.getText(_columnIndexOfArticleTemplate));
        }
        if (_stmt.isNull(_columnIndexOfTextDescription)) {
          _item_1.setTextDescription(null);
        } else {
          _item_1.setTextDescription(_stmt.getText(_columnIndexOfTextDescription));
        }
        if (_stmt.isNull(_columnIndexOfDescriptionNoScript)) {
          _item_1.setDescriptionNoScript(null);
        } else {
          _item_1.setDescriptionNoScript(_stmt.getText(_columnIndexOfDescriptionNoScript));
        }
        if (_stmt.isNull(_columnIndexOfEditionGuid)) {
          _item_1.setEditionGuid(null);
        } else {
          _item_1.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
        }
        if (_stmt.isNull(_columnIndexOfSectionColour)) {
          _item_1.setSectionColour(null);
        } else {
          _item_1.setSectionColour(_stmt.getText(_columnIndexOfSectionColour));
        }
        // The same NULL-to-0 reading and int narrowing as in queryAllArticlesBody.
        _item_1.setOrderInSection((int) (_stmt.getLong(_columnIndexOfOrderInSection)));
        if (_stmt.isNull(_columnIndexOfPublishDatetime)) {
          _item_1.setPublishDatetime(null);
        } else {
          _item_1.setPublishDatetime(_stmt.getText(_columnIndexOfPublishDatetime));
        }
        if (_stmt.isNull(_columnIndexOfAuthor)) {
          _item_1.setAuthor(null);
        } else {
          _item_1.setAuthor(_stmt.getText(_columnIndexOfAuthor));
        }
        if (_stmt.isNull(_columnIndexOfAuthoremail)) {
          _item_1.setAuthoremail(null);
        } else {
          _item_1.setAuthoremail(_stmt.getText(_columnIndexOfAuthoremail));
        }
        if (_stmt.isNull(_columnIndexOfAuthorCredit)) {
          _item_1.setAuthorCredit(null);
        } else {
          _item_1.setAuthorCredit(_stmt.getText(_columnIndexOfAuthorCredit));
        }
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfDropcapsDisabled));
        // The same nonzero-means-true rule as the other reader, so both queries agree on the flag.
        _item_1.setDropcapsDisabled(_tmp_1 != 0);
        if (_stmt.isNull(_columnIndexOfSectionName)) {
          _item_1.setSectionName(null);
        } else {
          _item_1.setSectionName(_stmt.getText(_columnIndexOfSectionName));
        }
        if (_stmt.isNull(_columnIndexOfArticleGuid)) {
          _item_1.setArticleGuid(null);
        } else {
          _item_1.setArticleGuid(_stmt.getText(_columnIndexOfArticleGuid));
        }
        _result.add(_item_1);
      }
      // Row order follows SQLite, not the order of articleGuids, so callers must not match results
      // to inputs by position.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Returns a boxed Long because the lambda's result type is generic; insert unboxes it back to
  // long.
  private Long insertArticleReturnIdBody(final TemplateArticle templateArticle,
      final SQLiteConnection _connection) {
    return __insertAdapter.insertAndReturnId(_connection, templateArticle);
  }

  // Passes the id array straight through, with one entry per input element, in the same order.
  private long[] insertArticleListReturnIdsBody(final List<TemplateArticle> templateArticle,
      final SQLiteConnection _connection) {
    return __insertAdapter.insertAndReturnIdsArray(_connection, templateArticle);
  }

  // Despite the name, this runs the UPDATE OR REPLACE adapter and never inserts.
  private Object replaceArticleBody(final TemplateArticle templateArticle,
      final SQLiteConnection _connection) {
    __updateAdapter.handle(_connection, templateArticle);
    return null;
  }

  // Runs one update per element; handleMultiple adds up their row counts, and that total is
  // dropped here.
  private Object replaceArticleListBody(final List<TemplateArticle> templateArticle,
      final SQLiteConnection _connection) {
    __updateAdapter.handleMultiple(_connection, templateArticle);
    return null;
  }

  // The upsert adapter chooses between insert and update separately for this entity.
  private Object upsertArticleBody(final TemplateArticle templateArticle,
      final SQLiteConnection _connection) {
    __upsertAdapter.upsert(_connection, templateArticle);
    return null;
  }

  // The list overload of the same adapter; the whole list shares the transaction opened by upsert.
  private Object upsertArticleListBody(final List<TemplateArticle> templateArticle,
      final SQLiteConnection _connection) {
    __upsertAdapter.upsert(_connection, templateArticle);
    return null;
  }

  // Returns an empty list because Converters is used here only through static calls, not as a
  // converter instance the database must supply.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
