/*
 * Binds each menu entry to a row with a title, content text and an icon resource. The adapter
 * keeps no state, so each row depends only on its item.
 */
package com.wl.earbuds.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.EarbudsMenuBean

class EarbudsMenuAdapter(data: MutableList<EarbudsMenuBean>) :
    BaseQuickAdapter<EarbudsMenuBean, BaseViewHolder>(R.layout.item_earbuds_menu, data) {

    override fun convert(
        holder: BaseViewHolder,
        item: EarbudsMenuBean
    ) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.content)
        holder.setImageResource(R.id.iv_icon, item.iconRes)
    }
}
