/*
 * Shows the earbuds' firmware versions and opens the upgrade screen when a newer one is found.
 * createObserver connects device online and version state, plus the view model's version lookup
 * result, to one shared list, versionData. The lazily built adapter holds that list, so each
 * update clears and refills it, then calls notifyDataSetChanged. isTop is set in onResume and
 * cleared in onPause, and it decides whether an offline report pops this screen. Tapping the first
 * of two rows or pressing the button while an update is flagged navigates to the upgrade screen,
 * passing the lookup result's data.
 */
package com.wl.earbuds.ui.upgrade

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import com.wl.earbuds.data.model.entity.VersionBean
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.state.ResponseUiState
import com.wl.earbuds.databinding.FragmentEarbudsVersionBinding
import com.wl.earbuds.ui.adapter.EarBudsVersionAdapter
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

class EarbudsVersionFragment :
    BaseFragment<EarbudsVersionViewModel, FragmentEarbudsVersionBinding>() {

    companion object {
        fun newInstance() = EarbudsVersionFragment()
    }

    /**
     * True only between onResume and onPause, so an offline report received while paused does not
     * navigate.
     */
    private var isTop = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        initTitle()

        initRv()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(getString(R.string.hardwire_version)) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    /**
     * The adapter keeps this exact list instance, so it must be changed in place with clear and
     * add; assigning a new list would leave the adapter showing the old one.
     */
    private var versionData: MutableList<VersionBean> = mutableListOf()


    private fun initRv() {
        mDatabind.rvItem.run {
            layoutManager = LinearLayoutManager(requireContext())
            // This first access builds the lazy adapter, which captures versionData at that
            // moment.
            adapter = mVersionAdapter
            addItemDecoration(SpinnerDividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL,
                false,
                dp2px(18f),
                dp2px(18f),
            ).apply {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setSize(
                    width,
                    dp2px(1f)
                )
                drawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.divider
                    )
                )
                this.setDrawable(drawable)
            })
            // With no animator, the full-list refreshes redraw rows without change animations.
            itemAnimator = null
        }
    }


    override fun createObserver() {
        super.createObserver()

        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        mViewModel.hasNewVersion.observe(viewLifecycleOwner) {
            onHasNewVersion(it)
        }
        mViewModel.versionState.observe(viewLifecycleOwner) {
            onVersion(it)
        }


        // Any version the device reports later replaces the list through onVersionChange, even
        // after a lookup has filled it.
        CurrentDeviceManager.observeVersionState(viewLifecycleOwner, ::onVersionChange)

        // Starts the lookup with the device's model content; the result comes back through
        // versionState into onVersion.
        mViewModel.getEarbudsVersion(
            CurrentDeviceManager.modelState.content
        )
    }


    private fun onOnlineChange(isOnline: Boolean) {
        mlog("onOnlineChange")
        if (isTop)
            checkOnlineStatus()
    }


    private fun onHasNewVersion(hasNewVersion: Boolean) {
        if (hasNewVersion) {
            // A false value leaves the button text as it is, so the label only ever switches to
            // the update text.
            mDatabind.btnCheckAndUpdate.text = getString(R.string.one_click_update)
        }
    }


    /**
     * Because the list shrinks to one row, tapping position 0 no longer navigates until a new
     * lookup adds the new-version row again.
     */
    private fun onVersionChange(versionState: VersionState) {
        // Replaces the list with the reported installed version only, and redraws it.
        versionData.clear()
        versionData.add(
            VersionBean(
                versionState.version,
                "",
                false,
                true
            )
        )
        mVersionAdapter.notifyDataSetChanged()
    }


    /**
     * For example, a lookup returning "1.2" while the device reports "1.1" gives two rows, [1.2,
     * 1.1]; equal names give one row; a failed lookup gives one row with the device's version.
     */
    private fun onVersion(uiState: ResponseUiState<EarbudsVersionBean>) {
        versionData.clear()
        val currentVersion = CurrentDeviceManager.versionState.version
        uiState.run {
            if (isSuccess) {
                // This is a plain string equality test, so any difference in the text counts as a
                // newer version.
                if (currentVersion == data!!.versionName) {
                    showMsg(getString(R.string.hint_current_verion_is_latest))
                    mViewModel.versionDesc.set(getString(R.string.version_is_latest))
                    versionData.add(
                        VersionBean(
                            currentVersion,
                            "",
                            true,
                            true,
                        )
                    )
                } else {
                    showMsg(getString(R.string.find_new_version))
                    mViewModel.versionDesc.set(getString(R.string.find_new_version))
                    versionData.add(
                        VersionBean(
                            data!!.versionName,
                            "",
                            false,
                            false
                        )
                    )
                    versionData.add(
                        VersionBean(
                            currentVersion,
                            "",
                            false,
                            true
                        )
                    )
                }
            } else {
                showMsg(getString(R.string.network_error))
                // On failure the row uses the same flags as the up-to-date case, and versionDesc
                // is left unchanged.
                versionData.add(
                    VersionBean(
                        currentVersion,
                        "",
                        true,
                        true,
                    )
                )
            }
        }
        mVersionAdapter.notifyDataSetChanged()
    }

    private val mVersionAdapter: EarBudsVersionAdapter by lazy {

        EarBudsVersionAdapter(versionData).apply {
            setOnItemClickListener { _, _, position ->
                // With two entries, the first one is the available new version
                if (position == 0 && data.size == 2) {
                    // Sends the view model's stored lookup result under Constants.EARBUDS_VERSION,
                    // the same argument the button uses.
                    safeNav {
                        nav().navigate(
                            com.wl.earbuds.R.id.action_earbudsVersion_to_earbudsUpgrade,
                            bundleOf(
                                Constants.EARBUDS_VERSION to mViewModel.versionState.value!!.data
                            )
                        )
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        isTop = true
        // Checks again on every resume, so a device that went offline while another screen was on
        // top also closes this one.
        checkOnlineStatus()
    }

    private fun checkOnlineStatus() {
        if (!CurrentDeviceManager.isOnline()) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mlog("onPause")
        isTop = false
    }

    inner class ProxyClick {
        fun checkAndUpgrade() {
            // A null value counts as false here, so before any result arrives the button runs a
            // new lookup instead of navigating.
            if (true == mViewModel.hasNewVersion.value) {
                safeNav {
                    nav().navigate(
                        com.wl.earbuds.R.id.action_earbudsVersion_to_earbudsUpgrade,
                        bundleOf(
                            Constants.EARBUDS_VERSION to mViewModel.versionState.value!!.data
                        )
                    )
                }
            } else {
                mViewModel.getEarbudsVersion(
                    CurrentDeviceManager.modelState.content
                )
            }
        }
    }

}
