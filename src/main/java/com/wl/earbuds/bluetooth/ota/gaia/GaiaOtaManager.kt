/*
 * Drives a firmware upgrade of a connected device over GAIA by pairing the Qualcomm upgrade
 * library with this app's transport. startOta loads the file bytes and MD5 and starts the library.
 * The library's outgoing messages are wrapped in V3 command packets and sent through OtaListener.
 * Incoming bytes pass through the stream analyser into parsePacket, which routes responses,
 * notifications and errors back into the library. Upload messages are queued so that only one is
 * in flight until the device's UPGRADE_CONTROL response arrives. mState tracks the phase, which
 * decides what a Bluetooth disconnect or reconnect does, and results reach OtaListener on the main
 * thread.
 */
package com.wl.earbuds.bluetooth.ota.gaia

import android.bluetooth.BluetoothDevice
import com.qualcomm.qti.libraries.upgrade.UpgradeListener
import com.qualcomm.qti.libraries.upgrade.UpgradeManagerFactory
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationType
import com.qualcomm.qti.libraries.upgrade.data.EndType
import com.qualcomm.qti.libraries.upgrade.data.ResumePoint
import com.qualcomm.qti.libraries.upgrade.data.UpgradeError
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeAlert
import com.qualcomm.qti.libraries.upgrade.messages.UpgradeMessageListener
import com.wl.earbuds.bluetooth.connect.OnOtaDataSend
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.ota.OtaListener
import com.wl.earbuds.bluetooth.ota.gaia.packets.V3Command
import com.wl.earbuds.bluetooth.ota.gaia.packets.V3Packet
import com.wl.earbuds.bluetooth.ota.gaia.packets.V3PacketType
import com.wl.earbuds.bluetooth.ota.gaia.rfcomm.GaiaStreamAnalyser
import com.wl.earbuds.bluetooth.ota.gaia.rfcomm.RfcommFormatter
import com.wl.earbuds.bluetooth.ota.gaia.upgrade.GaiaUpgradeState
import com.wl.earbuds.bluetooth.ota.gaia.upgrade.UploadRequest
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.utils.ext.mlog
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements IOtaManager for the GAIA protocol. The owner passes raw received bytes to
 * parseOtaResponse and link events to onConnected and onDisconnected. Outcomes reach otaListener
 * through onStartUpgrade, updateProgress, onSuccess and onFail.
 */
class GaiaOtaManager(
    val otaListener: OtaListener,
    private val taskManager: TaskManager
) : IOtaManager {
    /**
     * Handed to the upgrade library through setChunkSize before each startUpgrade.
     */
    private val chunkSize = 837
    /**
     * Holds upload messages that came with a library listener, in arrival order, until
     * processUploadRequest sends them one at a time.
     */
    private val mUploadQueue = ConcurrentLinkedQueue<UploadRequest>()
    /**
     * True while one queued upload message has been taken for sending and its UPGRADE_CONTROL
     * response is awaited. onMessageTransferred and resetUpload clear it.
     */
    private val mIsBlocked = AtomicBoolean(false)
    /**
     * Set when the device sends a stop request asking to stop sending data; while true,
     * processUploadRequest sends nothing and the queue keeps growing.
     */
    private val isRequestPaused = AtomicBoolean(false)
    /**
     * Set when the device asks to disconnect the upgrade; while true, sendUpgradeMessage drops
     * every library message. Only a resume request with the connect action clears it, or
     * initStatus at the next start.
     */
    internal val isUpgradePaused = AtomicBoolean(false)
    private var mOtaState: Int = 0

    private val mFormatter by lazy {
        RfcommFormatter()
    }

    /**
     * Each complete packet found in the incoming stream is handed to parsePacket.
     */
    private val mStreamAnalyser by lazy {
        GaiaStreamAnalyser { data ->
            parsePacket(data)
        }
    }

    private val mUpgradeListener by lazy {
        object : UpgradeListener {
            /**
             * Messages with a listener need a sent notification and a device acknowledgement, so
             * they go through the one-at-a-time queue; messages without one are sent straight
             * away.
             */
            override fun sendUpgradeMessage(bytes: ByteArray, listener: UpgradeMessageListener?) {
                mlog("sendUpgradeMessage ${isUpgradePaused.get()}")
                if (isUpgradePaused.get()) {
                    return
                }
                if (listener != null) {
                    prepareUploadRequest(bytes, listener)
                } else {
                    sendMessage(bytes)
                }
            }

            /**
             * Clears the queue first so that no pending upload message is sent while the abort
             * runs.
             */
            override fun onUpgradeError(error: UpgradeError?) {
                mlog("onUpgradeError")
                resetUpload()
                executeAbort()
            }

            /**
             * The state is set for every end type, but otaListener is told only for COMPLETE
             * (success) and ABORTED (failure). SILENT_COMMIT and a different-ID upgrade end in END
             * without any callback.
             */
            override fun onUpgradeEnd(type: EndType) {
                mlog("onUpgradeEnd: $type")
                setState(getState(type))
                when (type) {
                    EndType.COMPLETE -> {
                        upgradeSuccess()
                    }

                    EndType.ABORTED -> upgradeFail()

                    else -> {}
                }
            }

            override fun onResumePointChanged(point: ResumePoint) {
                mlog("onResumePointChanged point: $point")
                setState(matchResumePointToState(point))
            }

            override fun onUploadProgress(percentage: Double) {
                updateProgress(percentage.toInt())
            }

            /**
             * Answered automatically with no user prompt. COMMIT, file-differs and in-progress get
             * CONFIRM, TRANSFER_COMPLETE gets INTERACTIVE_COMMIT, and any other type gets no
             * answer.
             */
            override fun onConfirmationRequired(
                type: ConfirmationType,
                options: Array<ConfirmationOptions>
            ) {
                when (type) {
                    ConfirmationType.COMMIT -> {
                        confirm(type, ConfirmationOptions.CONFIRM)
                    }

                    ConfirmationType.WARNING_FILE_IS_DIFFERENT -> {
                        confirm(type, ConfirmationOptions.CONFIRM)
                    }

                    ConfirmationType.IN_PROGRESS -> {
                        confirm(type, ConfirmationOptions.CONFIRM)
                    }

                    ConfirmationType.TRANSFER_COMPLETE -> {
                        confirm(type, ConfirmationOptions.INTERACTIVE_COMMIT)
                    }

                    else -> {}
                }
            }

            override fun enableUpgradeMode() {
                mlog("enableUpgradeMode")
                sendConnectUpgrade()
            }

            override fun disableUpgradeMode() {
                mlog("disableUpgradeMode")
                sendDisconnectUpgrade()
            }

            /**
             * Leaves an ABORTED state untouched. Once the state is ABORTING, a later executeAbort
             * skips its own abort call.
             */
            override fun isAborting() {
                mlog("isAborting")
                if (mState != GaiaUpgradeState.ABORTING && mState != GaiaUpgradeState.ABORTED) {
                    setState(GaiaUpgradeState.ABORTING)
                }
            }

            override fun onAlert(alert: UpgradeAlert?, raised: Boolean) {
                mlog("onAlert")
            }

        }
    }

    /**
     * Built on first use, so even release() constructs it. The library's delayed tasks are
     * scheduled through taskManager.
     */
    private val mUpgradeManager by lazy {
        val manager = UpgradeManagerFactory.buildUpgradeManager(mUpgradeListener) { runnable, delay ->
            taskManager.schedule(runnable, delay)
        }
        manager.showDebugLogs(true)
        return@lazy manager
    }

    /**
     *连接
     */
    override fun onConnected() {
        // Waits 2000 units of taskManager's delay, then resumes only if the library still reports
        // an upgrade and the link is still up.
        taskManager.schedule({
            if (isUpgrading() && otaListener.isConnected()) {
                onReconnected()
            }
        }, 2000)
    }

    /**
     *断开
     */
    override fun onDisconnected() {
        // Pauses the library and drops queued uploads. A drop during VALIDATION is treated as the
        // device rebooting. A drop while already in REBOOT or RECONNECTING keeps waiting, and a
        // drop in any other phase aborts.
        if (isUpgrading()) {
            mUpgradeManager.pause()
            resetUpload()

            if (mState == GaiaUpgradeState.VALIDATION) {
                setState(GaiaUpgradeState.REBOOT)
            } else {
                if (isReconnecting()) {
                    setState(GaiaUpgradeState.RECONNECTING)
                } else {
                    executeAbort()
                }
            }
        }
    }

    /**
     * Current upgrade phase; null until the first setState. It is changed only through setState,
     * which skips assignments of the same value.
     */
    internal var mState: GaiaUpgradeState? = null

    override fun isUpgrading(): Boolean {
        return mUpgradeManager.isUpgrading
    }

    private fun isReconnecting(): Boolean {
        return mState == GaiaUpgradeState.REBOOT || mState == GaiaUpgradeState.RECONNECTING
    }

    override fun cancelOtaUpgrade() {
    }

    /**
     * Ignored while an upgrade runs; a missing link reports failure at once. Flags are reset
     * before the library starts, and INITIALISATION is set after startUpgrade returns.
     */
    override fun startOta(otaBean: OtaBean, bluetoothDevice: BluetoothDevice?) {
        if (isUpgrading()) {
            return
        }
        if (otaListener.isConnected().not()) {
            upgradeFail()
            return
        }
        initStatus()
        beforeStartConfig()
        val bytesFromFile = BytesUtils.getBytesFromFile(otaBean.filePath)
        val md5FromFile = BytesUtils.getMD5FromFile(otaBean.filePath)
        mUpgradeManager.setChunkSize(chunkSize)
        mUpgradeManager.startUpgrade(bytesFromFile, md5FromFile)
        setState(GaiaUpgradeState.INITIALISATION)
        onStartUpgrade()
    }

    private fun initStatus() {
        mIsBlocked.set(false)
        isRequestPaused.set(false)
        isUpgradePaused.set(false)
    }

    /**
     * Sends two packets with empty payloads; runs before each start and each reconnect resume.
     */
    private fun beforeStartConfig() {
        otaListener.sendOtaPacket(byteArrayOf())
        otaListener.sendOtaPacket(byteArrayOf())
    }

    override fun parseOtaResponse(data: ByteArray) {
        mlog("parseOtaResponse")
        analyse(data)
    }

    /**
     * Wraps the payload as a COMMAND packet for VENDOR_ID/FEATURE_ID with the given command id,
     * then frames it with RfcommFormatter at PROTOCOL_VERSION.
     */
    private fun formatData(commandId: Int, payload: ByteArray): ByteArray {
        return mFormatter.format(
            PROTOCOL_VERSION, false, V3Packet(
                VENDOR_ID,
                FEATURE_ID,
                V3PacketType.COMMAND,
                commandId,
                payload
            ).bytes
        )
    }

    internal fun sendMessage(payload: ByteArray) {
        val formatData = formatData(V1_UPGRADE_CONTROL, payload)
        otaListener.sendOtaPacket(formatData)
    }

    /**
     * When the transport reports the packet sent, the library's listener for this request is told
     * through onSent.
     */
    private fun sendMessageWithCallback(request: UploadRequest) {
        val payload = request.data
        val formatData = formatData(V1_UPGRADE_CONTROL, payload!!)
        otaListener.sendOtaPacketWithCallback(formatData, object : OnOtaDataSend {
            override fun onSend() {
                request.upgradeMessageListener.onSent()
            }
        })
    }

    internal fun sendConnectUpgrade() {
        val payload = ByteArray(0)
        val formatData = formatData(V1_UPGRADE_CONNECT, payload)
        otaListener.sendOtaPacket(formatData)
    }

    internal fun sendDisconnectUpgrade() {
        val payload = ByteArray(0)
        val formatData = formatData(V1_UPGRADE_DISCONNECT, payload)
        otaListener.sendOtaPacket(formatData)
    }

    private fun onUpgradeDisconnected() {
        mUpgradeManager.onUpgradeModeDisabled()
    }

    private fun analyse(stream: ByteArray) {
        mStreamAnalyser.analyse(taskManager, stream)
    }

    /**
     * Reads a UINT16 at offset 0 as the vendor, another at offset 2 as the command id, and the
     * rest from offset 4 as the payload. Packets whose vendor field is not VENDOR_ID are ignored.
     * Command ids overlap: 1 means UPGRADE_DISCONNECT in a response but STOP_REQUEST in a
     * notification, so the packet type decides the handler.
     */
    private fun parsePacket(source: ByteArray) {
        mlog("parsePacket")
        val vendorFeature = BytesUtils.getUINT16(source, VENDOR_OFFSET)
        val commandId = BytesUtils.getUINT16(source, COMMAND_DESCRIPTION_OFFSET)
        val payload = BytesUtils.getSubArray(source, PAYLOAD_OFFSET)
        val command = V3Command(commandId)
        when (vendorFeature) {
            VENDOR_ID -> {
                when (command.type) {
                    V3PacketType.RESPONSE -> {
                        onResponse(command, payload)
                    }

                    V3PacketType.NOTIFICATION -> {
                        onNotification(command, payload!!)
                    }

                    V3PacketType.ERROR -> {
                        onErrorResponse(command, payload)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A CONNECT response is passed on only during an upgrade. A CONTROL response acknowledges the
     * in-flight upload message and releases the next one.
     */
    private fun onResponse(command: V3Command, payload: ByteArray?) {
        when (command.command) {
            V1_UPGRADE_CONNECT -> {
                mlog("V1_UPGRADE_CONNECT")
                if (isUpgrading()) {
                    mUpgradeManager.onUpgradeModeEnabled()
                }
            }

            V1_UPGRADE_DISCONNECT -> {
                mlog("onResponse V1_UPGRADE_DISCONNECT")
                onUpgradeDisconnected()
            }

            V1_UPGRADE_CONTROL -> {
                onMessageTransferred()
            }

            else -> {}
        }
    }

    /**
     * DATA notifications carry the device's upgrade protocol messages straight into the library.
     */
    private fun onNotification(command: V3Command, payload: ByteArray) {
        when (command.command) {
            V1_UPGRADE_DATA -> {
                mlog("V1_UPGRADE_DATA")
                mUpgradeManager.onUpgradeMessage(payload)
            }

            V2_UPGRADE_STOP_REQUEST -> {
                mlog("V2_UPGRADE_STOP_REQUEST")
                onUpgradeStopRequest(payload)
            }

            V2_UPGRADE_START_REQUEST -> {
                mlog("V2_UPGRADE_START_REQUEST")
                onUpgradeResumeRequest(payload)
            }

            else -> {}
        }
    }

    /**
     * Ignored outside an upgrade. A failed CONNECT first force-stops the library and sets END, and
     * every error then ends in executeAbort. For example, an error on CONTROL goes straight to the
     * abort.
     */
    private fun onErrorResponse(command: V3Command, payload: ByteArray?) {
        mlog("onErrorResponse")
        if (!isUpgrading()) {
            return
        }
        when (command.command) {
            V1_UPGRADE_CONNECT -> {
                onUpgradeModeOnFailed()
            }

            V1_UPGRADE_DISCONNECT -> {
                mlog("onErrorResponse V1_UPGRADE_DISCONNECT")
                onUpgradeDisconnected()
            }
        }
        executeAbort()
    }

    private fun onStartUpgrade() {
        taskManager.runOnMain {
            otaListener.onStartUpgrade()
        }
    }

    internal fun updateProgress(progress: Int) {
        mlog("ota updateProgress $progress")
        taskManager.runOnMain {
            otaListener.updateProgress(progress)
        }
    }

    internal fun upgradeFail() {
        mlog("ota upgradeFail")
        taskManager.runOnMain {
            otaListener.onFail()
        }
    }

    private fun upgradeTimeout() {
        mlog("ota upgradeTimeout")
        taskManager.runOnMain {
            otaListener.onFail()
        }
    }

    internal fun upgradeSuccess() {
        mlog("ota upgradeSuccess")
        taskManager.runOnMain {
            otaListener.onSuccess()
        }
    }

    fun release() {
        mUpgradeManager.release()
        mUploadQueue.clear()
    }

    internal fun resetUpload() {
        mlog("resetUpload")
        mUploadQueue.clear()
        mIsBlocked.set(false)
    }

    /**
     * The first payload byte picks the action. Stop-sending only holds the queue, while
     * disconnect-upgrade also clears it and mutes further library messages.
     */
    private fun onUpgradeStopRequest(payload: ByteArray?) {
        val action = BytesUtils.getUINT8(payload, 0)
        when (action) {
            UPGRADE_STOP_ACTION_STOP_SENDING_DATA -> {
                isRequestPaused.set(true)
            }

            UPGRADE_STOP_ACTION_DISCONNECT_UPGRADE -> {
                sendUpgradeDisconnect()
                resetUpload()
                isUpgradePaused.set(true)
            }
        }
    }

    /**
     * Connect-upgrade unmutes the library and restarts it. Restart-sending unblocks the queue and
     * sends the next waiting message.
     */
    private fun onUpgradeResumeRequest(payload: ByteArray?) {
        val action = BytesUtils.getUINT8(payload, 0)
        when (action) {
            UPGRADE_RESUME_ACTION_CONNECT_UPGRADE -> {
                isUpgradePaused.set(false)
                mUpgradeManager.start()
            }

            UPGRADE_RESUME_ACTION_RESTART_SENDING_DATA -> {
                isRequestPaused.set(false)
                processUploadRequest()
            }
        }
    }

    internal fun prepareUploadRequest(bytes: ByteArray, upgradeMessageListener: UpgradeMessageListener) {
        // Both flags are passed as true for every upload request.
        val request = UploadRequest(bytes, true, true, upgradeMessageListener)
        mUploadQueue.add(request)
        processUploadRequest()
    }

    /**
     * Sends only while the phase is UPLOAD; a request taken in any other phase is dropped.
     */
    private fun sendUploadRequest(request: UploadRequest) {
        if (mState != GaiaUpgradeState.UPLOAD) {
            return
        }
        sendMessageWithCallback(request)
    }

    private fun sendUpgradeDisconnect() {
        sendDisconnectUpgrade()
    }

    /**
     * compareAndSet lets only one caller take a request while nothing is in flight. The null check
     * covers another thread emptying the queue between isEmpty and poll.
     */
    private fun processUploadRequest() {
        if (isRequestPaused.get()) {
            return
        }
        if (!mUploadQueue.isEmpty() && mIsBlocked.compareAndSet(false, true)) {
            val upgradeRequest = mUploadQueue.poll()
            if (upgradeRequest != null) {
                sendUploadRequest(upgradeRequest)
            } else {
                mlog("[processUploadRequest] Unexpected null request.")
            }
        }
    }

    private fun onUpgradeModeOnFailed() {
        resetUpload()
        mUpgradeManager.forceStop()
        setState(GaiaUpgradeState.END)
    }

    /**
     * Tells the library first, then unblocks and sends the next queued message. Each
     * acknowledgement therefore releases exactly one further message.
     */
    private fun onMessageTransferred() {
        mUpgradeManager.onMessageTransferred()
        mIsBlocked.set(false)
        processUploadRequest()
    }

    internal fun confirm(confirmation: ConfirmationType, option: ConfirmationOptions) {
        mlog("onConfirmationRequired: confirmation: $confirmation  option: $option")
        mUpgradeManager.onConfirmation(confirmation, option)
    }

    internal fun setState(state: GaiaUpgradeState) {
        if (mState != state) {
            mlog("setState previous: $mState  new: $state")
            mState = state
        }
    }

    /**
     * Restores INITIALISATION, sends the same two empty packets as a fresh start, and asks the
     * library to continue from where it paused.
     */
    private fun onReconnected() {
        if (isUpgrading()) {
            setState(GaiaUpgradeState.INITIALISATION)
        }
        beforeStartConfig()
        mUpgradeManager.start()
    }

    /**
     * Several library resume points share a phase. PRE_VALIDATE and PRE_REBOOT both give
     * VALIDATION, and POST_REBOOT, COMMIT and POST_COMMIT all give VERIFICATION.
     */
    internal fun matchResumePointToState(point: ResumePoint): GaiaUpgradeState {
        return when (point) {
            ResumePoint.START -> {
                GaiaUpgradeState.UPLOAD
            }

            ResumePoint.PRE_VALIDATE -> {
                GaiaUpgradeState.VALIDATION
            }

            ResumePoint.PRE_REBOOT -> {
                GaiaUpgradeState.VALIDATION
            }

            ResumePoint.POST_REBOOT -> {
                GaiaUpgradeState.VERIFICATION
            }

            ResumePoint.COMMIT -> {
                GaiaUpgradeState.VERIFICATION
            }

            ResumePoint.POST_COMMIT -> {
                GaiaUpgradeState.VERIFICATION
            }
        }
    }

    /**
     * Only COMPLETE maps to COMPLETE; null and every other end type map to END.
     */
    internal fun getState(type: EndType?): GaiaUpgradeState {
        return if (type == null) {
            GaiaUpgradeState.END
        } else {
            when (type) {
                EndType.COMPLETE -> {
                    GaiaUpgradeState.COMPLETE
                }

                EndType.SILENT_COMMIT, EndType.UPGRADE_IN_PROGRESS_WITH_DIFFERENT_ID -> {
                    GaiaUpgradeState.END
                }

                EndType.ABORTED -> {
                    GaiaUpgradeState.END
                }
            }
        }
    }

    /**
     * The ABORTING guard makes repeated calls harmless. Errors, disconnects and error responses
     * can all arrive during one abort, and only the first one calls abort on the library.
     */
    internal fun executeAbort() {
        if (mState != GaiaUpgradeState.ABORTING) {
            resetUpload()
            setState(GaiaUpgradeState.ABORTING)
            mUpgradeManager.abort()
        }
    }

    companion object {
        const val VENDOR_OFFSET = 0
        const val VENDOR_ID = 0x1D

        const val FEATURE_ID = 0x06
        const val FEATURE_LENGTH = 7
        const val FEATURE_BIT_OFFSET = 9

        const val TYPE_LENGTH = 2
        const val TYPE_BIT_OFFSET = FEATURE_BIT_OFFSET - TYPE_LENGTH

        const val COMMAND_DESCRIPTION_OFFSET = VENDOR_OFFSET + 2
        const val COMMAND_DESCRIPTION = 0x0C
        const val COMMAND_BIT_OFFSET = 0
        const val COMMAND_LENGTH = 7

        const val PAYLOAD_OFFSET = 4

        // Command Identifier
        const val COMMAND = 0x0B00

        /**
         * Resolves to 0x0B10; NOTIFICATION gives 0x0B01 and ERROR 0x0B11.
         */
        const val RESPONSE = COMMAND or 0x0010
        const val NOTIFICATION = COMMAND or 0x0001
        const val ERROR = COMMAND or 0x0011

        /**
         * V1_UPGRADE_DATA shares value 0, V2_UPGRADE_STOP_REQUEST shares 1 and V1_UPGRADE_CONTROL
         * shares 2. parsePacket tells them apart only through the packet type.
         */
        const val V1_UPGRADE_CONNECT = 0x0000
        const val V1_UPGRADE_DISCONNECT = 0x0001
        const val V2_UPGRADE_STOP_REQUEST = V1_UPGRADE_DISCONNECT
        const val V2_UPGRADE_START_REQUEST = 0x0002
        const val V1_UPGRADE_CONTROL = V2_UPGRADE_START_REQUEST
        const val V1_UPGRADE_DATA = 0x0000

        /**
         * Values of the first payload byte of a start (resume) request notification.
         */
        const val UPGRADE_RESUME_ACTION_CONNECT_UPGRADE = 0x00
        const val UPGRADE_RESUME_ACTION_RESTART_SENDING_DATA = 0x01

        /**
         * Values of the first payload byte of a stop request notification.
         */
        const val UPGRADE_STOP_ACTION_DISCONNECT_UPGRADE = 0x00
        const val UPGRADE_STOP_ACTION_STOP_SENDING_DATA = 0x01
        const val PROTOCOL_VERSION = 4L

    }
}
