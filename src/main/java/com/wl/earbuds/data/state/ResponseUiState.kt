package com.wl.earbuds.data.state

/*
 * 响应状态类
 */
data class ResponseUiState<B>(
    val isSuccess: Boolean,
    val data: B? = null,
)
