/*
 * Maps the code in SettingsUtils.language to a display string, a Locale and a normalized code;
 * each call rereads the setting, and any value but "cn" or "en" falls back to Chinese.
 */
package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.resource.R
import java.util.Locale

object LanguageUtils {

    const val LANGUAGE_TYPE_CHINESE = "cn"
    const val LANGUAGE_TYPE_ENGLISH = "en"

    fun getLanguageDesc(context: Context): String {
         // Any other code, e.g. "fr", shows language_sc_local.
         return when(SettingsUtils.language){
            LANGUAGE_TYPE_CHINESE-> context.getString(R.string.language_sc_local)
            LANGUAGE_TYPE_ENGLISH-> context.getString(R.string.language_en_local)
             else -> context.getString(R.string.language_sc_local)
        }
    }
    fun getLocalByLanguageType(): Locale {
        return when(SettingsUtils.language){
            LANGUAGE_TYPE_CHINESE->Locale.forLanguageTag("zh")
            LANGUAGE_TYPE_ENGLISH-> Locale.forLanguageTag("en")
            else -> Locale.forLanguageTag("zh")
        }

    }

    /**
     * Always returns "cn" or "en"; a stored "fr" comes back as "cn".
     */
    fun getLanguageType(): String {
        return when(SettingsUtils.language){
            LANGUAGE_TYPE_CHINESE-> "cn"
            LANGUAGE_TYPE_ENGLISH-> "en"
            else -> "cn"
        }

    }
}
