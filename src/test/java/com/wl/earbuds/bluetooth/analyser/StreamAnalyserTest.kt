/*
 * Feeds raw byte reads to StreamAnalyserImpl and records each frame it reports through
 * onDataFound. Three cases are covered: two frames in one read, one frame split across two reads,
 * and a frame with a bad checksum followed by a good one. Frames are built here from a
 * start-of-frame prefix, a body and a trailing checksum byte from calcSum. Each reported frame is
 * expected to carry only the body, with the prefix and checksum removed.
 */
package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.CommandFrame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.bluetooth.utils.calcSum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamAnalyserTest {
    private val found = mutableListOf<Pair<FrameType, List<Byte>>>()
    private val analyser = StreamAnalyserImpl(object : StreamAnalyserListener {
        override fun onDataFound(frameType: FrameType, data: ByteArray) {
            found += frameType to data.toList()
        }

        override fun onOtaResponse(data: ByteArray) {}
    })
    private val taskManager = TaskManagerWrapper()

    // ANC reply: status 1, command 1667, length 5 (payload + 4), payload 0
    private val anc = withSum(CommandFrame.responseSof + byteArrayOf(1, 0x06, 0x83.toByte(), 5, 0, 0))
    // battery notification: length 9 (whole frame), id 1, left 80, right 70, box 60
    private val battery = withSum(CommandFrame.notify + byteArrayOf(9, 1, 80, 70, 60))

    /**
     * calcSum's result is narrowed to one byte and appended as the frame's last byte.
     */
    private fun withSum(body: ByteArray) = body + calcSum(body).toByte()

    /**
     * Drops sof.size leading bytes and the one-byte checksum, leaving the body the analyser is
     * expected to hand on.
     */
    private fun body(frame: ByteArray, sof: ByteArray) = frame.copyOfRange(sof.size, frame.size - 1).toList()

    @Test
    fun splitsTwoFramesOfOneRead() {
        analyser.analyse(taskManager, anc + battery)
        assertEquals(
            listOf(FrameType.RESPONSE to body(anc, CommandFrame.responseSof), FrameType.NOTIFY to body(battery, CommandFrame.notify)),
            found
        )
    }

    @Test
    fun joinsAFrameSplitOverTwoReads() {
        // The first 7 bytes are short of a whole frame, so nothing may be reported until the rest
        // arrives in the next read.
        analyser.analyse(taskManager, anc.copyOf(7))
        assertEquals(0, found.size)
        analyser.analyse(taskManager, anc.copyOfRange(7, anc.size))
        assertEquals(listOf(FrameType.RESPONSE to body(anc, CommandFrame.responseSof)), found)
    }

    @Test
    fun dropsAFrameWithABadChecksum() {
        // Incrementing the last byte corrupts only the checksum. The battery frame right after it
        // must still be found, so a rejected frame must not swallow the bytes that follow.
        val bad = anc.copyOf().also { it[it.size - 1]++ }
        analyser.analyse(taskManager, bad + battery)
        assertEquals(listOf(FrameType.NOTIFY to body(battery, CommandFrame.notify)), found)
    }
}
