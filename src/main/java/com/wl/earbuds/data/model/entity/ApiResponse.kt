/*
 * Carries a server reply's code, message and payload, and exposes them through BaseResponse's
 * accessor methods.
 */
package com.wl.earbuds.data.model.entity

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data:T
) : BaseResponse<T>() {
    override fun isSuccess(): Boolean {
        // Only code 1 counts as success, so any other value, such as 0, is a failure.
        return code==1
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T {
        return data
    }

    override fun getResponseMsg(): String {
       return msg
    }
}
