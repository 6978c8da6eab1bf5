/*
 * Runs the scan-and-pair flow for earbuds. It starts a scan through ConnectManager and swaps
 * between the searching, no-Bluetooth, device-list and nothing-found fragments as listener events
 * arrive. It bonds only devices already in the reported list. A headset link on the target device
 * is saved through deviceManagerViewModel, and the saved record that comes back over LiveData
 * triggers a classic connect. The connected event then makes that device the current one and opens
 * HomeActivity.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.wandersnail.bluetooth.BTManager
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.ActivityDeviceScanBinding
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.utils.ext.mlog

class DeviceScanActivity : BaseActivity<DeviceScanViewModel, ActivityDeviceScanBinding>(),
        ConnectListener,
        RescanCallback, ConnectCallback {
    private var mCurrentFragment: Fragment? = null
    /**
     * Holds the latest non-empty list from onDeviceListUpdate; found, bond, headset and connected
     * events for devices outside it are ignored.
     */
    private var mDeviceList: MutableList<BluetoothDevice> = mutableListOf()
    /**
     * Record received from the save observer, handed to CurrentDeviceManager once the device
     * connects.
     */
    private var mSavedDevice: DkDevice? = null

    /**
     * Being lazy, the listener is registered on first use, which is either the scan or the removal
     * in onDestroy.
     */
    private val mConnectManager by lazy {
        ConnectManager.getInstance(application).also {
            it.addConnectListener(this)
        }
    }

    private val scanFragment by lazy { SeachingDeviceFragment.newInstance() }

    val noBluetoothFragment by lazy { NoBluetoothFragment.newInstance().apply {
        setRescanCallback(this@DeviceScanActivity)
    } }
    private val selectDeviceFragment by lazy { SelectDeviceFragment.newInstance() }
    private val noDeviceFoundFragment by lazy { NoDeviceFoundFragment.newInstance().apply {
        setRescanCallback(this@DeviceScanActivity)
    } }

    override fun onDeviceFound(device: BluetoothDevice) {
        super.onDeviceFound(device)
        // Only devices already listed are bonded; a found device that is not yet in mDeviceList is
        // skipped.
        if (!mDeviceList.contains(device)) return
        BTManager.getInstance().createBond(device)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With Bluetooth off no scan starts; the no-Bluetooth fragment's rescan callback starts
        // one later through onRescan.
        if (BTManager.getInstance().isBluetoothOn) {
            replaceFragment(scanFragment)
            startScanDevice()
        } else {
            replaceFragment(noBluetoothFragment)
        }
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.dkDeviceLiveData.observe(this) {
            onDkDeviceSave(it)
        }
    }

    /**
     * Runs for each save emitted by the shared LiveData. It keeps the DkDevice for
     * onDeviceConnected and opens the classic connection to its BluetoothDevice.
     */
    internal fun onDkDeviceSave(device: Pair<BluetoothDevice, DkDevice>) {
        mlog(this, "onUgDeviceSave")
        mSavedDevice = device.second
        ClassicManager.connect(device.first)
    }

    private fun startScanDevice() {
        mConnectManager.scanDevice()
    }

    private fun replaceFragment(fragment: Fragment) {
        // Showing the fragment that is already current is skipped, so repeated events such as
        // several list updates do not rebuild the screen. commitAllowingStateLoss lets the swap
        // run even if a listener callback arrives after state was saved.
        if (fragment == mCurrentFragment) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commitAllowingStateLoss()
        mCurrentFragment = fragment
    }

    override fun onDestroy() {
        // Stops any discovery still running and unregisters this listener, so the manager no
        // longer calls back into a finished activity.
        super.onDestroy()
        if (BTManager.getInstance().isDiscovering) {
            BTManager.getInstance().stopDiscovery()
        }
        mConnectManager.removeConnectListener(this)
    }

    override fun onDeviceListUpdate(devices: MutableList<BluetoothDevice>) {
        mlog(this, "onDeviceListUpdate ${devices.size}")
        // An empty update is ignored, and the previous list and fragment stay in place; a
        // non-empty list is kept by reference, not copied.
        if (devices.isNotEmpty()) {
            mDeviceList = devices
            replaceFragment(selectDeviceFragment)
            selectDeviceFragment.updateDevice(devices)
        }
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        // Navigation to Home happens only for the target device and only if it was listed; any
        // previous current device (not this one: its link was just made) is disconnected first.
        if (mConnectManager.targetDevice != device) return
        if (!mDeviceList.contains(device)) return
        if (CurrentDeviceManager.address != device.address) CurrentDeviceManager.disconnect()
        CurrentDeviceManager.device = device
        // the saved record itself: Room's device list may not hold it yet when the link is quick
        CurrentDeviceManager.dkDevice = mSavedDevice
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onDeviceBond(device: BluetoothDevice) {
        if (!mDeviceList.contains(device)) return
    }

    override fun onHeadsetConnected(device: BluetoothDevice) {
        mlog(this, "onHeadsetConnected $device")
        mlog(this, "onHeadsetConnected $mDeviceList")
        if (!mDeviceList.contains(device)) return
        // Only a listed device that ConnectManager confirms as its target is passed to
        // saveIfNewDevice; the resulting record returns through dkDeviceLiveData to
        // onDkDeviceSave.
        if (!mConnectManager.checkIsTargetDevice(device)) return
        deviceManagerViewModel.saveIfNewDevice(device)
    }

    override fun onDiscoveryFinished(devices: MutableList<BluetoothDevice>) {
        mlog(this, "onDiscoveryFinished")
        // A discovery that finishes with no results shows the nothing-found screen; otherwise the
        // current fragment stays as it is.
        if (devices.isEmpty()) {
            replaceFragment(noDeviceFoundFragment)
        }
    }

    override fun onDiscoveryStart() {
        // Once devices have been listed, a new discovery does not switch back to the searching
        // screen.
        if (mDeviceList.isNotEmpty()) return
        replaceFragment(scanFragment)
    }

    override fun onRescan() {
        // Shared by the no-Bluetooth and nothing-found fragments: it shows the searching screen
        // and starts a fresh scan.
        replaceFragment(scanFragment)
        startScanDevice()
    }

    override fun connectDevice(device: BluetoothDevice) {
    }
}
