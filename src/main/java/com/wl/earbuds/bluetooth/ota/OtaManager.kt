/*
 * Runs a firmware upgrade as a command/response exchange with the device. Each send method builds
 * a command, arms a 3-second timeout on a main-looper Handler and passes the bytes to
 * listener.sendOtaPacket. The matching response, routed through parseOtaResponse, removes that
 * timeout and triggers the next step: resume verify, config, data packets read by OtaInputThread,
 * get result, then image apply. During the data step, a segment verify is sent each time
 * transmitSize reaches a multiple of blockSize. Resume data (the device random code and the file
 * MD5) persists in SettingsUtils, and listener callbacks are posted through taskManager.runOnMain.
 */
package com.wl.earbuds.bluetooth.ota

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.ArrayUtil
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.getFileCrc32
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.utils.ext.mlog
import java.io.File
import java.util.zip.CRC32

class OtaManager(
    val listener: OtaListener,
    private val taskManager: TaskManager
) : IOtaManager {
    /**
     * Any timeout that fires before its response removes it ends the run through upgradeTimeout;
     * the what code only changes the log text.
     */
    @delegate:SuppressLint("HandlerLeak")
    private val mHandler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    CODE_RESUME -> {
                        mlog(this, "CODE_RESUME timeout")
                        upgradeTimeout()
                    }
                    CODE_CONFIG -> {
                        mlog(this, "CODE_CONFIG timeout")
                        upgradeTimeout()
                    }
                    CODE_DATA -> {
                        mlog(this, "CODE_DATA timeout")
                        upgradeTimeout()
                    }
                    CODE_VERIFY -> {
                        mlog(this, "CODE_VERIFY timeout")
                        upgradeTimeout()
                    }
                    CODE_RESULT -> {
                        mlog(this, "CODE_RESULT timeout")
                        upgradeTimeout()
                    }
                    CODE_APPLY -> {
                        mlog(this, "CODE_APPLY timeout")
                        upgradeTimeout()
                    }
                }
            }
        }
    }

    /**
     * Only writer of mOtaState, so every state change passes through here.
     */
    private fun updateState(newState: Int) {
        mOtaState = newState
    }

    /**
     * Reader thread for the current run; resetUpgrade detaches this manager's listener from it and
     * interrupts it before a new run starts.
     */
    private var mOtaInputThread: OtaInputThread? = null

    /**
     * mOtaState is changed only through updateState; a successful run returns it to idle.
     */
    private var mUploadStopFlag: Boolean = false
    // 0: idle, 1: upgrading, 2: failed, 3: timed out
    private var mOtaState: Int = OtaConstants.OTA_IDLE
    private var mOtaBean: OtaBean? = null
    private var mFilePath: String? = null
    /**
     * Running CRC over the data bytes sent since the last segment verify; it is created on the
     * first chunk and reset right after each segment verify request.
     */
    private var mCrc32: CRC32? = null
    /**
     * Whole-file CRC computed in startOta and sent in the config request.
     */
    private var mFileCrc32Value: Long = 0
    /**
     * Bytes counted toward progress, including the resumed offset that prepare adds once.
     */
    private var transmitSize: Long = 0
    private var mOtaFileSize: Long = 0
    /**
     * Packet payload size taken from the config response: 256 or 512.
     */
    private var transferSize: Int = 0
    /**
     * File offset reported by the device in the resume verify response, advanced by each chunk and
     * passed to the reader as its skip offset.
     */
    private var startOffset: Long = 0
    /**
     * Four-byte marker copied to offset 1 of the resume verify, segment verify and image apply
     * commands.
     */
    private val magicCode = byteArrayOf(0x42, 0x45, 0x53, 0x54)
    /**
     * Segment length; with 512-byte packets a segment verify follows every 128 packets.
     */
    private var blockSize = 64 * 1024

    override fun onConnected() = Unit

    override fun onDisconnected() = Unit

    /**
     * True from startOta until success, failure, timeout or a cancel that takes effect.
     */
    override fun isUpgrading(): Boolean {
        return mOtaState == OtaConstants.OTA_UPGRADING
    }

    /**
     * Counters are reset before the new file's size and CRC are loaded, and checkRandomCode must
     * run before sendResumeVerifyReq because that request reads the stored random code.
     */
    override fun startOta(otaBean: OtaBean, bluetoothDevice: BluetoothDevice?) {
        resetUpgrade()
        onStartUpgrade()
        mOtaBean = otaBean
        updateState(OtaConstants.OTA_UPGRADING)
        mUploadStopFlag = false
        val file = File(otaBean.filePath)
        mFileCrc32Value = getFileCrc32(file)
        mFilePath = otaBean.filePath
        mOtaFileSize = file.length()

        checkRandomCode(otaBean)

        sendResumeVerifyReq()
    }

    /**
     * A different file MD5 clears the stored random code, so the resume request sends 32 zero
     * bytes instead of the code from an earlier image; the same file keeps its code.
     */
    private fun checkRandomCode(otaBean: OtaBean) {
        if (otaBean.fileMd5 != SettingsUtils.lastFileMd5) {
            SettingsUtils.lastFileMd5 = otaBean.fileMd5
            SettingsUtils.lastRandomCode = ""
        }
    }

    fun resetUpgrade() {
        transmitSize = 0
        transferSize = 0
        mOtaFileSize = 0
        startOffset = 0
        mCrc32 = null
        mOtaInputThread?.setDataListener(null)
        mOtaInputThread?.interrupt()
    }

    private fun sendResumeVerifyReq() {
        // Layout (41 bytes): [0] command, [1..4] marker, [5..36] random code, [37..40] CRC32 of
        // the code, little-endian.
        val command = ByteArray(41)
        command[0] = OtaConstants.COMMAND_RESUME_VERIFY.toByte()
        BytesUtils.copyArray(magicCode, command, 1)

        var randomCode: ByteArray
        val lastRandomCode = SettingsUtils.lastRandomCode
        // The stored code is hex text and is used only when it is exactly 64 characters (32
        // bytes); otherwise 32 zero bytes are sent.
        if (lastRandomCode.isNotEmpty() && lastRandomCode.length == 32 * 2) {
            randomCode = ArrayUtil.toBytes(lastRandomCode)
        } else {
            randomCode = ByteArray(32)
        }
        BytesUtils.copyArray(randomCode, command, 5)
        val crc = CRC32()
        crc.update(randomCode)
        BytesUtils.setUINT32Little(crc.value, command, 37)

        mHandler.sendEmptyMessageDelayed(CODE_RESUME, TIME_OUT)
        listener.sendOtaPacket(command)
    }

    private fun sendConfigReq() {
        // Layout (9 bytes): [0] command, [1..4] file size as a little-endian Int, [5..8]
        // whole-file CRC32; for example, 300000 bytes is encoded as E0 93 04 00.
        val size = ArrayUtil.intToBytesLittle(mOtaFileSize.toInt())
        val command = ByteArray(9)
        command[0] = OtaConstants.COMMAND_CONFIG.toByte()
        BytesUtils.copyArray(size, command, 1)
        BytesUtils.setUINT32Little(mFileCrc32Value, command, 5)

        mHandler.sendEmptyMessageDelayed(CODE_CONFIG, TIME_OUT)
        listener.sendOtaPacket(command)
    }

    private fun sendImageApply() {
        // Layout (5 bytes): command byte followed by the marker.
        val command = ByteArray(5)
        command[0] = OtaConstants.COMMAND_IMAGE_APPLY.toByte()
        BytesUtils.copyArray(magicCode, command, 1)

        mHandler.sendEmptyMessageDelayed(CODE_APPLY, TIME_OUT)
        listener.sendOtaPacket(command)
    }

    private fun sendDataPacketReq(packetData: ByteArray, length: Int) {
        // Only the first length bytes of packetData are sent, so a 512-byte chunk becomes a
        // 513-byte command.
        val command = ByteArray(1 + length)
        command[0] = OtaConstants.COMMAND_DATA_PACKET.toByte()
        System.arraycopy(packetData, 0, command, 1, length)

        mHandler.sendEmptyMessageDelayed(CODE_DATA, TIME_OUT)
        listener.sendOtaPacket(command)
    }

    private fun sendSegmentVerifyReq() {
        // Layout (9 bytes): [0] command, [1..4] marker, [5..8] CRC of the data since the last
        // verify; the CRC is reset after sending so the next segment starts from zero.
        val command = ByteArray(9)
        command[0] = OtaConstants.COMMAND_SEGMENT_VERIFY.toByte()
        BytesUtils.copyArray(magicCode, command, 1)
        BytesUtils.setUINT32Little(mCrc32!!.value, command, 5)

        mHandler.sendEmptyMessageDelayed(CODE_VERIFY, TIME_OUT)
        listener.sendOtaPacket(command)
        mCrc32!!.reset()
    }

    private fun sendGetOtaResultReq() {
        // Single-byte request with no payload.
        val command = byteArrayOf(OtaConstants.COMMAND_GET_OTA_RESULT.toByte())

        mHandler.sendEmptyMessageDelayed(CODE_RESULT, TIME_OUT)
        listener.sendOtaPacket(command)
    }

    private fun prepareSendFile(transferSize: Int) {
        val oitThread = OtaInputThread(mFilePath!!, transferSize)
        oitThread.setDataListener(object : OtaInputThread.OnDataListener {
            override fun prepare() {
                mlog(this, "prepare: crc32: " + mCrc32?.value)
                // Adds the resumed offset so progress starts from it; for example, startOffset
                // 131072 of a 262144-byte file reports 50.
                transmitSize += startOffset
                if (mOtaFileSize > 0) {
                    updateProgress((transmitSize * 100 / mOtaFileSize).toInt())
                }
            }

            // For each chunk: update the segment CRC, send the packet, then advance both the
            // progress count and the resume offset by length.
            override fun onDataAvailble(data: ByteArray, length: Int) {
                mlog(this, "onDataAvailble: length = $length")
                if (mCrc32 == null) {
                    mCrc32 = CRC32()
                }
                mCrc32?.update(data, 0, length)
                mlog(this, "onDataAvailble: crc32: " + mCrc32?.value)
                sendDataPacketReq(data, length)
                transmitSize += length.toLong()
                startOffset += length
                mlog(this, "onDataAvailble: transmitSize / totalsize = $transmitSize / $mOtaFileSize")
            }

            // After the last chunk the device is asked for the result; no segment verify is sent
            // here.
            override fun onDataFinish(lastBufferFull: Boolean) {
                mlog(this, "onDataFinish: lastBufferFull$lastBufferFull")
                sendGetOtaResultReq()
            }

            override fun onDataFail() {
                upgradeFail()
            }
        })

        // The reader is given the resume offset and the segment size before it starts.
        oitThread.setSkipOffset(startOffset, blockSize)
        oitThread.start()

        mOtaInputThread = oitThread
    }

    override fun parseOtaResponse(data: ByteArray) {
        mlog(this, "parseOtaResponse")
        // Byte 0 is the response type; byte 1, when present, is the status, which defaults to 1
        // (ok) for a one-byte response.
        val response = BytesUtils.getUINT8(data, 0)
        var status = 1// 1: ok  0: error
        if (data.size > 1) {
            status = BytesUtils.getUINT8(data, 1)
        }
        if (response == OtaConstants.RESPONSE_RESUME_VERIFY) {
            parseResumeVerifyStatus(data)
        } else if (response == OtaConstants.RESPONSE_CONFIG) {
            // Config responses carry their status in byte 3, because bytes 1..2 hold the packet
            // size.
            val configType = BytesUtils.getUINT8(data, 3)
            parseConfigStatus(configType, data)
        } else if (response == OtaConstants.RESPONSE_DATA_PACKET) {
            parseDataPacketStatus(status)
        } else if (response == OtaConstants.RESPONSE_SEGMENT_VERIFY) {
            parseSegmentVerifyStatus(status)
        } else if (response == OtaConstants.RESPONSE_GET_OTA_RESULT) {
            parseGetOtaResultStatus(status)
        } else if (response == OtaConstants.RESPONSE_IMAGE_APPLY) {
            parseImageApplyStatus(status)
        } else {
            mlog(this, "UNKNOWN Response: ${BytesUtils.byte2HexStr(data)}")
        }
    }

    private fun parseResumeVerifyStatus(data: ByteArray) {
        mHandler.removeMessages(CODE_RESUME)
        // Bytes 1..4 are the little-endian resume offset and bytes 5..36 the random code, stored
        // as hex for the next attempt; no status is checked here.
        startOffset = BytesUtils.getUINT32Little(data, 1)
        val oldRandomCode = data.copyOfRange(5, 37)
        val oldRandomCodeStr = BytesUtils.byte2HexStr(oldRandomCode)
        SettingsUtils.lastRandomCode = oldRandomCodeStr

        sendConfigReq()
    }

    private fun parseConfigStatus(status: Int, data: ByteArray) {
        mHandler.removeMessages(CODE_CONFIG)
        if (status == 1) {
            var configSize = BytesUtils.getUINT16Little(data, 1)//lower 16bits
            // The device value only chooses between two sizes: above 512 gives 512, otherwise 256;
            // for example, 300 gives 256 and 1024 gives 512.
            configSize = if (configSize > 512) 512 else 256
            transferSize = configSize
            mlog(this, "parseConfigStatus size: $configSize")
            prepareSendFile(transferSize)
        } else {
            upgradeFail()
        }
    }

    private fun parseDataPacketStatus(status: Int) {
        mHandler.removeMessages(CODE_DATA)
        if (status == 1) {
            if (mOtaFileSize > 0) {
                updateProgress((transmitSize * 100 / mOtaFileSize).toInt())
            }
            // Because transmitSize includes the resumed offset, segments align to the file start;
            // for example, 65536 bytes sent triggers a verify, while 65024 bytes resumes the
            // reader.
            if (transmitSize % blockSize == 0L) {
                sendSegmentVerifyReq()
            } else {
                resumeOtaThread()
            }
        } else {
            upgradeFail()
        }
    }

    private fun parseSegmentVerifyStatus(status: Int) {
        mHandler.removeMessages(CODE_VERIFY)
        if (status == 1) {
            // The segment was accepted, so reading continues with the next chunk.
            resumeOtaThread()
        } else {
            upgradeFail()
        }
    }

    private fun parseGetOtaResultStatus(status: Int) {
        mHandler.removeMessages(CODE_RESULT)
        if (status == 1) {
            // The device reported a good result, so it is told to apply the image.
            sendImageApply()
        } else {
            upgradeFail()
        }
    }

    private fun parseImageApplyStatus(status: Int) {
        mHandler.removeMessages(CODE_APPLY)
        if (status == 1) {
            upgradeSuccess()
        } else {
            upgradeFail()
        }
    }

    /**
     * All listener callbacks are posted through taskManager.runOnMain.
     */
    private fun onStartUpgrade() = taskManager.runOnMain {
        listener.onStartUpgrade()
    }

    private fun updateProgress(progress: Int) {
        mlog(this, "ota updateProgress $progress")
        taskManager.runOnMain {
            listener.updateProgress(progress)
        }
    }

    private fun upgradeFail() {
        mlog(this, "ota upgradeFail")
        // Leaves OTA_UPGRADING, so isUpgrading returns false afterward.
        updateState(OtaConstants.OTA_EXCEPTION)
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    /**
     * Called from the timeout Handler; sets the timeout state but reports through the same onFail
     * as a failure.
     */
    internal fun upgradeTimeout() {
        mlog(this, "ota upgradeTimeout")
        updateState(OtaConstants.OTA_TIMEOUT)
        taskManager.runOnMain {
            listener.onFail()
        }
    }

    private fun upgradeSuccess() {
        mlog(this, "ota upgradeSuccess")
        // Success returns the state to idle, so a new startOta can follow.
        updateState(OtaConstants.OTA_IDLE)
        taskManager.runOnMain {
            listener.onSuccess()
        }
    }

    private fun resumeOtaThread() {
        // Cancel takes effect here: the next acknowledgement sets the state to idle and the reader
        // is not resumed, so no more packets are sent and no listener callback follows.
        if (mUploadStopFlag) {
            updateState(OtaConstants.OTA_IDLE)
            return
        }
        mOtaInputThread?.resumeThread()
    }

    override fun cancelOtaUpgrade() {
        // Only sets the flag; the run stops at the next resumeOtaThread call.
        mUploadStopFlag = true
    }

    companion object {
        /**
         * Each step has its own message code, so removing one step's timeout leaves any others in
         * place; TIME_OUT is the wait for each response.
         */
        const val CODE_RESUME = 0x64
        const val CODE_CONFIG = 0x65
        const val CODE_DATA = 0x66
        const val CODE_VERIFY = 0x67
        const val CODE_RESULT = 0x68
        const val CODE_APPLY = 0x69
        const val TIME_OUT = 3000L // ms
    }
}
