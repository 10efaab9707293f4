/*
 * Concrete Database for Room, built by Room.databaseBuilder in Database.getDatabase.
 * createOpenHelper supplies the SQL that creates, drops and checks the Documents and Log tables.
 * createInvalidationTracker names the tables whose writes are observed, and the two DAO accessors
 * each lazily create a single DAO bound to this database. The open helper calls createAllTables,
 * onCreate, onOpen and validateMigration as the file is created, opened or upgraded.
 */
package com.qualezo.xeocorp.bcas.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualezo.xeocorp.bcas.dao.DocumentsDAO;
import com.qualezo.xeocorp.bcas.dao.DocumentsDAO_Impl;
import com.qualezo.xeocorp.bcas.dao.LogDao;
import com.qualezo.xeocorp.bcas.dao.LogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class Database_Impl extends Database {
  /**
   * Cached DAO. It is volatile so the unlocked null check in documentsDAO sees a fully built
   * instance.
   */
  private volatile DocumentsDAO _documentsDAO;

  private volatile LogDao _logDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4 must match the annotation on Database. On open, RoomOpenHelper compares the
    // hash stored in room_master_table with the first string passed below. On a version change
    // with no migration, the destructive fallback runs dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror the Documents entity. int fields become INTEGER NOT NULL, and String and
        // Date fields (Dates as text through DateConverter) become nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Documents` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Serial` INTEGER NOT NULL, `Name` TEXT, `Details` TEXT, `Volume` INTEGER NOT NULL, `DateCreated` TEXT, `DateUpdated` TEXT, `Status` TEXT, `File_Updated` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Log` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FirstRun` INTEGER NOT NULL, `IsUpdated` TEXT, `LastUpdated` TEXT)");
        // Holds the schema hash written at creation, so a later open can tell whether the file
        // matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d0d6876556c464fa70ec39570cb86528\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays and is overwritten by
        // the INSERT OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `Documents`");
        _db.execSQL("DROP TABLE IF EXISTS `Log`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks registered on the builder and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, so both can use this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema and compares it with what TableInfo.read finds after a
        // migration. A difference in any column's name, type, nullability or key position throws,
        // so a broken migration fails at open rather than at a later query.
        final HashMap<String, TableInfo.Column> _columnsDocuments = new HashMap<String, TableInfo.Column>(9);
        // The last argument is the column's place in the primary key: 1 for Id, 0 for every column
        // outside the key.
        _columnsDocuments.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsDocuments.put("Serial", new TableInfo.Column("Serial", "INTEGER", true, 0));
        _columnsDocuments.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsDocuments.put("Details", new TableInfo.Column("Details", "TEXT", false, 0));
        _columnsDocuments.put("Volume", new TableInfo.Column("Volume", "INTEGER", true, 0));
        _columnsDocuments.put("DateCreated", new TableInfo.Column("DateCreated", "TEXT", false, 0));
        _columnsDocuments.put("DateUpdated", new TableInfo.Column("DateUpdated", "TEXT", false, 0));
        _columnsDocuments.put("Status", new TableInfo.Column("Status", "TEXT", false, 0));
        _columnsDocuments.put("File_Updated", new TableInfo.Column("File_Updated", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocuments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocuments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocuments = new TableInfo("Documents", _columnsDocuments, _foreignKeysDocuments, _indicesDocuments);
        final TableInfo _existingDocuments = TableInfo.read(_db, "Documents");
        if (! _infoDocuments.equals(_existingDocuments)) {
          throw new IllegalStateException("Migration didn't properly handle Documents(com.qualezo.xeocorp.bcas.entity.Documents).\n"
                  + " Expected:\n" + _infoDocuments + "\n"
                  + " Found:\n" + _existingDocuments);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(4);
        _columnsLog.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsLog.put("FirstRun", new TableInfo.Column("FirstRun", "INTEGER", true, 0));
        _columnsLog.put("IsUpdated", new TableInfo.Column("IsUpdated", "TEXT", false, 0));
        _columnsLog.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("Log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(_db, "Log");
        if (! _infoLog.equals(_existingLog)) {
          throw new IllegalStateException("Migration didn't properly handle Log(com.qualezo.xeocorp.bcas.entity.Log).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
      }
    }, "d0d6876556c464fa70ec39570cb86528", "ae2f8aa9a3999c9c488f30f9fbd31709");
    // Uses the helper factory and file name from the builder configuration, here "Book_DB" from
    // Database.getDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of these two table names are notified when a write touches them.
    return new InvalidationTracker(this, "Documents","Log");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check runs before any table is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Documents`");
      _db.execSQL("DELETE FROM `Log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, even if a delete threw. VACUUM
      // is skipped while an outer transaction is still open, because SQLite rejects VACUUM inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DocumentsDAO documentsDAO() {
    // Fast path without the lock. Inside synchronized(this) the field is checked again, so two
    // racing threads still share one DocumentsDAO_Impl.
    if (_documentsDAO != null) {
      return _documentsDAO;
    } else {
      synchronized(this) {
        if(_documentsDAO == null) {
          _documentsDAO = new DocumentsDAO_Impl(this);
        }
        return _documentsDAO;
      }
    }
  }

  @Override
  public LogDao logDao() {
    // Same lazy single-instance scheme as documentsDAO, guarded by the same lock on this.
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }
}
