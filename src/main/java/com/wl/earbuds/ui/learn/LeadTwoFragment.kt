/*
 * Shows one learn-guide step as a single image chosen from the current device's type.
 */
package com.wl.earbuds.ui.learn

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentLeadTwoBinding
import com.wl.earbuds.utils.Constants
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LeadTwoFragment : BaseFragment<BaseViewModel, FragmentLeadTwoBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // dkDevice must be non-null here, or !! throws. The lead_2_a8 image is only for
        // PRODUCT_TYPE_AIRYOU_2, and every other type shows lead_2.
        mDatabind.image.setImageResource(if (CurrentDeviceManager.dkDevice!!.type == Constants.PRODUCT_TYPE_AIRYOU_2) R.mipmap.lead_2_a8 else R.mipmap.lead_2)
    }

    companion object {

        @JvmStatic
        fun newInstance() = LeadTwoFragment()
    }
}
