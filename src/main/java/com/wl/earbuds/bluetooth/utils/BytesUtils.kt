package com.wl.earbuds.bluetooth.utils

import java.io.File
import java.security.MessageDigest

/**
 * Byte helpers for the frames: multi-byte values are big-endian unless the name ends in Little.
 * Reading past the end (or from null) gives 0.
 */
object BytesUtils {

    fun getUINT8(source: ByteArray?, offset: Int): Int {
        // Only reads past the end give 0; a negative offset still throws.
        if (source == null || offset >= source.size) return 0
        return source[offset].toInt() and 0xFF
    }

    /**
     * [0x12, 0x34] gives 0x1234.
     */
    fun getUINT16(source: ByteArray, offset: Int): Int =
        (getUINT8(source, offset) shl 8) or getUINT8(source, offset + 1)

    /**
     * [0x12, 0x34] gives 0x3412.
     */
    fun getUINT16Little(source: ByteArray, offset: Int): Int =
        getUINT8(source, offset) or (getUINT8(source, offset + 1) shl 8)

    /**
     * The result runs from 0 to 0xFFFFFFFF; a Long keeps the top bit from making it negative.
     */
    fun getUINT32Little(source: ByteArray, offset: Int): Long =
        getUINT16Little(source, offset).toLong() or (getUINT16Little(source, offset + 2).toLong() shl 16)

    fun setUINT8(value: Int, target: ByteArray, offset: Int) {
        // Only the low 8 bits are kept. Unlike the getters, writing past the end throws.
        target[offset] = value.toByte()
    }

    fun setUINT16(value: Int, target: ByteArray, offset: Int) {
        target[offset] = (value shr 8).toByte()
        target[offset + 1] = value.toByte()
    }

    fun setUINT16Little(value: Int, target: ByteArray, offset: Int) {
        target[offset] = value.toByte()
        target[offset + 1] = (value shr 8).toByte()
    }

    fun setUINT32Little(value: Long, target: ByteArray, offset: Int) {
        // 0x01020304 is written as 04 03 02 01.
        for (i in 0 until 4) target[offset + i] = (value shr (8 * i)).toByte()
    }

    /**
     * value 0xB0, start 4, length 3 gives 3 (bits 6 to 4 are 011).
     */
    fun getValueFromBits(value: Int, start: Int, length: Int): Int =
        (value shr start) and ((1 shl length) - 1)

    fun copyArray(src: ByteArray, dst: ByteArray, dstOffset: Int) {
        // dst must have room for all of src from dstOffset, or arraycopy throws.
        System.arraycopy(src, 0, dst, dstOffset, src.size)
    }

    /**
     * %02X prints a negative byte unsigned, so -1 gives "FF".
     */
    fun byte2HexStr(value: ByteArray): String = value.joinToString("") { "%02X".format(it) }

    fun getHexadecimalStringFromBytes(value: ByteArray): String = byte2HexStr(value)

    /**
     * Reads the whole file into memory.
     */
    fun getBytesFromFile(path: String): ByteArray = File(path).readBytes()

    /**
     * The MD5 digest is 16 bytes, over the whole file held in memory.
     */
    fun getMD5FromFile(path: String): ByteArray =
        MessageDigest.getInstance("MD5").digest(getBytesFromFile(path))

    /**
     * Null when from is past the end; from == size gives an empty array.
     */
    fun getSubArray(source: ByteArray, from: Int): ByteArray? =
        if (from > source.size) null else source.copyOfRange(from, source.size)
}

/**
 * Checksum of the frames: the sum of all bytes, kept to its low byte.
 */
fun calcSum(data: ByteArray): Int = data.sumOf { it.toInt() and 0xFF } and 0xFF
