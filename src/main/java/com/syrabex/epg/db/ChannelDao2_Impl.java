package com.syrabex.epg.db;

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
 * The implementation of ChannelDao2 over channel_table, in the form Room's compiler gives its DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao2_Impl implements ChannelDao2 {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelItem2> __insertionAdapterOfChannelItem2;

  private final EntityDeletionOrUpdateAdapter<ChannelItem2> __deletionAdapterOfChannelItem2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelItem;

  public ChannelDao2_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelItem2 = new EntityInsertionAdapter<ChannelItem2>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_table` (`uid`,`updatedAt`,`name`,`logoUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChannelItem2 value) {
        stmt.bindString(1, value.getUid());
        stmt.bindLong(2, value.getUpdatedAt());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogoUrl());
        }
      }
    };
    this.__deletionAdapterOfChannelItem2 = new EntityDeletionOrUpdateAdapter<ChannelItem2>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `channel_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ChannelItem2 value) {
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM channel_table";
      }
    };
    this.__preparedStmtOfDeleteChannelItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM channel_table WHERE uid LIKE ?";
      }
    };
  }

  @Override
  public void insertAll(final List<ChannelItem2> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelItem2.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ChannelItem2 channelItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelItem2.insert(channelItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelItem2 channelItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelItem2.handle(channelItem);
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
  public void deleteChannelItem(final String uId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelItem.acquire();
    _stmt.bindString(1, uId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteChannelItem.release(_stmt);
    }
  }

  @Override
  public List<ChannelItem2> getAllChannelItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_table", 0);
    return readAll(_statement);
  }

  @Override
  public ChannelItem2 getChannelItem(final String uId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_table WHERE uid LIKE ?", 1);
    _statement.bindString(1, uId);
    final List<ChannelItem2> _result = readAll(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public ChannelItem2 getLatestChannelItem() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_table ORDER BY updatedAt DESC LIMIT 1", 0);
    final List<ChannelItem2> _result = readAll(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<ChannelItem2> readAll(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final List<ChannelItem2> _result = new ArrayList<ChannelItem2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelItem2 _item = new ChannelItem2();
        _item.setUid(_cursor.getString(_cursorIndexOfUid));
        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setLogoUrl(_cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
