/*
 * Shows the equalizer presets in a list, sends the tapped preset to the earbuds and keeps the
 * highlighted row matched to the device. A tap highlights its row at once through the adapter's
 * currentEq. It sends setEq at most once per second and restarts a 1.5 s timer that resets the
 * highlight from CurrentDeviceManager.eqState, so a throttled tap ends up showing the device's
 * real preset. Observers set up in createObserver also move the highlight on each reported EQ
 * change and leave the screen when the device goes offline. The pending timer is cleared in
 * onDestroyView.
 */
package com.wl.earbuds.ui.equalizer

import android.os.Handler
import android.os.Looper
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setEq
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.databinding.FragmentEqulizerBinding
import com.wl.earbuds.ui.adapter.EqualizerAdapter
import com.wl.earbuds.utils.generateEqulizerData
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EqualizerFragment : BaseFragment<BaseViewModel, FragmentEqulizerBinding>() {

    private var lastClickTime: Long = 0L
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Built lazily because requireContext only works once the fragment is attached; the adapter
     * and its click handler share this one list.
     */
    private val data by lazy { generateEqulizerData(requireContext()).toMutableList() }
    private val updateEqualizerRunnable: Runnable by lazy {
        Runnable {
            updateEqualizerAfterSwitch()
        }
    }
    private val mEqualizerAdapter: EqualizerAdapter by lazy {
        EqualizerAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                val bean = data[position]
                val equalizer = bean.equalizer
                currentEq = equalizer
                // Only send the equalizer to the earbuds if the last send was over a second ago
                val time = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first tap always sends. Taps at t and t+600 ms
                // send only the first; the timer restarted at t+600 fires at t+2100 and shows the
                // device's actual preset.
                if (time - lastClickTime > 1000) {
                    lastClickTime = time
                    setEq(equalizer)
                }
                // Re-sync the selection with the device state once clicking settles
                mHandler.removeCallbacks(updateEqualizerRunnable)
                mHandler.postDelayed(updateEqualizerRunnable, 1500)
            }
        }
    }
    companion object {
        fun newInstance() = EqualizerFragment()
    }
    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.equalizer)) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun initRv() {
        mDatabind.rvItem.run {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpaceItemDecoration(0, 0, 0, dp2px(18f)))
            adapter = mEqualizerAdapter
            itemAnimator = null
        }
    }

    override fun createObserver() {
        super.createObserver()
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeEqState(viewLifecycleOwner, ::onEqualizerChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, "isOnline $isOnline")
        if (!isOnline) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun onEqualizerChange(equalizerState: EqualizerState) {
        mEqualizerAdapter.currentEq = equalizerState.equalizer
    }

    private fun updateEqualizerAfterSwitch() {
        mEqualizerAdapter.currentEq = CurrentDeviceManager.eqState.equalizer
    }

    override fun onDestroyView() {
        // Drops the pending re-sync so it cannot run against the adapter after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
