/*
 * Screen with a rescan button and a close toolbar. The button checks Bluetooth through
 * ConnectManager, then calls the RescanCallback set by the host through setRescanCallback.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.databinding.FragmentNoBluetoothBinding
import com.wl.earbuds.utils.ext.initClose
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NoBluetoothFragment : BaseFragment<BaseViewModel, FragmentNoBluetoothBinding>() {

    /**
     * Stays null until setRescanCallback is called; rescan then does nothing after the Bluetooth
     * check.
     */
    private var mRescanCallback: RescanCallback? = null

    /**
     * Fetched only when rescan is first clicked.
     */
    private val mConnectManager: ConnectManager by lazy { ConnectManager.getInstance(appContext) }

    override fun initView(savedInstanceState: Bundle?) {
        // The layout binding calls ProxyClick.rescan for the button.
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(com.wl.resource.R.string.title_search_device)
        ) { requireActivity().onBackPressed() }
    }

    fun setRescanCallback(rescanCallback: RescanCallback) {
        mRescanCallback = rescanCallback
    }

    inner class ProxyClick {
        fun rescan() {
            if (!mConnectManager.checkBluetooth(requireActivity())) {
                return
            }
            mRescanCallback?.onRescan()
        }
    }

    companion object {
        fun newInstance() = NoBluetoothFragment()
    }

}
