/*
 * Stores and retrieves cache records for downloaded objects in one SQLite table through Room, and
 * implements each abstract operation of CacheDao. Every public method hands a task or a method
 * reference to DBUtil.performBlocking, which supplies a connection and waits for the result.
 * Writes open a transaction on a writable connection, while reads ask for a read-only connection
 * and no transaction. The tasks call back into the static call* bridges, which run either a
 * hand-written SQL statement or one of the four entity adapters built in the constructor. All
 * adapters and selects share one column layout of sixteen columns, and rows are mapped back
 * through Converters for the two header columns.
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

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.CacheDao;
import com.sollario.reader_sdk.component.object.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the constructor writes instance state; after that the adapters and the database handle are
 * final and read-only, so one instance can serve repeated calls. Every select opens, steps and
 * closes its own statement within a single call, and no statement is kept between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl extends CacheDao {
  // Database handed to DBUtil.performBlocking by every public method; performBlocking obtains the
  // connection that the adapters and the run* methods then use.
  private final RoomDatabase __db;

  // Adapter behind insert(): its statement uses INSERT OR IGNORE, so a row that clashes with an
  // existing one is dropped without an error instead of being written.
  private final EntityInsertAdapter<CachedObject> __insertAdapterOfCachedObject;

  // Adapter behind delete(): it matches rows on the key column only, so every other field of the
  // passed object is ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<CachedObject> __deleteAdapterOfCachedObject;

  // Adapter behind replace(): it rewrites all sixteen columns of the row whose key equals the
  // object's key, with OR REPLACE conflict handling.
  private final EntityDeleteOrUpdateAdapter<CachedObject> __updateAdapterOfCachedObject;

  // Adapter behind upsert(): it pairs a plain INSERT with a plain UPDATE keyed on the key column,
  // so a single call either adds a row or overwrites the existing one.
  private final EntityUpsertAdapter<CachedObject> __upsertAdapterOfCachedObject;

  // Builds the four adapters once, so later calls only bind values into statements that are
  // already defined. The constructor stores the database and runs no SQL of its own.
  public CacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter supplies its SQL text through createQuery and fills the placeholders
    // through bind; Room prepares the statement and steps it.
    this.__insertAdapterOfCachedObject = new EntityInsertAdapter<CachedObject>() {
      @Override
      @NonNull
      public String createQuery() {
        // The table name here is written as CachedObject while the selects use cachedobject;
        // SQLite matches table names without regard to case, so both refer to the same table. The
        // sixteen placeholders follow the order of the column list, and bind must keep that exact
        // order.
        return "INSERT OR IGNORE INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions start at 1 and follow the column list of the query above, so position 3
      // is androidDownloadId and position 9 is `isFromZip;`. Reordering either side without the
      // other would put values into the wrong columns.
      @Override
      public void bind(@NonNull final SQLiteStatement statement, final CachedObject entity) {
        // Each nullable text field is checked first because bindText takes only a non-null string;
        // a null field is stored as SQL NULL.
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFilename());
        }
        // The download id is bound as a long without a null check, so the column always receives a
        // number, never NULL.
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getHashedUrl());
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0; the readers below turn any
        // nonzero value back into true.
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        // etag is read straight from the field rather than through a getter, unlike the fields
        // bound above it.
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.etag);
        }
        // The four numeric fields are bound without null checks, in the order serverDate,
        // lastModified, ttl, softTtl, which matches positions 11 to 14.
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        // The header map is turned into one string by Converters; when that conversion gives null,
        // the column is set to NULL and reads back through fromStringToMapStringString.
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_2);
        }
        // The full header list gets its own converter and column, separate from the map in column
        // 15; fromStringToHeaderList reverses it on read.
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_3);
        }
      }
    };
    // Removes rows whose key equals the object's key. A null key binds NULL, and because `key` =
    // NULL is never true in SQL, no row is deleted in that case.
    this.__deleteAdapterOfCachedObject = new EntityDeleteOrUpdateAdapter<CachedObject>() {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `CachedObject` WHERE `key` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final CachedObject entity) {
        // The one placeholder of the DELETE is the key, which is why only getKey is consulted
        // here.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getKey());
        }
      }
    };
    // Update adapter used by replace(); the SET list and the WHERE clause both bind the key, so
    // the row is found by its key and that key is written back unchanged.
    this.__updateAdapterOfCachedObject = new EntityDeleteOrUpdateAdapter<CachedObject>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness rule, SQLite deletes the
        // conflicting rows and the update then goes ahead instead of failing. Seventeen
        // placeholders: sixteen for SET and one for the WHERE key.
        return "UPDATE OR REPLACE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final CachedObject entity) {
        // Positions 1 to 16 repeat the insert binding exactly, so the SET columns and the insert
        // columns share one order.
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_3);
        }
        // Position 17 fills the WHERE clause with the same key as position 4. A null key matches
        // no row, so the update then changes nothing.
        if (entity.getKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getKey());
        }
      }
    };
    // Room's upsert first tries the insert statement given here and, when that insert fails on a
    // uniqueness rule, runs the update statement given second for the same object.
    this.__upsertAdapterOfCachedObject = new EntityUpsertAdapter<CachedObject>(new EntityInsertAdapter<CachedObject>() {
      @Override
      @NonNull
      public String createQuery() {
        // This INSERT has no OR IGNORE clause, unlike the one used by insert(). A clashing row
        // must raise the constraint error, because that error is what makes the upsert fall
        // through to its update.
        return "INSERT INTO `CachedObject` (`dirPath`,`filename`,`androidDownloadId`,`key`,`type`,`url`,`hashedUrl`,`isFromCache`,`isFromZip;`,`etag`,`serverDate`,`lastModified`,`ttl`,`softTtl`,`responseHeaders`,`allResponseHeaders`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final CachedObject entity) {
        // The same sixteen bindings as the insert adapter, since the statement has the same column
        // list and order.
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_3);
        }
      }
    }, new EntityDeleteOrUpdateAdapter<CachedObject>() {
      // Update half of the upsert; it runs only after the insert above has failed on a uniqueness
      // rule for this object.
      @Override
      @NonNull
      public String createQuery() {
        // A plain UPDATE with no conflict clause. Like the replace statement it locates the row by
        // key, but unlike replace, a clash on some other unique column makes it fail rather than
        // delete the other row.
        return "UPDATE `CachedObject` SET `dirPath` = ?,`filename` = ?,`androidDownloadId` = ?,`key` = ?,`type` = ?,`url` = ?,`hashedUrl` = ?,`isFromCache` = ?,`isFromZip;` = ?,`etag` = ?,`serverDate` = ?,`lastModified` = ?,`ttl` = ?,`softTtl` = ?,`responseHeaders` = ?,`allResponseHeaders` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final CachedObject entity) {
        if (entity.getDirPath() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getDirPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFilename());
        }
        statement.bindLong(3, entity.getDownloadId());
        if (entity.getKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKey());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUrl());
        }
        if (entity.getHashedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getHashedUrl());
        }
        final int _tmp = entity.isFromCache() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isFromZip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.etag == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.etag);
        }
        statement.bindLong(11, entity.serverDate);
        statement.bindLong(12, entity.lastModified);
        statement.bindLong(13, entity.ttl);
        statement.bindLong(14, entity.softTtl);
        final String _tmp_2 = Converters.fromMapStringStringToString(entity.responseHeaders);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_2);
        }
        final String _tmp_3 = Converters.fromHeaderListToString(entity.allResponseHeaders);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, _tmp_3);
        }
        // The key is bound again at position 17 for the WHERE clause, matching the row the failed
        // insert clashed on when that clash was on the key.
        if (entity.getKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getKey());
        }
      }
    });
  }

  // Entry points used by the task objects passed to DBUtil.performBlocking.
  public static List callSelectAll(SQLiteConnection _connection) {
    // Static bridges that take no instance are used for the hand-written queries, which need only
    // the connection and their arguments.
    return runSelectAll(_connection);
  }

  public static CachedObject callSelectByUrl(String url, SQLiteConnection _connection) {
    return runSelectByUrl(url, _connection);
  }

  public static Object callDeleteByKey(String key, SQLiteConnection _connection) {
    return runDeleteByKey(key, _connection);
  }

  public static Integer callCount(String _sql, List keys, SQLiteConnection _connection) {
    return runCount(_sql, keys, _connection);
  }

  // Bridges that take _this are used for the adapter-based writes, since the adapters are instance
  // fields; they only forward to the matching private run* method.
  public static Object callUpsertList(CacheDao_Impl _this, List objectList,
      SQLiteConnection _connection) {
    // The list form of upsert; the adapter processes each element in turn within the transaction
    // that performBlocking opened.
    return _this.runInsertUpsert_2(objectList, _connection);
  }

  public static long[] callInsertList(CacheDao_Impl _this, List objectList,
      SQLiteConnection _connection) {
    // Returns one row id per list element, in list order, for the insert(List) path.
    return _this.runInsertInsertAndReturnIdsArray(objectList, _connection);
  }

  public static Object callUpsertObject(CacheDao_Impl _this, CachedObject object,
      SQLiteConnection _connection) {
    // Forwards a single-object upsert. The return is null, because performBlocking needs a value
    // even for writes whose callers ignore it.
    return _this.runInsertUpsert(object, _connection);
  }

  public static Object callDeleteObject(CacheDao_Impl _this, CachedObject object,
      SQLiteConnection _connection) {
    return _this.runDeleteObject(object, _connection);
  }

  public static Long callInsertObject(CacheDao_Impl _this, CachedObject object,
      SQLiteConnection _connection) {
    // Returns the row id boxed as Long; insert(CachedObject) unboxes it into its long result.
    return _this.runInsertInsertAndReturnId(object, _connection);
  }

  public static CachedObject callSelectByEtag(String etag, SQLiteConnection _connection) {
    return runSelectByEtag(etag, _connection);
  }

  public static CachedObject callSelectByFilename(String filename, SQLiteConnection _connection) {
    return runSelectByFilename(filename, _connection);
  }

  public static Object callDeleteList(CacheDao_Impl _this, List objectList,
      SQLiteConnection _connection) {
    // List delete; each element is removed by its own key in turn.
    return _this.runDeleteObject_2(objectList, _connection);
  }

  public static Object callDeleteByFilename(String filename, SQLiteConnection _connection) {
    return runDeleteByFilename(filename, _connection);
  }

  public static Object callReplaceObject(CacheDao_Impl _this, CachedObject object,
      SQLiteConnection _connection) {
    // Single-object replace through the UPDATE OR REPLACE adapter.
    return _this.runUpdateReplace(object, _connection);
  }

  public static CachedObject callSelectByKey(String key, SQLiteConnection _connection) {
    return runSelectByKey(key, _connection);
  }

  public static Object callReplaceList(CacheDao_Impl _this, List objectList,
      SQLiteConnection _connection) {
    // List replace; each element is updated on its own, and an element whose key matches no row
    // simply changes nothing.
    return _this.runUpdateReplace_2(objectList, _connection);
  }

  public static CachedObject callSelectByHashedUrl(String hashedUrl, SQLiteConnection _connection) {
    // Single-row lookup by the hashedUrl column, returning null when no row matches.
    return runSelectByHashedUrl(hashedUrl, _connection);
  }

  // Inserts one object and returns its row id. Because the insert statement uses OR IGNORE, a
  // clashing row is skipped and Room reports -1 instead of a row id.
  @Override
  public long insert(final CachedObject object) {
    // The arguments false and true ask for a writable connection inside a transaction; the Long
    // that comes back is cast and unboxed, so the task must never produce null here.
    return (Long) DBUtil.performBlocking(__db, false, true, new CacheObjectTask(this, object, 2));
  }

  // Inserts every element of the list in one transaction and returns their ids in list order. For
  // example, with three objects where the second clashes, the result looks like {id1, -1, id3}.
  @Override
  public long[] insert(final List<CachedObject> objectList) {
    return (long[]) DBUtil.performBlocking(__db, false, true, new CacheListTask(this, objectList, 1));
  }

  // Deletes the row that has this object's key; the other fields of the object play no part.
  @Override
  public void delete(final CachedObject object) {
    DBUtil.performBlocking(__db, false, true, new CacheObjectTask(this, object, 3));
  }

  @Override
  public void delete(final List<CachedObject> objectList) {
    // Deletes each listed object by its key inside one transaction, so a failure partway through
    // rolls back the deletes already made in that call.
    DBUtil.performBlocking(__db, false, true, new CacheListTask(this, objectList, 0));
  }

  // Rewrites the row whose key matches, using OR REPLACE conflict handling; if no row has that
  // key, nothing is written, unlike upsert.
  @Override
  public void replace(final CachedObject object) {
    DBUtil.performBlocking(__db, false, true, new CacheObjectTask(this, object, 0));
  }

  @Override
  public void replace(final List<CachedObject> objectList) {
    // List form of replace, run in one transaction through the update adapter.
    DBUtil.performBlocking(__db, false, true, new CacheListTask(this, objectList, 3));
  }

  // Adds the object or overwrites the existing row when the insert clashes on a uniqueness rule;
  // see the upsert adapter above.
  @Override
  public void upsert(final CachedObject object) {
    DBUtil.performBlocking(__db, false, true, new CacheObjectTask(this, object, 1));
  }

  @Override
  public void upsert(final List<CachedObject> objectList) {
    // List form of upsert. Each element independently takes either the insert or the update path,
    // all within a single transaction.
    DBUtil.performBlocking(__db, false, true, new CacheListTask(this, objectList, 2));
  }

  // Reads use true and false: a read-only connection and no transaction. The result is null when
  // no row has this key.
  @Override
  public CachedObject getCachedObjectByKey(final String key) {
    // A null key binds NULL, and `key`=NULL never matches, so getCachedObjectByKey(null) returns
    // null instead of throwing.
    return (CachedObject) DBUtil.performBlocking(__db, true, false, new StringQueryTask(key, 2));
  }

  @Override
  public CachedObject getCachedObjectByFilename(final String filename) {
    // Returns the first row whose filename matches, or null; LIMIT 1 in the query means duplicates
    // past the first are never looked at.
    return (CachedObject) DBUtil.performBlocking(__db, true, false, new StringQueryTask(filename, 4));
  }

  @Override
  public CachedObject getCachedObjectByEtag(final String etag) {
    // Lookup by etag. A null etag returns null even if rows store a NULL etag, because equality
    // with NULL is never true in SQL.
    return (CachedObject) DBUtil.performBlocking(__db, true, false, new StringQueryTask(etag, 5));
  }

  @Override
  public CachedObject getCachedObjectByUrl(final String url) {
    // Lookup by the url column, same single-row rule as the other lookups.
    return (CachedObject) DBUtil.performBlocking(__db, true, false, new StringQueryTask(url, 1));
  }

  @Override
  public CachedObject getCachedObjectByHashedUrl(final String hashedUrl) {
    // Lookup by the hashedUrl column; returns the first match or null.
    return (CachedObject) DBUtil.performBlocking(__db, true, false, new StringQueryTask(hashedUrl, 0));
  }

  // Counts how many of the given keys exist as rows. The SQL is built per call because the number
  // of placeholders depends on the list size.
  @Override
  public int getCachedObjectCount(final List<String> keys) {
    final var _stringBuilder = new StringBuilder("SELECT COUNT(`key`) FROM cachedobject WHERE `key` in (");
    // A null list still gets one placeholder, so the query stays valid as in (?); runCount then
    // binds NULL to it, which matches no row, giving a count of 0.
    final int _inputSize = keys == null ? 1 : keys.size();
    // Adds one comma-separated ? per key. For example, a list of 3 keys gives ... `key` in
    // (?,?,?), and runCount binds the keys to positions 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL and the keys travel together in the task so that runCount can bind them in the same
    // order the placeholders were counted.
    return (Integer) DBUtil.performBlocking(__db, true, false, new MultiDaoListTask(0, _sql, keys));
  }

  @Override
  public void deleteByKey(final String key) {
    // Deletes every row whose key equals the argument; the statement has no LIMIT, so every match
    // goes.
    DBUtil.performBlocking(__db, false, true, new StringQueryTask(key, 6));
  }

  @Override
  public void deleteByFilename(final String filename) {
    // Deletes all rows with this filename, not only the first, unlike getCachedObjectByFilename,
    // which returns a single row.
    DBUtil.performBlocking(__db, false, true, new StringQueryTask(filename, 3));
  }

  // Passes a method reference instead of a task object; the connection that performBlocking
  // supplies becomes its only argument.
  @Override
  public List<CachedObject> getAllCachedObjects() {
    return DBUtil.performBlocking(__db, true, false, CacheDao_Impl::callSelectAll);
  }

  // Runs the upsert and returns null so that it fits a call path which needs a return value.
  private Object runInsertUpsert(CachedObject object, SQLiteConnection _connection) {
    __upsertAdapterOfCachedObject.upsert(_connection, object);
    return null;
  }

  // Upserts the list element by element on the given connection; the caller's transaction covers
  // them all.
  private Object runInsertUpsert_2(List objectList, SQLiteConnection _connection) {
    __upsertAdapterOfCachedObject.upsert(_connection, objectList);
    return null;
  }

  // Room reports the new row id, or -1 when OR IGNORE skipped the row because no row changed.
  private Long runInsertInsertAndReturnId(CachedObject object, SQLiteConnection _connection) {
    final Long _result = __insertAdapterOfCachedObject.insertAndReturnId(_connection, object);
    return _result;
  }

  // Inserts each element in list order and collects one id per element into the array, -1 for each
  // skipped one.
  private long[] runInsertInsertAndReturnIdsArray(List objectList, SQLiteConnection _connection) {
    final long[] _result = __insertAdapterOfCachedObject.insertAndReturnIdsArray(_connection, objectList);
    return _result;
  }

  // Runs the key-based DELETE for one object; the count of removed rows that the adapter yields is
  // dropped here.
  private Object runDeleteObject(CachedObject object, SQLiteConnection _connection) {
    __deleteAdapterOfCachedObject.handle(_connection, object);
    return null;
  }

  // Runs the DELETE once per element; elements whose key matches nothing are simply no-ops.
  private Object runDeleteObject_2(List objectList, SQLiteConnection _connection) {
    __deleteAdapterOfCachedObject.handleMultiple(_connection, objectList);
    return null;
  }

  // Runs the UPDATE OR REPLACE for one object; the changed-row count is dropped.
  private Object runUpdateReplace(CachedObject object, SQLiteConnection _connection) {
    __updateAdapterOfCachedObject.handle(_connection, object);
    return null;
  }

  // Applies the update to each element of the list in turn on the same connection.
  private Object runUpdateReplace_2(List objectList, SQLiteConnection _connection) {
    __updateAdapterOfCachedObject.handleMultiple(_connection, objectList);
    return null;
  }

  // Reads every row into a new list, in whatever order SQLite returns them since the query has no
  // ORDER BY. An empty table gives an empty list, never null.
  private static List runSelectAll(final SQLiteConnection _connection) {
    try {
      // SELECT * returns columns in table order, so each column is looked up by name below instead
      // of relying on its position.
      final var _stmt = _connection.prepare("SELECT * FROM cachedobject");
      try {
        // getColumnIndexOrThrow fails at once if a named column is missing from the result, so a
        // table without these sixteen columns fails here before any row is read.
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        // A raw List is used because the static bridge's return type is raw; the elements are
        // always CachedObject.
        final List _result = new ArrayList();
        // step() moves to the next row and returns false after the last one, which ends the loop;
        // each row yields one new CachedObject.
        while (_stmt.step()) {
          final CachedObject _item;
          _item = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _item.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          // The download id is read with getLong without a NULL check; a NULL stored there comes
          // back as 0.
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _item.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          // The stored long is narrowed to int and compared with 0, so a stored 1 gives true and
          // any other nonzero value, such as 2, also gives true.
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _item.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _item.setIsFromZip(_tmpIsFromZip);
          // etag is written to the field directly, matching how the adapters read it.
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _item.etag = null;
          } else {
            _item.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          // NULL in any of these numeric columns reads back as 0, since getLong is called without
          // an isNull check.
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _item.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _item.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _item.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _item.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          // The header text is converted back to a map even when it is null; what a null input
          // yields is up to Converters.
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _item.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          // The full header list is rebuilt from its own column, separately from the map above.
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _item.allResponseHeaders = _tmpAllResponseHeaders;
          _result.add(_item);
        }
        // Returned while the statement is still open, and the finally block closes it right after.
        return _result;
      } finally {
        // Closing in finally frees the prepared statement whether mapping finished or threw
        // partway through a row.
        _stmt.close();
      }
    } catch (Throwable exception) {
      // Any failure, including a checked one, is rethrown unchanged through sneakyRethrow without
      // being wrapped.
      throw sneakyRethrow(exception);
    }
  }

  // Reads at most one row whose key equals the argument and maps every column of it, or returns
  // null if there is none.
  private static CachedObject runSelectByKey(final String key, final SQLiteConnection _connection) {
    try {
      // LIMIT 1 stops after the first match, so even if several rows shared a key only one would
      // be read.
      final var _sql = "SELECT * FROM cachedobject WHERE `key`=? LIMIT 1";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding happens before the columns are looked up; the statement is stepped only later,
        // at the if below.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        final CachedObject _result;
        // One step() decides the result: true means a row was found and is mapped, false means
        // none matched.
        if (_stmt.step()) {
          _result = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _result.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _result.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          // The key read back comes from the row, so it equals the argument that was matched.
          _result.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _result.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _result.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _result.etag = null;
          } else {
            _result.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _result.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _result.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _result.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _result.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _result.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _result.allResponseHeaders = _tmpAllResponseHeaders;
        } else {
          // No matching row gives null rather than an exception, which callers must handle.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Same single-row mapping as runSelectByKey, but matched on filename; a null filename never
  // matches and returns null.
  private static CachedObject runSelectByFilename(final String filename,
      final SQLiteConnection _connection) {
    try {
      // Any row with this filename may be the one returned, since the query has no ORDER BY.
      final var _sql = "SELECT * FROM cachedobject WHERE filename=? LIMIT 1";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filename);
        }
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        final CachedObject _result;
        // Only the first matching row is mapped; LIMIT 1 guarantees that there is no second.
        if (_stmt.step()) {
          _result = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _result.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _result.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          _result.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _result.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _result.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _result.etag = null;
          } else {
            _result.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _result.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _result.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _result.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _result.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _result.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _result.allResponseHeaders = _tmpAllResponseHeaders;
        } else {
          // Null when no filename matches.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Deletes every row whose filename equals the argument; a null filename binds NULL and so
  // deletes nothing.
  private static Object runDeleteByFilename(final String filename,
      final SQLiteConnection _connection) {
    try {
      final var _sql = "DELETE FROM cachedobject WHERE filename=?";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filename);
        }
        // A DELETE produces no rows, so a single step() runs it to completion; its result is not
        // read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // Returns null only after the statement has been closed, so the write is already finished
      // when the task returns.
      return null;
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Deletes every row whose key equals the argument; the SQL is prepared anew on each call.
  private static Object runDeleteByKey(final String key, final SQLiteConnection _connection) {
    try {
      final var _sql = "DELETE FROM cachedobject WHERE `key`=?";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, key);
        }
        // One step runs the whole DELETE; how many rows were removed is not reported to the
        // caller.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Reads the first row whose etag equals the argument, or null when none matches.
  private static CachedObject runSelectByEtag(final String etag,
      final SQLiteConnection _connection) {
    try {
      // The etag column is compared as text; a row with a NULL etag is never returned by this
      // lookup.
      final var _sql = "SELECT * FROM cachedobject WHERE etag=? LIMIT 1";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (etag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, etag);
        }
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        final CachedObject _result;
        // From here on, the mapping follows the same order and rules as the other single-row
        // readers.
        if (_stmt.step()) {
          _result = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _result.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _result.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          _result.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _result.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _result.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _result.etag = null;
          } else {
            _result.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _result.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _result.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _result.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _result.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _result.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _result.allResponseHeaders = _tmpAllResponseHeaders;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Reads the first row whose url equals the argument exactly, as text; no normalising of the URL
  // takes place here.
  private static CachedObject runSelectByUrl(final String url, final SQLiteConnection _connection) {
    try {
      // The url column is matched whole, so two spellings of the same address count as different
      // rows.
      final var _sql = "SELECT * FROM cachedobject WHERE url=? LIMIT 1";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, url);
        }
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        final CachedObject _result;
        // A true from step() means at least one row matched; only that first row is mapped.
        if (_stmt.step()) {
          _result = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _result.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _result.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          _result.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _result.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _result.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _result.etag = null;
          } else {
            _result.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _result.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _result.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _result.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _result.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _result.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _result.allResponseHeaders = _tmpAllResponseHeaders;
        } else {
          // No row with this url gives null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Reads the first row whose hashedUrl equals the argument, or null; the argument is compared as
  // stored text, and nothing is hashed here.
  private static CachedObject runSelectByHashedUrl(final String hashedUrl,
      final SQLiteConnection _connection) {
    try {
      // The query has no ORDER BY, so among several rows with the same hashedUrl any one may be
      // returned.
      final var _sql = "SELECT * FROM cachedobject WHERE hashedUrl=? LIMIT 1";
      final var _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (hashedUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hashedUrl);
        }
        final var _cursorIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dirPath");
        final var _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
        final var _cursorIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "androidDownloadId");
        final var _cursorIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final var _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final var _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final var _cursorIndexOfHashedUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hashedUrl");
        final var _cursorIndexOfIsFromCache = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromCache");
        final var _cursorIndexOfIsFromZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFromZip;");
        final var _cursorIndexOfEtag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "etag");
        final var _cursorIndexOfServerDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverDate");
        final var _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastModified");
        final var _cursorIndexOfTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ttl");
        final var _cursorIndexOfSoftTtl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "softTtl");
        final var _cursorIndexOfResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "responseHeaders");
        final var _cursorIndexOfAllResponseHeaders = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allResponseHeaders");
        final CachedObject _result;
        // Only the single row allowed by LIMIT 1 is mapped, with the same column rules as the
        // other readers.
        if (_stmt.step()) {
          _result = new CachedObject();
          final String _tmpDirPath;
          if (_stmt.isNull(_cursorIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_cursorIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpFilename;
          if (_stmt.isNull(_cursorIndexOfFilename)) {
            _tmpFilename = null;
          } else {
            _tmpFilename = _stmt.getText(_cursorIndexOfFilename);
          }
          _result.setFilename(_tmpFilename);
          final long _tmpDownloadId;
          _tmpDownloadId = _stmt.getLong(_cursorIndexOfDownloadId);
          _result.setDownloadId(_tmpDownloadId);
          final String _tmpKey;
          if (_stmt.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_cursorIndexOfKey);
          }
          _result.setKey(_tmpKey);
          final String _tmpType;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
          final String _tmpUrl;
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_cursorIndexOfUrl);
          }
          _result.setUrl(_tmpUrl);
          final String _tmpHashedUrl;
          if (_stmt.isNull(_cursorIndexOfHashedUrl)) {
            _tmpHashedUrl = null;
          } else {
            _tmpHashedUrl = _stmt.getText(_cursorIndexOfHashedUrl);
          }
          _result.setHashedUrl(_tmpHashedUrl);
          final boolean _tmpIsFromCache;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsFromCache));
          _tmpIsFromCache = _tmp != 0;
          _result.setIsFromCache(_tmpIsFromCache);
          final boolean _tmpIsFromZip;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsFromZip));
          _tmpIsFromZip = _tmp_1 != 0;
          _result.setIsFromZip(_tmpIsFromZip);
          if (_stmt.isNull(_cursorIndexOfEtag)) {
            _result.etag = null;
          } else {
            _result.etag = _stmt.getText(_cursorIndexOfEtag);
          }
          final long _tmpServerDate;
          _tmpServerDate = _stmt.getLong(_cursorIndexOfServerDate);
          _result.serverDate = _tmpServerDate;
          final long _tmpLastModified;
          _tmpLastModified = _stmt.getLong(_cursorIndexOfLastModified);
          _result.lastModified = _tmpLastModified;
          final long _tmpTtl;
          _tmpTtl = _stmt.getLong(_cursorIndexOfTtl);
          _result.ttl = _tmpTtl;
          final long _tmpSoftTtl;
          _tmpSoftTtl = _stmt.getLong(_cursorIndexOfSoftTtl);
          _result.softTtl = _tmpSoftTtl;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfResponseHeaders)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfResponseHeaders);
          }
          final var _tmpResponseHeaders = Converters.fromStringToMapStringString(_tmp_2);
          _result.responseHeaders = _tmpResponseHeaders;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfAllResponseHeaders)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfAllResponseHeaders);
          }
          final var _tmpAllResponseHeaders = Converters.fromStringToHeaderList(_tmp_3);
          _result.allResponseHeaders = _tmpAllResponseHeaders;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Runs the count query built by getCachedObjectCount. The binding here must supply exactly as
  // many values as that method appended placeholders.
  private static Integer runCount(final String _sql, final List keys,
      final SQLiteConnection _connection) {
    try {
      final var _stmt = _connection.prepare(_sql);
      try {
        var _argIndex = 1;
        // The null-list case matches the single placeholder that getCachedObjectCount appended for
        // it; binding NULL makes the IN test never true.
        if (keys == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Keys are bound in list order starting at 1. For ["a", null, "b"], position 1 gets a,
          // position 2 gets NULL, which matches nothing, and position 3 gets b.
          for (String _item : (List<String>) keys) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final Integer _result;
        // COUNT always returns one row, so step() gives true and column 0 holds the count; the
        // else branch yields 0 if no row came back.
        if (_stmt.step()) {
          // The long count is narrowed to int for the Integer return.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable exception) {
      throw sneakyRethrow(exception);
    }
  }

  // Declares no converter classes for Room to supply; Converters is called through static methods
  // in this class instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Lets a checked Throwable leave methods that declare none. The unchecked cast to T does nothing
  // at run time, so the original exception propagates as it is. The method never returns; its
  // RuntimeException return type only lets callers write throw sneakyRethrow(...) so that the
  // compiler treats that path as ended.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable exception) throws T {
      // T is inferred at each call site as an unchecked type, so no throws clause is needed there,
      // while the real object thrown keeps its own type.
      throw (T) exception;
  }
}
