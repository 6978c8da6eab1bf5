package com.wl.earbuds.bluetooth.ota.gaia.rfcomm

import com.wl.earbuds.bluetooth.ota.OtaConstants
import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.utils.BytesUtils

/**
 * Gaia RFCOMM frame: SOF, version, flags, payload length (2), V3 packet, and an XOR checksum
 * when the flag asks for one. The length leaves out the packet's vendor and command bytes.
 */
class RfcommFormatter {
    fun format(protocolVersion: Long, flag: Boolean, data: ByteArray): ByteArray {
        val checksumLength = if (flag) 1 else 0
        val frame = ByteArray(HEADER_LENGTH + data.size + checksumLength)
        BytesUtils.setUINT8(OtaConstants.GAIA_SOF, frame, 0)
        // Only the low byte of the version is written.
        BytesUtils.setUINT8(protocolVersion.toInt(), frame, 1)
        BytesUtils.setUINT8(if (flag) FLAG_CHECKSUM else 0, frame, 2)
        // data is a whole V3 packet, at least its vendor and command bytes; the length field
        // counts only what follows them, as GaiaStreamAnalyser expects.
        BytesUtils.setUINT16(data.size - GaiaOtaManager.PAYLOAD_OFFSET, frame, 3)
        BytesUtils.copyArray(data, frame, HEADER_LENGTH)
        // The checksum covers the header as well as the packet.
        if (flag) frame[frame.size - 1] = checksum(frame, frame.size - 1)
        return frame
    }

    companion object {
        const val HEADER_LENGTH = 5
        const val FLAG_CHECKSUM = 0x01

        fun checksum(data: ByteArray, length: Int): Byte {
            var sum = 0
            // XOR of bytes 0 to length - 1; sign extension cancels in the low byte. [0x10, 0x01,
            // 0x01] gives 0x10.
            for (i in 0 until length) sum = sum xor data[i].toInt()
            return sum.toByte()
        }
    }
}
