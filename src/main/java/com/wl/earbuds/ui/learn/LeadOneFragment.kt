/*
 * Shows the first learn-guide step as a single image, picked from the current device's type.
 */
package com.wl.earbuds.ui.learn

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentLeadOneBinding
import com.wl.earbuds.utils.Constants
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LeadOneFragment : BaseFragment<BaseViewModel, FragmentLeadOneBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Unlike the other steps, this uses ?. rather than !!, so a missing device makes the
        // comparison false and shows lead_1. Only PRODUCT_TYPE_AIRYOU_2 gets lead_1_a8.
        mDatabind.image.setImageResource(if (CurrentDeviceManager.dkDevice?.type == Constants.PRODUCT_TYPE_AIRYOU_2) R.mipmap.lead_1_a8 else R.mipmap.lead_1)
    }

    companion object {

        @JvmStatic
        fun newInstance() = LeadOneFragment()
    }
}
