/*
 * Decides whether an upgrade may start, choosing by the device's exact name which BatteryState
 * condition applies.
 */
package com.wl.earbuds.utils

import com.wl.db.model.DkDevice
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_1
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_2
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_SEASONS_1

//检查是否允许升级
fun checkUpgradeAvailable(ugDevice: DkDevice, batteryState: BatteryState):Boolean{
    // Airyou Fly 1 and Seasons Fly 1 use isUpgradeAvailable; any other name needs both earbuds on,
    // e.g. isLeftOn true and isRightOn false gives false.
    return when(ugDevice.deviceName){
        Earbuds_TWS_NAME_AIRYOU_1 -> batteryState.isUpgradeAvailable
        Earbuds_TWS_NAME_AIRYOU_2 -> batteryState.isRightOn && batteryState.isLeftOn
        Earbuds_TWS_NAME_SEASONS_1 -> batteryState.isUpgradeAvailable
        else -> batteryState.isRightOn && batteryState.isLeftOn
    }
}
