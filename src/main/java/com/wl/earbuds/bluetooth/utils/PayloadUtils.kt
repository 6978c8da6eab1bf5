/*
 * Helpers for raw command bytes. They build a one-byte packet from a command key, read a length
 * and a 32-bit value at fixed offsets, and wrap commands in a CommandFrame.
 */
package com.wl.earbuds.bluetooth.utils

import com.wl.earbuds.bluetooth.core.CommandFrame

fun generatePureCommandPack(key: Int) : ByteArray{
    val result = ByteArray(1)
    BytesUtils.setUINT8(key, result, 0)
    return result
}
fun parsePayloadLength(source: ByteArray):Int {
    // Reads a little-endian 16-bit value starting at byte 1 and passes it, with 7 and 9, to
    // BytesUtils.getValueFromBits.
    return BytesUtils.getValueFromBits(BytesUtils.getUINT16Little(source, 1), 7, 9)
}
fun parsePureCommandValue(source: ByteArray) :Int {
    // The value is read little-endian from byte 3 onward, so the source must hold at least 7
    // bytes.
    return BytesUtils.getUINT32Little(source, 3).toInt()
}
fun formatCommandData(commandId: Int, content: ByteArray): ByteArray {
    return CommandFrame(commandId, content).format()
}
fun formatOtaData(content: ByteArray): ByteArray {
    return ByteArray(3)
}
