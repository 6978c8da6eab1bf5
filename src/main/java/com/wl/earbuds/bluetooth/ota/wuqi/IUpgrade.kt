package com.wl.earbuds.bluetooth.ota.wuqi

/**
 * Entry point that starts an upgrade from a given state.
 */
interface IUpgrade {
    /**初始化升級
     * @param otaState
     */
    fun initState(otaState: UpgradeOTAState)
}
