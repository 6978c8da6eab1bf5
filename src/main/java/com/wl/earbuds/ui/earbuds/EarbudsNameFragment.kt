/*
 * Lets the user rename the current device. The input is prefilled with the name captured when the
 * fragment is built, the toolbar's right-hand view triggers saving, and the close action navigates
 * up. Saving trims the input, ignores blank input, passes a changed name to
 * EarbudsNameViewModel.updateName, and then navigates up. While the view lifecycle is active,
 * losing the online state sends the user to the home destination.
 */
package com.wl.earbuds.ui.earbuds

import android.os.Bundle
import android.view.View
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.databinding.FragmentEarbudsNameBinding
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.initClose
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.view.visible

class EarbudsNameFragment : BaseFragment<EarbudsNameViewModel, FragmentEarbudsNameBinding>() {

    /**
     * Read when the fragment is constructed, so dkDevice must already be non-null then or this
     * throws. It is the baseline that decides whether saving changes anything.
     */
    private val originName = CurrentDeviceManager.dkDevice!!.name

    companion object {
        fun newInstance() = EarbudsNameFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initInput()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.let { toolbar ->
            toolbar.initClose(CurrentDeviceManager.dkDevice!!.name) {
                safeNav { nav().navigateUp() }
            }
        }

        (mDatabind.toolbar.toolbar.findViewById<View>(R.id.tv_right)).let { view ->
            view.visible()
            view.click { saveName() }
        }
    }

    private fun initInput() {
        mDatabind.etName.setText(originName)
    }

    private fun saveName() {
        val newName = mDatabind.etName.text.toString().trim()
        // Blank or whitespace-only input leaves the user on this screen without saving or
        // navigating.
        if (newName.isEmpty()) return

        // An unchanged name skips the database write but still closes the screen below.
        if (newName != originName) {
            mViewModel.updateName(newName)
        }

        safeNav { nav().navigateUp() }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        if (!isOnline) {
            safeNav { nav().navigate(R.id.action_earbudsName_to_home) }
        }
    }
}
