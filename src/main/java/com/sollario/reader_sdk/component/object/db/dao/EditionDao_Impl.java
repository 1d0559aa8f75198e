/*
 * Maps DownloadEntry objects to and from the DownloadEntry table. The constructor builds four
 * statement adapters: insert-or-ignore, delete by key, update-or-replace by key, and an upsert
 * pairing a plain insert with an update. Each binds the five columns in the same order and turns
 * state and contentOptions into text through Converters. Write methods run their adapter through
 * DBUtil.performBlocking on a writable connection inside a transaction, while lookups run
 * read-only outside one and map rows back with the reverse converters. getAllEntries hands the
 * same query to the invalidation tracker, which reruns it whenever DownloadEntry changes.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EditionDao_Impl extends EditionDao {
  // Database every call runs against; it also provides the invalidation tracker used by
  // getAllEntries.
  private final RoomDatabase db;

  // Uses INSERT OR IGNORE, so an entry whose editionGuid already exists is skipped instead of
  // raising a key conflict.
  private final EntityInsertAdapter<DownloadEntry> __insertAdapterOfDownloadEntry;

  // Deletes by primary key only; the other fields of the passed entry are not read.
  private final EntityDeleteOrUpdateAdapter<DownloadEntry> __deleteAdapterOfDownloadEntry;

  // Rewrites all five columns of the row whose editionGuid equals the entity's own.
  private final EntityDeleteOrUpdateAdapter<DownloadEntry> __updateAdapterOfDownloadEntry;

  // Tries a plain insert first and, when the key already exists, falls back to the paired update.
  private final EntityUpsertAdapter<DownloadEntry> __upsertAdapterOfDownloadEntry;

  public EditionDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertAdapterOfDownloadEntry = new EntityInsertAdapter<DownloadEntry>() {
          @Override
          @NonNull
          public String createQuery() {
            return "INSERT OR IGNORE INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
          }

          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              final DownloadEntry entity) {
            // Parameters are 1-based and follow the column list in createQuery; a null guid binds
            // NULL, which cannot be stored in the NOT NULL key column.
            if (entity.getEditionGuid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(1, entity.getEditionGuid());
            }
            // State is stored as the string Converters returns; a null result binds SQL NULL,
            // which the nullable state column allows.
            final String _tmp = Converters.fromPSDownloadStateToString(entity.getState());
            if (_tmp == null) {
              statement.bindNull(2);
            } else {
              statement.bindText(2, _tmp);
            }
            // timestamp is a primitive long, so it is always bound and never NULL, matching its
            // NOT NULL column.
            statement.bindLong(3, entity.getTimestamp());
            // contentOptions is written to the column named options; the read methods map that
            // column back to contentOptions.
            final String _tmp_1 = Converters.fromContentOptionsToString(entity.getContentOptions());
            if (_tmp_1 == null) {
              statement.bindNull(4);
            } else {
              statement.bindText(4, _tmp_1);
            }
            if (entity.getZipLocation() == null) {
              statement.bindNull(5);
            } else {
              statement.bindText(5, entity.getZipLocation());
            }
          }
        };
    this.__deleteAdapterOfDownloadEntry = new EntityDeleteOrUpdateAdapter<DownloadEntry>() {
          @Override
          @NonNull
          public String createQuery() {
            return "DELETE FROM `DownloadEntry` WHERE `editionGuid` = ?";
          }

          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              final DownloadEntry entity) {
            // With a null guid the WHERE clause becomes editionGuid = NULL, which SQL never treats
            // as true, so no row is deleted.
            if (entity.getEditionGuid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(1, entity.getEditionGuid());
            }
          }
        };
    this.__updateAdapterOfDownloadEntry = new EntityDeleteOrUpdateAdapter<DownloadEntry>() {
          @Override
          @NonNull
          public String createQuery() {
            // SET editionGuid reuses the WHERE key value, so the key never changes; an entity with
            // no matching row updates nothing, and OR REPLACE resolves any constraint conflict by
            // replacing rather than aborting.
            return "UPDATE OR REPLACE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
          }

          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              final DownloadEntry entity) {
            if (entity.getEditionGuid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(1, entity.getEditionGuid());
            }
            final String _tmp = Converters.fromPSDownloadStateToString(entity.getState());
            if (_tmp == null) {
              statement.bindNull(2);
            } else {
              statement.bindText(2, _tmp);
            }
            statement.bindLong(3, entity.getTimestamp());
            final String _tmp_1 = Converters.fromContentOptionsToString(entity.getContentOptions());
            if (_tmp_1 == null) {
              statement.bindNull(4);
            } else {
              statement.bindText(4, _tmp_1);
            }
            if (entity.getZipLocation() == null) {
              statement.bindNull(5);
            } else {
              statement.bindText(5, entity.getZipLocation());
            }
            // Parameter 6 is the WHERE key, bound from the same getter as parameter 1.
            if (entity.getEditionGuid() == null) {
              statement.bindNull(6);
            } else {
              statement.bindText(6, entity.getEditionGuid());
            }
          }
        };
    this.__upsertAdapterOfDownloadEntry = new EntityUpsertAdapter<DownloadEntry>(new EntityInsertAdapter<DownloadEntry>() {
          @Override
          @NonNull
          public String createQuery() {
            // No conflict clause here: a duplicate key makes this insert fail, and that failure
            // makes the upsert adapter run the update below instead.
            return "INSERT INTO `DownloadEntry` (`editionGuid`,`state`,`timestamp`,`options`,`zipLocation`) VALUES (?,?,?,?,?)";
          }

          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              final DownloadEntry entity) {
            if (entity.getEditionGuid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(1, entity.getEditionGuid());
            }
            final String _tmp = Converters.fromPSDownloadStateToString(entity.getState());
            if (_tmp == null) {
              statement.bindNull(2);
            } else {
              statement.bindText(2, _tmp);
            }
            statement.bindLong(3, entity.getTimestamp());
            final String _tmp_1 = Converters.fromContentOptionsToString(entity.getContentOptions());
            if (_tmp_1 == null) {
              statement.bindNull(4);
            } else {
              statement.bindText(4, _tmp_1);
            }
            if (entity.getZipLocation() == null) {
              statement.bindNull(5);
            } else {
              statement.bindText(5, entity.getZipLocation());
            }
          }
        }, new EntityDeleteOrUpdateAdapter<DownloadEntry>() {
          @Override
          @NonNull
          public String createQuery() {
            // Unlike the standalone update adapter, this statement has no OR REPLACE clause.
            return "UPDATE `DownloadEntry` SET `editionGuid` = ?,`state` = ?,`timestamp` = ?,`options` = ?,`zipLocation` = ? WHERE `editionGuid` = ?";
          }

          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              final DownloadEntry entity) {
            if (entity.getEditionGuid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindText(1, entity.getEditionGuid());
            }
            final String _tmp = Converters.fromPSDownloadStateToString(entity.getState());
            if (_tmp == null) {
              statement.bindNull(2);
            } else {
              statement.bindText(2, _tmp);
            }
            statement.bindLong(3, entity.getTimestamp());
            final String _tmp_1 = Converters.fromContentOptionsToString(entity.getContentOptions());
            if (_tmp_1 == null) {
              statement.bindNull(4);
            } else {
              statement.bindText(4, _tmp_1);
            }
            if (entity.getZipLocation() == null) {
              statement.bindNull(5);
            } else {
              statement.bindText(5, entity.getZipLocation());
            }
            if (entity.getEditionGuid() == null) {
              statement.bindNull(6);
            } else {
              statement.bindText(6, entity.getEditionGuid());
            }
          }
        });
  }

  @Override
  public long insert(final DownloadEntry entity) {
    // Arguments mean writable and inside a transaction; the returned value is the SQLite rowid of
    // the new row, not the editionGuid.
    return DBUtil.performBlocking(db, false, true, (_connection) -> {
      return __insertAdapterOfDownloadEntry.insertAndReturnId(_connection, entity);
    });
  }

  @Override
  public long[] insert(final List<DownloadEntry> list) {
    // One transaction covers the whole list, so an exception rolls back every row this call
    // inserted; ids come back in list order.
    return DBUtil.performBlocking(db, false, true, (_connection) -> {
      return __insertAdapterOfDownloadEntry.insertAndReturnIdsArray(_connection, list);
    });
  }

  @Override
  public void delete(final DownloadEntry entry) {
    // The lambda returns null only because performBlocking expects a result value.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      __deleteAdapterOfDownloadEntry.handle(_connection, entry);
      return null;
    });
  }

  @Override
  public void delete(final List<DownloadEntry> list) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // Each entry is deleted by its own key, all inside one transaction.
      __deleteAdapterOfDownloadEntry.handleMultiple(_connection, list);
      return null;
    });
  }

  @Override
  public void replace(final DownloadEntry entry) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // An entry whose guid has no stored row is not created by this call; upsert covers that
      // case.
      __updateAdapterOfDownloadEntry.handle(_connection, entry);
      return null;
    });
  }

  @Override
  public void replace(final List<DownloadEntry> list) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      __updateAdapterOfDownloadEntry.handleMultiple(_connection, list);
      return null;
    });
  }

  @Override
  public void upsert(final DownloadEntry entry) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // The insert attempt and any fallback update run in the same transaction.
      __upsertAdapterOfDownloadEntry.upsert(_connection, entry);
      return null;
    });
  }

  @Override
  public void upsert(final List<DownloadEntry> list) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // Each list item is inserted or, if its key already exists, updated, all within one
      // transaction.
      __upsertAdapterOfDownloadEntry.upsert(_connection, list);
      return null;
    });
  }

  // Reads the row with the given editionGuid on a read-only connection with no transaction and
  // returns it as a DownloadEntry, or null when no row matches; query and mapping are the same as
  // in getDownloadEntry.
  @Override
  public DownloadEntry deleteDownloadEntry(final String editionGuid) {
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final DownloadEntry _result;
      final String _sql = "SELECT * FROM DownloadEntry WHERE editionGuid=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null argument binds NULL, and editionGuid=NULL matches no row, so the result is then
        // null.
        if (editionGuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, editionGuid);
        }
        // Column indices are looked up by name once, before stepping; a missing column throws
        // rather than reading the wrong field.
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfContentOptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "options");
        final int _columnIndexOfZipLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipLocation");
        // editionGuid is the primary key, so at most one row can match and a single step is
        // enough.
        if (_stmt.step()) {
          // The entity is filled through setters, so DownloadEntry must keep a public no-argument
          // constructor.
          _result = new DownloadEntry();
          if (_stmt.isNull(_columnIndexOfEditionGuid)) {
            _result.setEditionGuid(null);
          } else {
            _result.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfState);
          }
          // Null state text is passed to the converter as is, so the converter decides what a
          // missing state becomes.
          _result.setState(Converters.fromStringToPSDownloadState(_tmp));
          final long _tmp_1;
          // No isNull check is needed because the NOT NULL column always holds a value.
          _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp);
          _result.setTimestamp(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfContentOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfContentOptions);
          }
          _result.setContentOptions(Converters.fromStringToContentOptions(_tmp_2));
          if (_stmt.isNull(_columnIndexOfZipLocation)) {
            _result.setZipLocation(null);
          } else {
            _result.setZipLocation(_stmt.getText(_columnIndexOfZipLocation));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a getter or converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public DownloadEntry getDownloadEntry(final String editionGuid) {
    // Read-only lookup by primary key with no transaction; returns null both for an unknown guid
    // and for a null argument.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final DownloadEntry _result;
      final String _sql = "SELECT * FROM DownloadEntry WHERE editionGuid=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (editionGuid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, editionGuid);
        }
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfContentOptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "options");
        final int _columnIndexOfZipLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipLocation");
        if (_stmt.step()) {
          _result = new DownloadEntry();
          if (_stmt.isNull(_columnIndexOfEditionGuid)) {
            _result.setEditionGuid(null);
          } else {
            _result.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfState);
          }
          _result.setState(Converters.fromStringToPSDownloadState(_tmp));
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp);
          _result.setTimestamp(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfContentOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfContentOptions);
          }
          _result.setContentOptions(Converters.fromStringToContentOptions(_tmp_2));
          if (_stmt.isNull(_columnIndexOfZipLocation)) {
            _result.setZipLocation(null);
          } else {
            _result.setZipLocation(_stmt.getText(_columnIndexOfZipLocation));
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

  @Override
  public List<DownloadEntry> getDownloadEntries() {
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final String _sql = "SELECT * from DownloadEntry";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfContentOptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "options");
        final int _columnIndexOfZipLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipLocation");
        final List<DownloadEntry> _result = new ArrayList<DownloadEntry>();
        // Each step yields one row; on an empty table the loop never runs and an empty list, never
        // null, is returned.
        while (_stmt.step()) {
          final DownloadEntry _item;
          _item = new DownloadEntry();
          if (_stmt.isNull(_columnIndexOfEditionGuid)) {
            _item.setEditionGuid(null);
          } else {
            _item.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfState);
          }
          _item.setState(Converters.fromStringToPSDownloadState(_tmp));
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfContentOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfContentOptions);
          }
          _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_2));
          if (_stmt.isNull(_columnIndexOfZipLocation)) {
            _item.setZipLocation(null);
          } else {
            _item.setZipLocation(_stmt.getText(_columnIndexOfZipLocation));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<DownloadEntry>> getAllEntries() {
    // The LiveData recomputes the full list each time the tracker sees DownloadEntry invalidated;
    // false means the query runs without a transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {
      "DownloadEntry"
    }, false, (_connection) -> {
      final String _sql = "SELECT * from DownloadEntry";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfEditionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "editionGuid");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfContentOptions = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "options");
        final int _columnIndexOfZipLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipLocation");
        final List<DownloadEntry> _result = new ArrayList<DownloadEntry>();
        // Same row mapping as getDownloadEntries, and each recomputation builds a fresh list.
        while (_stmt.step()) {
          final DownloadEntry _item;
          _item = new DownloadEntry();
          if (_stmt.isNull(_columnIndexOfEditionGuid)) {
            _item.setEditionGuid(null);
          } else {
            _item.setEditionGuid(_stmt.getText(_columnIndexOfEditionGuid));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfState)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfState);
          }
          _item.setState(Converters.fromStringToPSDownloadState(_tmp));
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfContentOptions)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfContentOptions);
          }
          _item.setContentOptions(Converters.fromStringToContentOptions(_tmp_2));
          if (_stmt.isNull(_columnIndexOfZipLocation)) {
            _item.setZipLocation(null);
          } else {
            _item.setZipLocation(_stmt.getText(_columnIndexOfZipLocation));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every converter used here is a static method on Converters called directly, so
    // no converter instance has to be registered.
    return Collections.emptyList();
  }
}
