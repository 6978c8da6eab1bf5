/*
 * Holds the battery level and charging flag for the left bud, right bud and box. The default of
 * 128 lies outside 0..100, so each part reads as absent until a real level arrives.
 */
package com.wl.earbuds.data.model.entity

data class BatteryState(
    val leftCap: Int = 128,      // 0-100
    val leftCharge: Boolean = false,
    val rightCap: Int = 128,     // 0-100
    val rightCharge: Boolean = false,
    val boxCap: Int = 128,       // 0-100
    val boxCharge: Boolean = false
) {
    val isLeftOn : Boolean
        get() {
            return leftCap in 0..100
        }

    val isRightOn : Boolean
        get() {
            return rightCap in 0..100
        }

    val isBoxOn : Boolean
        get() {
            return boxCap in 0..100
        }

    val isUpgradeAvailable : Boolean
        get() {
            // All three levels must be above 20, so a level of exactly 20 blocks the upgrade.
            return leftCap > 20 && rightCap > 20 && boxCap > 20
        }
}
