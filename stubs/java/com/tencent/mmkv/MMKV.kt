// Stands in for com.tencent.mmkv.MMKV (served only as native code that can't load on a JVM): each id is a SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun decodeBool(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    companion object {
        private lateinit var context: Context

        /** [rootDir] is MMKV's own file location; SharedPreferences keep theirs, so it is only returned, as MMKV does. */
        fun initialize(context: Context, rootDir: String): String {
            this.context = context.applicationContext
            return rootDir
        }

        // Before initialize, this throws UninitializedPropertyAccessException; MMKV throws
        // IllegalStateException.
        fun mmkvWithID(mmapID: String) = MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
    }
}
