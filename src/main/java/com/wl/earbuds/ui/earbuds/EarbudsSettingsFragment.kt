/*
 * Device settings screen. The layout's click bindings call into ProxyClick: rename navigates to
 * the name screen, language and scan start activities, and disconnect and delete act on
 * CurrentDeviceManager and then navigate up. Online state changes are only logged here.
 */
package com.wl.earbuds.ui.earbuds

import android.content.Intent
import android.os.Bundle
import com.wl.earbuds.R
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsSettingsBinding
import com.wl.earbuds.ui.device.DeviceScanActivity
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsSettingsFragment : BaseFragment<BaseViewModel, FragmentEarbudsSettingsBinding>() {

    companion object {
        fun newInstance() = EarbudsSettingsFragment()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Gives the layout's data-binding click expressions the handler object they call.
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.let { toolbar ->
            toolbar.initClose(getString(com.wl.resource.R.string.device_settings)) {
                safeNav { nav().navigateUp() }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()

        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            onOnlineChange(it)
        }
    }

    private fun onOnlineChange(onlineState: Boolean) {
        mlog(this,onlineState.toString())
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
        mlog(this,"onPause")

    }

    inner class ProxyClick {

        fun goEarbudsName() {

            safeNav { nav().navigate(R.id.action_earbudsSettings_to_earbudsName) }
        }

        fun goLanguage() {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        fun disconnectDevice() {
            // Disconnecting does nothing while the device is offline, and the screen stays open.
            if (!CurrentDeviceManager.isOnline()) return
            CurrentDeviceManager.disconnect()
            safeNav { nav().navigateUp() }
        }

        fun goSearchDevice() {
            startActivity(Intent(context, DeviceScanActivity::class.java))
        }

        fun deleteDevice() {
            // Without a current device, delete does nothing.
            val removeDevice=CurrentDeviceManager.dkDevice?:return
            // The device is disconnected before its record is deleted. The next device is then
            // looked up relative to the removed one.
            CurrentDeviceManager.disconnect()
            deviceManagerViewModel.deleteDkDevice(removeDevice)
            val nextDevice=deviceManagerViewModel.findNextDkDevice(removeDevice)
            mlog(this,"current device: $removeDevice")
            mlog(this,"next device: $nextDevice")
            // The looked-up device becomes the current record, which may be null. Clearing device
            // drops the reference to the disconnected device before leaving the screen.
            CurrentDeviceManager.dkDevice = nextDevice
            CurrentDeviceManager.device=null
            safeNav { nav().navigateUp() }
        }
    }


}
