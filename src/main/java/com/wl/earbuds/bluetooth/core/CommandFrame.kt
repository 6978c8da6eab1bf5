/*
 * Builds outgoing command frames for the earbuds and recognises incoming response and notify
 * packets by their leading bytes. A CommandFrame holds a command id and a payload. format() places
 * them behind the four-byte send SOF, writes the whole frame's length, then appends a one-byte
 * checksum and keeps that value in checksum. The companion's isResponse and isNotify check only
 * length and prefix bytes, so callers parse the rest themselves.
 */
package com.wl.earbuds.bluetooth.core

import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcSum

class CommandFrame(var commandId: Int = 0, var content: ByteArray = byteArrayOf()) :
    IFrame {
    override var frameType = FrameType.COMMAND

    override val sendSof: ByteArray
        get() = CommandFrame.sendSof

    override val responseSof: ByteArray
        get() = CommandFrame.responseSof


    override var data: ByteArray
        get() = content
        set(value) {
            content = value
        }

    override val isCrc: Boolean
        get() {
            return _isCrc
        }
    /**
     * Nothing in this class changes it, so isCrc is always true for command frames.
     */
    private var _isCrc = true

    override val checksum: Int
        get() {
            return _checksum
        }
    /**
     * Zero until format() runs; each call overwrites it with the checksum of the frame just built.
     */
    private var _checksum = 0

    // 帧格式：SOF + 0x00 + commandId(2) + 帧总长度(2, 小端) + content + 校验和
    override fun format(): ByteArray {
        var totalLength = 0
        // The header is 9 bytes, plus the content, plus 1 checksum byte, so 3 content bytes give a
        // 13-byte frame.
        val commandBuffer =
            ByteArray(CommandFrame.sendSof.size + 1 + 2 + 2 + content.size + 1)
        System.arraycopy(CommandFrame.sendSof, 0, commandBuffer, totalLength, CommandFrame.sendSof.size)
        totalLength += CommandFrame.sendSof.size
        BytesUtils.setUINT8(0, commandBuffer, totalLength)
        totalLength += 1
        BytesUtils.setUINT16(commandId, commandBuffer, totalLength)
        totalLength += 2
        // This length counts the whole frame, checksum byte included: a 13-byte frame writes 0x0D
        // 0x00.
        BytesUtils.setUINT16Little(commandBuffer.size, commandBuffer, totalLength)
        totalLength += 2
        System.arraycopy(content, 0, commandBuffer, totalLength, content.size)
        totalLength += content.size
        // The copy spans the full buffer, so the checksum input also includes the final byte,
        // which is still zero here.
        val buffer: ByteArray = commandBuffer.copyOfRange(0, commandBuffer.size)
        _checksum = calcSum(buffer)
        BytesUtils.setUINT8(_checksum, commandBuffer, totalLength)
        return commandBuffer
    }

    companion object {
        val sendSof: ByteArray = byteArrayOf(
            0x88.toByte(),
            0x8E.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
        val responseSof: ByteArray = byteArrayOf(
            0x99.toByte(),
            0x9F.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
        val notify = byteArrayOf(
            0x85.toByte(),
            0x86.toByte(),
            0x87.toByte()
        )

        fun isResponse(data: ByteArray): Boolean {
            // The packet must be at least 5 bytes long, though only the first 4 are compared.
            return data.size > 4 && data[0] == responseSof[0] && data[1] == responseSof[1] && data[2] == responseSof[2] && data[3] == responseSof[3]
        }

        fun isNotify(data: ByteArray): Boolean {
            return data.size > 3 && data[0] == notify[0] && data[1] == notify[1] && data[2] == notify[2]
        }
    }
}
