/*
 * Chooses the OTA manager implementation for a device model id.
 */
package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.ota.wuqi.WuqiOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.utils.Constants

class OtaManagerFactory {
    fun getOtaManager(modelId: String?, listener: OtaListener, taskManager: TaskManager): IOtaManager =
        when (modelId) {
            Constants.Earbuds_TWS_NAME_AIRYOU_1, Constants.Earbuds_TWS_NAME_SEASONS_1 -> {
                WuqiOtaManager(listener, taskManager)
            }
            Constants.Earbuds_TWS_NAME_AIRYOU_2 -> {
                GaiaOtaManager(listener, taskManager)
            }
            else -> {
                WuqiOtaManager(listener, taskManager)
            }
        }
}
