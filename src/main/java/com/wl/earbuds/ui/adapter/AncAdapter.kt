/*
 * Lists ANC level options as rows with a name, an optional hint and a radio button, and marks one
 * row as chosen. The currentAnc setter finds the row for a level, redraws the old and new rows and
 * keeps the new position. convert checks only the row whose position equals that kept position.
 */
package com.wl.earbuds.ui.adapter

import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.AncBean
import com.wl.earbuds.data.model.eumn.AncLevel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class AncAdapter(data: MutableList<AncBean>) :
    BaseQuickAdapter<AncBean, BaseViewHolder>(R.layout.item_anc, data) {
    private var _currentAnc: AncLevel = AncLevel.ANC_DEEP
    /**
     * Position of the checked row. It starts at -1, so no button is checked until currentAnc is
     * set to a level that appears in the list.
     */
    private var _lastIndex = -1

    var currentAnc: AncLevel
        get() = _currentAnc
        set(value) {
            var index = data.indexOfFirst { it.ancLevel == value }
            if (index != -1) {
                _currentAnc = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(index)
                _lastIndex = index
            }
        }

    override fun convert(holder: BaseViewHolder, item: AncBean) {
        holder.setText(R.id.tv_name, item.name)

        holder.getView<TextView>(R.id.tv_hint).apply {
            if (item.hint.isEmpty()) {
                gone()
            } else {
                visible()
                text = item.hint
            }
        }
        holder.getView<RadioButton>(R.id.radio_btn).apply {
            isChecked = holder.adapterPosition == _lastIndex
        }
    }
}
