/*
 * Hands a chosen Bluetooth device on so that it can be connected.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice

interface ConnectCallback {
    fun connectDevice(device: BluetoothDevice)
}
