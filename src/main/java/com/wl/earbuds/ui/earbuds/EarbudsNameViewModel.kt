/*
 * Saves a new device name. It copies the current dkDevice with that name, writes the copy to the
 * database, and then makes the copy the current device in CurrentDeviceManager.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class EarbudsNameViewModel : BaseViewModel() {
    val name = UnPeekLiveData<String>()


    fun updateName(name: String) {
        // This runs in appViewModel's scope instead of this view model's, so the write is not
        // cancelled when the rename screen closes right after calling this.
        appViewModel.viewModelScope.launch {
            // This throws if no current device is set. The copy keeps every other field of the
            // current device.
            val device = CurrentDeviceManager.dkDevice!!.run {
                // 创建新的设备对象
                copy(
                    name = name
                )
            }
            // 更新数据库
            DkDatabaseUtil.getDkDeviceDao()?.insertDkDevice(device)
            //更新当前设备信息
            CurrentDeviceManager.dkDevice = device
        }
    }

}
