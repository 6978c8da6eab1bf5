/*
 * Shows a user agreement, privacy policy or product manual page in a WebView, picking the document
 * from an int type passed in the launching intent. initView first forces the app's chosen locale
 * onto the resources, then sets the toolbar title, configures the WebView and loads a server URL
 * built from the type and language code. A withdraw action, bound through ProxyClick, asks for
 * confirmation before it clears the agreement flag and finishes every activity.
 */
package com.wl.earbuds.ui.web

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.LocaleList
import android.util.DisplayMetrics
import android.webkit.WebView
import android.webkit.WebViewClient
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityContentBinding
import com.wl.earbuds.network.ApiService
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.lifecycle.KtxActivityManger
import me.hgj.jetpackmvvm.util.get

class ContentActivity : BaseActivity<ContentViewModel, ActivityContentBinding>() {

    private var type = Constants.PROTOCOL_USER

    override fun initView(savedInstanceState: Bundle?) {
        // This must run before initTitle, because getString reads the resources that are updated
        // here.
        switchLanguage()
        mDatabind.click = ProxyClick()
        // Falls back to PROTOCOL_USER when the extra is absent or null.
        type = intent.get<Int>(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER) ?: Constants.PROTOCOL_USER
        initTitle()
        initWebview()
        initData()
    }

    private fun switchLanguage() {
        val dm: DisplayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        val locale = LanguageUtils.getLocalByLanguageType();
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        // Applies the locale to this activity's Resources, so later string lookups resolve in that
        // language.
        resources.updateConfiguration(configuration, dm)
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            when (type) {
                Constants.PROTOCOL_USER -> {
                    getString(R.string.user_protocol_title)
                }
                Constants.PROTOCOL_PRIVACY -> {
                    getString(R.string.privacy_policy_title)
                }
                else -> {
                    getString(R.string.product_manuals)
                }
            }
        ) {
            onBackPressed()
        }
    }

    private fun initWebview() {
        mDatabind.webview.apply {
            setBackgroundColor(Color.TRANSPARENT);
            background?.alpha = 0;
            settings.apply {
                javaScriptEnabled = true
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
                    // Returning true cancels every navigation the page attempts, so links inside
                    // the loaded page do nothing and the WebView stays on the initial URL.
                    return true
                }
            }
        }
    }

    private fun initData() {
        // The type int and the language code from LanguageUtils go straight into the query string
        // without encoding.
        val url = "${ApiService.HOST}/api/index/getAgree?type=${type}&language=${LanguageUtils.getLanguageType()}"
        mlog("url：${url}")
        mDatabind.webview.loadUrl(url)
    }

    private fun showWithDrawDialog() {
        CommonNoticeDialog.Builder(this)
            .setTitle(getString(R.string.withdraw_title))
            .setCancelText(getString(R.string.withdraw_cancel))
            .setConfirmText(getString(R.string.withdraw_confirm))
            .setContent(getString(R.string.withdraw_hint))
            .contentAlignStart()
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    dialog?.dismiss()
                    // The agreement flag is reset before all activities are finished, so the
                    // stored state no longer records agreement.
                    SettingsUtils.isAgree = false
                    KtxActivityManger.finishAllActivity()
                }
            })
            .show()
    }

    inner class ProxyClick {
        fun onWithDraw() {
            showWithDrawDialog()
        }
    }

    /**
     * 退出进程
     */
    fun killAppProcess() {
        // Starts DeviceListActivity with the EXIT extra set to true; this method itself ends no
        // process or activity.
        val intent = Intent(this, DeviceListActivity::class.java)
        intent.putExtra(Constants.EXIT, true)
        startActivity(intent)
    }

}
