/*
 * Holds observable text fields for an about screen and fetches the app version from the network.
 * getAppVersion runs apiService.getAppVersion through request and stores the outcome in
 * appVersionState. versionStr starts at "1.0.0" from init.
 */
package com.wl.earbuds.ui.about

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request

class AboutViewModel: BaseViewModel() {

    val macStr = StringObservableField()
    val languageStr = StringObservableField()
    val versionStr = StringObservableField()

    init {
        versionStr.set("1.0.0")
    }

    /**
     * On success this holds true with the response; on error it holds false with no data, so
     * observers must check isSuccess before reading data.
     */
    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse?>>()
    fun getAppVersion() {
        request(
            block = { apiService.getAppVersion() },
            success = { appVersionState.value = ResponseUiState(true, it) },
            error = { appVersionState.value = ResponseUiState(false) }
        )
    }


}
