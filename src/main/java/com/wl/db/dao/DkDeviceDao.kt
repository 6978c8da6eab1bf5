/*
 * Defines the Room queries on dk_device_table: suspend calls insert, delete and look up rows,
 * while queryAll returns LiveData that emits again whenever the table changes.
 */
package com.wl.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.wl.db.model.DkDevice

@Dao
interface DkDeviceDao {

    /**
     * REPLACE removes any row with the same id first; the returned value is the row id, generated
     * when id is 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDkDevice(dkDevice: DkDevice): Long

    @Delete
    suspend fun deleteDkDevices(devices : List<DkDevice>)

    /**
     * Returns the number of rows removed, 0 when no row has that id.
     */
    @Query("DELETE FROM dk_device_table WHERE id = :id")
    suspend fun deleteDkDevice(id : Long): Int

    @Query("select * from dk_device_table")
    fun queryAll(): LiveData<List<DkDevice>>

    /**
     * limit 1 because class_address is not unique; null when no row has the address.
     */
    @Query("select * from dk_device_table where class_address = :address limit 1")
    suspend fun getDkDeviceByAddress(address : String): DkDevice?

    @Query("select * from dk_device_table where id = :id")
    suspend fun getDkDeviceById(id : Long): DkDevice

    /**
     * 删除所有的记录
     */
    @Query("DELETE FROM dk_device_table")
    suspend fun deleteAll()

}
