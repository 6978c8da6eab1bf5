/*
 * Immutable record pairing a platform BluetoothDevice with its name, address strings and type.
 */
package com.wl.earbuds.bluetooth.core

import android.bluetooth.BluetoothDevice

data class ParsedDevice(
    val originDevice: BluetoothDevice,
    val name: String,
    val address: String,
    val classicAddress: String,
    val type: String
)
