package com.wl.earbuds.bluetooth.task

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

class TaskManagerWrapper : TaskManager {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Already on the main thread the runnable runs at once; otherwise it is posted.
     */
    override fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    override fun runInBackground(runnable: Runnable) {
        // A new daemon thread per call: tasks have no order between them and do not keep the
        // process alive.
        thread(isDaemon = true) { runnable.run() }
    }

    override fun schedule(runnable: Runnable, delay: Long) {
        // Always posted, even with a delay of 0, unlike runOnMain.
        mainHandler.postDelayed(runnable, delay)
    }
}
