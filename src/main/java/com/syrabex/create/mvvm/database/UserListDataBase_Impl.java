package com.syrabex.create.mvvm.database;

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

import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItemDao_Impl;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchDao_Impl;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchDao_Impl;
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItemDao;
import com.syrabex.create.mvvm.database.ratingdatabase.LikedItemDao_Impl;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelDao;
import com.syrabex.create.mvvm.database.livechanneldatabase.ChannelDao_Impl;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsDao;
import com.syrabex.create.mvvm.database.recentapps.RecentAppsDao_Impl;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao;
import com.syrabex.create.mvvm.database.productdatabase.ProductDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of UserListDataBase, in the form Room's compiler gives its databases: the
 * schema of the seven user-list tables and one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserListDataBase_Impl extends UserListDataBase {
  private volatile FavoriteItemDao _favoriteItemDao;

  private volatile RecentSearchDao _recentSearchDao;

  private volatile ContinueWatchDao _continueWatchDao;

  private volatile LikedItemDao _likedItemDao;

  private volatile ChannelDao _channelDao;

  private volatile RecentAppsDao _recentAppsDao;

  private volatile ProductDao _productDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_table` (`uid` TEXT NOT NULL, `episodeTitle` TEXT, `seasonUid` TEXT, `seriesUid` TEXT, `title` TEXT, `originalTitle` TEXT NOT NULL, `type` TEXT, `displayTag` TEXT, `images` TEXT NOT NULL, `asset` TEXT NOT NULL, `availableOn` INTEGER, `availableTill` INTEGER, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_table` (`uid` TEXT NOT NULL, `searchKey` TEXT, `genre` TEXT, `type` TEXT, `title` TEXT, `contentGuid` TEXT, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Continue_watch_table` (`uid` TEXT NOT NULL, `episodeTitle` TEXT, `episodeOriginalTitle` TEXT, `seasonUid` TEXT, `seriesUid` TEXT, `title` TEXT, `originalTitle` TEXT, `type` TEXT, `displayTitle` TEXT, `availableOn` INTEGER, `availableTill` INTEGER, `images` TEXT NOT NULL, `asset` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, `contentGuid` TEXT, `mediaGuid` TEXT, `contentOfferId` TEXT, `smilUrl` TEXT, `duration` INTEGER NOT NULL, `displayDuration` REAL NOT NULL, `progress` INTEGER NOT NULL, `episodeNumber` TEXT, `seasonNumber` INTEGER, `seriesTitle` TEXT, `contentRating` TEXT, `displayTag` TEXT, `contentRatingTag` TEXT NOT NULL, `sourceType` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rating_table` (`uid` TEXT NOT NULL, `likeId` TEXT, `type` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_table` (`uid` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_table` (`uid` TEXT NOT NULL, `response` TEXT NOT NULL, `time` INTEGER NOT NULL, `displayTitle` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_table` (`uid` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cd784e66f7ece3d26e637c9c79d6e5d')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_search_table`");
        _db.execSQL("DROP TABLE IF EXISTS `Continue_watch_table`");
        _db.execSQL("DROP TABLE IF EXISTS `rating_table`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_table`");
        _db.execSQL("DROP TABLE IF EXISTS `product_table`");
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
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFavoriteTable = new HashMap<String, TableInfo.Column>(13);
        _columnsFavoriteTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("seasonUid", new TableInfo.Column("seasonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("seriesUid", new TableInfo.Column("seriesUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("originalTitle", new TableInfo.Column("originalTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("displayTag", new TableInfo.Column("displayTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("asset", new TableInfo.Column("asset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("availableOn", new TableInfo.Column("availableOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("availableTill", new TableInfo.Column("availableTill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteTable.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFavoriteTable = new TableInfo("favorite_table", _columnsFavoriteTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFavoriteTable = TableInfo.read(_db, "favorite_table");
        if (!_infoFavoriteTable.equals(_existingFavoriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_table(com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem).\n"
                  + " Expected:\n" + _infoFavoriteTable + "\n"
                  + " Found:\n" + _existingFavoriteTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSearchTable = new HashMap<String, TableInfo.Column>(7);
        _columnsRecentSearchTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("searchKey", new TableInfo.Column("searchKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("contentGuid", new TableInfo.Column("contentGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTable.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRecentSearchTable = new TableInfo("recent_search_table", _columnsRecentSearchTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecentSearchTable = TableInfo.read(_db, "recent_search_table");
        if (!_infoRecentSearchTable.equals(_existingRecentSearchTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search_table(com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem).\n"
                  + " Expected:\n" + _infoRecentSearchTable + "\n"
                  + " Found:\n" + _existingRecentSearchTable);
        }
        final HashMap<String, TableInfo.Column> _columnsContinueWatchTable = new HashMap<String, TableInfo.Column>(28);
        _columnsContinueWatchTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("episodeOriginalTitle", new TableInfo.Column("episodeOriginalTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("seasonUid", new TableInfo.Column("seasonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("seriesUid", new TableInfo.Column("seriesUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("originalTitle", new TableInfo.Column("originalTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("displayTitle", new TableInfo.Column("displayTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("availableOn", new TableInfo.Column("availableOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("availableTill", new TableInfo.Column("availableTill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("asset", new TableInfo.Column("asset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("contentGuid", new TableInfo.Column("contentGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("mediaGuid", new TableInfo.Column("mediaGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("contentOfferId", new TableInfo.Column("contentOfferId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("smilUrl", new TableInfo.Column("smilUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("displayDuration", new TableInfo.Column("displayDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("episodeNumber", new TableInfo.Column("episodeNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("seriesTitle", new TableInfo.Column("seriesTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("contentRating", new TableInfo.Column("contentRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("displayTag", new TableInfo.Column("displayTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("contentRatingTag", new TableInfo.Column("contentRatingTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContinueWatchTable.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoContinueWatchTable = new TableInfo("Continue_watch_table", _columnsContinueWatchTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingContinueWatchTable = TableInfo.read(_db, "Continue_watch_table");
        if (!_infoContinueWatchTable.equals(_existingContinueWatchTable)) {
          return new RoomOpenHelper.ValidationResult(false, "Continue_watch_table(com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem).\n"
                  + " Expected:\n" + _infoContinueWatchTable + "\n"
                  + " Found:\n" + _existingContinueWatchTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRatingTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRatingTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatingTable.put("likeId", new TableInfo.Column("likeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatingTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRatingTable = new TableInfo("rating_table", _columnsRatingTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRatingTable = TableInfo.read(_db, "rating_table");
        if (!_infoRatingTable.equals(_existingRatingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "rating_table(com.syrabex.create.mvvm.database.ratingdatabase.LikedItem).\n"
                  + " Expected:\n" + _infoRatingTable + "\n"
                  + " Found:\n" + _existingRatingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelTable = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelTable.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoChannelTable = new TableInfo("channel_table", _columnsChannelTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingChannelTable = TableInfo.read(_db, "channel_table");
        if (!_infoChannelTable.equals(_existingChannelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_table(com.syrabex.create.mvvm.database.livechanneldatabase.ChannelItem).\n"
                  + " Expected:\n" + _infoChannelTable + "\n"
                  + " Found:\n" + _existingChannelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentTable = new HashMap<String, TableInfo.Column>(4);
        _columnsRecentTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentTable.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentTable.put("displayTitle", new TableInfo.Column("displayTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRecentTable = new TableInfo("recent_table", _columnsRecentTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecentTable = TableInfo.read(_db, "recent_table");
        if (!_infoRecentTable.equals(_existingRecentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_table(com.syrabex.create.mvvm.database.recentapps.RecentAppsItem).\n"
                  + " Expected:\n" + _infoRecentTable + "\n"
                  + " Found:\n" + _existingRecentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsProductTable = new HashMap<String, TableInfo.Column>(2);
        _columnsProductTable.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductTable.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoProductTable = new TableInfo("product_table", _columnsProductTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingProductTable = TableInfo.read(_db, "product_table");
        if (!_infoProductTable.equals(_existingProductTable)) {
          return new RoomOpenHelper.ValidationResult(false, "product_table(com.syrabex.create.mvvm.database.productdatabase.ProductItem).\n"
                  + " Expected:\n" + _infoProductTable + "\n"
                  + " Found:\n" + _existingProductTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6cd784e66f7ece3d26e637c9c79d6e5d", "a060509cce957701b2b57f2a692adb0d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_table","recent_search_table","Continue_watch_table","rating_table","channel_table","recent_table","product_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_table`");
      _db.execSQL("DELETE FROM `recent_search_table`");
      _db.execSQL("DELETE FROM `Continue_watch_table`");
      _db.execSQL("DELETE FROM `rating_table`");
      _db.execSQL("DELETE FROM `channel_table`");
      _db.execSQL("DELETE FROM `recent_table`");
      _db.execSQL("DELETE FROM `product_table`");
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
    _typeConvertersMap.put(FavoriteItemDao.class, FavoriteItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContinueWatchDao.class, ContinueWatchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LikedItemDao.class, LikedItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentAppsDao.class, RecentAppsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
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
  public FavoriteItemDao FavoriteItemDao() {
    if (_favoriteItemDao != null) {
      return _favoriteItemDao;
    } else {
      synchronized(this) {
        if(_favoriteItemDao == null) {
          _favoriteItemDao = new FavoriteItemDao_Impl(this);
        }
        return _favoriteItemDao;
      }
    }
  }

  @Override
  public RecentSearchDao RecentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  @Override
  public ContinueWatchDao ContinueWatchDao() {
    if (_continueWatchDao != null) {
      return _continueWatchDao;
    } else {
      synchronized(this) {
        if(_continueWatchDao == null) {
          _continueWatchDao = new ContinueWatchDao_Impl(this);
        }
        return _continueWatchDao;
      }
    }
  }

  @Override
  public LikedItemDao LikedItemDao() {
    if (_likedItemDao != null) {
      return _likedItemDao;
    } else {
      synchronized(this) {
        if(_likedItemDao == null) {
          _likedItemDao = new LikedItemDao_Impl(this);
        }
        return _likedItemDao;
      }
    }
  }

  @Override
  public ChannelDao ChannelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public RecentAppsDao RecentAppsDao() {
    if (_recentAppsDao != null) {
      return _recentAppsDao;
    } else {
      synchronized(this) {
        if(_recentAppsDao == null) {
          _recentAppsDao = new RecentAppsDao_Impl(this);
        }
        return _recentAppsDao;
      }
    }
  }

  @Override
  public ProductDao ProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }
}
