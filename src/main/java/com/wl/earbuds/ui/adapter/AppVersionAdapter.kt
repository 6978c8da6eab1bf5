/*
 * Shows app version rows in two layouts, chosen for each item by its type field: one for the
 * installed version with a latest-version badge, one for a newer version with its release text.
 * The delegate set up in init maps each type to a layout, and convert fills the views of the
 * matching layout.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.DelegateMultiEntity
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class AppVersionAdapter(data: MutableList<DelegateMultiEntity>) :
    BaseDelegateMultiAdapter<DelegateMultiEntity, BaseViewHolder>(data) {
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<DelegateMultiEntity>() {
            override fun getItemType(data: List<DelegateMultiEntity>, position: Int): Int {
                return data[position].type
            }
        })

        // Only these two type constants are registered, and they are also the only cases convert
        // fills.
        getMultiTypeDelegate()!!.addItemType(DelegateMultiEntity.CURRENT_VERSION, R.layout.item_app_version)
            .addItemType(DelegateMultiEntity.NEW_VERSION, R.layout.item_app_new_version)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: DelegateMultiEntity
    ) {
        when (item.type) {
            DelegateMultiEntity.CURRENT_VERSION -> {
                holder.setText(R.id.tv_version, item.version.name)
                // The badge is hidden with gone in the else branch because a recycled holder may
                // still show it from an earlier row.
                if (item.version.isLatest) {
                    holder.getView<View>(R.id.tv_is_latest).visible()
                } else {
                    holder.getView<View>(R.id.tv_is_latest).gone()
                }
            }
            DelegateMultiEntity.NEW_VERSION -> {
                holder.setText(R.id.tv_version, item.version.name)
                holder.setText(R.id.tv_content, item.version.content)
            }
        }
    }
}
