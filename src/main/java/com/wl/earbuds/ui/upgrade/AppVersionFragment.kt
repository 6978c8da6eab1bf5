/*
 * Lists the installed version next to the latest one the server reports, and starts an update
 * download. initView binds the view model and click handler, then asks for the server version.
 * createObserver feeds the version result, the new-version flag and the app-wide download state
 * into list rows, toast messages and the button label. The button asks for install permission,
 * starts a download or re-checks, depending on permission and whether a newer version was found.
 * Downloading reads the last stored version response, so a successful check must come first.
 */
package com.wl.earbuds.ui.upgrade

import android.os.Bundle
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.DelegateMultiEntity
import com.wl.earbuds.data.model.entity.VersionBean
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentAppVersionBinding
import com.wl.earbuds.ui.adapter.AppVersionAdapter
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.dialog.OnlyConfirmDialog
import com.wl.earbuds.utils.RxIntentTool
import com.wl.earbuds.utils.RxNetTool
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.showMsg
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import zlc.season.downloadx.State

class AppVersionFragment : BaseFragment<AppVersionViewModel, FragmentAppVersionBinding>() {

    /**
     * Set by the first Downloading state and cleared on failure. It limits the
     * background-downloading message to one per download and reports a failure only when a
     * download was seen.
     */
    private var mIsDownloading = false

    /**
     * Rows shown before the server answers: only the installed version, without the latest mark.
     */
    private var versionData = mutableListOf(
        DelegateMultiEntity(type = DelegateMultiEntity.CURRENT_VERSION, VersionBean("1.0.0")),
    )

    /**
     * Built on first use with the initial rows. Later results replace its contents through
     * setNewInstance rather than by changing this list.
     */
    private val mVersionAdapter by lazy { AppVersionAdapter(versionData) }

    companion object {
        fun newInstance(): AppVersionFragment {
            return AppVersionFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
        checkVersion()
    }

    private fun initTitle() = mDatabind.toolbar.toolbar.run {
        initClose(getString(R.string.app_version)) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun checkVersion() {
        mViewModel.getAppVersion()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.run {
            hasNewVersion.observe(viewLifecycleOwner, ::onHasNewVersion)
            appVersionState.observe(viewLifecycleOwner) { onVersion(it) }
        }
        // Download state lives in the app-wide view model, so progress keeps being reported if
        // this fragment is recreated.
        appViewModel.downloadState.observe(viewLifecycleOwner, ::onDownloadState)
    }

    private fun onDownloadState(state: State) {
        when (state) {
            is State.Downloading -> {
                // Downloading repeats as progress changes. Only the first one after idle shows the
                // message; the label is set each time.
                if (!mIsDownloading) {
                    mIsDownloading = true
                    showMsg(getString(R.string.background_downloading))
                }
                mDatabind.btnCheckAndUpdate.text = getString(R.string.downloading)
            }
            is State.Failed -> {
                // A failure when no download was seen leaves the label unchanged.
                if (mIsDownloading) {
                    showMsg(getString(R.string.download_fail))
                    mDatabind.btnCheckAndUpdate.text = getString(R.string.download_fail)
                }
                mIsDownloading = false
            }
            is State.None -> {}
            is State.Stopped -> {}
            is State.Succeed -> {
                mDatabind.btnCheckAndUpdate.text = getString(R.string.download_finish)
            }
            is State.Waiting -> {}
        }
    }

    /**
     * A false value never resets the label, so it keeps its earlier text.
     */
    private fun onHasNewVersion(hasNewVersion: Boolean) {
        if (hasNewVersion) {
            mDatabind.btnCheckAndUpdate.text = getString(R.string.upgrade_now)
        }
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse>) {
        // Rows are rebuilt on every result, so repeated checks don't stack them. For example, a
        // server versionCode of 15 gives two rows: the installed version, and the new one with
        // name, size and notes. A code of 14 or less gives one row marked latest.
        versionData = mutableListOf()
        if (uiState.isSuccess) {
            val versionInfo = uiState.data!!
            // 14 is the version code of the installed build
            if (14 < versionInfo.versionCode) {
                showMsg(getString(R.string.find_new_version))
                mViewModel.versionDesc.set(getString(R.string.find_new_version))
                versionData.add(DelegateMultiEntity(type = DelegateMultiEntity.CURRENT_VERSION, VersionBean("1.0.0")))
                versionData.add(
                    DelegateMultiEntity(
                        type = DelegateMultiEntity.NEW_VERSION,
                        VersionBean(
                            "${versionInfo.versionName} (${versionInfo.fileSize})",
                            versionInfo.content
                        )
                    )
                )
            } else {
                showMsg(getString(R.string.hint_current_verion_is_latest))
                mViewModel.versionDesc.set(getString(R.string.version_is_latest))
                versionData.add(DelegateMultiEntity(type = DelegateMultiEntity.CURRENT_VERSION, VersionBean("1.0.0", isLatest = true)))
            }
        } else {
            // A failed request claims nothing: the installed version is listed without the latest
            // mark.
            showMsg(getString(R.string.network_error))
            mViewModel.versionDesc.set(getString(R.string.network_error))
            versionData.add(DelegateMultiEntity(type = DelegateMultiEntity.CURRENT_VERSION, VersionBean("1.0.0")))
        }
        mVersionAdapter.setNewInstance(versionData)
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise the user must confirm in a dialog, and
     * cancelling starts nothing.
     */
    private fun downloadAndUpdate() {
        if (!RxNetTool.isWifiConnected(requireContext())) {
            CommonNoticeDialog.Builder(requireContext())
                .setTitle(getString(R.string.mobile_download_title))
                .setContent(getString(R.string.mobile_download_hint))
                .setActionListener(object : CommonNoticeDialog.ActionListener {
                    override fun onCancel(dialog: BaseDialog) {
                        dialog?.dismiss()
                    }

                    override fun onConfirm(dialog: BaseDialog) {
                        // The response is read on confirm, not when the dialog opens, so the
                        // newest check result is used.
                        val response = mViewModel.appVersionState.value!!.data!!
                        appViewModel.startDownload(response)
                        dialog?.dismiss()
                    }
                }).show()
        } else {
            val response = mViewModel.appVersionState.value!!.data!!
            appViewModel.startDownload(response)
        }
    }

    /**
     * The confirm action starts the intent from RxIntentTool.getInstallIntent. The click that led
     * here does nothing more, so the user taps again afterwards.
     */
    private fun requestPermission() {
        OnlyConfirmDialog.Builder(requireContext())
            .setTitle(getString(R.string.operate_hint_title))
            .setContent(getString(R.string.install_app_hint))
            .setConfirm(getString(R.string.go_settings))
            .setActionListener(object : OnlyConfirmDialog.ActioinListener {
                override fun onConfirm(dialog: BaseDialog) {
                    startActivity(
                        RxIntentTool.getInstallIntent(requireContext())
                    )
                    dialog?.dismiss()
                }
            }).show()
    }

    inner class ProxyClick {
        fun clickCheck() {
            // This check comes first, so without the permission neither a download nor a re-check
            // happens.
            if (!requireContext().packageManager.canRequestPackageInstalls()) {
                requestPermission()
                return
            }
            // Null, meaning no result yet, counts as no new version and starts another check.
            if (mViewModel.hasNewVersion.value == true) {
                downloadAndUpdate()
            } else {
                checkVersion()
            }
        }
    }
}
