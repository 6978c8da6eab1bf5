package com.wl.earbuds.data.model.entity

/**
 * Feature switches for the app; every feature is enabled unless explicitly turned off.
 */
data class AppConfig(
    val settingsEnable: Boolean = true,    // 设置
    val deviceSettingsEnable: Boolean = true,    // 设备设置
    val addDeviceEnable: Boolean = true,    // 添加设备
    val disconnectEnable: Boolean = true,    // 断开连接
    val deleteEnable: Boolean = true,    // 删除设备
    val manualEnable: Boolean = true,    // 使用手册
    val eqEnable: Boolean = true,    // EQ
    val gameModeEnable: Boolean = true,    // 游戏模式
    val dualEnable: Boolean = true,    // 双连接
    val findEnable: Boolean = true,    // 查找设备
    val hqEnable: Boolean = true,    // 高清通讯
    val upgradeEnable: Boolean = true,    // 固件升级
)
