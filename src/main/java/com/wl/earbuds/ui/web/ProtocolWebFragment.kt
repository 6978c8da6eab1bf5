/*
 * Shows a user agreement, privacy policy or product manual page in a WebView, picked by an integer
 * type that arrives in the fragment arguments. setArguments stores the type, and later initTitle
 * and initData read it to choose the toolbar title and the request URL. initView first forces the
 * app's chosen locale onto the resources, then binds click handlers, sets the title and configures
 * the WebView. A withdraw action asks for confirmation, then clears the stored agreement flag and
 * closes every activity.
 */
package com.wl.earbuds.ui.web

import android.graphics.Color
import android.os.Bundle
import android.os.LocaleList
import android.webkit.WebView
import android.webkit.WebViewClient
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentProtocolWebBinding
import com.wl.earbuds.network.ApiService
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 *
 * desc   :protocol web view类
 */
class ProtocolWebFragment : BaseFragment<ProtocolWebViewModel, FragmentProtocolWebBinding>() {

    companion object {
        fun newInstance() = ProtocolWebFragment()
    }

    /**
     * Defaults to the user agreement until setArguments replaces it.
     */
    private var type = Constants.PROTOCOL_USER  //默认生命用户协议类型

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        args?.let {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without PROTOCOL_TYPE
            // sets the type to 0 rather than keeping the default.
            type = it.getInt(Constants.PROTOCOL_TYPE)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before initTitle so that getString resolves the titles in the locale from
        // LanguageUtils rather than the system one.
        switchLanguage()
        mDatabind.click = ProxyClick()
        initTitle()
        initWebview()
    }

    private fun switchLanguage() {
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = LanguageUtils.getLocalByLanguageType()
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        // Changes this Resources object in place, so later string lookups through it also use the
        // new locale.
        resources.updateConfiguration(configuration, displayMetrics)
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            when (type) {
                Constants.PROTOCOL_PRIVACY -> {
                    getString(R.string.privacy_policy_title)
                }
                Constants.PROTOCOL_USER -> {
                    getString(R.string.user_protocol_title)
                }
                else -> {
                    getString(R.string.product_manuals)
                }
            }
        ) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun initWebview() {
        mDatabind.webview.run {
            // A transparent background lets the layout behind show through before the page paints.
            setBackgroundColor(Color.TRANSPARENT)
            background?.alpha = 0
            settings.run {
                // JavaScript is enabled for the remote page, while file access is turned off.
                javaScriptEnabled = true
                // Together with loadWithOverviewMode, this fits the page's width to the screen.
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(false)
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Returning true cancels every link navigation, so the WebView stays on the
                    // URL loaded in initData.
                    return true
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // For USER_MANUAL the current device name is added as productId, for example
        // "&productId=ABC", or left empty when there is no device. Other types send only the type
        // and language.
        val url = when (type) {
            Constants.USER_MANUAL -> {
                "${ApiService.HOST}/api/index/getAgree?type=$type&language=${LanguageUtils.getLanguageType()}&productId=${CurrentDeviceManager.dkDevice?.deviceName ?: ""}"  //DeviceName
            }
            else -> {
                "${ApiService.HOST}/api/index/getAgree?type=$type&language=${LanguageUtils.getLanguageType()}"
            }
        }
        mlog("url：$url")
        mDatabind.webview.loadUrl(url)
    }

    inner class ProxyClick {
        /**
         * Reached from the layout through the ProxyClick instance bound in initView.
         */
        fun onWithDraw() {
            showWithDrawDialog()
        }
    }

    private fun showWithDrawDialog() {
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(
                getString(R.string.withdraw_title)
            )
            .setCancelText(getString(R.string.withdraw_cancel))
            .setConfirmText(getString(R.string.withdraw_confirm))
            .setContent(
                getString(R.string.withdraw_hint)
            )
            .contentAlignStart()
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    // The flag is cleared before finishAllActivity, so the withdrawal is stored
                    // even though the UI then closes.
                    SettingsUtils.isAgree = false
                    KtxActivityManger.finishAllActivity()
                }
            }).show()
    }
}
