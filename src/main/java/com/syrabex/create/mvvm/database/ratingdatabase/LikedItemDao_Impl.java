/*
 * Backs LikedItemDao with SQL on rating_table. The constructor prepares an insert adapter, a
 * delete-by-uid adapter and a shared DELETE-all statement. Each write method runs one of them in a
 * transaction that commits only if the write returns normally. getRatingItem maps the first row
 * matching a uid pattern to a LikedItem, or returns null. Every method first calls
 * assertNotSuspendingTransaction, so none may run inside a suspending Room transaction.
 */
package com.syrabex.create.mvvm.database.ratingdatabase;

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
public final class LikedItemDao_Impl implements LikedItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LikedItem> __insertionAdapterOfLikedItem;

  private final EntityDeletionOrUpdateAdapter<LikedItem> __deletionAdapterOfLikedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LikedItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert whose uid already exists overwrite that row instead of failing,
    // so insert also serves as an update.
    this.__insertionAdapterOfLikedItem = new EntityInsertionAdapter<LikedItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rating_table` (`uid`,`likeId`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final LikedItem value) {
        // Parameter positions 1 to 3 follow the column list in the query; uid is bound without a
        // null branch, so it must be non-null.
        stmt.bindString(1, value.getUid());
        // likeId and type are optional: a Java null is stored as SQL NULL rather than as an empty
        // string.
        if (value.getLikeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLikeId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    // Deletion matches on uid only, so likeId and type of the passed item need not match the
    // stored row.
    this.__deletionAdapterOfLikedItem = new EntityDeletionOrUpdateAdapter<LikedItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `rating_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final LikedItem value) {
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rating_table";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LikedItem likedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // rolls the write back.
      __insertionAdapterOfLikedItem.insert(likedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<LikedItem> likedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so either every row is written or, on
      // failure, none is.
      __insertionAdapterOfLikedItem.insert(likedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LikedItem likedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle removes the row with this uid; an item whose uid has no row changes nothing.
      __deletionAdapterOfLikedItem.handle(likedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the shared slot even if the
    // transaction throws.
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
  public LikedItem getRatingItem(final String uId) {
    // LIKE treats % and _ in uId as wildcards and ignores ASCII case, so "A1" also matches a
    // stored "a1".
    final String _sql = "SELECT * FROM rating_table WHERE uid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "likeId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final LikedItem _result;
      // Only the first row is mapped: with several matching uids the rest are ignored, and with
      // none the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new LikedItem();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpLikeId;
        if (_cursor.isNull(_cursorIndexOfLikeId)) {
          _tmpLikeId = null;
        } else {
          _tmpLikeId = _cursor.getString(_cursorIndexOfLikeId);
        }
        _result.setLikeId(_tmpLikeId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
