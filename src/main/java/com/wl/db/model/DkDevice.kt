/*
 * Defines one saved device row; id 0 lets Room assign a key on insert, and both timestamps default
 * to when the object is built.
 */
package com.wl.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * classicAddress maps to class_address, which has no unique index.
 */
@Entity(tableName = "dk_device_table")
data class DkDevice(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "device_name") val deviceName: String,
    @ColumnInfo(name = "mac_address") val macAddress: String,
    @ColumnInfo(name = "class_address") val classicAddress: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "create_at") val createAt: Date = Date(),
    @ColumnInfo(name = "update_at") var updateAt: Date = Date(),
)
