/*
 * Runs a firmware upgrade of the current earbuds: it shows the version details passed in through
 * the arguments, checks the device state when the user taps, downloads the package through the
 * view model and, once the download succeeds, starts OTA with the file path and MD5. Observers of
 * the download state and the device upgrade state update the button text, the status string and
 * three flags. The flags decide whether Back is held and whether going offline sends the user
 * home. The upgrade ends in a success dialog that leads home, or in a failure dialog that offers a
 * retry.
 */
package com.wl.earbuds.ui.upgrade

import android.os.Bundle

import androidx.activity.OnBackPressedCallback

import com.wanlang.base.BaseDialog
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.startOta
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.OtaBean
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentEarbudsUpgradeBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.RxNetTool
import com.wl.earbuds.utils.checkUpgradeAvailable
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.utils.getUpgradeRes
import com.wl.resource.R

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

import zlc.season.downloadx.State

class EarbudsUpgradeFragment : BaseFragment<EarbudsUpgradeViewModel, FragmentEarbudsUpgradeBinding>() {

    companion object {
        fun newInstance(): EarbudsUpgradeFragment {
            return EarbudsUpgradeFragment()
        }
    }

    /**
     * isUpgrading becomes true on download progress or OTA Start. It becomes false when the
     * download fails or stops, or when OTA succeeds or fails. It does not change when the download
     * succeeds.
     */
    private var isUpgrading = false         //当前正在升级
    private var isUpgradeSuccess = false    //升级成功
    private var isUpgradeFail = false       //升级失败

    private var isCheckBox = false
    /**
     * Time of the last download start, used by ProxyClick to ignore repeat taps within one second.
     */
    private var lastCheckTime = 0L

    private var mEarbudsVersionBean: EarbudsVersionBean? = null

    /**
     * Stores the version bean kept under Constants.EARBUDS_VERSION, which initContent, startOta
     * and downloadAndUpdate read later.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        this.mEarbudsVersionBean = args?.get(Constants.EARBUDS_VERSION) as EarbudsVersionBean
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        initTitle()
        initContent()
        initProductRes()
        // The callback is tied to the view lifecycle. While the device is online and an upgrade is
        // running, Back only shows a notice and the screen stays. Otherwise it navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (CurrentDeviceManager.isOnline() && isUpgrading) {
                        showUpgradeNoticeDialog()
                    } else {
                        nav().navigateUp()
                    }
                }
            })
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_upgrade)) {
            // Routing the close button through onBackPressed makes it pass the same upgrade check
            // as the Back callback.
            activity?.onBackPressed()
        }
    }

    private fun initContent() {
        // Without a version bean there is nothing to show or download, so the screen leaves at
        // once.
        if (mEarbudsVersionBean == null) {
            safeNav { nav().navigateUp() }
            return
        }

        val versionBean = mEarbudsVersionBean!!
        mViewModel.versionStr.set(getString(R.string.version, versionBean.versionName))
        // Hyphens are removed from the date before it is formatted, and "M" is appended after the
        // formatted size.
        mViewModel.dateStr.set(getString(R.string.version_date, versionBean.dateStr.replace("-", "")))
        mViewModel.sizeStr.set(getString(R.string.file_size, versionBean.fileSize) + "M")
        mViewModel.descStr.set(
            if (versionBean.content.isEmpty())
                getString(R.string.upgrade_content) else versionBean.content)
    }

    private fun initProductRes() {
        // Requires a current device; dkDevice is force-unwrapped to pick the product image for its
        // type.
        mDatabind.ivProduct.setImageResource(
            getUpgradeRes(CurrentDeviceManager.dkDevice!!.type)
        )
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, this::onOnlineChange)
        // Null upgrade states are skipped. Each non-null state goes to onUpgrade.
        CurrentDeviceManager.observeUpgradeState(viewLifecycleOwner) { it?.let(::onUpgrade) }
        mViewModel.downloadState.observe(viewLifecycleOwner) {
            onDownloadState(it)
        }
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, "onOnlineChange: $isOnline")
        // Offline sends the user home only when no upgrade is running and no result exists yet.
        // This keeps the success or failure dialog on screen when the device disconnects during or
        // after OTA.
        if (!isOnline && !isUpgrading && !isUpgradeSuccess && !isUpgradeFail) {
            safeNav { nav().navigate(com.wl.earbuds.R.id.action_earbudsUpgrade_to_home) }
        }
    }

    private fun onUpgrade(upgradeState: UpgradeState) {
        when (upgradeState) {
            is UpgradeState.None -> {
            }
            is UpgradeState.Start -> {
                // OTA start disables the button, so the user cannot trigger another download while
                // the device is being flashed.
                isUpgrading = true
                with(mDatabind.btnUpgradeStatus) {
                    text = getString(R.string.upgrading)
                    isEnabled = false
                }
            }
            is UpgradeState.Upgrading -> {
                // OTA progress is shown on the button, while download progress is shown in the
                // status string.
                mDatabind.btnUpgradeStatus.text = getString(R.string.upgrade_progress, upgradeState.progress)
            }
            is UpgradeState.Success -> {
                isUpgrading = false
                isUpgradeSuccess = true
                showSuccessDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_success))
            }
            is UpgradeState.Fail -> {
                isUpgrading = false
                isUpgradeFail = true
                // The failure dialog lets the user retry with the file already downloaded.
                showFailDialog()
                mViewModel.statusStr.set(getString(R.string.upgrade_fail))
            }
            is UpgradeState.Cancel -> {}
        }
    }

    private fun onInBox(inBoxState: SwitchState) {
        val currentTime = System.currentTimeMillis()
        if (isCheckBox && currentTime- lastCheckTime <= 1000) {
            isCheckBox = false
            if (inBoxState.boolean) {
                downloadAndUpdate()
            } else {
                showMsg(this, getString(R.string.upgrade_hint_2))
            }
        }
    }

    private fun onDownloaded(isDownloaded: Boolean) {
        if (isDownloaded)
            // Called with true only from the Succeed download state, so OTA begins as soon as the
            // file is complete.
            startOta()
    }

    private fun startOta() {
        val filePath = mViewModel.getFilePath()
        mlog(this, "filePath: $filePath")
        // The MD5 comes from the version bean. The file path is whatever the view model reports
        // for the finished download.
        val otaBean = OtaBean(filePath, mEarbudsVersionBean!!.fileMd5)
        // Calls the imported top-level startOta(OtaBean), not this method, because the argument
        // list differs.
        startOta(otaBean)
    }

    private fun onDownloadState(downloadState: State) {
        when (downloadState) {
            is State.Downloading -> {
                isUpgrading = true
                // The percent is truncated, so 42.7 shows as 42. The button reads cancel because
                // the next tap goes to cancelDownload while isDownloading is true.
                mViewModel.statusStr.set(getString(R.string.download_progress, downloadState.progress.percent().toInt()))
                mDatabind.btnUpgradeStatus.text = getString(R.string.cancel)
            }
            is State.Failed -> {
                isUpgrading = false
                mViewModel.statusStr.set(getString(R.string.download_fail))
                // After a failure the button reverts to its update label, so the next tap starts a
                // new download.
                mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
            }
            is State.None -> {}
            is State.Succeed -> {
                mlog(this, "download State.Succeed")
                onDownloaded(true)
            }
            is State.Stopped -> {
                isUpgrading = false
                mDatabind.btnUpgradeStatus.text = getString(R.string.one_click_update)
            }
            is State.Waiting -> {

            }
        }
    }

    private fun showFailDialog() {
        // The dialog cannot be dismissed by touch or cancel. The user must either leave the screen
        // or retry OTA, and a retry clears isUpgradeFail first.
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_fail))
            .setContent(getString(R.string.upgrade_fail_hint))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setConfirmText(getString(R.string.retry))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                    safeNav { nav().navigateUp() }
                }

                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    isUpgradeFail = false
                    startOta()
                }
            })
            .show()
    }

    private fun showSuccessDialog() {
        // This dialog cannot be dismissed either. Confirming goes home, which ends the upgrade
        // flow.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.upgrade_success))
            .setContent(getString(R.string.upgrade_success_hint))
            .setConfirm(getString(R.string.confirm))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    safeNav { nav().navigate(com.wl.earbuds.R.id.action_earbudsUpgrade_to_home) }
                }
            })
            .show()
    }

    private fun showUpgradeNoticeDialog() {
        // Only informs the user. Confirming dismisses it and the user stays on the upgrade screen.
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.operate_hint_title))
            .setContent(getString(R.string.upgrade_exit_hint))
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog?.dismiss()
                }
            })
            .show()
    }

    inner class ProxyClick {
        fun downloadAndInstall() {
            // hasDownload must hold a non-null value. When it is true, the tap does nothing.
            if (!mViewModel.hasDownload.value!!) {
                // The checks run in order: device online, then battery and case conditions via
                // checkUpgradeAvailable, then start or cancel.
                if (!CurrentDeviceManager.isOnline()) {
                    showMsg(this@EarbudsUpgradeFragment, getString(R.string.upgrade_hint))
                    return
                }
                val batteryState = CurrentDeviceManager.batteryState
                mlog(this, "" + CurrentDeviceManager.batteryState.boxCap + CurrentDeviceManager.batteryState.isBoxOn)
                if (!checkUpgradeAvailable(CurrentDeviceManager.dkDevice!!, batteryState)) {
                    showMsg(this@EarbudsUpgradeFragment, getString(R.string.upgrade_hint_1))
                    return
                }
                if (mViewModel.isDownloading()) {
                    mViewModel.cancelDownload()
                } else {
                    // 防止一秒内重复点击
                    if (System.currentTimeMillis() - lastCheckTime < 1000) return
                    downloadAndUpdate()
                    lastCheckTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun downloadAndUpdate() {
        // Off Wi-Fi, the download starts only after the user confirms the mobile-data dialog.
        // Cancelling starts nothing.
        if (!RxNetTool.isWifiConnected(requireContext())) {
            CommonNoticeDialog.Builder(requireContext())
                .setTitle(getString(R.string.mobile_download_title))
                .setContent(getString(R.string.mobile_download_hint))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog) {
                        super.onCancel(dialog)
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog) {
                        super.onConfirm(dialog)
                        mViewModel.startDownload(mEarbudsVersionBean!!)
                        dialog?.dismiss()
                    }
                })
                .show()
        } else {
            mViewModel.startDownload(mEarbudsVersionBean!!)
        }
    }

}
