package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.bluetooth.ota.gaia.GaiaOtaManager
import com.wl.earbuds.bluetooth.ota.wuqi.WuqiOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager

class OtaManagerFactory {
    /**
     * The model string picks the protocol; unknown models use the Wuqi manager by default.
     */
    fun getOtaManager(modelId: String?, listener: OtaListener, taskManager: TaskManager): IOtaManager =
        when (modelId) {
            "Airyou Fly 1", "Seasons Fly 1" -> {
                WuqiOtaManager(listener, taskManager)
            }
            "Airyou Fly 2" -> {
                GaiaOtaManager(listener, taskManager)
            }
            else -> {
                WuqiOtaManager(listener, taskManager)
            }
        }
}
