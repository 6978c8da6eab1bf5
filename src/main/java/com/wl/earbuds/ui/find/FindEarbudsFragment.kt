/*
 * Lets the user ring either earbud to find it, and stop the ringing. Each side's button shows its
 * play state from CurrentDeviceManager's left or right find state, read once at setup and then
 * kept current by observers. Pressing a playing button sends the close command at once. Pressing
 * an idle one first opens a volume warning dialog and sends the on command only if the user
 * confirms. Battery updates enable a side only when that bud is reported on and the device is
 * online. Going offline closes any open dialog and leaves the screen.
 */
package com.wl.earbuds.ui.find

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setFind
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.databinding.FragmentFindEarbudsBinding
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class FindEarbudsFragment : BaseFragment<FindViewModel, FragmentFindEarbudsBinding>() {

    /**
     * Holds the most recent warning dialog so onOnlineChange can dismiss it if the device drops.
     */
    private var mFindDialog: BaseDialog? = null
    private var mIsDiscovery = false
    private var mReconnectDevice: DkDevice? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
        initButton()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.find_earbuds)) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun initButton() {
        mDatabind.rpvLeft.setCommandText(R.string.earbuds_left_ring)
        mDatabind.rpvRight.setCommandText(R.string.earbuds_right_ring)
        // Seeds the play state from the current snapshot; onLeftFind and onRightFind keep it
        // updated afterwards.
        mDatabind.rpvLeft.isPlay = CurrentDeviceManager.leftState.find == Find.FIND_LEFT_ON
        mDatabind.rpvRight.isPlay = CurrentDeviceManager.rightState.find == Find.FIND_RIGHT_ON
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, ::onBatteryChange)
        CurrentDeviceManager.observeLeftFindState(viewLifecycleOwner, ::onLeftFind)
        CurrentDeviceManager.observeRightFindState(viewLifecycleOwner, ::onRightFind)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mDatabind.tvFindEarbudsHint.isVisible = isOnline
        if (!isOnline) {
            if (mFindDialog?.isShowing == true) mFindDialog?.dismiss()
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun onBatteryChange(batteryState: BatteryState) {
        // A bud reported on while the device is offline still gets a disabled button, e.g.
        // isLeftOn true and isOnline false gives false.
        val isLeftOn = batteryState.isLeftOn && CurrentDeviceManager.isOnline()
        mlog(this, "isLeftOn： $isLeftOn")
        mDatabind.rpvLeft.setEnabled(isLeftOn)
        val isRightOn = batteryState.isRightOn && CurrentDeviceManager.isOnline()
        mlog(this, "isRightOn： $isRightOn")
        mDatabind.rpvRight.setEnabled(isRightOn)
    }

    private fun onLeftFind(findState: FindState) {
        // Only FIND_LEFT_ON counts as playing; any other value, FIND_LEFT_CLOSE included, shows
        // the button stopped.
        val isPlay = (findState.find == Find.FIND_LEFT_ON)
        mDatabind.rpvLeft.isPlay = isPlay
    }

    private fun onRightFind(findState: FindState) {
        val isPlay = (findState.find == Find.FIND_RIGHT_ON)
        mDatabind.rpvRight.isPlay = isPlay
    }

    private fun showNotice(find: Find) {
        // Each call builds a new dialog and replaces mFindDialog; the captured find value makes
        // confirm send the side that was tapped.
        mFindDialog = CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.volume_notice))
            .setContent(getString(R.string.volume_notice_hint))
            .setConfirmText(getString(R.string.play))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    // Only confirm sends a command; cancel just dismisses, so the bud stays
                    // silent.
                    processFind(find)
                    dialog?.dismiss()
                }
            }).create()
        mFindDialog?.show()
    }

    private fun processFind(find: Find) {
        setFind(find)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Bound as mDatabind.click so the layout's click bindings reach these handlers.
     */
    inner class ProxyClick {
        fun clickLeft() {
            // Chooses from the button's own isPlay, which mirrors the last reported find state for
            // that side.
            if (mDatabind.rpvLeft.isPlay) {
                setFind(Find.FIND_LEFT_CLOSE)
            } else {
                showNotice(Find.FIND_LEFT_ON)
            }
        }

        fun clickRight() {
            if (mDatabind.rpvRight.isPlay) {
                setFind(Find.FIND_RIGHT_CLOSE)
            } else {
                showNotice(Find.FIND_RIGHT_ON)
            }
        }
    }
}
