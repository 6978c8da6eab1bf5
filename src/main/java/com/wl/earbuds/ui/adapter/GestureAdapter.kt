/*
 * Binds each gesture entry to a row with an icon, an operation title and command text. convert
 * applies no selection styling, so each row depends only on its item.
 */
package com.wl.earbuds.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureBean

class GestureAdapter(data: MutableList<GestureBean>) :
    BaseQuickAdapter<GestureBean, BaseViewHolder>(R.layout.item_gesture, data) {

    private var _selectedIndex: Int = 0

    override fun convert(
        holder: BaseViewHolder,
        item: GestureBean
    ) {
        holder.setImageResource(R.id.iv_icon, item.iconId)
        holder.setText(R.id.tv_operation, item.title)
        holder.setText(R.id.tv_command, item.command)
    }
}
