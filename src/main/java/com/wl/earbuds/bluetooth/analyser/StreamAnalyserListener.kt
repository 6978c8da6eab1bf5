package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.FrameType

/**
 * Called from analyse on the caller's thread, once per frame or run of loose bytes, in stream
 * order.
 */
interface StreamAnalyserListener {
    /**
     * RESPONSE data starts at the status byte, NOTIFY data at the length byte; neither holds the
     * SOF or the checksum.
     */
    fun onDataFound(frameType: FrameType, data: ByteArray)

    /**
     * An OTA frame as command id + content, or bytes outside any frame (e.g. Gaia packets) as read.
     */
    fun onOtaResponse(data: ByteArray)
}
