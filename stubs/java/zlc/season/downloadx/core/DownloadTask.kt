// Stands in for DownloadX's DownloadTask (zlc.season.downloadx, served by no registry): downloads param.url over OkHttp into file(), reporting its state and progress.
package zlc.season.downloadx.core

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.downloadx.State

private val client = OkHttpClient()

class DownloadTask(private val coroutineScope: CoroutineScope, val param: DownloadParam) {
    private val stateFlow = MutableStateFlow<State>(State.None())
    private var job: Job? = null

    fun state(): Flow<State> = stateFlow

    fun isStarted() = stateFlow.value.let { it is State.Waiting || it is State.Downloading }

    fun canStart() = stateFlow.value.let { it is State.None || it is State.Stopped || it is State.Failed }

    fun file(): File? = File(param.savePath, param.saveName)

    @Synchronized
    fun start() {
        if (!canStart()) return
        set(State.Waiting(), stateFlow.value.progress)
        // Each start sends one plain request and writes the file again from byte zero, even after
        // a stop. DownloadX instead resumes from the saved progress with range requests and can
        // fetch slices in parallel.
        job = coroutineScope.launch(Dispatchers.IO) {
            val self = coroutineContext.job
            val call = client.newCall(Request.Builder().url(param.url).build())
            self.invokeOnCompletion { call.cancel() }
            try {
                call.execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    val body = response.body!!
                    val total = body.contentLength()
                    var done = 0L
                    val buffer = ByteArray(8192)
                    File(param.savePath).mkdirs()
                    file()!!.outputStream().use { out ->
                        body.byteStream().use { input ->
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                set(State.Downloading(), Progress(done, total, total < 0), self)
                            }
                        }
                    }
                    set(State.Succeed(), Progress(done, if (total < 0) done else total), self)
                }
            } catch (e: Exception) {
                set(State.Failed(), stateFlow.value.progress, self)
            }
        }
    }

    @Synchronized
    fun stop() {
        if (!isStarted()) return
        job?.cancel()
        set(State.Stopped(), stateFlow.value.progress)
    }

    /** A cancelled run's late states are dropped, so Stopped stays. */
    @Synchronized
    private fun set(state: State, progress: Progress, from: Job? = null) {
        if (from?.isActive == false) return
        stateFlow.value = state.apply { this.progress = progress }
    }
}
