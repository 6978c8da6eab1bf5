/*
 * Decides where the app goes at launch: the privacy dialog if the user has not agreed yet, the
 * guide screen if welcome images were fetched and the guide is unfinished, otherwise HomeActivity,
 * possibly after reconnecting an earbud first. `initView` requests the stored device list, and its
 * observer starts auto-connect once. The `ConnectListener` callbacks then fill `connectedDevice`
 * or open home with the matching stored record. `goNext` is called from the startup timer, from
 * welcome-image results and from the dialog. It acts only once agreement and `mCanGoNext` both
 * hold. Message 100 on `mHandler` is a fallback that goes home if no connection is reported.
 */
package com.wl.earbuds.ui.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentWelcomeBinding
import com.wl.earbuds.ui.dialog.ProtocolBottomDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.util.getBluetoothManager

class WelcomeFragment :
    BaseFragment<WelcomeViewModel, FragmentWelcomeBinding>(),
    ConnectListener {

    companion object {
        fun newInstance() = WelcomeFragment()
    }

    /**
     * Set in `onDeviceConnected` so that only the first connection callback navigates.
     */
    private var isOpened = false
    /**
     * True only when agreement was already given at startup; it gates `updateDevice`, so
     * auto-connect is never started from the dialog path.
     */
    private var mAutoConnectable = false
    /**
     * `goNext` returns early until this is set, either after the 1-second startup delay or
     * immediately on the dialog path.
     */
    private var mCanGoNext = false

    /**
     * Makes sure `prepareAutoConnect` runs only once, even though the device-list observer may
     * fire repeatedly.
     */
    private var startCheck = false

    private var connectedDevice: MutableList<BluetoothDevice> = mutableListOf()

    private val mBtAdapter: BluetoothAdapter? by lazy {
        requireContext().getBluetoothManager()?.adapter
    }

    private val mConnectManager = ConnectManager.getInstance(appContext)

    // If the connection to an auto-connectable device doesn't report back in time, go home anyway
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Clearing the list makes `goDeviceHome` take its direct-to-home branch instead of
            // reconnecting again.
            if (msg.what == 100) {
                connectedDevice.clear()
                goDeviceHome()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        ConnectManager.getInstance(appContext).initialize()
        mConnectManager.addConnectListener(this)
        mViewModel.protocolShow.set(!SettingsUtils.isAgree)

        // The argument is ignored; the fetched list reaches `updateDevice` through the observer.
        startSyncDevice(false)
        if (!SettingsUtils.isAgree) {
            mCanGoNext = true
            showPrivacyDialog()
        } else {
            mAutoConnectable = true
            // Whichever comes later, this timer or the welcome-image result, actually navigates,
            // because both call `goNext`.
            postDelay(1000L) {
                mCanGoNext = true
                goNext()
            }
        }
    }

    private fun goGuide(data: ArrayList<String>) {
        val intent = Intent(requireContext(), GuideActivity::class.java)
        intent.putStringArrayListExtra(Constants.START_IMAGES, data)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun goDeviceHome() {
        // With no auto-connectable device, the first stored device becomes current and home opens.
        // Otherwise the first device is connected and a 1-second timeout is armed.
        if (connectedDevice.isEmpty()) {
            mlog("goDeviceHome startActivity")
            val deviceList = deviceManagerViewModel.deviceListUiState.value?.data
            mlog("deviceList ${deviceList?.size}")
            if (!deviceList.isNullOrEmpty()) {
                CurrentDeviceManager.dkDevice = deviceList[0]
            }
            startActivity(Intent(requireContext(), HomeActivity::class.java))
            requireActivity().finish()
        } else {
            mlog("goDeviceList createConnection")
            ClassicManager.connect(connectedDevice[0])
            // If `onDeviceConnected` fires first, it removes this message and opens home with the
            // matching record.
            mHandler.sendEmptyMessageDelayed(100, 1000)
        }
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.deviceListUiState.observe(this) {
            updateDevice(it)
        }

        mViewModel.welcomeState.observe(this) {
            onWelcomeData(it)
        }

        // Welcome images are fetched only while the guide is unfinished, so otherwise
        // `welcomeState` stays empty.
        if (!SettingsUtils.isGuideFinish) {
            mViewModel.getWelcomePic()
        }
    }

    private fun updateDevice(state: DeviceListUiState) {
        if (!mAutoConnectable) {
            return
        }
        if (startCheck) return
        startCheck = true
        mConnectManager.prepareAutoConnect()
    }


    /**
     * The argument is unused; `goNext` rereads the same value from `welcomeState`.
     */
    private fun onWelcomeData(responseUiState: ResponseUiState<List<String>>) {
        goNext()
    }

    override fun onAutoConnectable(devices: MutableList<BluetoothDevice>) {
        super.onAutoConnectable(devices)
        connectedDevice.clear()
        connectedDevice.addAll(devices)
        mlog("onAutoConnectable ${devices.size}")
        if (devices.isNotEmpty()) {
            deviceManagerViewModel.saveIfNewDevice(devices[0])
        }
    }


    override fun onDeviceConnected(device: BluetoothDevice) {
        mlog("onDeviceConnected $isOpened")
        // `isOpened` is set before the lookup. If no stored record matches, nothing opens here and
        // the pending timeout message navigates instead.
        if (isOpened) return
        isOpened = true
        val deviceList = deviceManagerViewModel.deviceListUiState.value!!.data
        val targetDevice = deviceList.firstOrNull { it.macAddress == device.address } ?: return
        mHandler.removeMessages(100)
        openDetail(device, targetDevice)

    }

    private fun openDetail(device: BluetoothDevice? = null, dkDevice: DkDevice) {
        CurrentDeviceManager.device = device
        CurrentDeviceManager.dkDevice = dkDevice
        startActivity(Intent(requireContext(), HomeActivity::class.java))
        requireActivity().finish()
    }

    private fun goNext() {
        val responseUiState = mViewModel.welcomeState.value
        if (!SettingsUtils.isAgree || !mCanGoNext) return
        // The guide opens only when it is unfinished and the fetch succeeded with images. A failed
        // fetch, an empty list, or no fetch at all leads to `goDeviceHome`.
        if (!SettingsUtils.isGuideFinish && responseUiState != null && responseUiState.isSuccess && responseUiState.data!!.isNotEmpty()) {
            val startImages = ArrayList<String>()
            startImages += responseUiState.data!!
            goGuide(startImages)
        } else {
            goDeviceHome()
        }
    }

    private fun startSyncDevice(isFirst: Boolean) {
        deviceManagerViewModel.getDeviceList()
    }

    private fun checkPermission(): Boolean {
        return BluetoothUtils.areConnectPermissionsGranted(requireContext()) &&
                BluetoothUtils.areScanPermissionsGranted(requireContext())

    }

    private fun showPrivacyDialog() {
        // Reject closes the activity. Agree without the checkbox ticked only shows a hint and
        // keeps the dialog open.
        postDelay(800L) {
            val dialog = ProtocolBottomDialog(requireContext())
            dialog.setProtocolClickListener(object : ProtocolBottomDialog.ProtocolClickListener {
                override fun onReject() {
                    requireActivity().finish()
                }

                override fun onAgree(isChecked: Boolean) {
                    if (!isChecked) {
                        val msg = getString(R.string.hint_protocol_not_agree)
                        showMsg(msg)
                        return
                    }
                    SettingsUtils.isAgree = true
                    // `mCanGoNext` is already true on this path, so navigation proceeds
                    // immediately after agreement is saved.
                    goNext()
                    dialog.dismiss()
                }
            })
            dialog.show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This stops a pending timeout from navigating after the view is gone and detaches the
        // listener added in `initView`.
        mHandler.removeMessages(100)
        mConnectManager.removeConnectListener(this)
    }


}
