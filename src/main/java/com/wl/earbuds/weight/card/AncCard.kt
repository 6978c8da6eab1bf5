/*
 * A card view with three mutually exclusive checkable options: ANC on, adaption (which stands for
 * ANC off) and transparent. updateAnc takes an AncState, from CurrentDeviceManager or from a
 * caller, and checks exactly one option. A tap on an unchecked option calls the matching listener
 * method, logs it and checks that option right away, without waiting for new device state. Taps on
 * the option that is already checked, and all taps while offline, do nothing. The constructor
 * inflates the layout, binds the views and calls updateUI, which also dims the card while the
 * device is offline.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.weight.checkable.CheckableConstraintLayout

class AncCard : FrameLayout, Card {
    /**
     * Set by initClick, so repeated updateUI calls attach the click handlers only once.
     */
    private var isInit = false
    private var mClickListener: OnAncClickListener? = null
    lateinit var clAncControl: View
    lateinit var cclAncOpen: CheckableConstraintLayout
    lateinit var cclAncAdaption: CheckableConstraintLayout
    lateinit var cclTransparent: CheckableConstraintLayout
    lateinit var tvAncLevel: TextView
    /**
     * Holds the state most recently passed to updateAnc.
     */
    private var lastAncState: AncState = AncState()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_anc, this)
        clAncControl = findViewById(R.id.cl_anc)
        cclAncOpen = findViewById(R.id.ccl_anc)
        cclAncAdaption = findViewById(R.id.ccl_anc_adaption)
        cclTransparent = findViewById(R.id.ccl_anc_transparent)
        tvAncLevel = findViewById(R.id.tv_denoise_level)

        updateUI()
    }

    fun setListener(listener: OnAncClickListener?) {
        mClickListener = listener
    }

    override fun updateUI() {
        if (!isInit) {
            initClick()
        }
        updateAnc(CurrentDeviceManager.ancState)

        // Dim the card while the device is offline
        if (CurrentDeviceManager.isOnline()) {
            setAnimateAlpha(this, EarbudsConstants.ALPHA_ON_VALUE, true)
        } else {
            setAnimateAlpha(this, EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    /**
     * Each handler notifies the listener before it changes the local check state. Guarding on
     * isChecked means that re-tapping the current mode sends nothing.
     */
    private fun initClick() {
        isInit = true
        cclAncOpen.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (!cclAncOpen.isChecked) {
                mClickListener?.onAncClick()
                mlog("anc click")
                // This local change lasts only until the next updateAnc call, which resets all
                // three options from the state it is given.
                switchToAnc()
            }
        }
        // The adaption option is shown checked when ANC is off
        cclAncAdaption.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (!cclAncAdaption.isChecked) {
                mClickListener?.onAdaptionClick()
                mlog("anc adaption click")
                switchToOff()
            }
        }
        cclTransparent.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (!cclTransparent.isChecked) {
                mClickListener?.onTransparentClick()
                mlog("anc transparent click")
                switchToTransparent()
            }
        }
    }

    /**
     * Each switch helper checks exactly one of the three options and unchecks the other two, which
     * keeps the options mutually exclusive.
     */
    private fun switchToAnc() {
        cclAncOpen.isChecked = true
        cclAncAdaption.isChecked = false
        cclTransparent.isChecked = false
    }

    private fun switchToOff() {
        cclAncOpen.isChecked = false
        cclAncAdaption.isChecked = true
        cclTransparent.isChecked = false
    }

    private fun switchToTransparent() {
        cclAncOpen.isChecked = false
        cclAncAdaption.isChecked = false
        cclTransparent.isChecked = true
    }

    fun updateAnc(ancState: AncState) {
        lastAncState = ancState
        // ANC_OFF checks the adaption option, and ANC_TRANS checks the transparent option. Any
        // other mode checks the ANC option. For example, mode ANC_TRANS leaves only cclTransparent
        // checked.
        when (ancState.mode) {
            Anc.ANC_OFF -> {
                switchToOff()
            }
            Anc.ANC_TRANS -> {
                switchToTransparent()
            }
            else -> {
                switchToAnc()
            }
        }

    }


    interface OnAncClickListener {
        fun onAncClick()
        fun onAdaptionClick()
        fun onTransparentClick()
    }
}
