/*
 * Base class for byte transports. Outgoing bytes go through write, incoming bytes go to
 * readFromCommunication, and write outcomes go to the class-wide sendResultHandler.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication

import android.os.Handler

abstract class CommunicationMode : ICommunicationMode {
    companion object{
        const val WRITE_NONE = 0
        const val WRITE_SUCCESS = 1
        const val WRITE_FAIL = -1
        const val WRITE_AGAIN = 3
        var sendResultHandler : Handler?= null
    }
    var readFromCommunication: IReadFromCommunication?= null

    abstract override fun write(data: ByteArray)
}
