/*
 * Sides are in pixels and default to 0. SelectDeviceFragment passes only bottom = dp2px(18f),
 * which leaves 18 dp under each row and nothing on the other sides.
 */
package com.wl.earbuds.weight.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same space around every item.
 */
class SpaceItemDecoration(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.set(left, top, right, bottom)
    }
}
