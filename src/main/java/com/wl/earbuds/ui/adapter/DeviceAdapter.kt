/*
 * Lists stored devices with a product image and a connection state, and supports a select mode
 * that shows radio buttons. A row's state comes from the caller's target device if the row is the
 * target, and otherwise from the live connection found by its MAC address. The targetDevice setter
 * and convert share _selectedIndex: convert records the position where the target is bound, and
 * the setter uses it to redraw just that row. Turning select mode on empties selectList, and
 * convert ticks the rows found in that list.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.RadioButton
import cn.wandersnail.bluetooth.BTManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.db.model.DkDevice
import com.wl.earbuds.R
import com.wl.earbuds.utils.getProductImgSmallRes
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class DeviceAdapter(data: MutableList<DkDevice>) :
    BaseQuickAdapter<DkDevice, BaseViewHolder>(R.layout.item_ug_device, data) {
    private var _targetDevice: DkDevice? = null
    var isSelectMode: Boolean = false
        get() = field
        set(value) {
            if (value) {
                selectList.clear()
            }
            field = value
            notifyDataSetChanged()
        }
    /**
     * Position where targetDevice was last bound, or -1. Only convert sets it to a row position.
     */
    private var _selectedIndex = -1
    var selectList: ArrayList<DkDevice> = arrayListOf()
    var targetDevice: DkDevice?
        get() = _targetDevice
        set(value) {
            _targetDevice = value
            // Clearing the target after its row was bound redraws only that row. Any other change
            // redraws every row, including clearing it when no row was bound.
            if (value == null && _selectedIndex != -1) {
                notifyItemChanged(_selectedIndex)
                _selectedIndex = -1
            } else {
                notifyDataSetChanged()
            }
        }

    override fun convert(
        holder: BaseViewHolder,
        item: DkDevice
    ) {
        holder.setText(R.id.tv_name, item.name)
        holder.setImageResource(R.id.iv_product, getProductImgSmallRes(item.type))
        if (item == targetDevice) {
            holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connecting))
            _selectedIndex = holder.adapterPosition
        } else {
            val connection = BTManager.getInstance().getConnection(item.macAddress)
            if (connection?.isConnected == true) {
                holder.setTextColor(R.id.tv_status,context.getColor(com.wl.resource.R.color.standard_primary))
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.has_connected))
                holder.setText(R.id.tv_status, context.getString(com.wl.resource.R.string.connected))
            } else {
                holder.setTextColor(R.id.tv_status,context.getColor(com.wl.resource.R.color.text_tertiary))
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connect))
                holder.setText(R.id.tv_status, context.getString(com.wl.resource.R.string.disconnected))
            }
        }

        // In select mode the radio button takes the connect label's place. invisible rather than
        // gone keeps the row layout the same in both modes.
        if (isSelectMode) {
            holder.getView<RadioButton>(R.id.radio_btn).apply {
                isChecked = selectList.contains(item)
                visible()
            }
            holder.getView<View>(R.id.tv_connect).invisible()
        } else {
            holder.getView<View>(R.id.radio_btn).invisible()
            holder.getView<View>(R.id.tv_connect).visible()
        }
    }
}
