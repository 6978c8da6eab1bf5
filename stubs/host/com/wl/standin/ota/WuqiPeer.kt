// Stand-in earbuds, Wuqi side: answers the Wuqi OTA exchange on the second SPP link in the frames
// UpgradeProtocolInquireAndAnalyze builds and checks, keeps the blocks it asks for and reports the version of the
// image it holds (its first 4 bytes: two 16-bit numbers).
package com.wl.standin.ota

import com.wl.earbuds.bluetooth.ota.wuqi.utils.CommonFuns
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

class WuqiPeer {
    var image = ByteArray(4)
        private set
    /** Image bytes received after which the earbuds drop the link. */
    var dropAt = Int.MAX_VALUE
    /** A code other than 0 refuses the enter-upgrade-mode request with that code alone. */
    var enterRefusal = 0
    /** Sync queries answered "still syncing" before the earbuds report both sides in step. */
    var syncingPolls = 0
    private var dropped = false
    private var buffer = ByteArray(0)
    private var received = ByteArray(0)

    /** Answers on a link (what the app writes, what it reads) until the link drops; for StandInEarbuds.extraSocketHandlers. */
    fun serve(input: InputStream, output: OutputStream) {
        val chunk = ByteArray(1024)
        while (!dropped) {
            val n = input.read(chunk)
            if (n < 0) break
            handle(chunk.copyOf(n)) { output.apply { write(it) }.flush() }
        }
        output.close()
    }

    fun handle(bytes: ByteArray, reply: (ByteArray) -> Unit) {
        buffer += bytes
        while (buffer.size >= 8 && !dropped) {
            if (!buffer.copyOf(3).contentEquals(HEAD)) {
                buffer = buffer.copyOfRange(1, buffer.size)
                continue
            }
            val end = 8 + (ByteBuffer.wrap(buffer, 5, 2).short.toInt() and 0xFFFF)
            if (buffer.size < end) return
            val frame = buffer.copyOfRange(3, end - 1)
            buffer = buffer.copyOfRange(end, buffer.size)
            val (status, data) = answer(frame[1].toInt() and 0xFF, frame.copyOfRange(5, frame.size)) ?: continue
            val length = ByteBuffer.allocate(2).putShort((data.size + 2).toShort()).array()
            reply(HEAD + byteArrayOf(0xC0.toByte(), frame[1]) + length + byteArrayOf(status.toByte(), frame[4]) + data + FOOT)
        }
    }

    /** Status and data of the reply to one request, null for none. */
    private fun answer(opCode: Int, payload: ByteArray): Pair<Int, ByteArray>? = when (opCode) {
        0x01 -> 0 to tlv(0, image.copyOf(4)) + tlv(2, byteArrayOf(100, 100)) + tlv(3, byteArrayOf(1)) +
            tlv(4, byteArrayOf(1)) + tlv(5, byteArrayOf(1))
        0xE1 -> 0 to int(0) + short(INFO_LENGTH)
        0xE2 -> 0 to byteArrayOf(if (payload.size == INFO_LENGTH) 3 else 2)
        0xE3 -> if (enterRefusal != 0) 0 to byteArrayOf(enterRefusal.toByte()) else {
            received = ByteArray(0)
            0 to byteArrayOf(0) + int(0) + short(BLOCK) + byteArrayOf(1)
        }
        0xE5 -> {
            val offset = ByteBuffer.wrap(payload).int
            val block = payload.copyOfRange(4, payload.size - 4)
            if (!CommonFuns.ffGetCrc32ByteArray(block, false).contentEquals(payload.copyOfRange(payload.size - 4, payload.size))) {
                5 to ByteArray(0)
            } else {
                received = received.copyOf(offset) + block
                dropped = received.size >= dropAt
                val next = if (block.size < BLOCK) int(0) + short(0) else int(received.size) + short(BLOCK)
                if (dropped) null else 0 to byteArrayOf(0) + next + short(0)
            }
        }
        0xE6 -> 0 to byteArrayOf(if (received.isEmpty()) 1 else 0)
        0xE8 -> 0 to byteArrayOf(if (syncingPolls-- > 0) 1 else 0)
        0x03 -> {
            image = received
            0 to ByteArray(0)
        }
        else -> 2 to ByteArray(0)
    }

    private fun tlv(type: Int, value: ByteArray) = byteArrayOf((value.size + 1).toByte(), type.toByte()) + value

    private fun int(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()

    private fun short(value: Int): ByteArray = ByteBuffer.allocate(2).putShort(value.toShort()).array()

    companion object {
        val HEAD = byteArrayOf(0xAA.toByte(), 0x55, 0xAA.toByte())
        val FOOT = byteArrayOf(0x55)
        const val INFO_LENGTH = 4
        const val BLOCK = 1024
    }
}
