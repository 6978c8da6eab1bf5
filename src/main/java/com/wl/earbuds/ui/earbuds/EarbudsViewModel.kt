/*
 * Holds two observable states for an earbuds screen: the result of a network query for the earbuds
 * version and a device row reloaded from the local database. The version state is nullable, so
 * callers can reset it with clearVersionCache before issuing a new query.
 */
package com.wl.earbuds.ui.earbuds

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class EarbudsViewModel : BaseViewModel() {

    /**
     * Null values are allowed here so that clearVersionCache can set the value to null.
     */
    val versionState =
        UnPeekLiveData.Builder<ResponseUiState<EarbudsVersionBean>>().setAllowNullValue(true)
            .create()

    val deviceState = UnPeekLiveData<DkDevice>()

    fun clearVersionCache() {
        // 空值保留
        versionState.value = null
    }

    fun getEarbudsVersion(modelId: String) {
        request(
            { apiService.getEarbudsVersion(modelId) },
            {
                // A successful response wraps the bean with the true flag; a failure carries only
                // the false flag.
                versionState.value = ResponseUiState(true, it)
            },
            {
                versionState.value = ResponseUiState(false)
            }
        )
    }

    fun reloadDevice(deviceId: Long) {
        // The coroutine runs in viewModelScope, so the database lookup is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            val device = DkDatabaseUtil.getDkDeviceDao()?.getDkDeviceById(deviceId)
            deviceState.value = device!!
        }
    }
}
