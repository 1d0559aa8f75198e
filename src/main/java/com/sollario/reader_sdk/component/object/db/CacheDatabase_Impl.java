/*
 * Describes the CachedObject schema to Room at runtime. The open delegate creates the table and
 * the master-table row on a fresh database and sets up change tracking on every open. After open
 * or migration it checks that the table on disk matches the expected schema column by column. The
 * rest of the class tells Room which tables to watch and clear and which converters the DAO needs.
 * It confirms that no auto-migrations exist, and builds the single DAO lazily.
 */
package com.sollario.reader_sdk.component.object.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.downloads2.cache.CacheDao;
import com.sollario.reader_sdk.component.object.db.dao.CacheDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Created on the first call to cacheDao. It is volatile so the unsynchronized null check there
  // sees a fully constructed DAO.
  private volatile CacheDao _cacheDao;

  @NonNull
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The version 3 must match the @Database version. The first hash string is the identity hash,
    // the same value written to room_master_table below, which Room compares on later opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "a599b54f4386a2039761e4c9b4953899", "4f089bf0979c52a81aae8af11a3ad3ba") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Fresh installs get this column order, while migrated tables start with etag. Validation
        // compares columns by name through a map, so both orders pass.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CachedObject` (`dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL DEFAULT -1, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, `etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, PRIMARY KEY(`key`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one fixed row, so re-running creation never adds a second
        // identity row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a599b54f4386a2039761e4c9b4953899')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Lists only the entity table. Room calls this when it rebuilds the schema instead of
        // migrating.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CachedObject`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on every open, so later writes to CachedObject reach observers
        // registered through the InvalidationTracker.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Clears FTS sync triggers before the migrations run. No FTS entity is declared here.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The initial capacity of 16 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsCachedObject = new HashMap<String, TableInfo.Column>(16);
        // The arguments are name, type, notNull, primary-key position (0 means not part of the
        // key), default value, and created-from (1 means declared by the entity).
        _columnsCachedObject.put("dirPath", new TableInfo.Column("dirPath", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        // The default is compared as the text "-1". It must match DEFAULT -1 in the CREATE
        // statements, both here and in the migrations.
        _columnsCachedObject.put("androidDownloadId", new TableInfo.Column("androidDownloadId", "INTEGER", true, 0, "-1", 1));
        // Position 1 makes key the sole primary-key column.
        _columnsCachedObject.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsCachedObject.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("hashedUrl", new TableInfo.Column("hashedUrl", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("isFromCache", new TableInfo.Column("isFromCache", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("isFromZip;", new TableInfo.Column("isFromZip;", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("serverDate", new TableInfo.Column("serverDate", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("softTtl", new TableInfo.Column("softTtl", "INTEGER", true, 0, null, 1));
        _columnsCachedObject.put("responseHeaders", new TableInfo.Column("responseHeaders", "TEXT", false, 0, null, 1));
        _columnsCachedObject.put("allResponseHeaders", new TableInfo.Column("allResponseHeaders", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCachedObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedObject = new TableInfo("CachedObject", _columnsCachedObject, _foreignKeysCachedObject, _indicesCachedObject);
        // Reads the live table definition from the connection. Any difference in type,
        // nullability, key position or default fails the check. For example, a migration that left
        // androidDownloadId nullable would not match its notNull=true entry.
        final TableInfo _existingCachedObject = TableInfo.read(connection, "CachedObject");
        if (!_infoCachedObject.equals(_existingCachedObject)) {
          // Room turns a false result into an error when opening. The message lists the expected
          // and found table so the mismatched column can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, "CachedObject(com.sollario.reader_sdk.component.downloads2.cache.CachedObject).\n"
                  + " Expected:\n" + _infoCachedObject + "\n"
                  + " Found:\n" + _existingCachedObject);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so CachedObject is the only table whose changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CachedObject");
  }

  @Override
  public void clearAllTables() {
    // Passes false because the table has no foreign keys, so Room does not need to toggle
    // foreign-key enforcement while deleting rows.
    super.performClear(false, "CachedObject");
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Takes the converter classes CacheDao needs from its implementation, so Room can check that
    // they were supplied.
    _typeConvertersMap.put(CacheDao.class, CacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty set: every schema change goes through the manual migrations registered in
    // CacheDatabase.create.
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Empty list: no auto-migrations exist, only the manual migrations.
    return _autoMigrations;
  }

  @Override
  public CacheDao cacheDao() {
    // Double-checked initialization. The fast path skips locking once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }
}
