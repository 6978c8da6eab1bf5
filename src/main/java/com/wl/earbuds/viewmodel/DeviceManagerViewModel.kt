/*
 * Keeps the saved earbud device list from the local database and shares it, along with device
 * events, with the UI. getDeviceList subscribes once to the DAO's queryAll stream and copies each
 * emission into deviceListUiState. The lookup methods search only that cached snapshot, so they
 * return null until the first emission arrives. Saving and deleting run in viewModelScope
 * coroutines against the DAO. saveIfNewDevice inserts a record if none exists, then posts the
 * device pair to autoConnectDeviceLiveData or dkDeviceLiveData.
 */
package com.wl.earbuds.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.data.model.entity.ProductModelConfig
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.utils.generateProductData
import com.wl.earbuds.utils.getProductTypeFromBluetoothName
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class DeviceManagerViewModel : BaseViewModel() {

    /**
     * Guards getDeviceList so the forever-observer is registered at most once per ViewModel
     * instance.
     */
    var isSyncDeviceList = false

    val productModelList by lazy {
        generateProductData()
    }

    /**
     * Falls back to ProductModelConfig2159 when no product entry matches the type, so callers
     * always get a config.
     */
    fun getProductModelFromType(type: String): ProductModelConfig {
        return (productModelList.find { it.deviceType == type })?.productModelConfig
            ?: ProductModelConfig.ProductModelConfig2159()
    }

    val bgConnectedDeviceState = UnPeekLiveData<BluetoothDevice>()

    val deviceListUiState = MutableLiveData<DeviceListUiState>()

    val dkDeviceLiveData = UnPeekLiveData<Pair<BluetoothDevice, DkDevice>>()

    val autoConnectDeviceLiveData = UnPeekLiveData<Pair<BluetoothDevice, DkDevice>>()

    /**
     * Returns the first cached device whose macAddress differs from the given one; with list [A,
     * B] and device A it returns B, and with only A cached it returns null.
     */
    fun findNextDkDevice(device: DkDevice): DkDevice? {
        deviceListUiState.value?.data?.let {
            for (i in it) {
                if (i.macAddress != device.macAddress) {
                    return i
                }
            }
        }
        return null
    }

    fun deleteDkDevice(device: DkDevice) {
        viewModelScope.launch {
            DkDatabaseUtil.getDkDeviceDao()?.deleteDkDevice(device.id)
        }
    }

    fun deleteAllDevice() {
        viewModelScope.launch {
            DkDatabaseUtil.getDkDeviceDao()?.deleteAll()
        }
    }

    fun getDkDeviceByAddress(address: String): DkDevice? {
        deviceListUiState.value?.data?.let {
            for (i in it) {
                if (i.macAddress == address) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Matches on classicAddress rather than macAddress; saveIfNewDevice sets both to the same
     * Bluetooth address when it creates a record.
     */
    fun getDkDeviceByEdrAddress(address: String): DkDevice? {
        deviceListUiState.value?.data?.let {
            for (i in it) {
                if (i.classicAddress == address) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * 从数据库获取设备列表（只订阅一次）
     */
    fun getDeviceList() {
        mlog(this,"isSyncDeviceList: ${isSyncDeviceList}")
        if (isSyncDeviceList) {
            return
        }
        isSyncDeviceList = true

        DkDatabaseUtil.getDkDeviceDao()?.queryAll()?.let {
            // observeForever has no lifecycle owner, so updates keep arriving for as long as the
            // query LiveData exists.
            it.observeForever {
                // Copies each emission into a fresh list before wrapping it in a new
                // DeviceListUiState.
                val list = mutableListOf<DkDevice>()
                list.addAll(it)
                deviceListUiState.value = DeviceListUiState(list)
            }
        }


    }

    /**
     * 有新设备，要保存
     */
    fun saveIfNewDevice(device: BluetoothDevice, autoConnect: Boolean = false) {
        viewModelScope.launch {
            var dkDevice =
                DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceByAddress(device.address)
            if (dkDevice == null) {
                DkDatabaseUtil.getDkDeviceDao()?.insertDkDevice(
                    DkDevice(
                        name = device.name,
                        deviceName = device.name,
                        macAddress = device.address,
                        classicAddress = device.address,
                        type = getProductTypeFromBluetoothName(device.name)
                    )
                )
                // Re-reads the row after insertion to get the stored record rather than the
                // unsaved DkDevice instance.
                dkDevice = DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceByAddress(device.address)
            }
            mlog(this,"dkDevice: ${dkDevice}")
            // autoConnect decides which LiveData receives the (BluetoothDevice, DkDevice) pair.
            if (autoConnect) {
                autoConnectDeviceLiveData.value = Pair(device, dkDevice!!)
            } else
                dkDeviceLiveData.value = Pair(device, dkDevice!!)
        }
    }
}
