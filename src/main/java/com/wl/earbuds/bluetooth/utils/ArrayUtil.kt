/*
 * Hex-string and little-endian int conversions to byte arrays. Hex is read two characters per
 * byte, with no 0x prefix.
 */
package com.wl.earbuds.bluetooth.utils

object ArrayUtil {

    /**
     * "A1B2" -> [0xA1, 0xB2].
     */
    fun hexStringToByte(hex: String): ByteArray =
        hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    fun toBytes(hex: String): ByteArray = hexStringToByte(hex)

    fun intToBytesLittle(value: Int): ByteArray =
        ByteArray(4).apply { BytesUtils.setUINT32Little(value.toLong(), this, 0) }
}
