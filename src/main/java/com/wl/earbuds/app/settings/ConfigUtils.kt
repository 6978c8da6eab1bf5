/*
 * Stores feature on/off switches as booleans in the MMKV instance named "config". Each property
 * reads and writes that store through a delegate, and it reads true until a value is stored.
 */
package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.tencent.mmkv.MMKV

object ConfigUtils : MMKVOwner {

    /**
     * The getter looks the store up by ID on every access instead of caching it.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("config")

    /* 终端设置功能 */
    var settingsEnable by mmkvBool(true)

    /* 当前设备设置功能 */
    var deviceSettingsEnable by mmkvBool(true)
    var addDeviceEnable by mmkvBool(true)
    var disconnectEnable by mmkvBool(true)
    var deleteEnable by mmkvBool(true)
    var switchLanguage by mmkvBool(true)
    var manualEnable by mmkvBool(true)
    var eqEnable by mmkvBool(true)
    var gameModeEnable by mmkvBool(true)
    var dualEnable by mmkvBool(true)
    var findEnable by mmkvBool(true)
    var hqEnable by mmkvBool(true)
    var upgradeEnable by mmkvBool(true)
}
