/*
 * Fragment that inflates the FragmentHQDecodeBinding layout with a plain BaseViewModel and does no
 * setup in initView.
 */
package com.wl.earbuds.ui.find

import android.os.Bundle
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.databinding.FragmentHQDecodeBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class TipsFragment : BaseFragment<BaseViewModel, FragmentHQDecodeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

    }
}
