/*
 * Callbacks an OTA process uses to report progress and outcome, check the connection, and send
 * packets; the send with a callback does nothing by default.
 */
package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.bluetooth.connect.OnOtaDataSend

interface OtaListener {

    fun updateProgress(progress: Int)

    fun onFail()

    fun onSuccess()

    fun isConnected(): Boolean

    fun onStartUpgrade()

    fun sendOtaPacket(packet: ByteArray)

    fun sendOtaPacketWithCallback(packet: ByteArray, callback: OnOtaDataSend?) {}
}
