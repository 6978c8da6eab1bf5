/*
 * Shows the earbuds' HQ decode switch and the codec text of this phone's link, fed by three
 * CurrentDeviceManager observers bound to the view lifecycle. A user toggle records lastClickTime
 * and sends switchHqDecode. onOnlineChange reads lastClickTime to decide whether an offline event
 * closes the page. The codec text comes from matching the local adapter name in dualDeviceList,
 * then that entry's index in codecData.
 */
package com.wl.earbuds.ui.hq

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.widget.CompoundButton
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchHqDecode
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentHQDecodeBinding
import com.wl.earbuds.utils.generateCodecText
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.util.getBluetoothManager

class HQDecodeFragment : BaseFragment<HQDecodeViewModel, FragmentHQDecodeBinding>() {

    /**
     * Milliseconds of the last user toggle. At 0, any offline event is more than 2000 ms later, so
     * it navigates up.
     */
    private var lastClickTime = 0L

    /**
     * Resolved on first use and null if no manager is available. Only its name is read, to pick
     * this phone out of dualDeviceList.
     */
    private val mBtAdapter: BluetoothAdapter? by lazy { getBluetoothManager(requireContext())?.adapter }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hq_decode)) {
            safeNav { nav().navigateUp() }
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeHqDecodeState(viewLifecycleOwner, ::onHqDecodeChange)
        CurrentDeviceManager.observeCodecState(viewLifecycleOwner, ::onCodecChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        // Stay on this page if the device went offline shortly after the switch was toggled
        val needNav = System.currentTimeMillis() - lastClickTime > 2000
        // Example: toggle at 10000 ms, offline at 11500 ms gives 1500, not over 2000, so the page
        // stays. Offline at 12500 ms navigates up.
        if (!isOnline && needNav) safeNav { nav().navigateUp() }
    }

    private fun onHqDecodeChange(hqSwitchState: SwitchState) {
        mDatabind.switchBtn.isChecked = hqSwitchState.boolean
    }

    private fun onCodecChange(codecState: CodecState?) {
        // The permission check runs before the adapter name is read. On either failure, codecStr
        // keeps its old text.
        if (codecState == null || !BluetoothUtils.areConnectPermissionsGranted(requireContext())) return
        val deviceList = CurrentDeviceManager.dualDeviceList
        if (deviceList == null || deviceList.isEmpty()) return
        val currDevice = deviceList.firstOrNull { it.name == mBtAdapter?.name }
        if (currDevice == null) return
        // No codec entry with this device's index leaves currCodec null, which clears the text to
        // empty.
        val currCodec = codecState.codecData.firstOrNull { it.index == currDevice.index }
        mViewModel.codecStr.set(if (currCodec == null) "" else generateCodecText(requireContext(), currCodec.codec))
    }

    inner class ProxyClick {

        val checkChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked != CurrentDeviceManager.hqState.boolean) {
                mlog(this, "hqDecode switch $isChecked")
                lastClickTime = System.currentTimeMillis()
                switchHqDecode(isChecked)
            }
        }
    }

    companion object {

        fun newInstance() = HQDecodeFragment()
    }
}
