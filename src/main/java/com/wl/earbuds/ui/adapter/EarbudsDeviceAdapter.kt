/*
 * Lists found Bluetooth devices with a product image derived from the device name, plus a connect
 * label. The label reads connecting for the target device, and otherwise connected or connect,
 * depending on the live connection for the device address. convert stores the target row's
 * position in _selectedIndex, and the targetDevice setter uses it to redraw only that row when the
 * target is cleared.
 */
package com.wl.earbuds.ui.adapter

import android.bluetooth.BluetoothDevice
import cn.wandersnail.bluetooth.BTManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.utils.getProductImgSmallRes
import com.wl.earbuds.utils.getProductTypeFromBluetoothName

class EarbudsDeviceAdapter(data: MutableList<BluetoothDevice>) :
    BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.item_device, data) {
    private var _isConnecting: Boolean = false
    private var _targetDevice: BluetoothDevice? = null
    private var _selectedIndex = -1
    /**
     * The setter only stores the flag. Setting it triggers no redraw, and convert does not read
     * it.
     */
    var isConnecting: Boolean
        get() = _isConnecting
        set(value) {
            _isConnecting = value
        }
    var targetDevice: BluetoothDevice?
        get() = _targetDevice
        set(value) {
            _targetDevice = value
            if (value == null && _selectedIndex != -1) {
                notifyItemChanged(_selectedIndex)
                _selectedIndex = -1
            } else {
                notifyDataSetChanged()
            }
        }

    override fun convert(
        holder: BaseViewHolder,
        item: BluetoothDevice
    ) {
        holder.setText(R.id.tv_name, item.name)
        holder.setImageResource(R.id.iv_product,getProductImgSmallRes(getProductTypeFromBluetoothName(item.name)))
        if (item == targetDevice) {
            holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connecting))
            _selectedIndex = holder.adapterPosition
        } else {
            // The lookup is by address. A missing connection counts as not connected.
            val connection = BTManager.getInstance().getConnection(item.address)
            if (connection?.isConnected == true) {
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connected))
            } else {
                holder.setText(R.id.tv_connect, context.getString(com.wl.resource.R.string.connect))
            }
        }
    }
}
