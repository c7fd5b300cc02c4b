/*
 * Supplies the concrete Room database behind LogDatabase. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates, drops, opens and validates the Session and Event tables, and hands that
 * callback to the configured SQLite open-helper factory. Room calls createOpenHelper and
 * createInvalidationTracker while the database initialises, and the tracker watches the same two
 * table names the delegate creates. Each DAO getter builds its DAO on the first call and returns
 * that instance afterwards. clearAllTables empties both tables.
 */
package pl.elnobex.log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.logs.EventDao;
import app.logs.EventDaoImpl;
import app.logs.SessionDao;
import app.logs.SessionDaoImpl;
import f1.x_2;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import pl.elnobex.ulodziarzy.db.SchemaCheck;

/**
 * Written by hand in the form Room's compiler gives, as the DAOs carry no Room annotations.
 */
public final class LogDatabase_Impl extends LogDatabase {
  /**
   * Set once by sessionDao under the database's lock; volatile so that the unlocked first check in
   * sessionDao sees a fully built instance written by another thread.
   */
  private volatile SessionDao _sessionDao;

  /**
   * Follows the same lazy, once-only pattern as _sessionDao and is filled by eventDao.
   */
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version and has to equal LogDatabase's @Database
    // version, because RoomOpenHelper compares it with the file's stored version to choose create,
    // migrate or plain open. The same hash string is passed below as both identity and legacy
    // hash; on open it is compared with the value written to room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets a repeated create pass; AUTOINCREMENT ids mean SQLite never hands out
        // the id of a deleted row again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `deviceCode` TEXT, `systemVersion` TEXT, `appVersion` TEXT, `deviceType` INTEGER NOT NULL, `ended` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `module` INTEGER NOT NULL, `eventType` INTEGER NOT NULL, `eventDetail` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `deviceCode` TEXT, `systemVersion` TEXT, `appVersion` TEXT, `deviceType` INTEGER NOT NULL)");
        // room_master_table keeps the schema's identity hash; fixed row id 42 with INSERT OR
        // REPLACE keeps it to one row, rewritten on each create.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b225f7b8511c4ba08883c7b4a10db4db')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration; only after both tables are gone
        // does each registered callback hear onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `Session`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before internalInitInvalidationTracker sets up the tracker on this
        // database, and the user callbacks run last so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is given as a label with its entity class, followed by its expected column
        // text; these strings have to be changed together with the CREATE statements above.
        return SchemaCheck.check(_db,
            "Session(app.logs.Session)", "id INTEGER NOT NULL PRIMARY KEY, start INTEGER NOT NULL, end INTEGER NOT NULL, deviceCode TEXT, systemVersion TEXT, appVersion TEXT, deviceType INTEGER NOT NULL, ended INTEGER NOT NULL",
            "Event(app.logs.Event)", "id INTEGER NOT NULL PRIMARY KEY, sessionId INTEGER NOT NULL, createdAt INTEGER NOT NULL, module INTEGER NOT NULL, eventType INTEGER NOT NULL, eventDetail INTEGER NOT NULL, eventId INTEGER NOT NULL, deviceCode TEXT, systemVersion TEXT, appVersion TEXT, deviceType INTEGER NOT NULL");
      }
    }, "b225f7b8511c4ba08883c7b4a10db4db", "b225f7b8511c4ba08883c7b4a10db4db");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation is
    // whichever one the RoomDatabase builder was given.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The maps are empty because there are no FTS shadow tables and no views. Observers of Session
    // or Event are notified after writes to those tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Session","Event");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Session`");
      _db.execSQL("DELETE FROM `Event`");
      // Both deletes commit together, or neither does: if one throws, endTransaction in finally
      // rolls back the unmarked transaction.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. The checkpoint moves write-ahead-log pages into the main file,
      // and VACUUM is skipped while a caller's outer transaction is still open, because SQLite
      // rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs a type converter, so each maps to an empty list.
    _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public SessionDao sessionDao() {
    // Double-checked lazy creation: the unlocked read serves the usual case, and the locked
    // re-check stops two threads that both saw null from building two DAOs.
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if (_sessionDao == null) {
          // Each DAO gets its own x_2 built on this database.
          _sessionDao = new SessionDaoImpl(new x_2(this));
        }
        return _sessionDao;
      }
    }
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if (_eventDao == null) {
          // Built the same way as the session DAO, under the same lock.
          _eventDao = new EventDaoImpl(new x_2(this));
        }
        return _eventDao;
      }
    }
  }
}
