// Stand-in for com.qualcomm.qti.libraries.upgrade (the Gaia upgrade library, not served): the members GaiaOtaManager
// calls, uploading the given image with a small message set of its own (opcode, length (2), data).
package com.qualcomm.qti.libraries.upgrade

import android.util.Log
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationType
import com.qualcomm.qti.libraries.upgrade.data.EndType
import com.qualcomm.qti.libraries.upgrade.data.ResumePoint
import com.qualcomm.qti.libraries.upgrade.data.UpgradeError
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeMessageListener
import java.nio.ByteBuffer

interface UpgradeListener {
    fun sendUpgradeMessage(bytes: ByteArray, listener: UpgradeMessageListener?)
    fun onUpgradeError(error: UpgradeError?)
    fun onUpgradeEnd(type: EndType)
    fun onResumePointChanged(point: ResumePoint)
    fun onUploadProgress(percentage: Double)
    fun onConfirmationRequired(type: ConfirmationType, options: Array<ConfirmationOptions>)
    fun enableUpgradeMode()
    fun disableUpgradeMode()
    fun isAborting()
    fun onAlert(alert: UpgradeAlert?, raised: Boolean)
}

object UpgradeManagerFactory {
    fun buildUpgradeManager(listener: UpgradeListener, scheduler: (Runnable, Long) -> Unit) =
        UpgradeManager(listener, scheduler)
}

class UpgradeManager internal constructor(
    private val listener: UpgradeListener,
    private val scheduler: (Runnable, Long) -> Unit
) {
    var isUpgrading = false
        private set
    private var showLogs = false
    private var chunkSize = 0
    private var image = ByteArray(0)
    private var md5 = ByteArray(0)
    private var offset = 0
    private var end = 0
    private var endType: EndType? = null

    fun showDebugLogs(show: Boolean) {
        showLogs = show
    }

    fun setChunkSize(size: Int) {
        chunkSize = size
    }

    fun startUpgrade(bytes: ByteArray, md5: ByteArray) {
        if (isUpgrading) return
        image = bytes
        this.md5 = md5
        offset = 0
        end = 0
        endType = null
        isUpgrading = true
        start()
    }

    /** Opens upgrade mode (again); the device then tells where to resume. */
    fun start() {
        if (isUpgrading) scheduler(Runnable { listener.enableUpgradeMode() }, 0)
    }

    /** Sends no more data until the device asks again. */
    fun pause() {
        end = offset
    }

    fun abort() {
        listener.isAborting()
        if (isUpgrading) listener.sendUpgradeMessage(message(ABORT_REQ), null)
        finish(EndType.ABORTED)
    }

    fun forceStop() {
        isUpgrading = false
    }

    fun release() = forceStop()

    fun onUpgradeModeEnabled() {
        listener.sendUpgradeMessage(message(SYNC_REQ, md5 + intBytes(image.size)), null)
    }

    fun onUpgradeModeDisabled() {
        endType?.let { finish(it) }
    }

    /** The device took the last message: go on with the data it asked for. */
    fun onMessageTransferred() {
        if (offset < end) {
            sendChunk()
        } else if (end == image.size && end > 0) {
            end = 0
            listener.onResumePointChanged(ResumePoint.PRE_VALIDATE)
        }
    }

    fun onUpgradeMessage(message: ByteArray) {
        val data = message.copyOfRange(3, message.size)
        if (showLogs) Log.d("UpgradeManager", "device message ${message[0]} (${data.size} bytes)")
        when (message[0].toInt()) {
            SYNC_CFM -> {
                listener.onResumePointChanged(ResumePoint.values()[data[0].toInt()])
                listener.sendUpgradeMessage(message(START_DATA_REQ), null)
            }
            DATA_BYTES_REQ -> {
                offset = intOf(data, 4)
                end = minOf(offset + intOf(data, 0), image.size)
                sendChunk()
            }
            TRANSFER_COMPLETE_IND -> {
                listener.onResumePointChanged(ResumePoint.PRE_REBOOT)
                listener.onConfirmationRequired(ConfirmationType.TRANSFER_COMPLETE, arrayOf(ConfirmationOptions.INTERACTIVE_COMMIT))
            }
            COMMIT_REQ -> {
                listener.onResumePointChanged(ResumePoint.COMMIT)
                listener.onConfirmationRequired(ConfirmationType.COMMIT, arrayOf(ConfirmationOptions.CONFIRM))
            }
            COMPLETE_IND -> {
                listener.onResumePointChanged(ResumePoint.POST_COMMIT)
                endType = EndType.COMPLETE
                listener.disableUpgradeMode()
            }
            ERROR_IND -> listener.onUpgradeError(UpgradeError(data[0].toInt()))
        }
    }

    fun onConfirmation(type: ConfirmationType, option: ConfirmationOptions) {
        if (showLogs) Log.d("UpgradeManager", "confirmed $type: $option")
        when (type) {
            ConfirmationType.TRANSFER_COMPLETE -> listener.sendUpgradeMessage(message(TRANSFER_COMPLETE_RES), null)
            ConfirmationType.COMMIT -> listener.sendUpgradeMessage(message(COMMIT_CFM), null)
            else -> {}
        }
    }

    private fun sendChunk() {
        val from = offset
        offset = minOf(from + chunkSize, end)
        val to = offset
        val last: Byte = if (to == image.size) 1 else 0
        listener.sendUpgradeMessage(message(DATA, byteArrayOf(last) + image.copyOfRange(from, to)),
            object : UpgradeMessageListener {
                override fun onSent() = listener.onUploadProgress(to * 100.0 / image.size)
            })
    }

    private fun finish(type: EndType) {
        isUpgrading = false
        endType = null
        listener.onUpgradeEnd(type)
    }

    companion object {
        // host -> device
        const val SYNC_REQ = 1 // md5 (16) + image size (4)
        const val START_DATA_REQ = 2
        const val DATA = 3 // last flag (1) + bytes
        const val TRANSFER_COMPLETE_RES = 4
        const val COMMIT_CFM = 5
        const val ABORT_REQ = 6

        // device -> host
        const val SYNC_CFM = 21 // resume point (1)
        const val DATA_BYTES_REQ = 22 // length (4) + offset (4)
        const val TRANSFER_COMPLETE_IND = 23
        const val COMMIT_REQ = 24
        const val COMPLETE_IND = 25
        const val ERROR_IND = 26 // error code (1)

        fun message(opCode: Int, data: ByteArray = ByteArray(0)) =
            byteArrayOf(opCode.toByte(), (data.size shr 8).toByte(), data.size.toByte()) + data

        fun intBytes(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()

        fun intOf(data: ByteArray, offset: Int) = ByteBuffer.wrap(data, offset, 4).int
    }
}
