/*
 * Computes the CRC32 checksum of a file's contents by streaming it through a 1024-byte buffer.
 * This keeps memory use fixed whatever the file size.
 */
package com.wl.earbuds.bluetooth.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.CRC32

/**
 * 获取CRC32校验和
 * @param file 文件
 * @return CRC32校验和
 */
fun getFileCrc32(file: File): Long {
    val crcEngine = CRC32()

    val bytesArray = ByteArray(1024)
    var fileInputStream: FileInputStream? = null

    try {
        fileInputStream = FileInputStream(file)

        var bytesReadCount = fileInputStream.read(bytesArray)

        // read returns -1 only at end of file, so every block up to the end is fed in.
        while (bytesReadCount != -1) {
            // Only the bytes filled by this read are added, because a short last block leaves
            // stale bytes in the rest of the buffer.
            crcEngine.update(bytesArray, 0, bytesReadCount)

            bytesReadCount = fileInputStream.read(bytesArray)
        }
    } catch (ioException: IOException) {
    } finally {
        try {
            // Closing in finally releases the stream after both a normal end and an IOException.
            fileInputStream?.close()
        } catch (closeException: IOException) {
        }
    }

    // An IOException stops reading with no error reported, so the value covers only the bytes read
    // before it. A file that cannot be opened gives 0, the CRC32 of no data.
    return crcEngine.getValue()
}
