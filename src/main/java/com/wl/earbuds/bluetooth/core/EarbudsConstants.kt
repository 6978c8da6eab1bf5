/*
 * Shared constants for the earbuds protocol and UI: switch and status values, alpha levels,
 * command ids, notification types and tag keys. Being compile-time constants in an interface
 * companion, they are read as EarbudsConstants.NAME.
 */
package com.wl.earbuds.bluetooth.core

interface EarbudsConstants {
    companion object {
        // 开关值：0 关，1 开
        const val SWITCH_OFF_VALUE = 0
        const val SWITCH_ON_VALUE = 1
        // 状态值：0 失败，1 成功
        const val STATUS_FAIL = 0
        const val STATUS_SUCCESS = 1

        // 开/关状态使用的透明度
        const val ALPHA_ON_VALUE = 1.0f
        const val ALPHA_OFF_VALUE = 0.4f

        // 耳机命令 ID
        const val COMMAND_VERSION = 1      // Bluetooth Software VersionRead
        const val COMMAND_PRODUCT_ID = 2     // ProductIDRead
        const val COMMAND_PRODUCT_COLOR = 3 // ProductColorRead
        const val COMMAND_DUAL_DEVICE = 13
        const val COMMAND_CODEC_TYPE = 15 // Codec support type
        const val COMMAND_IN_BOX = 16 // In and out of box
        const val COMMAND_DUAL = 6
        const val COMMAND_FIND = 7
        const val COMMAND_GAME_MODE = 8
        const val COMMAND_BATTERY = 0x0103
        const val COMMAND_CONFIG = 0x0109
        const val COMMAND_NTC = 0x0106
        const val COMMAND_RECOVERY = 0x0188 // Factory reset
        const val COMMAND_EQ = 0x285
        const val COMMAND_LED = 0x881 // Indicator light
        const val COMMAND_VOICE = 0x882 // Voice hinting
        const val COMMAND_HQ_DECODE = 0x1ff // HQHD decoding
        const val COMMAND_GESTURE = 0x481 // Touch gesture
        const val COMMAND_ANC = 0x683 // ANC control
        const val COMMAND_RESET = 0x482 // Restore Factory Settings

        // 通知类型
        const val NOTIFICATION_TYPE_BATTERY = 1
        const val NOTIFICATION_TYPE_ANC = 2
        const val NOTIFICATION_TYPE_CONNECT = 3
        const val NOTIFICATION_TYPE_GAME_MODE = 4
        const val NOTIFICATION_TYPE_EQ = 5
        const val NOTIFICATION_TYPE_CODEC = 7
        const val NOTIFICATION_TYPE_FIND = 9

        // 标签 key
        const val TAG_VERSION = "version"
        const val TAG_EQ = "eq"
        const val TAG_ANC = "anc"
        const val TAG_GAME_MODE = "game_mode"
        const val TAG_FIND = "find"
        const val TAG_CODEC = "codec"
        const val TAG_DUAL_DEVICE = "dual_info"
        const val TAG_CONFIG = "config"
        const val TAG_IN_BOX = "inbox"
        const val TAG_RECOVERY = "recovery"
        const val TAG_DUAL = "dual"
        const val TAG_VOICE = "voice"
        const val TAG_HQ_DECODE = "hq_decode"
        const val TAG_GESTURE = "gesture"
    }
}
