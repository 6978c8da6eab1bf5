/*
 * Shows a pager of guide images whose addresses come from the starting intent, with a circle
 * indicator bound to the pager. Pressing the start button on a page opens HomeActivity, marks the
 * guide as finished in settings, and closes this screen.
 */
package com.wl.earbuds.ui.home

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.base.BaseActivity
import com.wl.earbuds.databinding.ActivityGuideBinding
import com.wl.earbuds.ui.adapter.GuideAdapter
import com.wl.earbuds.utils.Constants
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 引导页
 */
class GuideActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    /**
     * 引导图片地址
     */
    private val mUrlData: MutableList<String> = ArrayList()

    /**
     * 导航页列表
     */
    private val mGuideAdapter: GuideAdapter by lazy {
        GuideAdapter(mUrlData).apply {
            // The click arguments are ignored, so a click on any registered child view on any page
            // ends the guide. btn_start is the only view registered.
            setOnItemChildClickListener { _, _, _ ->
                startActivity(Intent(this@GuideActivity, HomeActivity::class.java))
                SettingsUtils.isGuideFinish = true
                finish()
            }
            addChildClickViewIds(R.id.btn_start)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, the list keeps its current contents, which is empty on first
        // creation.
        intent.getStringArrayListExtra(Constants.START_IMAGES)?.run {
            mUrlData.clear()
            mUrlData.addAll(this)
        }
        // This must run after the list is filled, because it is the first access to the lazy
        // adapter built around mUrlData.
        initAdapter()
    }

    /**
     * 初始化View，为ViewPager 初始化数据
     */
    private fun initAdapter() {
        mDatabind.viewpager.run {
            // Keeps two pages on each side of the current one built off screen.
            offscreenPageLimit = 2
            adapter = mGuideAdapter
            //绑定指示器
            mDatabind.circleIndicator.setViewPager(this)
        }
    }

}
