/*
 * Implements LogDao on a RoomDatabase by mapping a Log entity to the four columns of the Log
 * table. Insert, delete and update each run a prebuilt statement adapter inside a transaction of
 * their own, with Id as the key. getLog reads at most one row on the calling thread and returns
 * null when the table is empty. The two date fields pass through DateConverter in both directions,
 * so a null date is stored as NULL and read back as null.
 */
package com.qualezo.xeocorp.bcas.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualezo.xeocorp.bcas.entity.DateConverter;
import com.qualezo.xeocorp.bcas.entity.Log;

import java.util.Date;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
  // Database that supplies the transactions and queries for every method here.
  private final RoomDatabase __db;

  // Holds the compiled INSERT, reused for each insert call.
  private final EntityInsertionAdapter __insertionAdapterOfLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLog;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLog = new EntityInsertionAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL for an Id of 0, so a new Log with the default Id leaves key
        // assignment to the table. Any other Id is inserted as given, and OR ABORT throws if that
        // Id already exists.
        return "INSERT OR ABORT INTO `Log`(`Id`,`FirstRun`,`IsUpdated`,`LastUpdated`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFirstRun());
        final String _tmp;
        // IsUpdated is a Date in the entity. DateConverter turns it into the stored string, and a
        // null result binds NULL.
        _tmp = DateConverter.dateToTimestamp(value.getIsUpdated());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getLastUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfLog = new EntityDeletionOrUpdateAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Log` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        // Deletion matches on Id alone; the other fields are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLog = new EntityDeletionOrUpdateAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: four SET values plus the Id in WHERE. An Id with no row updates
        // nothing.
        return "UPDATE OR ABORT `Log` SET `Id` = ?,`FirstRun` = ?,`IsUpdated` = ?,`LastUpdated` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFirstRun());
        final String _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getIsUpdated());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getLastUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The WHERE Id uses the same value as the first SET placeholder, so the row keeps its key.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insert(Log log) {
    // A key clash throws before setTransactionSuccessful, so endTransaction in finally rolls the
    // insert back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Log log) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Log log) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE in the same commit-or-rollback pattern as insert.
      __updateAdapterOfLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Log getLog() {
    // limit 1 without ORDER BY returns whichever row SQLite yields first if the table holds more
    // than one.
    final String _sql = "Select * from Log Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfFirstRun = _cursor.getColumnIndexOrThrow("FirstRun");
      final int _cursorIndexOfIsUpdated = _cursor.getColumnIndexOrThrow("IsUpdated");
      final int _cursorIndexOfLastUpdated = _cursor.getColumnIndexOrThrow("LastUpdated");
      final Log _result;
      // An empty table gives no first row, so the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Log();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFirstRun(_cursor.getInt(_cursorIndexOfFirstRun));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfIsUpdated);
        final Date _tmp_1;
        // A NULL column comes back from getString as null and is passed to
        // DateConverter.fromTimestamp as such.
        _tmp_1 = DateConverter.fromTimestamp(_tmp);
        _result.setIsUpdated(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLastUpdated);
        final Date _tmp_3;
        _tmp_3 = DateConverter.fromTimestamp(_tmp_2);
        _result.setLastUpdated(_tmp_3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, since this query runs once per call.
      _statement.release();
    }
  }
}
