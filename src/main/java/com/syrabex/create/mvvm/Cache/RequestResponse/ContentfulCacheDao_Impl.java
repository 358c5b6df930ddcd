/*
 * Implements ContentfulCacheDao on top of a RoomDatabase. Each write method opens a transaction,
 * runs one prepared statement from an adapter built in the constructor, and commits. Each read
 * method binds its query, walks a Cursor and rebuilds ContentfulCache objects through their
 * setters. The response column crosses the boundary as a string, through
 * ContentFulCacheFilterConverter.listToString on write and stringToList on read. The adapters and
 * the shared DELETE statement are created once and reused for every call.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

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

import com.syrabex.create.mvvm.Cache.TypeConverter.ContentFulCacheFilterConverter;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentfulCacheDao_Impl implements ContentfulCacheDao {
  // Database that every statement and transaction runs on; it is handed to each adapter, so they
  // all share it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentfulCache> __insertionAdapterOfContentfulCache;

  private final EntityDeletionOrUpdateAdapter<ContentfulCache> __deletionAdapterOfContentfulCache;

  private final EntityDeletionOrUpdateAdapter<ContentfulCache> __updateAdapterOfContentfulCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentfulCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the id to slot 1 and the converted response to slot 2; OR REPLACE lets an insert with
    // an existing id overwrite that row instead of failing on the key.
    this.__insertionAdapterOfContentfulCache = new EntityInsertionAdapter<ContentfulCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contentful_caching` (`id`,`response`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContentfulCache value) {
        stmt.bindString(1, value.getId());
        final String _tmp = ContentFulCacheFilterConverter.listToString(value.getResponse());
        stmt.bindString(2, _tmp);
      }
    };
    // Deletes by primary key only, so just the id of the passed object matters and its response is
    // ignored.
    this.__deletionAdapterOfContentfulCache = new EntityDeletionOrUpdateAdapter<ContentfulCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `contentful_caching` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContentfulCache value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfContentfulCache = new EntityDeletionOrUpdateAdapter<ContentfulCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is both set and matched: slots 1 and 3 receive the same value, so the row is
        // found by its current id and the key stays as it was. An id with no row changes nothing.
        return "UPDATE OR ABORT `contentful_caching` SET `id` = ?,`response` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContentfulCache value) {
        stmt.bindString(1, value.getId());
        final String _tmp = ContentFulCacheFilterConverter.listToString(value.getResponse());
        stmt.bindString(2, _tmp);
        stmt.bindString(3, value.getId());
      }
    };
    // Reusable statement for clearing the table, acquired and released around each deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM contentful_caching";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converters here are called as static methods, so no converter instance has
    // to be supplied to the database builder.
    return Collections.emptyList();
  }

  @Override
  public void delete(final ContentfulCache contentfulCache) {
    // Room rejects this blocking call inside a suspending transaction. The transaction is marked
    // successful only if handle returns without throwing; otherwise endTransaction in the finally
    // block rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContentfulCache.handle(contentfulCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally so the shared statement is handed back even if the delete or
    // the transaction throws.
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
  public ContentfulCache findByUrl(final String id) {
    final String _sql = "SELECT * FROM contentful_caching WHERE id LIKE ?";
    // Borrows a query object with one bind slot, which is filled with the id below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if the table lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final ContentfulCache _result;
      // Only the first row is read. With no match the method returns null rather than an empty
      // object.
      if(_cursor.moveToFirst()) {
        _result = new ContentfulCache();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final ContentfulData _tmpResponse;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfResponse);
        // Turns the stored text back into ContentfulData.
        _tmpResponse = ContentFulCacheFilterConverter.stringToList(_tmp);
        _result.setResponse(_tmpResponse);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContentfulCache> getAllResponse() {
    final String _sql = "SELECT * FROM contentful_caching";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      // Presized to the row count. An empty table gives an empty list, never null.
      final List<ContentfulCache> _result = new ArrayList<ContentfulCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentfulCache _item;
        _item = new ContentfulCache();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final ContentfulData _tmpResponse;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfResponse);
        _tmpResponse = ContentFulCacheFilterConverter.stringToList(_tmp);
        _item.setResponse(_tmpResponse);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final ContentfulCache contentfulCache) {
    // Same transaction pattern as delete: the insert commits only after it runs without an
    // exception.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentfulCache.insert(contentfulCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResponse(final ContentfulCache contentfulCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, and that count is discarded here.
      __updateAdapterOfContentfulCache.handle(contentfulCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
