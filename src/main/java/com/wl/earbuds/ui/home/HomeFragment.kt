/*
 * Main tab screen: a view pager set up by initMain, plus a bottom navigation bar that maps
 * menu_device to page 0 and menu_about to page 1, switching without animation. It also watches the
 * app-wide openDeviceState, so each value posted there selects the device tab.
 */
package com.wl.earbuds.ui.home

import android.os.Bundle
import androidx.lifecycle.Observer
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentHomeBinding
import com.wl.earbuds.utils.ext.clearToast
import com.wl.earbuds.utils.ext.init
import com.wl.earbuds.utils.ext.initMain
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HomeFragment : BaseFragment<BaseViewModel, FragmentHomeBinding>() {

    /**
     * 伴生对象 快速创建新的 Frag
     */
    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTab()
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner so that updates stop when the fragment's view is destroyed.
        appViewModel.openDeviceState.observe(viewLifecycleOwner, Observer {
            onOpenDevice(it)
        })
    }

    /**
     * The Boolean is not read, so true and false both select the device tab.
     */
    fun onOpenDevice(b: Boolean) {
        mDatabind.mainBottom.selectedItemId = R.id.menu_device
    }

    private fun initTab() {
        mDatabind.mainViewpager.run {
            initMain(this@HomeFragment)
        }
        mDatabind.mainBottom.run {
            // A null tint list leaves the menu icons in their own colors.
            itemIconTintList = null
            clearToast(mutableListOf(R.id.menu_device, R.id.menu_about))
            init {
                // Ids other than these two leave the pager unchanged.
                when (it) {
                    R.id.menu_device -> mDatabind.mainViewpager.setCurrentItem(0, false)
                    R.id.menu_about -> mDatabind.mainViewpager.setCurrentItem(1, false)
                }
            }
        }
    }
}
