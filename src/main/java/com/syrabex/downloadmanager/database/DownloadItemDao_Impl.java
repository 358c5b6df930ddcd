/*
 * Stores and loads DownloadItem records in the SQLite table download_table through Room. Each
 * object is bound as 32 column values, and each result row is turned back into an object. Every
 * write method opens its own Room transaction around one adapter or shared statement, so an
 * exception ends that transaction without it being marked successful. Every read binds its
 * arguments into a pooled RoomSQLiteQuery, resolves all column indexes by name, and fills a new
 * DownloadItem field by field through setters, passing states, errors and string lists through the
 * converter classes. Cursors, pooled queries and shared statements are closed or released in
 * finally blocks.
 */
package com.syrabex.downloadmanager.database;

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

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.typeconverter.DownloadErrorConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadListConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadStateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DownloadItemDao for one RoomDatabase. The constructor builds the three entity
 * adapters and four shared delete statements once, and every method afterwards reuses them. The
 * delete and update adapters identify a row by the exact pair of userId and assetId. The query
 * methods and bulk deletes instead filter with LIKE on one or two columns, so their matching rules
 * differ from the adapters. The read methods each build their own pooled query per call rather
 * than keeping one in a field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadItemDao_Impl implements DownloadItemDao {
  // The database that every adapter, shared statement and query in this class is bound to. It is
  // also the object that opens, marks and ends each write transaction, and the one whose
  // suspending-transaction check runs at the start of every method.
  private final RoomDatabase __db;

  // Writes a whole DownloadItem with INSERT OR REPLACE. Both insert and insertAll go through it,
  // so its bind order must stay in step with the column list in its query text.
  private final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  // Deletes the single row whose userId and assetId equal the item's. Only the delete method uses
  // it.
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownloadItem;

  // Overwrites all 32 columns of the row whose userId and assetId equal the item's. Only the
  // update method uses it.
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __updateAdapterOfDownloadItem;

  // Shared statement behind deleteAll(String), removing the rows whose userId matches the bound
  // LIKE pattern.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement behind deleteAll() with no filter. The _1 suffix keeps it apart from the
  // statement of the one-argument overload.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  // Shared statement behind deleteByExoId, filtering on the exoDownloadId column with LIKE.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByExoId;

  // Shared statement behind deleteById. Its placeholders take assetId first and userId second,
  // which is the reverse of that method's parameter order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // One converter instance used by every bind and every read in this class to turn profileList and
  // supportedCountries into one stored string and back. The state and error converters are called
  // statically instead, so this is the only converter object the DAO holds.
  private final DownloadListConverter __downloadListConverter = new DownloadListConverter();

  // Builds every adapter and shared statement against the given database. Each of them compiles
  // its SQL lazily when first acquired, so constructing the DAO runs no statement. The database
  // reference must be set first because every adapter below receives it.
  public DownloadItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter. The library calls createQuery when it needs to compile the
    // statement, and calls bind with each item before executing it.
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes SQLite delete any stored row that would break a uniqueness constraint
        // and then insert the new row, so inserting an item that collides with a stored one
        // overwrites it instead of throwing. The 32 placeholders map by position to the 32 listed
        // columns.
        return "INSERT OR REPLACE INTO `download_table` (`userId`,`assetId`,`exoDownloadId`,`isSdcard`,`smilUri`,`streamUri`,`licenseUri`,`releasePid`,`metadata`,`trickPlayLocalUri`,`trickPlayRemoteUri`,`thumbnailLocalUri`,`isStoryBoard`,`thumbnailRemoteUri`,`addedTime`,`playbackProgress`,`playbackProgressUpdateTime`,`downloadOnMobileNetwork`,`currentDownloadState`,`previousDownloadState`,`errorReason`,`profileList`,`supportedCountries`,`bitrateEstimate`,`isDrmProtected`,`keysetId`,`completedTime`,`maxValidity`,`maxExpiredValidity`,`bitrateFraction`,`mediaRating`,`isKidType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each getter to the placeholder of its column, from 1 to 32 in query order. Nullable
      // values bind SQL NULL when absent; primitive values bind directly. Adding or removing a
      // column means changing the query text, this binder and the update binder together, or later
      // values shift into the wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final DownloadItem value) {
        // A null key value is bound as NULL rather than rejected here, which leaves any constraint
        // check to SQLite when the statement runs.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        if (value.getExoDownloadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExoDownloadId());
        }
        // isSdcard is a three-state Boolean: true binds 1, false binds 0 and null binds NULL.
        // Going through a nullable Integer keeps null apart from false, so the readers can restore
        // all three states.
        final Integer _tmp;
        if (value.getSdcard() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSdcard() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Text columns such as smilUri, streamUri and licenseUri are bound unchanged. An empty
        // string is stored as an empty string, which SQLite keeps distinct from NULL.
        if (value.getSmilUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSmilUri());
        }
        if (value.getStreamUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamUri());
        }
        if (value.getLicenseUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLicenseUri());
        }
        if (value.getReleasePid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReleasePid());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMetadata());
        }
        if (value.getTrickPlayLocalUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrickPlayLocalUri());
        }
        if (value.getTrickPlayRemoteUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTrickPlayRemoteUri());
        }
        if (value.getThumbnailLocalUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailLocalUri());
        }
        // isStoryBoard is a primitive flag, so it binds 1 or 0 and has no NULL case.
        final int _tmp_1;
        _tmp_1 = value.isStoryBoard() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getThumbnailRemoteUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnailRemoteUri());
        }
        // Nullable Long fields such as addedTime are unboxed only after the null check, so an
        // unset value binds NULL instead of throwing a NullPointerException on unboxing.
        if (value.getAddedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAddedTime());
        }
        if (value.getPlaybackProgress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPlaybackProgress());
        }
        if (value.getPlaybackProgressUpdateTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPlaybackProgressUpdateTime());
        }
        // downloadOnMobileNetwork is another primitive flag bound as 1 or 0.
        final int _tmp_2;
        _tmp_2 = value.isDownloadOnMobileNetwork() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        // The current state goes through the static state converter. If the converter yields null
        // the column gets NULL, and the LIKE filters on currentDownloadState can never match that
        // row, because NULL LIKE anything is not true.
        final String _tmp_3 = DownloadStateConverter.fromState(value.getCurrentDownloadState());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        // The previous state uses the same converter as the current state, so both state columns
        // hold values in one format.
        final String _tmp_4 = DownloadStateConverter.fromState(value.getPreviousDownloadState());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        // The error reason is stored as the string the error converter produces, or NULL when that
        // string is null.
        final String _tmp_5 = DownloadErrorConverter.fromError(value.getErrorReason());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        // The profile list is flattened to one string by the shared list converter. The readers
        // reverse this with stringToList, so the two directions of that converter must stay a
        // matching pair or lists will not read back as written.
        final String _tmp_6 = __downloadListConverter.listToString(value.getProfileList());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        // Supported countries go through the same list converter and stored format as the profile
        // list.
        final String _tmp_7 = __downloadListConverter.listToString(value.getSupportedCountries());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        // bitrateEstimate is a nullable Integer that is widened to long for binding. The readers
        // narrow it back with getInt.
        if (value.getBitrateEstimate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBitrateEstimate());
        }
        // isDrmProtected uses the same three-state encoding of 1, 0 or NULL as isSdcard.
        final Integer _tmp_8;
        if (value.getDrmProtected() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getDrmProtected() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_8);
        }
        // keysetId is raw bytes and is stored as a BLOB with no conversion.
        if (value.getKeysetId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindBlob(26, value.getKeysetId());
        }
        // completedTime and maxValidity are nullable Longs that bind NULL when unset.
        if (value.getCompletedTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCompletedTime());
        }
        if (value.getMaxValidity() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getMaxValidity());
        }
        // maxExpiredValidity and bitrateFraction are bound without null checks, and the readers
        // put them back into a primitive int and a primitive float.
        stmt.bindLong(29, value.getMaxExpiredValidity());
        // bitrateFraction is bound as a double and read back with getFloat. A float value survives
        // that round trip exactly: for example, 0.1f is stored as 0.10000000149011612 and reads
        // back as 0.1f.
        stmt.bindDouble(30, value.getBitrateFraction());
        if (value.getMediaRating() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMediaRating());
        }
        // isKidType, like isStoryBoard and downloadOnMobileNetwork, binds a plain 1 or 0.
        final int _tmp_9;
        _tmp_9 = value.getIsKidType() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
      }
    };
    // Anonymous deletion adapter. Only the item's two key columns are bound, so every other field
    // of the item is ignored when deleting.
    this.__deletionAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both keys are matched with =, so unlike the LIKE-based deletes the values are compared
        // literally and % or _ have no special meaning. A NULL key compares as unknown, so an item
        // with a null key deletes nothing.
        return "DELETE FROM `download_table` WHERE `userId` = ? AND `assetId` = ?";
      }

      // Binds userId and then assetId, in the order they appear in the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final DownloadItem value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
      }
    };
    // Anonymous update adapter that rewrites every column of the matching row in one statement.
    this.__updateAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo the changes of this statement,
        // instead of deleting the conflicting row as the insert does. Placeholders 1 to 32 set the
        // columns, and 33 and 34 are the keys that select the row.
        return "UPDATE OR ABORT `download_table` SET `userId` = ?,`assetId` = ?,`exoDownloadId` = ?,`isSdcard` = ?,`smilUri` = ?,`streamUri` = ?,`licenseUri` = ?,`releasePid` = ?,`metadata` = ?,`trickPlayLocalUri` = ?,`trickPlayRemoteUri` = ?,`thumbnailLocalUri` = ?,`isStoryBoard` = ?,`thumbnailRemoteUri` = ?,`addedTime` = ?,`playbackProgress` = ?,`playbackProgressUpdateTime` = ?,`downloadOnMobileNetwork` = ?,`currentDownloadState` = ?,`previousDownloadState` = ?,`errorReason` = ?,`profileList` = ?,`supportedCountries` = ?,`bitrateEstimate` = ?,`isDrmProtected` = ?,`keysetId` = ?,`completedTime` = ?,`maxValidity` = ?,`maxExpiredValidity` = ?,`bitrateFraction` = ?,`mediaRating` = ?,`isKidType` = ? WHERE `userId` = ? AND `assetId` = ?";
      }

      // Binds the same 32 values in the same order as the insert binder, then the two WHERE keys.
      // Both binders must change together whenever a column is added or moved.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final DownloadItem value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        if (value.getExoDownloadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExoDownloadId());
        }
        final Integer _tmp;
        if (value.getSdcard() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSdcard() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getSmilUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSmilUri());
        }
        if (value.getStreamUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamUri());
        }
        if (value.getLicenseUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLicenseUri());
        }
        if (value.getReleasePid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReleasePid());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMetadata());
        }
        if (value.getTrickPlayLocalUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrickPlayLocalUri());
        }
        if (value.getTrickPlayRemoteUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTrickPlayRemoteUri());
        }
        if (value.getThumbnailLocalUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailLocalUri());
        }
        final int _tmp_1;
        _tmp_1 = value.isStoryBoard() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getThumbnailRemoteUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnailRemoteUri());
        }
        if (value.getAddedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAddedTime());
        }
        if (value.getPlaybackProgress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getPlaybackProgress());
        }
        if (value.getPlaybackProgressUpdateTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPlaybackProgressUpdateTime());
        }
        final int _tmp_2;
        _tmp_2 = value.isDownloadOnMobileNetwork() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        // State, error and list columns use the same converters as the insert, so an updated row
        // reads back in the same form as an inserted one.
        final String _tmp_3 = DownloadStateConverter.fromState(value.getCurrentDownloadState());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_3);
        }
        final String _tmp_4 = DownloadStateConverter.fromState(value.getPreviousDownloadState());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        final String _tmp_5 = DownloadErrorConverter.fromError(value.getErrorReason());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
        final String _tmp_6 = __downloadListConverter.listToString(value.getProfileList());
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_6);
        }
        final String _tmp_7 = __downloadListConverter.listToString(value.getSupportedCountries());
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        if (value.getBitrateEstimate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBitrateEstimate());
        }
        final Integer _tmp_8;
        if (value.getDrmProtected() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getDrmProtected() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_8);
        }
        // The keyset bytes are bound as a BLOB here too, so they take part in the full-row
        // overwrite like every other column.
        if (value.getKeysetId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindBlob(26, value.getKeysetId());
        }
        if (value.getCompletedTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCompletedTime());
        }
        if (value.getMaxValidity() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getMaxValidity());
        }
        // These two values go to positions 29 and 30 without null checks, exactly as in the insert
        // binder.
        stmt.bindLong(29, value.getMaxExpiredValidity());
        stmt.bindDouble(30, value.getBitrateFraction());
        if (value.getMediaRating() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMediaRating());
        }
        final int _tmp_9;
        _tmp_9 = value.getIsKidType() ? 1 : 0;
        stmt.bindLong(32, _tmp_9);
        // The WHERE keys come from the same item as the SET values, so the row is found by the
        // keys the item holds now. After userId or assetId is changed on the object, update
        // targets a row with the new keys; if there is none, nothing changes and no error is
        // raised.
        if (value.getUserId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAssetId());
        }
      }
    };
    // Deletes by userId using LIKE. In SQLite this ignores ASCII letter case by default and treats
    // % and _ in the argument as wildcards: for example, a userId of user_1 also matches userX1.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_table WHERE userId LIKE ?";
        return _query;
      }
    };
    // Unfiltered delete that empties download_table for all users at once.
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_table";
        return _query;
      }
    };
    // Deletes by exoDownloadId with the same LIKE matching rules as the userId delete.
    this.__preparedStmtOfDeleteByExoId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_table WHERE exoDownloadId LIKE ?";
        return _query;
      }
    };
    // Two-column delete. SQLite numbers the ? placeholders from left to right, so the first one is
    // assetId and the second is userId.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_table WHERE assetId LIKE ? And userId LIKE ?";
        return _query;
      }
    };
  }

  // Deletes the row whose userId and assetId equal those of the given item; the other fields of
  // the item play no part. The call runs in its own transaction, which is committed only if the
  // adapter returns normally.
  @Override
  public void delete(final DownloadItem downloadItem) {
    // Room check that throws when a blocking call comes from a coroutine context inherited from a
    // suspending transaction that this thread does not hold. It runs before the transaction
    // begins, so such a call fails without touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item and runs the delete. The count of removed rows it returns is
      // dropped, so deleting an item that has no stored row completes silently.
      __deletionAdapterOfDownloadItem.handle(downloadItem);
      // Marks the transaction for commit. This line is reached only when handle returns normally,
      // so an exception leaves the transaction unmarked and endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path, so each beginTransaction above is matched
      // by one endTransaction.
      __db.endTransaction();
    }
  }

  // Deletes only the rows whose userId matches the argument as a LIKE pattern. A null argument
  // binds NULL, which matches no row, so nothing is deleted.
  @Override
  public void deleteAll(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a fresh one if another caller is using it at that
    // moment. It must be handed back with release, which the outer finally guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The outer try serves to release the statement; the inner try pairs the transaction begin
    // with its end. Keeping them nested means the statement is released even when ending the
    // transaction throws.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the DELETE and returns the number of affected rows, which this
        // method does not use.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared slot, so the next call reuses it instead of compiling
      // the SQL again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empties the whole table with no filter, through the same acquire, transaction and release
  // sequence as the other bulk deletes.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    try {
      __db.beginTransaction();
      try {
        // No argument is bound before executing, since this statement has no placeholders.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  // Deletes the rows whose exoDownloadId matches the argument as a LIKE pattern. A null argument
  // deletes nothing.
  @Override
  public void deleteByExoId(final String exoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExoId.acquire();
    int _argIndex = 1;
    if (exoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, exoId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByExoId.release(_stmt);
    }
  }

  // Deletes the rows that match both assetId and userId as LIKE patterns. The parameters arrive as
  // userId then assetId, but the SQL lists assetId first, so the bindings below cross over;
  // swapping them would compare each value against the other column.
  @Override
  public void deleteById(final String userId, final String assetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Index 1 is the assetId placeholder.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    // Index 2 is the userId placeholder, set explicitly so each value stays tied to its fixed
    // position in the SQL.
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Returns the first row whose assetId matches the argument as a LIKE pattern, or null when no
  // row matches. Without an ORDER BY, SQLite does not define which row comes first, so when
  // several users hold the same assetId the returned user is unspecified.
  @Override
  public DownloadItem findByAssetId(final String assetId) {
    final String _sql = "SELECT * FROM download_table WHERE assetId LIKE ?";
    // Borrows a pooled query object sized for one argument. It goes back to the pool through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // The suspending-transaction check runs after binding but before the query; binding only fills
    // the in-memory query object.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no in-memory copy of the cursor and no cancellation signal. The cursor
    // is read in place and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name before any row is read. If the result lacks any
      // named column the lookup throws, so a table that has dropped or renamed a column fails here
      // before any object is built.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // Assigned exactly once on either branch below, which allows it to stay final.
      final DownloadItem _result;
      // moveToFirst returns false for an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        // The two key columns are constructor arguments; every other column is applied afterwards
        // through a setter.
        _result = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _result.setExoDownloadId(_tmpExoDownloadId);
        // isSdcard is read back into three states: NULL gives null, 0 gives false and any other
        // integer gives true, so a stored 2 also reads as true.
        final Boolean _tmpSdcard;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp != 0;
        }
        _result.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        // Text columns are read with getString only after an isNull check, so a NULL column
        // becomes a null field rather than going through getString.
        _result.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _result.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _result.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _result.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _result.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _result.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _result.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        // isStoryBoard is read without an isNull check because the field is a primitive boolean.
        // Any nonzero integer becomes true.
        final boolean _tmpIsStoryBoard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_1 != 0;
        _result.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _result.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        // Long columns such as addedTime are boxed only when present; NULL stays null in the
        // object.
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _result.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _result.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _result.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _result.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        // The stored state string, or null for a NULL column, is passed to the state converter.
        // What comes back for null or unrecognized text is decided by that converter.
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _result.setCurrentDownloadState(_tmpCurrentDownloadState);
        // The previous state uses the same converter and null handling as the current state.
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _result.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        // The error reason is converted and set in one step, without a named temporary for the
        // converted value.
        _result.setErrorReason(DownloadErrorConverter.toError(_tmp_5));
        final List<String> _tmpProfileList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfileList);
        }
        // The list converter receives null for a NULL column, and its result is set on the item as
        // returned.
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_6);
        _result.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_7);
        _result.setSupportedCountries(_tmpSupportedCountries);
        // A NULL bitrateEstimate stays null; otherwise getInt reads it as a 32-bit value.
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _result.setBitrateEstimate(_tmpBitrateEstimate);
        // isDrmProtected is decoded with the same three-state rule as isSdcard.
        final Boolean _tmpDrmProtected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_8 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_8 != 0;
        }
        _result.setDrmProtected(_tmpDrmProtected);
        // getBlob returns the stored bytes of the keyset; a NULL column stays null.
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _result.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _result.setCompletedTime(_tmpCompletedTime);
        // maxValidity keeps its null state, unlike the primitive maxExpiredValidity read just
        // after it.
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _result.setMaxValidity(_tmpMaxValidity);
        // maxExpiredValidity and bitrateFraction are primitives, so they are read without NULL
        // checks.
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _result.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _result.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        // mediaRating is read as text and kept null when the column is NULL.
        _result.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_9 != 0;
        _result.setIsKidType(_tmpIsKidType);
      } else {
        // When no row matches, the method returns null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before returning the pooled query, on both the normal and the exception
      // path.
      _cursor.close();
      // Hands the query object back to Room's pool; it is not touched again after this.
      _statement.release();
    }
  }

  // Returns every row whose userId matches the argument as a LIKE pattern, in no defined order. An
  // unmatched or null argument gives an empty list rather than null.
  @Override
  public List<DownloadItem> getAllDownloadItems(final String userId) {
    final String _sql = "SELECT * FROM download_table WHERE userId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Same uncopied cursor and absent cancellation signal as the single-row lookups.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, outside the loop, so each row only reads by index.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // The list is sized from the row count up front, so adding each item does not resize it.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      // A new cursor sits before its first row, so moveToNext visits each row once and the loop
      // body never runs for an empty result.
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        // A new DownloadItem for each row, filled with the same conversions as in findByAssetId.
        _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp != 0;
        }
        _item.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_1 != 0;
        _item.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        // downloadOnMobileNetwork is a primitive flag read like isStoryBoard, with any nonzero
        // value meaning true.
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(DownloadErrorConverter.toError(_tmp_5));
        final List<String> _tmpProfileList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfileList);
        }
        // Each row gets its own list from the converter, built from that row's stored string.
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_6);
        _item.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_7);
        _item.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_8 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_8 != 0;
        }
        _item.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        // Each row gets the byte array returned for its own keysetId column.
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _item.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_9 != 0;
        _item.setIsKidType(_tmpIsKidType);
        // Each finished item is appended, so the list follows cursor order.
        _result.add(_item);
      }
      // The list is returned even when it is empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces one item inside its own transaction. An exception from the adapter skips
  // setTransactionSuccessful, so nothing from this call is committed.
  @Override
  public void insert(final DownloadItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, fills it through bind, executes it and releases
      // it.
      __insertionAdapterOfDownloadItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every item of the list inside one transaction, so either all are written
  // or, if any insert throws, none are. A later item that collides with an earlier one in the same
  // list replaces it instead of failing.
  @Override
  public void insertAll(final List<DownloadItem> downloadItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for all items, rebinding it for each element.
      __insertionAdapterOfDownloadItem.insert(downloadItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has the item's userId and assetId; if there is none, nothing
  // changes and no error is raised. A constraint violation throws through OR ABORT, and the
  // transaction is then rolled back.
  @Override
  public void update(final DownloadItem downloadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of updated rows, which this method ignores, so callers cannot
      // tell a missing row from a successful update.
      __updateAdapterOfDownloadItem.handle(downloadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up a single item by its exoDownloadId column rather than by userId or assetId, with LIKE
  // matching. It returns the first matching row, or null when none matches.
  @Override
  public DownloadItem findById(final String id) {
    final String _sql = "SELECT * FROM download_table WHERE exoDownloadId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Query and cleanup follow the same pattern as findByAssetId, only the filtered column
    // differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The full column set is required here too, since the SQL selects every column.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      final DownloadItem _result;
      // Only the first matching row is mapped; any further matches are left unread.
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        // From here the mapping is the same as in findByAssetId, column for column.
        _result = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _result.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp != 0;
        }
        _result.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _result.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _result.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _result.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _result.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _result.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _result.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _result.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_1 != 0;
        _result.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _result.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _result.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _result.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _result.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _result.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _result.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _result.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _result.setErrorReason(DownloadErrorConverter.toError(_tmp_5));
        final List<String> _tmpProfileList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfileList);
        }
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_6);
        _result.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_7);
        _result.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _result.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_8 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_8 != 0;
        }
        _result.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _result.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _result.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _result.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _result.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _result.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _result.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_9 != 0;
        _result.setIsKidType(_tmpIsKidType);
      } else {
        _result = null;
      }
      // Returns null when the exoDownloadId matched nothing.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the item matching both the given assetId and userId, with LIKE on each. As in
  // deleteById, the SQL names assetId first, so assetId binds to index 1 and userId to index 2
  // regardless of the parameter order.
  @Override
  public DownloadItem findById(final String userId, final String assetId) {
    final String _sql = "SELECT * FROM download_table WHERE assetId LIKE ? And userId LIKE ?";
    // Two placeholders, so the pooled query is sized for two arguments; the count must cover the
    // highest index bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after both arguments are bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      final DownloadItem _result;
      // A pattern that matches several rows still yields only the first.
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        _result = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _result.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp != 0;
        }
        _result.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _result.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _result.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _result.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _result.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _result.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _result.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _result.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _result.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_1 != 0;
        _result.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _result.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _result.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _result.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _result.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _result.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _result.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _result.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _result.setErrorReason(DownloadErrorConverter.toError(_tmp_5));
        final List<String> _tmpProfileList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfileList);
        }
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_6);
        _result.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_7);
        _result.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _result.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_8 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_8 != 0;
        }
        _result.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _result.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _result.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _result.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _result.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _result.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _result.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_9 != 0;
        _result.setIsKidType(_tmpIsKidType);
      } else {
        _result = null;
      }
      // Returns null when no row matches both keys.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the table for all users, in no defined order. An empty table gives an
  // empty list.
  @Override
  public List<DownloadItem> getAllDownloadItems() {
    final String _sql = "SELECT * FROM download_table";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // The list is presized and filled row by row as in the userId variant.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp != 0;
        }
        _item.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_1 != 0;
        _item.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(DownloadErrorConverter.toError(_tmp_5));
        final List<String> _tmpProfileList;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfileList);
        }
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_6);
        _item.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_7);
        _item.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_8 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_8 != 0;
        }
        _item.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _item.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_9 != 0;
        _item.setIsKidType(_tmpIsKidType);
        _result.add(_item);
      }
      // Returns the list even if the table is empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose currentDownloadState matches the converted state; previousDownloadState
  // plays no part.
  @Override
  public List<DownloadItem> getAllDownloadItems(final Download.STATE state) {
    final String _sql = "SELECT * FROM download_table WHERE currentDownloadState LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The state is turned into its stored string by the same converter used when writing, so the
    // comparison text matches what insert and update stored. A null result binds NULL, and the
    // list then comes back empty.
    final String _tmp = DownloadStateConverter.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, like the other list queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // Sized from the row count, so no resizing happens while rows are added.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        // Temporaries here are numbered one higher than in the other readers, because _tmp already
        // holds the converted state argument; the conversions themselves are unchanged.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp_1 == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp_1 != 0;
        }
        _item.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_2 != 0;
        _item.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_3 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        // The current state of each row is converted back with toState, the reverse of the
        // fromState call used for the filter argument.
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_5);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(DownloadErrorConverter.toError(_tmp_6));
        final List<String> _tmpProfileList;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfProfileList);
        }
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_7);
        _item.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_8);
        _item.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_9 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_9 != 0;
        }
        _item.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _item.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_10 != 0;
        _item.setIsKidType(_tmpIsKidType);
        _result.add(_item);
      }
      // Returns an empty list when no row is in that state.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on both userId and currentDownloadState with LIKE. Here the SQL order matches the
  // parameter order, so userId binds to index 1 and the converted state to index 2.
  @Override
  public List<DownloadItem> getAllDownloadItems(final String userId, final Download.STATE state) {
    final String _sql = "SELECT * FROM download_table WHERE userId LIKE ? And currentDownloadState LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // If either argument binds NULL, the whole condition is never true and the list comes back
    // empty.
    final String _tmp = DownloadStateConverter.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfIsStoryBoard = CursorUtil.getColumnIndexOrThrow(_cursor, "isStoryBoard");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfProfileList = CursorUtil.getColumnIndexOrThrow(_cursor, "profileList");
      final int _cursorIndexOfSupportedCountries = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedCountries");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfMaxExpiredValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxExpiredValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // Sized from the count of rows that matched both filters.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        if (_cursor.isNull(_cursorIndexOfExoDownloadId)) {
          _tmpExoDownloadId = null;
        } else {
          _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        }
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpSdcard;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSdcard)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSdcard);
        }
        if (_tmp_1 == null) {
          _tmpSdcard = null;
        } else {
          _tmpSdcard = _tmp_1 != 0;
        }
        _item.setSdcard(_tmpSdcard);
        final String _tmpSmilUri;
        if (_cursor.isNull(_cursorIndexOfSmilUri)) {
          _tmpSmilUri = null;
        } else {
          _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        }
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        if (_cursor.isNull(_cursorIndexOfStreamUri)) {
          _tmpStreamUri = null;
        } else {
          _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        }
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        if (_cursor.isNull(_cursorIndexOfLicenseUri)) {
          _tmpLicenseUri = null;
        } else {
          _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        }
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        if (_cursor.isNull(_cursorIndexOfReleasePid)) {
          _tmpReleasePid = null;
        } else {
          _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        }
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayLocalUri)) {
          _tmpTrickPlayLocalUri = null;
        } else {
          _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        }
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        if (_cursor.isNull(_cursorIndexOfTrickPlayRemoteUri)) {
          _tmpTrickPlayRemoteUri = null;
        } else {
          _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        }
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailLocalUri)) {
          _tmpThumbnailLocalUri = null;
        } else {
          _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        }
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final boolean _tmpIsStoryBoard;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsStoryBoard);
        _tmpIsStoryBoard = _tmp_2 != 0;
        _item.setStoryBoard(_tmpIsStoryBoard);
        final String _tmpThumbnailRemoteUri;
        if (_cursor.isNull(_cursorIndexOfThumbnailRemoteUri)) {
          _tmpThumbnailRemoteUri = null;
        } else {
          _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        }
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_3 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCurrentDownloadState)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        }
        // Each row's current state should convert back to the state that was asked for, since the
        // filter used the same converter.
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPreviousDownloadState)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        }
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_5);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(DownloadErrorConverter.toError(_tmp_6));
        final List<String> _tmpProfileList;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfProfileList)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfProfileList);
        }
        _tmpProfileList = __downloadListConverter.stringToList(_tmp_7);
        _item.setProfileList(_tmpProfileList);
        final List<String> _tmpSupportedCountries;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSupportedCountries)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfSupportedCountries);
        }
        _tmpSupportedCountries = __downloadListConverter.stringToList(_tmp_8);
        _item.setSupportedCountries(_tmpSupportedCountries);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpDrmProtected;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDrmProtected)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfDrmProtected);
        }
        if (_tmp_9 == null) {
          _tmpDrmProtected = null;
        } else {
          _tmpDrmProtected = _tmp_9 != 0;
        }
        _item.setDrmProtected(_tmpDrmProtected);
        final byte[] _tmpKeysetId;
        if (_cursor.isNull(_cursorIndexOfKeysetId)) {
          _tmpKeysetId = null;
        } else {
          _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        }
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final int _tmpMaxExpiredValidity;
        _tmpMaxExpiredValidity = _cursor.getInt(_cursorIndexOfMaxExpiredValidity);
        _item.setMaxExpiredValidity(_tmpMaxExpiredValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        if (_cursor.isNull(_cursorIndexOfMediaRating)) {
          _tmpMediaRating = null;
        } else {
          _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        }
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_10 != 0;
        _item.setIsKidType(_tmpIsKidType);
        _result.add(_item);
      }
      // Returns the list in cursor order, empty when nothing matched both filters.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no converter has to be supplied to the database from outside: the list converter
  // is created in this class's field, and the state and error converters are called statically.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
