/*
 * Declares the Room database type, whose only data access point is the car DAO.
 */
package com.quariria.trialdrive.datasource.db;

import androidx.room.RoomDatabase;

import com.quariria.trialdrive.datasource.db.dao.CarDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CarDao getCarDao();
}
