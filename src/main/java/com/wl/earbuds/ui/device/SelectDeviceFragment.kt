/*
 * updateDevice replaces the contents of mDeviceList, which the lazily built adapter shares, and
 * refreshes the adapter. A tap on an item's tv_connect view goes through the adapter's child-click
 * listener to bondDevice. The toolbar's close action goes back through the hosting activity.
 */
package com.wl.earbuds.ui.device

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.bluetooth.BTManager
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.FragmentSelectDeviceBinding
import com.wl.earbuds.ui.adapter.EarbudsDeviceAdapter
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Lists the devices the scan found. Connect bonds the chosen one; DeviceScanActivity goes on from
 * the headset connection.
 */
class SelectDeviceFragment : BaseFragment<BaseViewModel, FragmentSelectDeviceBinding>() {

    private val mConnectManager: ConnectManager by lazy { ConnectManager.getInstance(appContext) }

    /**
     * Filled by updateDevice, which can run before the view exists; the adapter shows this list.
     */
    private val mDeviceList: MutableList<BluetoothDevice> = mutableListOf()

    /**
     * Built on first access, which may come from updateDevice before initView. It wraps
     * mDeviceList itself, so the list must be changed in place rather than replaced.
     */
    private val mDeviceAdapter: EarbudsDeviceAdapter by lazy {
        EarbudsDeviceAdapter(mDeviceList).apply {
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_connect) {
                    bondDevice(getItem(position))
                }
            }
            // Registers tv_connect as a clickable child, so the listener above receives its taps.
            addChildClickViewIds(R.id.tv_connect)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.title_select_device)) {
            activity?.onBackPressed()
        }
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mDeviceAdapter
            addItemDecoration(SpaceItemDecoration(bottom = dp2px(18f)))
            // With no item animator, notifyDataSetChanged redraws the rows without change
            // animations.
            itemAnimator = null
        }
    }

    /**
     * Copies devices into the shared list, so later changes to the caller's list do not show until
     * the next call. An empty list empties the view.
     */
    fun updateDevice(devices: MutableList<BluetoothDevice>) {
        mlog(this, "updateDevice ${devices.size}")
        mDeviceList.clear()
        mDeviceList.addAll(devices)
        mDeviceAdapter.notifyDataSetChanged()
    }

    /**
     * The chosen device becomes the target the activity waits for, then bonding starts.
     */
    private fun bondDevice(device: BluetoothDevice) {
        // Set before bonding, so the adapter holds the device that was chosen.
        mDeviceAdapter.targetDevice = device
        (activity as? ConnectCallback)?.connectDevice(device)
        BTManager.getInstance().createBond(device)
    }

    companion object {
        fun newInstance() = SelectDeviceFragment()
    }
}
