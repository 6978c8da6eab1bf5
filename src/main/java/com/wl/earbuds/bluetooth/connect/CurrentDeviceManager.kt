/*
 * Holds the earbud currently selected in the app and publishes its state as LiveData streams that
 * screens subscribe to through the observe methods. Incoming state arrives through the update
 * methods, and each one drops the value unless the given BluetoothDevice has the same address as
 * the stored device. Setting dkDevice to a record with a different mac address resets most streams
 * to their defaults, publishes the record and, when that address is online, asks its DeviceManager
 * to sync. Updates are filtered by device, while isOnline, syncing and disconnect resolve through
 * dkDevice's mac address, so the two properties are set separately.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.wandersnail.bluetooth.BTManager

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.model.DkDevice
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FailState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.TextState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.Find

object CurrentDeviceManager : IDeviceManager {

    private var _device: BluetoothDevice? = null

    private var _dkDevice: DkDevice? = null
    var dkDevice: DkDevice?
        get() = _dkDevice
        set(value) {
            // True when both mac addresses match, including null to null; for example, going from
            // no record to a record compares null with a real address, so the state is reset.
            val isSame = value?.macAddress == _dkDevice?.macAddress
            // Assigned before the online check below because isOnline and deviceManager look up
            // the address through dkDevice, so they must see the new record.
            _dkDevice = value
            if (!isSame) {
                resetAllState()
            }
            // Published even when the mac address is unchanged, so observers also receive a
            // refreshed record for the same earbud.
            _deviceState.value = value
            if (value != null && isOnline()) {
                deviceManager?.syncState()
            }
        }

    /**
     * Null is allowed so that clearing dkDevice reaches observers as a null record; as an
     * UnPeekLiveData it does not replay its last value to observers registered later.
     */
    private val _deviceState = UnPeekLiveData.Builder<DkDevice>()
        .setAllowNullValue(true).create()

    /**
     * Streams created with a value back the non-null getters below; the ones created empty start
     * with no value and are read as nullable.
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
    private val _dualDeviceListState = MutableLiveData<List<DualDevice>>()
    private val _codecState = MutableLiveData<CodecState?>()
    private val _inBoxState = UnPeekLiveData<SwitchState?>()
    private val _failState = MutableLiveData<FailState?>()
    private val _upgradeState: UnPeekLiveData<UpgradeState> =
        UnPeekLiveData<UpgradeState>()


    var device: BluetoothDevice?
        get() = _device
        set(value) {
            // Returns on the same reference, and otherwise stores the value only when the address
            // differs, so a new object with the same address leaves the old instance in place,
            // while null to non-null or the reverse is stored.
            if (value == _device) return
            if (value?.address != _device?.address) {
                _device = value
            }
        }

    /**
     * Prefers the stored record's name, then the Bluetooth device name, then an empty string.
     */
    val name get() = dkDevice?.name ?: device?.name ?: ""

    /**
     * Empty when no record is set; deviceManager is then looked up with an empty address.
     */
    val address get() = dkDevice?.macAddress ?: ""

    val edrAddress get() = dkDevice?.classicAddress ?: ""

    /**
     * Leaves the version, model, dual device list, codec, in box, fail and upgrade streams
     * untouched, so they keep the last earbud's values.
     */
    fun resetAllState() {
        _onlineState.value = false
        _ancState.value = AncState()
        _eqState.value = EqualizerState()
        _leftFindState.value = FindState(Find.FIND_LEFT_CLOSE)
        _rightFindState.value = FindState(Find.FIND_RIGHT_CLOSE)
        _dualState.value = SwitchState(false)
        _gameModeState.value = SwitchState(false)
        _hqDecodeState.value = SwitchState(false)
        _voiceState.value = VoiceState()
        _gestureState.value = GestureState()
        _batteryState.value = BatteryState()
    }

    /**
     * Looked up again on every read rather than cached, so it follows changes to dkDevice.
     */
    val deviceManager: DeviceManager?
        get() = ClassicManager.getDeviceManagerByAddress(address)

    /**
     * Reports offline when no DeviceManager is registered for the current address.
     */
    fun isOnline(): Boolean = deviceManager?.isOnline() ?: false

    /**
     * The !! does not throw because these streams start with a value and every update method
     * writes a non-null one.
     */
    val batteryState get() = _batteryState.value!!

    val ancState get() = _ancState.value!!

    val eqState get() = _eqState.value!!

    val leftState get() = _leftFindState.value!!

    val rightState get() = _rightFindState.value!!

    val dualState get() = _dualState.value!!

    val gameModeState get() = _gameModeState.value!!

    val hqState get() = _hqDecodeState.value!!

    val voiceState get() = _voiceState.value!!

    val gestureState get() = _gestureState.value!!

    val versionState get() = _versionState.value!!

    val modelState get() = _modelState.value!!

    /**
     * Null until the first updateDualDeviceState call.
     */
    val dualDeviceList get() = _dualDeviceListState.value

    val codecState get() = _codecState.value

    fun updateOnlineState(device: BluetoothDevice, isOnline: Boolean) {
        // While device is unset, every address mismatches, so nothing is written.
        if (device.address != _device?.address) return
        _onlineState.value = isOnline
    }

    private fun isCurDevice(device: BluetoothDevice): Boolean {
        return device.address == _device?.address
    }

    fun updateVersionState(device: BluetoothDevice, versionState: VersionState) {
        if (!isCurDevice(device)) return
        _versionState.value = versionState
    }

    fun updateModelState(device: BluetoothDevice, modelState: TextState) {
        if (!isCurDevice(device)) return
        _modelState.value = modelState
    }

    fun updateAncState(device: BluetoothDevice, ancState: AncState) {
        if (!isCurDevice(device)) return
        // Off and transparency modes are rebuilt from the mode alone, so any other fields sent
        // with them are replaced by AncState defaults; every other mode is stored as received.
        _ancState.value = when (ancState.mode) {
            Anc.ANC_OFF, Anc.ANC_TRANS -> {
                AncState(ancState.mode)
            }

            else -> {
                ancState
            }
        }
    }

    fun updateEqState(device: BluetoothDevice, eqState: EqualizerState) {
        if (!isCurDevice(device)) return
        _eqState.value = eqState
    }

    fun updateLeftFindState(device: BluetoothDevice, findState: FindState) {
        if (!isCurDevice(device)) return
        _leftFindState.value = findState
    }

    fun updateRightFindState(device: BluetoothDevice, findState: FindState) {
        if (!isCurDevice(device)) return
        _rightFindState.value = findState
    }

    fun updateDualState(device: BluetoothDevice, dualState: SwitchState) {
        if (!isCurDevice(device)) return
        _dualState.value = dualState
    }

    fun updateGameModeState(device: BluetoothDevice, gameModeState: SwitchState) {
        if (!isCurDevice(device)) return
        _gameModeState.value = gameModeState
    }

    fun updateHqDecodeState(device: BluetoothDevice, hqDecodeState: SwitchState) {
        if (!isCurDevice(device)) return
        _hqDecodeState.value = hqDecodeState
    }

    fun updateVoiceState(device: BluetoothDevice, voiceState: VoiceState) {
        if (!isCurDevice(device)) return
        _voiceState.value = voiceState
    }

    fun updateGestureState(device: BluetoothDevice, gestureState: GestureState) {
        if (!isCurDevice(device)) return
        _gestureState.value = gestureState
    }

    fun updateBatteryState(device: BluetoothDevice, batteryState: BatteryState) {
        if (!isCurDevice(device)) return
        _batteryState.value = batteryState
    }

    fun updateDualDeviceState(device: BluetoothDevice, dualDeviceList: List<DualDevice>) {
        if (!isCurDevice(device)) return
        _dualDeviceListState.value = dualDeviceList
    }

    fun updateCodecState(device: BluetoothDevice, codecState: CodecState) {
        if (!isCurDevice(device)) return
        _codecState.value = codecState
    }

    fun updateInBoxState(device: BluetoothDevice, inBoxState: SwitchState) {
        if (!isCurDevice(device)) return
        _inBoxState.value = inBoxState
    }

    fun updateFailState(device: BluetoothDevice, failState: FailState) {
        if (!isCurDevice(device)) return
        _failState.value = failState
    }

    fun updateUpgradeState(device: BluetoothDevice, upgradeState: UpgradeState) {
        if (!isCurDevice(device)) return
        _upgradeState.value = upgradeState
    }

    /**
     * The state code is ignored; any error for the current device marks it offline.
     */
    fun updateConnectionErrorStatus(device: BluetoothDevice, state: Int) {
        if (!isCurDevice(device)) return
        _onlineState.value = false
    }

    /**
     * The observer receives each record assigned through dkDevice, including null.
     */
    fun observeUgDeviceState(owner: LifecycleOwner, observer: Observer<DkDevice?>) {
        _deviceState.observe(owner, observer)
    }

    fun observeOnlineState(owner: LifecycleOwner, observer: Observer<Boolean>) {
        _onlineState.observe(owner, observer)
    }

    fun observeVersionState(owner: LifecycleOwner, observer: Observer<VersionState>) {
        _versionState.observe(owner, observer)
    }

    fun observeModelState(owner: LifecycleOwner, observer: Observer<TextState>) {
        _modelState.observe(owner, observer)
    }

    fun observeAncState(owner: LifecycleOwner, observer: Observer<AncState>) {
        _ancState.observe(owner, observer)
    }

    fun observeEqState(owner: LifecycleOwner, observer: Observer<EqualizerState>) {
        _eqState.observe(owner, observer)
    }

    fun observeLeftFindState(owner: LifecycleOwner, observer: Observer<FindState>) {
        _leftFindState.observe(owner, observer)
    }

    fun observeRightFindState(owner: LifecycleOwner, observer: Observer<FindState>) {
        _rightFindState.observe(owner, observer)
    }

    fun observeDualState(owner: LifecycleOwner, observer: Observer<SwitchState>) {
        _dualState.observe(owner, observer)
    }

    fun observeGameModeState(owner: LifecycleOwner, observer: Observer<SwitchState>) {
        _gameModeState.observe(owner, observer)
    }

    fun observeHqDecodeState(owner: LifecycleOwner, observer: Observer<SwitchState>) {
        _hqDecodeState.observe(owner, observer)
    }

    fun observeVoiceState(owner: LifecycleOwner, observer: Observer<VoiceState>) {
        _voiceState.observe(owner, observer)
    }

    fun observeGestureState(owner: LifecycleOwner, observer: Observer<GestureState>) {
        _gestureState.observe(owner, observer)
    }
    fun observeBatteryState(owner: LifecycleOwner, observer: Observer<BatteryState>) {
        _batteryState.observe(owner, observer)
    }

    fun observeDualDeviceState(owner: LifecycleOwner, observer: Observer<List<DualDevice>?>) {
        _dualDeviceListState.observe(owner, observer)
    }

    fun observeCodecState(owner: LifecycleOwner, observer: Observer<CodecState?>) {
        _codecState.observe(owner, observer)
    }

    fun observeInBoxState(owner: LifecycleOwner, observer: Observer<SwitchState?>) {
        _inBoxState.observe(owner, observer)
    }

    fun observeFailState(owner: LifecycleOwner, observer: Observer<FailState?>) {
        _failState.observe(owner, observer)
    }

    fun observeUpgradeState(owner: LifecycleOwner, observer: Observer<UpgradeState?>) {
        _upgradeState.observe(owner, observer)
    }

    override fun connect() {

    }

    /**
     * Does nothing when offline; the disconnect targets dkDevice's mac address, not device's
     * address.
     */
    override fun disconnect() {
        if (!isOnline()) return
        BTManager.getInstance().disconnectConnection(address)
    }
}
