/*
 * Reads an upgrade file on a worker thread one buffer at a time and posts each chunk to a listener
 * on the main looper. The owner sets a listener and an optional skip offset, then starts the
 * thread. run skips the offset, posts prepare, and then loops, blocking in onPause after every
 * read until resumeThread is called, so each resume releases one more buffer. End of file is
 * reported through onDataFinish, a file that could not be opened through onDataFail, and an
 * interrupt stops the loop.
 */
package com.wl.earbuds.bluetooth.ota

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.InvalidParameterException

class OtaInputThread(filePath: String, private var bufferSize: Int) : Thread() {
    private var mListener: OnDataListener? = null
    /**
     * Every read reuses this buffer. The listener gets a copyOf it, and only the first len bytes
     * of that copy belong to the read.
     */
    private var mBuffer: ByteArray = ByteArray(bufferSize)
    private var mOffset: Long = 0
    private var mFileInputStream: FileInputStream? = null
    private var mBlockSize: Int = 0
    private var lastReadLength: Int = 0
    val TAG = "OtaInputThread"
    val ON_DATA_READ = 1
    val ON_DATA_SKIP = 2
    val ON_READ_FINISH = 10
    val ON_READ_FAIL = 11
    /**
     * Bound to the main looper, so listener callbacks run on the main thread, not the reading
     * thread. Each case does nothing if no listener is set.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                ON_DATA_READ -> {
                    val len = msg.obj as Int
                    if (mListener != null) mListener!!.onDataAvailble(
                        mBuffer.copyOf(),
                        len
                    )
                }
                ON_DATA_SKIP -> if (mListener != null) mListener!!.prepare()
                ON_READ_FINISH -> if (mListener != null) {
                    // The flag is true when the last successful read filled the buffer. For
                    // example, with bufferSize 256, a 512-byte file reads 256, 256, then -1,
                    // giving true, while a 300-byte file ends with 44, giving false.
                    mListener!!.onDataFinish(lastReadLength == bufferSize)
                }
                ON_READ_FAIL -> if (mListener != null) mListener!!.onDataFail()
            }
        }
    }


    init {
        try {
            // If opening fails the stream stays null, and run() reports the failure to the
            // listener.
            mFileInputStream = FileInputStream(filePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun setDataListener(onDataListener: OnDataListener?) {
        mListener = onDataListener
    }

    fun setSkipOffset(offset: Long, blocksize: Int) {
        // Zero is accepted and only negative offsets throw. Call this before start, because run
        // skips mOffset once at its beginning.
        if (offset < 0) throw InvalidParameterException("offset must > 0")
        mOffset = offset
        mBlockSize = blocksize
    }
    private val lock=Object()
    /**
     * Starts true, and pauseThread only sets it true again, so the loop waits for a resume after
     * every read.
     */
    private var pause=true// Indicates whether the thread has been suspended, using the thread method wait
    /**
     * Set by resumeThread under the lock, so a resume that comes before the worker waits is kept.
     */
    private var resumed = false

    //暂停线程
    fun pauseThread() {
        pause=true
    }
    //恢复线程
    fun resumeThread() {
        synchronized(lock) {
            resumed = true
            lock.notify()
        }
    }

    fun onPause() {
        synchronized(lock) {
            try {
                // The loop guards against spurious wakeups and lets a resume that arrived before
                // the wait pass straight through. Clearing resumed afterwards means each
                // resumeThread releases exactly one wait.
                while (!resumed) lock.wait()
            } catch (e: InterruptedException) {
                // Kept set, so the read loop ends.
                currentThread().interrupt()
            }
            resumed = false
        }
    }
    override fun run() {
        super.run()
        if (mFileInputStream == null) {
            mHandler.sendEmptyMessage(ON_READ_FAIL)
            return
        }
        mFileInputStream!!.skip(mOffset)
        val message = mHandler.obtainMessage(ON_DATA_SKIP)
        mHandler.sendMessage(message)
        // An interrupt, from resetUpgrade, ends the thread.
        while (!isInterrupted) {
            try {
                val len = mFileInputStream!!.read(mBuffer)
                if (len != -1) {
                    lastReadLength = len
                    val readMessage = mHandler.obtainMessage(ON_DATA_READ)
                    readMessage.obj = len
                    mHandler.sendMessage(readMessage)
                } else {
                    val finishMessage = mHandler.obtainMessage(ON_READ_FINISH)
                    mHandler.sendMessage(finishMessage)
                    mFileInputStream!!.close()
                }
            } catch (ex: IOException) {
                try {
                    mFileInputStream!!.close()
                } catch (e: IOException) {
                }
            }
            // Blocking here after every iteration, including the one that posted the finish
            // message, paces reading to the consumer's calls to resumeThread.
            if (pause){
                onPause()
            }
        }
    }

    interface OnDataListener {
        fun prepare()
        fun onDataAvailble(data: ByteArray, len: Int)
        fun onDataFinish(lastBufferFull: Boolean)
        fun onDataFail()
    }
}
