// Stands in for DownloadX's download() (zlc.season.downloadx, served by no registry): a task that saves [url] under the app's download folder, named after the url's last segment.
package zlc.season.downloadx

import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import me.hgj.jetpackmvvm.base.appContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import zlc.season.downloadx.core.DownloadParam
import zlc.season.downloadx.core.DownloadTask

fun CoroutineScope.download(url: String): DownloadTask {
    val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: appContext.filesDir
    return DownloadTask(this, DownloadParam(url, url.toHttpUrl().pathSegments.last(), dir.path))
}
