/*
 * Stores and reads TemplatePullout rows on a RoomDatabase, and deletes and updates them by the
 * sectionid column. The constructor builds one statement adapter per kind of write, and each
 * adapter binds the entity's five columns by position, with null fields bound as SQL NULL. Every
 * write method hands its entity or list to one adapter inside DBUtil.performBlocking as a write
 * transaction. The single query reads rows read-only outside a transaction and maps each row back
 * to a new TemplatePullout.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplatePulloutDao_Impl extends TemplatePulloutDao {
  // Every statement runs on this database, and all methods reach it only through
  // DBUtil.performBlocking.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TemplatePullout> __insertAdapterOfTemplatePullout;

  private final EntityDeleteOrUpdateAdapter<TemplatePullout> __deleteAdapterOfTemplatePullout;

  private final EntityDeleteOrUpdateAdapter<TemplatePullout> __updateAdapterOfTemplatePullout;

  private final EntityUpsertAdapter<TemplatePullout> __upsertAdapterOfTemplatePullout;

  public TemplatePulloutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTemplatePullout = new EntityInsertAdapter<TemplatePullout>() {
      @Override
      @NonNull
      public String createQuery() {
        // With INSERT OR IGNORE, a row that breaks a table constraint is skipped instead of
        // raising an error, so insert never overwrites an existing pullout.
        return "INSERT OR IGNORE INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePullout entity) {
        // filtered is stored as an integer, 1 for true and 0 for false; when read back, any
        // nonzero value becomes true.
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // Parameters 2 to 5 follow the column order name, sectionid, thumbnail, editionGuid. A
        // null field is bound as NULL rather than skipped, so the positions never shift.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEditionGuid());
        }
      }
    };
    this.__deleteAdapterOfTemplatePullout = new EntityDeleteOrUpdateAdapter<TemplatePullout>() {
      @Override
      @NonNull
      public String createQuery() {
        // The match is on sectionid alone. If the entity's sectionid is null, the WHERE compares
        // with NULL, which is never true in SQL, so nothing is deleted.
        return "DELETE FROM `TemplatePullout` WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePullout entity) {
        if (entity.getSectionid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSectionid());
        }
      }
    };
    this.__updateAdapterOfTemplatePullout = new EntityDeleteOrUpdateAdapter<TemplatePullout>() {
      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values collide with another row on a uniqueness
        // constraint, that other row is deleted so the update can go ahead. A pullout whose
        // sectionid matches no row is not inserted.
        return "UPDATE OR REPLACE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEditionGuid());
        }
        // Parameter 6 feeds the WHERE clause and takes the same sectionid as parameter 3, so the
        // row keeps its key. Example: sectionid s1 makes the statement set sectionid = s1 WHERE
        // sectionid = s1.
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSectionid());
        }
      }
    };
    // Upsert tries this plain insert first. It has no OR IGNORE, so a uniqueness conflict raises
    // an error, and on that error the adapter runs the update below for the entity instead.
    this.__upsertAdapterOfTemplatePullout = new EntityUpsertAdapter<TemplatePullout>(new EntityInsertAdapter<TemplatePullout>() {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `TemplatePullout` (`filtered`,`name`,`sectionid`,`thumbnail`,`editionGuid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEditionGuid());
        }
      }
    }, new EntityDeleteOrUpdateAdapter<TemplatePullout>() {
      @Override
      @NonNull
      public String createQuery() {
        // This is a plain UPDATE with no conflict clause, so a collision on another unique column
        // raises an error instead of replacing rows.
        return "UPDATE `TemplatePullout` SET `filtered` = ?,`name` = ?,`sectionid` = ?,`thumbnail` = ?,`editionGuid` = ? WHERE `sectionid` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final TemplatePullout entity) {
        final int _tmp = entity.isFiltered() ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSectionid());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getThumbnail());
        }
        if (entity.getEditionGuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEditionGuid());
        }
        if (entity.getSectionid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getSectionid());
        }
      }
    });
  }

  @Override
  public List<TemplatePullout> getTemplatePulloutsByEditionGuid(
      final String editionGuid) {
    final String _sql = "SELECT * FROM TemplatePullout WHERE `editionGuid`=?";
    // The arguments mark the call as read-only and outside a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null editionGuid binds NULL, and editionGuid = NULL matches no row. The result is then
        // an empty list, not the pullouts that have no edition.
        if (editionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, editionGuid);
        }
        // Column positions are resolved by name once, before the loop; a missing column throws
        // before any row is read.
        final int _cursorIndexOfFiltered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filtered");
        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _cursorIndexOfSectionid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sectionid");
        final int _cursorIndexOfThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbnail");
        final int _cursorIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
        final List<TemplatePullout> _result = new ArrayList<TemplatePullout>();
        // Each step moves to the next row, and one new TemplatePullout is built per row in the
        // order the database returns them. A query with no matches gives an empty list.
        while (_stmt.step()) {
          final TemplatePullout _item;
          _item = new TemplatePullout();
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfFiltered));
          _item.setFiltered(_tmp != 0);
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpSectionid;
          if (_stmt.isNull(_cursorIndexOfSectionid)) {
            _tmpSectionid = null;
          } else {
            _tmpSectionid = _stmt.getText(_cursorIndexOfSectionid);
          }
          _item.setSectionid(_tmpSectionid);
          final String _tmpThumbnail;
          if (_stmt.isNull(_cursorIndexOfThumbnail)) {
            _tmpThumbnail = null;
          } else {
            _tmpThumbnail = _stmt.getText(_cursorIndexOfThumbnail);
          }
          _item.setThumbnail(_tmpThumbnail);
          final String _tmpEditionGuid;
          if (_stmt.isNull(_cursorIndexOfEditionGuid)) {
            _tmpEditionGuid = null;
          } else {
            _tmpEditionGuid = _stmt.getText(_cursorIndexOfEditionGuid);
          }
          _item.setEditionGuid(_tmpEditionGuid);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete(final TemplatePullout templatePullout) {
    // The arguments false, true make this a write that runs inside a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTemplatePullout.handle(_connection, templatePullout);
      return null;
    });
  }

  @Override
  public long insert(final TemplatePullout templatePullout) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the row id that the insert adapter reports for this entity.
      return __insertAdapterOfTemplatePullout.insertAndReturnId(_connection, templatePullout);
    });
  }

  @Override
  public void replace(final TemplatePullout templatePullout) {
    // Replace runs the update statement, not an insert, so it changes only an existing row with
    // the same sectionid.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTemplatePullout.handle(_connection, templatePullout);
      return null;
    });
  }

  @Override
  public void upsert(final TemplatePullout templatePullout) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfTemplatePullout.upsert(_connection, templatePullout);
      return null;
    });
  }

  @Override
  public void delete(final List<TemplatePullout> templatePullout) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Every entity in the list is deleted inside one transaction, so an error partway through
      // rolls back the earlier deletes.
      __deleteAdapterOfTemplatePullout.handleMultiple(_connection, templatePullout);
      return null;
    });
  }

  @Override
  public long[] insert(final List<TemplatePullout> templatePullout) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The ids come back in list order, one per entity.
      return __insertAdapterOfTemplatePullout.insertAndReturnIdsArray(_connection, templatePullout);
    });
  }

  @Override
  public void replace(final List<TemplatePullout> templatePullout) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is updated by its own sectionid, all in the one transaction.
      __updateAdapterOfTemplatePullout.handleMultiple(_connection, templatePullout);
      return null;
    });
  }

  @Override
  public void upsert(final List<TemplatePullout> templatePullout) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity is inserted or, on a uniqueness conflict, updated, all in the one transaction.
      __upsertAdapterOfTemplatePullout.upsert(_connection, templatePullout);
      return null;
    });
  }

  // The list is empty because every column is a boolean or a string that the statements bind
  // directly, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
