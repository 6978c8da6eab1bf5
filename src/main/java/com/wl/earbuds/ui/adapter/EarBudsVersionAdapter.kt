/*
 * Shows firmware version rows, titled as either the current or the latest version. Each row shows
 * a badge when its version is the latest, and an arrow when it is not the current version.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.VersionBean
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class EarBudsVersionAdapter(data: MutableList<VersionBean>) :
    BaseQuickAdapter<VersionBean, BaseViewHolder>(R.layout.item_version, data) {

    override fun convert(
        holder: BaseViewHolder,
        item: VersionBean
    ) {
        holder.setText(R.id.tv_name, if (item.isCurrent) context.getString(com.wl.resource.R.string.current_version) else context.getString(com.wl.resource.R.string.latest_version))
        holder.setText(R.id.tv_version, item.name)
        if (item.isLatest) {
            holder.getView<View>(R.id.tv_is_latest).visible()
        } else {
            holder.getView<View>(R.id.tv_is_latest).gone()
        }
        // The current row hides its arrow with invisible, so it keeps the same width as rows that
        // show the arrow.
        if (item.isCurrent) {
            holder.getView<View>(R.id.iv_arrow).invisible()
        } else {
            holder.getView<View>(R.id.iv_arrow).visible()
        }
    }
}
