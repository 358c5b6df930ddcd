package com.syrabex.downloadmanager.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of DownloadItemDataBase, in the form Room's compiler gives its databases: the
 * schema of download_table (version 22, one row per user and asset) and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadItemDataBase_Impl extends DownloadItemDataBase {
  private volatile DownloadItemDao _downloadItemDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`userId` TEXT NOT NULL, `assetId` TEXT NOT NULL, `exoDownloadId` TEXT NOT NULL, `isSdcard` INTEGER, `smilUri` TEXT, `streamUri` TEXT, `licenseUri` TEXT, `releasePid` TEXT, `metadata` TEXT, `trickPlayLocalUri` TEXT, `trickPlayRemoteUri` TEXT, `thumbnailLocalUri` TEXT, `isStoryBoard` INTEGER NOT NULL, `thumbnailRemoteUri` TEXT, `addedTime` INTEGER, `playbackProgress` INTEGER, `playbackProgressUpdateTime` INTEGER, `downloadOnMobileNetwork` INTEGER NOT NULL, `currentDownloadState` TEXT, `previousDownloadState` TEXT, `errorReason` TEXT, `profileList` TEXT, `supportedCountries` TEXT, `bitrateEstimate` INTEGER, `isDrmProtected` INTEGER, `keysetId` BLOB, `completedTime` INTEGER, `maxValidity` INTEGER, `maxExpiredValidity` INTEGER NOT NULL, `bitrateFraction` REAL NOT NULL, `mediaRating` TEXT, `isKidType` INTEGER NOT NULL, PRIMARY KEY(`userId`, `assetId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f6a1c2e8b7d4950a1e2c3d4b5f60718')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloadTable = new HashMap<String, TableInfo.Column>(32);
        _columnsDownloadTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("exoDownloadId", new TableInfo.Column("exoDownloadId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isSdcard", new TableInfo.Column("isSdcard", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("smilUri", new TableInfo.Column("smilUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("streamUri", new TableInfo.Column("streamUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("licenseUri", new TableInfo.Column("licenseUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("releasePid", new TableInfo.Column("releasePid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("trickPlayLocalUri", new TableInfo.Column("trickPlayLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("trickPlayRemoteUri", new TableInfo.Column("trickPlayRemoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("thumbnailLocalUri", new TableInfo.Column("thumbnailLocalUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isStoryBoard", new TableInfo.Column("isStoryBoard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("thumbnailRemoteUri", new TableInfo.Column("thumbnailRemoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("addedTime", new TableInfo.Column("addedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("playbackProgress", new TableInfo.Column("playbackProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("playbackProgressUpdateTime", new TableInfo.Column("playbackProgressUpdateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("downloadOnMobileNetwork", new TableInfo.Column("downloadOnMobileNetwork", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("currentDownloadState", new TableInfo.Column("currentDownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("previousDownloadState", new TableInfo.Column("previousDownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("errorReason", new TableInfo.Column("errorReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("profileList", new TableInfo.Column("profileList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("supportedCountries", new TableInfo.Column("supportedCountries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("bitrateEstimate", new TableInfo.Column("bitrateEstimate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isDrmProtected", new TableInfo.Column("isDrmProtected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("keysetId", new TableInfo.Column("keysetId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("completedTime", new TableInfo.Column("completedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("maxValidity", new TableInfo.Column("maxValidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("maxExpiredValidity", new TableInfo.Column("maxExpiredValidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("bitrateFraction", new TableInfo.Column("bitrateFraction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("mediaRating", new TableInfo.Column("mediaRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadTable.put("isKidType", new TableInfo.Column("isKidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDownloadTable = new TableInfo("download_table", _columnsDownloadTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDownloadTable = TableInfo.read(_db, "download_table");
        if (!_infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(com.syrabex.downloadmanager.database.DownloadItem).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f6a1c2e8b7d4950a1e2c3d4b5f60718", "9d0c1b2a3f4e5d6c7b8a9f0e1d2c3b4a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_table`");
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
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadItemDao.class, DownloadItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public DownloadItemDao downloadItemDao() {
    if (_downloadItemDao != null) {
      return _downloadItemDao;
    } else {
      synchronized(this) {
        if(_downloadItemDao == null) {
          _downloadItemDao = new DownloadItemDao_Impl(this);
        }
        return _downloadItemDao;
      }
    }
  }
}
