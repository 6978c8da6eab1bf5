/*
 * Lists devices by name and shows a label only on the first row. The index property can be read
 * from outside but is set only here. setNewInstance resets it to -1 before passing the new list to
 * the base adapter.
 */
package com.wl.earbuds.ui.adapter

import android.bluetooth.BluetoothAdapter
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.DualDevice
import me.hgj.jetpackmvvm.ext.util.bluetoothManager
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class DualDeviceAdapter(data: MutableList<DualDevice>) :
    BaseQuickAdapter<DualDevice, BaseViewHolder>(R.layout.item_dual, data) {
    private val mBtAdapter: BluetoothAdapter? by lazy {
        context.bluetoothManager?.adapter
    }

    private var _index = -1
    var index: Int = _index
        get() = _index
        private set

    override fun setNewInstance(list: MutableList<DualDevice>?) {
        _index = -1
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: DualDevice) {
        holder.setText(R.id.tv_name, item.name)
        // The label shows only at position 0. Using gone on the other rows stops a recycled holder
        // from keeping the label.
        if (holder.adapterPosition == 0) {
            holder.getView<View>(R.id.tv_label).visible()
        } else {
            holder.getView<View>(R.id.tv_label).gone()
        }
    }
}
