/*
 * Builds a popup with a vertical list of menu entries taken from generateMenuData. Tapping an
 * entry passes that entry's type to the registered OnListener, then dismisses the popup. The
 * Builder inflates layout_pop_menu in init and wires the RecyclerView with a divider and the
 * adapter. setOnListener returns the builder so calls can be chained.
 */
package com.wl.earbuds.ui.popup

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BasePopupWindow
import com.wl.earbuds.R
import com.wl.earbuds.ui.adapter.MenuAdapter
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.generateMenuData
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration
import com.wl.resource.R as ResR

class MenuPopup {
    class Builder(context: Context) : BasePopupWindow.Builder<Builder?>(context) {
        /**
         * The adapter and the click handler share this same list, so a clicked position maps
         * straight to its entry's type.
         */
        private val data by lazy { generateMenuData(context).toMutableList() }
        private val menuAdapter by lazy {
            MenuAdapter(data).apply {
                // If no listener has been set, ?. skips the callback, but the popup still closes.
                setOnItemClickListener { _, _, position ->
                    mListener?.onSelected(data[position].type)
                    this@Builder.dismiss()
                }
            }
        }
        private val rvItem by lazy {
            // findViewById only works after setContentView, which init calls before first touching
            // rvItem.
            findViewById<RecyclerView>(R.id.rv_item)
        }
        /**
         * This can be set after init, because the click handler reads it only when an item is
         * tapped.
         */
        private var mListener: OnListener? = null

        init {
            setContentView(R.layout.layout_pop_menu)
            rvItem?.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(SpinnerDividerItemDecoration(context, SpinnerDividerItemDecoration.VERTICAL, false).apply {
                    drawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // The 1dp height sets the divider thickness. The width is read from the
                        // RecyclerView, which is the outer apply receiver.
                        setSize(width, dp2px(1f))
                        setColor(ContextCompat.getColor(context, ResR.color.divider_line))
                    }
                })
                adapter = menuAdapter
                // With no item animator, list changes redraw without animation.
                itemAnimator = null
            }
        }

        fun setOnListener(listener: OnListener?): Builder {
            mListener = listener
            return this
        }
    }

    interface OnListener {
        fun onSelected(type: Int)
    }
}
