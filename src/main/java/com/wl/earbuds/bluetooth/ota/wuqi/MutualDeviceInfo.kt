/*
 * Receives raw device bytes that arrive before any upgrade state exists.
 */
package com.wl.earbuds.bluetooth.ota.wuqi

interface MutualDeviceInfo {

    //接收原始数据
    fun receiveOriginalData(response: ByteArray)
}
