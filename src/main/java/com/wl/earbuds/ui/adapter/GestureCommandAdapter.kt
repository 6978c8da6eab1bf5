/*
 * Lists the commands that can be assigned to a gesture, each with an optional hint, and ticks the
 * chosen one. Setting currentGesture finds the row for that gesture, redraws the old and new rows
 * and keeps the new position. convert compares each row's position with the kept one to show or
 * hide the tick.
 */
package com.wl.earbuds.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wl.earbuds.R
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class GestureCommandAdapter(data: MutableList<GestureCommandBean>) :
    BaseQuickAdapter<GestureCommandBean, BaseViewHolder>(R.layout.item_command, data) {
    private var _currentGesture: Gesture = Gesture.NONE
    /**
     * It starts at -1, so no row is ticked until currentGesture is set to a gesture in the list,
     * even though the stored gesture starts as NONE.
     */
    private var _lastIndex = -1

    var currentGesture: Gesture
        get() = _currentGesture
        set(value) {
            var index = data.indexOfFirst { it.gesture == value }
            if (index != -1) {
                _currentGesture = value
                notifyItemChanged(_lastIndex)
                notifyItemChanged(index)
                _lastIndex = index
            }
        }

    override fun convert(
        holder: BaseViewHolder,
        item: GestureCommandBean
    ) {
        holder.setText(R.id.tv_command, item.command)

        holder.getView<TextView>(R.id.tv_hint).apply {
            if (item.hint.isEmpty()) {
                gone()
            } else {
                visible()
                text = item.hint
            }
        }
        if (holder.adapterPosition == _lastIndex) {
            holder.getView<View>(R.id.iv_checked).visible()
        } else {
            holder.getView<View>(R.id.iv_checked).gone()
        }
    }
}
