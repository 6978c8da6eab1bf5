package com.wl.hywatch.network.state

/**
 * 带List类型全局刷新界面数据封装类
 * isSuccess 请求是否成功
 *
 * errMessage 错误时页面显示的对应的文案
 *
 * isRefresh 是否刷新
 *
 * isEmpty 是否有数据
 *
 * hasMore  上拉加载 还有没有数据
 *
 * isFirstEmpty 首次加载是否为空界面
 *
 * listData 数据
 **/
data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val errMessage: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    val listData: ArrayList<T> = arrayListOf()
)
