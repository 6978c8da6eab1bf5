/*
 * Downloads an earbuds firmware file and reports its progress to the upgrade screen. startDownload
 * either restarts the stored downloadTask or creates a new one. A new task's states are copied
 * into downloadState, and it sets hasDownload once it succeeds. cancelDownload stops that task,
 * and getFilePath gives its file location.
 */
package com.wl.earbuds.ui.upgrade

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.utils.ext.mlog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

class EarbudsUpgradeViewModel : BaseViewModel() {
    var downloadTask: DownloadTask? = null
    val statusStr = StringObservableField("")
    val versionStr = StringObservableField("")
    val dateStr = StringObservableField("")
    val sizeStr = StringObservableField("")
    val descStr = StringObservableField("")
    var hasDownload: UnPeekLiveData<Boolean> = UnPeekLiveData(false)
    var downloadState: UnPeekLiveData<State> = UnPeekLiveData()

    fun isDownloading(): Boolean {
        // Gives false when no task has been created yet.
        return downloadTask?.isStarted() ?: false
    }

    fun startDownload(versionBean: EarbudsVersionBean) {
        mlog(this, "startDownload")
        // An existing task that can start is restarted in place and keeps its state collector.
        // Otherwise a fresh task replaces it.
        downloadTask?.let {
            if (it.canStart()) {
                downloadTask!!.start()
                mlog(this, "startDownload canStart")
                return
            }
            mlog(this, "startDownload != null")
        }

        val task: DownloadTask = viewModelScope.download(versionBean.fileUrl)
        task.state().onEach { state ->
            downloadState.value = state
            // hasDownload is only ever set to true, never reset.
            if (state is State.Succeed) {
                mlog(task, "state: Succeed")
                hasDownload.value = true
            }
        }.launchIn(viewModelScope)
        task.start()
        downloadTask = task
    }

    fun cancelDownload(){
        downloadTask?.stop()
    }

    fun getFilePath() :String{
        // Gives an empty string when no task exists.
        return downloadTask?.file()?.path ?: ""
    }
}
