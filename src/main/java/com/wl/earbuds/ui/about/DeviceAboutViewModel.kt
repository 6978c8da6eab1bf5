/*
 * Backs DeviceAboutFragment. languageStr and versionStr are bound text fields that the fragment
 * fills. getAppVersion runs apiService.getAppVersion through request and stores the outcome in
 * appVersionState.
 */
package com.wl.earbuds.ui.about

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request

class DeviceAboutViewModel: BaseViewModel() {
    val languageStr = StringObservableField()
    val versionStr = StringObservableField()

    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse?>>()

    /**
     * Each call posts a new result: true with the response on success, or false with no data on
     * error.
     */
    fun getAppVersion() {
        request(
            block = { apiService.getAppVersion() },
            success = { appVersionState.value = ResponseUiState(true, it) },
            error = { appVersionState.value = ResponseUiState(false) }
        )
    }

}
