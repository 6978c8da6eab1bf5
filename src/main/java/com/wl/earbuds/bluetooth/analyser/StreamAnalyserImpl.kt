package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.CommandFrame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.core.OtaFrame
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.calcSum

/**
 * Splits the stream into frames:
 * - RESPONSE: responseSof, status, command (2), length (2, little-endian, = payload + 4), payload, checksum
 * - NOTIFY: notify, length (whole frame), notify id, payload, checksum
 * - OTA: OtaFrame SOF, command id, length (2, little-endian, = content), content, checksum (not checked)
 * A checksum is the calcSum of the bytes before it. A frame whose checksum fails is not a frame;
 * bytes outside frames go to onOtaResponse as they are.
 */
class StreamAnalyserImpl(private val listener: StreamAnalyserListener) : StreamAnalyser {

    private var buffer = ByteArray(0)

    /**
     * Bytes of buffer before this index were already handled. Up to 3 passed-on bytes stay in
     * buffer so that a header split over two reads is still found.
     */
    private var passed = 0

    override fun analyse(taskManager: TaskManager, data: ByteArray) {
        buffer += data
        var pos = 0
        var frameEnd = 0
        while (pos < buffer.size) {
            val type = typeAt(pos)
            // A size of 0 means no frame starts here, so the scan moves on one byte.
            val size = if (type == null) 0 else sizeAt(type, pos)
            // The frame at pos is not complete yet: stop and keep everything from pos for the next
            // read. A header whose length is still not covered holds back all bytes after it.
            if (size < 0) break
            if (type != null && size > 0 && isValid(type, pos, size)) {
                passOn(pos)
                report(type, buffer.copyOfRange(pos, pos + size))
                pos += size
                passed = pos
                frameEnd = pos
            } else {
                pos++
            }
        }
        // Every byte before pos was either a frame or is now passed on raw, exactly once.
        passOn(pos)
        // With no frame in 10 loose bytes, pos is 10 and keep is 7: the last 3 stay and passed
        // becomes 3, so they are not passed on again.
        val keep = if (pos < buffer.size) pos else maxOf(frameEnd, buffer.size - 3)
        buffer = buffer.copyOfRange(keep, buffer.size)
        passed -= keep
    }

    private fun typeAt(pos: Int): FrameType? = when {
        // The first matching SOF wins, so RESPONSE is tried before NOTIFY and OTA.
        matches(CommandFrame.responseSof, pos) -> FrameType.RESPONSE
        matches(CommandFrame.notify, pos) -> FrameType.NOTIFY
        matches(OtaFrame.responseSof, pos) -> FrameType.OTA
        else -> null
    }

    private fun matches(sof: ByteArray, pos: Int): Boolean =
        pos + sof.size <= buffer.size && sof.indices.all { buffer[pos + it] == sof[it] }

    /**
     * The frame size at pos, -1 while the frame is not all read yet, 0 for a length that cannot be.
     */
    private fun sizeAt(type: FrameType, pos: Int): Int {
        val (lengthAt, lengthSize) = when (type) {
            // RESPONSE length 7 (3 payload bytes) gives 13 bytes. An OTA length of 10 gives 17
            // bytes: SOF, command id, two length bytes, content and checksum.
            FrameType.RESPONSE -> 7 to 2
            FrameType.NOTIFY -> 3 to 1
            else -> 4 to 2
        }
        if (pos + lengthAt + lengthSize > buffer.size) return -1
        val length = if (lengthSize == 1) BytesUtils.getUINT8(buffer, pos + lengthAt)
        else BytesUtils.getUINT16Little(buffer, pos + lengthAt)
        val size = when (type) {
            FrameType.RESPONSE -> if (length < 4) 0 else length + 6
            FrameType.NOTIFY -> if (length < 6) 0 else length
            else -> length + 7
        }
        // The length may be up to 65535, so a frame may need many reads before it is complete.
        return if (pos + size > buffer.size) -1 else size
    }

    private fun isValid(type: FrameType, pos: Int, size: Int): Boolean =
        type == FrameType.OTA ||
                calcSum(buffer.copyOfRange(pos, pos + size - 1)) == BytesUtils.getUINT8(buffer, pos + size - 1)

    private fun report(type: FrameType, frame: ByteArray) {
        // The checksum is dropped; it has already been checked, except for OTA.
        val body = frame.copyOfRange(0, frame.size - 1)
        when (type) {
            FrameType.RESPONSE -> listener.onDataFound(type, body.copyOfRange(CommandFrame.responseSof.size, body.size))
            FrameType.NOTIFY -> listener.onDataFound(type, body.copyOfRange(CommandFrame.notify.size, body.size))
            else -> listener.onOtaResponse(byteArrayOf(body[3]) + body.copyOfRange(6, body.size))
        }
    }

    /**
     * Sends buffer[passed, end) raw; passed never moves back within a call.
     */
    private fun passOn(end: Int) {
        if (end > passed) listener.onOtaResponse(buffer.copyOfRange(passed, end))
        passed = maxOf(passed, end)
    }
}
