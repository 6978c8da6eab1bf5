/*
 * Holds one process-wide Room database: initDataBase must run before getDkDeviceDao returns
 * non-null, and close shuts the current instance.
 */
package com.wl.db

import android.content.Context
import androidx.room.Room
import com.wl.db.dao.DkDeviceDao

object DkDatabaseUtil {

    private var db: DkDatabase? = null

    /**
     * Returns null until initDataBase has run.
     */
    fun getDkDeviceDao(): DkDeviceDao? {
        return db?.getDkDeviceDao()
    }

    fun close() {
        db?.close()
    }

    fun initDataBase(context: Context) {
        val db = Room.databaseBuilder(context.applicationContext,
                DkDatabase::class.java, "com.wl.db")
                .build()
        this.db = db
    }
}
