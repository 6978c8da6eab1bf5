package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import cn.wandersnail.bluetooth.BTManager

/**
 * Keeps one DeviceManager per device address, each working over its device's BTManager connection.
 */
object ClassicManager {

    /**
     * Keyed by BluetoothDevice.address; an entry stays until removeDeviceManager drops it.
     */
    private val deviceManagers = mutableMapOf<String, DeviceManager>()

    /**
     * Connecting a device that is connected or connecting changes nothing.
     */
    fun connect(device: BluetoothDevice) {
        // The same DeviceManager is reused across reconnects; each call hands it the connection
        // BTManager gives for the device.
        val deviceManager = deviceManagers.getOrPut(device.address) { DeviceManager(device) }
        deviceManager.connection = BTManager.getInstance().createConnection(device)
        deviceManager.connect()
    }

    fun getDeviceManagerByAddress(address: String): DeviceManager? = deviceManagers[address]

    fun removeDeviceManager(address: String) {
        deviceManagers.remove(address)
    }
}
