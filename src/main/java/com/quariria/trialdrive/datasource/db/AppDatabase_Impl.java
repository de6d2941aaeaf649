/*
 * Implements AppDatabase on Room. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops, validates and opens the single car_entity table at schema version 3, then hands it to the
 * configured SQLite helper factory. On open, the connection is recorded and the invalidation
 * tracker starts watching car_entity so observable queries can re-run after writes. getCarDao
 * lazily creates one shared CarDao_Impl bound to this database.
 */
package com.quariria.trialdrive.datasource.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quariria.trialdrive.datasource.db.dao.CarDao;
import com.quariria.trialdrive.datasource.db.dao.CarDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unsynchronized null check in getCarDao see a fully constructed DAO that
   * another thread set.
   */
  private volatile CarDao _carDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the schema version 3 and the two hash strings after the delegate
    // with what the file stores. From that it decides whether to create, migrate or reject the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // vinNo is the NOT NULL primary key, owner and endDate are NOT NULL integers, and every
        // other column is nullable TEXT. These must match onValidateSchema exactly, or opening
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_entity` (`vcId` TEXT, `vinNo` TEXT NOT NULL, `venNo` TEXT, `licenseNo` TEXT, `bleMacAddress` TEXT, `vmiNo` TEXT, `purchaseDate` TEXT, `ownerMobileNo` TEXT, `owner` INTEGER NOT NULL, `shareKeys` TEXT, `status` TEXT, `startDate` TEXT, `endDate` INTEGER NOT NULL, `vehConfig` TEXT, `keyStatus` TEXT, PRIMARY KEY(`vinNo`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps a single row holding the schema identity
        // hash, which is checked on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '247c1911951401cb96ff92ffcf6734a7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `car_entity`");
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
        // The connection is stored before the tracker initializes because the tracker sets itself
        // up on this database. User onOpen callbacks run last, once the database is fully ready.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, the boolean marks NOT NULL, which is true for vinNo, owner and endDate.
        // The integer is the primary-key position, which is 1 only for vinNo.
        final HashMap<String, TableInfo.Column> _columnsCarEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsCarEntity.put("vcId", new TableInfo.Column("vcId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("vinNo", new TableInfo.Column("vinNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("venNo", new TableInfo.Column("venNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("licenseNo", new TableInfo.Column("licenseNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("bleMacAddress", new TableInfo.Column("bleMacAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("vmiNo", new TableInfo.Column("vmiNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("purchaseDate", new TableInfo.Column("purchaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("ownerMobileNo", new TableInfo.Column("ownerMobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("shareKeys", new TableInfo.Column("shareKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("vehConfig", new TableInfo.Column("vehConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCarEntity.put("keyStatus", new TableInfo.Column("keyStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarEntity = new TableInfo("car_entity", _columnsCarEntity, _foreignKeysCarEntity, _indicesCarEntity);
        // TableInfo.read inspects the real table, and any difference from the expected layout
        // fails the equality check. The failure result then carries both descriptions for the
        // error message.
        final TableInfo _existingCarEntity = TableInfo.read(_db, "car_entity");
        if (! _infoCarEntity.equals(_existingCarEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "car_entity(com.quariria.trialdrive.datasource.network.entity.CarEntity).\n"
                  + " Expected:\n" + _infoCarEntity + "\n"
                  + " Found:\n" + _existingCarEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "247c1911951401cb96ff92ffcf6734a7", "ccb5c1114e15450682a00606b36f90cf");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "car_entity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction sits in finally, so the transaction is closed even if the DELETE throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `car_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file, and VACUUM then reclaims the
      // freed pages. VACUUM cannot run inside a transaction, hence the inTransaction guard.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CarDao getCarDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside synchronized stops two threads from each creating one.
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }
}
