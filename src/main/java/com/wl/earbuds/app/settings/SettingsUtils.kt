/*
 * Persists consent, guide progress, language and the last random code and file MD5 in the MMKV
 * instance named "settings", each property having a delegate default.
 */
package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvString
import com.tencent.mmkv.MMKV

object SettingsUtils : MMKVOwner {

    /**
     * Uses a separate ID from the "config" store, so keys here are kept apart from the feature
     * switches.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("settings")

    /**
     * 是否已同意
     */
    var isAgree by mmkvBool(false)

    /*
    * 引导是否完成
    * */
    var isGuideFinish by mmkvBool(true)

    /*
    * 学习引导是否完成
    * */
    var isLearnFinish by mmkvBool(false)

    /**
     * 用户当前app全局的语言选择；
     */
    var language by mmkvString("cn")

    //上一次使用的随机码
    var lastRandomCode by mmkvString("")

    //上一次文件的md5
    var lastFileMd5 by mmkvString("")

    //忽略扫描
    var scanIgnore by mmkvBool(false)

    //忽略位置
    var locationIgnore by mmkvBool(false)

}
