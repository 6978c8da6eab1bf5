// Stand-in earbuds, Gaia side: takes the Gaia frames the app writes on the main link, acknowledges each command and
// runs the device end of the upload (the messages of the com.qualcomm.qti.libraries.upgrade stand-in).
package com.wl.standin.ota

import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.ABORT_REQ
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.COMMIT_CFM
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.COMMIT_REQ
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.COMPLETE_IND
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.DATA
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.DATA_BYTES_REQ
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.ERROR_IND
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.START_DATA_REQ
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.SYNC_CFM
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.SYNC_REQ
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.TRANSFER_COMPLETE_IND
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.TRANSFER_COMPLETE_RES
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.intBytes
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.intOf
import com.qualcomm.qti.libraries.upgrade.UpgradeManager.Companion.message
import com.qualcomm.qti.libraries.upgrade.data.ResumePoint
import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.ota.gaia.packets.V3Packet
import com.wl.earbuds.bluetooth.ota.gaia.packets.V3PacketType
import com.wl.earbuds.bluetooth.ota.gaia.rfcomm.RfcommFormatter
import java.security.MessageDigest

class GaiaPeer {
    /** The image the earbuds run: the last one committed. */
    var image = ByteArray(0)
        private set
    private var buffer = ByteArray(0)
    private var received = ByteArray(0)
    private var md5 = ByteArray(0)
    private var size = 0

    /** Takes bytes from the link (frames may come split or joined); reply writes back on it. */
    fun handle(bytes: ByteArray, reply: (ByteArray) -> Unit) {
        buffer += bytes
        while (buffer.size >= 9) {
            if (buffer[0] != 0xFF.toByte()) {
                buffer = buffer.copyOfRange(1, buffer.size)
                continue
            }
            val packetEnd = 9 + u16(buffer, 3)
            val end = packetEnd + (buffer[2].toInt() and RfcommFormatter.FLAG_CHECKSUM)
            if (buffer.size < end) return
            val packet = buffer.copyOfRange(5, packetEnd)
            buffer = buffer.copyOfRange(end, buffer.size)
            onPacket(packet, reply)
        }
    }

    private fun onPacket(packet: ByteArray, reply: (ByteArray) -> Unit) {
        val description = u16(packet, 2)
        if (u16(packet, 0) != GaiaOtaManager.VENDOR_ID || description shr 9 != GaiaOtaManager.FEATURE_ID ||
            (description shr 7) and 3 != V3PacketType.COMMAND.value
        ) return
        val command = description and 0x7F
        reply(frame(V3PacketType.RESPONSE, command, ByteArray(0)))
        if (command == GaiaOtaManager.V1_UPGRADE_CONTROL) {
            onUpgradeMessage(packet.copyOfRange(4, packet.size))?.let {
                reply(frame(V3PacketType.NOTIFICATION, GaiaOtaManager.V1_UPGRADE_DATA, it))
            }
        }
    }

    private fun onUpgradeMessage(message: ByteArray): ByteArray? {
        val data = message.copyOfRange(3, message.size)
        return when (message[0].toInt()) {
            SYNC_REQ -> {
                val digest = data.copyOf(data.size - 4)
                // another image: start over; the same one: resume from what is held
                if (!digest.contentEquals(md5)) received = ByteArray(0)
                md5 = digest
                size = intOf(data, data.size - 4)
                message(SYNC_CFM, byteArrayOf(ResumePoint.START.ordinal.toByte()))
            }
            START_DATA_REQ -> message(DATA_BYTES_REQ, intBytes(size - received.size) + intBytes(received.size))
            DATA -> {
                received += data.copyOfRange(1, data.size)
                when {
                    data[0].toInt() == 0 -> null
                    received.size == size && MessageDigest.getInstance("MD5").digest(received).contentEquals(md5) ->
                        message(TRANSFER_COMPLETE_IND)
                    else -> {
                        received = ByteArray(0)
                        message(ERROR_IND, byteArrayOf(1))
                    }
                }
            }
            TRANSFER_COMPLETE_RES -> message(COMMIT_REQ)
            COMMIT_CFM -> {
                image = received
                received = ByteArray(0)
                message(COMPLETE_IND)
            }
            ABORT_REQ -> {
                received = ByteArray(0)
                null
            }
            else -> null
        }
    }

    private fun frame(type: V3PacketType, command: Int, payload: ByteArray) = RfcommFormatter().format(
        GaiaOtaManager.PROTOCOL_VERSION, false,
        V3Packet(GaiaOtaManager.VENDOR_ID, GaiaOtaManager.FEATURE_ID, type, command, payload).bytes
    )

    private fun u16(data: ByteArray, offset: Int) = (data[offset].toInt() and 0xFF shl 8) or (data[offset + 1].toInt() and 0xFF)
}
