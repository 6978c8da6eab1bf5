/*
 * Holds app-wide UI state in UnPeekLiveData holders and drives the app update download.
 * startDownload reuses, resumes or replaces a DownloadTask, and every state the task emits is
 * copied into downloadState and handed to onDownloadState. While downloading, that updates a
 * progress notification; on failure it removes the channel; on success it removes the channel and
 * launches the install intent for the file. The notification builder is made lazily and rebuilt
 * when its channel is missing, because removeNotification deletes the whole channel.
 */
package com.wl.earbuds.viewmodel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.DkDatabaseUtil
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.data.LanguageUpdate
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxIntentTool
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.getNotificationManager
import zlc.season.downloadx.State
import zlc.season.downloadx.core.DownloadTask
import zlc.season.downloadx.download

class AppViewModel : BaseViewModel() {

    /**
     * The current update download; null until one starts, or after a succeeded task whose file no
     * longer exists is dropped.
     */
    var downloadTask:DownloadTask? = null
    var mLastSwitchTime:Long = 0
    var mFreezeInterval:Long = 5000
    var mNotificationBuilder :NotificationCompat.Builder? = null
    var mIgnoreUpgrade = false
    var mNotification:Notification? = null

     /**
      * Starts from the persisted SettingsUtils.isLearnFinish, and setLearned updates both
      * together.
      */
     var learnState = UnPeekLiveData<Boolean>(SettingsUtils.isLearnFinish)
     val languageState  =  UnPeekLiveData<LanguageUpdate>()
     val earbudsUpgradeState  =  UnPeekLiveData<Boolean>()

     val openDeviceState  =  UnPeekLiveData<Boolean>()


     var downloadState =  UnPeekLiveData<State>()


    fun updateLanguage(languageUpdate: LanguageUpdate) {
        languageState.value = languageUpdate
    }

    fun observeLanguage(owner: LifecycleOwner, observer: Observer<LanguageUpdate>) {
        languageState.observe(owner,observer)
    }


    fun startDownload(appVersion: AppVersionResponse) {
            mlog(this,"startDownload")
        // A task in any state except Failed is kept. A Succeeded task whose file still exists
        // opens the installer again. Any other kept task makes this call return without action.
        if (downloadTask != null && downloadState.value !is State.Failed) {
            if (downloadState.value is State.Succeed){
                val file = appViewModel.downloadTask!!.file()
                if (file != null && file.exists()) {
                    downloadFinish(file)
                }else
                    downloadTask = null
            }
            // A task cleared for its missing file falls through to a new download.
            if (downloadTask != null) return
        }
        // Only a failed task gets here non-null. If its URL matches the new version, it is
        // restarted instead of a new one being created.
        if (downloadTask != null && downloadTask!!.param.url == appVersion.fileUrl) {
            downloadTask?.start()
            return
        }
            // The old task is stopped before being replaced, so only the new task keeps running.
            downloadTask?.stop()
            val task = viewModelScope.download(appVersion.fileUrl)
            // Collected in viewModelScope, so state updates end when the ViewModel is cleared.
            // Each state is published before it is acted on.
            task.state()
                .onEach {
                    downloadState.value = it
                    onDownloadState(it)
                }
                .launchIn(viewModelScope)
            task.start()
            downloadTask = task
            mlog(this,"downloadTask: ${appViewModel.downloadTask}")
    }


    fun deleteUgDevice(device: DkDevice) {
        viewModelScope.launch{
             DkDatabaseUtil.getDkDeviceDao()?.deleteDkDevice(device.id)
        }
    }

    fun deleteAllDevice() {
        viewModelScope.launch{
            DkDatabaseUtil.getDkDeviceDao()?.deleteAll()
        }
    }


    fun setLearned() {
        SettingsUtils.isLearnFinish = true
        learnState.value = true
    }

    /**
     * Succeed expects appViewModel.downloadTask to still hold the task that emitted it, with a
     * file available.
     */
    private fun onDownloadState(s: State) {
        when (s) {
            is State.Downloading -> updateProgress(s)
            is State.Failed -> {
                mlog(this,"download Failed")
                removeNotification()
            }
            is State.None -> {
            }
            is State.Stopped -> {
                mlog(this,"download Stopped")
            }
            is State.Succeed -> {
                mlog(this,"downloadTask: ${appViewModel.downloadTask}")
                downloadFinish(appViewModel.downloadTask!!.file()!!)
            }
            is State.Waiting -> {
                mlog(this,"download Waiting")
            }
        }
    }

    private fun initNotification(){
        val notificationManager: NotificationManager? = appContext.getNotificationManager()
        val channelId = Constants.NOTIFICATION_CHANNEL_ID
        // The channel uses low importance, and creating it again with the same id does not add a
        // second channel.
        if (notificationManager != null) {
            val channelName: CharSequence = "notify"
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }

        // Progress is out of 100 and starts at 0 percent, matching the text.
        mNotificationBuilder = NotificationCompat.Builder(appContext, channelId)
            .setContentTitle(appContext.getString(R.string.downloading))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(appContext.resources,R.mipmap.ic_icon_app))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setChannelId(channelId)
            .setContentText(appContext.getString(R.string.download_progress,0))
            .setProgress(100,0,false)
    }

    private fun updateProgress(s: State) {

        // The channel can be missing after removeNotification, for example when a new download
        // starts after a failed one. The builder and channel are then made again.
        if(mNotificationBuilder == null){
            initNotification()
        }else{
          val notificationManager: NotificationManager? = appContext.getNotificationManager()
          if (notificationManager?.getNotificationChannel(Constants.NOTIFICATION_CHANNEL_ID) == null)
              initNotification()
        }

       mNotificationBuilder?.apply {
           // The percent is truncated to Int for both the bar and the text, so 42.7 shows as 42.
           setProgress(100, s.progress.percent().toInt(),false)
           setContentText(appContext.getString(R.string.download_progress,s.progress.percent().toInt()))
           mNotification = build()
           // The fixed id 1 means each update replaces the same notification instead of adding
           // another.
           appContext.getNotificationManager()?.notify(1, mNotification!!)
       }
    }


    private fun downloadFinish(file: File) {
        removeNotification()
        val intent = RxIntentTool.getInstallAppIntent(appContext, file.path)
        appContext.startActivity(intent)
    }

    /**
     * Deleting the channel also removes its notifications, so the next updateProgress has to
     * recreate it.
     */
    private fun removeNotification() {
        val notificationManager = NotificationManagerCompat.from(appContext)
        notificationManager.deleteNotificationChannel(Constants.NOTIFICATION_CHANNEL_ID)
    }

}
