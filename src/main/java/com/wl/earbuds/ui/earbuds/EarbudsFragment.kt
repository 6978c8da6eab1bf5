/*
 * Drives the device page from CurrentDeviceManager. initView wires each card's listener and draws
 * the page once from the current device. createObserver then keeps the page in step as the device,
 * online state, battery, ANC, EQ, voice hint, version and model change. A model change asks
 * EarbudsViewModel for the server's firmware, and the result flows back through versionState to
 * onVersion, which may raise the upgrade prompt. Card callbacks send ANC modes, navigate through
 * the home graph actions, start a reconnect or open other screens.
 */
package com.wl.earbuds.ui.earbuds

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.wanlang.base.BaseDialog
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.appViewModel
import com.wl.earbuds.app.deviceManagerViewModel
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.ConnectManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.setAnc
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.TextState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentEarbudsBinding
import com.wl.earbuds.ui.device.DeviceScanActivity
import com.wl.earbuds.ui.dialog.AncBottomDialog
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.ui.learn.LearnActivity
import com.wl.earbuds.ui.popup.MenuPopup
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.generateEarbudsMenuData
import com.wl.earbuds.utils.getAncText
import com.wl.earbuds.utils.getEarbudsBoxRes
import com.wl.earbuds.utils.getEarbudsLeftRes
import com.wl.earbuds.utils.getEarbudsRightRes
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.initCloseWithMenu
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.updateTitle
import com.wl.earbuds.weight.card.AncCard
import com.wl.earbuds.weight.card.BatteryAndTipsCard
import com.wl.earbuds.weight.card.LearnCard
import com.wl.earbuds.weight.card.MenuCard
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav
import me.hgj.jetpackmvvm.ext.util.bluetoothManager
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import com.wl.resource.R as ResR

/**
 * 设备页: the device tab of HomeFragment, with the product, battery, ANC, menu and learn cards of
 * the current device, or the empty state when there is none.
 */
class EarbudsFragment : BaseFragment<EarbudsViewModel, FragmentEarbudsBinding>(),
    BatteryAndTipsCard.OnTipClickListener, AncCard.OnAncClickListener,
    MenuCard.OnMenuClickListener, LearnCard.OnLearnClickListener {

    companion object {
        fun newInstance() = EarbudsFragment()
    }

    /**
     * Only onReconnectClick uses it, to check Bluetooth before a reconnect.
     */
    private val mConnectManager: ConnectManager by lazy { ConnectManager.getInstance(appContext) }

    /**
     * The level last confirmed in AncBottomDialog; it is only shown, nothing sends it.
     */
    private var mAncLevel = AncLevel.ANC_DEEP

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click variable. The menu's add-device item also calls goSearching, on a
        // fresh ProxyClick.
        mDatabind.click = ProxyClick()
        // The toolbar's close action is empty here. The menu icon opens the popup as a drop-down
        // under the view it passes.
        mDatabind.toolbar.toolbar.initCloseWithMenu(CurrentDeviceManager.name, {}) { showMenu(it) }
        mDatabind.cardBatteryAndTip.setOnTipClickListener(this)
        mDatabind.cardAnc.setListener(this)
        // Shows the level held in mAncLevel, ANC_DEEP at first, before any dialog has run.
        mDatabind.cardAnc.tvAncLevel.text = getAncText(requireContext(), mAncLevel)
        mDatabind.cardAnc.clAncControl.click { showAncDialog() }
        mDatabind.cardMenu.setMenuClickListener(this)
        mDatabind.cardLearn.setOnLearnClickListener(this)
        // The learn card shows until learnState is true; a null value counts as not learned.
        updateLearnCard(appViewModel.learnState.value == true)
        // The device state does not replay to a new observer, so the page starts from the current
        // device.
        updatePage(CurrentDeviceManager.dkDevice)
    }

    override fun createObserver() {
        super.createObserver()
        // Every observer here is tied to viewLifecycleOwner, so each one stops when the view is
        // destroyed and none touches mDatabind after that.
        CurrentDeviceManager.observeUgDeviceState(viewLifecycleOwner) { updatePage(it) }
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner) { onOnlineChange(it) }
        CurrentDeviceManager.observeBatteryState(viewLifecycleOwner) {
            mDatabind.cardBatteryAndTip.updateBattery(it)
        }
        CurrentDeviceManager.observeAncState(viewLifecycleOwner) { mDatabind.cardAnc.updateAnc(it) }
        CurrentDeviceManager.observeEqState(viewLifecycleOwner) { mDatabind.cardMenu.updateEqText(it) }
        CurrentDeviceManager.observeVoiceState(viewLifecycleOwner) {
            mDatabind.cardMenu.updateVoiceHintText(it)
        }
        CurrentDeviceManager.observeVersionState(viewLifecycleOwner) {
            mDatabind.cardMenu.updateVersionText(it.version)
        }
        CurrentDeviceManager.observeModelState(viewLifecycleOwner) { onModelChange(it) }
        // Server results for the version query; onVersion drops null and failed states.
        mViewModel.versionState.observe(viewLifecycleOwner) { onVersion(it) }
        appViewModel.learnState.observe(viewLifecycleOwner) { updateLearnCard(it) }
    }

    /**
     * Runs for the first draw and for every device change. The version cache is cleared each time,
     * even when no device is left.
     */
    private fun updatePage(device: DkDevice?) {
        mlog(this, "updatePage ${device?.macAddress}")
        mViewModel.clearVersionCache()
        if (device == null) {
            // With no current device, the title is blank and the empty state shows. The cards keep
            // their last content but are hidden.
            mDatabind.toolbar.toolbar.updateTitle("")
            mDatabind.deviceContent.gone()
            mDatabind.clEmptyDevice.visible()
            return
        }
        mDatabind.toolbar.toolbar.updateTitle(device.name)
        mDatabind.clEmptyDevice.gone()
        mDatabind.deviceContent.visible()
        mDatabind.cardProduct.run {
            updateEarbudsLeftRes(getEarbudsLeftRes(device.type))
            updateEarbudsRightRes(getEarbudsRightRes(device.type))
            updateEarbudsBoxRes(getEarbudsBoxRes(device.type))
        }
        // The model config decides whether the ANC card shows and which menu rows
        // generateEarbudsMenuData builds. For example, a type whose config has ancEnable false
        // hides the ANC card.
        val modelConfig = deviceManagerViewModel.getProductModelFromType(device.type)
        if (modelConfig.ancEnable) mDatabind.cardAnc.visible() else mDatabind.cardAnc.gone()
        mDatabind.cardMenu.updateMenuData(generateEarbudsMenuData(requireContext(), modelConfig))
        mDatabind.cardMenu.updateUI()
        // The version text comes from the version CurrentDeviceManager already holds.
        mDatabind.cardMenu.updateVersionText(CurrentDeviceManager.versionState.version)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        mlog(this, "onOnlineChange $isOnline")
        // Either way a reconnect attempt is over.
        mDatabind.cardBatteryAndTip.isConnect(false)
        // The three cards redraw after the change; isOnline is not passed to them.
        mDatabind.cardBatteryAndTip.updateUI()
        mDatabind.cardAnc.updateUI()
        mDatabind.cardMenu.updateUI()
    }

    /**
     * The model comes with the device config; the server is asked for its firmware only while
     * online.
     */
    private fun onModelChange(modelState: TextState) {
        // An empty model or an offline device sends no request. For example, a model that arrives
        // while offline is not queried when the device later comes online, unless the model state
        // is delivered again.
        if (modelState.content.isEmpty() || !CurrentDeviceManager.isOnline()) return
        mViewModel.getEarbudsVersion(modelState.content)
    }

    /**
     * Any difference from the installed version counts as an update, as on the version page. The
     * prompt is skipped once declined, until the app closes and clears mIgnoreUpgrade.
     */
    private fun onVersion(state: ResponseUiState<EarbudsVersionBean>?) {
        if (state == null || !state.isSuccess) return
        // Needs a successful response; data!! throws if a successful state carries no data.
        val versionBean = state.data!!
        val currentVersion = CurrentDeviceManager.versionState.version
        // No installed version yet, or a match, ends here. Example: installed 1.0.2 against server
        // 1.0.3 flags the menu's version text and then prompts; 1.0.3 against 1.0.3 does nothing.
        if (currentVersion.isEmpty() || currentVersion == versionBean.versionName) return
        // The version text is flagged even when the prompt below is skipped.
        mDatabind.cardMenu.updateVersionText(currentVersion, true)
        if (appViewModel.mIgnoreUpgrade) return
        CommonNoticeDialog.Builder(requireContext())
            .setTitle(getString(ResR.string.find_new_version))
            .setContent(getString(ResR.string.version, versionBean.versionName))
            .setConfirmText(getString(ResR.string.upgrade_now))
            .setActionListener(object : CommonNoticeDialog.ActionListener {
                override fun onCancel(dialog: BaseDialog) {
                    // Declining sets the app-wide flag, so later version results skip the prompt
                    // while it stays set.
                    appViewModel.mIgnoreUpgrade = true
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    // The server's version bean travels to the upgrade page under
                    // Constants.EARBUDS_VERSION.
                    safeNav {
                        nav().navigate(
                            R.id.action_home_to_earbudsUpgrade,
                            bundleOf(Constants.EARBUDS_VERSION to versionBean)
                        )
                    }
                }
            })
            .show()
    }

    private fun updateLearnCard(learned: Boolean) {
        if (learned) mDatabind.cardLearn.gone() else mDatabind.cardLearn.visible()
    }

    private fun showMenu(view: View) {
        MenuPopup.Builder(requireContext())
            .setOnListener(object : MenuPopup.OnListener {
                override fun onSelected(type: Int) {
                    onMenuSelected(type)
                }
            })
            .showAsDropDown(view)
    }

    /**
     * type is the MenuBean type given by generateMenuData.
     */
    private fun onMenuSelected(type: Int) {
        when (type) {
            // Renaming needs a current device; with none, the item does nothing.
            Constants.MENU_DEVICE_NAME -> if (CurrentDeviceManager.dkDevice != null) navigate(R.id.action_home_to_earbudsName)
            Constants.MENU_ADD_DEVICE -> ProxyClick().goSearching()
            // Disconnect keeps the device saved; deleteDevice also removes it.
            Constants.MENU_DISCONNECT -> CurrentDeviceManager.disconnect()
            Constants.MENU_DELETE_DEVICE -> deleteDevice()
            Constants.MENU_SWITCH_LANGUAGE -> startActivity(Intent(requireContext(), LanguageActivity::class.java))
            Constants.MENU_MANUAL -> safeNav {
                nav().navigate(R.id.action_home_to_protocolWeb, bundleOf(Constants.PROTOCOL_TYPE to Constants.USER_MANUAL))
            }
        }
    }

    /**
     * As in EarbudsSettingsFragment: the next saved device, if any, becomes current.
     */
    private fun deleteDevice() {
        // Nothing happens without a current device. The order is: disconnect, delete the saved
        // record, pick the next saved device, then drop the held Bluetooth device.
        val removeDevice = CurrentDeviceManager.dkDevice ?: return
        CurrentDeviceManager.disconnect()
        deviceManagerViewModel.deleteDkDevice(removeDevice)
        // findNextDkDevice is given the removed device after the delete. A null result leaves no
        // current device.
        CurrentDeviceManager.dkDevice = deviceManagerViewModel.findNextDkDevice(removeDevice)
        CurrentDeviceManager.device = null
    }

    private fun showAncDialog() {
        // While offline, the ANC control ignores taps.
        if (!CurrentDeviceManager.isOnline()) return
        AncBottomDialog(requireContext(), mAncLevel)
            .setListener(object : AncBottomDialog.OnListener {
                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }

                // The next dialog opens on the level confirmed here.
                override fun onConfirm(dialog: BaseDialog, ancLevel: AncLevel) {
                    mAncLevel = ancLevel
                    mDatabind.cardAnc.tvAncLevel.text = getAncText(requireContext(), ancLevel)
                    dialog.dismiss()
                }
            })
            .show()
    }

    /**
     * Navigation from the cards and the rename item goes through safeNav, with a plain action id
     * and no arguments.
     */
    private fun navigate(actionId: Int) {
        safeNav { nav().navigate(actionId) }
    }

    override fun onReconnectClick() {
        // Needs a saved current device and Bluetooth ready. The held BluetoothDevice is reused, or
        // one is made from the saved MAC address; with neither, the tap does nothing.
        val dkDevice = CurrentDeviceManager.dkDevice ?: return
        if (!mConnectManager.checkBluetooth(requireActivity())) return
        val device = CurrentDeviceManager.device
            ?: requireContext().bluetoothManager?.adapter?.getRemoteDevice(dkDevice.macAddress)
            ?: return
        // Shows the connecting state; onOnlineChange resets it on the next online change.
        mDatabind.cardBatteryAndTip.isConnect(true)
        // CurrentDeviceManager takes state only from the device it holds, so it is set first.
        CurrentDeviceManager.device = device
        ClassicManager.connect(device)
    }

    /**
     * The card's three mode buttons each send one fixed Anc value through setAnc.
     */
    override fun onAncClick() = setAnc(Anc.ANC_ON)

    override fun onAdaptionClick() = setAnc(Anc.ANC_OFF)

    override fun onTransparentClick() = setAnc(Anc.ANC_TRANS)

    override fun onEqualizerClick() = navigate(R.id.action_home_to_equlizer)

    override fun onVoiceHintClick() = navigate(R.id.action_home_to_earbudsVoice)

    override fun onGestureClick() = navigate(R.id.action_home_to_gesture)

    override fun onLdacClick() = navigate(R.id.action_home_to_hqDecode)

    override fun onUpgradeClick() = navigate(R.id.action_home_to_earbudsVersion)

    override fun onIgnoreClick() = appViewModel.setLearned()

    override fun onLearnClick() {
        startActivity(Intent(requireContext(), LearnActivity::class.java))
    }

    /**
     * Target of the layout's click variable; goSearching opens the scan screen with the fragment's
     * context.
     */
    inner class ProxyClick {
        fun goSearching() {
            startActivity(Intent(requireContext(), DeviceScanActivity::class.java))
        }
    }
}
