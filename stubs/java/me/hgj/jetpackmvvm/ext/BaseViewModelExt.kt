// Stands in for JetpackMvvm's BaseViewModel.request (me.hgj.jetpackmvvm, served by no registry).
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.BaseResponse

/** Runs [block] in viewModelScope; [success] gets the data of a successful answer, [error] a failed call or an error code, on the main thread. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (Throwable) -> Unit = {}
): Job = viewModelScope.launch {
    runCatching {
        val response = block()
        check(response.isSuccess()) { "${response.getResponseCode()}: ${response.getResponseMsg()}" }
        success(response.getResponseData())
    }.onFailure(error)
}
