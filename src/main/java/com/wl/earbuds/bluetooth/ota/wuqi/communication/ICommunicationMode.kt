/*
 * Minimal contract for anything that can send raw bytes.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.communication

interface ICommunicationMode {
    fun write(data : ByteArray)
}
