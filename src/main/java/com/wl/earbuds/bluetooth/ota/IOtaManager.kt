/*
 * Contract for an OTA controller: start or cancel an upgrade, report whether one is running,
 * consume responses, and track connection changes.
 */
package com.wl.earbuds.bluetooth.ota

import android.bluetooth.BluetoothDevice
import com.wl.earbuds.data.model.entity.OtaBean

interface IOtaManager {
    fun cancelOtaUpgrade()
    fun isUpgrading(): Boolean
    fun parseOtaResponse(data: ByteArray)
    fun startOta(otaBean: OtaBean, device: BluetoothDevice? = null)
    fun onConnected()
    fun onDisconnected()
}
