/*
 * Shows a list of voice modes. Tapping a mode sends it to the earbuds at most once per second, and
 * the highlighted row follows the mode the device reports. The adapter's currentVoice is set from
 * three places: the tap itself, the device voice-state observer, and a runnable that re-reads
 * CurrentDeviceManager 1.5 s after the last tap. When the device goes offline, the screen
 * navigates back home. Any pending runnable is removed when the view is destroyed.
 */
package com.wl.earbuds.ui.earbuds

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.R
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setVoice
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.databinding.FragmentEarbudsVoiceBinding
import com.wl.earbuds.ui.adapter.VoiceAdapter
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.generateVoiceData
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.weight.decoration.SpaceItemDecoration
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsVoiceFragment : BaseFragment<BaseViewModel, FragmentEarbudsVoiceBinding>() {

    /**
     * This records the time of the last tap that actually sent a command. Starting from 0 means
     * the first tap always passes the 1000 ms check.
     */
    private var lastClickTime: Long = 0

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private val data by lazy { generateVoiceData(requireContext()).toMutableList() }

    private val updateVoiceRunnable by lazy {
        Runnable {
            updateVoiceAfterSwitch()
        }
    }

    private val mCommandAdapter by lazy {
        VoiceAdapter(data).apply {
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                // The highlight moves at once, even when the send below is throttled.
                currentVoice = item.voice
                val now = System.currentTimeMillis()
                // Example: taps at 5000 ms and 5600 ms are 600 ms apart, which is not over 1000
                // ms. The second tap only changes the highlight and sends nothing.
                if (now - lastClickTime > 1000) {
                    lastClickTime = now
                    setVoice(item.voice)
                }
                // Each tap restarts the 1500 ms timer, so the resync runs once, after the last
                // tap. A throttled choice then reverts to the device's reported voice unless the
                // device changed.
                mHandler.removeCallbacks(updateVoiceRunnable)
                mHandler.postDelayed(updateVoiceRunnable, 1500)
            }
            //设置初始voice模式
            currentVoice = CurrentDeviceManager.voiceState.voice
        }
    }

    companion object {
        fun newInstance() = EarbudsVoiceFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()
        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.voice_hint)) {
            requireActivity().onBackPressed()
        }
    }

    private fun initRv() {
        mDatabind.rvItem.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(
                    bottom = dp2px(18f)
                )
            )
            adapter = mCommandAdapter
            itemAnimator = null
        }
    }

    override fun createObserver() {
        super.createObserver()

        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeVoiceState(viewLifecycleOwner, ::onVoiceChange)
    }

    private fun onVoiceChange(voiceState: VoiceState) {
        mCommandAdapter.currentVoice = voiceState.voice
    }

    private fun updateVoiceAfterSwitch() {
        mCommandAdapter.currentVoice = CurrentDeviceManager.voiceState.voice
    }

    private fun onOnlineChange(isOnline: Boolean) {
        if (!isOnline) {
            safeNav {
                nav().navigate(R.id.action_earbudsVoice_to_home)
            }
        }
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message, so the resync cannot touch the
        // adapter after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
