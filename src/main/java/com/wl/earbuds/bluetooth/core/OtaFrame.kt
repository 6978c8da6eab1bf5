/*
 * Builds OTA frames as a three-byte SOF, a one-byte command id, the content length, the content
 * and a trailing one-byte checksum. Unlike in CommandFrame, the length field counts only the
 * content. The checksum covers every byte before its own slot. Send and response SOF are identical
 * bytes, so isResponse matches any packet that starts with them.
 */
package com.wl.earbuds.bluetooth.core

import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcSum

class OtaFrame(var commandId: Int = 0, var content: ByteArray = byteArrayOf()) : IFrame {
    override var frameType = FrameType.COMMAND

    override val sendSof: ByteArray
        get() = OtaFrame.sendSof

    override val responseSof: ByteArray
        get() = OtaFrame.responseSof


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
     * Nothing here changes it, so isCrc is false for every OTA frame.
     */
    private var _isCrc = false

    override val checksum: Int
        get() {
            return _checksum
        }
    private var _checksum = 0

    // 帧格式：SOF + commandId(1) + content 长度(2, 小端) + content + 校验和
    override fun format(): ByteArray {
        var totalLength = 0
        // A frame is 7 bytes plus the content, so 4 content bytes give 11 bytes.
        val commandBuffer =
            ByteArray(OtaFrame.sendSof.size + 1 + 2 + content.size + 1)
        System.arraycopy(OtaFrame.sendSof, 0, commandBuffer, totalLength, OtaFrame.sendSof.size)
        totalLength += OtaFrame.sendSof.size
        BytesUtils.setUINT8(commandId, commandBuffer, totalLength)
        totalLength += 1
        // Only the content is counted: 4 content bytes are written as 0x04 0x00.
        BytesUtils.setUINT16Little(content.size, commandBuffer, totalLength)
        totalLength += 2
        System.arraycopy(content, 0, commandBuffer, totalLength, content.size)
        totalLength += content.size
        // At this point totalLength indexes the checksum slot, so the sum runs from the SOF
        // through the content.
        val buffer = commandBuffer.copyOfRange(0, totalLength)
        _checksum = calcSum(buffer)
        BytesUtils.setUINT8(_checksum, commandBuffer, totalLength)
        return commandBuffer
    }

    companion object {
        val sendSof: ByteArray = byteArrayOf(
            0X70.toByte(),
            0x07.toByte(),
            0x6E.toByte(),
        )
        val responseSof: ByteArray = byteArrayOf(
            0X70.toByte(),
            0x07.toByte(),
            0x6E.toByte(),
        )

        fun isResponse(data: ByteArray): Boolean {
            // The packet must be longer than 4 bytes, yet only 3 prefix bytes are compared.
            return data.size > 4 && data[0] == responseSof[0] && data[1] == responseSof[1] && data[2] == responseSof[2]
        }
    }
}
