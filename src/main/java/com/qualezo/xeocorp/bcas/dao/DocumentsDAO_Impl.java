/*
 * Implements DocumentsDAO on a RoomDatabase by mapping each Documents entity to the nine columns
 * of the Documents table and back. Insert, delete and update each run a statement adapter built in
 * the constructor, inside a transaction of their own. The single-row lookups query on the calling
 * thread and return null when nothing matches. The two list queries return LiveData that
 * recomputes on the database's query executor whenever the Documents table is invalidated. Dates
 * are written as strings and read back through DateConverter in both directions.
 */
package com.qualezo.xeocorp.bcas.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualezo.xeocorp.bcas.entity.DateConverter;
import com.qualezo.xeocorp.bcas.entity.Documents;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentsDAO_Impl implements DocumentsDAO {
  // Database that supplies the transactions, the query executor and the invalidation tracker used
  // throughout.
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement so each insert call only binds values and executes.
  private final EntityInsertionAdapter __insertionAdapterOfDocuments;

  // Deletes by primary key only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDocuments;

  // Rewrites every column of the row whose Id matches the entity's Id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDocuments;

  public DocumentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocuments = new EntityInsertionAdapter<Documents>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an Id of 0. A new entity with the default Id 0
        // therefore leaves key assignment to the table's primary-key rule, while an Id such as 5
        // is inserted as 5. OR ABORT makes a clash with an existing key throw and undo this
        // statement.
        return "INSERT OR ABORT INTO `Documents`(`Id`,`Serial`,`Name`,`Details`,`Volume`,`DateCreated`,`DateUpdated`,`Status`,`File_Updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Documents value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSerial());
        // Nullable text fields bind SQL NULL explicitly, because SupportSQLiteStatement.bindString
        // rejects a null value.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
        stmt.bindLong(5, value.getVolume());
        final String _tmp;
        // Dates are stored as the string DateConverter produces, and a null result becomes a NULL
        // column.
        _tmp = DateConverter.dateToTimestamp(value.getDateCreated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getDateUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        stmt.bindLong(9, value.getFile_Updated());
      }
    };
    this.__deletionAdapterOfDocuments = new EntityDeletionOrUpdateAdapter<Documents>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Documents` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Documents value) {
        // Only the Id is bound, matching the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDocuments = new EntityDeletionOrUpdateAdapter<Documents>(__db) {
      @Override
      public String createQuery() {
        // Id appears in both SET and WHERE, so the statement has ten placeholders and rewrites the
        // Id to the same value it matches on.
        return "UPDATE OR ABORT `Documents` SET `Id` = ?,`Serial` = ?,`Name` = ?,`Details` = ?,`Volume` = ?,`DateCreated` = ?,`DateUpdated` = ?,`Status` = ?,`File_Updated` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Documents value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSerial());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
        stmt.bindLong(5, value.getVolume());
        final String _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getDateCreated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getDateUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        stmt.bindLong(9, value.getFile_Updated());
        // Tenth placeholder is the WHERE Id. An entity whose Id has no row changes nothing and is
        // not inserted.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(Documents documents) {
    // The write and its success mark share one transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls back, so the
    // exception reaches the caller with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocuments.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Documents documents) {
    __db.beginTransaction();
    try {
      // handle binds the entity's Id and executes the DELETE; an Id that no longer exists simply
      // deletes no rows.
      __deletionAdapterOfDocuments.handle(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Documents documents) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert. An ABORT conflict, such as a unique-constraint clash,
      // rolls the update back and propagates.
      __updateAdapterOfDocuments.handle(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Documents>> getAllDocuments() {
    final String _sql = "Select * from Documents";
    // Acquires a pooled statement with no arguments. It is kept for the life of the LiveData's
    // wrapper and released in finalize, since compute may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor when the LiveData becomes active and again after each
    // invalidate. Each run posts a freshly built list to observers.
    return new ComputableLiveData<List<Documents>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Documents> compute() {
        // The observer is created and registered only on the first compute. Registration is weak,
        // so the tracker alone does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Documents") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to the Documents table marks the data stale, which schedules another
              // compute and delivers a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are resolved by name once per query. getColumnIndexOrThrow throws at
          // once if the result lacks a column, rather than reading a wrong one.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("Serial");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
          final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("Volume");
          final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
          final int _cursorIndexOfDateUpdated = _cursor.getColumnIndexOrThrow("DateUpdated");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
          final int _cursorIndexOfFileUpdated = _cursor.getColumnIndexOrThrow("File_Updated");
          // Sized from the cursor's row count. An empty table yields an empty list, never null.
          final List<Documents> _result = new ArrayList<Documents>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Documents _item;
            _item = new Documents();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setSerial(_cursor.getInt(_cursorIndexOfSerial));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setDetails(_cursor.getString(_cursorIndexOfDetails));
            _item.setVolume(_cursor.getInt(_cursorIndexOfVolume));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDateCreated);
            final Date _tmp_1;
            // Stored timestamp strings go back through DateConverter.fromTimestamp, the
            // counterpart of the dateToTimestamp used when writing.
            _tmp_1 = DateConverter.fromTimestamp(_tmp);
            _item.setDateCreated(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDateUpdated);
            final Date _tmp_3;
            _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
            _item.setDateUpdated(_tmp_3);
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setFile_Updated(_cursor.getInt(_cursorIndexOfFileUpdated));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays acquired for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the wrapper is garbage collected, since it cannot be
        // released after each compute.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int getCountDocuments() {
    final String _sql = "Select count(*) from Documents";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) returns exactly one row, even for an empty table, where the value is 0. The else
      // branch covers only a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot queries release the statement straight after closing the cursor, unlike the
      // LiveData queries.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Documents>> getAllDocumentsByVol(int volumeid) {
    final String _sql = "Select * from Documents where Volume=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The volume id is bound once, when the LiveData is created, and every recompute reuses it.
    // Watching a different volume needs a new call.
    _statement.bindLong(_argIndex, volumeid);
    return new ComputableLiveData<List<Documents>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Documents> compute() {
        if (_observer == null) {
          // Watches the whole Documents table, so a change to any volume's rows also recomputes
          // this filtered list.
          _observer = new InvalidationTracker.Observer("Documents") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
          final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("Serial");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
          final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("Volume");
          final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
          final int _cursorIndexOfDateUpdated = _cursor.getColumnIndexOrThrow("DateUpdated");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
          final int _cursorIndexOfFileUpdated = _cursor.getColumnIndexOrThrow("File_Updated");
          // Each recompute builds a new list instance holding only rows whose Volume equals the
          // bound id; no match gives an empty list.
          final List<Documents> _result = new ArrayList<Documents>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Documents _item;
            _item = new Documents();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setSerial(_cursor.getInt(_cursorIndexOfSerial));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setDetails(_cursor.getString(_cursorIndexOfDetails));
            _item.setVolume(_cursor.getInt(_cursorIndexOfVolume));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDateCreated);
            final Date _tmp_1;
            _tmp_1 = DateConverter.fromTimestamp(_tmp);
            _item.setDateCreated(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDateUpdated);
            final Date _tmp_3;
            _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
            _item.setDateUpdated(_tmp_3);
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setFile_Updated(_cursor.getInt(_cursorIndexOfFileUpdated));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Documents getDocumentByVolSerial(int vol, int ser) {
    final String _sql = "Select * from Documents where Volume=? and Serial=? limit 1";
    // Two arguments are reserved to match the two placeholders in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vol);
    _argIndex = 2;
    // Placeholders are 1-based and bound in query order: Volume first, then Serial.
    _statement.bindLong(_argIndex, ser);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("Serial");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("Volume");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateUpdated = _cursor.getColumnIndexOrThrow("DateUpdated");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfFileUpdated = _cursor.getColumnIndexOrThrow("File_Updated");
      final Documents _result;
      // When no row matches both vol and ser, moveToFirst returns false and the method returns
      // null. With several matches, limit 1 without ORDER BY keeps whichever row SQLite returns
      // first.
      if(_cursor.moveToFirst()) {
        _result = new Documents();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDetails(_cursor.getString(_cursorIndexOfDetails));
        _result.setVolume(_cursor.getInt(_cursorIndexOfVolume));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreated);
        final Date _tmp_1;
        _tmp_1 = DateConverter.fromTimestamp(_tmp);
        _result.setDateCreated(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDateUpdated);
        final Date _tmp_3;
        _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
        _result.setDateUpdated(_tmp_3);
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setFile_Updated(_cursor.getInt(_cursorIndexOfFileUpdated));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the statement returns it to the pool; the cursor is closed first because it
      // reads through that statement.
      _statement.release();
    }
  }

  @Override
  public Documents getDocumentByVolSerialCode(int vol, int ser, int isUpdated) {
    // Same lookup, further narrowed by an exact integer match on File_Updated. For example, vol 2,
    // ser 7 and isUpdated 1 find a row only if that row's File_Updated is 1; otherwise null.
    final String _sql = "Select * from Documents where Volume=? and Serial=? and File_Updated=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vol);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ser);
    _argIndex = 3;
    // Third placeholder carries isUpdated, bound after Volume and Serial to follow the query's
    // order.
    _statement.bindLong(_argIndex, isUpdated);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSerial = _cursor.getColumnIndexOrThrow("Serial");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("Details");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("Volume");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateUpdated = _cursor.getColumnIndexOrThrow("DateUpdated");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfFileUpdated = _cursor.getColumnIndexOrThrow("File_Updated");
      final Documents _result;
      // Null on no match, as in getDocumentByVolSerial, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new Documents();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setSerial(_cursor.getInt(_cursorIndexOfSerial));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setDetails(_cursor.getString(_cursorIndexOfDetails));
        _result.setVolume(_cursor.getInt(_cursorIndexOfVolume));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDateCreated);
        final Date _tmp_1;
        _tmp_1 = DateConverter.fromTimestamp(_tmp);
        _result.setDateCreated(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfDateUpdated);
        final Date _tmp_3;
        _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
        _result.setDateUpdated(_tmp_3);
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setFile_Updated(_cursor.getInt(_cursorIndexOfFileUpdated));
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
