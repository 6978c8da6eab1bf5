/*
 * Base class that owns the communication mode. When mode is a CommunicationMode, every incoming
 * response goes to the current state, or to mutualDeviceInfo while no state is set.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

import com.wl.earbuds.bluetooth.ota.wuqi.communication.CommunicationMode
import com.wl.earbuds.bluetooth.ota.wuqi.communication.ICommunicationMode
import com.wl.earbuds.bluetooth.ota.wuqi.communication.IReadFromCommunication

abstract class HandleUpgrade(
    var mode: ICommunicationMode? = null
) : IUpgrade {

    var mutualDeviceInfo: MutualDeviceInfo? = null

    /**
     * Set by subclasses. While it is null, incoming data goes to mutualDeviceInfo, and is dropped
     * if that is also null.
     */
    protected var state: UpgradeOTAState? = null

    init {
        (mode as? CommunicationMode)?.readFromCommunication = (object : IReadFromCommunication {
            override fun read(response: ByteArray) {
                if (state == null) {
                    mutualDeviceInfo?.receiveOriginalData(response)
                } else {
                    state!!.receiveOriginalData(response)
                }
            }
        })
    }

    abstract override fun initState(otaState: UpgradeOTAState)

    abstract fun onWrite(data: ByteArray)
}
