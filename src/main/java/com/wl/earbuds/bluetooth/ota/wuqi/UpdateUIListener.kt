package com.wl.earbuds.bluetooth.ota.wuqi

/**
 * 更新UI数据，事件在这里传递
 */
interface UpdateUIListener {
    /**
     * @param code 标记更新类别
     * @param any code对应的数据信息
     */
    fun updateUI(code: Int, any: Any? = null)
}
