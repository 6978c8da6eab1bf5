/*
 * Lets an owner redraw each card view when the connection state changes.
 */
package com.wl.earbuds.weight.card

interface Card {
    /**
     * 设备连接与不连接时各个模块需要 绘制不同的界面
     */
    fun updateUI()
}
