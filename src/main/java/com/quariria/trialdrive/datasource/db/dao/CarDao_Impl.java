/*
 * Stores and reads CarEntity rows in the SQLite table car_entity through Room, implementing
 * CarDao. The constructor builds the reusable SQL pieces once per database: an insert-or-replace
 * adapter, a delete adapter and an update adapter that both match on vinNo, and two shared delete
 * statements. Every write method asserts it is not inside a suspending transaction, opens a
 * transaction, runs its statement, marks success and ends the transaction in finally, so a thrown
 * error rolls the write back. Each of the two read methods binds its one argument up front and
 * returns a Flowable that reruns the query whenever car_entity changes, mapping each cursor row
 * into a new CarEntity.
 */
package com.quariria.trialdrive.datasource.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CarDao_Impl implements CarDao {
  /**
   * Database that every statement runs against; it also supplies the begin, success and end
   * transaction calls that each write wraps around its statement.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE and is reused for every insetAllCar call.
   */
  private final EntityInsertionAdapter<CarEntity> __insertionAdapterOfCarEntity;

  /**
   * Removes the row whose vinNo equals the entity's vinNo; all other fields of the passed entity
   * are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CarEntity> __deletionAdapterOfCarEntity;

  /**
   * Rewrites all fifteen columns of the row whose vinNo matches the entity's vinNo.
   */
  private final EntityDeletionOrUpdateAdapter<CarEntity> __updateAdapterOfCarEntity;

  /**
   * One statement object reused across calls; each acquire must be paired with a release so the
   * next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCar;

  /**
   * Delete by a plain VIN string, shared the same way; its single parameter is rebound on every
   * call because the statement object is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCar;

  public CarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT list fixes the bind indices below: vcId is 1, owner is 9,
    // endDate is 13 and keyStatus is 15.
    this.__insertionAdapterOfCarEntity = new EntityInsertionAdapter<CarEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique or primary key
        // replace that row instead of failing, so inserting a car that is already stored
        // overwrites it.
        return "INSERT OR REPLACE INTO `car_entity` (`vcId`,`vinNo`,`venNo`,`licenseNo`,`bleMacAddress`,`vmiNo`,`purchaseDate`,`ownerMobileNo`,`owner`,`shareKeys`,`status`,`startDate`,`endDate`,`vehConfig`,`keyStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable string binds NULL explicitly because bindString rejects null; the primitive
      // fields, owner and endDate, bind directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, CarEntity value) {
        if (value.getVcId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVcId());
        }
        if (value.getVinNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVinNo());
        }
        if (value.getVenNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVenNo());
        }
        if (value.getLicenseNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLicenseNo());
        }
        if (value.getBleMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleMacAddress());
        }
        if (value.getVmiNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVmiNo());
        }
        if (value.getPurchaseDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPurchaseDate());
        }
        if (value.getOwnerMobileNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOwnerMobileNo());
        }
        // owner is a boolean stored as an integer: true binds 1 and false binds 0; the read
        // methods turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isOwner() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getShareKeys() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareKeys());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStartDate());
        }
        // endDate is a primitive long, so it needs no null check and is always stored as a number.
        stmt.bindLong(13, value.getEndDate());
        if (value.getVehConfig() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehConfig());
        }
        if (value.getKeyStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getKeyStatus());
        }
      }
    };
    this.__deletionAdapterOfCarEntity = new EntityDeletionOrUpdateAdapter<CarEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `car_entity` WHERE `vinNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarEntity value) {
        // A null vinNo binds NULL, and since vinNo = NULL is never true in SQL, such an entity
        // deletes no row and handle returns 0.
        if (value.getVinNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVinNo());
        }
      }
    };
    this.__updateAdapterOfCarEntity = new EntityDeletionOrUpdateAdapter<CarEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception, which
        // leaves the enclosing transaction unmarked so updateCar rolls back.
        return "UPDATE OR ABORT `car_entity` SET `vcId` = ?,`vinNo` = ?,`venNo` = ?,`licenseNo` = ?,`bleMacAddress` = ?,`vmiNo` = ?,`purchaseDate` = ?,`ownerMobileNo` = ?,`owner` = ?,`shareKeys` = ?,`status` = ?,`startDate` = ?,`endDate` = ?,`vehConfig` = ?,`keyStatus` = ? WHERE `vinNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarEntity value) {
        if (value.getVcId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVcId());
        }
        if (value.getVinNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVinNo());
        }
        if (value.getVenNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVenNo());
        }
        if (value.getLicenseNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLicenseNo());
        }
        if (value.getBleMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleMacAddress());
        }
        if (value.getVmiNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVmiNo());
        }
        if (value.getPurchaseDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPurchaseDate());
        }
        if (value.getOwnerMobileNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOwnerMobileNo());
        }
        final int _tmp;
        _tmp = value.isOwner() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getShareKeys() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShareKeys());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStartDate());
        }
        stmt.bindLong(13, value.getEndDate());
        if (value.getVehConfig() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVehConfig());
        }
        if (value.getKeyStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getKeyStatus());
        }
        // Parameter 16 feeds the WHERE clause and repeats the value bound as parameter 2, so the
        // update can only target the row that already holds this VIN and can never change a car's
        // VIN.
        if (value.getVinNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVinNo());
        }
      }
    };
    this.__preparedStmtOfDeleteAllCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every car row is removed; executeUpdateDelete reports how many went.
        return "DELETE FROM car_entity";
      }
    };
    this.__preparedStmtOfDeleteCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter but keyed by a plain string, so callers need no
        // entity.
        return "DELETE FROM car_entity WHERE vinNo = ?";
      }
    };
  }

  /**
   * Returns the number of rows removed, 0 on an empty table. The statement is acquired before the
   * transaction and released in finally after it ends, so it goes back even when the delete
   * throws.
   */
  @Override
  public int deleteAllCar() {
    // Room guard run before any work; it throws when this blocking write is called from within a
    // suspending transaction on a thread other than that transaction's.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCar.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Reached only if executeUpdateDelete returned normally; without this mark, endTransaction
      // rolls the delete back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCar.release(_stmt);
    }
  }

  /**
   * Deletes one entity in its own transaction and returns the count of rows whose vinNo matched, 0
   * if none did.
   */
  @Override
  public int deleteCar(CarEntity car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity's vinNo into the adapter's statement and returns the rows it
      // changed; _total starts at 0, so the result is exactly that count.
      _total += __deletionAdapterOfCarEntity.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a stream rather than one result: each emission is a fresh list of the rows whose vinNo
   * equals vin, possibly empty. A null vin binds NULL, which matches no row, so that stream emits
   * only empty lists.
   */
  @Override
  public io.reactivex.Flowable<List<CarEntity>> getCarByVin(String vin) {
    final String _sql = "SELECT * FROM car_entity WHERE vinNo = ?";
    // The query is acquired and bound once here; the same bound query serves every rerun and is
    // released only in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (vin == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, vin);
    }
    // Room watches the listed table: any committed write to car_entity, through this DAO or
    // elsewhere, makes the callable run again and emit a new list. The false flag runs the query
    // outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"car_entity"}, new Callable<List<CarEntity>>() {
      @Override
      public List<CarEntity> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, so an exception while mapping
        // rows still frees it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop; a missing
          // column throws here rather than producing half-filled entities.
          final int _cursorIndexOfVcId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcId");
          final int _cursorIndexOfVinNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNo");
          final int _cursorIndexOfVenNo = CursorUtil.getColumnIndexOrThrow(_cursor, "venNo");
          final int _cursorIndexOfLicenseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNo");
          final int _cursorIndexOfBleMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleMacAddress");
          final int _cursorIndexOfVmiNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vmiNo");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfOwnerMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerMobileNo");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfShareKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeys");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfVehConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "vehConfig");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          // Sized from the row count so the list does not have to grow; no matching rows yields an
          // empty list, not null.
          final List<CarEntity> _result = new ArrayList<CarEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarEntity _item;
            _item = new CarEntity();
            final String _tmpVcId;
            _tmpVcId = _cursor.getString(_cursorIndexOfVcId);
            _item.setVcId(_tmpVcId);
            final String _tmpVinNo;
            _tmpVinNo = _cursor.getString(_cursorIndexOfVinNo);
            _item.setVinNo(_tmpVinNo);
            final String _tmpVenNo;
            _tmpVenNo = _cursor.getString(_cursorIndexOfVenNo);
            _item.setVenNo(_tmpVenNo);
            final String _tmpLicenseNo;
            _tmpLicenseNo = _cursor.getString(_cursorIndexOfLicenseNo);
            _item.setLicenseNo(_tmpLicenseNo);
            final String _tmpBleMacAddress;
            _tmpBleMacAddress = _cursor.getString(_cursorIndexOfBleMacAddress);
            _item.setBleMacAddress(_tmpBleMacAddress);
            final String _tmpVmiNo;
            _tmpVmiNo = _cursor.getString(_cursorIndexOfVmiNo);
            _item.setVmiNo(_tmpVmiNo);
            final String _tmpPurchaseDate;
            _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
            _item.setPurchaseDate(_tmpPurchaseDate);
            final String _tmpOwnerMobileNo;
            _tmpOwnerMobileNo = _cursor.getString(_cursorIndexOfOwnerMobileNo);
            _item.setOwnerMobileNo(_tmpOwnerMobileNo);
            final boolean _tmpIsOwner;
            final int _tmp;
            // Maps the stored integer back to a boolean: 0 gives false, and 1 or any other
            // non-zero value gives true.
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            _item.setOwner(_tmpIsOwner);
            final String _tmpShareKeys;
            _tmpShareKeys = _cursor.getString(_cursorIndexOfShareKeys);
            _item.setShareKeys(_tmpShareKeys);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            _item.setEndDate(_tmpEndDate);
            final String _tmpVehConfig;
            _tmpVehConfig = _cursor.getString(_cursorIndexOfVehConfig);
            _item.setVehConfig(_tmpVehConfig);
            final String _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getString(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query has to outlive the Flowable's repeated calls, so it goes back to Room's
      // query pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mechanics as getCarByVin, filtering on ownerMobileNo instead, so one emission can hold
   * many cars for an owner. The list is emitted again after any change to car_entity, including
   * changes to rows of other owners.
   */
  @Override
  public io.reactivex.Flowable<List<CarEntity>> getCarList(String ownerMobileNo) {
    final String _sql = "SELECT * FROM car_entity WHERE ownerMobileNo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null owner number binds NULL and therefore matches no row.
    if (ownerMobileNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ownerMobileNo);
    }
    return RxRoom.createFlowable(__db, false, new String[] {"car_entity"}, new Callable<List<CarEntity>>() {
      @Override
      public List<CarEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVcId = CursorUtil.getColumnIndexOrThrow(_cursor, "vcId");
          final int _cursorIndexOfVinNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vinNo");
          final int _cursorIndexOfVenNo = CursorUtil.getColumnIndexOrThrow(_cursor, "venNo");
          final int _cursorIndexOfLicenseNo = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNo");
          final int _cursorIndexOfBleMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleMacAddress");
          final int _cursorIndexOfVmiNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vmiNo");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfOwnerMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerMobileNo");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfShareKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "shareKeys");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfVehConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "vehConfig");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final List<CarEntity> _result = new ArrayList<CarEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarEntity _item;
            _item = new CarEntity();
            final String _tmpVcId;
            _tmpVcId = _cursor.getString(_cursorIndexOfVcId);
            _item.setVcId(_tmpVcId);
            final String _tmpVinNo;
            _tmpVinNo = _cursor.getString(_cursorIndexOfVinNo);
            _item.setVinNo(_tmpVinNo);
            final String _tmpVenNo;
            _tmpVenNo = _cursor.getString(_cursorIndexOfVenNo);
            _item.setVenNo(_tmpVenNo);
            final String _tmpLicenseNo;
            _tmpLicenseNo = _cursor.getString(_cursorIndexOfLicenseNo);
            _item.setLicenseNo(_tmpLicenseNo);
            final String _tmpBleMacAddress;
            _tmpBleMacAddress = _cursor.getString(_cursorIndexOfBleMacAddress);
            _item.setBleMacAddress(_tmpBleMacAddress);
            final String _tmpVmiNo;
            _tmpVmiNo = _cursor.getString(_cursorIndexOfVmiNo);
            _item.setVmiNo(_tmpVmiNo);
            final String _tmpPurchaseDate;
            _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
            _item.setPurchaseDate(_tmpPurchaseDate);
            final String _tmpOwnerMobileNo;
            _tmpOwnerMobileNo = _cursor.getString(_cursorIndexOfOwnerMobileNo);
            _item.setOwnerMobileNo(_tmpOwnerMobileNo);
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            _item.setOwner(_tmpIsOwner);
            final String _tmpShareKeys;
            _tmpShareKeys = _cursor.getString(_cursorIndexOfShareKeys);
            _item.setShareKeys(_tmpShareKeys);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpStartDate;
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            _item.setEndDate(_tmpEndDate);
            final String _tmpVehConfig;
            _tmpVehConfig = _cursor.getString(_cursorIndexOfVehConfig);
            _item.setVehConfig(_tmpVehConfig);
            final String _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getString(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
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
    });
  }

  /**
   * Inserts the whole list in one transaction and returns one row ID per entity, in list order. If
   * any insert throws, the success mark is never set and none of the list is committed.
   */
  @Override
  public List<Long> insetAllCar(List<CarEntity> carList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCarEntity.insertAndReturnIdsList(carList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were rewritten: 0 when no stored row has the entity's vinNo, and in that
   * case nothing is inserted, unlike insetAllCar.
   */
  @Override
  public int updateCar(CarEntity car) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfCarEntity.handle(car);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the VIN onto the shared statement before opening the transaction and returns the count
   * of deleted rows, 0 when the VIN is absent or null.
   */
  @Override
  public int deleteCar(String vinNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCar.acquire();
    if (vinNum == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, vinNum);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the statement back for the next call, including after
      // a failed delete.
      __preparedStmtOfDeleteCar.release(_stmt);
    }
  }
}
