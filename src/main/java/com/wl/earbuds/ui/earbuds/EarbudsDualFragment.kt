/*
 * Lets the user switch the earbuds' dual-connection mode and lists the devices currently
 * connected. It observes CurrentDeviceManager for three things: going offline navigates back, the
 * dual state is mirrored into the view model's isDual, and each device list replaces the adapter's
 * rows. Touching the switch does one of two things. If dual is on and two devices are listed, it
 * asks for confirmation and then disconnects the second device. Otherwise it flips isDual and
 * calls switchDual, throttled by appViewModel's last-switch time and freeze interval.
 */
package com.wl.earbuds.ui.earbuds

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.wanlang.base.BaseDialog
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchDual
import com.wl.earbuds.bluetooth.earbuds.switchDualOff
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentEarbudsDualBinding
import com.wl.earbuds.ui.adapter.DualDeviceAdapter
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsDualFragment : BaseFragment<EarbudsDualViewModel, FragmentEarbudsDualBinding>() {
    /**
     * This is replaced by a fresh copy on every list update; the adapter is created from the
     * initial empty list.
     */
    private var data: MutableList<DualDevice> = mutableListOf()

    private val mDualDeviceAdapter by lazy {
        DualDeviceAdapter(data)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClick(ProxyClick())
        initTitle()
        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose (getString(R.string.earbuds_dual)){
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun initRv() {
        mDatabind.rvItem.layoutManager = LinearLayoutManager(requireContext())
        val decoration = SpinnerDividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false,
            mDatabind.rvItem.dp2px(18.0f),
            mDatabind.rvItem.dp2px(18.0f)
        )
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setSize(mDatabind.rvItem.width, mDatabind.rvItem.dp2px(1.0f))
        drawable.setColor(ContextCompat.getColor(mDatabind.rvItem.context, R.color.divider_line))
        decoration.setDrawable(drawable)
        mDatabind.rvItem.addItemDecoration(decoration)
        mDatabind.rvItem.adapter = mDualDeviceAdapter
        // Without an item animator, setNewInstance swaps the rows with no change animations.
        mDatabind.rvItem.itemAnimator = null
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) {
            onOnlineChange(it)
        }
        CurrentDeviceManager.observeDualState(viewLifecycleOwner) {
            onDualChange(it)
        }
        CurrentDeviceManager.observeDualDeviceState(viewLifecycleOwner) {
            // A null list is treated as empty, which clears the rows.
            onDualDeviceChange(it.orEmpty())
        }
    }

    private fun onOnlineChange(isOnline: Boolean){
        // Only going offline acts here: the screen closes; coming back online changes nothing.
        if (!isOnline) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun onDualChange(dualState: SwitchState) {
        mViewModel.isDual.set(dualState.boolean)
    }

    private fun onDualDeviceChange(dualDeviceList: List<DualDevice>) {
        // The observed list is copied, so the field and the adapter share the copy rather than the
        // observed list.
        val list = mutableListOf<DualDevice>()
        list.addAll(dualDeviceList)
        data = list
        mDualDeviceAdapter.setNewInstance(data)
    }

    inner class ProxyClick {
        /**
         * Every branch returns true, so the switch's own touch handling never runs; isDual changes
         * only through this code and the observers.
         */
        var switchDualListener: View.OnTouchListener =
            View.OnTouchListener { view, event ->
                if (mViewModel.isDual.get() && data.size == 2) {
                    showDualDialog()
                    return@OnTouchListener true
                }
                // For example, with a freeze interval of 3000 ms and a last switch 1000 ms ago,
                // 1000 > 3000 is false, so only a message is shown. Only the dialog's confirm path
                // below writes mLastSwitchTime.
                if (System.currentTimeMillis() - appViewModel.mLastSwitchTime > appViewModel.mFreezeInterval) {
                    // isDual is flipped before the command is sent; a later dual state from
                    // observeDualState overwrites it.
                    mViewModel.isDual.set(!mViewModel.isDual.get())
                    switchDual(mViewModel.isDual.get())
                } else {
                    showMsg(this@EarbudsDualFragment, getString(R.string.operate_freeze))
                }
                true
            }
    }

    private fun showDualDialog() {
        // Index 1 is the second device; the caller reaches this only when data.size is 2.
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(R.string.earbuds_dual_close))
            .setContent(
                getString(
                    R.string.earbuds_dual_close_hint,
                    mDualDeviceAdapter.data[1].name
                )
            )
            .setConfirmText(getString(R.string.disconnect))
            .setYOffset(requireContext().dp2px(60.0f))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                // Cancelling only closes the dialog; isDual and the switch time stay unchanged.
                override fun onCancel(dialog: BaseDialog) {
                    super.onCancel(dialog)
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog) {
                    super.onConfirm(dialog)
                    // Recording the time makes the touch listener's throttle apply after this
                    // disconnect.
                    appViewModel.mLastSwitchTime = System.currentTimeMillis()
                    mViewModel.isDual.set(!mViewModel.isDual.get())
                    // The second device's index and address identify which connection
                    // switchDualOff drops.
                    val dualDevice = mDualDeviceAdapter.data[1]
                    switchDualOff(dualDevice.index, dualDevice.address)
                    dialog?.dismiss()
                }
            })
            .show()
    }

    companion object{
        /**
         * Builds the fragment with no arguments; all of its state comes from the observers.
         */
        fun newInstance(): EarbudsDualFragment {
            return EarbudsDualFragment()
        }
    }
}
