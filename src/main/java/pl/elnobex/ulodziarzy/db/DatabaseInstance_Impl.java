/*
 * Backs DatabaseInstance with a RoomOpenHelper delegate that creates, drops, opens and checks the
 * four catalogue tables at schema version 5, and passes its callback to the configured open-helper
 * factory. The invalidation tracker watches the same four table names. One CatalogDaoImpl, built
 * lazily under the database's lock, serves couponDao, flavorDao and locationDao alike, so all
 * three share its state. clearAllTables empties every table in one transaction and then compacts
 * the file.
 */
package pl.elnobex.ulodziarzy.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.catalog.AppDao;
import app.catalog.CatalogDaoImpl;
import f1.x_2;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room's compiler gives, as the DAOs carry no Room annotations.
 */
public final class DatabaseInstance_Impl extends DatabaseInstance {
  /**
   * The only DAO field; volatile so the unlocked read in couponDao never sees a partly built
   * object.
   */
  private volatile AppDao _couponDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 must match the @Database annotation, because RoomOpenHelper compares it with the
    // version stored in the file. On open, RoomOpenHelper also compares the hash in
    // room_master_table with the identity hash passed as the last arguments.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The DEFAULT clauses on the last column of each table (mobilePhoto, listPhoto, hours,
        // reusable) supply a value when an INSERT leaves that column out; the validation strings
        // below repeat them, so both places change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `articleData` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL, `publishAt` TEXT NOT NULL, `contentShort` TEXT NOT NULL, `content` TEXT NOT NULL, `entityStatus` TEXT NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, `listPhoto` TEXT NOT NULL, `mobilePhoto` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flavorData` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `ratingsAverage` INTEGER NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, `listPhoto` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locationData` (`id` INTEGER NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `voivodeship` INTEGER NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `flavors` TEXT NOT NULL, `site` INTEGER NOT NULL, `photo` TEXT NOT NULL, `likeStatus` INTEGER NOT NULL, `hours` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // limit is quoted in backticks because LIMIT is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `couponData` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `limit` INTEGER NOT NULL, `expirationAt` TEXT NOT NULL, `expiredAt` TEXT NOT NULL, `description` TEXT NOT NULL, `site` INTEGER NOT NULL, `locationsJson` TEXT NOT NULL, `assigned` INTEGER NOT NULL, `reusable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps a single identity row, which is rewritten
        // on each create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3908a9757b92d7e45b94b94b0790f09')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The tables are dropped before the destructive-migration callbacks run, so those
        // callbacks see a database without the catalogue tables.
        _db.execSQL("DROP TABLE IF EXISTS `articleData`");
        _db.execSQL("DROP TABLE IF EXISTS `flavorData`");
        _db.execSQL("DROP TABLE IF EXISTS `locationData`");
        _db.execSQL("DROP TABLE IF EXISTS `couponData`");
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
        // Set first, because internalInitInvalidationTracker works on this database and the user
        // onOpen callbacks expect the tracker to be ready.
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
        // Removes Room's FTS content-sync triggers before migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entity is given as a label followed by its expected column text, kept in step with
        // the CREATE statements above.
        return SchemaCheck.check(_db,
            "articleData(app.catalog.ArticleData)", "id INTEGER NOT NULL PRIMARY KEY, title TEXT NOT NULL, status INTEGER NOT NULL, publishAt TEXT NOT NULL, contentShort TEXT NOT NULL, content TEXT NOT NULL, entityStatus TEXT NOT NULL, site INTEGER NOT NULL, photo TEXT NOT NULL, listPhoto TEXT NOT NULL, mobilePhoto TEXT NOT NULL DEFAULT ''",
            "flavorData(app.catalog.FlavorData)", "id INTEGER NOT NULL PRIMARY KEY, position INTEGER NOT NULL, name TEXT NOT NULL, description TEXT NOT NULL, userRating INTEGER NOT NULL, ratingsAverage INTEGER NOT NULL, site INTEGER NOT NULL, photo TEXT NOT NULL, listPhoto TEXT NOT NULL DEFAULT ''",
            "locationData(app.catalog.LocationData)", "id INTEGER NOT NULL PRIMARY KEY, city TEXT NOT NULL, street TEXT NOT NULL, voivodeship INTEGER NOT NULL, latitude TEXT NOT NULL, longitude TEXT NOT NULL, flavors TEXT NOT NULL, site INTEGER NOT NULL, photo TEXT NOT NULL, likeStatus INTEGER NOT NULL, hours TEXT NOT NULL DEFAULT ''",
            "couponData(app.catalog.CouponData)", "id INTEGER NOT NULL PRIMARY KEY, name TEXT NOT NULL, code TEXT NOT NULL, limit INTEGER NOT NULL, expirationAt TEXT NOT NULL, expiredAt TEXT NOT NULL, description TEXT NOT NULL, site INTEGER NOT NULL, locationsJson TEXT NOT NULL, assigned INTEGER NOT NULL, reusable INTEGER NOT NULL DEFAULT 0");
      }
    }, "c3908a9757b92d7e45b94b94b0790f09", "c3908a9757b92d7e45b94b94b0790f09");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory, name and context all come from the builder's configuration; a null name makes
    // SupportSQLiteOpenHelper open an in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The maps are empty because there are no FTS shadow tables or views; the four names must be
    // the real table names so that writes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "articleData","flavorData","locationData","couponData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `articleData`");
      _db.execSQL("DELETE FROM `flavorData`");
      _db.execSQL("DELETE FROM `locationData`");
      _db.execSQL("DELETE FROM `couponData`");
      // Marks the four deletes for commit; if any of them throws, endTransaction in finally rolls
      // all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: the checkpoint moves write-ahead-log pages into the main
      // file before VACUUM rebuilds it smaller.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when the caller holds an outer one,
      // inTransaction is true and the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The single DAO class needs no type converters, hence one empty list.
    _typeConvertersMap.put(AppDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AppDao couponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, so two threads that both saw null build only one DAO.
        if (_couponDao == null) {
          _couponDao = new CatalogDaoImpl(new x_2(this));
        }
        return _couponDao;
      }
    }
  }

  @Override
  public AppDao flavorDao() {
    // Returns the same instance as couponDao, so a flavour call made first still creates the one
    // shared DAO.
    return couponDao();
  }

  @Override
  public AppDao locationDao() {
    // Also returns the shared DAO; it does not matter which accessor runs first.
    return couponDao();
  }
}
