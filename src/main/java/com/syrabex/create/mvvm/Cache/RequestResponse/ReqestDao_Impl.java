/*
 * Implements ReqestDao on top of a RoomDatabase, mapping RequestEntity objects to request_caching
 * rows of url, response and timestamp. Writes run inside a transaction through adapters built once
 * in the constructor. Reads bind the query, step a Cursor and rebuild each RequestEntity with its
 * setters. The Filter response is stored as text through ResponseFilterConverter, while the
 * timestamp string is stored as it is and may be NULL.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.Cache.TypeConverter.ResponseFilterConverter;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReqestDao_Impl implements ReqestDao {
  // Shared by all three adapters and by every read; each statement and transaction runs on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestEntity> __insertionAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __deletionAdapterOfRequestEntity;

  private final EntityDeletionOrUpdateAdapter<RequestEntity> __updateAdapterOfRequestEntity;

  public ReqestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert-or-replace: a second insert for the same url overwrites the earlier response and
    // timestamp instead of failing on the key.
    this.__insertionAdapterOfRequestEntity = new EntityInsertionAdapter<RequestEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `request_caching` (`url`,`response`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RequestEntity value) {
        stmt.bindString(1, value.getUrl());
        final String _tmp = ResponseFilterConverter.listToString(value.getResponse());
        stmt.bindString(2, _tmp);
        // The timestamp can be null, so a null value is bound as SQL NULL explicitly; url and
        // response are bound without such a check.
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimestamp());
        }
      }
    };
    // Deletes by url alone, so the response and timestamp of the passed entity play no part.
    this.__deletionAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `request_caching` WHERE `url` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RequestEntity value) {
        stmt.bindString(1, value.getUrl());
      }
    };
    this.__updateAdapterOfRequestEntity = new EntityDeletionOrUpdateAdapter<RequestEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Four slots: url, response and timestamp are written, and slot 4 repeats the url to find
        // the row, so an update never moves a row to a different url. A url with no row changes
        // nothing.
        return "UPDATE OR ABORT `request_caching` SET `url` = ?,`response` = ?,`timestamp` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RequestEntity value) {
        stmt.bindString(1, value.getUrl());
        final String _tmp = ResponseFilterConverter.listToString(value.getResponse());
        stmt.bindString(2, _tmp);
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimestamp());
        }
        stmt.bindString(4, value.getUrl());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because ResponseFilterConverter is called statically here, so no converter instance
    // needs to be provided to the database.
    return Collections.emptyList();
  }

  @Override
  public void delete(final RequestEntity requestEntity) {
    // A rollback happens through endTransaction if handle throws, because setTransactionSuccessful
    // is then never reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRequestEntity.handle(requestEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RequestEntity findByUrl(final String url) {
    final String _sql = "SELECT * FROM request_caching WHERE url LIKE ?";
    // Borrows a query object with one bind slot, which is filled with the url below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name and throws if the column is absent.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final RequestEntity _result;
      // Reads the first matching row only, and returns null when no url matches.
      if(_cursor.moveToFirst()) {
        _result = new RequestEntity();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final Filter _tmpResponse;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfResponse);
        // Rebuilds the Filter from its stored text.
        _tmpResponse = ResponseFilterConverter.stringToList(_tmp);
        _result.setResponse(_tmpResponse);
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even when decoding a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RequestEntity> getAllResponse() {
    final String _sql = "SELECT * FROM request_caching";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized to the cursor's row count; an empty table returns an empty list rather than null.
      final List<RequestEntity> _result = new ArrayList<RequestEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RequestEntity _item;
        _item = new RequestEntity();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Filter _tmpResponse;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfResponse);
        _tmpResponse = ResponseFilterConverter.stringToList(_tmp);
        _item.setResponse(_tmpResponse);
        final String _tmpTimestamp;
        _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final RequestEntity requestEntity) {
    // The insert and its commit happen inside one transaction, so a failed insert leaves the table
    // unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestEntity.insert(requestEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResponse(final RequestEntity requestEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows returned by handle is ignored; a missing url passes silently.
      __updateAdapterOfRequestEntity.handle(requestEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
