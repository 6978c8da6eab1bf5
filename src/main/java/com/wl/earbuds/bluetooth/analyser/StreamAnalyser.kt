package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.task.TaskManager

/**
 * Takes the bytes of one link as they are read, in order, and reports the frames they hold.
 */
interface StreamAnalyser {
    /**
     * Calls must keep the read order; a frame may be split over several calls.
     */
    fun analyse(taskManager: TaskManager, data: ByteArray)
}
