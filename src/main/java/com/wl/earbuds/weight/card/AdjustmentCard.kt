/*
 * A card view that shows the current equalizer and game mode as text, both read from
 * CurrentDeviceManager, and passes taps on those two rows to an OnAdjustmentClickListener. Every
 * constructor ends in the three-argument one, which inflates the layout, binds the views and then
 * calls updateUI. updateUI attaches the row click listeners once, refreshes both texts and sets
 * the card's alpha from the online state. Taps made while offline are dropped.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.EarbudsConstants
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.utils.getEqualizerText
import com.wl.earbuds.utils.getGameModeText
import com.wl.earbuds.utils.setAnimateAlpha

class AdjustmentCard : FrameLayout, Card, View.OnClickListener {
    /**
     * Set by initClick, so repeated updateUI calls attach the row click listeners only once.
     */
    private var isInit = false
    private var mClickListener: OnAdjustmentClickListener? = null

    lateinit var clEqualizer: ConstraintLayout
    lateinit var clGameMode: ConstraintLayout
    lateinit var tvEqualizer: TextView
    lateinit var tvGameMode: TextView
    lateinit var gap: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Inflating with this as the root makes the rows children of the card, so the findViewById
        // calls below can find them. This must run before updateUI reads the text views.
        LayoutInflater.from(context).inflate(R.layout.layout_adjustment, this)
        clEqualizer = findViewById(R.id.cl_equalizer)
        clGameMode = findViewById(R.id.cl_game_mode)
        tvEqualizer = findViewById(R.id.tv_equalizer)
        tvGameMode = findViewById(R.id.tv_game_mode)
        gap = findViewById(R.id.gap)

        updateUI()
    }

    override fun updateUI() {
        if (!isInit) {
            initClick()
        }
        // Rereads the shared device state on each call rather than using any cached value.
        updateEqText(CurrentDeviceManager.eqState)
        updateGameModeText(CurrentDeviceManager.gameModeState)

        // Dim the card while the device is offline
        if (CurrentDeviceManager.isOnline()) {
            setAnimateAlpha(this, EarbudsConstants.ALPHA_ON_VALUE, true)
        } else {
            setAnimateAlpha(this, EarbudsConstants.ALPHA_OFF_VALUE)
        }
    }

    private fun initClick() {
        isInit = true
        clEqualizer.setOnClickListener(this)
        clGameMode.setOnClickListener(this)
    }


    fun updateEqText(equalizerState: EqualizerState) {
        // Uses the text view's own context to resolve the display string for the equalizer value.
        tvEqualizer.text = getEqualizerText(tvEqualizer.context, equalizerState.equalizer)
    }

    fun updateGameModeText(switchState: SwitchState) {
        tvGameMode.text = getGameModeText(tvGameMode.context, switchState.boolean)
    }

    fun setListener(listener: OnAdjustmentClickListener?) {
        mClickListener = listener
    }

    /**
     * Only the two rows register this card as their listener; any other id falls through the when
     * and does nothing.
     */
    override fun onClick(v: View) {
        if (!CurrentDeviceManager.isOnline()) return
        when (v.id) {
            R.id.cl_equalizer -> {
                mClickListener?.onEqualizerClick()
            }
            R.id.cl_game_mode -> {
                mClickListener?.onGameModeClick()
            }
        }
    }

    interface OnAdjustmentClickListener {
        fun onEqualizerClick()
        fun onGameModeClick()
    }
}
