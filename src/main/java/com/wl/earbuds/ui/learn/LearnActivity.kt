/*
 * Pages the seven tutorial fragments in a ViewPager2 and links the circle indicator to it.
 * createFragment maps positions 0 to 5 to the first six fragments and every other position to
 * LeadSeven. With getItemCount at 7, that other position is 6.
 */
package com.wl.earbuds.ui.learn

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityLearnBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 使用教程: pages LeadOne to LeadSeven; LeadSevenFragment.learnFinish closes it.
 */
class LearnActivity : BaseActivity<BaseViewModel, ActivityLearnBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> LeadOneFragment.newInstance()
                1 -> LeadTwoFragment.newInstance()
                2 -> LeadThreeFragment.newInstance()
                3 -> LeadFourFragment.newInstance()
                4 -> LeadFiveFragment.newInstance()
                5 -> LeadSixFragment.newInstance()
                else -> LeadSevenFragment.newInstance()
            }

            // Must stay in step with the when above; raising it alone would show LeadSeven on
            // every extra page.
            override fun getItemCount() = 7
        }
        mDatabind.circleIndicator.setViewPager(mDatabind.viewpager)
    }
}
