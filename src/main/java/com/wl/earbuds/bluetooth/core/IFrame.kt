/*
 * Common shape of frames that serialise themselves for sending through format().
 */
package com.wl.earbuds.bluetooth.core

interface IFrame {
    val frameType: FrameType
    val sendSof: ByteArray
    val responseSof: ByteArray
    fun format(): ByteArray
    var data: ByteArray
    val isCrc: Boolean
    val checksum: Int
}
