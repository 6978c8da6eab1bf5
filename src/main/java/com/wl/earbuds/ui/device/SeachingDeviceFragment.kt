/*
 * Screen shown while a device search runs: a toolbar titled with the search-device string whose
 * close action goes back, and a loading image that spins only between onResume and onPause.
 */
package com.wl.earbuds.ui.device

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentSeachingDeviceBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class SeachingDeviceFragment : BaseFragment<BaseViewModel, FragmentSeachingDeviceBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.title_search_device)) {
            activity?.onBackPressed()
        }
    }

    private var rotateAnimation: Animation? = null

    /**
     * Builds the rotation once, then reattaches and restarts it on every resume: 0 to 360 degrees
     * about the image centre, one turn every 1500 ms at constant speed, repeated without end.
     */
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


    /**
     * clearAnimation stops the spin so it does not keep running while paused, and the cached
     * animation is kept for the next resume.
     */
    override fun onPause() {
        super.onPause()
        mlog("onPause")
        mDatabind.ivLoading.clearAnimation()
    }


    companion object {
        fun newInstance() = SeachingDeviceFragment()
    }
}
