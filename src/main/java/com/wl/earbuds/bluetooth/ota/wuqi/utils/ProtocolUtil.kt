/*
 * Converts between compact and separated hex strings. insertSpace adds a separator after every two
 * characters, and removeSpace strips every separator. byteFormatString turns bytes into hex
 * through ByteUtil.bytesToHexString, splits it into pairs and uppercases it.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.utils

import java.util.Locale

object ProtocolUtil {
    fun removeSpace(input: String?, splitCharacter: String = " "): String {
        return if (!input.isNullOrEmpty()) {
            input.replace(splitCharacter, "")
        } else {
            // A null input yields "" and an empty one is returned as is.
            input ?: ""
        }
    }

    fun insertSpace(input: String?, splitCharacter: String = " "): String {
        return if (!input.isNullOrEmpty()) {
            // Each two-character run gets the separator, and an odd final character stays
            // unmatched, so "ABC" becomes "AB C" with no trailing separator to drop.
            val text = input.replace(Regex("(.{2})"), "$1$splitCharacter")
            // Drops only a trailing separator, so "A1B2" ends as "A1 B2" rather than "A1 B2 ".
            text.removeSuffix(splitCharacter)
        } else {
            input ?: ""
        }
    }

    fun byteFormatString(payload: ByteArray, littleEndian: Boolean = false): String {
        return insertSpace(ByteUtil.bytesToHexString(payload, littleEndian)).uppercase(Locale.getDefault())
    }
}
