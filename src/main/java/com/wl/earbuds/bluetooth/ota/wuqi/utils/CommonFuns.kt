package com.wl.earbuds.bluetooth.ota.wuqi.utils

import java.util.zip.CRC32

object CommonFuns {
    /**
     * CRC32 of data as 4 bytes, big-endian unless littleEndian.
     */
    fun ffGetCrc32ByteArray(data: ByteArray, littleEndian: Boolean): ByteArray {
        // CRC32.value is the unsigned 32-bit result, held in the low bits of a Long.
        val crc = CRC32().apply { update(data) }.value
        return ByteUtil.longTo4Bytes(crc, littleEndian)
    }
}
