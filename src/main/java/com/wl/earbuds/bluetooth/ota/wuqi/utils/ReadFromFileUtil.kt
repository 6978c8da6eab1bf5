package com.wl.earbuds.bluetooth.ota.wuqi.utils

import java.io.RandomAccessFile

object ReadFromFileUtil {
    /**
     * Up to length bytes of the file from offset; fewer (or none) at its end.
     */
    fun readFileByIndexByte(path: String, offset: Long, length: Int): ByteArray =
        RandomAccessFile(path, "r").use { file ->
            val data = ByteArray(maxOf(0, minOf(length.toLong(), file.length() - offset).toInt()))
            // An offset past the end gives an empty array, since the size clamps at 0 and
            // readFully then reads nothing; a negative offset makes seek throw.
            file.seek(offset)
            file.readFully(data)
            data
        }
}
