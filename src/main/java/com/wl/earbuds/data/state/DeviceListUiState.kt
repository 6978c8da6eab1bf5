package com.wl.earbuds.data.state

import com.wl.db.model.DkDevice

/**
 * 设备列表状态
 */
data class DeviceListUiState(
    val data: List<DkDevice>
)
