/*
 * Runs the earbud gesture settings screen: a list of operation-to-gesture entries for one earbud
 * at a time, with left and right radio buttons that swap the list and slide the earbud images.
 * Device state comes in through CurrentDeviceManager observers. Gesture updates rebuild both side
 * lists. Battery updates dim the list and close a matching dialog when the selected side is off or
 * the device is offline. Going offline leaves the screen. Tapping an entry opens a bottom dialog,
 * and confirming it sends the chosen gesture with setGesture. leftData and rightData are shared by
 * the observers, the adapter and the check listeners.
 */
package com.wl.earbuds.ui.gestures

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.CompoundButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.bluetooth.earbuds.setGesture
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.GestureBean
import com.wl.earbuds.data.model.entity.GestureOperateState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.databinding.FragmentGesturesBinding
import com.wl.earbuds.ui.adapter.GestureAdapter
import com.wl.earbuds.ui.dialog.GestureCommandBottomDialog
import com.wl.earbuds.utils.generateLeftGestureData
import com.wl.earbuds.utils.generateRightGestureData
import com.wl.earbuds.utils.getOperateEarbudsLeftRes
import com.wl.earbuds.utils.getOperateEarbudsRightRes
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wanlang.base.BaseDialog
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class GesturesFragment : BaseFragment<GesturesViewModel, FragmentGesturesBinding>() {

    companion object {
        fun newInstance(): GesturesFragment = GesturesFragment()
    }

    /**
     * Holds the most recently created dialog so dismissDialog can close it when its earbud goes
     * off. Only showGestureDialog assigns it, so it can still point at a dialog that is already
     * dismissed.
     */
    private var mOperateDialog: GestureCommandBottomDialog? = null
    /**
     * Both lists are replaced as whole new lists in onGestureChange, not changed in place. The
     * adapter must therefore be handed the current list again through setNewInstance.
     */
    private var leftData = mutableListOf<GestureBean>()
    private var rightData = mutableListOf<GestureBean>()

    /**
     * Starts bound to leftData. Taps are ignored while offline or while the checked side's earbud
     * is off, matching the dimming in updateStatus. Otherwise the tapped item's operation, taken
     * from the adapter's current data, opens the dialog.
     */
    private val mGestureAdapter: GestureAdapter by lazy {
        GestureAdapter(leftData).apply {
            setOnItemClickListener { _, _, i ->
                if (!CurrentDeviceManager.isOnline()) {
                    return@setOnItemClickListener
                }
                val state = CurrentDeviceManager.batteryState
                if (mDatabind.rbLeft.isChecked && !state.isLeftOn) {
                    return@setOnItemClickListener
                }
                if (mDatabind.rbRight.isChecked && !state.isRightOn) {
                    return@setOnItemClickListener
                }
                showGestureDialog(data[i].operation)
            }
        }
    }

    /**
     * Fades and slides the left image in from one image-width to the left while the right image
     * fades and slides out to the right. Widths are read on first use, so a view that is not laid
     * out yet gives zero travel and only the fade shows. On end, the final alphas are stored in
     * the view model.
     */
    private val mLeftAnimatorSet: AnimatorSet by lazy {
        AnimatorSet().apply {
            val ivRight = mDatabind.ivEarbudsRight
            val ivLeft = mDatabind.ivEarbudsLeft
            val animator1 = ObjectAnimator.ofFloat(ivLeft, "alpha", 0F, 1F)
            val animator2 = ObjectAnimator.ofFloat(ivLeft, "translationX", -ivLeft.width.toFloat(), 0F)
            val animator3 = ObjectAnimator.ofFloat(ivRight, "alpha", 1F, 0F)
            val animator4 = ObjectAnimator.ofFloat(ivRight, "translationX", 0F, ivRight.width.toFloat())
            play(animator3).with(animator4).with(animator1).with(animator2)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mViewModel.leftAlpha.set(1F)
                    mViewModel.rightAlpha.set(0F)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * Mirror of the left set: the right image enters from its right and the left image leaves to
     * the left. The end listener stores the swapped final alphas in the view model.
     */
    private val mRightAnimatorSet: AnimatorSet by lazy {
        AnimatorSet().apply {
            val ivRight = mDatabind.ivEarbudsRight
            val ivLeft = mDatabind.ivEarbudsLeft
            val animator1 = ObjectAnimator.ofFloat(ivRight, "alpha", 0F, 1F)
            val animator2 = ObjectAnimator.ofFloat(ivRight, "translationX", ivRight.width.toFloat(), 0F)
            val animator3 = ObjectAnimator.ofFloat(ivLeft, "alpha", 1F, 0F)
            val animator4 = ObjectAnimator.ofFloat(ivLeft, "translationX", 0F, -ivLeft.width.toFloat())
            play(animator1).with(animator2).with(animator3).with(animator4)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mViewModel.rightAlpha.set(1F)
                    mViewModel.leftAlpha.set(0F)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * The view model and click proxy are given to the binding before the list and images are set
     * up, so the layout's check listeners are the ProxyClick ones.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewmodel = mViewModel
        mDatabind.click = ProxyClick()
        initTitle()
        initRv()
        initProductRes()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.gesture)) {
            safeNav { nav().navigateUp() }
        }
    }

    private fun initRv() {
        mDatabind.rvItem.layoutManager = LinearLayoutManager(requireContext())
        // The divider drawable is a plain rectangle 15 dp high. Its width is rvItem's width at
        // this moment.
        val divider = SpinnerDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL, false, 0, 0)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setSize(mDatabind.rvItem.width, mDatabind.rvItem.dp2px(15F))
        divider.setDrawable(drawable)
        mDatabind.rvItem.addItemDecoration(divider)
        mDatabind.rvItem.adapter = mGestureAdapter
        // With no item animator, each setNewInstance swap redraws immediately instead of animating
        // item changes.
        mDatabind.rvItem.itemAnimator = null
    }

    private fun initProductRes() {
        // Requires dkDevice to be set when the view is created; if it is null, the !! throws a
        // NullPointerException.
        mDatabind.ivEarbudsLeft.setImageResource(getOperateEarbudsLeftRes(CurrentDeviceManager.dkDevice!!.type))
        mDatabind.ivEarbudsRight.setImageResource(getOperateEarbudsRightRes(CurrentDeviceManager.dkDevice!!.type))
    }

    override fun createObserver() {
        super.createObserver()
        // All three observers are tied to viewLifecycleOwner, so they stop when the fragment's
        // view is destroyed.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, this::onOnlineChange)
        CurrentDeviceManager.observeGestureState(viewLifecycleOwner, this::onGestureChange)
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner, this::onBatteryChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog("isOnline: $isOnline")
        // Losing the connection closes this screen instead of leaving it dimmed.
        if (!isOnline) {
            safeNav { nav().navigateUp() }
        }
    }

    /**
     * Both lists are rebuilt so switching sides later shows fresh data, but only the visible one
     * is pushed to the adapter. If rbLeft is not checked, the right list is shown.
     */
    private fun onGestureChange(state: GestureState) {
        leftData = generateLeftGestureData(requireContext(), state).toMutableList()
        rightData = generateRightGestureData(requireContext(), state).toMutableList()
        if (mDatabind.rbLeft.isChecked) {
            mGestureAdapter.setNewInstance(leftData)
        } else {
            mGestureAdapter.setNewInstance(rightData)
        }
    }

    /**
     * The passed state is not read. updateStatus reads CurrentDeviceManager.batteryState again
     * along with the online flag.
     */
    private fun onBatteryChange(state: BatteryState) {
        updateStatus()
    }

    /**
     * For example, with left selected, isLeftOn true and online true, the list fades to
     * ALPHA_ON_VALUE. If isLeftOn turns false, it fades to ALPHA_OFF_VALUE and dismissDialog(true)
     * closes an open left-operation dialog.
     */
    private fun updateStatus() {
        val isOnline = CurrentDeviceManager.isOnline()
        val state = CurrentDeviceManager.batteryState

        if (mDatabind.rbLeft.isChecked) {
            val leftOnline = state.isLeftOn && isOnline
            setAnimateAlpha(mDatabind.rvItem, if (leftOnline) EarbudsConstants.ALPHA_ON_VALUE else EarbudsConstants.ALPHA_OFF_VALUE, true)
            if (!leftOnline) {
                dismissDialog(true)
            }
        } else {
            val rightOnline = state.isRightOn && isOnline
            setAnimateAlpha(mDatabind.rvItem, if (rightOnline) EarbudsConstants.ALPHA_ON_VALUE else EarbudsConstants.ALPHA_OFF_VALUE, true)
            if (!rightOnline) {
                dismissDialog(false)
            }
        }
    }

    /**
     * Closes the stored dialog only if its operation belongs to the given side. A right-side
     * dialog survives the left earbud going off, and operations outside the eight listed are never
     * dismissed here.
     */
    private fun dismissDialog(isLeft: Boolean) {
        mOperateDialog?.let {
            when (it.type) {
                Operation.LEFT_SINGLE,
                Operation.LEFT_DOUBLE,
                Operation.LEFT_TRIPLE,
                Operation.LEFT_LONG -> {
                    if (isLeft)
                        it.dismiss()
                }
                Operation.RIGHT_SINGLE,
                Operation.RIGHT_DOUBLE,
                Operation.RIGHT_TRIPLE,
                Operation.RIGHT_LONG -> {
                    if (!isLeft)
                        it.dismiss()
                }
                else -> {
                }
            }
        }
    }

    private fun showGestureDialog(type: Operation) {
        // A new dialog is created on every tap and stored before its listener is set. Cancel just
        // dismisses it. Confirm sends the chosen gesture for that operation, then dismisses.
        GestureCommandBottomDialog(requireContext(), type).also { mOperateDialog = it }.setListener(object : GestureCommandBottomDialog.OnListener {
            override fun onCancel(dialog: BaseDialog) {
                dialog.dismiss()
            }

            override fun onConfirm(dialog: BaseDialog, type: Operation, gesture: Gesture) {
                setGesture(GestureOperateState(type, gesture))
                dialog.dismiss()
            }

        })?.show()
    }

    private fun startLeftAnim() {
        // The same lazily built set is reused on every switch, with its duration set to 400 ms
        // before each start.
        mLeftAnimatorSet.setDuration(400).start()
    }

    private fun startRightAnim() {
        mRightAnimatorSet.setDuration(400).start()
    }

    inner class ProxyClick {

        /**
         * Unchecking the other button fires that button's listener with isChecked false, which
         * does nothing, so only the newly checked side swaps the list, animates and refreshes the
         * dimming and dialog state.
         */
        val onLeftCheckChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mDatabind.rbRight.isChecked = false
                mGestureAdapter.setNewInstance(leftData)
                startLeftAnim()
                updateStatus()
            }
        }

        /**
         * Same steps as onLeftCheckChange for the right side, showing rightData and running the
         * right animation.
         */
        val onRightCheckChange = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mDatabind.rbLeft.isChecked = false
                mGestureAdapter.setNewInstance(rightData)
                startRightAnim()
                updateStatus()
            }
        }
    }
}
