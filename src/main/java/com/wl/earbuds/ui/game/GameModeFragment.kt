/*
 * Shows a game-mode switch for the current earbud device and keeps it in step with the device's
 * state. Observers on CurrentDeviceManager set the switch from device state, and a user toggle
 * sends a command only when it differs from that state. Turning game mode on is refused while HQ
 * state is on, and the switch is turned back off after 300 ms. Commands are limited to one per
 * second, and 1.5 s after each toggle the switch is reset from the stored game-mode state. The
 * screen closes when the device goes offline.
 */
package com.wl.earbuds.ui.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchGameMode
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentGameModeBinding
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class GameModeFragment: BaseFragment<BaseViewModel, FragmentGameModeBinding>() {

    companion object {
        fun newInstance(): GameModeFragment {
            return GameModeFragment()
        }
    }

    /**
     * Time in ms of the last command sent; starting at 0 lets the first toggle through.
     */
    private var lastClickTime: Long = 0

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy, so the same Runnable instance can be removed before it is posted again.
     */
    private val updateStatusRunnable by lazy { Runnable { updateStatus() } }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(com.wl.resource.R.string.game_mode)) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeGameModeState(viewLifecycleOwner, ::onGameModeChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        if (!isOnline) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    private fun updateStatus() {
        // 按设备当前状态同步开关
        mDatabind.switchBtn.isChecked = CurrentDeviceManager.gameModeState.boolean
    }

    private fun onGameModeChange(gameModeState: SwitchState) {
        mDatabind.switchBtn.isChecked = gameModeState.boolean
    }

    override fun onDestroyView() {
        // Drops a pending delayed reset so it cannot touch the binding after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    inner class ProxyClick {
        val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != CurrentDeviceManager.gameModeState.boolean) {
                if (isChecked && CurrentDeviceManager.hqState.boolean) {
                    //HQ mode does not allow game mode
                    showMsg(getString(com.wl.resource.R.string.game_mode_cannot_switch))
                    buttonView.postDelayed({
                        buttonView.isChecked = false
                    }, 300)
                } else {
                    mlog("gameMode switch $isChecked")
                    val currentTime = System.currentTimeMillis()
                    //防止快速点击
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime
                        switchGameMode(isChecked)
                    }
                    //发送指令后，延时更新状态
                    mHandler.removeCallbacks(updateStatusRunnable)
                    mHandler.postDelayed(updateStatusRunnable, 1500)
                }
            }
        }
    }
}
