/*
 * Implements ChannelDao on the RoomDatabase given to the constructor, which prepares one insertion
 * adapter, one deletion adapter and two reusable delete statements. Each write checks that it is
 * not inside a suspending transaction and runs between beginTransaction and endTransaction, so the
 * change is committed only once setTransactionSuccessful is reached. getChannelItem runs a pooled
 * query and maps at most one row.
 */
package com.syrabex.create.mvvm.database.livechanneldatabase;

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

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  // Used by insert and insertAll; with INSERT OR REPLACE, a row whose uid already exists is
  // replaced instead of causing a conflict.
  private final EntityInsertionAdapter<ChannelItem> __insertionAdapterOfChannelItem;

  private final EntityDeletionOrUpdateAdapter<ChannelItem> __deletionAdapterOfChannelItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelItem = new EntityInsertionAdapter<ChannelItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_table` (`uid`,`response`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChannelItem value) {
        // Indexes follow the column list in the INSERT: 1 is uid and 2 is response. Both go
        // through bindString, which does not accept null.
        stmt.bindString(1, value.getUid());
        stmt.bindString(2, value.getResponse());
      }
    };
    this.__deletionAdapterOfChannelItem = new EntityDeletionOrUpdateAdapter<ChannelItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches the primary key with =, so at most one row is removed.
        return "DELETE FROM `channel_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChannelItem value) {
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteChannelItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM channel_table WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM channel_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChannelItem repo) {
    // Stops this blocking call from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelItem.insert(repo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ChannelItem> repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so it is stored entirely or not at all.
      __insertionAdapterOfChannelItem.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChannelItem repo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's uid and runs the keyed DELETE; a uid with no row changes nothing.
      __deletionAdapterOfChannelItem.handle(repo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChannelItem(final String uId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelItem.acquire();
    int _argIndex = 1;
    // uId is bound before the transaction starts. The outer finally returns the statement to its
    // cache even if the delete throws.
    _stmt.bindString(_argIndex, uId);
    try {
      __db.beginTransaction();
      try {
        // With LIKE, a uId of "ab%" removes every uid that starts with ab, and "AB" also matches
        // "ab".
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
  public ChannelItem getChannelItem(final String uId) {
    final String _sql = "SELECT * FROM channel_table WHERE uid LIKE ?";
    // Pooled query with one argument slot; the finally below must release it so the pool can reuse
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, and a missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final ChannelItem _result;
      // Only the first matching row is read, and the query has no ORDER BY; if no row matches, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ChannelItem();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        _result.setResponse(_tmpResponse);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then releases the query, even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
