/*
 * Wraps one paired Bluetooth device for the app. It listens to the Bluetooth library's connection
 * events for this device only and hands raw bytes it receives to a ProtocolManager. That parser
 * calls back through the EarbudsListener methods, and each callback updates a LiveData field and
 * mirrors the same value into CurrentDeviceManager. When the device connects, a chain of requests
 * runs: config, then version, then dual-device list, then codec, each started from the previous
 * reply and gated by a sync flag. Firmware upgrades use a lazily created IOtaManager that writes
 * packets over the same connection and reports progress back as UpgradeState values.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.bluetooth.ConnectCallback
import cn.wandersnail.bluetooth.Connection
import cn.wandersnail.bluetooth.EventObserver
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.EarbudsListener
import com.wl.earbuds.bluetooth.earbuds.ProtocolManager
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.ota.OtaListener
import com.wl.earbuds.bluetooth.ota.OtaManagerFactory
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.bluetooth.task.TaskManagerWrapper
import com.wl.earbuds.bluetooth.utils.BytesUtils
import com.wl.earbuds.bluetooth.utils.formatCommandData
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FailState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.TextState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.mlog

import java.util.UUID

/**
 * One instance exists per BluetoothDevice. It implements EarbudsListener and OtaListener so the
 * protocol parser and the OTA manager can report results back to it. All state it publishes is
 * tagged with mDevice when forwarded to CurrentDeviceManager.
 */
class DeviceManager(val mDevice: BluetoothDevice) : IDeviceManager, EarbudsListener, OtaListener {

    /**
     * connect chooses between SPP_UUID and SPP_UUID_2 by comparing the device name with
     * Constants.Earbuds_TWS_NAME_AIRYOU_2.
     */
    companion object {
        val SPP_UUID = UUID.fromString("0CF12D31-FAC3-4553-BD80-D6832E7B2159")
        val SPP_UUID_2 = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        val SPP_OTA_UUID = UUID.fromString("00007034-0000-1000-8000-00805F9B34FB")
        val SERVICE_UUID = UUID.fromString("2159F5DA-0000-1000-8000-00805F9B34FB")
        val WRITE_UUID = UUID.fromString("00007777-0000-1000-8000-00805F9B34FB")
        val NOTIFY_UUID = UUID.fromString("00008888-0000-1000-8000-00805F9B34FB")
    }

    /**
     * Every command, OTA write, connect and disconnect goes through this field. While it is null,
     * writes return without sending anything, connect and disconnect do nothing, and isOnline
     * reports false.
     */
    var connection: Connection? = null

    private var switchFlag: Boolean = false
    private var switchFoundFlag: Boolean = false
    private var switchReconnectFlag: Boolean = false
    /**
     * These sync flags are set only by the getters that start the post-connect chain. Each is
     * cleared in the matching reply handler once the next request has been sent. A reply that
     * arrives while its flag is false therefore updates state without advancing the chain.
     */
    private var syncConfig: Boolean = false
    private var syncDualDevice: Boolean = false
    private var syncVersion: Boolean = false
    /**
     * Each field holds the latest value for this device. The fields created with an initial value
     * are never null; _dualDeviceState, _codecState, _failState and _upgradeState stay empty until
     * their first update.
     */
    private val _onlineState = MutableLiveData(false)
    private val _versionState = MutableLiveData(VersionState())
    private val _modelState = MutableLiveData(TextState())
    private val _ancState = MutableLiveData(AncState())
    private val _eqState = MutableLiveData(EqualizerState())
    private val _dualState = MutableLiveData(SwitchState(false))
    private val _gameModeState = MutableLiveData(SwitchState(false))
    private val _hqDecodeState = MutableLiveData(SwitchState(false))
    private val _voiceState = MutableLiveData(VoiceState())
    private val _gestureState = MutableLiveData(GestureState())
    private val _leftFindState = MutableLiveData(FindState(Find.FIND_LEFT_CLOSE))
    private val _rightFindState = MutableLiveData(FindState(Find.FIND_RIGHT_CLOSE))
    private val _batteryState = MutableLiveData(BatteryState())
    private val _dualDeviceState = MutableLiveData<List<DualDevice>>()
    private val _codecState = MutableLiveData<CodecState>()
    private val _inBoxState = MutableLiveData(SwitchState(false))
    private val _failState = MutableLiveData<FailState>()
    private val _upgradeState = MutableLiveData<UpgradeState>()

    private var lastGestureState: GestureState = GestureState()
    /**
     * Collects dual-device records, which arrive one per onDualDevice call. The record with index
     * 1 resets it.
     */
    private val dualDeviceList = mutableListOf<DualDevice>()

    /**
     * Created lazily and registered in init. The library reports events for every device, so each
     * callback first compares the device with mDevice and ignores events for other devices.
     */
    private val eventObserver: EventObserver by lazy {
        object : EventObserver {

            /**
             * Runs on the main thread, where LiveData.value may be assigned, because the connected
             * and disconnected branches publish online state.
             */
            @RunOn(ThreadMode.MAIN)
            override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
                super.onConnectionStateChanged(device, state)
                if (device != mDevice) return
                when (state) {
                    // connected
                    4 -> {
                        updateOnlineState(true)
                        // Marking the device online first and then requesting config starts the
                        // sync chain that continues in onConfig, onVersion and onDualDevice.
                        getConfig()
                        mOtaManager?.onConnected()
                    }

                    // disconnected
                    0 -> {
                        // Any running upgrade is cancelled and the OTA manager is told about the
                        // disconnect before online state turns false.
                        mOtaManager?.cancelOtaUpgrade()
                        mOtaManager?.onDisconnected()
                        updateOnlineState(false)
                    }

                    // released
                    5 -> {
                        // Unregisters this observer so the instance stops receiving events, then
                        // asks ClassicManager to drop it by address.
                        release()
                        ClassicManager.removeDeviceManager(device.address)
                    }
                }
            }

            override fun onRead(device: BluetoothDevice, value: ByteArray) {
                super.onRead(device, value)
                if (device != mDevice) return
                // The parser decodes the bytes and responds by calling the EarbudsListener
                // overrides below.
                earbudsManager.parseData(value)
            }

            override fun onWrite(
                device: BluetoothDevice,
                tag: String,
                value: ByteArray,
                result: Boolean
            ) {
                if (device != mDevice) return
                super.onWrite(device, tag, value, result)
                // Only logs the written bytes as hex; the write result is not acted on here.
                mlog(this, "write: ${BytesUtils.getHexadecimalStringFromBytes(value)}}")
            }
        }
    }

    /**
     * Only logs the result. Online state is driven by the observer's connection-state events, not
     * by this callback.
     */
    private val mConnectCallback: ConnectCallback by lazy {
        object : ConnectCallback {
            override fun onSuccess() {
                mlog(this, "mConnectCallback onSuccess")
            }

            override fun onFail(errMsg: String, e: Throwable?) {
                mlog(this, "mConnectCallback onFail $errMsg $e")
            }
        }
    }

    private var allowSwitch: Boolean = true

    /**
     * Built in init from this listener and the same taskManager that the OTA manager later
     * receives.
     */
    internal lateinit var earbudsManager: ProtocolManager
    private lateinit var taskManager: TaskManager

    /**
     * Registration happens at construction, so events flow as soon as the instance exists; release
     * must be called to stop them.
     */
    init {
        BTManager.getInstance().registerObserver(eventObserver)
        taskManager = TaskManagerWrapper()
        earbudsManager = ProtocolManager(this, taskManager)
    }

    fun release() {
        BTManager.getInstance().unregisterObserver(eventObserver)
    }

    fun isOnline(): Boolean {
        return connection?.isConnected ?: false
    }

    fun isUpgrade(): Boolean {
        return mOtaManager?.isUpgrading() ?: false
    }

    /**
     * Re-publishes the current values to CurrentDeviceManager. The not-null assertions apply only
     * to the fields that start with a value, and the four nullable fields are skipped until they
     * have been set once. Model, dual, game-mode, find and in-box states are not re-published
     * here.
     */
    fun syncState() {
        updateOnlineState(_onlineState.value!!)
        updateVersionState(_versionState.value!!)
        updateAncState(_ancState.value!!)
        updateEqState(_eqState.value!!)
        updateHqDecodeState(_hqDecodeState.value!!)
        updateVoiceState(_voiceState.value!!)
        updateGestureState(_gestureState.value!!)
        updateBatteryState(_batteryState.value!!)
        _dualDeviceState.value?.let { updateDualDeviceState(it) }
        _codecState.value?.let { updateCodecState(it) }
        _failState.value?.let { updateFailState(it) }
        _upgradeState.value?.let { updateUpgradeState(it) }
    }

    internal fun updateOnlineState(isOnline: Boolean) {
        CurrentDeviceManager.updateOnlineState(mDevice, isOnline)
        _onlineState.value = isOnline
    }

    private fun updateVersionState(versionState: VersionState) {
        CurrentDeviceManager.updateVersionState(mDevice, versionState)
        _versionState.value = versionState
    }

    private fun updateModelState(modelState: TextState) {
        CurrentDeviceManager.updateModelState(mDevice, modelState)
        _modelState.value = modelState
    }

    private fun updateAncState(ancState: AncState) {
        CurrentDeviceManager.updateAncState(mDevice, ancState)
        _ancState.value = ancState
    }

    private fun updateEqState(eqState: EqualizerState) {
        CurrentDeviceManager.updateEqState(mDevice, eqState)
        _eqState.value = eqState
    }

    private fun updateLeftFindState(findState: FindState) {
        CurrentDeviceManager.updateLeftFindState(mDevice, findState)
        _leftFindState.value = findState
    }

    private fun updateRightFindState(findState: FindState) {
        CurrentDeviceManager.updateRightFindState(mDevice, findState)
        _rightFindState.value = findState
    }

    private fun updateDualState(dualState: SwitchState) {
        CurrentDeviceManager.updateDualState(mDevice, dualState)
        _dualState.value = dualState
    }

    private fun updateGameModeState(gameModeState: SwitchState) {
        CurrentDeviceManager.updateGameModeState(mDevice, gameModeState)
        _gameModeState.value = gameModeState
    }

    private fun updateHqDecodeState(hqDecodeState: SwitchState) {
        CurrentDeviceManager.updateHqDecodeState(mDevice, hqDecodeState)
        _hqDecodeState.value = hqDecodeState
    }

    private fun updateVoiceState(voiceState: VoiceState) {
        CurrentDeviceManager.updateVoiceState(mDevice, voiceState)
        _voiceState.value = voiceState
    }

    private fun updateGestureState(gestureState: GestureState) {
        CurrentDeviceManager.updateGestureState(mDevice, gestureState)
        _gestureState.value = gestureState
    }

    /**
     * When an earbud reports that it is off, its find state is forced to closed before the battery
     * value is stored. For example, isLeftOn false publishes FIND_LEFT_CLOSE even if a find was
     * running.
     */
    private fun updateBatteryState(batteryState: BatteryState) {
        CurrentDeviceManager.updateBatteryState(mDevice, batteryState)
        if (!batteryState.isLeftOn) {
            updateLeftFindState(FindState(Find.FIND_LEFT_CLOSE))
        }
        if (!batteryState.isRightOn) {
            updateRightFindState(FindState(Find.FIND_RIGHT_CLOSE))
        }
        _batteryState.value = batteryState
    }

    private fun updateDualDeviceState(dualDeviceList: List<DualDevice>) {
        CurrentDeviceManager.updateDualDeviceState(mDevice, dualDeviceList)
        _dualDeviceState.value = dualDeviceList
    }

    private fun updateCodecState(codecState: CodecState) {
        CurrentDeviceManager.updateCodecState(mDevice, codecState)
        _codecState.value = codecState
    }

    private fun updateInBoxState(inBoxState: SwitchState) {
        CurrentDeviceManager.updateInBoxState(mDevice, inBoxState)
        _inBoxState.value = inBoxState
    }

    private fun updateFailState(failState: FailState) {
        CurrentDeviceManager.updateFailState(mDevice, failState)
        _failState.value = failState
    }

    private fun updateUpgradeState(upgradeState: UpgradeState) {
        CurrentDeviceManager.updateUpgradeState(mDevice, upgradeState)
        _upgradeState.value = upgradeState
    }

    /**
     * The flag is set before the command is sent, so onConfig sees it when the reply comes back
     * and goes on to request the version.
     */
    fun getConfig() {
        syncConfig = true
        sendCommand(EarbudsConstants.COMMAND_CONFIG, byteArrayOf(), EarbudsConstants.TAG_CONFIG)
    }

    fun getVersion() {
        syncVersion = true
        sendCommand(EarbudsConstants.COMMAND_VERSION, byteArrayOf(), EarbudsConstants.TAG_VERSION)
    }

    fun getDualDevice() {
        syncDualDevice = true
        sendCommand(EarbudsConstants.COMMAND_DUAL_DEVICE, byteArrayOf(), EarbudsConstants.TAG_DUAL_DEVICE)
    }

    fun getCodec() {
        sendCommand(EarbudsConstants.COMMAND_CODEC_TYPE, byteArrayOf(), EarbudsConstants.TAG_CODEC)
    }

    fun setEq(commandId: Int, value: Int) {
        // The value is packed as a one-byte unsigned payload at offset 0; for example, value 3
        // gives the payload [03]. The commandId argument is not read.
        sendCommand(EarbudsConstants.COMMAND_EQ, ByteArray(1).apply { BytesUtils.setUINT8(value, this, 0) }, "config")
    }

    /**
     * Stays null until startOta first runs. getOtaManager exposes it to OtaListener callers.
     */
    internal var mOtaManager: IOtaManager? = null
    private fun initOtaManager() {
        // The factory receives the device name, this listener and the shared task manager.
        mOtaManager =
            OtaManagerFactory().getOtaManager(mDevice.name, this, taskManager)
    }

    /**
     * Does nothing without a connection. The OTA manager is created only once and then reused, and
     * the upgrade itself runs through taskManager.runInBackground rather than on the caller's
     * thread.
     */
    fun startOta(otaBean: OtaBean) {
        if (connection == null) return
        if (mOtaManager == null) {
            initOtaManager()
        }
        taskManager.runInBackground {
            mOtaManager?.startOta(otaBean, mDevice)
        }
    }

    /**
     * formatCommandData frames the command id and payload together. The tag is passed to write and
     * comes back to the observer's onWrite. No per-write callback is given.
     */
    fun sendCommand(commandId: Int, byteArray: ByteArray, tag: String = "") {
        connection ?: return
        connection?.write(tag, formatCommandData(commandId, byteArray), null)
    }

    /**
     * Devices whose name matches Constants.Earbuds_TWS_NAME_AIRYOU_2 use SPP_UUID_2, and all
     * others use SPP_UUID.
     */
    override fun connect() {
        val uuid = if (mDevice.name == Constants.Earbuds_TWS_NAME_AIRYOU_2) SPP_UUID_2 else SPP_UUID
        mlog(this, "connect uuid: $uuid")
        connection?.connect(uuid, mConnectCallback)
    }

    override fun disconnect() {
        connection?.disconnect()
    }

    /**
     * A config reply carries battery, ANC, EQ, voice, HQ decode, gesture, version and model state
     * together, and each is published separately. Battery goes first, so find states can already
     * be closed for an earbud that is off.
     */
    override fun onConfig(configState: ConfigState) {
        mlog(this, "configState: $configState")
        updateBatteryState(configState.batteryState)
        updateAncState(configState.ancState)
        updateEqState(configState.eqState)
        updateVoiceState(configState.voiceState)
        updateHqDecodeState(configState.hqDecodeState)
        updateGestureState(configState.gestureState)
        updateVersionState(configState.versionState)
        updateModelState(configState.modelState)
        // Only a config requested by getConfig moves the chain on. getVersion in turn sets
        // syncVersion.
        if (syncConfig) {
            getVersion()
            syncConfig = false
        }
    }

    override fun onBattery(batteryState: BatteryState) {
        mlog(this, "onBattery: $batteryState")
        updateBatteryState(batteryState)
    }

    override fun onVersion(versionState: VersionState) {
        mlog(this, "onVersion: $versionState")
        updateVersionState(versionState)
        // Next step of the chain: getDualDevice sets syncDualDevice before this flag is cleared.
        if (syncVersion) {
            getDualDevice()
            syncVersion = false
        }
    }

    override fun onEq(eqState: EqualizerState) {
        mlog(this, "onEq: $eqState")
        updateEqState(eqState)
    }

    override fun onFind(findState: FindState) {
        // Left values update the left find state and right values update the right; any other Find
        // value is ignored.
        when (findState.find) {
            Find.FIND_LEFT_ON, Find.FIND_LEFT_CLOSE -> updateLeftFindState(findState)
            Find.FIND_RIGHT_ON, Find.FIND_RIGHT_CLOSE -> updateRightFindState(findState)
            else -> {}
        }
    }

    override fun onDual(dualState: SwitchState) {
        mlog(this, "onDual: $dualState")
        updateDualState(dualState)
    }

    override fun onGameMode(gameModeState: SwitchState) {
        mlog(this, "onGameMode: $gameModeState")
        updateGameModeState(gameModeState)
    }

    override fun onAnc(ancState: AncState) {
        mlog(this, "onAnc: $ancState")
        updateAncState(ancState)
    }

    override fun onGesture(gestureState: GestureState) {
        mlog(this, "onGesture: $gestureState")
        updateGestureState(gestureState)
    }

    override fun onGestureOperate(gestureOperateState: GestureOperateState) {
        mlog(this, "onGestureOperate: $gestureOperateState")
        // Copies the current gesture state and replaces only the slot named by the operation. For
        // example, LEFT_DOUBLE changes leftDouble and keeps the other seven. Because the when is
        // used as a value, it must cover every Operation.
        when (gestureOperateState.operate) {
            Operation.LEFT_SINGLE -> _gestureState.value!!.copy(leftSingle = gestureOperateState.gesture)
            Operation.LEFT_DOUBLE -> _gestureState.value!!.copy(leftDouble = gestureOperateState.gesture)
            Operation.LEFT_TRIPLE -> _gestureState.value!!.copy(leftTriple = gestureOperateState.gesture)
            Operation.LEFT_LONG -> _gestureState.value!!.copy(leftLong = gestureOperateState.gesture)
            Operation.RIGHT_SINGLE -> _gestureState.value!!.copy(rightSingle = gestureOperateState.gesture)
            Operation.RIGHT_DOUBLE -> _gestureState.value!!.copy(rightDouble = gestureOperateState.gesture)
            Operation.RIGHT_TRIPLE -> _gestureState.value!!.copy(rightTriple = gestureOperateState.gesture)
            Operation.RIGHT_LONG -> _gestureState.value!!.copy(rightLong = gestureOperateState.gesture)
        }.let {
            updateGestureState(it)
        }
    }

    override fun onHqDecode(switchState: SwitchState) {
        mlog(this, "onHqDecode: $switchState")
        updateHqDecodeState(switchState)
    }

    override fun onVoice(voiceState: VoiceState) {
        mlog(this, "onVoice: $voiceState")
        updateVoiceState(voiceState)
    }

    override fun onDualDevice(dualDeviceState: DualDeviceState) {
        mlog(this, "onDualDevice: $dualDeviceState")
        // Index 1 starts a new list. For example, with deviceCount 2, record 1 clears the list and
        // adds device A, and record 2 adds device B. Because 2 equals 2 and the sync flag is set,
        // the codec is then requested.
        if (dualDeviceState.index == 1) {
            dualDeviceList.clear()
            dualDeviceList.add(dualDeviceState.device)
        } else {
            dualDeviceList.add(dualDeviceState.device)
        }
        // The codec request ends the sync chain. It happens only on the last record, and only when
        // the dual-device request came from the chain.
        if (dualDeviceState.deviceCount == dualDeviceState.index && syncDualDevice) {
            getCodec()
            syncDualDevice = false
        }
        // Publishes a fresh copy so observers never hold the list that later records will clear or
        // append to.
        updateDualDeviceState(ArrayList<DualDevice>().apply { addAll(dualDeviceList) })
    }

    override fun onCodec(codecState: CodecState) {
        updateCodecState(codecState)
    }

    override fun onInBox(inBoxState: SwitchState) {
        updateInBoxState(inBoxState)
    }

    override fun onCommandFail(commandId: Int) {
        mlog(this, "onCommandFail: $commandId")
        // Publishes the id of the failed command. Repeated failures of the same id each cause a
        // new assignment.
        updateFailState(FailState(commandId))
    }

    override fun getOtaManager(): IOtaManager? {
        return mOtaManager
    }

    override fun onStartUpgrade() {
        updateUpgradeState(UpgradeState.Start())
    }

    /**
     * OTA packets use the "ota" tag and no completion callback.
     */
    override fun sendOtaPacket(data: ByteArray) {
        connection ?: return
        connection?.write("ota", data, null)
    }

    /**
     * The write-completion lambda ignores its arguments and calls onSend after each completed
     * write, whatever result was reported.
     */
    override fun sendOtaPacketWithCallback(data: ByteArray, onOtaDataSend: OnOtaDataSend?) {
        connection ?: return
        mlog(this, "write: ${BytesUtils.getHexadecimalStringFromBytes(data)}}")
        connection?.write("ota", data) { _, _, _, _ ->
            onOtaDataSend?.onSend()
        }
    }

    /**
     * A new Upgrading object is created for every progress report, so each report becomes a
     * separate LiveData assignment.
     */
    override fun updateProgress(progress: Int) {
        val upgrading = UpgradeState.Upgrading()
        upgrading.progress = progress
        updateUpgradeState(upgrading)
    }

    override fun onFail() {
        updateUpgradeState(UpgradeState.Fail())
    }

    override fun onSuccess() {
        updateUpgradeState(UpgradeState.Success())
    }

    /**
     * Delegates to isOnline, so the OTA manager sees the same connection status as the rest of the
     * app.
     */
    override fun isConnected(): Boolean {
        return isOnline()
    }

    fun getConnectedDevice(): BluetoothDevice {
        return mDevice
    }

    /**
     * For devices with the Constants.Earbuds_TWS_NAME_AIRYOU_2 name, config is requested again,
     * which restarts the whole sync chain.
     */
    private fun afterUpgradeSuccess() {
        if (mDevice.name == Constants.Earbuds_TWS_NAME_AIRYOU_2) {
            getConfig()
        }
    }

}
