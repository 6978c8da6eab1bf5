/*
 * Spaces items in a two-column RecyclerView: each item gets the full divider below it and half the
 * divider on its inner side.
 */
package com.wl.earbuds.weight.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ColumnSpaceItemDecoration(val divider: Int = 0) :
    RecyclerView.ItemDecoration() {

    // 两列布局：奇数位只设置left，偶数位只设置right，底部统一留出间隔
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Odd positions get left space and even positions right space; divider 10 gives 5 on each.
        if (parent.getChildAdapterPosition(view).mod(2) == 1) {
            outRect.left = divider / 2
        } else {
            outRect.right = divider / 2
        }
        outRect.bottom = divider
    }
}
