/*
 * Holds a device count, an index and one DualDevice as an immutable snapshot.
 */
package com.wl.earbuds.data.model.entity

data class DualDeviceState(
    val deviceCount: Int,
    val index: Int,
    val device: DualDevice
)
