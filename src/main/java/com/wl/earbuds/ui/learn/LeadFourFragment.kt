/*
 * Shows one learn-guide step as a single image, picked from the current device's type.
 */
package com.wl.earbuds.ui.learn

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentLeadFourBinding
import com.wl.earbuds.utils.Constants
import com.wl.resource.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LeadFourFragment : BaseFragment<BaseViewModel, FragmentLeadFourBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // This is the same image pair as steps Two to Six. dkDevice must be non-null here, since
        // !! throws otherwise. PRODUCT_TYPE_AIRYOU_2 maps to lead_2_a8 and any other type maps to
        // lead_2.
        mDatabind.image.setImageResource(if (CurrentDeviceManager.dkDevice!!.type == Constants.PRODUCT_TYPE_AIRYOU_2) R.mipmap.lead_2_a8 else R.mipmap.lead_2)
    }

    companion object {

        @JvmStatic
        fun newInstance() = LeadFourFragment()
    }
}
