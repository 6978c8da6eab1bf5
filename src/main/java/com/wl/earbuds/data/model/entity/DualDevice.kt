/*
 * Describes a device by name, with index defaulting to 1 and address optional.
 */
package com.wl.earbuds.data.model.entity

data class DualDevice(
    val name: String,
    val index: Int = 1,
    val address: String = ""
)
