/*
 * Ends the learn guide. The layout is bound to a click handler whose finish action records that
 * the guide was learned and then closes the hosting activity.
 */
package com.wl.earbuds.ui.learn

import android.os.Bundle
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentLeadSevenBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LeadSevenFragment :BaseFragment<BaseViewModel, FragmentLeadSevenBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
    }

    inner class ProxyClick() {
        fun learnFinish() {
            // The learned flag is recorded first, before finish() tears down the activity.
            appViewModel.setLearned()
            requireActivity().finish()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = LeadSevenFragment()
    }
}
