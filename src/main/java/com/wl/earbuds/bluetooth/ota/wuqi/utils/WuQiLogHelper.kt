/*
 * Sends upgrade messages to Android logcat at error, debug or info level, only while isLogcat is
 * true. isLogcat starts false, so nothing prints until a caller sets it. Every call logs just
 * logContent under the tag held in TAG.
 */
package com.wl.earbuds.bluetooth.ota.wuqi.utils

import android.util.Log

object WuQiLogHelper {
    /**
     * Inside an object, javaClass is the singleton's class, so the tag is its simple class name.
     */
    private val TAG = this.javaClass.simpleName
    var isLogcat = false
    const val logcatLevel = 3
    const val UPGRADE_LOG_KEY = "Upgrade Log"

    fun writeLogE(
        title: String,
        logContent: String,
        isWriteToSdcard: Boolean = true,
        key: String = UPGRADE_LOG_KEY
    ) {
        // The check runs before Log is touched, so with isLogcat off a call does no logging work.
        if (isLogcat) {
            Log.e(TAG, logContent)
        }
    }

    fun writeLogD(
        title: String,
        logContent: String,
        isWriteToSdcard: Boolean = true,
        key: String = UPGRADE_LOG_KEY
    ) {
        if (isLogcat) {
            Log.d(TAG, logContent)
        }
    }

    fun writeLogI(
        title: String,
        logContent: String,
        isWriteToSdcard: Boolean = true,
        key: String = UPGRADE_LOG_KEY
    ) {
        if (isLogcat) {
            Log.i(TAG, logContent)
        }
    }
}
