/*
 * Lists equalizer presets and highlights the chosen one with a checked background, white text and
 * a tick. The currentEq setter looks up the preset's row and, only if it is found, stores the
 * preset, redraws the old and new rows and keeps the row position. convert styles a row as chosen
 * only when its position matches that kept position.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.EqualizerBean
import com.wl.earbuds.data.model.eumn.Equalizer
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class EqualizerAdapter(data: MutableList<EqualizerBean>) :
    BaseQuickAdapter<EqualizerBean, BaseViewHolder>(R.layout.item_equlizer, data) {
    private var _currentEq: Equalizer? = null
    private var _lastIndex = -1

    var currentEq: Equalizer?
        get() = _currentEq
        set(value) {
            // A value that no row holds leaves both the stored preset and the highlight unchanged.
            var index = data.indexOfFirst { it.equalizer == value }
            if (index != -1) {
                _currentEq = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(index)
                _lastIndex = index
            }
        }

    override fun convert(
        holder: BaseViewHolder,
        item: EqualizerBean
    ) {
        holder.setText(R.id.tv_name, item.name)
        // Both branches set the background, text colour and tick, so a recycled holder never keeps
        // the look of a row it showed earlier.
        if (holder.adapterPosition == _lastIndex) {
            holder.getView<View>(R.id.container).setBackgroundResource(
                com.wl.resource.R.drawable.shape_checked
            )
            holder.getView<TextView>(R.id.tv_name).setTextColor(
                context.getColor(
                    R.color.white
                )
            )
            holder.getView<View>(R.id.iv_checked).visible()
        } else {
            holder.getView<View>(R.id.container).setBackgroundResource(
                com.wl.resource.R.drawable.shape_unchecked
            )
            holder.getView<TextView>(R.id.tv_name).setTextColor(
                context.getColor(
                    com.wl.resource.R.color.text_primary
                )
            )
            holder.getView<View>(R.id.iv_checked).gone()
        }
    }
}
