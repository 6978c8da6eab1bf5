/*
 * Screen shown after a search ends without a result: a toolbar titled with the search-complete
 * string whose close action goes back, a rescan button routed through ProxyClick, and a loading
 * image that spins while the screen is resumed. initView binds ProxyClick as the layout's click
 * handler, and rescan then forwards to the RescanCallback the owner supplied through
 * setRescanCallback. The spin starts in onResume and is cleared in onPause, so it runs only while
 * the fragment is in the foreground.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentNoDeviceFoundBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class NoDeviceFoundFragment : BaseFragment<BaseViewModel, FragmentNoDeviceFoundBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        mDatabind.click = ProxyClick()
    }

    /**
     * Null until setRescanCallback is called, so a rescan click before that does nothing.
     */
    private var mRescanCallback: RescanCallback? = null

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.search_complete)) {
            activity?.onBackPressed()
        }
    }

    fun setRescanCallback(callback: RescanCallback) {
        mRescanCallback = callback
    }

    inner class ProxyClick {
        fun rescan() {
            mRescanCallback?.onRescan()
        }
    }

    /**
     * Built on the first resume and reused on every later resume.
     */
    private var rotateAnimation: Animation? = null

    private fun startRotate() {
        if (rotateAnimation == null) {
            rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                duration = 1500L
                interpolator = LinearInterpolator()
            }
        }
        mDatabind.ivLoading.setAnimation(rotateAnimation)
        mDatabind.ivLoading.startAnimation(rotateAnimation)
    }

    override fun onResume() {
        super.onResume()
        mlog("onResume")
        startRotate()
    }


    override fun onPause() {
        super.onPause()
        mlog("onPause")
        mDatabind.ivLoading.clearAnimation()
    }

    companion object {
        fun newInstance() = NoDeviceFoundFragment()
    }
}
