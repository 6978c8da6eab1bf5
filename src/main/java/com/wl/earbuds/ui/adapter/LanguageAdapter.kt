/*
 * Lists language choices by their local name and highlights the one whose type equals the stored
 * language setting with a checked background, white text and a check mark.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.data.model.entity.LanguageBean
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class LanguageAdapter(data: MutableList<LanguageBean>) : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_language, data) {
    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.setText(R.id.tv_name, item.local)
        // The setting is read each time a row binds, so after it changes the rows must be bound
        // again for the highlight to move.
        if (item.type == SettingsUtils.language) {
            holder.getView<View>(R.id.container).setBackgroundResource(com.wl.resource.R.drawable.shape_checked)
            holder.getView<TextView>(R.id.tv_name).setTextColor(context.getColor(R.color.white))
            holder.getView<View>(R.id.iv_checked).visible()
        } else {
            // Both branches set all three views so that a recycled row never keeps a previous
            // highlight.
            holder.getView<View>(R.id.container).setBackgroundResource(com.wl.resource.R.drawable.shape_unchecked)
            holder.getView<TextView>(R.id.tv_name).setTextColor(context.getColor(com.wl.resource.R.color.text_primary))
            holder.getView<View>(R.id.iv_checked).gone()
        }
    }
}
