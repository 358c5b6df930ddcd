/*
 * Implements CacheDataBase on top of Room. createOpenHelper supplies the schema callbacks that
 * create, drop and validate the request_caching and contentful_caching tables, and
 * createInvalidationTracker watches those same two tables. The DAO accessors lazily build one
 * ReqestDao_Impl and one ContentfulCacheDao_Impl, each bound to this database. While opening, Room
 * runs onCreate or the migration hooks first, then onValidateSchema, then onOpen, which stores the
 * open handle before tracking starts. Table names, column types and the identity hash appear in
 * several methods and must stay in step with each other and with the entity classes.
 */
package com.syrabex.create.mvvm.Cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCacheDao_Impl;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao;
import com.syrabex.create.mvvm.Cache.RequestResponse.ReqestDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDataBase_Impl extends CacheDataBase {
  // Volatile so that the unlocked read in reqestDao sees a fully built DAO once another thread has
  // published it.
  private volatile ReqestDao _reqestDao;

  private volatile ContentfulCacheDao _contentfulCacheDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate version 3 matches the @Database version. The first hash passed after the delegate
    // is the one written into room_master_table. A stored hash that differs from it means the
    // on-disk schema no longer matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // url is the primary key, so each URL has at most one cached response. response and
        // timestamp may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_caching` (`url` TEXT NOT NULL, `response` TEXT, `timestamp` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contentful_caching` (`id` TEXT NOT NULL, `response` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash written on the next line, so a later open can
        // compare the stored schema identity with this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab33cba5b546be26b10ef42c169c61a0')");
      }

      // Used on a destructive migration: only the two entity tables are dropped, and registered
      // callbacks are told after the drop.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `request_caching`");
        _db.execSQL("DROP TABLE IF EXISTS `contentful_caching`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on this handle.
        // Both steps happen before user onOpen callbacks, so those callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk. For a column, true and 1 mean NOT NULL and first primary-key position, while
        // false and 0 mean nullable and not part of the key. The first mismatch returns a failure
        // that shows both shapes.
        final HashMap<String, TableInfo.Column> _columnsRequestCaching = new HashMap<String, TableInfo.Column>(3);
        _columnsRequestCaching.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCaching.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestCaching.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCaching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestCaching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestCaching = new TableInfo("request_caching", _columnsRequestCaching, _foreignKeysRequestCaching, _indicesRequestCaching);
        final TableInfo _existingRequestCaching = TableInfo.read(_db, "request_caching");
        if (!_infoRequestCaching.equals(_existingRequestCaching)) {
          return new RoomOpenHelper.ValidationResult(false, "request_caching(com.syrabex.create.mvvm.Cache.RequestResponse.RequestEntity).\n"
                  + " Expected:\n" + _infoRequestCaching + "\n"
                  + " Found:\n" + _existingRequestCaching);
        }
        // Same check for contentful_caching: id is a NOT NULL key at position 1, and response is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsContentfulCaching = new HashMap<String, TableInfo.Column>(2);
        _columnsContentfulCaching.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentfulCaching.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentfulCaching = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentfulCaching = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentfulCaching = new TableInfo("contentful_caching", _columnsContentfulCaching, _foreignKeysContentfulCaching, _indicesContentfulCaching);
        final TableInfo _existingContentfulCaching = TableInfo.read(_db, "contentful_caching");
        if (!_infoContentfulCaching.equals(_existingContentfulCaching)) {
          return new RoomOpenHelper.ValidationResult(false, "contentful_caching(com.syrabex.create.mvvm.Cache.RequestResponse.ContentfulCache).\n"
                  + " Expected:\n" + _infoContentfulCaching + "\n"
                  + " Found:\n" + _existingContentfulCaching);
        }
        // Reached only when both tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ab33cba5b546be26b10ef42c169c61a0", "0b8bf7c9d1db458f9fb3b0450dde8806");
    // Uses the database name from the configuration, which is "cache_database" when the database
    // is built through getAppDatabase. The configured factory creates the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists both tables, so observers of either one are notified on writes. There are no shadow or
    // view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_caching","contentful_caching");
  }

  @Override
  public void clearAllTables() {
    // This refuses to run on the main thread even though getAppDatabase allows main-thread
    // queries. Both tables are emptied in one transaction. After the transaction ends, a full WAL
    // checkpoint runs, then VACUUM shrinks the file. VACUUM is skipped while an outer transaction
    // is still open, because SQLite rejects it inside a transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_caching`");
      _db.execSQL("DELETE FROM `contentful_caching`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReqestDao.class, ReqestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentfulCacheDao.class, ContentfulCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no auto migrations, so the list is always empty.
    return new ArrayList<Migration>();
  }

  @Override
  public ReqestDao reqestDao() {
    // Double-checked lazy creation: the fast path returns without locking. The second check, made
    // under the lock, keeps two threads from each building a DAO.
    if (_reqestDao != null) {
      return _reqestDao;
    } else {
      synchronized(this) {
        if(_reqestDao == null) {
          _reqestDao = new ReqestDao_Impl(this);
        }
        return _reqestDao;
      }
    }
  }

  @Override
  public ContentfulCacheDao contentfulCacheDao() {
    // Same lazy pattern as reqestDao, guarded by the same lock on this.
    if (_contentfulCacheDao != null) {
      return _contentfulCacheDao;
    } else {
      synchronized(this) {
        if(_contentfulCacheDao == null) {
          _contentfulCacheDao = new ContentfulCacheDao_Impl(this);
        }
        return _contentfulCacheDao;
      }
    }
  }
}
