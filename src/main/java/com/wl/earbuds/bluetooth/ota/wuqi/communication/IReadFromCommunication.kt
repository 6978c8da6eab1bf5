/*
 * Callback that receives raw byte payloads arriving from a transport.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication

interface IReadFromCommunication {
    fun read(response: ByteArray)
}
