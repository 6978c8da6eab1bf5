package com.wl.earbuds.bluetooth.task

/**
 * Where the Bluetooth code runs its work: callers pass lambdas, taken as Runnable.
 */
interface TaskManager {

    /**
     * May run the runnable before returning, when already on the main thread.
     */
    fun runOnMain(runnable: Runnable)

    fun runInBackground(runnable: Runnable)

    /**
     * Runs on the main thread after delay milliseconds.
     */
    fun schedule(runnable: Runnable, delay: Long)
}
