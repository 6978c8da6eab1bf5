/*
 * Declares the Room database holding the dk_device_table entity, converting Date columns through
 * DateConverter and exposing its DAO.
 */
package com.wl.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.wl.db.dao.DkDeviceDao
import com.wl.db.model.DkDevice

@Database(entities = [DkDevice::class], exportSchema = false, version = 1)
@TypeConverters(DateConverter::class)
abstract class DkDatabase : RoomDatabase() {
    abstract fun getDkDeviceDao(): DkDeviceDao
}
