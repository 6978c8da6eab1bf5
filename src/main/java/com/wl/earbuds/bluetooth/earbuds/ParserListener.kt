/*
 * Declares three callbacks that receive decoded battery, configuration and version state objects,
 * one object per call.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.VersionState

interface ParserListener {
    fun onBatteryUpdate(batteryState: BatteryState)
    fun onConfigUpdate(configState: ConfigState)
    fun onVersionUpdate(versionState: VersionState)
}
