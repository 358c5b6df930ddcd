/*
 * Implements FavoriteItemDao over a RoomDatabase by running fixed SQL against favorite_table. The
 * constructor builds one insertion adapter, one deletion adapter and two reusable delete
 * statements. Each write method wraps its statement in a transaction. Each read method binds its
 * query, walks the cursor and rebuilds FavoriteItem objects through their setters, turning the
 * images and asset text columns back into objects with ImageConverter and AssetConverter. Every
 * method runs synchronously on the caller's thread.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteItemDao_Impl implements FavoriteItemDao {
  // The one database that every adapter and statement below works against; all transactions begin
  // and end on it.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by insert and insertAll.
  private final EntityInsertionAdapter<FavoriteItem> __insertionAdapterOfFavoriteItem;

  private final EntityDeletionOrUpdateAdapter<FavoriteItem> __deletionAdapterOfFavoriteItem;

  // A SharedSQLiteStatement holds a compiled statement that acquire hands out and release returns,
  // so repeated calls reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteItem = new EntityInsertionAdapter<FavoriteItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Thirteen placeholders in the same order as the column list; bind fills them by position
        // from 1 to 13, so a new column needs a name, a ? and a bind call at the matching index.
        // INSERT OR REPLACE makes a row with an existing uid overwrite the old one.
        return "INSERT OR REPLACE INTO `favorite_table` (`uid`,`episodeTitle`,`seasonUid`,`seriesUid`,`title`,`originalTitle`,`type`,`displayTag`,`images`,`asset`,`availableOn`,`availableTill`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull FavoriteItem value) {
        // Columns the entity marks nullable get bindNull when their getter returns null; uid,
        // originalTitle, images, asset and updatedTime are bound directly.
        stmt.bindString(1, value.getUid());
        if (value.getEpisodeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEpisodeTitle());
        }
        if (value.getSeasonUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeasonUid());
        }
        if (value.getSeriesUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeriesUid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        stmt.bindString(6, value.getOriginalTitle());
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getDisplayTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayTag());
        }
        // Images and asset are written as strings from the converters; the read methods reverse
        // this with stringToList and stringToObject.
        stmt.bindString(9, ImageConverter.listToString(value.getImages()));
        stmt.bindString(10, AssetConverter.objectToString(value.getAsset()));
        if (value.getAvailableOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAvailableOn());
        }
        // Because getAvailableTill turns null into 0, an unset availableTill reaches bindLong as
        // 0.
        if (value.getAvailableTill() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAvailableTill());
        }
        // updatedTime is a primitive long, so it needs no null check.
        stmt.bindLong(13, value.getUpdatedTime());
      }
    };
    this.__deletionAdapterOfFavoriteItem = new EntityDeletionOrUpdateAdapter<FavoriteItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by exact uid equality, unlike deleteFavoriteItem, which matches with LIKE.
        return "DELETE FROM `favorite_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull FavoriteItem value) {
        // Only the primary key is bound, so the passed item's other fields have no effect on which
        // row is removed.
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteFavoriteItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // In SQLite, LIKE treats % and _ in the bound uid as wildcards and by default ignores
        // ASCII case, so one call can remove more than one row.
        final String _query = "DELETE FROM favorite_table WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM favorite_table";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converters are called as static methods, so this returns an empty list and no converter
    // instances need to be supplied.
    return Collections.emptyList();
  }

  @Override
  public void insert(final FavoriteItem favoriteItem) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteItem.insert(favoriteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FavoriteItem> favoriteItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction, so a failure on any row rolls back the whole list; an
      // empty list inserts nothing.
      __insertionAdapterOfFavoriteItem.insert(favoriteItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteItem favoriteItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose uid equals the item's uid; when no row matches, nothing is deleted
      // and no error is raised.
      __deletionAdapterOfFavoriteItem.handle(favoriteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteItem(final String uId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and returned in the outer finally, so it
    // goes back to the shared statement even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteItem.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, uId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, and that count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFavoriteItem.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release pattern as deleteFavoriteItem, but with no argument to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row but keeps the table.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FavoriteItem> getAllFavoriteItems() {
    final String _sql = "SELECT * FROM favorite_table ORDER BY updatedTime DESC";
    // Takes a pooled query with zero bind arguments; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction; the cursor it returns is closed in the finally
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // when a column is missing, so a renamed column fails here instead of reading the wrong
      // data.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
      // Rows arrive newest first by updatedTime, and the list keeps that order.
      while(_cursor.moveToNext()) {
        final FavoriteItem _item;
        _item = new FavoriteItem();
        final String _tmpUid;
        // uid and originalTitle are read without a null check, the same way they are bound on
        // insert.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        // The isNull check keeps a NULL column as null on the item instead of reading it through
        // getString.
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _item.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _item.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpOriginalTitle;
        _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        _item.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _item.setDisplayTag(_tmpDisplayTag);
        final List<MediaImage> _tmpImages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // Parses the stored text back into a list of MediaImage.
        _tmpImages = ImageConverter.stringToList(_tmp);
        _item.setImages(_tmpImages);
        final Asset _tmpAsset;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        // Parses the stored text back into an Asset.
        _tmpAsset = AssetConverter.stringToObject(_tmp_1);
        _item.setAsset(_tmpAsset);
        final Long _tmpAvailableOn;
        // Without the isNull check, a NULL availableOn could not be told apart from 0.
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _item.setAvailableOn(_tmpAvailableOn);
        final Long _tmpAvailableTill;
        if (_cursor.isNull(_cursorIndexOfAvailableTill)) {
          _tmpAvailableTill = null;
        } else {
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _item.setAvailableTill(_tmpAvailableTill);
        final long _tmpUpdatedTime;
        // Read as a primitive with no null check, matching the non-null bindLong on insert.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteItem getFavoriteItem(final String uId) {
    // With LIKE, several rows can match the pattern; only the first row the cursor returns is
    // mapped.
    final String _sql = "SELECT * FROM favorite_table WHERE uid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The uid is bound as a parameter, so it is never spliced into the SQL text.
    _statement.bindString(_argIndex, uId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final FavoriteItem _result;
      // When no row matches, the method returns null, so callers must handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new FavoriteItem();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _result.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _result.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _result.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpOriginalTitle;
        _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        _result.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _result.setDisplayTag(_tmpDisplayTag);
        final List<MediaImage> _tmpImages;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _tmpImages = ImageConverter.stringToList(_tmp);
        _result.setImages(_tmpImages);
        final Asset _tmpAsset;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        // Parses the stored text back into an Asset, as getAllFavoriteItems does.
        _tmpAsset = AssetConverter.stringToObject(_tmp_1);
        _result.setAsset(_tmpAsset);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _result.setAvailableOn(_tmpAvailableOn);
        final Long _tmpAvailableTill;
        if (_cursor.isNull(_cursorIndexOfAvailableTill)) {
          _tmpAvailableTill = null;
        } else {
          // A NULL availableTill stays null here; the entity's getter later reports it as 0.
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _result.setAvailableTill(_tmpAvailableTill);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a missing row or
      // a failed conversion.
      _cursor.close();
      _statement.release();
    }
  }
}
