/*
 * Fetches the latest app version from the server and downloads its file. getAppVersion publishes
 * the response through appVersionState and sets hasNewVersion, and startDownload then takes the
 * file URL from that stored response and copies the download's states into downloadState.
 */
package com.wl.earbuds.ui.upgrade

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.network.apiService
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.ext.request
import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

class AppVersionViewModel : BaseViewModel() {

    val versionStr = StringObservableField("")

    val sizeStr = StringObservableField("")

    var versionDesc = StringObservableField("")

    val descStr = StringObservableField("")

    var hasNewVersion: UnPeekLiveData<Boolean> = UnPeekLiveData(false)
    var downloadState: UnPeekLiveData<State> = UnPeekLiveData()
    var downloadTask: DownloadTask? = null

    val appVersionState = UnPeekLiveData<ResponseUiState<AppVersionResponse>>()

    fun getAppVersion() {
        // On success the flag compares the server's versionCode against 14: 15 gives true, while
        // 14 or lower gives false.
        request(
            { apiService.getAppVersion() },
            { versionBean ->
                appVersionState.value = ResponseUiState(true, versionBean)
                // 14 is the version code of this build
                hasNewVersion.value = 14 < versionBean.versionCode
            },
            {
                appVersionState.value = ResponseUiState(false)
            })
    }

    fun startDownload() {
        mlog(this, "startDownload")
        // Starts a task only when none exists or the current one has not started, so repeated
        // calls during a download create no second task.
        if (downloadTask?.isStarted() != true) {
                // Needs an earlier successful getAppVersion, since the URL comes from the stored
                // response's data.
                val task: DownloadTask =
                    viewModelScope.download(appVersionState.value!!.data!!.fileUrl)
                // Collection runs in viewModelScope and so ends when the view model is cleared.
                task.state().onEach { state ->
                    downloadState.value = state
                }.launchIn(viewModelScope)
                task.start()
                downloadTask = task
        }

    }
}
