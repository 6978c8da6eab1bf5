/*
 * Shows the device about screen. It binds DeviceAboutViewModel and a click proxy to the layout,
 * styles the status bar and toolbar, then requests the app version once the observer is
 * registered. When a successful result reports a versionCode above 14, onVersion swaps the version
 * text for a new-version notice. Clicks open the protocol pages, the language activity or the app
 * version page. The version click shows a message instead of navigating when the stored result is
 * a success with versionCode 14 or lower.
 */
package com.wl.earbuds.ui.about

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentDeviceAboutBinding
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.LanguageUtils
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * 设备关于页面
 */
class DeviceAboutFragment: BaseFragment<DeviceAboutViewModel, FragmentDeviceAboutBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Both binding variables must be set before layout expressions can read the view model
        // fields or call the click handlers.
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        initImmersionBar()
        initTitle()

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
        // The toolbar's close action finishes the whole host activity rather than popping this
        // fragment.
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.tab_about)){
            activity?.finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        mViewModel.appVersionState.observe(viewLifecycleOwner, Observer {
            onVersion(it)
        })
        // The request is started only after observe, so its result is delivered to onVersion.
        mViewModel.getAppVersion()


    }
    override fun initData() {
        super.initData()
        mViewModel.languageStr.set(LanguageUtils.getLanguageDesc(requireContext()))
        // initData sets versionStr to "1.0.0" again, so the text shows the default until onVersion
        // replaces it.
        mViewModel.versionStr.set("1.0.0")
    }

    private fun onVersion(uiState: ResponseUiState<AppVersionResponse?>) {
        // For example, versionCode 15 replaces the text and colours it primary, while versionCode
        // 14 or a failed request leaves "1.0.0" in place.
        if (uiState.isSuccess && 14 < uiState.data!!.versionCode) {
            // The notice is formatted with the literal "1.0.0", not with a value from the
            // response.
            mViewModel.versionStr.set(getString(com.wl.resource.R.string.app_find_new_version, "1.0.0"))
            mDatabind.tvVersion.setTextColor(
                requireContext().getColor(com.wl.resource.R.color.standard_primary))
        }
    }

    inner class ProxyClick {
        /**
         * 跳转用户使用协议界面
         */
        fun goUserProtocol() {
            // Both protocol entries use the same navigation action and differ only in the
            // PROTOCOL_TYPE argument.
            safeNav {
                nav().navigate(
                    R.id.action_deviceAbout_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_USER)
                    }
                )
            }
        }

        /**
         * 跳转隐私政策界面
         */
        fun goPrivacyPolice() {
            safeNav {
                nav().navigate(
                    R.id.action_deviceAbout_to_protocolWeb,
                    Bundle().apply {
                        putInt(Constants.PROTOCOL_TYPE, Constants.PROTOCOL_PRIVACY)
                    }
                )
            }

        }

        /**
         * 语言
         */
        fun goLanguage() {
            // Language selection opens a separate activity instead of a navigation destination.
            startActivity(Intent(requireContext(), LanguageActivity::class.java))

        }

        fun goAppVersion() {
            // This reads the last stored result; it is null if no response has arrived yet.
            val uiState = mViewModel.appVersionState.value
            // With versionCode 14 the user only gets the message; with a null result, a failure or
            // versionCode 15 the method navigates to the app version page.
            if (uiState != null && uiState.isSuccess && 14 >= uiState.data!!.versionCode) {
                showMsg(getString(com.wl.resource.R.string.hint_current_verion_is_latest))
                return
            }

            safeNav {
                nav().navigate(R.id.action_deviceAbout_to_appVersion)
            }
        }
    }

    companion object {
        fun newInstance() = DeviceAboutFragment()
    }
}
