/*
 * Lists voices and highlights one selected row, tracked by its index rather than by comparing each
 * item's voice while binding. Setting currentVoice finds the first matching item, records its
 * index and asks the list to redraw both the old row and the new one.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.VoiceBean
import com.wl.earbuds.data.model.eumn.Voice
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class VoiceAdapter(data: MutableList<VoiceBean>) : BaseQuickAdapter<VoiceBean, BaseViewHolder>(R.layout.item_voice, data) {
    private var _currentVoice: Voice = Voice.CHINESE
    /**
     * -1 means no row is highlighted, which holds until currentVoice is first given a voice
     * present in data.
     */
    private var _lastIndex = -1

    var currentVoice: Voice
        get() = _currentVoice
        set(value) {
            val i = data.indexOfFirst { it.voice == value }
            // A voice missing from data is ignored, and both the stored voice and the highlight
            // stay unchanged. For example, moving from index 0 to 2 redraws row 0 unchecked and
            // row 2 checked.
            if (i != -1) {
                _currentVoice = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(i)
                _lastIndex = i
            }
        }

    override fun convert(holder: BaseViewHolder, item: VoiceBean) {
        holder.setText(R.id.tv_name, item.name)
        if (holder.adapterPosition == _lastIndex) {
            holder.getView<View>(R.id.container).setBackgroundResource(com.wl.resource.R.drawable.shape_checked)
            holder.getView<TextView>(R.id.tv_name).setTextColor(context.getColor(R.color.white))
            holder.getView<View>(R.id.iv_checked).visible()
        } else {
            holder.getView<View>(R.id.container).setBackgroundResource(com.wl.resource.R.drawable.shape_unchecked)
            holder.getView<TextView>(R.id.tv_name).setTextColor(context.getColor(com.wl.resource.R.color.text_primary))
            holder.getView<View>(R.id.iv_checked).gone()
        }
    }
}
