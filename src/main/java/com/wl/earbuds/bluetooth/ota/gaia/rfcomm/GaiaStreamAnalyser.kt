/*
 * Reassembles Gaia RFCOMM frames from raw reads, keeping unfinished bytes in buffer between calls.
 */
package com.wl.earbuds.bluetooth.ota.gaia.rfcomm

import com.wl.earbuds.bluetooth.ota.OtaConstants
import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.BytesUtils

/**
 * Collects the byte stream into RfcommFormatter frames and hands each V3 packet to onPacket on
 * the main thread. Frames may arrive split or joined.
 */
class GaiaStreamAnalyser(private val onPacket: (ByteArray) -> Unit) {
    private var buffer = ByteArray(0)

    fun analyse(taskManager: TaskManager, data: ByteArray) {
        buffer += data
        while (buffer.size >= RfcommFormatter.HEADER_LENGTH) {
            // Bytes before a SOF are dropped one at a time until a frame can start.
            if (BytesUtils.getUINT8(buffer, 0) != OtaConstants.GAIA_SOF) {
                buffer = buffer.copyOfRange(1, buffer.size)
                continue
            }
            val checksumLength = BytesUtils.getUINT8(buffer, 2) and RfcommFormatter.FLAG_CHECKSUM
            // The length field counts only the payload, so the packet end adds the 5-byte header
            // and the vendor and command bytes. For example, length 3 with the 4-byte vendor and
            // description prefix ends the packet at 12.
            val packetEnd = RfcommFormatter.HEADER_LENGTH + GaiaOtaManager.PAYLOAD_OFFSET + BytesUtils.getUINT16(buffer, 3)
            // An incomplete frame waits in buffer for the next read.
            if (buffer.size < packetEnd + checksumLength) return
            val packet = buffer.copyOfRange(RfcommFormatter.HEADER_LENGTH, packetEnd)
            val valid = checksumLength == 0 || RfcommFormatter.checksum(buffer, packetEnd) == buffer[packetEnd]
            // The frame is consumed even when its checksum fails, so a bad frame is dropped rather
            // than scanned again.
            buffer = buffer.copyOfRange(packetEnd + checksumLength, buffer.size)
            if (valid) taskManager.runOnMain { onPacket(packet) }
        }
    }
}
