/*
 * Routes upgrade writes to the communication mode only when it is a BluetoothModeSpp, silently
 * dropping them otherwise, and stores the state given to initState.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.communication.ICommunicationMode
import com.wl.earbuds.bluetooth.ota.wuqi.communication.spp.BluetoothModeSpp

/**
 * 经典蓝牙通信协议
 */
class UpgradeModeSpp(mode: ICommunicationMode? = null): HandleUpgrade(mode) {
    override fun onWrite(data: ByteArray) {
        (mode as? BluetoothModeSpp)?.write(data)
    }

    override fun initState(otaState: UpgradeOTAState) {
        state = otaState
    }
}
