/*
 * Shows earbud battery levels when the current device is online, or a connect prompt when it is
 * not, as decided by CurrentDeviceManager. The constructor inflates the layout, caches the child
 * views and calls updateUI. updateUI attaches the status click handler on its first call, then
 * picks a panel. updateBattery fills the left, right and case rows from a BatteryState. Taps on
 * the status text, real or sent through performReconnect, go to the registered OnTipClickListener
 * unless isConnect(true) has marked a connection as in progress.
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
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.weight.BatteryView
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class BatteryAndTipsCard : FrameLayout, Card, View.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating attaches the layout as children of this frame, so the findViewById calls below
        // can find the views; this must come before updateUI, which reads the lateinit fields.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_and_tips, this)
        clBattery = findViewById(R.id.cl_battery)
        clConnect = findViewById(R.id.cl_connect)
        tvStatus = findViewById(R.id.tv_status)
        clBatteryLeft = findViewById(R.id.cl_battery_left)
        batteryLeft = findViewById(R.id.battery_left)
        tvBatteryLeft = findViewById(R.id.tv_battery_left)
        clBatteryRight = findViewById(R.id.cl_battery_right)
        batteryRight = findViewById(R.id.battery_right)
        tvBatteryRight = findViewById(R.id.tv_battery_right)
        clBatteryBox = findViewById(R.id.cl_battery_box)
        batteryBox = findViewById(R.id.battery_box)
        tvBatteryBox = findViewById(R.id.tv_battery_box)

        dividerBattery = findViewById(R.id.divider_battery)
        dividerBox = findViewById(R.id.divider_box)

        // This runs before any listener can be set, so the first state shown comes only from
        // CurrentDeviceManager.
        updateUI()
    }

    lateinit var clBattery: ConstraintLayout
    lateinit var clConnect: ConstraintLayout
    lateinit var tvStatus: TextView
    lateinit var clBatteryLeft: ConstraintLayout
    lateinit var batteryLeft: BatteryView
    lateinit var tvBatteryLeft: TextView
    lateinit var clBatteryRight: ConstraintLayout
    lateinit var batteryRight: BatteryView
    lateinit var tvBatteryRight: TextView
    lateinit var clBatteryBox: ConstraintLayout
    lateinit var batteryBox: BatteryView
    lateinit var tvBatteryBox: TextView
    lateinit var dividerBattery: View
    lateinit var dividerBox: View

    /**
     * Set by isConnect; while true, taps on tvStatus are ignored.
     */
    private var _isConnect: Boolean = false
    /**
     * Lets updateUI be called many times while the click listener is attached only once.
     */
    private var isInit = false
    private var mTipClickListener: OnTipClickListener? = null

    override fun updateUI() {
        if (!isInit) {
            initClick()
        }
        // Online shows the battery panel and refreshes it. Offline shows only the connect panel
        // and leaves the old battery values in the hidden views.
        if (CurrentDeviceManager.isOnline()) {
            clBattery.visible()
            clConnect.gone()
            updateBattery(CurrentDeviceManager.batteryState)
        } else {
            clBattery.gone()
            clConnect.visible()
        }
    }

    private fun initClick() {
        isInit = true
        tvStatus.setOnClickListener(this)
    }

    fun setOnTipClickListener(listener: OnTipClickListener?) {
        mTipClickListener = listener
    }

    fun performReconnect() {
        // performClick goes through onClick, so the _isConnect guard applies to reconnects started
        // from code as well.
        tvStatus.performClick()
    }

    /**
     * Changes only the label and the flag; which panel is visible is still decided by updateUI.
     */
    fun isConnect(connect: Boolean) {
        _isConnect = connect
        if (connect) {
            tvStatus.setText(com.wl.resource.R.string.connecting)
        } else {
            tvStatus.setText(com.wl.resource.R.string.connect)
        }
    }

    fun updateBattery(batteryState: BatteryState) {
        // Returns without touching any view while offline, so callers can push battery updates at
        // any time.
        if (!CurrentDeviceManager.isOnline()) return

        // A level above 100 hides the row. For example, leftCap 101 hides the left row, while 100
        // shows it with the battery_percent text.
        if (batteryState.leftCap > 100) {//不显示
            clBatteryLeft.gone()
        } else {
            clBatteryLeft.visible()
            batteryLeft.updateBattery(batteryState.leftCap)
            tvBatteryLeft.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.leftCap)
            batteryLeft.isCharge = batteryState.leftCharge
        }

        if (batteryState.rightCap > 100) {
            clBatteryRight.gone()
        } else {
            clBatteryRight.visible()
            batteryRight.updateBattery(batteryState.rightCap)
            tvBatteryRight.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.rightCap)
            batteryRight.isCharge = batteryState.rightCharge
        }
        if (batteryState.boxCap > 100) {
            clBatteryBox.gone()
        } else {
            clBatteryBox.visible()
            batteryBox.updateBattery(batteryState.boxCap)
            tvBatteryBox.text = appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.boxCap)
            batteryBox.isCharge = batteryState.boxCharge
        }

        // The divider between the earbuds shows only when both rows are visible. For example, left
        // 80 and right 101 hides it.
        if (batteryState.leftCap > 100 || batteryState.rightCap > 100) {
            dividerBattery.gone()
        } else {
            dividerBattery.visible()
        }

        // The case divider depends only on the case row.
        if (batteryState.boxCap > 100) {
            dividerBox.gone()
        } else {
            dividerBox.visible()
        }
    }


    interface OnTipClickListener {
        fun onReconnectClick()
    }

    /**
     * Only tv_status is handled. With no listener set, or while connecting, a tap does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_status -> {
                if (_isConnect) return
                mTipClickListener?.onReconnectClick()
            }
        }
    }


}
