// Stands in for JetpackMvvm's BaseResponse (me.hgj.jetpackmvvm, served by no registry): the server envelope that request() unwraps.
package me.hgj.jetpackmvvm.network

abstract class BaseResponse<T> {

    abstract fun isSuccess(): Boolean

    abstract fun getResponseData(): T

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String
}
