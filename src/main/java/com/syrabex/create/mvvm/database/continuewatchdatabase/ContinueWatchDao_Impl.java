/*
 * Persists ContinueWatchItem records in the continue_watch_table SQLite table through Room,
 * implementing the ContinueWatchDao interface. The constructor prepares one insertion adapter, one
 * deletion adapter and four shared SQL statements against the RoomDatabase, and the DAO methods
 * reuse them. Writes bind their arguments, open a transaction, execute and commit. Reads bind a
 * query, walk a cursor and map its 28 columns back into items, with list, asset and source-type
 * columns passing through ImageConverter, AssetConverter, Converters and SourceTypeConverter in
 * both directions. Listing reads put the largest updatedTime first, so calling update with a newer
 * updatedTime moves that row to the front of later listings.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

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
import com.syrabex.create.mvvm.database.typeconverter.Converters;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.database.typeconverter.SourceTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each field below is assigned once in the constructor and never replaced, so one instance serves
 * every call made on its database; the shared statements reuse a compiled statement between calls
 * through acquire and release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContinueWatchDao_Impl implements ContinueWatchDao {
  // Database that every statement is compiled against and whose transactions wrap each write; the
  // reads also run on it through DBUtil.query.
  private final RoomDatabase __db;

  // Writes a whole item as one row with INSERT OR REPLACE, so an item whose row collides with an
  // existing row on a unique column overwrites that row instead of failing; insert and insertAll
  // both go through it.
  private final EntityInsertionAdapter<ContinueWatchItem> __insertionAdapterOfContinueWatchItem;

  // Removes the row whose uid equals the passed item's uid exactly; only the uid of the item is
  // read, and its other fields play no part in the delete.
  private final EntityDeletionOrUpdateAdapter<ContinueWatchItem> __deletionAdapterOfContinueWatchItem;

  // Backs deleteContinueWatchItem, which matches uid with LIKE rather than with equality.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContinueWatchItem;

  // Backs deleteContinueWatchItemBySeriesId; one call can remove several rows, since every row
  // whose seriesUid matches the pattern is deleted.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContinueWatchItemBySeriesId;

  // Backs update, which rewrites only progress and updatedTime of the matching rows and leaves
  // every other column as stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Backs deleteAll, an unconditional delete that empties the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Supplies each adapter and shared statement with its SQL text and, for the two entity adapters,
  // the code that binds an item's fields; nothing runs against the database here, as a statement
  // is only compiled once a caller acquires it.
  public ContinueWatchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContinueWatchItem = new EntityInsertionAdapter<ContinueWatchItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The 28 column names and 28 placeholders line up one to one with the bind indices below:
        // index 1 is uid, 12 is images, 14 is updatedTime and 28 is sourceType. Adding or
        // reordering a column means changing this list, the placeholder count and every later bind
        // index together, or values land in the wrong columns. The backticked Continue_watch_table
        // names the same table as the unquoted continue_watch_table used elsewhere, because SQLite
        // compares table names without regard to ASCII case.
        return "INSERT OR REPLACE INTO `Continue_watch_table` (`uid`,`episodeTitle`,`episodeOriginalTitle`,`seasonUid`,`seriesUid`,`title`,`originalTitle`,`type`,`displayTitle`,`availableOn`,`availableTill`,`images`,`asset`,`updatedTime`,`contentGuid`,`mediaGuid`,`contentOfferId`,`smilUrl`,`duration`,`displayDuration`,`progress`,`episodeNumber`,`seasonNumber`,`seriesTitle`,`contentRating`,`displayTag`,`contentRatingTag`,`sourceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContinueWatchItem value) {
        // uid is bound with no null check, unlike most text fields, so the code relies on every
        // item carrying a uid before it is written; the same uid is the key that the deletion
        // adapter and the uid queries look up.
        stmt.bindString(1, value.getUid());
        // Nullable text fields follow one pattern: a null getter value becomes SQL NULL and
        // anything else is bound as text, so reads can tell an absent value from an empty string.
        if (value.getEpisodeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEpisodeTitle());
        }
        if (value.getEpisodeOriginalTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpisodeOriginalTitle());
        }
        if (value.getSeasonUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeasonUid());
        }
        if (value.getSeriesUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeriesUid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getOriginalTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getDisplayTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayTitle());
        }
        // availableOn and availableTill are boxed Long values; the null test must come first
        // because unboxing a null Long for bindLong would throw a NullPointerException.
        if (value.getAvailableOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getAvailableOn());
        }
        if (value.getAvailableTill() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAvailableTill());
        }
        // images and asset are flattened to strings by their converters and bound with bindString
        // without a null branch, so the code relies on those converters returning text for every
        // item; the readers undo this with stringToList and stringToObject.
        final String _tmp = ImageConverter.listToString(value.getImages());
        stmt.bindString(12, _tmp);
        final String _tmp_1 = AssetConverter.objectToString(value.getAsset());
        stmt.bindString(13, _tmp_1);
        // updatedTime is a primitive long and always stored; it is the sort key of
        // getAllContinueWatchItems and getLimitedContinueWatchItems, so a larger value places the
        // row earlier in those lists.
        stmt.bindLong(14, value.getUpdatedTime());
        if (value.getContentGuid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContentGuid());
        }
        if (value.getMediaGuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMediaGuid());
        }
        if (value.getContentOfferId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContentOfferId());
        }
        if (value.getSmilUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSmilUrl());
        }
        stmt.bindLong(19, value.getDuration());
        // duration and progress are stored as integers, while displayDuration is widened to double
        // for bindDouble and narrowed back to float on read; for example 42.5f is stored as 42.5
        // and reads back as 42.5f.
        stmt.bindDouble(20, value.getDisplayDuration());
        stmt.bindLong(21, value.getProgress());
        if (value.getEpisodeNumber() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEpisodeNumber());
        }
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(23);
        } else {
          // seasonNumber is an Integer; after the null test its int value is widened to long for
          // bindLong, and reads turn the column back into an Integer with getInt, so season 3 is
          // stored as 3 and read as Integer 3.
          stmt.bindLong(23, value.getSeasonNumber().intValue());
        }
        if (value.getSeriesTitle() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSeriesTitle());
        }
        if (value.getContentRating() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getContentRating());
        }
        if (value.getDisplayTag() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDisplayTag());
        }
        // contentRatingTag is a list turned into text by Converters.listToString and, like images,
        // is bound without a null branch; sourceType follows the same rule through
        // SourceTypeConverter.fromState.
        final String _tmp_2 = Converters.listToString(value.getContentRatingTag());
        stmt.bindString(27, _tmp_2);
        final String _tmp_3 = SourceTypeConverter.fromState(value.getSourceType());
        stmt.bindString(28, _tmp_3);
      }
    };
    // Uses the EntityDeletionOrUpdateAdapter base but is given only a DELETE statement, so
    // handle(item) in delete removes rows and never modifies them.
    this.__deletionAdapterOfContinueWatchItem = new EntityDeletionOrUpdateAdapter<ContinueWatchItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Equality on uid rather than LIKE, so a % or _ inside a uid is an ordinary character for
        // this statement and matches only itself.
        return "DELETE FROM `Continue_watch_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ContinueWatchItem value) {
        // Placeholder 1 is the only one and takes the uid, which again has no null branch.
        stmt.bindString(1, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteContinueWatchItem = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // LIKE treats % and _ in the bound uid as wildcards and, in SQLite's default
        // configuration, ignores ASCII letter case, so 'ABC' matches a stored 'abc' and a uid
        // containing % can match several rows.
        final String _query = "DELETE FROM continue_watch_table WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContinueWatchItemBySeriesId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same LIKE rules as the uid delete, applied to seriesUid; rows whose seriesUid is NULL
        // never match, because LIKE against NULL yields NULL rather than true.
        final String _query = "DELETE FROM continue_watch_table WHERE seriesUid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is progress, updatedTime, uid, which differs from the parameter order
        // of update(progress, cwUid, updatedTime); the binding in update follows this SQL order,
        // not the parameter order.
        final String _query = "UPDATE continue_watch_table SET progress=?, updatedTime=? WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause and no placeholders, so nothing is bound before it runs.
        final String _query = "DELETE FROM continue_watch_table";
        return _query;
      }
    };
  }

  // Returns an empty list because every converter in this class is reached through static methods,
  // so no converter instance has to be registered for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Removes the item's row inside a transaction, committing only if handle returns normally.
  @Override
  public void delete(final ContinueWatchItem item) {
    // Throws an IllegalStateException when the calling thread is inside a suspending (coroutine)
    // Room transaction context, so this blocking call cannot slip into such a transaction; each
    // DAO method here starts with the same guard.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the bound DELETE; when no row has that uid it removes nothing and raises
      // no error.
      __deletionAdapterOfContinueWatchItem.handle(item);
      // Marks the transaction for commit; if handle throws, this line is skipped and
      // endTransaction in the finally block rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one transaction, borrowing the shared DELETE statement and always handing
  // it back.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if it is already in use; the
    // outer finally releases it even when the delete fails, so later callers can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction is opened inside the try that releases the statement, so a failure to
      // begin still returns the statement.
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, which is discarded here; an
        // empty table simply yields zero.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the rows whose uid matches cwUid under LIKE, in one transaction; the argument is bound
  // onto the shared statement acquired just before.
  @Override
  public void deleteContinueWatchItem(final String cwUid) {
    __db.assertNotSuspendingTransaction();
    // Because the statement is shared, binding here overwrites whatever argument an earlier call
    // left on it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContinueWatchItem.acquire();
    int _argIndex = 1;
    // cwUid fills the single placeholder; a value such as 'ep%' would remove every row whose uid
    // starts with 'ep'.
    _stmt.bindString(_argIndex, cwUid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteContinueWatchItem.release(_stmt);
    }
  }

  // Deletes every row whose seriesUid matches cwSeriesUid under LIKE; all matches go in one
  // statement inside one transaction, so they are committed together or not at all.
  @Override
  public void deleteContinueWatchItemBySeriesId(final String cwSeriesUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContinueWatchItemBySeriesId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, cwSeriesUid);
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows is dropped, so a caller cannot tell from this method whether
        // any row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteContinueWatchItemBySeriesId.release(_stmt);
    }
  }

  // Returns every row as a new ContinueWatchItem, newest updatedTime first; an empty table gives
  // an empty list, never null.
  @Override
  public List<ContinueWatchItem> getAllContinueWatchItems() {
    // No placeholders, so the query is acquired with zero arguments; rows with equal updatedTime
    // have no defined order among themselves.
    final String _sql = "SELECT * FROM continue_watch_table ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard sits after the query is built but before it runs, so a call from a suspending
    // transaction fails before any cursor opens.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread without copying the cursor and without a cancellation
    // signal; the cursor is closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so SELECT * may return
      // columns in any order; a column missing from the table makes getColumnIndexOrThrow throw
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeOriginalTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRating");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfContentRatingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRatingTag");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      // getCount sizes the list up front, so adding the rows does not grow the backing array.
      final List<ContinueWatchItem> _result = new ArrayList<ContinueWatchItem>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of moveToNext reads one row and the
      // loop ends after the last; with no rows the body never runs.
      while (_cursor.moveToNext()) {
        final ContinueWatchItem _item;
        _item = new ContinueWatchItem();
        final String _tmpUid;
        // uid is read with no isNull test, matching the writer, which always binds it.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        // Nullable columns are tested with isNull before reading, mirroring the bindNull branches
        // of the insertion adapter, so a stored NULL returns as a null field.
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeOriginalTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeOriginalTitle)) {
          _tmpEpisodeOriginalTitle = null;
        } else {
          _tmpEpisodeOriginalTitle = _cursor.getString(_cursorIndexOfEpisodeOriginalTitle);
        }
        _item.setEpisodeOriginalTitle(_tmpEpisodeOriginalTitle);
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
        if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
          _tmpOriginalTitle = null;
        } else {
          _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        }
        _item.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _item.setDisplayTitle(_tmpDisplayTitle);
        // The isNull test keeps a stored NULL as a null Long; getLong alone could not express
        // that, since it returns a primitive long.
        final Long _tmpAvailableOn;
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
        final String _tmp;
        // images and asset are read without a null test and handed straight to their converters,
        // so whatever those converters return for the stored text becomes the field value.
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        _item.setAsset(AssetConverter.stringToObject(_tmp_1));
        final long _tmpUpdatedTime;
        // updatedTime, duration and progress are primitives read with getLong and no null test,
        // matching the writer, which always binds them.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _item.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _item.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _item.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _item.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        // displayDuration is read as float, narrowing the double that was bound on insert.
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _item.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        // seasonNumber is read into a boxed Integer so that NULL survives as null; a stored 3
        // comes back as Integer 3 through autoboxing of getInt.
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _item.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _item.setSeriesTitle(_tmpSeriesTitle);
        final String _tmpContentRating;
        if (_cursor.isNull(_cursorIndexOfContentRating)) {
          _tmpContentRating = null;
        } else {
          _tmpContentRating = _cursor.getString(_cursorIndexOfContentRating);
        }
        _item.setContentRating(_tmpContentRating);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _item.setDisplayTag(_tmpDisplayTag);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfContentRatingTag);
        // contentRatingTag text goes back through Converters.stringToList, the counterpart of
        // listToString used on insert.
        _item.setContentRatingTag(Converters.stringToList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        // sourceType text goes back through SourceTypeConverter.toState, pairing with fromState on
        // insert.
        _item.setSourceType(SourceTypeConverter.toState(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen whether mapping succeeds or throws, so a
      // converter failure leaves no open cursor; release returns the RoomSQLiteQuery to Room's
      // shared pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one item by uid with LIKE and returns null when nothing matches; if the pattern
  // matches several rows only the first row the cursor yields is mapped, and the query sets no
  // order among them.
  @Override
  public ContinueWatchItem getContinueWatchItem(final String contentUid) {
    // Under LIKE, a plain uid without % or _ still matches only itself, apart from ASCII letter
    // case.
    final String _sql = "SELECT * FROM continue_watch_table WHERE uid LIKE ?";
    // acquire is told to expect one argument, matching the single placeholder bound at index 1
    // just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeOriginalTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRating");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfContentRatingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRatingTag");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final ContinueWatchItem _result;
      // moveToFirst returns false on an empty result, sending control to the null branch; when it
      // returns true the same column-by-column mapping as the list readers fills one item.
      if (_cursor.moveToFirst()) {
        _result = new ContinueWatchItem();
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
        final String _tmpEpisodeOriginalTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeOriginalTitle)) {
          _tmpEpisodeOriginalTitle = null;
        } else {
          _tmpEpisodeOriginalTitle = _cursor.getString(_cursorIndexOfEpisodeOriginalTitle);
        }
        _result.setEpisodeOriginalTitle(_tmpEpisodeOriginalTitle);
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
        if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
          _tmpOriginalTitle = null;
        } else {
          _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        }
        _result.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _result.setDisplayTitle(_tmpDisplayTitle);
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
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _result.setAvailableTill(_tmpAvailableTill);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _result.setImages(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        _result.setAsset(AssetConverter.stringToObject(_tmp_1));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _result.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _result.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _result.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _result.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _result.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _result.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _result.setSeriesTitle(_tmpSeriesTitle);
        final String _tmpContentRating;
        if (_cursor.isNull(_cursorIndexOfContentRating)) {
          _tmpContentRating = null;
        } else {
          _tmpContentRating = _cursor.getString(_cursorIndexOfContentRating);
        }
        _result.setContentRating(_tmpContentRating);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _result.setDisplayTag(_tmpDisplayTag);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfContentRatingTag);
        _result.setContentRatingTag(Converters.stringToList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        _result.setSourceType(SourceTypeConverter.toState(_tmp_3));
      } else {
        // With no matching row the caller receives null rather than an empty item and has to check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one item whose seriesUid matches cwSeriesUid under LIKE, or null if none does; a
  // series can have several rows, and since the query has no ORDER BY, which of them comes back is
  // left to SQLite rather than chosen by updatedTime.
  @Override
  public ContinueWatchItem getContinueWatchItemWithSeriesUid(final String cwSeriesUid) {
    final String _sql = "SELECT * FROM continue_watch_table WHERE seriesUid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cwSeriesUid fills the one placeholder; rows with a NULL seriesUid can never be returned by
    // this query.
    _statement.bindString(_argIndex, cwSeriesUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeOriginalTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRating");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfContentRatingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRatingTag");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final ContinueWatchItem _result;
      // Only the first cursor row is read; any further matches are ignored and discarded when the
      // cursor closes.
      if (_cursor.moveToFirst()) {
        _result = new ContinueWatchItem();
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
        final String _tmpEpisodeOriginalTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeOriginalTitle)) {
          _tmpEpisodeOriginalTitle = null;
        } else {
          _tmpEpisodeOriginalTitle = _cursor.getString(_cursorIndexOfEpisodeOriginalTitle);
        }
        _result.setEpisodeOriginalTitle(_tmpEpisodeOriginalTitle);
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
        if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
          _tmpOriginalTitle = null;
        } else {
          _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        }
        _result.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _result.setDisplayTitle(_tmpDisplayTitle);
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
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _result.setAvailableTill(_tmpAvailableTill);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _result.setImages(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        _result.setAsset(AssetConverter.stringToObject(_tmp_1));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _result.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _result.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _result.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _result.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _result.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _result.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _result.setSeriesTitle(_tmpSeriesTitle);
        final String _tmpContentRating;
        if (_cursor.isNull(_cursorIndexOfContentRating)) {
          _tmpContentRating = null;
        } else {
          _tmpContentRating = _cursor.getString(_cursorIndexOfContentRating);
        }
        _result.setContentRating(_tmpContentRating);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _result.setDisplayTag(_tmpDisplayTag);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfContentRatingTag);
        _result.setContentRatingTag(Converters.stringToList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        _result.setSourceType(SourceTypeConverter.toState(_tmp_3));
      } else {
        // Returning null keeps "no row" distinct from a row whose nullable fields are all null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most limit rows, newest updatedTime first, mapped exactly as in
  // getAllContinueWatchItems. With limit 5 and 12 stored rows the five largest updatedTime values
  // come back; with 3 stored rows all three do. SQLite treats a LIMIT of 0 as no rows and a
  // negative LIMIT as no upper bound.
  @Override
  public List<ContinueWatchItem> getLimitedContinueWatchItems(final int limit) {
    // The doubled space before LIMIT has no effect on the SQL.
    final String _sql = "SELECT * FROM continue_watch_table ORDER BY updatedTime DESC  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is widened from int to long, since bindLong is the bind method for integer
    // placeholders.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeOriginalTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRating");
      final int _cursorIndexOfDisplayTag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTag");
      final int _cursorIndexOfContentRatingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentRatingTag");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      // The list is sized by getCount, which for a non-negative limit never exceeds limit.
      final List<ContinueWatchItem> _result = new ArrayList<ContinueWatchItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContinueWatchItem _item;
        _item = new ContinueWatchItem();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeOriginalTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeOriginalTitle)) {
          _tmpEpisodeOriginalTitle = null;
        } else {
          _tmpEpisodeOriginalTitle = _cursor.getString(_cursorIndexOfEpisodeOriginalTitle);
        }
        _item.setEpisodeOriginalTitle(_tmpEpisodeOriginalTitle);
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
        if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
          _tmpOriginalTitle = null;
        } else {
          _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
        }
        _item.setOriginalTitle(_tmpOriginalTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _item.setDisplayTitle(_tmpDisplayTitle);
        final Long _tmpAvailableOn;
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
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        _item.setAsset(AssetConverter.stringToObject(_tmp_1));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _item.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _item.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _item.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _item.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _item.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _item.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _item.setSeriesTitle(_tmpSeriesTitle);
        final String _tmpContentRating;
        if (_cursor.isNull(_cursorIndexOfContentRating)) {
          _tmpContentRating = null;
        } else {
          _tmpContentRating = _cursor.getString(_cursorIndexOfContentRating);
        }
        _item.setContentRating(_tmpContentRating);
        final String _tmpDisplayTag;
        if (_cursor.isNull(_cursorIndexOfDisplayTag)) {
          _tmpDisplayTag = null;
        } else {
          _tmpDisplayTag = _cursor.getString(_cursorIndexOfDisplayTag);
        }
        _item.setDisplayTag(_tmpDisplayTag);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfContentRatingTag);
        _item.setContentRatingTag(Converters.stringToList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(SourceTypeConverter.toState(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes one item in its own transaction through the INSERT OR REPLACE adapter; a row already
  // present under the same unique key is replaced by the whole new item, not merged with it.
  @Override
  public void insert(final ContinueWatchItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled statement, binds all 28 columns, executes it and then
      // releases the statement.
      __insertionAdapterOfContinueWatchItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every item of itemList in a single transaction, so either all rows are committed or, if
  // one bind or insert throws, none are. An empty list commits a transaction that changes nothing,
  // and two items that collide on a unique column leave the later one stored, because its insert
  // replaces what the earlier one wrote.
  @Override
  public void insertAll(final List<ContinueWatchItem> itemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list overload loops over the items, reusing one acquired statement and rebinding it
      // for each item.
      __insertionAdapterOfContinueWatchItem.insert(itemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets progress and updatedTime on the rows whose uid matches cwUid under LIKE, in one
  // transaction; with no match nothing changes and no error is raised. Raising updatedTime above
  // the other rows moves the item to the head of getAllContinueWatchItems: updatedTime 200 against
  // others at 100 and 150 sorts it first.
  @Override
  public void update(final long progress, final String cwUid, final long updatedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Index 1 is progress, index 2 updatedTime and index 3 cwUid, following the SET and WHERE
    // placeholders rather than the parameter list; binding in parameter order would put
    // updatedTime into the WHERE clause.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updatedTime);
    _argIndex = 3;
    _stmt.bindString(_argIndex, cwUid);
    try {
      __db.beginTransaction();
      try {
        // The UPDATE touches every row the LIKE pattern matches, so a pattern such as 'ep%' gives
        // all of them the same progress and updatedTime.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement is returned even if the transaction
      // throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }
}
