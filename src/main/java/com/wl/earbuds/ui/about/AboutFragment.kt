/*
 * Shows an About screen for the current earbuds device. It displays the MAC address, language and
 * app version, and links to the device list, protocol pages, user manual, language settings and a
 * recovery action. Observers on CurrentDeviceManager keep the MAC text and the look of the
 * recovery row in sync. The view model's app version request feeds both onVersion and
 * goAppVersion. Recovery runs only when the device is online with both earbuds on: confirming
 * sends setRecovery, then after 500 ms disconnects and deletes the stored device. mRecoveryDialog
 * is shared between recovery(), which creates it, and updateStatus(), which closes it when those
 * conditions lapse.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.setRecovery
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAboutBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.postDelay
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class AboutFragment : BaseFragment<AboutViewModel, FragmentAboutBinding>() {
    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    /**
     * Holds the most recently created recovery confirmation dialog, so updateStatus can close it
     * if the device goes offline or an earbud drops while it is open; it stays set after
     * dismissal.
     */
    private var mRecoveryDialog: BaseDialog? = null

    /**
     * Binds the view model and click proxy before filling the page, so the layout bindings have
     * targets; the MAC text is seeded from the current device instead of waiting for the first
     * observer callback.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initImmersionBar()
        initTitle()
        updatePage(CurrentDeviceManager.dkDevice)
        mlog(this, "AboutFragment initView")
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(com.wanlang.base.R.color.transparent)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.tab_about), false) {
        }
    }

    /**
     * Registers device observers tied to the view lifecycle, then requests the app version, whose
     * result arrives through onVersion.
     */
    override fun createObserver() {
        super.createObserver()

        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner, ::onUgDeviceChange)
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)
        mViewModel.appVersionState.observe(viewLifecycleOwner, ::onVersion)
        mViewModel.getAppVersion()
    }

    override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // Fixed version text; onVersion may later replace it with the new-version string.
        mViewModel.versionStr.set("1.0.0")
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, "isOnline: $isOnline")
        updateStatus()
    }

    /**
     * The recovery row is fully opaque only when the device is online and both left and right are
     * on; any other combination fades it and closes an open recovery dialog. For example, online
     * with only the left earbud on gives ALPHA_OFF_VALUE.
     */
    private fun updateStatus() {
        val online = CurrentDeviceManager.isOnline()
        val state = CurrentDeviceManager.batteryState
        if (online && state.isLeftOn && state.isRightOn) {
            setAnimateAlpha(mDatabind.clRecovery, EarbudsConstants.ALPHA_ON_VALUE, true)
        } else {
            mRecoveryDialog?.dismiss()
            setAnimateAlpha(mDatabind.clRecovery, EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    /**
     * The passed state is ignored; updateStatus rereads the battery and online state from
     * CurrentDeviceManager, so both inputs are checked together.
     */
    private fun onBatteryChange(state: BatteryState) {
        updateStatus()
    }

    private fun onUgDeviceChange(device: DkDevice?) {
        updatePage(device)
    }

    /**
     * A null device yields an empty MAC string.
     */
    private fun updatePage(device: DkDevice?) {
        mlog(this, "updatePage macAddress: ${device?.macAddress}")
        mViewModel.macStr.set(device?.macAddress ?: "")
    }

    /**
     * Click handlers reached from the layout through mDatabind.click; each navigation goes through
     * safeNav.
     */
    inner class ProxyClick {

        fun goDeviceList() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_myDeviceList)
            }
        }

        /**
         * The user protocol, privacy and user manual handlers share the protocolWeb destination
         * and differ only in the PROTOCOL_TYPE value.
         */
        fun goUserProtocol() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_protocolWeb, Bundle().apply {
                    putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                })
            }
        }

        fun goPrivacyPolice() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_protocolWeb, Bundle().apply {
                    putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                })
            }
        }

        fun goUserManual() {
            safeNav {
                nav().navigate(com.wl.earbuds.R.id.action_home_to_protocolWeb, Bundle().apply {
                    putInt(Constants.PROTOCOL_TYPE, Constants.USER_MANUAL)
                })
            }
        }

        /**
         * Repeats the online and both-earbuds check from updateStatus, so tapping the faded row
         * does nothing.
         */
        fun recovery() {
            if (!CurrentDeviceManager.isOnline()) {
                return
            }
            val state = CurrentDeviceManager.batteryState
            if (state.isRightOn && state.isLeftOn) {
                mRecoveryDialog = CommonNoticeDialog.Builder(requireContext())
                    .setTitle(getString(R.string.dialog_title_recovery))
                    .setContent(getString(R.string.recovery_hint))
                    .setActionListener(object : CommonNoticeDialog.ActionListener {
                        override fun onCancel(dialog: BaseDialog) {
                            super.onCancel(dialog)
                            dialog?.dismiss()
                        }

                        // setRecovery is sent first while the device is still connected;
                        // realRecovery then tears the connection down after a delay.
                        override fun onConfirm(dialog: BaseDialog) {
                            super.onConfirm(dialog)
                            setRecovery()
                            realRecovery()
                            dialog?.dismiss()
                        }
                    })
                    .create()
                mRecoveryDialog?.show()
            }
        }

        fun goVoice() {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        /**
         * Shows the latest-version message only for a successful response with versionCode at most
         * 14. A missing, failed or newer response navigates to the app version page; for example,
         * versionCode 15 navigates.
         */
        fun goAppVersion() {
            val data = mViewModel.appVersionState.value
            // 14 is the installed version code
            if (data != null && data.isSuccess && data.data!!.versionCode <= 14) {
                showMsg(
                    this@AboutFragment,
                    getString(R.string.hint_current_verion_is_latest),
                )
            } else {
                safeNav {
                    nav().navigate(com.wl.earbuds.R.id.action_home_to_appVersion)
                }
            }
        }
    }

    /**
     * Only a successful response with versionCode above 14 changes versionStr; any other response
     * leaves the "1.0.0" text.
     */
    fun onVersion(version: ResponseUiState<AppVersionResponse?>) {
        if (version.isSuccess) {
            val data = version.data!!
            // 14 is the installed version code
            if (data.versionCode > 14) {
                mViewModel.versionStr.set(
                    getString(R.string.app_find_new_version, "1.0.0")
                )
            }
        }
    }

    /**
     * After 500 ms it disconnects through ConnectManager using CurrentDeviceManager.address and
     * ends the current session. It then deletes the stored device through appViewModel and removes
     * its classic manager by MAC, then clears dkDevice and device. The device is read before the
     * clearing because the later steps need it and its MAC.
     */
    fun realRecovery() {
        postDelay(this@AboutFragment, 500) {
            val device = CurrentDeviceManager.dkDevice
            ConnectManager.getInstance(requireContext())
                .disconnectDevice(CurrentDeviceManager.address)
            CurrentDeviceManager.disconnect()
            appViewModel.deleteUgDevice(device!!)
            ClassicManager.removeDeviceManager(device.macAddress)
            CurrentDeviceManager.dkDevice = null
            CurrentDeviceManager.device = null
        }
    }
}
