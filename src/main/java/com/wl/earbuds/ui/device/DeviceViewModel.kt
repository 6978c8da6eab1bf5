/*
 * Fetches the remote app configuration and copies its feature switches into ConfigUtils, and
 * deletes stored devices from the local database. Before deleting, it disconnects the current
 * device if that device is online and is one of those being removed.
 */
package com.wl.earbuds.ui.device

import androidx.lifecycle.viewModelScope
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.settings.ConfigUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.network.apiService
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class DeviceViewModel : BaseViewModel() {

    var mAutoConnect = true

    fun getConfig() {
        // On a successful response, each switch is copied field by field into ConfigUtils.
        request({
            apiService.getAppConfig()
        }, {
            ConfigUtils.settingsEnable = it.settingsEnable
            ConfigUtils.deviceSettingsEnable = it.deviceSettingsEnable
            ConfigUtils.addDeviceEnable = it.addDeviceEnable
            ConfigUtils.disconnectEnable = it.disconnectEnable
            ConfigUtils.deleteEnable = it.deleteEnable
            ConfigUtils.manualEnable = it.manualEnable
            ConfigUtils.eqEnable = it.eqEnable
            ConfigUtils.gameModeEnable = it.gameModeEnable
            ConfigUtils.dualEnable = it.dualEnable
            ConfigUtils.findEnable = it.findEnable
            ConfigUtils.hqEnable = it.hqEnable
            ConfigUtils.upgradeEnable = it.upgradeEnable
        })
    }

    /**
     * 删除
     */
    fun deleteUgDevices(devices: List<DkDevice>) {
        val dkDevice = CurrentDeviceManager.dkDevice
        if (dkDevice != null) {
            // The list check uses DkDevice equality, so the current device is disconnected only if
            // it matches one of the devices being deleted.
            if (CurrentDeviceManager.isOnline() && devices.contains(dkDevice)) {
                CurrentDeviceManager.disconnect()
            }
        }
        // The deletion runs in the view model's coroutine scope and does nothing if getDkDeviceDao
        // returns null.
        viewModelScope.launch {
            DkDatabaseUtil.getDkDeviceDao()?.deleteDkDevices(devices)
        }
    }
}
