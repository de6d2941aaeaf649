/*
 * Wraps the car DAO in a process-wide singleton. On the first getInstance it opens the Room
 * database file lf_database once, with main-thread queries allowed and a migration from version 1
 * to 2. Reads return RxJava Observables that query on the io scheduler and deliver on the Android
 * main thread. Writes call the DAO directly on the caller's thread.
 */
package com.quariria.trialdrive.datasource.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quariria.library.BaseApp;
import com.quariria.trialdrive.datasource.db.dao.CarDao;
import com.quariria.trialdrive.datasource.network.entity.CarEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DBRepository {
    private CarDao carDao;

    /**
     * SingletonHolder
     */
    private static class Holder {
        private static DBRepository holder = new DBRepository();
    }

    public static DBRepository getInstance() {
        return Holder.holder;
    }

    private DBRepository() {
        RoomDatabase.Builder<AppDatabase> build = Room.databaseBuilder(BaseApp.getInstance(), AppDatabase.class, "lf_database");
        build.allowMainThreadQueries();
        build.addMigrations(MIGRATIO_1_2N);
        AppDatabase database = build.build();
        carDao = database.getCarDao();
    }
    /**
     * Moves schema 1 to 2 by adding the keyStatus column to car_entity. Existing rows keep their
     * data and hold null in the new column.
     */
    static final Migration MIGRATIO_1_2N = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE car_entity  ADD COLUMN keyStatus VARCHAR");
        }
    };
    /**
     * 查询所有车辆
     *
     * @param venNo
     * @return
     */
    public Observable<List<CarEntity>> getAllCars(String venNo) {
        // toObservable turns the DAO's reactive result into an Observable. subscribeOn(io) keeps
        // the query off the main thread, and observeOn delivers each result list to the main
        // thread.
        return carDao.getCarList(venNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }

    /**
     * 存車列表
     *
     * @param carEntity
     */
    public void saveAllCars(List<CarEntity> carEntity) {
        // Deletion runs first, so afterwards the table holds only the given cars; nothing is
        // merged with earlier rows.
        carDao.deleteAllCar();
        carDao.insetAllCar(carEntity);
    }
    /**
     * 刪除所有车辆
     */
    public void deleteAllCars() {
        carDao.deleteAllCar();
    }

    public void deleteCar(CarEntity car) {
        carDao.deleteCar(car);
    }

    /**
     * update 車輛
     *
     * @param car
     */
    public void updateCar(CarEntity car) {
        carDao.updateCar(car);
    }

    /**
     * 查询对应vin的car信息
     * @param vin
     * @return
     */
    public Observable<List<CarEntity>> getCarByVin(String vin) {
        // Uses the same threading as getAllCars: the query runs on io and the list is delivered on
        // the main thread.
        return carDao.getCarByVin(vin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }

    public void deleteCar(String vinNo) {
        carDao.deleteCar(vinNo);
    }
}
