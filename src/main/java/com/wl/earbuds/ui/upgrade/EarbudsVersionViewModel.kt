/*
 * Fetches the published earbuds firmware version for a model id from the API. It publishes the
 * result as a response UI state, plus a flag that compares that version with the version of the
 * connected device.
 */
package com.wl.earbuds.ui.upgrade

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request

class EarbudsVersionViewModel : BaseViewModel() {

    var versionDesc = StringObservableField("")

    var hasNewVersion = UnPeekLiveData<Boolean>(false)

    val versionState = UnPeekLiveData<ResponseUiState<EarbudsVersionBean>>()

    fun getEarbudsVersion(modelId : String){
        request({apiService.getEarbudsVersion(modelId)},{
            versionState.setValue(ResponseUiState(isSuccess = true,data = it))
            // The flag is set by plain string inequality. Any difference between the server's
            // versionName and the device's reported version makes it true.
            hasNewVersion.setValue(CurrentDeviceManager.versionState.version != it.versionName)
        },{
            // On failure only versionState changes, and hasNewVersion keeps its previous value.
            versionState.setValue(ResponseUiState(isSuccess = false))
        })
    }

}
