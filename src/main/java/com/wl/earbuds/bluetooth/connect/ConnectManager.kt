/*
 * Singleton that turns system Bluetooth broadcasts and BTManager link events into ConnectListener
 * callbacks. initialize registers both sources once. scanDevice collects the earbuds found into
 * foundDevices, and connectDkDevice or a bond started during a scan sets targetDevice. Bond,
 * headset-profile and RFCOMM changes reach every listener through dispatch, and
 * connectingAddresses tells a failed connect from a dropped link. A device counts as earbuds when
 * its name equals some product model's deviceTypeName.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.bluetooth.EventObserver
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the phone's Bluetooth (scan, bonding, headset profile) and the app's RFCOMM links, and
 * tells the listeners on the main thread.
 */
class ConnectManager private constructor(private val context: Context) {

    companion object {
        private var instance: ConnectManager? = null

        /**
         * One per application: only the application context of the given context is kept.
         */
        @Synchronized
        fun getInstance(context: Context): ConnectManager {
            val app = context.applicationContext
            // The kept instance is reused while its context equals this application context;
            // otherwise a new instance replaces it.
            return instance?.takeIf { it.context == app } ?: ConnectManager(app).also { instance = it }
        }
    }

    /**
     * Null on hardware without Bluetooth. Calls that need it then return early, return false, or
     * report STATE_OFF.
     */
    private val adapter: BluetoothAdapter? = context.getSystemService(BluetoothManager::class.java)?.adapter
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback without
     * disturbing the dispatch in progress.
     */
    private val listeners = CopyOnWriteArrayList<ConnectListener>()
    /**
     * Earbuds seen since the last scanDevice, each once. Listeners receive copies, so later finds
     * never change a list they already hold.
     */
    private val foundDevices = mutableListOf<BluetoothDevice>()
    /**
     * Addresses whose RFCOMM link reported state 1 and has not yet reached 4 or 0.
     */
    private val connectingAddresses = mutableSetOf<String>()
    private var initialized = false

    /**
     * While true, earbuds whose headset profile connects are posted to
     * deviceManagerViewModel.bgConnectedDeviceState.
     */
    var canRecordBgDevice = false

    /**
     * The device being paired and connected: the one connectDkDevice asked for, or the one a scan
     * started bonding.
     */
    var targetDevice: BluetoothDevice? = null
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> dispatch { it.onDiscoveryStart() }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED ->
                    dispatch { it.onDiscoveryFinished(foundDevices.toMutableList()) }

                // A device action without EXTRA_DEVICE is ignored through the early return.
                BluetoothDevice.ACTION_FOUND -> onFound(device ?: return)
                // A missing bond state reads as BOND_NONE. With the previous state also NONE,
                // onBondState reports nothing.
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> onBondState(
                    device ?: return,
                    intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE),
                    intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE)
                )

                // A missing profile state reads as disconnected, so onHeadsetDisconnected is
                // reported.
                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> onHeadsetState(
                    device ?: return,
                    intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                )
            }
        }
    }

    private val eventObserver = object : EventObserver {
        // 1 connecting, 4 connected, 0 disconnected: a link that drops while connecting has failed.
        @RunOn(ThreadMode.MAIN)
        override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
            when (state) {
                1 -> connectingAddresses += device.address
                4 -> {
                    connectingAddresses -= device.address
                    dispatch { it.onDeviceConnected(device) }
                }

                // remove is true only while a connect was pending. So 1 then 0 gives
                // onConnectFail(address, 4), while 4 then 0 gives onDeviceDisconnected.
                0 -> if (connectingAddresses.remove(device.address)) {
                    dispatch { it.onConnectFail(device.address, 4) }
                } else {
                    dispatch { it.onDeviceDisconnected(device) }
                }
            }
        }
    }

    /**
     * Starts following; later calls change nothing.
     */
    fun initialize() {
        if (initialized) return
        initialized = true
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        }
        // Registered without a handler, so onReceive runs on the main thread, like the observer's
        // MAIN delivery.
        context.registerReceiver(receiver, filter)
        BTManager.getInstance().registerObserver(eventObserver)
    }

    fun addConnectListener(listener: ConnectListener) {
        // addIfAbsent keeps a listener from being registered twice, so it never hears one event
        // twice.
        listeners.addIfAbsent(listener)
    }

    fun removeConnectListener(listener: ConnectListener) {
        listeners.remove(listener)
    }

    /**
     * True when Bluetooth is on; otherwise asks the user to turn it on (when the app may) and
     * returns false.
     */
    fun checkBluetooth(activity: Activity): Boolean {
        val bt = adapter ?: return false
        if (bt.isEnabled) return true
        // Below Android 12 this check always passes. Without BLUETOOTH_CONNECT on newer versions,
        // the enable request is skipped but false is still returned.
        if (BluetoothUtils.areConnectPermissionsGranted(activity)) {
            activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        return false
    }

    fun scanDevice() {
        // Cleared first, so each scan's updates and onDiscoveryFinished hold only that scan's
        // finds, even when discovery then fails to start.
        foundDevices.clear()
        if (!BTManager.getInstance().startDiscovery()) {
            // Reports the adapter's current state, or STATE_OFF when there is no adapter.
            dispatch { it.onDiscoveryFail(adapter?.state ?: BluetoothAdapter.STATE_OFF) }
        }
    }

    /**
     * Plain equality with the last target; false for every device while targetDevice is null.
     */
    fun checkIsTargetDevice(device: BluetoothDevice): Boolean = device == targetDevice

    /**
     * A bonded device is reported bonded at once; any other is bonded first.
     */
    fun connectDkDevice(dkDevice: DkDevice) {
        val device = adapter?.getRemoteDevice(dkDevice.macAddress) ?: return
        // Set before bonding, so checkIsTargetDevice matches this device while its bond proceeds.
        targetDevice = device
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            dispatch { it.onDeviceBond(device) }
        } else if (!BTManager.getInstance().createBond(device)) {
            dispatch { it.onConnectFail(dkDevice.macAddress, 2) }
        }
    }

    /**
     * Asks for the earbuds connected to the phone as a headset; they come back through
     * onAutoConnectable.
     */
    fun prepareAutoConnect() {
        val bt = adapter ?: return
        bt.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                // The list is built and copied before closeProfileProxy, so listeners get a list
                // that does not depend on the released proxy.
                val devices = proxy.connectedDevices.filter { isEarbuds(it) }.toMutableList()
                bt.closeProfileProxy(profile, proxy)
                dispatch { it.onAutoConnectable(devices) }
            }

            override fun onServiceDisconnected(profile: Int) {
            }
        }, BluetoothProfile.A2DP)
    }

    /**
     * Releases the device's link for good, so its DeviceManager is dropped too.
     */
    fun disconnectDevice(address: String) {
        BTManager.getInstance().getConnection(address)?.release()
    }

    fun disconnectAllDevice(addresses: List<String>) {
        addresses.forEach { disconnectDevice(it) }
    }

    private fun onFound(device: BluetoothDevice) {
        // Only earbuds enter the list, once each; every found device, earbuds or not, still
        // reaches onDeviceFound.
        if (isEarbuds(device) && device !in foundDevices) {
            foundDevices += device
            dispatch { it.onDeviceListUpdate(foundDevices.toMutableList()) }
        }
        dispatch { it.onDeviceFound(device) }
    }

    private fun onBondState(device: BluetoothDevice, state: Int, previousState: Int) {
        when {
            // Bonding of a device from the current scan makes it the target; bonding of any other
            // device leaves targetDevice as it is.
            state == BluetoothDevice.BOND_BONDING && device in foundDevices -> targetDevice = device
            // Any device that bonds is reported, target or not, so listeners can filter with
            // checkIsTargetDevice.
            state == BluetoothDevice.BOND_BONDED -> dispatch { it.onDeviceBond(device) }
            // Only a fall from bonding back to none counts as a refused pair; losing an existing
            // bond (BONDED to NONE) is not reported.
            state == BluetoothDevice.BOND_NONE && previousState == BluetoothDevice.BOND_BONDING ->
                dispatch { it.onPairRefused(device) }
        }
    }

    private fun onHeadsetState(device: BluetoothDevice, state: Int) {
        if (state == BluetoothProfile.STATE_CONNECTED) {
            // The device is recorded before listeners hear of the connection, and devices that are
            // not earbuds are only dispatched.
            if (canRecordBgDevice && isEarbuds(device)) {
                deviceManagerViewModel.bgConnectedDeviceState.value = device
            }
            dispatch { it.onHeadsetConnected(device) }
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            dispatch { it.onHeadsetDisconnected(device) }
        }
    }

    private fun isEarbuds(device: BluetoothDevice): Boolean =
        deviceManagerViewModel.productModelList.any { it.deviceTypeName == device.name }

    private fun dispatch(event: (ConnectListener) -> Unit) {
        // Calls each listener in registration order, on the current thread.
        listeners.forEach(event)
    }
}
