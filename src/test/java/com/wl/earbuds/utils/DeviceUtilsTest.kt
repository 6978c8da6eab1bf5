/*
 * Checks checkUpgradeAvailable per model: AIRYOU_1 refuses a box at 10 even with both buds at 80,
 * AIRYOU_2 accepts that box, and AIRYOU_2 and an unknown name both refuse when the right bud's
 * level is left at its default.
 */
package com.wl.earbuds.utils

import com.wl.db.model.DkDevice
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_1
import com.wl.earbuds.utils.Constants.Companion.Earbuds_TWS_NAME_AIRYOU_2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceUtilsTest {
    /**
     * The name is used as both the stored and the Bluetooth name; address and type stay fixed, so
     * only the name varies between cases.
     */
    private fun device(name: String) = DkDevice(name = name, deviceName = name, macAddress = "A", classicAddress = "A", type = "1")

    @Test
    fun upgradeNeedsChargedBudsAndBoxOrBothBudsOnByModel() {
        val lowBox = BatteryState(leftCap = 80, rightCap = 80, boxCap = 10)
        assertFalse(checkUpgradeAvailable(device(Earbuds_TWS_NAME_AIRYOU_1), lowBox))
        assertTrue(checkUpgradeAvailable(device(Earbuds_TWS_NAME_AIRYOU_2), lowBox))
        val rightOff = BatteryState(leftCap = 80, boxCap = 80)
        assertFalse(checkUpgradeAvailable(device(Earbuds_TWS_NAME_AIRYOU_2), rightOff))
        assertFalse(checkUpgradeAvailable(device("other"), rightOff))
    }
}
