/*
 * Backs RecentAppsDao with SQL on recent_table. The constructor prepares an insert-or-replace
 * adapter and a delete-by-uid adapter. It also prepares two shared statements: one deletes rows
 * whose uid matches a pattern, and one clears the table. Each write method runs its adapter or
 * statement in a transaction that commits only when the write returns normally. getChannelItem
 * reads every row, newest time first, into a list of RecentAppsItem, and every method first calls
 * assertNotSuspendingTransaction.
 */
package com.syrabex.create.mvvm.database.recentapps;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentAppsDao_Impl implements RecentAppsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentAppsItem> __insertionAdapterOfRecentAppsItem;

  private final EntityDeletionOrUpdateAdapter<RecentAppsItem> __deletionAdapterOfRecentAppsItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentAppsItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentAppsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentAppsItem = new EntityInsertionAdapter<RecentAppsItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: an item whose uid is already stored overwrites that row, so insert also
        // serves as an update.
        return "INSERT OR REPLACE INTO `recent_table` (`uid`,`response`,`time`,`displayTitle`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RecentAppsItem value) {
        // Every string is bound without a null branch, so uid, response and displayTitle must be
        // non-null when inserted; time goes in as an integer.
        stmt.bindString(1, value.getUid());
        stmt.bindString(2, value.getResponse());
        stmt.bindLong(3, value.getTime());
        stmt.bindString(4, value.getDisplayTitle());
      }
    };
    this.__deletionAdapterOfRecentAppsItem = new EntityDeletionOrUpdateAdapter<RecentAppsItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on uid only; the other fields of the passed item are not compared.
        return "DELETE FROM `recent_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RecentAppsItem value) {
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteRecentAppsItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // uid is matched with LIKE, so % and _ in the argument act as wildcards: "app%" deletes
        // both "app1" and "apple".
        final String _query = "DELETE FROM recent_table WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM recent_table";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final RecentAppsItem recentITem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentAppsItem.insert(recentITem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RecentAppsItem> recentITem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list: either all rows are written or, on failure, none
      // are.
      __insertionAdapterOfRecentAppsItem.insert(recentITem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentAppsItem locales) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row with this item's uid; an item with no matching row changes nothing.
      __deletionAdapterOfRecentAppsItem.handle(locales);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecentAppsItem(final String uId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentAppsItem.acquire();
    int _argIndex = 1;
    // The shared statement is reused across calls, so this binding replaces the previous call's
    // argument.
    _stmt.bindString(_argIndex, uId);
    try {
      __db.beginTransaction();
      try {
        // Removes every matching row in one statement; the affected-row count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is freed even when the transaction
      // throws.
      __preparedStmtOfDeleteRecentAppsItem.release(_stmt);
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
  public List<RecentAppsItem> getChannelItem() {
    // Larger time comes first: stored times 100, 300, 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM recent_table ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<RecentAppsItem> _result = new ArrayList<RecentAppsItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final RecentAppsItem _item;
        _item = new RecentAppsItem();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpResponse;
        _tmpResponse = _cursor.getString(_cursorIndexOfResponse);
        _item.setResponse(_tmpResponse);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpDisplayTitle;
        _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        _item.setDisplayTitle(_tmpDisplayTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
