/*
 * Shows the user's saved devices in a list and lets a tap on a row's connect button start a
 * connection through the shared ConnectManager. The list comes from deviceManagerViewModel:
 * initData asks for it, and the observer set in createObserver passes each new state to the
 * adapter. The adapter's targetDevice holds the device being connected. The connection callbacks
 * compare each incoming address with it, and then either hand the device to CurrentDeviceManager,
 * start a classic connection, or clear the target and show an error message.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.bluetooth.BTManager
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectListener
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.state.DeviceListUiState
import com.wl.earbuds.databinding.FragmentMyDeviceListBinding
import com.wl.earbuds.ui.adapter.DeviceAdapter
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * 我的设备
 */
class MyDeviceListFragment : BaseFragment<MyDeviceListViewModel, FragmentMyDeviceListBinding>(),
    ConnectListener {
    /**
     * Set by onDiscoveryStart. onDiscoveryFinished checks it, so a finish with no start is
     * ignored, and clears it once it has checked a target.
     */
    private var mIsDiscovery = false

    companion object{
        fun newInstance(): MyDeviceListFragment {
            return MyDeviceListFragment()
        }
    }

    /**
     * Shared singleton; this fragment registers itself as a listener in initView and leaves in
     * onDestroyView, so the connection callbacks below arrive only while its view exists.
     */
    private val mConnectManager: ConnectManager = ConnectManager.getInstance(appContext)

    /**
     * Replaced with a fresh copy on every list update, so the list the adapter was built with does
     * not stay in use.
     */
    private var data: MutableList<DkDevice> = ArrayList()
    /**
     * Built on first use in initRv. Inside apply, `this` is the adapter, so the click handler
     * reads rows through the adapter.
     */
    private val mDeviceAdapter by lazy {

        DeviceAdapter(data).apply {
            setOnItemChildClickListener { adapter, view, position ->

                mlog(this, "setOnItemChildClickListener ${this.data[position]}")
                // Only tv_connect is registered as a child click view (see addChildClickViewIds
                // below).
                if (view.id == R.id.tv_connect) {
                    val dkDevice = this.data[position]
                    // 判断是否已经连接
                    if(BTManager.getInstance().getConnection(dkDevice.macAddress)?.isConnected == true){
                        return@setOnItemChildClickListener
                    }
                    // checkBluetooth can stop the click, for example when Bluetooth is
                    // unavailable, before any target is set.
                    if (!mConnectManager.checkBluetooth(requireActivity())) {
                        return@setOnItemChildClickListener
                    }
                    connectDkDevice(this.data[position])
                }
            }
            addChildClickViewIds(R.id.tv_connect)
        }
    }

    /**
     * This override and the four below only call the ConnectListener defaults and add nothing of
     * their own.
     */
    override fun onAutoConnectable(dkDevices: MutableList<BluetoothDevice>) {
        super<ConnectListener>.onAutoConnectable(dkDevices)

    }

    override fun onDeviceBond(device: BluetoothDevice) {
        super<ConnectListener>.onDeviceBond(device)
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        super<ConnectListener>.onDeviceFound(device)
    }

    override fun onDeviceListUpdate(list: MutableList<BluetoothDevice>) {
        super<ConnectListener>.onDeviceListUpdate(list)
    }

    override fun onHeadsetDisconnected(device: BluetoothDevice) {
        super<ConnectListener>.onHeadsetDisconnected(device)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
        // Registering last means callbacks can only arrive once the adapter and list exist.
        mConnectManager.addConnectListener(this)
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(com.wl.resource.R.string.my_device_list)
        ) { safeNav { nav().navigateUp() } }
    }

    private fun initRv() {
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mDeviceAdapter
            addItemDecoration(
                SpaceItemDecoration(
                    0,
                    0,
                    0,
                    dp2px(this, 18f)
                )
            )

            // The empty layout appears whenever the adapter's list has no items.
            mDeviceAdapter.setEmptyView(R.layout.layout_device_empty)
            itemAnimator = null
        }
    }

    override fun initData() {
        super.initData()
        // Only starts loading; the result comes back through deviceListUiState to updateDevice.
        deviceManagerViewModel.getDeviceList()
    }

    override fun createObserver() {
        super.createObserver()
        deviceManagerViewModel.deviceListUiState.observe(viewLifecycleOwner, Observer {
            updateDevice(it)
        })
    }

    private fun updateDevice(state: DeviceListUiState) {
        data = state.data.toMutableList()
        this.mDeviceAdapter.setNewInstance(this.data)
    }

    /**
     * Hands the newly connected device to CurrentDeviceManager. If the previous current device has
     * a different address, it is disconnected first. Clearing targetDevice ends the pending
     * connection, so later callbacks for the same address do nothing.
     */
    private fun openDetail(
        bluetoothDevice: BluetoothDevice? = null,
        dkDevice: DkDevice? = mDeviceAdapter.targetDevice
    ) {
        if (CurrentDeviceManager.address != dkDevice?.macAddress) {
            CurrentDeviceManager.disconnect()
        }
        CurrentDeviceManager.device = bluetoothDevice
        CurrentDeviceManager.dkDevice = dkDevice
        mDeviceAdapter.targetDevice = null
        mConnectManager.canRecordBgDevice = false
    }
    private fun connectDkDevice(dkDevice: DkDevice) {
        mlog(this, "connectUgDevice $dkDevice")
        // The target must be set before connecting, or the callbacks below would find no target to
        // match.
        this.mDeviceAdapter.targetDevice = dkDevice
        mConnectManager.connectDkDevice(dkDevice)
    }

    /**
     * Matching is by macAddress. The DkDevice passed on is looked up again by address rather than
     * taken from targetDevice.
     */
    override fun onDeviceConnected(device: BluetoothDevice) {

        if (mDeviceAdapter.targetDevice != null) {
            if (mDeviceAdapter.targetDevice!!.macAddress == device.address) {
                openDetail(
                    device,
                    deviceManagerViewModel.getDkDeviceByAddress(device.address)
                )
            }
        }
    }

     /**
      * A classic connection is started only when the headset is the target and a different current
      * device is already set. With no current device, nothing happens here.
      */
     override fun onHeadsetConnected(device: BluetoothDevice) {
        super.onHeadsetConnected(device)
         // 判断下是否是目标设备
         if (mDeviceAdapter.targetDevice != null) {
             if (mDeviceAdapter.targetDevice!!.macAddress == device.address) {
                 if (CurrentDeviceManager.dkDevice != null
                     && CurrentDeviceManager.address != device.address
                 ) {
                     ClassicManager.connect(device)
                 }
             }
         }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        super<ConnectListener>.onDeviceDisconnected(device)

        // Redraws every row so each item's connection state is shown again after any disconnect,
        // whether or not it is the target.
        this.mDeviceAdapter.notifyDataSetChanged()
    }

    override fun onPairRefused(device: BluetoothDevice) {
        mlog(this, "onPairRefused")
        super<ConnectListener>.onPairRefused(device)
        // Refusals from devices other than the target are only logged.
        if (mDeviceAdapter.targetDevice != null) {
            if (mDeviceAdapter.targetDevice!!.macAddress == device.address) {
                showMsg(this, getString(com.wl.resource.R.string.connect_fail))
                mDeviceAdapter.targetDevice = null
            }
        }
    }

    override fun onDiscoveryStart() {
        super<ConnectListener>.onDiscoveryStart()
        mIsDiscovery = true

    }

    /**
     * If the finished scan has no device whose address equals the target's macAddress, the target
     * is cleared and a message shown. For example, a target with MAC X and results [Y, Z] gives no
     * match, so the target is cleared.
     */
    override fun onDiscoveryFinished(devices: MutableList<BluetoothDevice>) {
        if (mDeviceAdapter.targetDevice == null) {
            return
        }
        if (!mIsDiscovery) {
            return
        }
        val matchedDevice = devices.firstOrNull { it.address == mDeviceAdapter.targetDevice!!.macAddress }
        if (matchedDevice == null) {
            // 没有扫描到目标设备
            mDeviceAdapter.targetDevice = null
            showMsg(this, getString(com.wl.resource.R.string.no_device_find))
        }
        mIsDiscovery = false
    }

    override fun onDiscoveryFail(status: Int) {
        super<ConnectListener>.onDiscoveryFail(status)

        // Shown for every failure status, whether or not a target exists.
        showMsg(this, getString(com.wl.resource.R.string.discovery_fail))
    }

    override fun onConnectFail(address: String, error: Int) {
        mlog(this, "onConnectFail $address, $error")
        super<ConnectListener>.onConnectFail(address, error)
        if (mDeviceAdapter.targetDevice != null) {
            // Unlike the other callbacks, this one compares the target's classicAddress, not its
            // macAddress.
            if (mDeviceAdapter.targetDevice!!.classicAddress == address) {
                // 仅这些错误码提示连接失败
                if (error == 1 || error == 2 || error == 4) {
                    showMsg(this, getString(com.wl.resource.R.string.connect_fail))
                }
                // The target is cleared for any error code, including codes that show no message.
                mDeviceAdapter.targetDevice = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addConnectListener in initView; without this, the singleton would keep
        // calling back into a destroyed view.
        mConnectManager.removeConnectListener(this)
    }
}
