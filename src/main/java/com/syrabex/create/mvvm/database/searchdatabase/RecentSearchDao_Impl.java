package com.syrabex.create.mvvm.database.searchdatabase;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The implementation of RecentSearchDao, in the form Room's compiler gives its DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearchItem> __insertionAdapterOfRecentSearchItem;

  private final EntityDeletionOrUpdateAdapter<RecentSearchItem> __updateAdapterOfRecentSearchItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchItem = new EntityInsertionAdapter<RecentSearchItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_search_table` (`uid`,`searchKey`,`genre`,`type`,`title`,`contentGuid`,`updatedTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RecentSearchItem value) {
        bindItem(stmt, value);
      }
    };
    this.__updateAdapterOfRecentSearchItem = new EntityDeletionOrUpdateAdapter<RecentSearchItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `recent_search_table` SET `uid` = ?,`searchKey` = ?,`genre` = ?,`type` = ?,`title` = ?,`contentGuid` = ?,`updatedTime` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RecentSearchItem value) {
        bindItem(stmt, value);
        stmt.bindString(8, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM recent_search_table";
        return _query;
      }
    };
  }

  private static void bindItem(final SupportSQLiteStatement stmt, final RecentSearchItem value) {
    stmt.bindString(1, value.getUid());
    bindNullable(stmt, 2, value.getSearchKey());
    bindNullable(stmt, 3, value.getGenre());
    bindNullable(stmt, 4, value.getType());
    bindNullable(stmt, 5, value.getTitle());
    bindNullable(stmt, 6, value.getContentGuid());
    stmt.bindLong(7, value.getUpdatedTime());
  }

  private static void bindNullable(final SupportSQLiteStatement stmt, final int index,
      final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final RecentSearchItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearchItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecentSearchItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecentSearchItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public List<RecentSearchItem> getAllRecentSearchItems() {
    final String _sql = "SELECT * FROM recent_search_table ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return readItems(_statement);
  }

  @Override
  public List<RecentSearchItem> getLimitedRecentSearchItems(final int limit) {
    final String _sql = "SELECT * FROM recent_search_table ORDER BY updatedTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    return readItems(_statement);
  }

  @Override
  public RecentSearchItem getRecentSearchItemById(final String uid) {
    final String _sql = "SELECT * FROM recent_search_table WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final List<RecentSearchItem> _items = readItems(_statement);
    return _items.isEmpty() ? null : _items.get(0);
  }

  private List<RecentSearchItem> readItems(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKey");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSearchItem _item = new RecentSearchItem();
        _item.setUid(_cursor.getString(_cursorIndexOfUid));
        _item.setSearchKey(_cursor.isNull(_cursorIndexOfSearchKey) ? null : _cursor.getString(_cursorIndexOfSearchKey));
        _item.setGenre(_cursor.isNull(_cursorIndexOfGenre) ? null : _cursor.getString(_cursorIndexOfGenre));
        _item.setType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setContentGuid(_cursor.isNull(_cursorIndexOfContentGuid) ? null : _cursor.getString(_cursorIndexOfContentGuid));
        _item.setUpdatedTime(_cursor.getLong(_cursorIndexOfUpdatedTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
